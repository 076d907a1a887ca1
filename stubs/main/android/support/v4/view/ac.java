// Stand-in for the Android support library's PagerAdapter (shortened name kept): page count,
// observers, and the hooks ViewPager uses to make and drop a page.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class ac {
    private final DataSetObservable observable = new DataSetObservable();

    /** The page count. */
    public abstract int b();

    public void a(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** Makes the page at position inside container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Drops a page made by instantiateItem. */
    public abstract void destroyItem(ViewGroup container, int position, Object page);
}
