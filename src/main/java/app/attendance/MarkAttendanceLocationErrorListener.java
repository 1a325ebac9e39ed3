package app.attendance;

import android.util.Log;

import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceLocationErrorListener implements c.b.b.a.i.g.b_2.c_2 {
    public MarkAttendanceLocationErrorListener(MarkAttendanceActivity activity) {
    }

    /**
     * Only logs the failure; the activity passed to the constructor is not kept.
     */
    @Override
    public void a(c.b.b.a.i.a_2 result) {
        Log.d("Location error ", result.c_4+"");
    }
}
