package app.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import dtpl.wdc.app.dcbceattendance.R;

import java.util.ArrayList;

/**
 * Adapter over project names. The context is also used by row click listeners to start activities.
 */
public class ProjectListAdapter extends RecyclerView.f_2<ProjectListAdapter.ProjectViewHolder> {

    public Context context;
    public ArrayList<String> items;

    public ProjectListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public long a(int position) {
        return a(position);
    }

    @Override
    public int a() {
        return this.items.size();
    }


    /**
     * Looks up the row views once per holder. The radio group is found but not kept.
     */
    public class ProjectViewHolder extends RecyclerView.c0 {

        public TextView nameText;
        public RadioButton radioButton;

        public ProjectViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.projectnameText);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            this.radioButton = (RadioButton) view.findViewById(R.id.projectradioButton);
        }
    }
}
