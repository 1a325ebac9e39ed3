// Stand-in for the Android support library's RecyclerView: lays out one row view per item, rebuilt on notifyDataSetChanged.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

  public static final int VERTICAL = 1;

  public Adapter<?> adapter;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setLayoutManager(LayoutManager layoutManager) {
    setOrientation(layoutManager.orientation);
  }

  public void setAdapter(Adapter<?> adapter) {
    this.adapter = adapter;
    adapter.recyclerView = this;
    rebuild(adapter);
  }

  /**
   * Creates and binds a row for every item at once, always with view type 0, and
   * notifyDataSetChanged rebuilds them all. The real RecyclerView creates only the visible rows
   * and recycles them.
   */
  public <VH extends ViewHolder> void rebuild(Adapter<VH> adapter) {
    removeAllViews();
    for (int position = 0; position < adapter.getItemCount(); position++) {
      VH holder = adapter.onCreateViewHolder(this, 0);
      adapter.onBindViewHolder(holder, position);
      addView(holder.itemView);
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {

    public RecyclerView recyclerView;

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public void notifyDataSetChanged() {
      if (recyclerView != null) {
        recyclerView.rebuild(this);
      }
    }
  }

  public abstract static class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  public abstract static class LayoutManager {

    public int orientation = VERTICAL;
  }
}
