// Stand-in for UMeng share's UMImage (not served by any registry): an image to share, from a bitmap,
// a file path / URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {
    public enum CompressStyle { SCALE, QUALITY }

    /**
     * Unread here; in UMeng these set how the image is compressed before sharing.
     */
    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private Bitmap bitmap;
    private String path;
    private int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public int getResId() {
        return resId;
    }
}
