/*
 * Runs in the background to keep high-accuracy location updates coming, and publishes the latest
 * fix through static latitude and longitude fields. onCreate builds a Play Services client with
 * the connection callback and starts connecting. Once connected, the callback checks the location
 * permission, requests updates with this service as listener, and takes a partial wake lock. Each
 * update overwrites the static coordinates, which other classes read and also write. onDestroy
 * removes updates, disconnects the client and releases any held wake lock.
 */
package app.attendance;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class AttendanceLocationService extends Service implements LocationListener {

    public GoogleApiClient locationClient;
    /**
     * These are static, so they are shared across the process: both stay 0.0 until the first fix,
     * and MarkAttendanceLocationListener also writes them.
     */
    public static double latitude;
    public static double longitude;
    public PowerManager.WakeLock wakeLock;

    public GoogleApiClient.ConnectionCallbacks locationCallback = new GoogleApiClient.ConnectionCallbacks() {
        @SuppressLint("InvalidWakeLockTag")
        @Override
        public void onConnected(Bundle bundle) {

            LocationRequest mLocationRequest = new LocationRequest();
            // Updates are asked for every 20 s, but fixes arriving as often as every 100 ms are
            // also accepted.
            mLocationRequest.setInterval(20000L);
            mLocationRequest.setFastestInterval(100L);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates start only if fine or coarse location is granted. With neither, the method
            // returns early, so no wake lock is taken and the coordinates keep their old values.
            if (ContextCompat.checkSelfPermission(AttendanceLocationService.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(AttendanceLocationService.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, mLocationRequest, AttendanceLocationService.this);
            // A partial wake lock keeps the CPU running so updates continue while the screen is
            // off. Each connect callback takes a new one in place of the one held before.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
            wakeLock.acquire();
        }
        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GoogleApiClient.Builder mLocationClientBuilder
                = new GoogleApiClient.Builder(AttendanceLocationService.this);
        mLocationClientBuilder.addConnectionCallbacks(locationCallback);
        mLocationClientBuilder.addApi(LocationServices.API);
        locationClient = mLocationClientBuilder.build();
        // Connecting is asynchronous, so location updates begin only once onConnected runs.
        locationClient.connect();
    }

    @Override
    public void onDestroy() {
        // Removing the updates uses the client, so it runs before the disconnect.
        LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
        locationClient.disconnect();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces both fields and no history is kept.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
