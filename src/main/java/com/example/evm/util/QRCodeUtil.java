/*
 * Renders text as a QR code bitmap and saves it as a JPEG file, returning true only when the
 * compress call succeeds. zxing yields a module matrix sized to the requested pixels, which is
 * copied into an ARGB pixel array: black where a module is set, white elsewhere. An optional logo
 * is then painted over the centre. Encoding or file errors return false.
 */
package com.example.evm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing）
 */
public class QRCodeUtil {

	/**
	 * 把 content 编成 width x height 的二维码，logo 不为空时画在中间，以 JPEG 写到 filePath
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm,
			String filePath) {
		if (content == null || content.length() == 0) {
			return false;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is the highest error correction, which keeps the code readable when the
			// centre logo covers part of it.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				Canvas canvas = new Canvas(bitmap);
				// The scale shrinks the logo to a fifth of the width. For a 500 px width and a 200
				// px logo the scale is 0.5, so the logo is drawn 100 px wide; scaling about the
				// centre keeps it centred.
				float scale = widthPix / 5f / logoBm.getWidth();
				canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
				canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (WriterException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}
}
