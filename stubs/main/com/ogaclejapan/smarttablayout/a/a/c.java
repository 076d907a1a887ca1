// Stand-in for SmartTabLayout's FragmentPagerItems (shortened name kept): the list of pages.
package com.ogaclejapan.smarttablayout.a.a;

import android.content.Context;

import java.util.ArrayList;

public class c extends ArrayList<a_2> {
    public c(Context context) {
    }
}
