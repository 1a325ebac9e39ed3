// Stand-in for the Android support library's LocalBroadcastManager: one per application, keeping its registered receivers.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {

  public static LocalBroadcastManager instance;

  public final List<BroadcastReceiver> receivers = new ArrayList<>();

  public static synchronized LocalBroadcastManager getInstance(Context context) {
    if (instance == null) {
      instance = new LocalBroadcastManager();
    }
    return instance;
  }

  public void unregisterReceiver(BroadcastReceiver receiver) {
    receivers.remove(receiver);
  }
}
