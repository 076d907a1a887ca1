// Stand-in for the Facebook Audience Network's Ad (shortened name kept): an ad.
package com.facebook.ads;

public interface a_2 {
}
