/*
 * Answers camera queries through the per-index Camera API that the TargetApi(9) annotation marks
 * as needing API level 9. Queries go straight to Camera's static methods, and hasCamera scans the
 * devices by facing.
 */
package com.minelin.selficamera.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;

@TargetApi(9)
public class ModernCameraBackend implements CameraHelper.CameraBackend {

    /**
     * Scans indices in order and returns the first one whose facing matches, or -1 if none matches
     * or there are no cameras.
     */
    private int findCameraByFacing(int cameraFacing) {
        int result = -1;
        int count =  Camera.getNumberOfCameras();
        // One CameraInfo is reused for every index, each getCameraInfo call filling it in before
        // the check.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void getCameraInfo(int index, CameraHelper.CameraInfoHolder cameraInfoHolder) {
        // Only facing and orientation are copied into the caller's holder.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        cameraInfoHolder.facing = cameraInfo.facing;
        cameraInfoHolder.orientation = cameraInfo.orientation;
    }

    @Override
    public boolean hasCamera(int facing) {
        return findCameraByFacing(facing) != -1;
    }

    @Override
    public Camera openCamera(int index) {
        // The index is passed straight through, so it must be between 0 and getCameraCount() - 1.
        return Camera.open(index);
    }
}
