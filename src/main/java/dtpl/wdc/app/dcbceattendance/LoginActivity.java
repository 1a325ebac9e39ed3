/*
 * Runs the login screen: it gathers a device location and a device identifier, checks the typed
 * user id and password, and posts them as JSON to the login service on a background task. The
 * location can come from three places: the fused provider's last known fix (updateLastLocation),
 * the platform listener callback, and the static coordinates held by AttendanceLocationService.
 * The static latitude and longitude fields are copied into that service before a request goes out.
 * On a success status, the returned user details are written to UserSessionPrefs and MainActivity
 * replaces this screen. The Google API client has to be connected before getLastLocation can give
 * a fix, so onConnected and the resume hooks repeat the lookup.
 */
package dtpl.wdc.app.dcbceattendance;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.ActivityFinishListener;
import app.AppUtils;
import app.ServiceUrls;

import app.attendance.AttendanceLocationService;
import app.attendance.LoginLocationErrorListener;
import app.attendance.LoginLocationListener;
import app.attendance.LoginLocationSettingsListener;
import app.attendance.UserSessionPrefs;

import core.base.shared.helper.util.ActivityUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the Google API connection callback, the connection-failure listener and a platform
 * LocationListener, so this one instance receives connection events and location fixes.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Runtime permissions requested together in onCreate under request code 200;
     * onRequestPermissionsResult receives the outcome.
     */
    public String[] permissions;
    public EditText emailField;
    public EditText passwordField;
    /**
     * Last fix returned by the fused provider; it stays null until updateLastLocation finds a
     * cached fix.
     */
    public Location lastLocation;
    /**
     * Set on the first back press so that a second press within the delay window finishes the
     * activity at once.
     */
    public Boolean backPressedOnce = false;
    /**
     * Static coordinates shared with LoginTask and the static helpers; the code treats a latitude
     * of 0 as "no fix yet" when choosing where to read coordinates from.
     */
    public static double longitude, latitude;

    /**
     * Set to true only when GoogleApiAvailability reports SUCCESS, so it records whether Play
     * services are usable rather than whether the GPS provider is on.
     */
    public boolean gpsAvailable = false;

    /**
     * Static client used by every location and settings call here; onCreate assigns it, and
     * checkGpsAndRequestUpdates builds its own client only when this is still null.
     */
    public static GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);
        ActivityUtils.setUp(this);

        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

        // Runtime permission prompts exist only from API 23 (M); on older versions the manifest
        // grants apply and this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If external-storage write is not granted, the whole permissions array is requested,
            // with the result routed to onRequestPermissionsResult under code 200.
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, permissions, 200);
            }

            if (!ActivityUtils.hasPermission(this, Manifest.permission.USE_FINGERPRINT)) {
                ActivityCompat.requestPermissions(this, permissions, 200);
            }
        }
        // A status of ConnectionResult.SUCCESS (zero) means Play services are present and current;
        // any other value leaves gpsAvailable false.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        //status is zero if Google play exist in user's mobile
        if (status != ConnectionResult.SUCCESS) {
            // Google Play Services is not available.
            if (status == ConnectionResult.SERVICE_MISSING
                    || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                    || status == ConnectionResult.SERVICE_DISABLED
                    || status == ConnectionResult.SERVICE_INVALID) {
                // When Play services report that they may be updating right now, the code is
                // switched to SERVICE_UPDATING so the dialog explains the update instead of the
                // original error.
                int errorCode = status;
                if (GoogleApiAvailability.getInstance().isPlayServicesPossiblyUpdating(this, status))
                    errorCode = ConnectionResult.SERVICE_UPDATING;
                // Request code 0 is passed because no result is handled for this dialog;
                // cancelling it hands control to ActivityFinishListener with this activity.
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0, null);
                dialog.setOnCancelListener(new ActivityFinishListener(this));
                dialog.show();
            }

        } else
            gpsAvailable = true;
        Log.d("isGPSisAvialable  =", gpsAvailable+"   ==");

        if (!gpsAvailable)
            Toast.makeText(LoginActivity.this, "update google play services", Toast.LENGTH_SHORT).show();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(LoginActivity.this);
        builder.addConnectionCallbacks(LoginActivity.this);
        builder.addOnConnectionFailedListener(LoginActivity.this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();


        // buildApiClient returns a client with the same callbacks and LocationServices API as the
        // builder above; this instance is the one kept in the field, connected and used by all
        // later calls.
        googleApiClient = buildApiClient();
        if (googleApiClient != null) {
            // Queues the location-settings check and then starts the connection; once connected,
            // onConnected reads the last known fix.
            requestLocationSettings();
            googleApiClient.connect();
        }
        emailField = (EditText) findViewById(R.id.iv_email_id);
        passwordField = (EditText) findViewById(R.id.iv_pass_id);

        // The client was just assigned a non-null value, so the inner build branch is skipped here
        // and the call only reports whether the GPS provider is off.
        checkGpsAndRequestUpdates();
        // Starts the background location service, but only if the GPS provider is enabled.
        refreshLocation();
    }


    /**
     * Hides the keyboard, asks for a fresh location, validates the fields and then chooses between
     * sending the login and showing an alert.
     */
    public void onSignIn(View view) {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        try {
            // Any exception from the location request is swallowed, so sign-in carries on with
            // whatever coordinates are already known.
            ActivityUtils.requestLocation(this, new LoginLocationListener(this));
        } catch (Exception e) {
            e.getMessage();
        }
        // Falls back to the service's coordinates when no local fix exists; for example, local 0
        // with service 12.9 makes the local latitude 12.9.
        if (latitude == 0) {
            latitude = AttendanceLocationService.latitude;
            longitude = AttendanceLocationService.longitude;
        }
        // Only the first empty field is reported: an empty user id hides a missing password until
        // the next tap.
        boolean validCred = true;

        if (emailField.getText().toString().trim().length() == 0) {
            emailField.setError("Enter User-Id ");
            new AppUtils(LoginActivity.this).showAlert("Enter User-Id !", null);
            validCred = false;
        } else if (passwordField.getText().toString().trim().length() == 0) {
            new AppUtils(LoginActivity.this).showAlert("Enter Password!", null);
            validCred = false;
        }
        if (validCred) {
            // Both values are trimmed before use, matching the emptiness checks above.
            String username = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            if (AppUtils.isNetworkAvailable(LoginActivity.this)) {
                // Two paths: if the service has no fix yet, this method tries to obtain one and
                // pushes it into the service; otherwise it relies on the fix the service already
                // has.
                if (AttendanceLocationService.latitude == 0) {
                    updateLastLocation();
                    checkGpsAndStartService();
                    if (latitude != 0) {
                        AttendanceLocationService.latitude = latitude;
                        AttendanceLocationService.longitude = longitude;
                        // getDeviceImei returns null without READ_PHONE_STATE, so the login is not
                        // sent; the permission is requested and the user must tap sign-in again
                        // after granting it.
                        if (getDeviceImei() == null || getDeviceImei().equalsIgnoreCase("")) {
                            new AppUtils(LoginActivity.this).showAlert("Unable to get Device ID", null);

                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                            }
                        } else {
                            new LoginTask(username, password).execute();
                        }
                    } else
                        new AppUtils(LoginActivity.this).showAlert("Location not found", null);

                    // Runs on this path whether or not a login was sent, and may open the
                    // battery-optimization prompt.
                    startBackgroundService();
                } else {
                    // In this path the device id is checked before the coordinates, the reverse of
                    // the order in the branch above.
                    if (getDeviceImei() == null || getDeviceImei().equalsIgnoreCase("")) {
                        new AppUtils(LoginActivity.this).showAlert("Unable to get Device ID", null);

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                        }
                    } else {
                        // The earlier fallback copies the service's non-zero latitude when the
                        // local one is zero, so this test normally passes in this branch.
                        if (latitude != 0) {
                            AttendanceLocationService.latitude = latitude;
                            AttendanceLocationService.longitude = longitude;
                            new LoginTask(username, password).execute();
                        } else
                            new AppUtils(LoginActivity.this).showAlert("Location not found", null);
                    }
                }
            } else
                new AppUtils(LoginActivity.this).showAlert("Internet Not Available..! Please Connect to Internet", null);
        }
    }


    /**
     * Raw AsyncTask: doInBackground returns a String as Object, and onPostExecute casts it back.
     */
    public class LoginTask extends AsyncTask {
        /**
         * Stays "" when the post throws, which onPostExecute reports as a failed connection.
         */
        public String result = "";
        public ProgressDialog progressDialog;
        /**
         * Holds the outgoing request first; onPostExecute replaces it with the parsed response and
         * reads the user fields from it.
         */
        public JSONObject requestJson;
        public String username, password;


        public LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog that stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Checking Credentials ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // If building the request throws, "" is returned and the post is never attempted.
                requestJson = new JSONObject();
                requestJson.put("username", username);
                requestJson.put("pass", password);
                requestJson.put("token", ServiceUrls.defaultPassword);
                requestJson.put("api", "123");
                // Fills in the service's coordinates from the local ones when the service still
                // holds zero, so the request carries whichever fix is available.
                if ((AttendanceLocationService.latitude == 0) && (latitude != 0)) {
                    AttendanceLocationService.latitude = latitude;
                    AttendanceLocationService.longitude = longitude;
                }
                // Coordinates are sent as strings; for example, 12.9716 becomes "12.9716", and an
                // unknown fix is sent as "0.0".
                requestJson.put("lat", String.valueOf(AttendanceLocationService.latitude));
                requestJson.put("lng", String.valueOf(AttendanceLocationService.longitude));
                // With org.json, putting a null value removes the key, so without READ_PHONE_STATE
                // the request has no imei field.
                requestJson.put("imei", getImeiOf(LoginActivity.this));
                // Flags that mark this request as a login rather than a logout or an in-office
                // record.
                requestJson.put("IsLogout", "false");
                requestJson.put("IsAtOffice", "false");
                requestJson.put("remark", "one time login");
                requestJson.put("version", AppUtils.getAppVersion(LoginActivity.this));
                requestJson.put("ip", AppUtils.getIpAddress(true));
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                return "";
            }
            try {
                // Any network or server exception is logged and leaves result as "".
                result = ActivityUtils.postJson(requestJson.toString(), ServiceUrls.loginUrl);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }

            return result;
        }

        @Override
        public void onPostExecute(Object s1) {
            String LoginResult = (String) s1;
            super.onPostExecute(LoginResult);
            progressDialog.dismiss();
            try {
                // A null or empty response, including one caused by a failed request build, shows
                // "Failed to connect".
                if (LoginResult != null && !LoginResult.equalsIgnoreCase("")) {
                    String StatusCode = "", msg = "";

                    // If the response is not JSON or lacks StatusCode, StatusCode stays "" and the
                    // user sees "Failed to connect".
                    try {
                        Log.d("status code", LoginResult);
                        requestJson = new JSONObject(LoginResult);
                        StatusCode = requestJson.getString("StatusCode");
                        msg = requestJson.getString("Message");

                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                    if (StatusCode != null && !StatusCode.equalsIgnoreCase("")) {
                        // Each key is committed through its own editor, so if a later getString
                        // throws because a field is missing, the keys already written stay saved
                        // while the outer catch only logs and no navigation happens.
                        if (StatusCode.equalsIgnoreCase("200")) {
                            // Login Successful
                            UserSessionPrefs userSessionPrefs = UserSessionPrefs.getInstance(LoginActivity.this);
                            userSessionPrefs.prefs.edit().putString("token", "yes").commit();
                            userSessionPrefs.prefs.edit().putString("isLogIn", "true").commit();
                            userSessionPrefs.prefs.edit().putString("UserId", requestJson.getString("Id")).commit();
                            userSessionPrefs.prefs.edit().putString("email", username).commit();
                            userSessionPrefs.prefs.edit().putString("password", password).commit();
                            userSessionPrefs.prefs.edit().putString("District", requestJson.getString("District")).commit();
                            userSessionPrefs.prefs.edit().putString("DistrictID", requestJson.getString("DistrictId")).commit();
                            userSessionPrefs.prefs.edit().putString("Name", requestJson.getString("Name")).commit();
                            userSessionPrefs.prefs.edit().putString("DesigId", requestJson.getString("DesigId")).commit();
                            // finish() takes the login screen off the back stack once MainActivity
                            // is started.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (StatusCode.equalsIgnoreCase("252")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=dtpl.wdc.app.dcbceattendance"));
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=dtpl.wdc.app.dcbceattendance"));
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            // Any other status shows the server's Message, which is "" if the
                            // response did not include it.
                            new AppUtils(LoginActivity.this).showAlert(msg, null);
                        }
                    } else
                        new AppUtils(LoginActivity.this).showAlert("Failed to connect", null);
                } else
                    new AppUtils(LoginActivity.this).showAlert("Failed to connect", null);

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("Login Exception", String.valueOf(e));
            }
        }
    }


    /**
     * Returns true when the GPS provider is disabled and false when it is enabled. Only when it is
     * disabled and no client exists yet does it build, connect and run a settings check, reporting
     * failures to LoginLocationErrorListener and the settings result to
     * LoginLocationSettingsListener.
     */
    public boolean checkGpsAndRequestUpdates() {

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (googleApiClient == null) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(LocationServices.API);
                builder.addConnectionCallbacks(this);
                builder.addOnConnectionFailedListener(new LoginLocationErrorListener(this));
                googleApiClient = builder.build();
                googleApiClient.connect();
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // High-accuracy request with a 30 000 ms interval and 5 000 ms fastest interval
                // (30 * 1000L and 5 * 1000L).
                locationRequest.setInterval(30 * 1000L);
                locationRequest.setFastestInterval(5 * 1000L);
                ArrayList<LocationRequest> locationRequests = new ArrayList<>();
                locationRequests.add(locationRequest);
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                                new LocationSettingsRequest(3, locationRequests, true, false, null));
                result.setResultCallback(new LoginLocationSettingsListener(this));

            }
            return true;
        }
        return false;
    }

    /**
     * Asks the settings API whether the device meets a high-accuracy request with the same
     * intervals, and handles three result codes; any other code is ignored.
     */
    public void requestLocationSettings() {

        Log.e("settingsrequest", "Comes");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        new LocationSettingsRequest(3, locationRequests, true, false, null));
        // Prompt the user to enable location settings if they are disabled
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationResult) {
                final Status status = locationResult.getStatus();
                final LocationSettingsStates locationSettingsStates = locationResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Get the current location before location updates arrive
                        refreshLocationOf(LoginActivity.this);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(LoginActivity.this, 199);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("Applicationsett", e.toString());
                        }
                        break;
                    // No dialog can fix this state, so only a toast is shown and no location is
                    // read.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        Toast.makeText(LoginActivity.this, "Location is Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reads the fix again when the screen comes back, for example after the settings
        // resolution dialog closes.
        updateLastLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first start; before the client connects it finds no fix, and onConnected
        // repeats the lookup.
        updateLastLocation();
    }

    @Override
    public void onDestroy() {
        // The field is non-null here because onCreate always assigns it from buildApiClient.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregister the location broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    // Location Fetching Code
    public void refreshLocation() {
        // startService on an already running service delivers another start command to that
        // instance rather than creating a second one.
        checkGpsAndStartService();
        checkGpsAndStartService();
    }

    /**
     * Static bridge so inner callbacks can trigger updateLastLocation on a given activity
     * instance.
     */
    public static void refreshLocationOf(LoginActivity parent) {
        parent.updateLastLocation();
    }

    /**
     * Static bridge used by LoginTask to read the device id from its owning activity.
     */
    public static String getImeiOf(LoginActivity parent) {
        return (parent.getDeviceImei());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 199: {
                // Any result except RESULT_CANCELED is taken to mean the user accepted the
                // settings change.
                if (resultCode != RESULT_CANCELED) {
                    // The user changed the location settings
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                        // May return null when the provider has no cached fix; in that case
                        // refreshLocation starts the service so that a fix gets produced.
                        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        // Get current Location
                        if (location != null) {
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                        } else {
                            // Request location updates if it is null
                            refreshLocation();
                        }
                        Log.d("default", "i m here");
                    }
                }
                break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Every tracked permission starts out as granted and is then overwritten by the real
        // results; for example, a request for only READ_PHONE_STATE that is denied leaves
        // READ_PHONE_STATE at -1 and the other three at 0.
        Map<String, Integer> perms = new HashMap<>();
        // Permissions that were not part of this request count as granted
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        // grantResults[i] belongs to requestedPermissions[i]; with empty arrays the loop does
        // nothing and every entry keeps its default.
        for (int i = 0; i < requestedPermissions.length; i++) {
            perms.put(requestedPermissions[i], grantResults[i]);
        }
        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE).intValue() == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION).intValue() == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_FINE_LOCATION).intValue() == PackageManager.PERMISSION_GRANTED) {
            perms.get(Manifest.permission.READ_PHONE_STATE).intValue();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The fused provider can give a last location only after connection, so this is the first
        // point where a fix can appear.
        updateLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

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

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the shared coordinates with each delivered fix, and onSignIn picks them up on
        // the next tap.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public final void checkGpsAndStartService() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The service is started only when the GPS provider is on; any exception, such as a
            // missing LocationManager, is swallowed.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Only start the service when GPS is enabled
                startBackgroundService();
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public final void updateLastLocation() {
        // Either fine or coarse location is enough; with neither, the coordinates are left
        // unchanged.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // Get current Location
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            // A null fix keeps the previous coordinates rather than resetting them to zero.
            if (lastLocation != null) {
                longitude = lastLocation.getLongitude();
                latitude = lastLocation.getLatitude();

                Log.d("longitude   ==  ", longitude+"   =="+ latitude);

            }
        }
    }


    public final String getDeviceImei() {

        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null before touching TelephonyManager when READ_PHONE_STATE is missing; callers
        // treat null or "" as "no device id".
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // getDeviceId can also return null on devices that have no telephony identifier.
        deviceUniqueIdentifier = tm.getDeviceId();
        Log.d("msg", "DeviceImei " + deviceUniqueIdentifier);

        return deviceUniqueIdentifier;
    }


    public GoogleApiClient buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        return builder.build();
    }

    /**
     * Receiver with an empty onReceive; onPause unregisters it.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    public final void startBackgroundService() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // Improve Background process priority
            Intent intent = new Intent();
            // On API 23+, if the app is not exempt from battery optimization, the system exemption
            // prompt is opened first and the service is started right after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
            Intent backgroundTracker = new Intent(LoginActivity.this, AttendanceLocationService.class);
            // If startActivity throws because no activity handles the exemption request, the catch
            // skips this service start as well.
            startService(backgroundTracker);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is set finishes immediately; nothing resets the flag
        // because the delayed task below finishes the activity anyway.
        if (backPressedOnce) {
            finish();
        } else {
            Toast.makeText(LoginActivity.this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // After 1000 ms the home screen is launched as a new task and this activity is
            // finished, so a single press also leaves the app after one second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }
}
