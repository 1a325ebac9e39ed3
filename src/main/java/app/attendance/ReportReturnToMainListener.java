/*
 * Dialog button handler, built from a report upload task, that opens the main screen and then
 * finishes the report activity held by that task, so Back does not return to the report.
 */
package app.attendance;

import android.content.DialogInterface;
import android.content.Intent;

import dtpl.wdc.app.dcbceattendance.MainActivity;
import dtpl.wdc.app.dcbceattendance.ReportActivity;

public class ReportReturnToMainListener implements DialogInterface.OnClickListener{
    public final ReportActivity.ReportUploadTask reportOwner;
    public ReportReturnToMainListener(ReportActivity.ReportUploadTask reportUploadTask) {
        this.reportOwner = reportUploadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.reportOwner.reportActivity.startActivity(new Intent(this.reportOwner.reportActivity, MainActivity.class));
        this.reportOwner.reportActivity.finish();
    }
}
