// Stand-in for the OneSignal push SDK (shortened name kept): init only keeps the opened-
// notification handler where a caller playing the push service can reach it.
package com.onesignal;

import android.content.Context;

public class z {
    /** The handler given at init; a test hands it an opened notification. */
    public static f notificationOpenedHandler;

    public interface f {
        void a(s result);
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        private f handler;

        public Builder a(f handler) {
            this.handler = handler;
            return this;
        }

        public Builder a(boolean flag) {
            return this;
        }

        /** Init. */
        public void a() {
            notificationOpenedHandler = handler;
        }
    }
}
