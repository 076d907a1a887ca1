// Stand-in for SmartTabLayout: a row with one tab per pager page, the selected one marked.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ac;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A tab is marked only through setSelected on its view, and there is no sliding indicator or
 * scrolling strip as the library draws. Each call to setViewPager adds another page listener.
 */
public class SmartTabLayout extends LinearLayout {
    private g tabProvider;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes the tab view of one page. */
    public interface g {
        View a(ViewGroup container, int position, ac adapter);
    }

    public void setCustomTabView(g provider) {
        tabProvider = provider;
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        ac adapter = pager.getAdapter();
        for (int i = 0; i < adapter.b(); i++) {
            final int index = i;
            View tab = tabProvider.a(this, i, adapter);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab);
        }
        select(pager.getCurrentItem());
        pager.a(new ViewPager.f() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
