// Stand-in for the Android support library's FragmentPagerAdapter (shortened name kept): each
// page is a fragment added to the pager's container and removed when the page is dropped.
package android.support.v4.b;

import android.app.Fragment;
import android.support.v4.view.ac;
import android.view.ViewGroup;

public abstract class aa extends ac {
    private final u fragments;

    public aa(u fragments) {
        this.fragments = fragments;
    }

    /** Makes the fragment of the page at position. */
    public abstract p a(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        p fragment = a(position);
        fragments.manager.beginTransaction().add(container.getId(), fragment)
                .commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        fragments.manager.beginTransaction().remove((Fragment) page).commitNowAllowingStateLoss();
    }
}
