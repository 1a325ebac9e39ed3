/*
 * Marks daily attendance from the device location, sending each punch to the server when possible
 * and storing it in the local UserLog table otherwise. Location comes from several sources: the
 * fused last location of a shared static GoogleApiClient, a raw GPS listener, and
 * ActivityUtils.requestLocation. All of them write the static latitude/longitude, which are copied
 * into AttendanceLocationService's statics once non-zero, and a latitude of 0 counts as no fix.
 * onMarkAttendance chooses between SubmitAttendanceTask and punchAttendance, while SyncLogTask
 * uploads stored rows and empties the table on success. Session state (sessionDate, isTodayFirst,
 * time, address) lives in UserSessionPrefs and is redrawn by restoreSessionState.
 */
package dtpl.wdc.app.dcbceattendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import app.AppUtils;
import app.Coordinate;
import app.DatabaseHelper;
import app.LocationCallback;
import app.ServiceUrls;

import app.attendance.AttendanceLocationService;
import app.attendance.MarkAttendanceCancelListener;
import app.attendance.MarkAttendanceCommentToggleListener;
import app.attendance.MarkAttendanceConfirmListener;
import app.attendance.MarkAttendanceLocationErrorListener;
import app.attendance.MarkAttendanceLocationListener;
import app.attendance.MarkAttendanceLocationSettingsListener;
import app.attendance.UserSessionPrefs;

import core.base.shared.helper.util.ActivityUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own client callback and LocationListener, so connecting the client built
 * here ends in onConnected, which reads the last fused location.
 */
