// Stand-in for the Facebook Audience Network's AdError (shortened name kept).
package com.facebook.ads;

public class c {
    public final int code;
    public final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
