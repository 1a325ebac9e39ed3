/*
 * Home screen of the attendance app. It reads the signed-in user's stored session and picks a menu
 * of two or three tiles from the designation, and each tile tap opens its own screen and closes
 * this one. On startup it prepares the local database, asking for runtime permissions first on
 * Android 6 and later. It also clears stored image and report rows once, until the marker
 * preference is set. The sync icon starts MasterSyncTask, which posts the user's district to the
 * server and stores each returned block and panchayat row locally; onResume and onRestart re-check
 * whether the district has any panchayats.
 */
package dtpl.wdc.app.dcbceattendance;

import a.b.c.t.o;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.AppUtils;
import app.DatabaseHelper;
import app.ServiceUrls;
import app.attendance.UserSessionPrefs;
import app.attendance.adapter.GridAdapter;

import core.base.shared.helper.util.ActivityUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state is held in public fields, and session is fetched again from UserSessionPrefs
 * before most uses rather than read once.
 */
public class MainActivity extends AppCompatActivity implements o {
    public UserSessionPrefs session;
    public AlertDialog progressDialog;

    /**
     * The two lists run in parallel: the title and icon at index i make grid tile i, and that
     * index is the position the click listener switches on.
     */
    public List<String> menuTitles;
    public List<Integer> menuIcons;

    public TextView userDetailsView;

    /**
     * Set by the first back press and never cleared, so every later back press finishes the
     * activity.
     */
    public Boolean exitPressed = false;

    public String[] permissions;
    /**
     * Assigned in onCreate after the menu is built; only hasNoPanchayats changes its visibility.
     */
    public ImageView syncIcon;

