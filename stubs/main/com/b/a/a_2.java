// Stand-in for an analytics SDK (shortened name kept): its builder a_3 keeps the settings and
// "starts" without sending anything.
package com.b.a;

import android.content.Context;

public class a_2 {
    public static boolean logEnabled;
    public static String apiKey;

    public static class a_3 {
        private boolean log;

        public a_3 a(boolean logEnabled) {
            log = logEnabled;
            return this;
        }

        public void a(Context context, String apiKey) {
            a_2.logEnabled = log;
            a_2.apiKey = apiKey;
        }
    }
}
