package app.attendance;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import c.b.b.a.n.i2;

import com.google.android.gms.location.LocationRequest;

import java.util.LinkedList;

/**
 * Background service that keeps the latest location in static fields, which other classes read and
 * write directly.
 */
public class AttendanceLocationService extends Service implements c.b.b.a.o.c_2 {

    public c.b.b.a.i.g.b_2 locationClient;
    public static double latitude;
    public static double longitude;
    public PowerManager.WakeLock wakeLock;

    public AttendanceLocationService() {
        new LinkedList<Location>();
    }

    public c.b.b.a.i.g.b_2.b_3 locationCallback = new c.b.b.a.i.g.b_2.b_3() {
        @SuppressLint("InvalidWakeLockTag")
        @Override
        public void a(Bundle bundle) {

            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.b(20000L);
            mLocationRequest.a(100L);
            mLocationRequest.a(100);
            // Updates are requested only when fine or coarse location is granted. With neither, it
            // returns before any wake lock is taken.
            if (a.b.g.b.b_2.a(AttendanceLocationService.this, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && a.b.g.b.b_2.a(AttendanceLocationService.this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            ((i2) c.b.b.a.o.d_2.d).a(locationClient, mLocationRequest, AttendanceLocationService.this);
            // A partial wake lock keeps the CPU running so updates continue while the screen is
            // off. It is acquired on each connect callback.
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
            wakeLock.acquire();
        }
        @Override
        public void a(int i) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.b.b.a.i.g.b_2.a_2 mLocationClientBuilder
                = new c.b.b.a.i.g.b_2.a_2(AttendanceLocationService.this);
        mLocationClientBuilder.a(locationCallback);
        mLocationClientBuilder.a(c.b.b.a.o.d_2.c_4);
        locationClient = mLocationClientBuilder.a();
        locationClient.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each update overwrites the shared coordinates, so readers only ever see the latest fix.
     */
    public void a(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
