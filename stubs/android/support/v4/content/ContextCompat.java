// Stand-in for the Android support library's ContextCompat: hands the permission check on to the platform.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

  public static int checkSelfPermission(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }
}
