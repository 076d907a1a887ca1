/*
 * Robolectric tests of CameraHelper against the cameras Phone.setUp registers: back camera 0
 * mounted at 90° and, when asked, front camera 1 at 270°.
 */
package com.minelin.selficamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Surface;

import com.minelin.selficamera.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    @Test
    public void displayOrientationTurnsAgainstTheDisplayForTheBackCameraAndWithItForTheFront() {
        Phone.setUp(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraHelper helper = new CameraHelper(activity);
        // With the display unrotated, the back camera's 90 is expected unchanged.
        assertEquals(90, helper.getDisplayOrientation(activity, 0));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // With the display at 270, turning against it gives 90 − 270 + 360 = 180.
        assertEquals(180, helper.getDisplayOrientation(activity, 0));
        // Turning with it gives 270 + 270 = 540, that is 180, and mirroring as 360 − 180 leaves
        // 180.
        assertEquals(180, helper.getDisplayOrientation(activity, 1));
    }

    @Test
    public void camerasAreFoundByFacing() {
        Phone.setUp(false);
        CameraHelper helper = new CameraHelper(Robolectric.buildActivity(Activity.class).get());
        // setUp(false) registers only camera 0, so there is one camera and it faces back.
        assertEquals(1, helper.getCameraCount());
        assertTrue(helper.hasBackCamera());
        assertFalse(helper.hasFrontCamera());
    }
}
