/*
 * Supplies AttendanceRecord rows to a list view. Each row is inflated from atr_list once and
 * reused afterwards, then filled with the record's date, in time and out time.
 */
package app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dtpl.wdc.app.dcbceattendance.R;

import java.util.ArrayList;

public class AttendanceAdapter extends ArrayAdapter<AttendanceRecord> {
	public Activity activity;
	public ArrayList<AttendanceRecord> records;

	public AttendanceAdapter(Activity activity, ArrayList<AttendanceRecord> records) {

		// Resource id 0 is passed because getView inflates its own layout, so the base class never
		// builds rows itself.
		super(activity, 0, records);
		this.activity = activity;
		this.records = records;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.atr_list, null);
		}

		AttendanceRecord item = records.get(position);

		// A null record leaves the view untouched, so a recycled row keeps whatever text it last
		// showed.
		if (item != null) {



			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			TextView tv_inTime = (TextView) view.findViewById(R.id.tv_inTime);
			TextView tv_outTime = (TextView) view.findViewById(R.id.tv_outTime);
			LinearLayout ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
String rowIndex = (position + 1) + "";

			tv_date.setText(item.date);
			tv_inTime.setText(item.inTime);
			tv_outTime.setText(item.outTime);
		}

		return view;
	}
}
