/*
 * Dialog button handler that closes the attendance screen by finishing its activity, whatever
 * button id it is passed.
 */
package app.attendance;

import android.content.DialogInterface;

import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceCancelListener implements DialogInterface.OnClickListener {
    public final MarkAttendanceActivity activity;

    public MarkAttendanceCancelListener(MarkAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.activity.finish();
    }
}
