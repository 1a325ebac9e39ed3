/*
 * Click handler for a project's radio button. It records the project name as the daily report
 * title and opens the daily report screen.
 */
package app.attendance.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import dtpl.wdc.app.dcbceattendance.DailyReportActivity;

public class GridItemClickListener implements View.OnClickListener {

    public final ProjectListAdapter adapter;
    public final int position;

    public GridItemClickListener(ProjectListAdapter projectListAdapter, int position) {
        this.adapter = projectListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RadioButton radioButton = (RadioButton) view;
        try{
        // The button is unchecked straight away so it does not stay selected in the list.
        radioButton.setChecked(false);
        Intent myIntent;

            // The title goes through a static field and must be set before the activity starts,
            // because that is when the new screen reads it.
            DailyReportActivity.activityTitle = adapter.items.get(this.position);
            myIntent = new Intent(this.adapter.context, DailyReportActivity.class);
            adapter.context.startActivity(myIntent);
        }
        catch (Exception e){
          e.printStackTrace();
        }


    }
}
