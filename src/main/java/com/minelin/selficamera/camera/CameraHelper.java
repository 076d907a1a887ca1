package com.minelin.selficamera.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

/**
 * Hides the camera API difference: API 9 and later can list cameras, older versions offer just one
 * default camera.
 */
public class CameraHelper {

    /**
     * Filled in place by getCameraInfo. Callers create one and pass it in.
     */
    public static class CameraInfoHolder {
        public int facing;
        public int orientation;
    }

    public interface CameraBackend {
          int getCameraCount();
          void getCameraInfo(int index, CameraInfoHolder cameraInfoHolder);
          boolean hasCamera(int facing);
          Camera openCamera(int index);
    }

    private final CameraBackend impl;

    public CameraHelper(Context context) {
        // GINGERBREAD is API 9, which matches the @TargetApi(9) on ModernCameraBackend.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new ModernCameraBackend();
        } else {
            impl = new LegacyCameraBackend(context);
        }
    }

    /**
     * Gets the number of cameras on this device.
     * @return the camera count
     */
    public int getCameraCount() {
        return  impl.getCameraCount();
    }

    /**
     * Calculates the orientation of the camera relative to the current display rotation.
     * @return the orientation in degrees
     */
    public int getDisplayOrientation(Activity activity, int cameraIndex) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        CameraInfoHolder info = new CameraInfoHolder();
        getCameraInfo(cameraIndex, info);
        // A front sensor is mirrored, so the display's rotation adds to its orientation; the
        // mirror itself is undone by the caller's horizontal flip. For a back sensor, adding 360
        // keeps the result non-negative: sensor 90 and display 270 gives (90 - 270 + 360) % 360 = 180.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + degrees) % 360
                : (info.orientation - degrees + 360) % 360;
        return  result;
    }

    public Camera openCamera(int index) {
        return impl.openCamera(index);
    }

    public void getCameraInfo(int cameraId, CameraInfoHolder cameraInfoHolder) {
        impl.getCameraInfo(cameraId,cameraInfoHolder);
    }

    /**
     * Check if this device has a rear-facing camera
     * @return true if a rear-facing camera exists
     */
    public boolean hasBackCamera() {
        return impl.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Check if this device has a front-facing camera
     * @return true if a front-facing camera exists
     */
    public boolean hasFrontCamera() {
        return impl.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

}
