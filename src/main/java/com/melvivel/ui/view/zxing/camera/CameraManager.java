/*
 * One process-wide instance is created by init and returned by get, which gives null before init.
 * Callers open the driver on a surface, start the preview, then request frames one at a time, each
 * request delivering at most one frame to a Handler. closeDriver stops the preview and releases
 * the camera. The previewing flag makes start and stop repeatable, and the framing rectangle is
 * computed once from the display size.
 */
package com.melvivel.ui.view.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Drives the back camera for the QR scanner: opens it on the preview surface, runs the
 * preview, hands single preview frames to a decoding handler and tells the square framing
 * area in the middle of the screen.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    public static void init(Context context) {
        // Only the first call creates the instance; keeping the application context means no
        // activity is held.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera on the given surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera, and that case
            // becomes an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped, and any pending frame request dropped, before the camera is
            // released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending frame request so that no frame arrives after the preview has
            // stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Asks for one preview frame: it comes to the handler as message what, with the
     * frame width and height as arg1/arg2 and the NV21 bytes as obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: each frame needs a new call, and a new callback replaces one still
            // pending.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The preview size is read from the camera parameters when each frame is
                    // delivered.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    if (handler != null && data != null) {
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** The square area of the screen where the code is to be held. */
    public Rect getFramingRect() {
        // Cached after the first call, so later changes to the display size are not reflected.
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: 1080 by 1920 gives side 675, left 202 and top 415, placing the square a
            // third of the way down the free height.
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
