/*
 * Tests signing in through LoginActivity against the web service. A good sign-in stores each
 * session key and opens the menu. Wrong passwords, empty fields and a missing network leave the
 * user on the sign-in screen with a specific alert.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.attendance.UserSessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    public LoginActivity signIn(String userId, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Runs the startup work; startedScreens then drains whatever the screen started on its
        // own, so the assertions see only the starts caused by signing in.
        idle();
        startedScreens(login);
        login.emailField.setText(userId);
        login.passwordField.setText(password);
        // The click handler is called directly, with no view.
        login.onSignIn(null);
        idle();
        return login;
    }

    @Test
    public void signInStoresSessionAndOpensMenu() {
        LoginActivity login = signIn("block.two", "two@123");
        assertTrue(startedScreens(login).contains(MainActivity.class.getName()));
        SharedPreferences prefs = UserSessionPrefs.getInstance(app).prefs;
        assertEquals("yes", prefs.getString("token", null));
        assertEquals("202", prefs.getString("UserId", null));
        assertEquals("block.two", prefs.getString("email", null));
        assertEquals("two@123", prefs.getString("password", null));
        assertEquals("Ravi Ranjan", prefs.getString("Name", null));
        assertEquals("Nalanda", prefs.getString("District", null));
        assertEquals("22", prefs.getString("DistrictID", null));
        assertEquals("2", prefs.getString("DesigId", null));
    }

    @Test
    public void refusedSignInsStayOnSignInScreen() {
        LoginActivity login = signIn("field.one", "wrong");
        // A wrong password for a known user gets this alert and does not open the menu.
        assertEquals("Invalid User-Id or Password", latestAlert());
        assertFalse(startedScreens(login).contains(MainActivity.class.getName()));

        login = signIn("", "one@123");
        assertEquals("Enter User-Id !", latestAlert());
        // A password of one space counts as empty.
        login = signIn("field.one", " ");
        assertEquals("Enter Password!", latestAlert());

        setNetworkOn(false);
        login = signIn("field.one", "one@123");
        assertEquals("Internet Not Available..! Please Connect to Internet", latestAlert());
        assertFalse(startedScreens(login).contains(MainActivity.class.getName()));
        // No token means that no part of the session was stored.
        assertEquals(null, UserSessionPrefs.getInstance(app).prefs.getString("token", null));
    }
}
