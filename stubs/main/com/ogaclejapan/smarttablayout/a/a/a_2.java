// Stand-in for SmartTabLayout's FragmentPagerItem (shortened name kept): a page's title and
// fragment class.
package com.ogaclejapan.smarttablayout.a.a;

import android.support.v4.b.p;

public class a_2 {
    final String title;
    private final Class<? extends p> fragmentClass;

    private a_2(String title, Class<? extends p> fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public static a_2 a(String title, Class<? extends p> fragmentClass) {
        return new a_2(title, fragmentClass);
    }

    /** A new instance of the page's fragment class. */
    p instantiate() {
        try {
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
