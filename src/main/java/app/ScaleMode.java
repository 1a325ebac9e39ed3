/*
 * Two scaling choices, CROP and FIT, with no fields or behavior.
 */
package app;

public enum ScaleMode {
  CROP,
  FIT
}
