// Stand-in for an analytics SDK (shortened name kept): its builder a_3 takes the settings and
// "starts" without sending anything.
package com.b.a;

import android.content.Context;

public class a_2 {

    public static class a_3 {

        public a_3 a(boolean logEnabled) {
            return this;
        }

        public void a(Context context, String apiKey) {
        }
    }
}
