/*
 * Takes each coordinate it receives, logs it, and copies it into the login screen's static
 * latitude and longitude. The activity argument is not stored.
 */
package app.attendance;

import android.util.Log;

import app.Coordinate;
import app.LocationCallback;
import dtpl.wdc.app.dcbceattendance.LoginActivity;

public class LoginLocationListener implements LocationCallback{
    public LoginLocationListener(LoginActivity loginActivity) {

    }

    @Override
    public void onLocation(Coordinate coordinate) {
        Log.d("Location", "my location is "+coordinate.toString());
        LoginActivity.latitude = coordinate.latitude;
        LoginActivity.longitude = coordinate.longitude;
    }
}
