/*
 * Asks for one runtime permission and runs the callback once it is held. If the permission is
 * already granted, the callback is called at once; otherwise a PendingRequest is queued and the
 * system dialog is shown with its code. The result must be passed to onRequestPermissionsResult,
 * which removes the matching entry and fires the callback only if all results are granted.
 */
package f.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionRequester {

  /////////////////////////////////////////////////////////////////////////////////////////////////

  public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

  /////////////////////////////////////////////////////////////////////////////////////////////////

  public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {

    String [] permissions = new String[] { permission };

    // A null callback makes the call do nothing, not even show the request.
    if (callback != null) {

      boolean isAllGranted = true;

      for (String permissionName : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
          isAllGranted = false;
          break;
        }
      }

      if (isAllGranted) {

        callback.permissionGranted();

        return;

      } else {

        PendingRequest request = new PendingRequest(
            new ArrayList<>(Arrays.asList(permissions)),
            callback
        );

        // Queued before asking, so the answer can be matched by its code.
        pendingRequests.add(request);

        ActivityCompat.requestPermissions(activity, permissions, request.requestCode);

      }

    }

  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Hands the user's answer to the queued request with that code; its callback runs only when
   * every permission was granted.
   */
  public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {

    for (PendingRequest request : pendingRequests) {
      if (request.requestCode == requestCode) {
        // Returning right after the removal keeps the loop from stepping past the changed list; a
        // denial drops the request without any callback.
        pendingRequests.remove(request);
        // An empty grantResults array passes this check, so the callback runs.
        for (int result : grantResults) {
          if (result != PackageManager.PERMISSION_GRANTED) {
            return;
          }
        }
        request.callback.permissionGranted();
        return;
      }
    }

  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

}
