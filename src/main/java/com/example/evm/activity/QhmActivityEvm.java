/*
 * Shows a pickup QR code for one order: onCreate binds the views and calls getData, which requests
 * the order's QR data using the intent extra "id" and the stored token. On success it fills the
 * text views, renders either the pickup code or an expired notice into a JPEG under getFileRoot,
 * and shows it. While validate_time is still in the future it starts a TimeCount thread, which
 * counts the shared time field down once per second and posts each text update to mHandler on the
 * main thread. onDestroy interrupts that thread and clears pending posts, so no update lands after
 * the screen is gone.
 */
package com.example.evm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.QRCodeUtil;
import com.example.evm.util.ToastUtilEVM;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class QhmActivityEvm extends Activity {

	private TextView name, code, order_no, order_create_at;
	private ImageView tv_text;
	private TextView tv_time;
	/**
	 * Seconds left until validate_time; set once by getData and then decremented only by the
	 * TimeCount thread.
	 */
	private int time =0;
	private Handler mHandler = new Handler();
	private Thread countThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qhm_evm);
		Abase.getActManager().addActivity(this);
		findViewById(R.id.order_wl_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name = (TextView) findViewById(R.id.name);
		code = (TextView) findViewById(R.id.code);
		order_no = (TextView) findViewById(R.id.order_no);
		order_create_at = (TextView) findViewById(R.id.order_create_at);
		tv_text = (ImageView) findViewById(R.id.tv_text);
		tv_time = (TextView) findViewById(R.id.time);
		getData();
	}

	@Override
	protected void onDestroy() {
		if (countThread != null) {
			countThread.interrupt();
		}
		// Drops text updates that TimeCount has already posted, so none of them runs against a
		// destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 获取二维码数据
	 */
	private void getData() {
		ProgressDialogUtilEVM.showLoading(this);
		HttpUtils.executeGet(this, "orders/qr_code?access_token=" + AbaseApp.getTokenEVM() + "&order_id="
				+ getIntent().getStringExtra("id"), null, new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						ProgressDialogUtilEVM.dismiss(QhmActivityEvm.this);
						Log.i("TAG", result);
						try {
							JSONObject json = new JSONObject(result);
							if (json.getBoolean("status")) {
								JSONObject jsonObject = new JSONObject(json.getString("data"));
								name.setText(jsonObject.getString("emall_name"));
								code.setText("编号：" + jsonObject.getString("cabinet"));
								order_no.setText("订单号：" + jsonObject.getString("emall_order_no"));
								order_create_at.setText("下单时间：" + jsonObject.getString("created_at"));
								// A timestamped name gives each load its own file instead of
								// overwriting an earlier image.
								String filePath = getFileRoot(QhmActivityEvm.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
								boolean success;
								// validate_time is checked against the clock separately here and
								// again for the countdown, so the image and the countdown branch
								// are decided independently; an unparseable time counts as expired
								// in both.
								if (isTime(jsonObject.getString("validate_time"))) {
									success = QRCodeUtil.createQRImage(jsonObject.getString("code"), 800, 800, null, filePath);
								}else {
									success = QRCodeUtil.createQRImage("二维码已过期", 800, 800, null, filePath);
								}
								// The bitmap is decoded from the written file only when the QR
								// image was created; otherwise the image view keeps whatever it
								// showed before.
								if (success) {
									tv_text.setImageBitmap(BitmapFactory.decodeFile(filePath));
								}
								//获取当前时间到二维码过期时间间隔
								if (isTime(jsonObject.getString("validate_time"))) {
									time = getTimeInterval(jsonObject.getString("validate_time"));
									countThread = new Thread(new TimeCount());
									countThread.start();
								}else {
									tv_time.setText("二维码已过期");
								}
							} else {
								// A false status shows the server's error_message and closes the
								// screen, while a parse failure below only shows a toast and
								// leaves the screen open.
								ToastUtilEVM.show(QhmActivityEvm.this, json.getString("error_message"));
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtilEVM.show(QhmActivityEvm.this, "解析失败");
						}
					}

					@Override
					public void onFailure(int errCode, String reason) {
						ProgressDialogUtilEVM.dismiss(QhmActivityEvm.this);
						ToastUtilEVM.show(QhmActivityEvm.this, reason);
					}
				});
	}
	
	/**
	 * 获取当前时间到这个时间的秒数差值
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getTimeInterval(String data){
		SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int c = 0;
		try {
			Date nowTime ;  
			Date overTime; 
			nowTime = new Date();  
			overTime = myFmt2.parse(data);  
			long beginTime = overTime.getTime();  
			long endTime = nowTime.getTime();  
			// Milliseconds are turned into whole seconds, truncated toward zero and narrowed to
			// int: a time 90.5 s ahead gives 90, and a past time gives a negative count. If
			// parsing fails the result stays 0.
			c = (int) ((beginTime - endTime)/1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i("TAG", c +"----------");
		return c;
	}
	
	/**
	 * 判断时间是否过期
	 */
	@SuppressLint("SimpleDateFormat")
	public static Boolean isTime(String data){
		// Returns true only when the parsed time lies strictly after now; an equal, past or
		// unparseable time gives false.
		Boolean flag = false;
		SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date nowTime ;  
			Date overTime ;
			nowTime = new Date();  
			overTime = myFmt2.parse(data);
			
			if (overTime.getTime() > nowTime.getTime()) {
				
				flag = true;
			}else {
				flag = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * 1 返回当前app外部存储路径 2 返回app内部存储路径
	 */
	private String getFileRoot(Context context) {
		// Prefers the app-specific external files directory when storage is mounted and that
		// directory exists, and otherwise falls back to internal files storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}

		return context.getFilesDir().getAbsolutePath();
	}
	
	class TimeCount implements Runnable{
		
		@Override
		public void run() {
			
			// Decrements before posting, so the first text shown is one second less than the
			// starting value. The posted runnable reads the field when it runs, not when it was
			// posted.
			while (time > 0) {
				time = time -1;
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						tv_time.setText(getInterval(time));
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt from onDestroy ends the loop without posting the expired text.
					return;
				}
			}
			// Reached once the count hits zero, and replaces the countdown with the expired
			// notice.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					tv_time.setText("二维码已过期");
				}
			});
		}
	}
	
	public static String getInterval(int time) {
		String time1;
		if (time >= 0) {
			// Seconds are reduced modulo one day before hours are taken, so whole days are
			// dropped: 90061 s gives 3661 s, hour 1, minute 90061 % 3600 / 60 = 1 and second 1,
			// shown as 01:01:01. Each part is zero-padded to two digits.
			long day = time % (60 * 60 * 24) ;
			long hour = day / 3600;
			long minute = time % 3600 / 60;
			long second = time % 60;
			time1 = "距离订单取消时间还有" + (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
					+ (second < 10 ? "0" + second : second)+ ",请尽快完成取货。";
		} else {
			time1 = "二维码已过期";
		}
		return time1;
	}
}
