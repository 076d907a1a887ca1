/*
 * Robolectric test of the handler held in z.notificationOpenedHandler. Opened notifications built
 * from JSON data are passed to it, and the log entries under the tag OneSignalExample are checked.
 */
package com.minelin.selficamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.r;
import com.onesignal.s;
import com.onesignal.z;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Wraps the JSON data in an OSNotification and pairs it with the action type and button id.
     */
    private static s opened(String data, r.a_2 action, String button) throws Exception {
        return new s(new OSNotification(new OSNotificationPayload(new JSONObject(data))), new r(action, button));
    }

    @Test
    public void anOpenedNotificationIsLoggedWithItsKeyAndButton() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        z.notificationOpenedHandler.a(opened("{\"other\":1}", r.a_2.Opened, null));
        // Data without customkey logs nothing, which also keeps the later entries starting at
        // index 0.
        assertTrue(ShadowLog.getLogsForTag("OneSignalExample").isEmpty());

        z.notificationOpenedHandler.a(opened("{\"customkey\":\"sale\"}", r.a_2.ActionTaken, "buy"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OneSignalExample");
        // The key's value is logged before the button id.
        assertEquals("customkey set with value: sale", logs.get(0).msg);
        assertEquals("Button pressed with id: buy", logs.get(1).msg);
    }
}
