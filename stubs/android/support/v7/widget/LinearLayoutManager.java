// Stand-in for the Android support library's LinearLayoutManager: the orientation RecyclerView lays its rows in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

  public static final int VERTICAL = RecyclerView.VERTICAL;

  /**
   * reverseLayout is ignored here, unlike the library.
   */
  public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    this.orientation = orientation;
  }
}
