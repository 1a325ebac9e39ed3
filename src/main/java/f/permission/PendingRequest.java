/*
 * Pairs a callback with a random request code so that a permission answer can be matched back to
 * it. Equality and hashing use the code alone, so two requests that draw the same code count as
 * equal.
 */
package f.permission;

import java.util.ArrayList;
import java.util.Random;

public class PendingRequest {

  /////////////////////////////////////////////////////////////////////////////////////////////////

  public int requestCode;

  public PermissionCallback callback;

  /**
   * Shared by all instances and created by the first constructor call.
   */
  public static Random random;

  /////////////////////////////////////////////////////////////////////////////////////////////////

  public PendingRequest(ArrayList<String> permission, PermissionCallback callback) {

    if (random == null)
      random = new Random();

    // Yields 0 to 254, since the bound is exclusive.
    requestCode = random.nextInt(0xFF);
    this.callback = callback;

  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public boolean equals(Object object) {

    if (object == null) {
      return false;
    }

    if (object instanceof PendingRequest) {
      if (((PendingRequest) object).requestCode == requestCode) {
        return true;
      }
    }

    return false;

  }

  @Override
  public int hashCode() {
    return requestCode;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

}
