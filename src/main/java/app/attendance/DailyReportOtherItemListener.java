package app.attendance;

import android.view.View;
import android.widget.AdapterView;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;
import dtpl.wdc.app.dcbceattendance.R;

public class DailyReportOtherItemListener implements AdapterView.OnItemSelectedListener  {
    public final DailyReportActivity activity;
    public DailyReportOtherItemListener(DailyReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The placeholder entry does nothing. An entry matching the "other" string, ignoring case,
     * shows the free-text input; any other entry hides and clears it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        if (!item.equalsIgnoreCase(activity.getString(R.string.select))){
            if (item.equalsIgnoreCase(activity.getString(R.string.other))){
                activity.et_other_activity.setVisibility(View.VISIBLE);
            } else {
                activity.et_other_activity.setVisibility(View.GONE);
                activity.et_other_activity.setText("");
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
