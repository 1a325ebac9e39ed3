package f.permission;

/**
 * Told when a requested permission is granted; a caller with nothing to do then overrides nothing.
 */
public interface PermissionCallback {

  /**
   * Empty by default, so implementers may ignore the grant.
   */
  default void permissionGranted() {
  }

}
