// Stand-in for the Android support library's AppCompatActivity: hands the support action bar on to the platform's.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  public ActionBar getSupportActionBar() {
    return getActionBar();
  }
}
