/*
 * Stand-in for CameraKit 0.9 (com.flurgle.camerakit, not served here): CameraListener, told of the
 * picture CameraView.captureImage takes, as JPEG bytes.
 */
package com.flurgle.camerakit;

public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