    // Shows the sync icon; returns true when no panchayat is stored yet for the user's district.
    public final boolean hasNoPanchayats() {
        try {

            session = UserSessionPrefs.getInstance(this);

            // With no stored district, string concatenation puts the text null inside the quotes,
            // so no row matches and the method reports true.
            Cursor cursor = DatabaseHelper.query("select PanchID from PanchayatMaster where DistId = '"
                    + (session.prefs != null ? session.prefs.getString("DistrictID", null) : null) + "'");
            // empty is true only for a non-null cursor with zero rows. A null cursor makes close()
            // below throw, and the catch then hides the icon and returns false.
            boolean empty = cursor != null && cursor.getCount() <= 0;
            syncIcon.setVisibility(View.VISIBLE);
            cursor.close();
            return empty;
        } catch (Exception ex) {
            ex.getMessage();
            syncIcon.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActivityUtils.setUp(this);

        session = UserSessionPrefs.getInstance(this);
        String designation = (session.prefs != null ? session.prefs.getString("DesigId", null) : null);
        // logout() only starts LoginActivity and calls finish(), so onCreate returns after it.
        if (designation == null) {
           logout();
           return;
        }
        // DesigId chooses the menu, compared case-insensitively: "1" gives two tiles, "2" adds
        // Report as a third, and any other value logs out.
        if ((session.prefs != null ? session.prefs.getString("DesigId", null) : null) != null) {
            if ((session.prefs != null ? session.prefs.getString("DesigId", null) : null).equalsIgnoreCase("1")) {
                menuTitles = new ArrayList<>();
                menuIcons = new ArrayList<>();

                menuTitles.add("Mark Attendance");
                menuTitles.add("Attendance History");

                menuIcons.add(R.drawable.icon_attendacne);
                menuIcons.add(R.drawable.icon_histrory);

            }
            else if ((session.prefs != null ? session.prefs.getString("DesigId", null) : null).equalsIgnoreCase("2")) {
                menuTitles = new ArrayList<>();
                menuIcons = new ArrayList<>();

                menuTitles.add("Mark Attendance");
                menuTitles.add("Attendance History");
                menuTitles.add("Report");

                menuIcons.add(R.drawable.icon_attendacne);
                menuIcons.add(R.drawable.icon_histrory);
                menuIcons.add(R.drawable.icon_report);

            }else {
                logout();
                return;
            }
        }else {
            logout();
            return;
        }
        GridAdapter adapter = new GridAdapter(this, menuTitles, menuIcons);

        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of menuTitles, so position 2 exists only for
                // designation "2". Each choice calls finish(), so this screen is not left on the
                // back stack.
                if (position == 0) {
                    startActivity(new Intent(MainActivity.this, MarkAttendanceActivity.class));
                    finish();
                } else if (position == 1) {
                    startActivity(new Intent(MainActivity.this, AtaindanceDetailActivity.class));
                    finish();

                } else if (position == 2) {
                    startActivity(new Intent(MainActivity.this, ReportActivity.class));
                    finish();

                }
            }
        });

        syncIcon=(ImageView)findViewById(R.id.iv_loal_sync);
        session = UserSessionPrefs.getInstance(MainActivity.this);
        userDetailsView = (TextView) findViewById(R.id.tv_user_details);
        // Only the welcome text goes through Html.fromHtml. The district is appended afterwards as
        // plain text, keeping the heading's styling.
        userDetailsView.setText(TextUtils.concat(Html.fromHtml("<h2>  Welcome " + (session.prefs != null ? session.prefs.getString("Name", null) : null)+ " \n\n District:  "), (session.prefs != null ? session.prefs.getString("District", null) : null)));

        // A missing district name counts as a broken session: preferences are wiped and the user
        // is sent to login before any permission or database work runs.
        if ((session.prefs != null ? session.prefs.getString("District", null) : null) == null) {
            session.clearPreferences();
            logout();
            return;
        }


        // The whole array is requested at once with request code 200, so a single request covers
        // all six permissions.
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.USE_FINGERPRINT
        };


        // On Android 6 and later, initDatabase is not called here. It runs from
        // onRequestPermissionsResult when a request was made, and from the erase block below. If
        // both checks fail, the same request is sent twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!ActivityUtils.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, permissions, 200);
            }

            if (!ActivityUtils.hasPermission(MainActivity.this, Manifest.permission.USE_FINGERPRINT)) {
                ActivityCompat.requestPermissions(this, permissions, 200);
            }


        }
        else{
            initDatabase();

        }

        // The returned boolean is ignored here; the call is made only to set the sync icon's
        // visibility.
        hasNoPanchayats();

        session = UserSessionPrefs.getInstance(this);
        // OneTimeerase works as a run-once flag: any non-empty value skips this block, and it is
        // written right after the wipe. Because logout clears every preference, the wipe runs
        // again after the next login.
        String erase = (session.prefs != null ? session.prefs.getString("OneTimeerase", null) : null);
        if (erase == null || erase.equalsIgnoreCase("")) {
            try {
                // The helper is opened before the static deleteRows calls. A failure in the
                // deletes is swallowed, and the flag is still written below.
                DatabaseHelper db = new DatabaseHelper(this);
                if (!db.isReady())
                    db.open();
                DatabaseHelper.deleteRows("ImageMaster", null);
                DatabaseHelper.deleteRows("ReportDetails", null);

            } catch (Exception e) {
                e.getMessage();
            }

            // commit() writes synchronously, so the flag is stored before initDatabase runs.
            SharedPreferences.Editor editor = session.prefs.edit();
            editor.putString("OneTimeerase", "morgan");
            editor.commit();


            // initiate a database helper which will create a db with all required schema
            try {

                initDatabase();

            } catch (Exception e) {
                e.getMessage();
            }

        }


        }

    /**
     * Clears every stored preference, not only the login keys, so the one-time erase flag is reset
     * as well. Callers return right after, because finish() does not stop the current method.
     */
    public final void logout() {
        session = UserSessionPrefs.getInstance(MainActivity.this);
        SharedPreferences.Editor edit = session.prefs.edit();
        edit.clear();
        edit.commit();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Checks connectivity first; with no network an alert is shown and no task is started.
     */
    public void onSync(View v) {
        if (AppUtils.isNetworkAvailable(this)) {
            new MasterSyncTask().execute();
        } else {
            new AppUtils(MainActivity.this).showAlert("Internet Is Not Available", null);
        }
    }

    /**
     * Called from MasterSyncTask.doInBackground, so the write happens off the main thread, one row
     * per server record, through DatabaseHelper.insertOrReplace.
     */
    public final void savePanchayat(String distid, String blockid, String blockname, String panchid, String panchname) {
        session = UserSessionPrefs.getInstance(MainActivity.this);
        ContentValues cv = new ContentValues();
        cv.put("distid", distid);
        cv.put("blockid", blockid);
        cv.put("blockname", blockname);
        cv.put("panchid", panchid);
        cv.put("panchname", panchname);
        DatabaseHelper.insertOrReplace("PanchayatMaster", cv);
    }

    /**
     * Inner class so it can set the activity's progressDialog and session fields and call
     * savePanchayat. doInBackground sends the request and saves the rows, then onPostExecute
     * parses the same reply again to choose the message.
     */
    public class MasterSyncTask extends AsyncTask<String, String, String> {
        public JSONArray masterArray;
        /**
         * Holds the request first, then is overwritten with the parsed reply in both the
         * background and UI callbacks.
         */
        public JSONObject requestJson;

        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new SpotsDialog(MainActivity.this, R.style.Custom);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... data) {
            session = UserSessionPrefs.getInstance(MainActivity.this);
            try {
                requestJson = new JSONObject();

                requestJson.put("version", AppUtils.getAppVersion(MainActivity.this));
                requestJson.put("userid", (session.prefs != null ? session.prefs.getString("UserId", null) : null));
                requestJson.put("userName", (session.prefs != null ? session.prefs.getString("email", null) : null));
                requestJson.put("districtId", (session.prefs != null ? session.prefs.getString("DistrictID", null) : null));

                // Request body fields: version, userid, userName taken from the email preference,
                // and districtId.
                response = ActivityUtils.postJson(requestJson.toString(), ServiceUrls.blockPanchayatUrl);

                if (response != null && !response.equalsIgnoreCase("")) {
                    requestJson = new JSONObject(response);
                    String statuscode = requestJson.getString("StatusCode");

                    if (statuscode.equalsIgnoreCase("200")) {
                        // master arrives as a string that holds a JSON array, hence the second
                        // parse. Rows are saved one at a time, so a bad field in row 3 leaves rows
                        // 0 to 2 stored, drops the rest, and nulls the response so no alert
                        // follows.
                        String masterString = requestJson.getString("master");
                        masterArray = new JSONArray(masterString);

                        for (int i = 0; i < masterArray.length(); i++) {

                            JSONObject jsonObject = masterArray.getJSONObject(i);
                            String distid = jsonObject.getString("distid");
                            String blockid = jsonObject.getString("blockid");
                            String blockname = jsonObject.getString("blockname");
                            String panchid = jsonObject.getString("panchid");
                            String panchname = jsonObject.getString("panchname");

                            savePanchayat(distid, blockid, blockname, panchid, panchname);


                        }

                    }
                }

            } catch (Exception exc) {
                exc.getStackTrace();
                // A reply that cannot be read is not reported as the server's success.
                response = null;
            }

            // Returns the raw reply text, not a parsed object; onPostExecute parses it itself.
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any check, so an empty or null result closes it with
            // no message.
            progressDialog.dismiss();
            try {
                if (result == null || result.equalsIgnoreCase(""))
                    return;

                requestJson = new JSONObject(result);

                // "200" shows the server's Message. "252" opens the app's store listing, falling
                // back to the web page when starting the market link throws. Any other code shows
                // a generic failure alert.
                if (requestJson.getString("StatusCode").equalsIgnoreCase("200")) {
                    new AppUtils(MainActivity.this).showAlert(requestJson.getString("Message"), null);

                } else if (requestJson.getString("StatusCode").equalsIgnoreCase("252")) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("market://details?id=dtpl.wdc.app.dcbceattendance"));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setData(Uri
                                .parse("https://play.google.com/store/apps/details?id=dtpl.wdc.app.dcbceattendance"));
                        startActivity(intent);
                    }
                } else {

                    new AppUtils(MainActivity.this).showAlert("failed to connect", null);
                }
            } catch (Exception orEx) {
                // JSON errors here are only logged; no alert is shown to the user.
                orEx.getStackTrace();
                Log.d("error MarkAttendance", orEx.getMessage().toString());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The first press arms exitPressed and, one second later, launches the home screen instead
        // of finishing, so the activity stays in the background. Any press after that finishes it.
        if (exitPressed) {
            finish();
        } else {
            exitPressed = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }, 1000L);


        }


        //Changes 'back' button action
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every tracked permission starts as granted, and only entries present in the callback
        // overwrite it. CAMERA is not in the requested array, so it keeps its default;
        // USE_FINGERPRINT is recorded but not checked.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // Initial
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);


        // Fill with results
        for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);
        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED


                ) {

            // Both branches call initDatabase, so the tables are created either way and a denial
            // only adds the toast.
            initDatabase();


        } else {
            initDatabase();

            Toast.makeText(MainActivity.this, "Some Permission is Denied", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Android calls onResume after onRestart, so a restart runs the check twice.
        hasNoPanchayats();
    }

    @Override
    public void onResume() {
        super.onResume();
        hasNoPanchayats();
    }

    /**
     * Opens the database and creates the schema. Any failure is printed and swallowed, so callers
     * cannot tell whether the tables exist.
     */
    public final void initDatabase() {

        DatabaseHelper db = new DatabaseHelper(MainActivity.this);
        try {
            db.open();
            db.createTables();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();

        }
    }

}
