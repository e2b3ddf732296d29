package com.example.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class BitmapUtil {
	private static final int MAX_SIDE = 1280;
	private static final int MAX_BYTES = 300 * 1024;

	/**
	 * 按边长缩小、按质量压成 JPEG, 存到原图旁边的临时文件, 返回它的路径; 读不出图片时返回原路径
	 */
	public static String compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 20) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		File source = new File(path);
		File target = new File(source.getParentFile(), "compress_" + source.getName() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(target);
			out.writeTo(fos);
		} catch (IOException e) {
			return path;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
		return target.getAbsolutePath();
	}
}
