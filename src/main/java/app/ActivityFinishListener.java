/*
 * Finishes the held activity whenever a dialog using this listener is cancelled, so cancelling the
 * dialog also closes that screen.
 */
package app;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinishListener implements DialogInterface.OnCancelListener {

  public final Activity activity;

  public ActivityFinishListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
