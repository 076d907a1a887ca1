// Stand-in for the Facebook Audience Network's InterstitialAd (shortened name kept): never a real
// ad; loading always ends in a "no fill" error.
package com.facebook.ads;

import android.content.Context;

public class g implements a_2 {
    private i listener;

    public g(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads: no ad ever loads, so the listener hears "no fill". */
    public void a() {
        if (listener != null) {
            listener.a(this, new c(1001, "No fill"));
        }
    }

    /** Shows: there is never an ad to show. */
    public boolean b() {
        return false;
    }
}
