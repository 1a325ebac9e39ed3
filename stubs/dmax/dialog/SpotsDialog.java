// Stand-in for the spots-dialog library's SpotsDialog (com.github.d-max:spots-dialog): an AlertDialog showing a spinner.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

  public SpotsDialog(Context context, int themeResId) {
    super(context, themeResId);
    setView(new ProgressBar(context));
    setCancelable(false);
  }
}
