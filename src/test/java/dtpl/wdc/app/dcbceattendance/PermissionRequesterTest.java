/*
 * Checks both paths of PermissionRequester using Robolectric's permission shadows. When the
 * permission is not denied, the callback runs at once, nothing is queued and the activity is never
 * asked. When it is denied, the request is queued in pendingRequests and the activity is asked
 * with that entry's request code. A result of 0 (PackageManager.PERMISSION_GRANTED) for that code
 * then runs the callback and clears the queue. A result of -1 (PERMISSION_DENIED) leaves the
 * callback unrun.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import f.permission.PermissionCallback;
import f.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest extends AppTestSupport {

    @Test
    public void grantedRunsAtOnceOtherwiseQueuesAndAsks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> granted = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void permissionGranted() {
                granted.add("camera");
            }
        };
        PermissionRequester.requestPermission(activity, Manifest.permission.CAMERA, callback);
        // The callback ran synchronously inside requestPermission, before any system prompt.
        assertEquals(List.of("camera"), granted);
        assertEquals(0, PermissionRequester.pendingRequests.size());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionRequester.requestPermission(activity, Manifest.permission.CAMERA, callback);
        assertEquals(List.of("camera"), granted);
        // After the denial, the callback has not run again, and exactly one request waits in the
        // queue.
        assertEquals(1, PermissionRequester.pendingRequests.size());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The code sent to the activity must match the queued entry, because
        // onRequestPermissionsResult uses it to find which callback to run.
        assertEquals(PermissionRequester.pendingRequests.get(0).requestCode, asked.requestCode);

        PermissionRequester.onRequestPermissionsResult(asked.requestCode, new int[] {0});
        assertEquals(List.of("camera", "camera"), granted);
        assertEquals(0, PermissionRequester.pendingRequests.size());
        PermissionRequester.requestPermission(activity, Manifest.permission.CAMERA, callback);
        // The code is read from the new queue entry, because each request can carry its own code.
        PermissionRequester.onRequestPermissionsResult(PermissionRequester.pendingRequests.get(0).requestCode, new int[] {-1});
        assertEquals(List.of("camera", "camera"), granted);
    }
}
