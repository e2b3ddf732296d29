/*
 * Reads a QR code from an image the user picks in the gallery. When the code's text holds both
 * cabinet_ids and code parameters, it opens TypeListActivity for that cabinet and closes itself.
 * The picked image flows from onActivityResult through load to get a Bitmap, decode to get the
 * text, and handleDecode to route it. A failure at the decode or routing step ends in a toast.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.util.ToastUtilEVM;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描售货柜二维码：识别相册里的二维码图片（zxing），内容带 cabinet_ids 和 code 时打开该售货柜的商品列表。
 * 相机取景是设备本身，这里不实现。
 */
public class EVMMipcaActivityCapture extends Activity {
	private static final int REQUEST_PICTURE = 1;
	/**
	 * cabinet_ids must be decimal digits. code runs until the next & or #, so it stops at the
	 * following parameter or fragment.
	 */
	private static final Pattern CABINET = Pattern.compile("cabinet_ids=(\\d+)");
	private static final Pattern CODE = Pattern.compile("code=([^&#]+)");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_evm);
		Abase.getActManager().addActivity(this);
		findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.capture_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, REQUEST_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a Uri are ignored silently.
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String result = decode(load(data.getData()));
			if (result == null) {
				ToastUtilEVM.show(this, "未识别到二维码");
			} else {
				handleDecode(result);
			}
		}
	}

	private Bitmap load(Uri uri) {
		String[] column = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, column, null, null, null);
		// First try the file path from the DATA column. If the provider gives no path or the file
		// does not decode, fall through to reading the Uri's stream.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(cursor.getString(0));
					if (bitmap != null) {
						return bitmap;
					}
				}
			} finally {
				cursor.close();
			}
		}
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// If openInputStream returns null, close throws and the catch returns null, as it
				// does for any read failure.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** 识别图片中的二维码，识别不出返回 null */
	public static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// One int is needed per pixel, so a 1000x800 image needs 800,000 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for accuracy, and the text is read as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints)
					.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	/** 售货柜二维码打开该柜的商品列表，其他内容提示无法识别 */
	void handleDecode(String result) {
		Matcher cabinet = CABINET.matcher(result);
		Matcher code = CODE.matcher(result);
		// The two parameters are searched independently, so their order in the text does not
		// matter. For example, ...?code=A%20B&cabinet_ids=12 gives cabinet 12 and code "A B".
		if (cabinet.find() && code.find()) {
			Intent intent = new Intent(this, TypeListActivity.class);
			intent.putExtra("cabinet_ids", Integer.parseInt(cabinet.group(1)));
			intent.putExtra("code", Uri.decode(code.group(1)));
			// order_type is 2 on this path and 1 for the home page's recommendations.
			intent.putExtra("order_type", 2);
			startActivity(intent);
			// Finishing after starting the list keeps the scanner out of the back stack.
			finish();
		} else {
			ToastUtilEVM.show(this, "不是售货柜二维码：" + result);
		}
	}
}
