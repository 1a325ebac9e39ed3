/*
 * Tests the menu screen. It checks the tiles and click targets for each DesigId, the single return
 * to sign-in when the session is incomplete or the designation matches no menu, and the sync of
 * district master rows into the local database. Each test stores a session before the menu is
 * created.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import app.DatabaseHelper;
import app.attendance.UserSessionPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    public static List<String> panchayatRows() {
        List<String> rows = new ArrayList<>();
        // Reads DatabaseHelper.database, which is set once a menu has been created; each row comes
        // back as distid/blockid/panchid/panchname.
        Cursor cursor = DatabaseHelper.database.rawQuery("select distid, blockid, panchid, panchname from PanchayatMaster order by panchid", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "/" + cursor.getString(1) + "/" + cursor.getString(2) + "/" + cursor.getString(3));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void menuTilesFollowDesignation() {
        signInFieldUser();
        MainActivity menu = openMenu();
        // DesigId 1 gives two tiles, and position 1 opens the history screen.
        assertEquals(2, ((GridView) menu.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("Mark Attendance", menu.menuTitles.get(0));
        String welcome = ((TextView) menu.findViewById(R.id.tv_user_details)).getText().toString();
        assertTrue(welcome, welcome.contains("Welcome Asha Kumari") && welcome.endsWith("Gaya"));
        GridView grid = menu.findViewById(R.id.grid);
        grid.performItemClick(null, 1, 0);
        assertEquals(List.of(AtaindanceDetailActivity.class.getName()), startedScreens(menu));

        signInBlockUser();
        menu = openMenu();
        grid = menu.findViewById(R.id.grid);
        // DesigId 2 gives three tiles; titles and icons line up by position, and positions 0 and 2
        // open attendance marking and the report screen.
        assertEquals(List.of("Mark Attendance", "Attendance History", "Report"), menu.menuTitles);
        assertEquals(List.of(R.drawable.icon_attendacne, R.drawable.icon_histrory, R.drawable.icon_report), menu.menuIcons);
        grid.performItemClick(null, 0, 0);
        assertEquals(List.of(MarkAttendanceActivity.class.getName()), startedScreens(menu));
        grid.performItemClick(null, 2, 0);
        assertEquals(List.of(ReportActivity.class.getName()), startedScreens(menu));
    }

    @Test
    public void brokenSessionsReturnToSignInOnce() {
        signInFieldUser();
        // Without District the session counts as broken, and sign-in is started exactly once.
        UserSessionPrefs.getInstance(app).prefs.edit().remove("District").commit();
        assertEquals(List.of(LoginActivity.class.getName()), startedScreens(Robolectric.setupActivity(MainActivity.class)));

        // A screen that finishes in onCreate goes on to onDestroy, not onStart.
        storeSession("303", "other.three", "three@123", "Mina Devi", "Gaya", "11", "3");
        // DesigId 3 matches no menu: the screen finishes during create, starts sign-in once and
        // clears the token.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(menu.isFinishing());
        assertEquals(List.of(LoginActivity.class.getName()), startedScreens(menu));
        assertEquals(null, UserSessionPrefs.getInstance(app).prefs.getString("token", null));
    }

    @Test
    public void syncStoresTheDistrictsMasterRowsOnce() {
        signInBlockUser();
        MainActivity menu = openMenu();
        menu.findViewById(R.id.iv_loal_sync).performClick();
        idle();
        // The block user's DistrictID 22 yields five panchayats across blocks 2201 and 2202.
        assertEquals("5 panchayats synced", latestAlert());
        List<String> rows = panchayatRows();
        assertEquals(List.of("22/2201/6001/Silao Bazar", "22/2201/6002/Pawapur Tola", "22/2202/6003/Kachhwa",
                "22/2202/6004/Baraunia", "22/2202/6005/Ekangar Dih"), rows);

        menu.findViewById(R.id.iv_loal_sync).performClick();
        idle();
        // A second sync leaves the table unchanged, so no rows are duplicated.
        assertEquals(rows, panchayatRows());

        setNetworkOn(false);
        // Called directly with no view; the alert is checked without idle().
        menu.onSync(null);
        assertEquals("Internet Is Not Available", latestAlert());
    }
}
