// Stand-in for OneSignal's OSNotification: field d is its payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload d;

    public OSNotification(OSNotificationPayload payload) {
        d = payload;
    }
}
