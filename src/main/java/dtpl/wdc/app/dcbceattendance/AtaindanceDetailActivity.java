/*
 * Shows the signed-in user's attendance history as a list. onCreate binds an adapter to the
 * records list and starts HistoryTask only when a network is available. The task shows a blocking
 * progress dialog, posts the user id, user name and app version as JSON on a background thread,
 * then parses the reply on the main thread and refreshes the adapter. A failure to send or parse
 * ends in a "Failed to connect" alert, and a reply whose StatusCode is not 200 shows its Message
 * instead.
 */
package dtpl.wdc.app.dcbceattendance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import app.AppUtils;
import app.AttendanceAdapter;
import app.AttendanceRecord;
import app.ServiceUrls;
import app.attendance.UserSessionPrefs;

import core.base.shared.helper.util.ActivityUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance history: posts the signed-in user to the history service and lists one row a day,
 * with the day's first time in and last time out.
 */
public class AtaindanceDetailActivity extends AppCompatActivity {
    public ListView listView;
    /**
     * Shared with the adapter: onPostExecute appends to this same list and then notifies the
     * adapter, so assigning a new list object would detach it from the view.
     */
    public ArrayList<AttendanceRecord> records = new ArrayList<>();
    public AttendanceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        ActivityUtils.setUp(this);
        listView = (ListView) findViewById(R.id.lv_attendance);
        adapter = new AttendanceAdapter(this, records);
        listView.setAdapter(adapter);
        if (AppUtils.isNetworkAvailable(this)) {
            new HistoryTask().execute();
        } else {
            // Without a network no request is made and the list stays empty.
            new AppUtils(this).showAlert("Internet Is Not Available", null);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the menu is then started explicitly, so going back lands on
        // MainActivity.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public class HistoryTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtaindanceDetailActivity.this);
            progressDialog.setMessage("Loading History ...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            UserSessionPrefs session = UserSessionPrefs.getInstance(AtaindanceDetailActivity.this);
            try {
                JSONObject request = new JSONObject();
                // A missing preference gives null, and org.json drops a key that is put with a
                // null value, so the request then lacks that field.
                request.put("userid", session.prefs.getString("UserId", null));
                request.put("userName", session.prefs.getString("email", null));
                request.put("version", AppUtils.getAppVersion(AtaindanceDetailActivity.this));
                return ActivityUtils.postJson(request.toString(), ServiceUrls.historyUrl);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                JSONObject reply = new JSONObject(result);
                // StatusCode is read as a string and compared without regard to case, so a numeric
                // 200 also passes. For example, an unknown user id gets a reply whose Message,
                // such as "Invalid user", is shown instead of rows.
                if (!reply.getString("StatusCode").equalsIgnoreCase("200")) {
                    new AppUtils(AtaindanceDetailActivity.this).showAlert(reply.getString("Message"), null);
                    return;
                }
                JSONArray history = reply.getJSONArray("history");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject day = history.getJSONObject(i);
                    AttendanceRecord record = new AttendanceRecord();
                    record.date = day.getString("date");
                    record.inTime = day.getString("inTime");
                    record.outTime = day.getString("outTime");
                    records.add(record);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                new AppUtils(AtaindanceDetailActivity.this).showAlert("Failed to connect", null);
            }
        }
    }
}
