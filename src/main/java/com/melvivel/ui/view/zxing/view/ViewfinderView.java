/*
 * Draws the scanning overlay over the camera preview, reading the framing rectangle from
 * CameraManager on every draw. Four shaded rectangles cover everything outside the frame, eight
 * bars draw its corners, and a line steps downward inside it. Each onDraw moves the line and
 * schedules a redraw of the frame area 20 ms later, so the animation keeps running while the view
 * is shown. drawViewfinder only forces a full redraw.
 */
package com.melvivel.ui.view.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melvivel.ui.view.zxing.camera.CameraManager;

/**
 * Darkens the camera preview outside the framing square and draws the square's corners and a
 * scan line, showing where to hold the code.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Top of the scan line; the -1 start makes the first draw reset it to frame.top.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.parseColor("#60000000"));
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom bands use bottom + 1 and right + 1, so the shade starts just outside
        // the frame's last row and column.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(Color.parseColor("#007EC8"));
        // Corner arms are a tenth of the frame width; for example, a 500 px frame gives 50 px
        // arms, each 6 px thick.
        int len = frame.width() / 10;
        int thick = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        // Wraps to the top once the line is within 4 px of the bottom. For example, with top 100
        // and bottom 400 the line is drawn at 100, 105 and so on up to 395, then restarts at 100.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 4) {
            scanLineTop = frame.top;
        }
        // The line is 3 px tall and inset by the corner thickness on each side.
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 3, paint);
        scanLineTop += 5;
        // Invalidates only the frame rectangle, so each animation step redraws just that area.
        postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
    }
}