public class MarkAttendanceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Session store whose prefs field may be null; reads below go through a null check, while the
     * writes use prefs.prefs directly.
     */
    public UserSessionPrefs prefs;
    public LocationManager locationManager;
    public TextView tv_datetime, tv_markaddress;
    public String Email, Password;
    public EditText remarks;
    /**
     * Static coordinates shared by every location source in this class and read by the submit and
     * local-save paths. A latitude of 0 marks that no fix has arrived, so a real latitude of
     * exactly 0 is handled the same way as no fix.
     */
    public static double longitude, latitude;
    public TextView status_login;
    public Button btn_markAttendance;
    /**
     * Rebuilt by SyncLogTask for each upload, holding one JSON object per stored UserLog row.
     */
    public JSONArray locationDetails;
    /**
     * Assigned near the end of onCreate; the Toasts in SubmitAttendanceTask.onPostExecute use it,
     * and those tasks are only started later, from onMarkAttendance.
     */
    public Context context;
    public ImageView iv_local_sync;
    /**
     * GPS provider state as last read by onMarkAttendance or fetchLocation.
     */
    public boolean gpsstatus;
    /**
     * Address geocoded for the fix found in onMarkAttendance. SubmitAttendanceTask sends it and
     * geocodes again only when it is empty.
     */
    public String currentLocationAddress = "";
    public static Location mLastLocation;
    public CheckBox checkbox_comment;
    /**
     * Static, so it outlives this instance. connectLocationApi always replaces it, while
     * checkGpsAndConnect builds one only when it is null.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Held so that the next registration and onDestroy can remove exactly this listener.
     */
    public LocationListener gpsListener;

    @Override
    public void onConnected(Bundle bundle) {
        // The fused last location can only be read once the client is connected, so the first read
        // after connectLocationApi happens here.
        updateLastKnownLocation();
    }

    /**
     * Suspension and connection failure are ignored; the static coordinates keep whatever values
     * they last had.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


    /**
     * The listener is registered with zero interval and distance; each call replaces the one
     * registered before, and onDestroy removes it.
     */
    @SuppressLint("MissingPermission")
    public void requestUpdatesManually() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Only a non-zero latitude is copied to the service, so a zero reading never
                // overwrites the service's fix, although it does reset this class's own statics.
                if (latitude != 0) {
                    AttendanceLocationService.latitude = latitude;
                    AttendanceLocationService.longitude = longitude;
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the raw GPS listener stops it from writing the static coordinates once this
        // screen is gone.
        if (gpsListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-reads the location and the stored credentials. With
        // network, the pending-row check also shows or hides the sync icon, but it does not start
        // an upload here.
        updateLastKnownLocation();
        loadCredentials();
        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
            hasPendingRecords();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-cancel result re-reads the location; a cancel closes this screen, except on the
        // return from the date settings that punchAttendance opens with request code 0.
        if (resultCode != RESULT_CANCELED) {
            // Either fine or coarse permission is enough for the fused last location; with neither
            // granted, the result is ignored and nothing is read.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            } else {
                // When there is no cached fix and GPS is on, this path starts
                // AttendanceLocationService, which feeds the service's static coordinates.
                startTrackingIfGpsOn();
            }
            Log.d("default", "i m here");
        } else if (requestCode != 0) {
            Toast.makeText(this, "Cancelled !", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Uploads every locally stored punch in one request and, when the reply carries StatusCode
     * "200", deletes all UserLog rows. syncPendingLogs starts it only when rows exist.
     */
    public class SyncLogTask extends AsyncTask {

        public String returnString = "";
        public String Password, UserId;
        public JSONObject jobj;
        /**
         * Created non-cancelable in onPreExecute, so the user cannot act while the upload runs;
         * onPostExecute dismisses it.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MarkAttendanceActivity.this);
            progressDialog.setMessage("Updating Details ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Credentials are read from the session prefs at run time, so the upload uses whatever
            // is stored when the task starts.
            prefs = UserSessionPrefs.getInstance(MarkAttendanceActivity.this);
            Email = prefs.prefs != null ? prefs.prefs.getString("email", null) : null;
            Password = prefs.prefs != null ? prefs.prefs.getString("password", null) : null;
            UserId = prefs.prefs != null ? prefs.prefs.getString("UserId", null) : null;
            locationDetails = new JSONArray();
            try {
                DatabaseHelper entry = new DatabaseHelper(MarkAttendanceActivity.this);
                if (!entry.isReady())
                    entry.open();
                // Reads every stored punch; each row becomes one element of locationDetails.
                Cursor cur = DatabaseHelper.query("select * from UserLog");
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        do {
                            jobj = new JSONObject();
                            String remark = cur.getString(cur
                                    .getColumnIndex("userID"));
                            // The userID column holds the remark written by punchAttendance. An
                            // empty value marks an office punch, sent as IsAtOffice "true" with a
                            // JSON null remark, while any text gives IsAtOffice "false" plus that
                            // text.
                            if (remark == null || remark.equalsIgnoreCase("")) {
                                jobj.put("remark", JSONObject.NULL);
                                jobj.put("IsAtOffice", "true");

                            } else {
                                jobj.put("IsAtOffice", "false");
                                jobj.put("remark", remark);
                            }
                            jobj.put("Lat", cur.getString(cur.getColumnIndex("Lat")));
                            jobj.put("Lng", cur.getString(cur.getColumnIndex("Lng")));
                            jobj.put("DateTime", cur.getString(cur.getColumnIndex("DateTime")));
                            locationDetails.put(jobj);
                        } while (cur.moveToNext());
                    }
                }
                cur.close();
                // With no rows nothing is posted and returnString stays "", which onPostExecute
                // ignores apart from closing the dialog.
                if (locationDetails.length() > 0) {
                    jobj = new JSONObject();
                    jobj.put("id", UserId);
                    jobj.put("username", Email);
                    jobj.put("pass", Password);
                    jobj.put("api", "123");
                    jobj.put("imei", getDeviceImei());
                    jobj.put("ip", AppUtils.getIpAddress(true));
                    jobj.put("version", AppUtils.getAppVersion(MarkAttendanceActivity.this));
                    jobj.put("locationDetails", locationDetails);
                    // The whole batch and the device details go in one request, and the raw reply
                    // string becomes the task result.
                    returnString = ActivityUtils.postJson(jobj.toString(), ServiceUrls.savedDetailsUrl);
                }
            } catch (Exception e) {
                // Any failure while reading or posting is swallowed, so the task returns "" unless
                // a reply had already arrived.
                e.getStackTrace();
            }
            return returnString;
        }

        @Override
        public void onPostExecute(Object result) {
            String responseStr = (String) result;
            super.onPostExecute(responseStr);
            progressDialog.dismiss();
            try {
                // An empty reply leaves the stored rows in place for the next sync.
                if (responseStr != null && !responseStr.equalsIgnoreCase("")) {
                    jobj = new JSONObject(responseStr);
                    // On "200" all rows are deleted, then hasPendingRecords finds the table empty
                    // and hides the sync icon.
                    if (jobj.getString("StatusCode").equalsIgnoreCase("200")) {
                        DatabaseHelper.deleteRows("UserLog", null);
                        hasPendingRecords();
                        iv_local_sync.setVisibility(View.GONE);
                    } else if (jobj.getString("StatusCode").equalsIgnoreCase("252")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=dtpl.wdc.app.dcbceattendance"));
                        try {
                            MarkAttendanceActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=dtpl.wdc.app.dcbceattendance"));
                            MarkAttendanceActivity.this.startActivity(intent);
                        }
                    } else {
                        // Any other code keeps the rows and shows an alert.
                        new AppUtils(MarkAttendanceActivity.this).showAlert("failed to connect", null);
                    }
                }
            } catch (Exception ex) {
                ex.getStackTrace();
                Log.d("error MarkAttendance", ex.getMessage().toString());
            }
        }
    }

    /**
     * Sends one online punch with its IsAtOffice flag; an empty or failed reply stores the punch
     * locally instead.
     */
    public class SubmitAttendanceTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public JSONObject jobj;
        /**
         * These shadow the activity's Email, Password and remarks fields inside the task; the
         * constructor fills them from the values onMarkAttendance passes in.
         */
        public String Email, Password, remarks, IsAtOffice, responseStr = "";

        public SubmitAttendanceTask(String email, String password, String IsAtOffice,
                                    String remark) {
            this.Email = email;
            this.Password = password;
            this.IsAtOffice = IsAtOffice;
            this.remarks = remark;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MarkAttendanceActivity.this);
            progressDialog.setMessage("Uploading Details...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                jobj = new JSONObject();
                jobj.put("username", Email);
                jobj.put("pass", Password);
                jobj.put("token", ServiceUrls.defaultPassword);
                jobj.put("api", "123");
                // The service's coordinates are preferred. This class's fix is copied over only
                // when the service has none, so both sources agree from here on.
                if (AttendanceLocationService.latitude == 0 && latitude != 0) {
                    AttendanceLocationService.latitude = latitude;
                    AttendanceLocationService.longitude = longitude;
                }
                jobj.put("lat", String.valueOf(AttendanceLocationService.latitude));
                jobj.put("lng", String.valueOf(AttendanceLocationService.longitude));
                jobj.put("imei", getDeviceImei());
                jobj.put("IsLogout", "false");
                jobj.put("IsAtOffice", this.IsAtOffice);
                jobj.put("remark", this.remarks);
                // Reuses the address geocoded in onMarkAttendance and calls the geocoder only when
                // that address is empty.
                if (currentLocationAddress != null && !currentLocationAddress.equalsIgnoreCase("")) {
                    jobj.put("address", currentLocationAddress);
                } else {
                    jobj.put("address", resolveAddress(AttendanceLocationService.latitude, AttendanceLocationService.longitude));
                }
                jobj.put("version", AppUtils.getAppVersion(MarkAttendanceActivity.this));
                jobj.put("ip", AppUtils.getIpAddress(true));
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                // A failure while building the request returns "", which onPostExecute treats like
                // no reply and stores the punch locally.
                return "";
            }
            try {
                // An empty or null reply from the main URL is retried once on the fallback URL
                // with the same body.
                responseStr = ActivityUtils.postJson(jobj.toString(), ServiceUrls.loginUrl);
                if (responseStr == null || responseStr.equalsIgnoreCase("")) {
                    responseStr = ActivityUtils.postJson(jobj.toString(), ServiceUrls.fallbackLoginUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            return responseStr;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            String statusCode = "", status, id;
            try {
                // Null or "" means no server reply at all, so the punch is stored locally through
                // punchAttendance.
                if (result == null || result.equals("")) {
                    punchAttendance();
                    Toast.makeText(context, "saved locally please update when internet available!", Toast.LENGTH_SHORT).show();
                } else {
                    responseStr = (String) result;
                    try {
                        Log.d("status code", responseStr);
                        jobj = new JSONObject(responseStr);
                        statusCode = jobj.getString("StatusCode");
                        status = jobj.getString("Message");
                        id = jobj.getString("Id");
                    } catch (Exception e) {
                        statusCode = "";
                        e.getStackTrace();
                        status = "";
                        id = "";
                    }
                    if (statusCode == null || statusCode.equalsIgnoreCase("")) {
                        punchAttendance();
                        Toast.makeText(context, "saved locally please update when internet available!", Toast.LENGTH_SHORT).show();
                    } else if (statusCode.equalsIgnoreCase("200")) {
                        UserSessionPrefs session = UserSessionPrefs.getInstance(MarkAttendanceActivity.this);
                        SharedPreferences.Editor editor = session.prefs.edit();
                        editor.putString("token", "yes");
                        editor.commit();

                        editor = session.prefs.edit();
                        editor.putString("UserId", id);
                        editor.commit();

                        MarkAttendanceActivity.this.remarks.setText("");
                        // If the reply lacks "time" or "address", getString throws after token and
                        // UserId were already committed, and the outer catch then also stores the
                        // punch locally.
                        String time = jobj.getString("time");
                        editor = session.prefs.edit();
                        editor.putString("time", time);
                        editor.commit();

                        String address = jobj.getString("address");
                        editor = session.prefs.edit();
                        editor.putString("address", address);
                        editor.commit();

                        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                        editor = session.prefs.edit();
                        editor.putString("sessionDate", date);
                        editor.commit();
                        // restoreSessionState advances isTodayFirst here: "true" shows the sign-in
                        // text and becomes "false", and "false" shows the sign-out text.
                        restoreSessionState();
                        MarkAttendanceActivity.this.remarks.setVisibility(View.GONE);
                        MarkAttendanceActivity.this.remarks.setVisibility(View.GONE);
                        // Leaves the box checked, which is the state in which onMarkAttendance
                        // sends IsAtOffice "true" with an empty remark.
                        checkbox_comment.setChecked(true);
                        syncPendingLogs();
                    } else if (statusCode.equalsIgnoreCase("250")) {
                        // On "250" the user is sent to LoginActivity and this screen closes
                        // without storing the punch.
                        startActivity(new Intent(MarkAttendanceActivity.this, LoginActivity.class));
                        finish();
                    } else if (statusCode.equalsIgnoreCase("252")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=dtpl.wdc.app.dcbceattendance"));
                        try {
                            MarkAttendanceActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=dtpl.wdc.app.dcbceattendance"));
                            MarkAttendanceActivity.this.startActivity(intent);
                        }
                    } else if (statusCode.equalsIgnoreCase("140")) {
                        // On "140" the punch is stored locally and OneTimeerase is cleared; unlike
                        // the other local saves, no Toast is shown here.
                        punchAttendance();
                        SharedPreferences.Editor editor = prefs.prefs.edit();
                        editor.putString("OneTimeerase", "");
                        editor.commit();
                    } else {
                        // Any unlisted code is handled like an offline submit.
                        punchAttendance();
                        Toast.makeText(context, "saved locally please update when internet available!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                punchAttendance();
                Toast.makeText(context, "saved locally please update when internet available!", Toast.LENGTH_SHORT).show();
                Log.i("Login Exception", String.valueOf(e));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attendance);
        // Stays hidden until hasPendingRecords finds stored rows.
        iv_local_sync = (ImageView) findViewById(R.id.iv_loal_sync);
        iv_local_sync.setVisibility(View.GONE);


        btn_markAttendance = (Button) findViewById(R.id.btn_submit);
        status_login = (TextView) findViewById(R.id.tv_status_login);
        tv_datetime = (TextView) findViewById(R.id.tv_date_time);
        tv_markaddress = (TextView) findViewById(R.id.tv_mark_address);
        remarks = (EditText) findViewById(R.id.et_remark);
        checkbox_comment = (CheckBox) findViewById(R.id.check_box);
        checkbox_comment.setOnCheckedChangeListener(new MarkAttendanceCommentToggleListener(this));

        prefs = UserSessionPrefs.getInstance(MarkAttendanceActivity.this);
        // sessionDate is always written as dd/MM/yyyy, so comparing it with today's string in the
        // same format tells whether the stored session belongs to today.
        String date = prefs.prefs != null ? prefs.prefs.getString("sessionDate", null) : null;
        String todayDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // With no stored session date, today is stored and restoreSessionState is not called, so
        // the status views keep their layout text.
        if (date == null || date.equalsIgnoreCase("")) {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putString("sessionDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            editor.commit();
        } else {
            if (date.equalsIgnoreCase(todayDate)) {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                // For a session from today, isLogIn is set to "true" before the status is redrawn.
                editor.putString("isLogIn", "true");
                editor.commit();
            } else {
                // a new day: clear the previous session
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("sessionDate", "");
                editor.commit();
                editor = prefs.prefs.edit();
                editor.putString("isTodayFirst", "");
                editor.commit();
                editor = prefs.prefs.edit();
                editor.putString("isLogIn", "");
                editor.commit();
            }
            // After a new-day reset sessionDate is "", so restoreSessionState takes its no-session
            // branch, sets isTodayFirst to "true" and asks for today's attendance.
            restoreSessionState();
        }

        connectLocationApi();

        // Called for its side effect: if automatic time was off, it writes the setting back on.
        ensureAutoTimeEnabled();
        // This first call only sets the sync icon; the later call decides whether to upload.
        hasPendingRecords();

        refreshLocation();
        context = this;
        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
            // With network and stored rows, the upload of local punches starts at once.
            if (hasPendingRecords()) {
                syncPendingLogs();
            }
        }
    }

    /**
     * Reads the automatic-time setting. "0" means off, so it writes "1" and returns false, which
     * makes punchAttendance open the date settings instead of storing a row. Any other value
     * returns true.
     */
    public boolean ensureAutoTimeEnabled() {
        boolean autoTimeOn;
        if (Settings.System.getString(getContentResolver(),
                Settings.Global.AUTO_TIME).contentEquals("0")) {
            Settings.System.putString(getContentResolver(),
                    Settings.Global.AUTO_TIME, "1");
            autoTimeOn = false;
        } else {
            autoTimeOn = true;
        }
        Date dt = new Date(System.currentTimeMillis());
        Log.d("Date_new", dt.toString());
        return autoTimeOn;
    }

    /**
     * Tries each location source in turn: builds the settings-prompt client if GPS is off,
     * requests a location through ActivityUtils, registers the raw GPS listener once a latitude is
     * known, then reads the fused fix and runs fetchLocation.
     */
    public void refreshLocation() {
        checkGpsAndConnect();
        try {
            ActivityUtils.requestLocation(this, new MarkAttendanceLocationListener(this));
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Inside finally, so it runs even if requestLocation throws. The raw GPS listener is
            // registered only once some latitude is already known.
            if (latitude != 0) {
                requestUpdatesManually();
            }
        }
        updateLastKnownLocation();
        fetchLocation();
    }

    /**
     * Redraws the status, time and address views from the session prefs. Because it also writes
     * isTodayFirst, two calls in a row can show different status text.
     */
    public void restoreSessionState() {
        prefs = UserSessionPrefs.getInstance(MarkAttendanceActivity.this);
        if (prefs.prefs != null) {
            prefs.prefs.getString("isLogIn", null);
        }
        String time = prefs.prefs != null ? prefs.prefs.getString("time", null) : null;
        String address = prefs.prefs != null ? prefs.prefs.getString("address", null) : null;
        String isTodayFirst = prefs.prefs != null ? prefs.prefs.getString("isTodayFirst", null) : null;
        String sessionDate = prefs.prefs != null ? prefs.prefs.getString("sessionDate", null) : null;
        // isTodayFirst works as a three-state switch. Null shows the prompt and becomes "true";
        // "true" shows the sign-in text and becomes "false"; any other value stays "false" and
        // shows the sign-out text.
        if (sessionDate != null && !sessionDate.equalsIgnoreCase("")) {
            if (isTodayFirst != null) {
                if (isTodayFirst.equalsIgnoreCase("true")) {
                    status_login.setText("Successfully Sign in for Today!");
                    status_login.setTextColor(getResources().getColor(R.color.stylish_red));
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    editor.putString("isTodayFirst", "false");
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    editor.putString("isTodayFirst", "false");
                    editor.commit();
                    status_login.setText(" Successfully Sign Out for Today!");
                    status_login.setTextColor(getResources().getColor(R.color.stylish_red));
                }
            } else {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("isTodayFirst", "true");
                editor.commit();
                status_login.setText(" Please Mark Your Today Attendance!");
                status_login.setTextColor(getResources().getColor(R.color.stylish_red));
            }
        } else {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putString("isTodayFirst", "true");
            editor.commit();
            status_login.setText(" Please Mark Your Today Attendance!");
            status_login.setTextColor(getResources().getColor(R.color.red));
        }
        // The time line appears only when both sessionDate and time are set. Without a session
        // date it is relabelled as the last punched time but its visibility is left unchanged.
        if (sessionDate != null && !sessionDate.equalsIgnoreCase("")) {
            if (time != null && !time.equalsIgnoreCase("")) {
                tv_datetime.setTextColor(getResources().getColor(R.color.stylish_red));
                tv_datetime.setText(Html.fromHtml("<b>  Time:  </b> " + time));
                tv_datetime.setVisibility(View.VISIBLE);
            } else {
                tv_datetime.setVisibility(View.GONE);
            }
        } else {
            tv_datetime.setTextColor(getResources().getColor(R.color.stylish_red));
            tv_datetime.setText(Html.fromHtml("<b> Last punched Time:  </b> " + time));
        }
        if (address != null && !address.equalsIgnoreCase("")) {
            tv_markaddress.setTextColor(getResources().getColor(R.color.stylish_red));
            try {
                // Removes every ", India" substring from the stored address before it is
                // displayed.
                if (address.contains(", India")) {
                    address = address.replace(", India", "");
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            tv_markaddress.setText(Html.fromHtml("    " + address));
            tv_markaddress.setVisibility(View.VISIBLE);
        } else {
            tv_markaddress.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler that first refreshes the location several ways and reconnects the client. With
     * GPS on it either submits online or stores the punch locally; with GPS off it does nothing
     * further.
     */
    public void onMarkAttendance(View view) {
        updateLastKnownLocation();
        fetchLocation();


        refreshLocation();


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        gpsstatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        connectLocationApi();

        // With a fix, a checked box means an office punch with no remark, while an unchecked box
        // needs a remark and sends IsAtOffice "false".
        if (gpsstatus) {
            fetchLocation();
            if (latitude != 0) {
                loadCredentials();
                currentLocationAddress = resolveAddress(latitude, longitude);
                if (Email != null && !Email.equalsIgnoreCase("")) {
                    if (checkbox_comment.isChecked()) {
                        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
                            // getDeviceImei is null without phone-state permission. In that case
                            // permission is requested with code 200 and the method returns without
                            // storing the punch.
                            if (getDeviceImei() != null && !getDeviceImei().equalsIgnoreCase("")) {
                                refreshLocation();
                                SubmitAttendanceTask task = new SubmitAttendanceTask(Email, Password, "true", "");
                                task.execute();
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                            return;
                        }
                        // A checked box with no network gets one more refresh, then falls through
                        // to the local save at the end.
                        refreshLocation();
                    } else {
                        String remarkstr = remarks.getText().toString().trim();
                        // The remark is trimmed first, so a remark of only spaces counts as empty
                        // and stops the punch with an error and an alert.
                        if (remarkstr.length() == 0) {
                            remarks.setError("please enter remark!");
                            new AppUtils(MarkAttendanceActivity.this).showAlert("please enter remark!", null);
                            return;
                        }
                        // An unchecked box with no network skips this block and reaches the local
                        // save at the end, which stores the remark text.
                        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
                            if (getDeviceImei() != null && !getDeviceImei().equalsIgnoreCase("")) {
                                SubmitAttendanceTask task = new SubmitAttendanceTask(Email, Password, "false", remarkstr);
                                task.execute();
                                return;
                            }
                            new AppUtils(MarkAttendanceActivity.this).showAlert("Unable to get Device ID", null);
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                            return;
                        }
                    }
                }
            } else {
                // No fix yet, so every source is tried again. The service's coordinates, which
                // AttendanceLocationService may already hold, are used when this class still has
                // none.
                checkGpsAndConnect();
                startTrackingIfGpsOn();
                fetchLocation();
                startTrackingIfGpsOn();
                updateLastKnownLocation();
                if (latitude != 0) {
                    AttendanceLocationService.latitude = latitude;
                    AttendanceLocationService.longitude = longitude;
                    currentLocationAddress = resolveAddress(latitude, longitude);
                }
                // With no coordinates anywhere, punchAttendance is still called, but it checks the
                // coordinates again before storing a row, and then this alert is shown.
                if (AttendanceLocationService.latitude == 0) {
                    punchAttendance();
                    new AppUtils(MarkAttendanceActivity.this).showAlert("Location is not found please enable GPS", null);
                    return;
                }
                currentLocationAddress = resolveAddress(AttendanceLocationService.latitude, AttendanceLocationService.longitude);
                loadCredentials();
                if (Email != null && !Email.equalsIgnoreCase("")) {
                    // Copies the service's fix into this class so that both sources agree before
                    // submission.
                    latitude = AttendanceLocationService.latitude;
                    longitude = AttendanceLocationService.longitude;
                    if (checkbox_comment.isChecked()) {
                        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
                            if (getDeviceImei() != null && !getDeviceImei().equalsIgnoreCase("")) {
                                SubmitAttendanceTask task = new SubmitAttendanceTask(Email, Password, "true", "");
                                task.execute();
                                return;
                            }
                            new AppUtils(this).showAlert("Unable to get Device ID", null);
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                            return;
                        }
                    } else {
                        String remarkstr = remarks.getText().toString().trim();
                        if (remarkstr.length() == 0) {
                            remarks.setError("please enter remark!");
                            new AppUtils(this).showAlert("please enter remark!", null);
                            return;
                        }
                        if (AppUtils.isNetworkAvailable(this)) {
                            if (getDeviceImei() != null && !getDeviceImei().equalsIgnoreCase("")) {
                                SubmitAttendanceTask task = new SubmitAttendanceTask(Email, Password, "false", remarkstr);
                                task.execute();
                                return;
                            }
                            new AppUtils(this).showAlert("Unable to get Device ID", null);
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                            return;
                        }
                    }
                }
            }
            // nothing was sent to the server, store the punch locally
            punchAttendance();
        }
    }

    /**
     * Returns null when phone-state permission is missing. If reading the ID throws, it either
     * requests the permission with code 12121 and returns "not found", which passes the callers'
     * non-empty check, or, with permission granted, reads the ID again.
     */
    public String getDeviceImei() {
        String deviceId;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            deviceId = telephonyManager.getDeviceId();
            Log.d("msg", "DeviceImei " + deviceId);
        } catch (Exception e) {
            e.getStackTrace();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MarkAttendanceActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        12121);
                deviceId = "not found";
            } else {
                TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
                telephonyManager.getDeviceId();
                deviceId = telephonyManager.getDeviceId();
            }
        }
        return deviceId;
    }

    @SuppressLint("LongLogTag")
    public String resolveAddress(double latitude, double longitude) {
        String result = "";
        Geocoder geoCoder = new Geocoder(MarkAttendanceActivity.this, Locale.getDefault());
        try {
            List<android.location.Address> list = geoCoder.getFromLocation(latitude, longitude, 1);
            String returnAddress;
            if (list != null) {
                android.location.Address address = list.get(0);
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }
                result = sb.toString();
                returnAddress = sb.toString();
            } else {
                returnAddress = "No Address returned!";
            }
            Log.w("My Current location address", returnAddress);

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current location address", "Canont get Address!");
        }
        return result;
    }

    /**
     * Both values are null when the prefs are absent. onMarkAttendance treats a null or empty
     * email as not logged in and falls through to the local save.
     */
    public void loadCredentials() {
        UserSessionPrefs sessionPrefs = UserSessionPrefs.getInstance(MarkAttendanceActivity.this);
        Email = sessionPrefs.prefs != null ? sessionPrefs.prefs.getString("email", null) : null;
        Password = sessionPrefs.prefs != null ? sessionPrefs.prefs.getString("password", null) : null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On restart the location and credentials are re-read. With network and stored rows, a
        // confirmation dialog is shown, and its buttons are separate listener classes given this
        // activity.
        updateLastKnownLocation();
        loadCredentials();
        if (AppUtils.isNetworkAvailable(MarkAttendanceActivity.this)) {
            if (hasPendingRecords()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MarkAttendanceActivity.this);
                builder.setCancelable(true);
                builder.setMessage(" Please press OK for update your attendance. ")
                        .setPositiveButton("OK", new MarkAttendanceConfirmListener(this))
                        .setNegativeButton("Cancel", new MarkAttendanceCancelListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started and this screen closes.
        super.onBackPressed();
        startActivity(new Intent(MarkAttendanceActivity.this, MainActivity.class));
        finish();
    }

    public void onUpdateLog(View view) {
        // Handler that takes a View, so it can serve as a click target for the manual sync.
        syncPendingLogs();

    }


    /**
     * The pending-row check also updates the sync icon. Without network, only an alert is shown
     * and nothing is checked.
     */
    public void syncPendingLogs() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (hasPendingRecords()) {
                SyncLogTask task = new SyncLogTask();
                task.execute();
            }
        } else {
            new AppUtils(this).showAlert("Internet Is Not Available", null);
        }
    }

    /**
     * Stores one punch in UserLog only while automatic time is on. Otherwise it opens the date
     * settings and alerts, stores no row, and the user has to press again.
     */
    public void punchAttendance() {
        if (ensureAutoTimeEnabled()) {
            // Every local save also starts AttendanceLocationService and may ask for a
            // battery-optimization exemption.
            requestBatteryOptimizationExemption();

            this.updateLastKnownLocation();
            // This class's fresh fix is preferred and copied to the service. Failing that, the
            // service's own fix is used if its longitude is non-zero; otherwise an alert is shown
            // and nothing is stored.
            if (latitude != 0) {
                AttendanceLocationService.latitude = latitude;
                AttendanceLocationService.longitude = longitude;
            } else {
                if (AttendanceLocationService.longitude == 0) {
                    Toast.makeText(MarkAttendanceActivity.this, "Please enable GPS ! Unable to find your current location", Toast.LENGTH_SHORT).show();
                    new AppUtils(MarkAttendanceActivity.this).showAlert("Please enable GPS ! Unable to find your current location", null);
                    return;
                }
            }

            ContentValues entry = new ContentValues();
            if (remarks.getText().toString().trim().length() > 0) {
                // The remark goes into the userID column, where SyncLogTask reads it back; an
                // empty string marks an office punch there.
                entry.put("userID", remarks.getText().toString().trim());
            } else {
                entry.put("userID", "");
            }
            // The address and coordinates both come from the service's statics, which were just
            // made to agree with the best fix available.
            entry.put("Address", resolveAddress(AttendanceLocationService.latitude, AttendanceLocationService.longitude));
            entry.put("Lat", AttendanceLocationService.latitude);
            entry.put("Lng", AttendanceLocationService.longitude);
            // Local time with milliseconds, stored as text and sent unchanged by SyncLogTask.
            entry.put("DateTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                            .format(new Date()));
            DatabaseHelper.insertOrReplace("UserLog", entry);
            tv_datetime.setText(new StringBuilder("")
                    .append(AppUtils.getTimeText()).toString());
            tv_datetime.setVisibility(View.VISIBLE);

            // This text replaces the address line until restoreSessionState redraws the view.
            tv_markaddress.setText(" Your Attendance is successfully punched. please connect to internet for update. ");
            status_login.setText("Your Attendance is successfully punched.");
            remarks.setVisibility(View.GONE);
            remarks.setText("");
            // Resets the form to the office-punch state with an empty, hidden remark field.
            checkbox_comment.setChecked(true);
        } else {
            startActivityForResult(
                    new Intent(Settings.ACTION_DATE_SETTINGS), 0);
            new AppUtils(MarkAttendanceActivity.this).showAlert("Please correct your Mobile Time.! Enable Automatic date and time from mobile setting.", null);
        }

    }

    /**
     * With GPS off it only logs. With GPS on it goes through requestBatteryOptimizationExemption,
     * which starts AttendanceLocationService.
     */
    public void startTrackingIfGpsOn() {
        try {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.d("not loked", "");
                // GPS is disabled
            } else {
                requestBatteryOptimizationExemption();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * On API 23 and above, opens the system prompt to exempt this package from battery
     * optimization unless it is already exempt. On every call it starts AttendanceLocationService,
     * whose static coordinates the rest of this class reads.
     */
    public void requestBatteryOptimizationExemption() {
        PowerManager pwrm = ((PowerManager) getSystemService(POWER_SERVICE));
        String name = getPackageName();
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!pwrm.isIgnoringBatteryOptimizations(name)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + name));
                startActivity(intent);
            }
        }
        startService(new Intent(MarkAttendanceActivity.this, AttendanceLocationService.class));
    }

    /**
     * Opens the database helper if needed and checks whether UserLog has rows. It also sets the
     * sync icon's visibility, so it needs iv_local_sync to be bound first, as onCreate does before
     * its first call.
     */
    public boolean hasPendingRecords() {
        DatabaseHelper entry = new DatabaseHelper(this);
        if (!entry.isReady())
            entry.open();
        Cursor cur = DatabaseHelper.query("select * from UserLog");
        boolean hasRows;
        if (cur != null && cur.getCount() > 0) {
            hasRows = true;
            iv_local_sync.setVisibility(View.VISIBLE);
        } else {
            hasRows = false;
            iv_local_sync.setVisibility(View.GONE);
        }
        cur.close();
        return hasRows;
    }

    /**
     * Reads the cached fused fix from the static client. A null fix leaves the earlier coordinates
     * untouched, and a missing permission returns before the client is used.
     */
    public void updateLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (mLastLocation != null) {
            longitude = mLastLocation.getLongitude();
            latitude = mLastLocation.getLatitude();
            Log.d("longitude   ==  ", longitude + "   ==" + latitude);
        }
    }

    /**
     * Registers this activity for both connection callbacks, so a successful connect leads to
     * onConnected and a fused location read.
     */
    public GoogleApiClient buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        return builder.build();
    }

    /**
     * Checks the device settings against one high-accuracy request with a 30 s interval and a 5 s
     * fastest interval, using the shared static client.
     */
    public void requestLocationSettings(){
        Log.e("settingsrequest","Comes");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, new LocationSettingsRequest(3, requests, true, false, null))
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        updateLastKnownLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but the user can fix them in a dialog.
                        try {
                            // Request code 1 brings the result back to onActivityResult. Accepting
                            // re-reads the location; declining arrives as RESULT_CANCELED with a
                            // code other than 0, which closes this screen.
                            status.startResolutionForResult(MarkAttendanceActivity.this,1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("Applicationsett", e.toString());
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings cannot be changed from here.
                        Toast.makeText(MarkAttendanceActivity.this, "Location is Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Requests a location through ActivityUtils, then reads the fused fix and the GPS state. Each
     * step has its own catch, so a failure in one does not skip the others.
     */
    public void fetchLocation() {
        try {
            ActivityUtils.requestLocation(MarkAttendanceActivity.this, new LocationCallback() {
                @Override
                public void onLocation(Coordinate location) {
                    Log.d("Location", "my location is " + location.toString());
                    latitude = location.latitude;
                    longitude = location.longitude;
                    // As in the raw GPS listener, only a non-zero latitude is copied to the
                    // service.
                    if (latitude != 0) {
                        AttendanceLocationService.latitude = latitude;
                        AttendanceLocationService.longitude = longitude;
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            updateLastKnownLocation();
        } catch (Exception ex) {
            ex.getStackTrace();

        }
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            gpsstatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.getStackTrace();

        }
    }

    /**
     * Only when GPS is off and no client exists does it build and connect a client and start a
     * settings check handled by MarkAttendanceLocationSettingsListener. The return value only
     * reports whether GPS was off.
     */
    public boolean checkGpsAndConnect() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            if (googleApiClient == null) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(LocationServices.API);
                builder.addConnectionCallbacks(this);
                builder.addOnConnectionFailedListener(new MarkAttendanceLocationErrorListener(this));
                googleApiClient = builder.build();
                googleApiClient.connect();
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000L);
                locationRequest.setFastestInterval(5 * 1000L);
                ArrayList<LocationRequest> requests = new ArrayList<>();
                requests.add(locationRequest);
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, new LocationSettingsRequest(3, requests, true, false, null))
                        .setResultCallback(new MarkAttendanceLocationSettingsListener(this));
            }
            // Returns true whenever GPS is off, whether or not a client was built on this call.
            return true;
        }
        return false;
    }

    /**
     * Always replaces the shared static client, so each call disconnects the old one and builds
     * and connects a new one.
     */
    public void connectLocationApi() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        googleApiClient = buildApiClient();
        if(googleApiClient!=null) {
            // The settings check is started on the new client, then connect() is called;
            // onConnected reads the fused location once the connection completes.
            requestLocationSettings();
            googleApiClient.connect();
        }
    }
}
