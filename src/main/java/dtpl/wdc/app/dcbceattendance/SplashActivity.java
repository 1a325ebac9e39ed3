/*
 * Shows the splash screen, asks for runtime permissions if needed, creates the local database
 * tables, then after a two-second delay opens the main or login screen. On Android M and above, a
 * missing storage write permission triggers a request for all six permissions, and
 * onRequestPermissionsResult continues from there; otherwise onCreate goes straight on. Both paths
 * run initDatabase and then scheduleNextScreen, which posts openNextScreen. openNextScreen chooses
 * the screen from the saved token and does nothing but alert when there is no network.
 */
package dtpl.wdc.app.dcbceattendance;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import core.base.shared.helper.util.ActivityUtils;

import app.AppUtils;
import app.DatabaseHelper;
import app.attendance.UserSessionPrefs;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity
{

    public String[] permissions;

    /**
     * *Initialisation of Activity*
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ProgressBar progressBar = findViewById(R.id.progressBar);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the storage write permission decides whether to ask; if it is already granted,
            // the others are not requested here even if they are missing.
            if (!ActivityUtils.hasPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The request covers all six permissions at once; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 200);

            } else {
                initDatabase();
                scheduleNextScreen();

            }
        } else {
            initDatabase();
            scheduleNextScreen();

        }

    }
    public void openNextScreen(){
        // Without network the splash stays open behind the alert, and nothing schedules another
        // attempt.
        if (AppUtils.isNetworkAvailable(this)) {
            UserSessionPrefs session = UserSessionPrefs.getInstance(this);
            String token = (session.prefs != null) ? session.prefs.getString("token", null) : null;
            // A non-empty saved token counts as logged in and goes to MainActivity; a missing or
            // empty token goes to LoginActivity.
            if (token != null && !token.equalsIgnoreCase("")) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
            }
            // Finishing the splash keeps Back from returning to it.
            finish();

        }
        else
        {
            new AppUtils(SplashActivity.this).showAlert("Internet not Available", null);
        }
    }

    public final void initDatabase() {
        DatabaseHelper handler = new DatabaseHelper(this);
        try {
            // Errors from open or createTables are printed and swallowed, so startup goes on even
            // if the tables weren't made.
            handler.open();
            handler.createTables();
        }catch(Exception e){
            e.printStackTrace();
            String error = e.getMessage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        // Fill with results
        for (int i = 0; i < permissions.length; i++) {
            // Assumes grantResults lines up index for index with permissions, as the framework
            // delivers them.
            perms.put(permissions[i], grantResults[i]);
        }
        // READ_EXTERNAL_STORAGE is requested but not part of this check.
        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            // All Permissions Granted
            initDatabase();
        } else {
            // The database is the app's own, so its tables are created even when a permission is
            // denied.
            initDatabase();
            Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
        }
        // Proceeds even when a permission is denied.
        scheduleNextScreen();
    }

    public final void scheduleNextScreen() {
        Handler handler = new Handler();
        // open the next screen after 2 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }

        }, 2000);
    }
}
