/*
 * Copies each received coordinate into the attendance screen's static fields. It also copies it
 * into the background service's shared fields when the fix looks real.
 */
package app.attendance;

import android.util.Log;

import app.Coordinate;
import app.LocationCallback;
import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceLocationListener implements LocationCallback {

    public MarkAttendanceLocationListener(MarkAttendanceActivity activity) {
    }

    @Override
    public void onLocation(Coordinate coordinate) {
        Log.d("Location", "my location is "+coordinate.toString());
        MarkAttendanceActivity.latitude = coordinate.latitude;
        MarkAttendanceActivity.longitude = coordinate.longitude;
        // A latitude of exactly 0 counts as no fix. For example, (0.0, 77.5) updates only the
        // activity and leaves the service's values unchanged.
        if(MarkAttendanceActivity.latitude !=0){
            AttendanceLocationService.latitude = MarkAttendanceActivity.latitude;
            AttendanceLocationService.longitude = MarkAttendanceActivity.longitude;
        }
    }
}
