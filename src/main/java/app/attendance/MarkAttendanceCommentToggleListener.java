/*
 * Switches the attendance screen between a plain punch and a submission with a comment, by
 * changing the remarks field and the button label.
 */
package app.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import dtpl.wdc.app.dcbceattendance.MarkAttendanceActivity;

public class MarkAttendanceCommentToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MarkAttendanceActivity activity;

    public MarkAttendanceCommentToggleListener(MarkAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // When checked, the remarks are hidden and cleared so no old comment goes out, and the
        // button reads Punch. When unchecked, the remarks are shown with a hint and the button
        // reads Submit.
        if (checked) {
            this.activity.remarks.setVisibility(View.GONE);
            this.activity.remarks.setText("");
            this.activity.btn_markAttendance.setText("Punch");
            return;
        }
        this.activity.remarks.setHint("Enter your comment");
        this.activity.remarks.setVisibility(View.VISIBLE);
        this.activity.btn_markAttendance.setText("Submit");
    }
}
