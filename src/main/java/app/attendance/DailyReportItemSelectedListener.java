/*
 * Handles a selection in the block spinner on the daily report screen. The chosen text is turned
 * into a block id through the activity, and the activity then loads that block's panchayats.
 */
package app.attendance;

import android.view.View;
import android.widget.AdapterView;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;
import dtpl.wdc.app.dcbceattendance.R;

public class DailyReportItemSelectedListener implements AdapterView.OnItemSelectedListener  {
    public final DailyReportActivity activity;
    public DailyReportItemSelectedListener(DailyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        // The placeholder entry, compared ignoring case, loads nothing.
        if (!item.equalsIgnoreCase(activity.getString(R.string.select))){
            activity.loadPanchayats(activity.getBlockIdByName(item));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
