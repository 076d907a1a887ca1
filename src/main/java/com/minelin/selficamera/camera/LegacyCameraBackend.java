/*
 * Answers camera queries on devices that report a camera only as a system feature, by assuming at
 * most one back camera. The count and the back-facing check both depend on FEATURE_CAMERA, and
 * info is fixed whatever index is given.
 */
package com.minelin.selficamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCameraBackend implements CameraHelper.CameraBackend {

    private final Context context;

    public LegacyCameraBackend(Context context) {
        this.context = context;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public int getCameraCount() {
        // The count is 1 when the feature is present and 0 otherwise; it never exceeds 1.
        return hasCameraFeature() ? 1 : 0;
    }

    @Override
    public void getCameraInfo(int index, CameraHelper.CameraInfoHolder cameraInfoHolder) {
        // Every index gets back-facing with orientation 90.
        cameraInfoHolder.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraInfoHolder.orientation = 90;
    }

    @Override
    public boolean hasCamera(int facing) {

        // A front camera is never reported.
        if(facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return hasCameraFeature();
        }
        else {
            return false;
        }
    }

    @Override
    public Camera openCamera(int index) {
        // The index is ignored; the no-argument Camera.open opens the first back-facing camera.
        return Camera.open();
    }
}
