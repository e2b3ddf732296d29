/*
 * Runs the scan loop between the main thread and a private decoding thread. The constructor builds
 * the decode hints, starts DecodeThread, starts the preview and asks for the first frame.
 * CameraManager delivers that frame to the decode thread's handler as DECODE, and decode posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to this handler. A failure asks for one more frame, so
 * only one frame is ever in flight. A success clears running and hands the Result to the activity.
 * quitSynchronously stops the loop and drops results still queued.
 */
package com.melvivel.ui.view.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melvivel.activity.AvicCarCodeScanActivity;
import com.melvivel.ui.view.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * The scanner's loop: preview frames are decoded one at a time on a decoding thread; a found
 * code goes to the activity's handleDecode, otherwise the next frame is asked for.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared by both handlers: DECODE goes to the decode thread, and the other two
     * come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final AvicCarCodeScanActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Cleared by a success or by quitSynchronously; while it is false, restartPreviewAndDecode
     * requests nothing.
     */
    private boolean running;

    public CaptureActivityHandler(AvicCarCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // Bound to the main looper, so handleMessage and the activity calls it makes run on the UI
        // thread, whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // A null or empty list falls back to the three defaults. EnumSet.copyOf throws on an empty
        // collection that is not an EnumSet, so the isEmpty check also guards that call.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13)
                : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader gets its hints in the DecodeThread constructor, before start, so no frame is
        // decoded without them.
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        if (running) {
            // getHandler blocks until the new thread has built its handler, so this first call may
            // wait briefly; the frame arrives there as a DECODE message.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.drawViewfinder();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // After a success, running stays false, so nothing in this class requests another
                // frame.
                running = false;
                activity.handleDecode((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                // Each failed frame requests exactly one more, which keeps a single frame in
                // flight.
                restartPreviewAndDecode();
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        // Cleared first, so a DECODE_FAILED handled after this point does not request another
        // frame.
        running = false;
        CameraManager.get().stopPreview();
        // quit waits for the decode thread's handler and then stops its looper; a decode that is
        // already running still finishes and may post a result.
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the thread to end; an interrupt just moves on.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued, so handleDecode is not called for them after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /** A thread with a looper that decodes the frames it is sent. */
    private final class DecodeThread extends Thread {

        /**
         * Used only on the decode thread, and reset after every frame.
         */
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * Guarded by lock; null until run has prepared the looper.
         */
        private Handler handler;
        private final Object lock = new Object();

        DecodeThread(Map<DecodeHintType, Object> hints) {
            reader.setHints(hints);
        }

        /**
         * Waits on lock until run publishes the handler. Returns null if the waiting thread is
         * interrupted, and quit checks for that null.
         */
        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
                return handler;
            }
        }

        void quit() {
            Handler h = getHandler();
            if (h != null) {
                h.getLooper().quit();
            }
        }

        @Override
        public void run() {
            // The handler below is created after prepare, so it binds to this thread's looper
            // rather than the caller's.
            Looper.prepare();
            synchronized (lock) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        }
                    }
                };
                // Wakes every caller blocked in getHandler.
                lock.notifyAll();
            }
            Looper.loop();
        }

        /**
         * The bytes are read as a planar YUV frame whose first width*height bytes are luminance.
         * The crop covers the whole frame, with no horizontal flip.
         */
        private void decode(byte[] data, int width, int height) {
            Result result = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                        0, 0, width, height, false);
                // decodeWithState keeps the hints set in the constructor instead of resetting them
                // on each call.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } catch (RuntimeException e) {
                // a frame of an unexpected size
            } finally {
                // Runs on success and on failure alike, so no state from one frame carries into
                // the next.
                reader.reset();
            }
            // Both outcomes go to the outer handler, so the main thread decides what happens next.
            if (result != null) {
                Message.obtain(CaptureActivityHandler.this, DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
