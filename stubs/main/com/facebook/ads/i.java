// Stand-in for the Facebook Audience Network's InterstitialAdListener (shortened name kept).
package com.facebook.ads;

public interface i {
    /** The ad failed to load. */
    void a(a_2 ad, c error);

    /** The ad loaded. */
    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
