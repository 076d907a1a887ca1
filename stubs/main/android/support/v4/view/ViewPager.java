// Stand-in for the Android support library's ViewPager: shows only the current page (turning
// drops the old one and makes the new one), turned by a horizontal swipe or setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning a page here is an instant swap with no scrolling, and it keeps no neighbouring pages.
 * The support library animates the scroll and keeps pages on either side, starting with one page
 * each way. It also watches the adapter for changes, while this stub never registers with it.
 */
public class ViewPager extends FrameLayout {
    private final List<f> listeners = new ArrayList<>();
    private final VelocityTracker velocity = VelocityTracker.obtain();
    private final int touchSlop;
    private final int minFling;
    private ac adapter;
    private Object page;
    private int current;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public interface f {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public void setAdapter(ac adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.destroyItem(this, current, page);
        }
        this.adapter = adapter;
        page = null;
        current = 0;
        if (adapter != null && adapter.b() > 0) {
            page = adapter.instantiateItem(this, 0);
        }
    }

    public ac getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // A request outside the page range is ignored here, whereas the library clamps it to the
        // first or last page.
        if (adapter == null || item == current || item < 0 || item >= adapter.b()) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, current, page);
        }
        current = item;
        page = adapter.instantiateItem(this, item);
        // Only onPageSelected is ever called in this stub. The library also reports onPageScrolled
        // and onPageScrollStateChanged while a page moves.
        for (f listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Only the current page is ever kept, so the limit is ignored. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            velocity.computeCurrentVelocity(1000);
            float dx = ev.getX() - downX;
            float vx = velocity.getXVelocity();
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            } else if (Math.abs(vx) > minFling && Math.abs(dx) > touchSlop) {
                setCurrentItem(current + (vx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            velocity.clear();
        }
        velocity.addMovement(ev);
    }
}
