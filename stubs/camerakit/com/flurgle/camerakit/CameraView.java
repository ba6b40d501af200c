/*
 * Stand-in for CameraKit 0.9 (com.flurgle.camerakit, not served here): CameraView, the camera
 * preview. A camera is a device this stand-in does not drive: the view is a dark frame, and
 * captureImage, while the camera is started, takes a picture of what the view shows (the frame
 * and whatever is drawn in it) as a JPEG and hands it to the CameraListener.
 */
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    /** Picture size when the view has not been laid out yet. */
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 640;

    private CameraListener cameraListener;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Takes a picture (only while started) and hands its JPEG to the listener. */
    public void captureImage() {
        if (!started || cameraListener == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        if (getWidth() > 0 && getHeight() > 0) {
            draw(canvas);
        } else {
            canvas.drawColor(Color.DKGRAY);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.recycle();
        // The listener gets the picture on the calling thread, before captureImage returns; the
        // real view hands it over later, once the camera delivers it.
        cameraListener.onPictureTaken(jpeg.toByteArray());
    }
}
