/*
 * Static helpers for the screens that keep no state of their own. postJson blocks until the whole
 * reply is read, so it belongs off the main thread, as in the history screen's background task.
 * requestLocation reports through a callback: at once when a last GPS fix exists, otherwise later
 * on the main looper.
 */
package core.base.shared.helper.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.Coordinate;
import app.LocationCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helpers the screens share: screen setup, permission checks, JSON posts and a one-off location.
 */
public class ActivityUtils {

    /**
     * Holds the screen in portrait.
     */
    public static void setUp(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Any result other than granted gives false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts the JSON text to the url and returns the reply body; an error reply's body is
     * returned the same way.
     */
    public static String postJson(String json, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Waits up to 30 s to connect and 60 s between reads; a timeout or network failure
            // throws out of this method, and the finally block still disconnects.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and up carry their body on the error stream, which can be null; the
            // loop below then reads nothing and an empty string is returned.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the copy; the whole body is
            // buffered before it is decoded as UTF-8.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reports the platform's last known GPS fix at once, else the next one.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation(Activity activity, final LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Needs the location permission, which this method does not check. No age check is made,
        // so a stored fix of any age is reported as current.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            // Coordinate takes longitude first, then latitude.
            callback.onLocation(new Coordinate(last.getLongitude(), last.getLatitude()));
            return;
        }
        // Only one update is delivered, and its listener runs on the main looper whatever thread
        // made the request.
        manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(new Coordinate(location.getLongitude(), location.getLatitude()));
            }
        }, Looper.getMainLooper());
    }
}
