/*
 * Base for the app's Robolectric tests. setUpDevice runs before each test: it starts the web
 * service only on the first run, resets the statics that the activities and helpers keep, and
 * makes AsyncTask work run inline. It then grants permissions and seeds a GPS fix, a device id and
 * a time setting. The helpers let tests switch the network, store a session, open the menu and
 * read back started screens and alerts.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.DatabaseHelper;
import app.attendance.AttendanceLocationService;
import app.attendance.UserSessionPrefs;
import f.permission.PermissionRequester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebServiceStandIn;

/**
 * What every test starts from: the app's shared static state cleared, the web-service stand-in
 * running with ServiceUrls pointed at it, and the device's part done as a phone has it.
 */
public abstract class AppTestSupport {
    /**
     * Static, so the service and its system property are set up only once for all tests that share
     * this class.
     */
    public static WebServiceStandIn service;
    public Application app;
    public NetworkInfo connectedNetwork;

    @Before
    public void setUpDevice() throws IOException {
        if (service == null) {
            service = WebServiceStandIn.start();
            System.setProperty("ServiceUrls.serviceUrl", service.serviceUrl());
        }
        // Statics outlive a test; without these resets, a session, database handle, location or
        // API client from one test would carry into the next.
        UserSessionPrefs.instance = null;
        DatabaseHelper.database = null;
        LoginActivity.latitude = LoginActivity.longitude = 0;
        MarkAttendanceActivity.latitude = MarkAttendanceActivity.longitude = 0;
        DailyReportActivity.latitude = DailyReportActivity.longitude = 0;
        AttendanceLocationService.latitude = AttendanceLocationService.longitude = 0;
        LoginActivity.googleApiClient = null;
        MarkAttendanceActivity.googleApiClient = null;
        DailyReportActivity.apiClient = null;
        PermissionRequester.pendingRequests.clear();
        // doInBackground then runs on the calling thread as soon as a task executes, while
        // onPostExecute is still posted to the main looper, so tests call idle() to see the
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        app = RuntimeEnvironment.getApplication();
        // Kept so that setNetworkOn(true) can restore the connected network after a test has
        // turned it off.
        connectedNetwork = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.USE_FINGERPRINT);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // With this fix, ActivityUtils.requestLocation reports Coordinate(85.0002, 24.7914) at
        // once, without waiting for an update.
        fix.setLatitude(24.7914);
        fix.setLongitude(85.0002);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
    }

    public void setNetworkOn(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isNetworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(on ? connectedNetwork : null);
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now, such as AsyncTask results, without
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a session as a sign-in does, for a user of the stand-in's data file. */
    public void storeSession(String id, String email, String password, String name, String district, String districtId, String desigId) {
        // commit writes synchronously, so an activity created right after this reads the session;
        // UserId and email are the values the history request sends.
        UserSessionPrefs.getInstance(app).prefs.edit().putString("token", "yes").putString("UserId", id)
                .putString("email", email).putString("password", password).putString("Name", name)
                .putString("District", district).putString("DistrictID", districtId).putString("DesigId", desigId).commit();
    }

    public void signInFieldUser() {
        // DesigId 1 gives two menu tiles, while signInBlockUser's DesigId 2 gives three.
        storeSession("101", "field.one", "one@123", "Asha Kumari", "Gaya", "11", "1");
    }

    public void signInBlockUser() {
        storeSession("202", "block.two", "two@123", "Ravi Ranjan", "Nalanda", "22", "2");
    }

    /** Opens the menu as after a sign-in; it also creates the tables. */
    public static MainActivity openMenu() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // Drains the start queue, so later calls to startedScreens see only starts caused by the
        // test.
        startedScreens(menu);
        return menu;
    }

    /** The screens the activity has started since last asked, by class name. */
    public static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // getNextStartedActivity removes each intent it returns; an implicit intent has no
            // component and is listed by its action.
            screens.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        return screens;
    }

    public static String latestAlert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown; otherwise the most recent one, which may come from
        // an earlier step of the same test if nothing newer appeared.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
