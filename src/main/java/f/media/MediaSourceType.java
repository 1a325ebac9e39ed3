/*
 * Three constants, GALLERY, DOCUMENTS and CAMERA, with no fields or behavior.
 */
package f.media;

public enum MediaSourceType {

  GALLERY,
  DOCUMENTS,
  CAMERA

}
