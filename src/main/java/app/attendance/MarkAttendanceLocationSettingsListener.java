/*
 * Handles the location settings check for the attendance screen. When the settings need a change
 * the user can make, it opens the system resolution dialog on the activity, and the result comes
 * back to that activity with request code 199. It ignores every other status code.
 */
package app.attendance;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceLocationSettingsListener implements ResultCallback<LocationSettingsResult> {
    public final MarkAttendanceActivity activity;
    public MarkAttendanceLocationSettingsListener(MarkAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED leads to a prompt. If the resolution intent cannot be sent, the
        // exception is swallowed and the screen goes on with its current settings.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // Let the user resolve the settings, request code 199.
                status.startResolutionForResult(activity, 199);
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }
}
