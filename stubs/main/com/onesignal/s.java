// Stand-in for OneSignal's OSNotificationOpenResult (shortened name kept).
package com.onesignal;

public class s {
    public OSNotification a;
    public r b;

    public s(OSNotification notification, r action) {
        a = notification;
        b = action;
    }
}
