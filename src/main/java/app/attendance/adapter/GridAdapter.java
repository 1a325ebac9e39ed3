package app.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dtpl.wdc.app.dcbceattendance.R;

import java.util.List;

/**
 * Labels and imageIds are paired by index and must be the same length. The item count comes from
 * labels alone.
 */
public class GridAdapter extends BaseAdapter {
    public Context context;
    public final List<String> labels;
    public final List<Integer> imageIds;

    public GridAdapter(Context cxt, List<String> labels, List<Integer> imageIds) {
        this.context = cxt;
        this.imageIds = imageIds;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid item view, or reuse an existing one, and fill it with label and image
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // Each view, new or recycled, is filled for its position.
        if (convertView == null) {

            gridView = new View(context);

            // get layout from grid_single.xml
            gridView = layoutInflater.inflate(R.layout.grid_single, null);
        } else {
            gridView = convertView;
        }

            // set value into textview
            TextView textView = (TextView) gridView
                    .findViewById(R.id.grid_text);


            // set image for this position
            ImageView imageView = (ImageView) gridView
                    .findViewById(R.id.grid_image);
            textView.setText(labels.get(position));
            // The same position indexes both lists, so a shorter imageIds list throws here.
            imageView.setImageResource(imageIds.get(position));

        return gridView;
    }

}
