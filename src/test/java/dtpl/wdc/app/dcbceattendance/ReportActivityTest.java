/*
 * Robolectric tests of the daily report flow for a block user. ReportActivity lists 11 report
 * types, and clicking a type's radio button starts DailyReportActivity. Robolectric only records
 * that start, so the tests then set the report screen up themselves. A report is filled in through
 * spinners and text fields, given photos through a faked camera result, and saved locally as
 * pending in ReportDetails, with its pictures in ImageMaster. The save button on ReportActivity
 * then uploads the pending reports, marks them uploaded and returns to MainActivity. Further tests
 * cover the validation messages, state kept across stop and restart, the storage permission, GPS
 * cleanup and two adapters.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import app.DatabaseHelper;
import app.attendance.adapter.GridAdapter;
import app.attendance.adapter.ProjectListAdapter;
import f.media.MediaPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends AppTestSupport {

    /**
     * Reads every entry through toString, so for string adapters the list matches what the spinner
     * shows.
     */
    public static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * Fails unless the list shows exactly 11 rows. Only the row whose projectnameText equals the
     * title gets its radio button clicked, and exactly one start of DailyReportActivity must
     * follow.
     */
    public DailyReportActivity openReportOfType(String title) {
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.my_recycler_view);
        assertEquals(11, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.projectnameText)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.projectradioButton).performClick();
            }
        }
        assertEquals(List.of(DailyReportActivity.class.getName()), startedScreens(report));
        DailyReportActivity daily = Robolectric.setupActivity(DailyReportActivity.class);
        idle();
        return daily;
    }

    /**
     * onCamera must fire ACTION_IMAGE_CAPTURE and store the target file path under
     * MediaPicker.KEY_LAST_PHOTO. The test plays the camera by writing a 640x480 JPEG to that path
     * and returning RESULT_OK with an empty Intent. So the screen must read the photo from the
     * stored path, not from the result's extras.
     */
    public void takePhoto(DailyReportActivity daily) throws Exception {
        daily.onCamera(null);
        Intent camera = shadowOf(daily).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String path = PreferenceManager.getDefaultSharedPreferences(daily).getString(MediaPicker.KEY_LAST_PHOTO, null);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(daily).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /**
     * Clicks the positive button of the most recent dialog and then idles, so the work behind the
     * button runs before the next assert.
     */
    public static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the first column of each row, in cursor order, or an empty list when nothing
     * matches.
     */
    public static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = DatabaseHelper.database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0));
        }
        cursor.close();
        return rows;
    }

    /**
     * Block position 2 is chosen first, and idle() lets the panchayat spinner refill for that
     * block before position 1 is picked. Saving takes two confirmations: the first accepts the
     * save prompt, and the second dismisses the success alert, after which ReportActivity is
     * started.
     */
    public void fillAndSave(DailyReportActivity daily, String place, String participants) {
        daily.sp_block.setSelection(2);
        idle();
        daily.sp_panchayat.setSelection(1);
        daily.et_name_place.setText(place);
        daily.et_no_participant.setText(participants);
        daily.btn_submit.performClick();
        confirmLatestDialog();
        assertEquals("Successfully Save Your details. Kindly Upload to Orbis Server.. ", latestAlert());
        confirmLatestDialog();
        assertTrue(startedScreens(daily).contains(ReportActivity.class.getName()));
    }

    /**
     * Returns only the reports sent by this call: it slices the service list from the count taken
     * before the click. For example, 2 reports before and 3 after gives subList(2, 3), a single
     * report.
     */
    public List<org.json.JSONObject> uploadPending() {
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        int before = service.reports().size();
        report.saveButton.performClick();
        idle();
        assertEquals("Successfully Uploaded your details.", latestAlert());
        confirmLatestDialog();
        assertEquals(List.of(MainActivity.class.getName()), startedScreens(report));
        return service.reports().subList(before, service.reports().size());
    }

    @Test
    public void reportsWithPhotosAreSavedAndUploadedOnce() throws Exception {
        signInBlockUser();
        // Runs the menu's sync before any report is opened. The block and panchayat lists asserted
        // below are checked after it.
        openMenu().onSync(null);
        idle();
        DailyReportActivity awareness = openReportOfType("Awareness Activities");
        assertEquals(List.of("--Select--", "Rajgir", "Hilsa"), items(awareness.sp_block));
        awareness.sp_block.setSelection(1);
        idle();
        assertEquals(List.of("Silao Bazar", "Pawapur Tola"), items(awareness.sp_panchayat));
        // Position 5 in the activity list makes et_other_activity visible. The upload later sends
        // "Other" as the activity, with the typed text as otheractivity.
        awareness.sp_activity_name.setSelection(5);
        idle();
        assertEquals(android.view.View.VISIBLE, awareness.et_other_activity.getVisibility());
        awareness.et_other_activity.setText("Cycle rally");
        takePhoto(awareness);
        assertEquals(1, awareness.gridItems.size());
        // Tapping the thumbnail must open ShowImageActivity with the item's display path as
        // imagePath, and that screen must decode a bitmap from it.
        awareness.adapter.getView(0, null, awareness.imagegrid).findViewById(R.id.thumbImage).performClick();
        Intent show = shadowOf(awareness).getNextStartedActivity();
        assertEquals(awareness.gridItems.get(0).display, show.getStringExtra("imagePath"));
        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
        assertTrue(image.bitmap != null);
        fillAndSave(awareness, "Middle school ground", "40");

        DailyReportActivity taskForce = openReportOfType("Task force Meeting");
        takePhoto(taskForce);
        fillAndSave(taskForce, "Panchayat bhawan", "12");
        // Both saved reports wait as "pending" until the upload runs.
        assertEquals(List.of("pending", "pending"), rows("select isuploaded from ReportDetails"));

        List<org.json.JSONObject> sent = uploadPending();
        assertEquals(2, sent.size());
        assertEquals("Awareness Activities", sent.get(0).getString("activityName"));
        assertEquals("Other", sent.get(0).getString("activity"));
        assertEquals("Cycle rally", sent.get(0).getString("otheractivity"));
        assertEquals("6004", sent.get(0).getString("panchayatId"));
        assertEquals(1, sent.get(0).getJSONArray("images").length());
        assertEquals("Task force Meeting", sent.get(1).getString("activityName"));
        // Task force reports have no activity choice, so the field is sent as null.
        assertTrue(sent.get(1).isNull("activity"));
        assertEquals(1, sent.get(1).getJSONArray("images").length());
        assertEquals(List.of("uploaded", "uploaded"), rows("select isuploaded from ReportDetails"));
        // After the upload, report rows read "uploaded" and image rows read "true". The two tables
        // use different flag values.
        assertEquals(List.of("true", "true"), rows("select isuploaded from ImageMaster"));

        DailyReportActivity again = openReportOfType("Awareness Activities");
        again.sp_activity_name.setSelection(1);
        fillAndSave(again, "Haat bazaar", "25");
        // Only the new report is sent, so the two already uploaded are not sent again. With no
        // photo taken, its images array is empty.
        sent = uploadPending();
        assertEquals(1, sent.size());
        assertEquals(0, sent.get(0).getJSONArray("images").length());
    }

    @Test
    public void missingPhotoFileDoesNotStopUpload() throws Exception {
        signInBlockUser();
        openMenu().onSync(null);
        idle();
        DailyReportActivity daily = openReportOfType("Task force Meeting");
        takePhoto(daily);
        fillAndSave(daily, "Panchayat bhawan", "12");
        // Deletes the saved photo after the save but before the upload.
        assertTrue(new File(rows("select ImagePath from ImageMaster").get(0)).delete());
        // With invalid image data not allowed, Robolectric decodes the missing file as null. The
        // upload must still succeed and send the report with no images.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertEquals(0, uploadPending().get(0).getJSONArray("images").length());
    }

    @Test
    public void entryChecksNameWhatIsMissing() {
        signInBlockUser();
        openMenu().onSync(null);
        idle();
        DailyReportActivity daily = openReportOfType("Task force Meeting");
        // Task force reports hide the activity card.
        assertEquals(android.view.View.GONE, daily.cv_activity.getVisibility());
        daily.btn_submit.performClick();
        // The checks run in a fixed order: block first, then name, then participant count. Each
        // click reports only the first missing field. Calling saveReport directly gives the same
        // block message.
        assertEquals("select Block Name", latestAlert());
        daily.saveReport();
        assertEquals("select Block Name", latestAlert());
        daily.sp_block.setSelection(1);
        idle();
        daily.btn_submit.performClick();
        assertEquals("Enter Name!", latestAlert());
        daily.et_name_place.setText("Panchayat bhawan");
        daily.btn_submit.performClick();
        assertEquals("Enter No Participants!", latestAlert());
        // None of the refused submits wrote a row to ReportDetails.
        assertEquals(List.of(), rows("select ID from ReportDetails"));
    }

    @Test
    public void selectionsSurviveCameraAndActivityStillAsksName() {
        signInBlockUser();
        openMenu().onSync(null);
        idle();
        // Sets the report type directly instead of going through ReportActivity.
        DailyReportActivity.activityTitle = "Awareness Activities";
        ActivityController<DailyReportActivity> screen = Robolectric.buildActivity(DailyReportActivity.class).setup();
        DailyReportActivity daily = screen.get();
        daily.sp_block.setSelection(2);
        idle();
        daily.sp_panchayat.setSelection(1);
        daily.sp_activity_name.setSelection(1);
        // Stopping and restarting the screen, as leaving for the camera would, must keep the block
        // and panchayat selections. With an activity chosen, the next complaint is the missing
        // name.
        screen.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, daily.sp_block.getSelectedItemPosition());
        assertEquals(1, daily.sp_panchayat.getSelectedItemPosition());
        daily.btn_submit.performClick();
        assertEquals("Enter Name!", latestAlert());
    }

    @Test
    public void cameraAsksForStorageAndGpsListenerEndsWithScreen() {
        signInBlockUser();
        ActivityController<DailyReportActivity> screen = Robolectric.buildActivity(DailyReportActivity.class).setup();
        // Storage is denied only after setup, so it is the camera press that must ask for it.
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.get().onCamera(null);
        screen.get().onCamera(null);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        screen.pause().stop().destroy();
        // After the screen is destroyed, no location listener may remain on any provider.
        assertEquals(List.of(), shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).getLocationUpdateListeners());
    }

    @Test
    public void projectListGivesRowIdAndGridRefillsRecycledView() {
        // The row id is the position itself: position 1 gives id 1.
        assertEquals(1, new ProjectListAdapter(app, new ArrayList<>(List.of("a", "b"))).getItemId(1));
        GridAdapter grid = new GridAdapter(app, List.of("Mark", "History"), List.of(R.drawable.ic_action_back, R.drawable.ic_action_back));
        // Passes the view built for position 0 back in as convertView. The adapter must overwrite
        // its text with "History", not keep "Mark".
        android.view.View recycled = grid.getView(1, grid.getView(0, null, null), null);
        assertEquals("History", ((android.widget.TextView) recycled.findViewById(R.id.grid_text)).getText().toString());
    }

    @Test
    public void backArrowReturnsToMenu() {
        signInBlockUser();
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        android.widget.Toolbar toolbar = report.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is an ImageButton child, so clicking each ImageButton
            // presses the back arrow.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(List.of(MainActivity.class.getName()), startedScreens(report));
    }
}
