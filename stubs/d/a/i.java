// Stand-in for the progress dialog library class that the code names d.a.i: an AlertDialog showing a spinner.
package d.a;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class i extends AlertDialog {

  public i(Context context, int themeResId) {
    super(context, themeResId);
    setView(new ProgressBar(context));
    setCancelable(false);
  }
}
