/*
 * Shows a list of project names in a RecyclerView, one row per string. Each bind puts the name
 * into the row and attaches a GridItemClickListener that carries this adapter and the row's
 * position. Clicking that listener reads the name back from items by position and opens the daily
 * report screen. Changes to items show only after the adapter is notified.
 */
package app.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import dtpl.wdc.app.dcbceattendance.R;

import java.util.ArrayList;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {

    public Context context;
    public ArrayList<String> items;

    public ProjectListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The position is used as the id, so ids move when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against its parent without being attached, so it takes the
        // RecyclerView's layout params, and the RecyclerView attaches it itself.
        return new ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.project_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        holder.nameText.setText(items.get(position));
        // A new listener is created on each bind and captures this position. When a holder is
        // recycled and bound again, the old listener is replaced.
        holder.radioButton.setOnClickListener(new GridItemClickListener(this, position));
    }


    /**
     * Caches the name text and radio button of a row so each bind skips the view lookups.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {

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
