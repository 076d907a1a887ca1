/*
 * Keeps a static reference to the running application object, lazily fetches display metrics for
 * screen width and height, and sets up two notification-related libraries in onCreate. A nested
 * handler logs details from each opened notification.
 */
package com.minelin.selficamera.camera;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.onesignal.r;
import com.onesignal.s;
import com.onesignal.z;

import org.json.JSONObject;

public class App extends Application {

    /**
     * Set both in the constructor and in onCreate, so callers see this object as soon as the
     * system creates it.
     */
    protected static App instance = null;

    private DisplayMetrics displayMetrics = null;

    public App()
    {
        super();
        instance = this;
    }

    public static App getInstance() {
        if(instance == null) {
            // With no instance yet, one is built here and onCreate is called by hand.
            instance = new App();
            instance.onCreate();
        }
        return instance;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public int getScreenHeight() {
        // Metrics come from resources on first use unless setDisplayMetrics supplied them earlier;
        // later calls reuse that same object.
        if(displayMetrics == null) setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if(displayMetrics == null) setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.widthPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        new com.b.a.a_2.a_3()
                .a(false)
                .a(this, "YOUR_API_KEY");

        // OneSignal Initialization
        z.a(this)
                .a(new NotificationOpenedHandler())
                .a(true)
                .a();
    }

    /**
     * Logs the custom data and pressed button of an opened notification.
     */
    private class NotificationOpenedHandler implements z.f {
        @Override
        public void a(s notifOpenedResult) {
            // Reads the action type and custom data fields from the opened-notification result.
            r.a_2 actionType = notifOpenedResult.b.a;
            JSONObject data = notifOpenedResult.a.d.d;

            // The data may be null, and optString with a null fallback returns null when
            // "customkey" is absent, so nothing is logged in either case.
            if(data != null) {
                String customKey = data.optString("customkey", null);
                if(customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // The pressed button's id is logged only when the action type is ActionTaken.
            if(actionType == r.a_2.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + notifOpenedResult.b.b);
        }
    }
}
