/*
 * Robolectric tests for the attendance punch screen and the background location service. Each
 * screen test signs in a field user, opens the menu, sets up MarkAttendanceActivity and submits
 * through punch. The results are checked against the punches the shared service fixture holds for
 * id "101" and against the rows of the local UserLog table. The tests cover an online punch with
 * and without a remark, the rejection of an empty remark, offline punches that are stored and
 * synced later, a reply the screen cannot accept, and the release of GPS listeners and wake locks
 * when the screen or service is destroyed.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.View;

import app.DatabaseHelper;
import app.attendance.AttendanceLocationService;
import app.attendance.UserSessionPrefs;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MarkAttendanceActivityTest extends AppTestSupport {

    /**
     * Signs in and opens the menu before the screen is set up, the same order a user would follow.
     * It calls idle() before returning, so the tests look at the screen only after the helper has
     * drained any work pending from setup.
     */
    public MarkAttendanceActivity openAttendance() {
        signInFieldUser();
        openMenu();
        MarkAttendanceActivity screen = Robolectric.setupActivity(MarkAttendanceActivity.class);
        idle();
        return screen;
    }

    /**
     * A null comment ticks the checkbox, which means no remark. Any non-null comment, including
     * "", clears the checkbox and types the text. So punch(screen, "") submits with an empty
     * remark, which the screen must refuse.
     */
    public void punch(MarkAttendanceActivity screen, String comment) {
        screen.checkbox_comment.setChecked(comment == null);
        if (comment != null) {
            screen.remarks.setText(comment);
        }
        screen.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    /**
     * Expects at least one punch for "101". With an empty list, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public static JSONObject lastPunch() {
        List<JSONObject> punches = service.punches("101");
        return punches.get(punches.size() - 1);
    }

    /**
     * Counts every row in UserLog. The tests treat that count as the number of punches held
     * locally and still waiting to be sent.
     */
    public static int userLogRows() {
        Cursor cursor = DatabaseHelper.database.rawQuery("select * from UserLog", null);
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    @Test
    public void onlinePunchesSendOfficeFlagAndComment() throws Exception {
        MarkAttendanceActivity screen = openAttendance();
        // Counting from the current size keeps the asserts independent of any punches the fixture
        // already holds.
        int before = service.punches("101").size();
        punch(screen, null);
        assertEquals(before + 1, service.punches("101").size());
        JSONObject office = lastPunch();
        // With the checkbox ticked and no remark, the punch goes out with IsAtOffice set to
        // "true".
        assertEquals("true", office.getString("IsAtOffice"));
        assertEquals(24.7914, office.getDouble("lat"), 1e-4);
        String time = UserSessionPrefs.getInstance(app).prefs.getString("time", null);
        // The stored time must have a two-digit day and month, a four-digit year and 12-hour time
        // with AM or PM. If it fails, the message shows the stored value.
        assertTrue(time, time.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals("Time: " + time, screen.tv_datetime.getText().toString().trim());
        assertEquals(View.VISIBLE, screen.tv_markaddress.getVisibility());
        assertEquals(office.getString("address"), screen.tv_markaddress.getText().toString().trim());

        // The empty remark must be refused with an alert and nothing sent, so the count stays at
        // before + 1.
        punch(screen, "");
        assertEquals("please enter remark!", latestAlert());
        assertEquals(before + 1, service.punches("101").size());

        punch(screen, "Field visit at Chakand");
        JSONObject commented = lastPunch();
        assertEquals("false", commented.getString("IsAtOffice"));
        assertEquals("Field visit at Chakand", commented.getString("remark"));
        // UserLog stays empty because every punch in this test reached the service.
        assertEquals(0, userLogRows());
    }

    @Test
    public void offlinePunchesAreKeptThenSynced() throws Exception {
        MarkAttendanceActivity screen = openAttendance();
        int before = service.punches("101").size();
        // With the network off, both punches must be stored in UserLog (two rows) and none sent.
        // The screen still reports success to the user.
        setNetworkOn(false);
        punch(screen, null);
        punch(screen, "Office closed, working from block");
        assertEquals("Your Attendance is successfully punched.", screen.status_login.getText().toString());
        assertEquals(2, userLogRows());
        assertEquals(before, service.punches("101").size());

        // A fresh screen is set up so that its startup state is checked. With rows pending in
        // UserLog, it must show the sync icon.
        screen = Robolectric.setupActivity(MarkAttendanceActivity.class);
        assertEquals(View.VISIBLE, screen.iv_local_sync.getVisibility());
        // A sync attempt while still offline must only raise the alert and leave both rows in
        // place.
        screen.onUpdateLog(null);
        assertEquals("Internet Is Not Available", latestAlert());

        setNetworkOn(true);
        // Once the network is back, the sync icon uploads both rows, empties UserLog and hides
        // itself.
        screen.iv_local_sync.performClick();
        idle();
        assertEquals(0, userLogRows());
        assertEquals(View.GONE, screen.iv_local_sync.getVisibility());
        List<JSONObject> punches = service.punches("101");
        assertEquals(before + 2, punches.size());
        // The indices assume the rows are uploaded in punch order: the office punch first, then
        // the one with a remark.
        JSONObject office = punches.get(before);
        JSONObject commented = punches.get(before + 1);
        assertEquals("true", office.getString("IsAtOffice"));
        assertTrue(office.isNull("remark"));
        assertEquals("false", commented.getString("IsAtOffice"));
        assertEquals("Office closed, working from block", commented.getString("remark"));
        assertEquals(24.7914, commented.getDouble("lat"), 1e-4);
    }

    @Test
    public void unreadableReplyKeepsThePunchOnce() {
        MarkAttendanceActivity screen = openAttendance();
        // Drives the task by hand, without running it, so that onPostExecute can be fed a reply
        // whose only key is Message.
        MarkAttendanceActivity.SubmitAttendanceTask task = screen.new SubmitAttendanceTask("field.one", "one@123", "true", "");
        task.onPreExecute();
        task.onPostExecute("{\"Message\":\"Server busy\"}");
        // The refused reply must leave exactly one UserLog row: the punch is kept locally, and
        // kept only once.
        assertEquals(1, userLogRows());
    }

    @Test
    public void gpsUpdatesKeepOneListenerUntilTheScreenCloses() {
        signInFieldUser();
        openMenu();
        ActivityController<MarkAttendanceActivity> controller = Robolectric.buildActivity(MarkAttendanceActivity.class).setup();
        idle();
        // Two punches on the same screen must not register a second GPS listener.
        punch(controller.get(), null);
        punch(controller.get(), null);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // Destroying the activity must remove its one listener, leaving none for the GPS provider.
        controller.destroy();
        assertEquals(0, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void locationServiceTakesEachNewFixUntilStopped() {
        ServiceController<AttendanceLocationService> controller = Robolectric.buildService(AttendanceLocationService.class).create();
        idle();
        // The wake lock taken while the service is created is kept, so the test can check that it
        // is released later.
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // onConnected must swap the wake lock: the first one is released and a newer one is held.
        controller.get().locationCallback.onConnected(null);
        assertFalse(first.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.1);
        fix.setLongitude(85.3);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A simulated fix at 25.1, 85.3 must land in the service's static latitude and longitude
        // after idling.
        gps.simulateLocation(fix);
        idle();
        assertEquals(25.1, AttendanceLocationService.latitude, 1e-9);
        assertEquals(85.3, AttendanceLocationService.longitude, 1e-9);

        controller.destroy();
        // After destroy, the latest wake lock is released. The next fix, at 26.2, must be ignored,
        // so latitude stays at 25.1.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        fix.setLatitude(26.2);
        gps.simulateLocation(fix);
        idle();
        assertEquals(25.1, AttendanceLocationService.latitude, 1e-9);
    }
}
