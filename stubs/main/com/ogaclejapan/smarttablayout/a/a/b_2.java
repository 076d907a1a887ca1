// Stand-in for SmartTabLayout's FragmentPagerItemAdapter (shortened name kept): one fragment
// page per item of the page list.
package com.ogaclejapan.smarttablayout.a.a;

import android.support.v4.b.aa;
import android.support.v4.b.p;
import android.support.v4.b.u;

public class b_2 extends aa {
    private final c pages;

    public b_2(u fragments, c pages) {
        super(fragments);
        this.pages = pages;
    }

    @Override
    public p a(int position) {
        return pages.get(position).instantiate();
    }

    @Override
    public int b() {
        return pages.size();
    }
}
