/*
 * Dialog confirm handler that asks the attendance activity to sync its pending logs. It ignores
 * the dialog and the button id.
 */
package app.attendance;

import android.content.DialogInterface;

import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceConfirmListener implements DialogInterface.OnClickListener{
    public final MarkAttendanceActivity activity;

    public MarkAttendanceConfirmListener(MarkAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.activity.syncPendingLogs();
    }
}
