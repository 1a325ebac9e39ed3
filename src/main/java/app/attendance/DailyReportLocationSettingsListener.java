/*
 * Handles the location settings check for the daily report screen. When the settings need a change
 * the user can make, it opens the system resolution dialog on the activity, and the answer comes
 * back to that activity with request code 199. It ignores every other status.
 */
package app.attendance;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;

public class DailyReportLocationSettingsListener implements ResultCallback<LocationSettingsResult> {
    public final DailyReportActivity activity;

    public DailyReportLocationSettingsListener(DailyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED can be fixed by the user. Success and settings that cannot be
        // changed both fall through with no action.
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
