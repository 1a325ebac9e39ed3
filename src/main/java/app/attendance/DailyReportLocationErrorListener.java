/*
 * Logs the error code when the Play Services connection for the daily report screen fails. The
 * activity argument is not kept, and nothing tries to recover.
 */
package app.attendance;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;

public class DailyReportLocationErrorListener implements GoogleApiClient.OnConnectionFailedListener {

    public DailyReportLocationErrorListener(DailyReportActivity activity) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("Location error ", result.getErrorCode()+"");
    }
}
