// Stand-in for the phone's camera device, over Robolectric's camera: a shot hands the JPEG callback
// the bytes of the picture file named by the system property camera.picture (read at each shot;
// none given: an empty array, as Robolectric does), autofocus succeeds at once, and opening fails
// while the system property camera.busy is set, as when another app holds the camera.
package device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        if (System.getProperty("camera.busy") != null) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        String picture = System.getProperty("camera.picture");
        byte[] data = new byte[0];
        if (picture != null) {
            try {
                data = Files.readAllBytes(Paths.get(picture));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read camera.picture " + picture, e);
            }
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(data, camera);
        }
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        invokeAutoFocusCallback(true, camera);
    }
}
