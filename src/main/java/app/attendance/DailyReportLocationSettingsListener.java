package app.attendance;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;

/**
 * Prompts the user to fix location settings; the outcome comes back to the stored activity under
 * request code 199.
 */
public class DailyReportLocationSettingsListener implements c.b.b.a.i.g.f_2 {
    public final DailyReportActivity activity;

    public DailyReportLocationSettingsListener(DailyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.b.a.i.g.e_2 locationSettingsResult) {
        final Status status = ((c.b.b.a.o.f_2) locationSettingsResult).c_4;
        // 6: the user has to resolve the location settings
        if (status.c_4 == 6) {
            // If the prompt cannot be launched, the failure is swallowed: no dialog appears and
            // nothing else changes.
            try {
                // Let the user resolve the settings, request code 199.
                status.a(activity, 199);
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }
}
