// Stand-in for OneSignal's OSNotificationPayload: field d is the additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject d;

    public OSNotificationPayload(JSONObject additionalData) {
        d = additionalData;
    }
}
