// Stand-in for OneSignal's OSNotificationAction (shortened name kept): how it was opened and the
// pressed button id.
package com.onesignal;

public class r {
    public enum a_2 {
        Opened, ActionTaken
    }

    public a_2 a;
    public String b;

    public r(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }
}
