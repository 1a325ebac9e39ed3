/*
 * Lists the fixed set of report activity types and, on Save, sends every pending report row with
 * its not-yet-uploaded images to the server in one JSON post, then marks those rows uploaded.
 * onCreate fills the RecyclerView from a hard-coded list of titles and wires the save button to
 * start a ReportUploadTask. The task runs in three steps: onPreExecute shows a progress dialog,
 * doInBackground reads ReportDetails and ImageMaster and posts the payload, and onPostExecute
 * reads the reply and updates both tables. doInBackground sets the activity's session and dbHelper
 * fields and the task's observationIds, and onPostExecute reads all three, so it depends on that
 * step having run first.
 */
package dtpl.wdc.app.dcbceattendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import core.base.shared.helper.util.ActivityUtils;

import app.AppUtils;
import app.DatabaseHelper;
import app.ServiceUrls;
import app.attendance.ReportReturnToMainListener;
import app.attendance.UserSessionPrefs;
import app.attendance.adapter.ProjectListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Set by ReportUploadTask.doInBackground and read again in onPostExecute to get the UserId for
     * the ImageMaster updates.
     */
    public UserSessionPrefs session;
    public Button saveButton;
    /**
     * Replaced by an opened instance in doInBackground; onPostExecute runs its update queries
     * through whatever instance that step left here.
     */
    public DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        final Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActivityUtils.setUp(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setTitle("Report");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going up starts a fresh MainActivity and finishes this screen instead of
                // returning to an earlier one.
                Intent i = new Intent(ReportActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        saveButton=(Button)findViewById(R.id.btn_save);
        recyclerView=(RecyclerView)findViewById(R.id.my_recycler_view);
        // This local helper is only opened here; queries go through the dbHelper field.
        DatabaseHelper databaseHelper =new DatabaseHelper(this);
        if(!databaseHelper.isReady()) {
            databaseHelper.open();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // The adapter shows these titles in the order they are added.
        ArrayList<String> data= new ArrayList<>();
        data.add("Adolescent Group Meetings");
        data.add("Liasion Meeting for formation of Task Force");
        data.add("Task force Meeting");
        data.add("Meeting with FLFs");
        data.add("Meeting with SHG members");
        data.add("Community Meeting in Mahadalit Tola");
        data.add("Meeting with Teachers");
        data.add("School Visited");
        data.add("Meeting with Elected Representatives : Mukhiya, Sarpanch, Ward Members");
        data.add("Meeting with officials");
        data.add("Awareness Activities");
        ProjectListAdapter adapter = new ProjectListAdapter(ReportActivity.this, data);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can run only once, so each tap creates a new task.
                new ReportUploadTask().execute();

            }
        });
              // Created here unopened; doInBackground replaces it with an opened helper before any
              // query is run.
              dbHelper = new DatabaseHelper(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also leads to a fresh MainActivity rather than only closing this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    public void onUpload(View view) {

    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. O'Brien
     * becomes O''Brien; String.valueOf turns null into the text "null".
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }
    public class ReportUploadTask extends AsyncTask<String, String, String> {
        public final ReportActivity reportActivity = ReportActivity.this;
        /**
         * Filled with each ObservationID read in doInBackground so onPostExecute can flag the
         * matching ImageMaster rows once the server accepts the upload.
         */
        public final ArrayList<String> observationIds = new ArrayList<>();

        public JSONObject job, rowData;
        public JSONArray jsonArray,itemArray;
        /**
         * Starts empty and stays empty if anything fails before the post, which onPostExecute
         * reports as a failure.
         */
        public String response="";
        public String observationId ="";
        public ProgressDialog progressDialog;
        @Override
        public String doInBackground(String... strings) {
            session = UserSessionPrefs.getInstance(ReportActivity.this);
            try {
                dbHelper = new DatabaseHelper(ReportActivity.this);
                if (!dbHelper.isReady()) {
                    dbHelper.open();
                }
                job = new JSONObject();
                jsonArray = new JSONArray();
                rowData = new JSONObject();

                // Only rows still marked 'pending' are sent; a successful reply moves them to
                // 'uploaded', so they are not sent again.
                String query = "Select * from ReportDetails  Where isuploaded = 'pending'";
                Cursor c = dbHelper.query(query);
                if (c != null && c.getCount() > 0) {

                    // Runs getCount passes, advancing the cursor with moveToNext at the end of
                    // each pass.
                    for (int i = 0; i < c.getCount(); i++) {
                        rowData = new JSONObject();
                        observationId = c.getString(c.getColumnIndex("ObservationID"));
                        observationIds.add(observationId);
                        String blockId = c.getString(c.getColumnIndex("blockId"));
                        String blockName = c.getString(c.getColumnIndex("blockName"));
                        String panchayatId = c.getString(c.getColumnIndex("panchayatId"));
                        String panchayatName = c.getString(c.getColumnIndex("panchayatName"));
                        String activity = c.getString(c.getColumnIndex("activity"));
                        String otheractivity = c.getString(c.getColumnIndex("otheractivity"));
                        String placeName = c.getString(c.getColumnIndex("placeName"));
                        String participants = c.getString(c.getColumnIndex("participants"));
                        String remark = c.getString(c.getColumnIndex("remark"));
                        String isUploaded = c.getString(c.getColumnIndex("isuploaded"));
                        String created = c.getString(c.getColumnIndex("createdDatetime"));

                        // The row's ObservationID goes out under the key activityName.
                        rowData.put("activityName", observationId);
                        rowData.put("blockId", blockId);
                        rowData.put("blockName", blockName);
                        rowData.put("panchayatId", panchayatId);
                        rowData.put("panchayatName", panchayatName);
                        // A null or empty column goes out as JSON null rather than an empty
                        // string; for example, remark "" is sent as null.
                        rowData.put("activity", (activity==null  || activity.equalsIgnoreCase("")) ? JSONObject.NULL : activity);
                        rowData.put("otheractivity", (otheractivity==null  || otheractivity.equalsIgnoreCase("")) ? JSONObject.NULL : otheractivity);
                        rowData.put("placeName", (placeName ==null  || placeName.equalsIgnoreCase("")) ? JSONObject.NULL : placeName);
                        rowData.put("participants", (participants==null  || participants.equalsIgnoreCase("")) ? JSONObject.NULL : participants);
                        rowData.put("remark", (remark==null  || remark.equalsIgnoreCase("")) ? JSONObject.NULL : remark);
                        rowData.put("createdDatetime", (created==null  || created.equalsIgnoreCase("")) ? JSONObject.NULL : created);

                        itemArray = new JSONArray();
                        // Picks this user's images for the current observation that are still
                        // marked 'false'; a missing UserId pref gives the literal text "null" in
                        // the query.
                        String query1 = "Select * from ImageMaster  Where  userid = '" + escapeLiteral(session.prefs != null ? session.prefs.getString("UserId", null) : null) + "' and isuploaded = 'false' and ObservationID = '" + escapeLiteral(observationId) + "'";
                        Cursor c1 = dbHelper.query(query1);
                        if (c1 != null && c1.getCount() > 0) {
                            for (int j = 0; j < c1.getCount(); j++) {
                                job = new JSONObject();
                                String filename = c1.getString(c1.getColumnIndex("ImagePath"));
                                // decodeFile returns null for a missing or unreadable file; that
                                // image is left out and the report goes without it.
                                Bitmap bmp = BitmapFactory.decodeFile(filename);
                                if (bmp == null) {
                                    c1.moveToNext();
                                    continue;
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encodes each image as JPEG at quality 60, then Base64.DEFAULT
                                // turns the bytes into text with line breaks inserted.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                byte[] imageBytes = baos.toByteArray();
                                String imageArray = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                                JSONObject jobItems = new JSONObject();
                                jobItems.put("ImagePath", imageArray);
                                jobItems.put("Longitude", c1.getString(c1.getColumnIndex("Longitude")));
                                jobItems.put("Latitude", c1.getString(c1.getColumnIndex("Latitude")));
                                jobItems.put("createdDatetime", c1.getString(c1.getColumnIndex("createdDatetime")));

                                itemArray.put(jobItems);
                                c1.moveToNext();
                            }


                        }
                        c1.close();
                        // An observation with no readable pending images still goes out, with an
                        // empty images array.
                        rowData.put("images", itemArray);
                        jsonArray.put(rowData);
                        c.moveToNext();

                    }
                    c.close();
                }
                c.close();

                // The payload holds the report array plus the user id, email, app version and
                // upload date.
                job.put("report", jsonArray);
                job.put("userid", session.prefs != null ? session.prefs.getString("UserId", null) : null);
                job.put("userName", session.prefs != null ? session.prefs.getString("email", null) : null);
                job.put("version", AppUtils.getAppVersion(ReportActivity.this));
                job.put("uploadedDate", AppUtils.getCurrentDate());


                // The server reply body becomes the task's result and is handed to onPostExecute.
                response = ActivityUtils.postJson(job.toString(), ServiceUrls.saveDetailsUrl);
            } catch (Exception e) {
                String error = e.getMessage();
                Log.e("ReportUpload", "upload failed", e);
            }

            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the dialog shown in onPreExecute before any reply is handled.
            progressDialog.dismiss();

            try {
                if (s != null) {
                    if (!s.equalsIgnoreCase("")) {
                        Log.d("status code", s);

                        rowData = new JSONObject(s);

                        // getString throws if StatusCode or Message is missing, which lands in the
                        // catch below.
                        String statusCode = rowData.getString("StatusCode");
                        String returnMsg = rowData.getString("Message");
                        // The status is compared as text, so only the string "200" counts as
                        // success.
                        if (statusCode.equalsIgnoreCase("200")) {
                            String panchayatIds = rowData.getString("panchayatId");
                            // The reply lists panchayat ids as one comma-separated string; for
                            // "12,15" two updates run, each limited to rows still 'pending' for
                            // that panchayat.
                            String[] panchayatIdList= panchayatIds.split(",");
                            for(String id : panchayatIdList) {
                                String query1 = "update ReportDetails set isuploaded = 'uploaded' where  isuploaded = 'pending' and panchayatId ='" + id.replace("'", "''") + "' ";
                                dbHelper.query(query1);
                            }
                                // The images of every observation read in doInBackground are flagged
                                // uploaded, as they all went out with this upload.
                                for (String sentObservationId : observationIds) {
                                    String query2 = "update ImageMaster set   isuploaded = 'true' Where userid = '" + escapeLiteral(session.prefs != null ? session.prefs.getString("UserId", null) : null) + "' and isuploaded = 'false' and ObservationID = '" + escapeLiteral(sentObservationId) + "'";
                                    dbHelper.query(query2);
                                }

                                AlertDialog.Builder dialog = new AlertDialog.Builder(ReportActivity.this);
                                // The Ok button is handled by ReportReturnToMainListener, which is
                                // given this task; setCancelable(false) keeps the dialog from
                                // closing on Back.
                                dialog.setMessage("Successfully Uploaded your details.").setPositiveButton("Ok", new ReportReturnToMainListener(ReportUploadTask.this));
                                AlertDialog alert2 = dialog.create();
                                alert2.show();
                                alert2.setCancelable(false);


                        } else {
                            // Any other status shows the server's own Message, and the local rows
                            // stay pending.
                            new AppUtils(ReportActivity.this).showAlert(rowData.getString("Message"), null);

                        }

                    } else {
                        new AppUtils(ReportActivity.this).showAlert("Failed.. Please try Again.", null);

                    }
                } else {
                    new AppUtils(ReportActivity.this).showAlert("Failed.. Please try Again.", null);
                }
            } catch (Exception e) {
                String error = e.getMessage();
                new AppUtils(ReportActivity.this).showAlert("Failed.. Please try Again.", null);
            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled, so the user can't dismiss it while the upload runs.
            progressDialog = new ProgressDialog(ReportActivity.this);
            progressDialog.setMessage("Uploading Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
