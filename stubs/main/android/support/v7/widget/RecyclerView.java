// Stand-in for the Android support library's RecyclerView: one view per item, built once and
// laid out in a scrollable row (or column), no recycling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item gets its own view, made once and then rebound in place; views are never recycled.
 * Until setLayoutManager is called, nothing is attached to show the items.
 */
public class RecyclerView extends FrameLayout {
    private final LinearLayout row;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllViews();
        if (row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        row.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(row);
        addView(scroller);
    }

    public void setAdapter(Adapter adapter) {
        row.removeAllViews();
        holders.clear();
        this.adapter = adapter;
        // Passing a null adapter throws a NullPointerException at this line. The library accepts
        // null and clears the list.
        adapter.view = this;
        bindAll();
    }

    void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            row.removeViewAt(holders.size());
        }
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            row.addView(holder.itemView);
            holders.add(holder);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Binds every item's view again. */
        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bindAll();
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
        int orientation;
    }
}
