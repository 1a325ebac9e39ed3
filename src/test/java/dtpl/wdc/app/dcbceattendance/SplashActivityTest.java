/*
 * Robolectric tests of the splash screen's routing. The splash screen starts the next screen only
 * after a delay, so the tests move the main looper forward two seconds and read the started
 * intent. With no token stored it must go to LoginActivity, and with a stored token to
 * MainActivity. When a permission is denied, it must still create the local tables and go on to
 * sign-in.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.DatabaseHelper;
import app.attendance.UserSessionPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    public String nextScreenAfterSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of looper time lets the delayed start run. Without it,
        // getNextStartedActivity returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionOpensSignIn() {
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void deniedPermissionStillCreatesTablesAndGoesOn() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Feeds a result for request code 200 in which the last of six entries is denied. The
        // count below then proves UserLog exists and is empty.
        splash.onRequestPermissionsResult(200, splash.permissions, new int[] {0, 0, 0, 0, 0, -1});
        assertEquals(0, DatabaseHelper.database.rawQuery("select * from UserLog", null).getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoredTokenOpensMenu() {
        // A stored token, here "yes", is enough to send the splash screen to MainActivity.
        UserSessionPrefs.getInstance(app).prefs.edit().putString("token", "yes").commit();
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }
}
