/*
 * Shrinks images in two ways: getSmallBitmap downsamples while decoding a file, and getImage
 * lowers JPEG quality until the encoded size is under a limit. getFile runs getImage and then a
 * second JPEG encode into a new cache file.
 */
package com.melvivel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class GraphicsUtil {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_KB = 200;

    /**
     * 按尺寸采样读取图片
     */
    public static Bitmap getSmallBitmap(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample until both sides fit within 1280. For example, 4000×3000 tries 2
        // (2000×1500) and then 4 (1000×750), so 4 is used.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 按质量压缩到 200KB 以内
     */
    public static Bitmap getImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 and so on down to 10, and stops there even if the result is still
        // over 200 KB. The KB check uses integer division, so up to 200.99 KB passes.
        while (out.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        // If the compressed bytes cannot be decoded, the original bitmap is returned.
        return bitmap == null ? image : bitmap;
    }

    /**
     * 压缩后的图片写入缓存文件
     */
    public static File getFile(Bitmap bitmap, Context context) {
        // The timestamp name makes each call write a new file. The File is returned even when
        // writing it failed.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            getImage(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static int dip2px(Context context, float dpValue) {
        return Tools.dip2px(context, dpValue);
    }
}
