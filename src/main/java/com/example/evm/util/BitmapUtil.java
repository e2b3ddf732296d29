/*
 * Shrinks an image for upload. It first reads only the size, picks a power-of-two sample so the
 * longer side drops to at most 1280, decodes at that sample, and writes a JPEG at quality 60 next
 * to the source.
 */
package com.example.evm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class BitmapUtil {
	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 60;

	/**
	 * 按比例缩小并以 JPEG 重新压缩，写到原图旁的副本，返回副本路径；读不出图片时返回原路径
	 */
	public static String compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: for 4000x3000 it tries 4000/1, then 4000/2=2000, then 4000/4=1000, which is at
		// most 1280, so sample is 4. An unreadable file leaves the sizes at -1 and sample at 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		File source = new File(path);
		// The last extension is replaced, so photo.png becomes compress_photo.jpg in the same
		// folder, and an existing file of that name is overwritten.
		File target = new File(source.getParentFile(), "compress_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			return target.getPath();
		} catch (IOException e) {
			return path;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
