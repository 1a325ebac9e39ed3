/*
 * Holds one process-wide wrapper around the private "ADSSUSER_DETAILS" preferences, with a call
 * that wipes every stored key.
 */
package app.attendance;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionPrefs {

    public static UserSessionPrefs instance;

    public SharedPreferences prefs;

    public UserSessionPrefs(Context context) {
        prefs = context.getSharedPreferences("ADSSUSER_DETAILS", Context.MODE_PRIVATE);
    }

    public static UserSessionPrefs getInstance(Context context) {
        // The wrapper is created lazily on the first call. After that, any context passed in is
        // ignored.
        if (instance == null) {
            instance = new UserSessionPrefs(context);
        }

        return instance;
    }

    public void clearPreferences() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        // commit writes at once, before the method returns.
        edit.commit();
    }
}
