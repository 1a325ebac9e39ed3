package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * App-wide helpers: alerts on the given activity, network and version checks, time texts and
 * bitmap scaling.
 */
public class AppUtils {
    public final Activity activity;

    public AppUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message with an OK button; okListener may be null.
     */
    public void showAlert(String message, DialogInterface.OnClickListener okListener) {
        // The dialog is built on the activity given at construction, so that activity's window
        // must still be showing. A null listener still closes the dialog on OK.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", okListener).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager gives null. A network that exists but is still
        // connecting also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            // Any failure, such as a package the manager does not know, gives "" instead of
            // throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first address of an interface that is up and not loopback, IPv4 or IPv6 as asked; ""
     * when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The instanceof result is compared with the flag. True keeps only
                    // Inet4Address entries; false keeps every other address type.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return "";
    }

    public static String getTimeText() {
        // hh with a gives a 12-hour clock, so 17:40 shows as 05:40 PM. It uses the device's
        // default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String currentTimestamp() {
        // HH is the 24-hour clock and SSS adds milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /**
     * FIT scales the bitmap to fit inside width x height keeping its shape; CROP fills width x
     * height and crops the overflow evenly. The result is a new, mutable bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height, ScaleMode mode) {
        float widthScale = (float) width / source.getWidth();
        float heightScale = (float) height / source.getHeight();
        // FIT takes the smaller factor so both sides fit; CROP takes the larger so both sides
        // cover. For 200x100 into 100x100 the factors are 0.5 and 1: FIT gives 100x50, and CROP
        // draws 200x100 into a 100x100 bitmap.
        float scale = mode == ScaleMode.FIT ? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
        float scaledWidth = source.getWidth() * scale;
        float scaledHeight = source.getHeight() * scale;
        int outWidth = mode == ScaleMode.FIT ? Math.round(scaledWidth) : width;
        int outHeight = mode == ScaleMode.FIT ? Math.round(scaledHeight) : height;
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // For FIT the offsets are only rounding remainders under a pixel. For CROP they are
        // negative and split the overflow evenly, so the 200-wide CROP above starts at left -50.
        float left = (outWidth - scaledWidth) / 2;
        float top = (outHeight - scaledHeight) / 2;
        // FILTER_BITMAP_FLAG smooths the image while it is scaled.
        new Canvas(result).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
