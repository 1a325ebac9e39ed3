package f.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Takes pictures with the camera app and picks existing ones. The camera's output file and the
 * caller's request type are kept in the default preferences, so they outlive the activity.
 */
public class MediaPicker {

  public static final int REQ_TAKE_PICTURE = 7459;
  public static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
  public static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";

  public static void openCamera(Activity activity, int type) {
    // Uses the external cache when there is one, else the internal cache. The random name makes
    // each shot a new file.
    File photo = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
        UUID.randomUUID().toString() + ".jpg");
    // commit writes synchronously, so the path and type are stored before the camera app takes
    // over.
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putString(KEY_LAST_PHOTO, photo.getAbsolutePath())
        .putInt(KEY_TYPE, type)
        .commit();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera app writes the picture into this file.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
    activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
  }

  public static int lastRequestType(Activity activity) {
    // 0 until openCamera has stored a type.
    return PreferenceManager.getDefaultSharedPreferences(activity).getInt(KEY_TYPE, 0);
  }

  public static void onPictureReturnedFromDocuments(Intent data, Activity activity, MediaCallback callback) {
    try {
      // Only openCamera stores a type, so a pick reports the type of the last camera request.
      callback.onImagePicked(pickedExistingPicture(activity, data.getData()), MediaSourceType.DOCUMENTS, lastRequestType(activity));
    } catch (Exception e) {
      callback.onImagePickerError(e, MediaSourceType.DOCUMENTS, lastRequestType(activity));
    }
  }

  /**
   * The camera app writes the picture to the file given to it; an empty or missing file means no
   * picture was taken.
   */
  public static void onPictureReturnedFromCamera(Activity activity, MediaCallback callback) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    String path = preferences.getString(KEY_LAST_PHOTO, null);
    // File.length is 0 for a missing file too, so both cases go to the error branch.
    if (path != null && new File(path).length() > 0) {
      callback.onImagePicked(new File(path), MediaSourceType.CAMERA, lastRequestType(activity));
    } else {
      // A null path shows as "null" in the message.
      callback.onImagePickerError(new IOException("No picture at " + path), MediaSourceType.CAMERA, lastRequestType(activity));
    }
  }

  /**
   * Copies the picture behind the uri into a file of the app's cache and returns that file.
   */
  public static File pickedExistingPicture(Context context, Uri uri) throws IOException {
    // Every call makes a new file in the internal cache.
    File file = new File(context.getCacheDir(), UUID.randomUUID().toString() + ".jpg");
    // Both streams close even when the copy fails part way.
    try (InputStream in = context.getContentResolver().openInputStream(uri);
         OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
    return file;
  }
}
