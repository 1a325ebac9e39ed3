package f.media;

import java.io.File;

/**
 * What a picker reports once a picture request ends; type is the caller's own request type.
 */
public interface MediaCallback {

  void onCanceled(MediaSourceType source, int type);

  /**
   * The file is the camera's output file or a cache copy made by MediaPicker.
   */
  void onImagePicked(File imageFile, MediaSourceType source, int type);

  void onImagePickerError(Exception e, MediaSourceType source, int type);

}
