/*
 * Runs a QR scanner from the camera, or from an image picked in the gallery, and routes the
 * decoded text by its scheme prefix. Depending on the prefix, the text becomes an expense request,
 * opens a detail screen, starts a scan-login confirmation or is handed back to the caller.
 * onResume, onPause and the SurfaceHolder callbacks drive the camera: initCamera opens
 * CameraManager and builds a CaptureActivityHandler, which receives this activity, and results
 * arrive in handleDecode. Requests go through JsonHttpController with an integer id, and
 * onResponse switches on that id. Fields set in handleDecode, such as ticketNoStr and
 * trainScanResult, are read later in onResponse, so each reply depends on the scan that sent it.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.GetSmsCodeBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.zxing.camera.CameraManager;
import com.melvivel.ui.view.zxing.decoding.CaptureActivityHandler;
import com.melvivel.ui.view.zxing.decoding.InactivityTimer;
import com.melvivel.ui.view.zxing.decoding.RGBLuminanceSource;
import com.melvivel.ui.view.zxing.view.ViewfinderView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallevia.newbluesky.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements three listeners: the surface callback tells it when the preview surface exists, the
 * click listener serves the back and gallery buttons, and the HTTP listener receives replies to
 * requests sent from handleDecode.
 */
public class AvicCarCodeScanActivity extends AvicCarBaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, HttpHandler.HttpHandlerListener {

	/**
	 * Built in initCamera once the camera driver opens and set to null in onPause and on camera
	 * restarts, so every reopen creates a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; initSuface uses it to open the camera
	 * directly when the surface survived a pause, since surfaceCreated will not fire again.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null in every initSuface, so the handler always receives null for both formats and
	 * character set.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	private RelativeLayout layoutBack;
	private String titleContent;
	private TextView titleTxv;
	/**
	 * Replaced in onCreate by the map stored under "info". The 报销-记一笔 key picks the
	 * expense-request branch over the detail-screen branch in handleDecode, and a 费控系统 value of
	 * "0" blocks the request.
	 */
	private Map<String, String> phoneList;
	private String expendName;
	private String loginName;
	private String companyId;
	private AvicCarSharedPreference share;
	private String todayDate;
	private String ticketNum;
	private String payPrice;
	private String payAll;
	private String trainScanResult;
	private String trainJourneyId;
	private ImageView xzImv;
	/**
	 * Request code for the permission request; onRequestPermissionsResult ignores results carrying
	 * any other code.
	 */
	private final int mRequestCode = 100;

	private Handler handlerXc;
	private String ticketNoStr;
	private boolean isSuccess;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		// CameraManager must be initialised before initCamera calls CameraManager.get() on resume.
		CameraManager.init(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		titleContent = getIntent().getStringExtra("titleContent");
		titleTxv = (TextView) findViewById(R.id.tv_title);
		titleTxv.setText(titleContent);

		// This empty map is replaced two lines below by the stored info map.
		phoneList = new HashMap<String, String>();
		// The login name, company id and info map are read once here and reused by every request
		// that handleDecode builds.
		share = AvicCarSharedPreference.getInstance(this);
		phoneList = share.getInfo("info");
		loginName = share.getString("login_name");
		companyId = share.getString("company_id");

		xzImv = (ImageView) findViewById(R.id.xz_select);
		xzImv.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Camera setup repeats on every resume because onPause always closes the driver.
		initSuface();
	}

	/**
	 * Called from onResume and again after some expense replies to reopen the camera. The beep and
	 * vibrate flags are also reset here, so a ringer mode change takes effect on the next call.
	 */
	private void initSuface() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off; vibration stays on because vibrate is
		// always set true below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is stopped first, then the driver closed; nulling the handler makes
		// initCamera build a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		// Shut down here rather than in onPause, so the one timer built in onCreate serves every
		// resume.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Called for camera results and for gallery images, where the bitmap is null and never
		// read. Each branch matches a scheme with contains and then strips a fixed count of
		// leading characters equal to the prefix length, so the prefix is expected to start the
		// text; the rest is a comma-separated list.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();

		if (resultString.contains("etrip://")) {
			if (phoneList.containsKey("报销-记一笔")) {
				ticketNoStr = resultString.substring(8, resultString.length());
				if (ticketNoStr.split(",").length < 4) {
					Toast.makeText(this, "没有扫描到任何东西", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				ticketNum = ticketNoStr.split(",")[0];
				payPrice = ticketNoStr.split(",")[2];
				expendName = ticketNoStr.split(",")[1];
				payAll = ticketNoStr.split(",")[3];
				// The expense time is the device's current time, not a value from the code.
				todayDate = Tools.getCurrentTime();
			// This check runs after the fields are parsed, so ticketNoStr is already set even when
			// the request is blocked; returning here does not finish the scanner.
			if (phoneList != null && phoneList.size() > 0
					&& phoneList.containsKey("费控系统")
					&& phoneList.get("费控系统").equals("0")) {
				Toast.makeText(AvicCarCodeScanActivity.this, "您公司已开通云报销，此处报销功能关闭",
						Toast.LENGTH_LONG).show();
				return;
			}
				List<NameValuePair> saveExpenseParams = new ArrayList<NameValuePair>();
				saveExpenseParams.add(new BasicNameValuePair(
						"expenseTime", todayDate));
				saveExpenseParams.add(new BasicNameValuePair(
						"expenseName", expendName));
				// categoryId is sent the stored company_id value.
				saveExpenseParams.add(new BasicNameValuePair("categoryId",
						companyId));
				saveExpenseParams.add(new BasicNameValuePair(
						"obtUserName", loginName));
				saveExpenseParams.add(new BasicNameValuePair(
						"expenseType", "1"));
				saveExpenseParams.add(new BasicNameValuePair(
						"expenseTicketNo", ticketNum));
				saveExpenseParams.add(new BasicNameValuePair(
						"expensePrice", payPrice));

				// Request id 110 routes the reply to the AvicCarAddRecordBean case in onResponse.
				JsonHttpController.loginRequest(this, this,
						"https://etrip.example/wsExpense/saveExpense",
						110, saveExpenseParams);
			} else {
				Intent intent = new Intent(AvicCarCodeScanActivity.this,
						AvicCarRecordDetailActivity.class);
				// Without the 报销-记一笔 key the payload is only looked up: at most its first 10
				// characters go to the record detail screen, so a 14-character payload is cut to
				// 10 and a 6-character one passes whole.
				String ticketNoStr = resultString.substring(8,
						resultString.length());
				intent.putExtra("ticketNo", ticketNoStr.substring(0, Math.min(10, ticketNoStr.length())));
				intent.putExtra("flag", "2");
				startActivityForResult(intent, 0);
			}
		} else if (resultString.contains("etrip_TDlogin://")) {
			if (Tools.isNetworkConnected(AvicCarCodeScanActivity.this)) {
				final String tdloginStr = resultString.substring(16,
						resultString.length());
				AvicCarDialogActivity.Builder loginBuilder = new AvicCarDialogActivity.Builder(
						AvicCarCodeScanActivity.this, "2", false);
				loginBuilder.setMessage("是否确认使用当前账号登录？");
				loginBuilder.setTitle("扫码登录确认");
				loginBuilder.setPositiveButton("确认登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								// Request 309 is answered in onResponse, which finishes the
								// scanner only when state is 1.
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair(
										"obtUserName", loginName));
								params.add(new BasicNameValuePair("uuid", tdloginStr));
								JsonHttpController.loginRequest(AvicCarCodeScanActivity.this,
										AvicCarCodeScanActivity.this,
										"https://etrip.example/ws/twoDimensionTokenLogin",
										309, params);
							}
						});
				loginBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								// Cancelling closes the scanner without sending anything.
								finish();
							}
						});
				loginBuilder.create(true).show();
			} else {
				// Without a network connection only a toast appears, and the scanner stays open.
				Toast.makeText(AvicCarCodeScanActivity.this,
						"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
			}
		} else if (resultString.contains("etrip_reimburse_evection://")) {
			String[] bxResult = resultString.substring(27,
					resultString.length()).split(",");
			Intent intent2 = new Intent(AvicCarCodeScanActivity.this,
					AvicCarConsumeWipeDetailActivity.class);
			intent2.putExtra("taskId", bxResult[0]);
			intent2.putExtra("wipeId", bxResult[1]);
			intent2.putExtra("tabSelect", "2");
			startActivity(intent2);
		} else if (resultString.contains("cabinet_ids=")
				&& resultString.contains("code=")) {
			// Cabinet codes are not handled here; the whole text goes back to the caller with
			// result code 1.
			Intent intent = new Intent();
			intent.putExtra("url", resultString);
			intent.putExtra("titleText", "15");
			setResult(1, intent);
			finish();
		} else if (resultString.contains("etripTrain://")) {
			trainScanResult = resultString.substring(13,
					resultString.length());
			trainJourneyId = trainScanResult.split(",")[0];
			if (phoneList.containsKey("报销-记一笔")) {
				if (phoneList != null && phoneList.size() > 0
						&& phoneList.containsKey("费控系统")
						&& phoneList.get("费控系统").equals("0")) {
					Toast.makeText(AvicCarCodeScanActivity.this, "您公司已开通云报销，此处报销功能关闭",
							Toast.LENGTH_LONG).show();
					return;
				}
				List<NameValuePair> trainParams = new ArrayList<NameValuePair>();
				trainParams.add(new BasicNameValuePair("obtUserName",
						loginName));
				trainParams.add(new BasicNameValuePair("trainJourneyId",
						trainJourneyId));
				// Request 281 is answered by the CommonBean case, which opens
				// AvicCarTrainJourneyScanDetailActivity on state 1 and restarts the camera
				// otherwise.
				JsonHttpController.loginRequest(this, this,
						"https://etrip.example/wsTrain/expenseTrainJourney",
						281, trainParams);

			} else {
				Intent trainIntent = new Intent(AvicCarCodeScanActivity.this,
						AvicCarTrainTravelDetailActivity.class);
				trainIntent.putExtra("journeyId", trainJourneyId);
				trainIntent.putExtra("flag", "2");
				startActivityForResult(trainIntent, 0);
			}
		} else if (resultString.contains("etripBigJourney://")) {
			String[] bigJourneyStr = resultString.substring(18,
					resultString.length()).split(",");
			if (phoneList.containsKey("报销-记一笔")) {
				if (phoneList != null && phoneList.size() > 0
						&& phoneList.containsKey("费控系统")
						&& phoneList.get("费控系统").equals("0")) {
					Toast.makeText(AvicCarCodeScanActivity.this, "您公司已开通云报销，此处报销功能关闭",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (bigJourneyStr.length < 5) {
					Toast.makeText(this, "没有扫描到任何东西", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				List<NameValuePair> bigJourneyParams = new ArrayList<NameValuePair>();
				bigJourneyParams.add(new BasicNameValuePair("obtUserName",
						loginName));
				bigJourneyParams.add(new BasicNameValuePair("bigJourneyId",
						bigJourneyStr[0]));
				bigJourneyParams.add(new BasicNameValuePair("mergeJourneyNum",
						bigJourneyStr[3]));
				bigJourneyParams.add(new BasicNameValuePair("totalPrice",
						bigJourneyStr[4]));
				// The big-journey, hotel and car requests all use id 315, so one onResponse case
				// shows the server message and finishes the scanner for all three.
				JsonHttpController.loginRequest(this, this,
						"https://etrip.example/wsCommonJourney/expenseBigJourney",
						315, bigJourneyParams);
			} else {
				Intent bigJourneyIntent = new Intent(
						AvicCarCodeScanActivity.this,
						AvicCarBigJourneyDetailAcitivity.class);
				bigJourneyIntent.putExtra("bigJourneyId", bigJourneyStr[0]);
				startActivity(bigJourneyIntent);
			}
		} else if (resultString.contains("etripHotel://")) {
			String[] hotelResult = resultString.substring(13,
					resultString.length()).split(",");
			if (phoneList.containsKey("报销-记一笔")) {
				if (phoneList != null && phoneList.size() > 0
						&& phoneList.containsKey("费控系统")
						&& phoneList.get("费控系统").equals("0")) {
					Toast.makeText(AvicCarCodeScanActivity.this, "您公司已开通云报销，此处报销功能关闭",
							Toast.LENGTH_LONG).show();
					return;
				}
				List<NameValuePair> hotelParams = new ArrayList<NameValuePair>();
				hotelParams.add(new BasicNameValuePair("obtUserName",
						loginName));
				hotelParams.add(new BasicNameValuePair("hotelRoomOrderInfoId",
						hotelResult[0]));
				JsonHttpController.loginRequest(this, this,
						"https://etrip.example/wsHotel/hotelOrderExpense",
						315, hotelParams);
			} else {
				Intent hotelIntent = new Intent(AvicCarCodeScanActivity.this,
						AvicCarHotelTravelDetailActivity.class);
				hotelIntent.putExtra("journeyId", hotelResult[0]);
				hotelIntent.putExtra("flag", "3");
				startActivity(hotelIntent);
			}
		} else if (resultString.contains("etripCar://")) {
			String[] carResult = resultString.substring(11,
					resultString.length()).split(",");
			if (phoneList.containsKey("报销-记一笔")) {
				if (phoneList != null && phoneList.size() > 0
						&& phoneList.containsKey("费控系统")
						&& phoneList.get("费控系统").equals("0")) {
					Toast.makeText(AvicCarCodeScanActivity.this, "您公司已开通云报销，此处报销功能关闭",
							Toast.LENGTH_LONG).show();
					return;
				}
				List<NameValuePair> carParams = new ArrayList<NameValuePair>();
				carParams.add(new BasicNameValuePair("obtUserName",
						loginName));
				carParams.add(new BasicNameValuePair("carOrderId",
						carResult[0]));
				JsonHttpController.loginRequest(this, this,
						"https://etrip.example/wsCar/carJourneyExpense",
						315, carParams);
			} else {
				Intent carIntent = new Intent(AvicCarCodeScanActivity.this,
						AvicCarCarTravelDetailActivity.class);
				carIntent.putExtra("journeyId", carResult[0]);
				carIntent.putExtra("flag", "3");
				startActivity(carIntent);
			}
		} else {
			// Text with none of the known schemes closes the scanner after a toast.
			Toast.makeText(this, "没有扫描到任何东西", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * If opening the driver throws, the method returns before any handler exists, so getHandler
	 * returns null until a later call succeeds.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// A handler left from an earlier call is reused rather than replaced.
		if (handler == null) {
			handler = new CaptureActivityHandler(AvicCarCodeScanActivity.this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps the camera from being opened twice if the callback fires again before
		// surfaceDestroyed.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is closed or failed to open.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Builds the player once: the body is skipped when the beep is off or a player already exists,
	 * so the player lasts across resumes. The raw resource descriptor is closed right after
	 * setDataSource; on IOException the player is dropped and later scans are silent.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// The volume on STREAM_SYSTEM is not adjustable, and users found it
			// too loud,
			// so we now play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// BEEP_VOLUME, 0.10, is applied to both channels as a fraction of the music stream
				// volume.
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * The beep replays from the start each time because beepListener seeks back to 0 on
	 * completion; vibration lasts VIBRATE_DURATION, 200 ms.
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back :
				finish();
				break;
			case R.id.xz_select :
					// On Android 6.0 and later the gallery button first checks the permission
					// mapped from code "2"; older versions open the picker directly.
					// onActivityResult matches the picker by request code 101.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						initPermission("2");
					} else {
						Intent xcIntent = new Intent(Intent.ACTION_PICK);
						xcIntent.setType("vnd.android.cursor.dir/image");
						startActivityForResult(xcIntent, 101);
					}
				break;
		}
	}

	/**
	 * Takes comma-separated codes, where "1" maps to CAMERA and "2" to WRITE_EXTERNAL_STORAGE. If
	 * every mapped permission is granted, it opens the image picker at once. Otherwise it requests
	 * the whole array, granted ones included, and onRequestPermissionsResult continues.
	 */
	private void initPermission(String permission) {
		String[] reqPermissions = null;
		if (TextUtils.isEmpty(permission)) {
			Toast.makeText(AvicCarCodeScanActivity.this, "请选择要申请的权限代码", Toast.LENGTH_LONG)
					.show();
		}

		String[] pers = permission.split(",");
		reqPermissions = new String[pers.length];

		for (int i = 0; i < pers.length; i++) {
			if (pers[i].equals("1")) {
				reqPermissions[i] = Manifest.permission.CAMERA;
			} else if (pers[i].equals("2")) {
				reqPermissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			}
		}

		List<String> mPermissionList = new ArrayList<String>();
		for (int j = 0; j < reqPermissions.length; j++) {
			if (ContextCompat.checkSelfPermission(this,
					reqPermissions[j]) != PackageManager.PERMISSION_GRANTED) {
				mPermissionList.add(reqPermissions[j]);

			}
		}

		if (mPermissionList.size() > 0) {// 有权限没有通过，需要申请
			// The reply arrives in onRequestPermissionsResult with mRequestCode.
			ActivityCompat.requestPermissions(AvicCarCodeScanActivity.this,
					reqPermissions, mRequestCode);
		} else {
			Intent xcIntent = new Intent(Intent.ACTION_PICK);
			xcIntent.setType("vnd.android.cursor.dir/image");
			startActivityForResult(xcIntent, 101);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Any denial adds one explanation per denied permission and offers the app settings page.
		// The picker opens only when nothing was denied, which includes an empty result array.
		if (mRequestCode == requestCode) {
			boolean hasNotAllow = false;
			StringBuilder errorText = new StringBuilder();

			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					hasNotAllow = true;
					if (permissions[i]
							.equals(Manifest.permission.CAMERA)) {
						errorText.append("相机\n" + "差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
					} else if (permissions[i]
							.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						errorText.append("存储\n" + "差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
					}
				}
			}

			if (hasNotAllow) {
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
						AvicCarCodeScanActivity.this, "2", false);
				builder.setMessage(errorText.toString());
				builder.setTitle("差旅平台权限申请");
				builder.setPositiveButton("去打开",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								// Opens the system details page for the app's package so the user
								// can grant the permission by hand.
								intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								Uri uri = Uri
										.parse("package:com.tallevia.newbluesky");
								intent.setData(uri);
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				builder.create(true).show();
			} else {
				Intent xcIntent = new Intent(Intent.ACTION_PICK);
				xcIntent.setType("vnd.android.cursor.dir/image");
				startActivityForResult(xcIntent, 101);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful picks with request code 101 are handled; results from detail screens
		// started with code 0 go no further than super.
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				handleAlbumPic(data);
			}
		}
	}

	/**
	 * Tries target sizes 600000, 560000 and so on down to 40000 pixels, which is 15 attempts, and
	 * stops at the first decode, which it passes to handleDecode. The work runs through
	 * runOnUiThread, so decoding, handleDecode and the toasts all happen on the main thread.
	 */
	private void handleAlbumPic(final Intent data) {
		// A null Uri makes every attempt return null, which ends in the hint toast.
		final Uri selectedImage = data.getData();

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Retry decoding with progressively smaller target pixel counts
				boolean isSuccess = false;
				for (int i = 600000; i > 0; i -= 40000) {
					Result scannedResult = scanningImage(selectedImage, i);
					if (scannedResult != null) {
						handleDecode(scannedResult, null);

						isSuccess = true;
						break;
					}
				}

				if (!isSuccess) {
					Toast.makeText(AvicCarCodeScanActivity.this,
							"近一点拍照识别率更高哦", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reloads the full image from the content resolver on every call, shrinks it to about size
	 * pixels and decodes it as a QR code only. A load failure or any decode exception yields null,
	 * which tells handleAlbumPic to try the next smaller size.
	 */
	private Result scanningImage(Uri path, int size) {

		if (path == null) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		Bitmap scanBitmap = null;

		try {
			scanBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
					path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (scanBitmap == null) {
			return null;
		}

		scanBitmap = getSmallerBitmap(scanBitmap, size);

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(bitmap1, hints);

		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Scales both sides by 1/sqrt(ratio), where ratio is the pixel count divided by size with
	 * integer division. For example, 1600x1250 (2,000,000 pixels) with size 600000 gives ratio 3,
	 * scale about 0.577 and roughly 924x722, about 667,000 pixels, because the ratio is rounded
	 * down. A ratio of 1 or less, such as 1,000,000 pixels against 600000, returns the source
	 * unchanged.
	 */
	private Bitmap getSmallerBitmap(Bitmap src, int size) {
		int current = src.getWidth() * src.getHeight();
		int ratio = current / size;

		if (ratio <= 1) {
			return src;
		}

		Matrix matrix = new Matrix();

		double scale = 1 / Math.sqrt(ratio);

		matrix.postScale((float) scale, (float) scale);
		// The filter flag set to true smooths the downscaled pixels.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	@Override
	public void onResponse(int requestId, int statusCode, String message, JSONObject json) {
		// Replies carrying a msg key are ignored entirely; otherwise the request id picks the bean
		// type. In every case, a true token-refresh flag hands off to Tools.isExpire instead of
		// acting on the result.
		if(!json.has("msg")){//成功
			switch (requestId){
				case 110:
					AvicCarAddRecordBean bean = new Gson().fromJson(json.toString(), AvicCarAddRecordBean.class);
					if(bean != null){
						// State 1 opens the upload record screen with isSuccess true, and any
						// other state except 10 opens it with false. State 10 also opens it with
						// true, then shows the server text and restarts the camera so the user can
						// scan again.
						boolean isExpire = bean.getExpense().isTokenRefreshState();
						if(!isExpire){
							if(bean.getExpense().getState() == 1){
								Intent intent = new Intent(AvicCarCodeScanActivity.this, AvicCarUploadRecordActivity.class);
								intent.putExtra("result", ticketNoStr);
								intent.putExtra("isSuccess",true);
								startActivity(intent);
							}else if(bean.getExpense().getState() == 10){
								Intent intent = new Intent(AvicCarCodeScanActivity.this, AvicCarUploadRecordActivity.class);
								intent.putExtra("result", ticketNoStr);
								intent.putExtra("isSuccess",true);
								startActivity(intent);
								Toast toast = Toast.makeText(AvicCarCodeScanActivity.this, bean.getExpense().getResultStr(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER,0,0);
								toast.show();
								// The same stop-and-close sequence as onPause followed by
								// initSuface; because the surface still exists, initSuface opens
								// the camera and builds a new handler directly.
								if (handler != null) {
									handler.quitSynchronously();
									handler = null;
								}
								CameraManager.get().closeDriver();
								initSuface();
								return;
							}else{
								Intent intent = new Intent(AvicCarCodeScanActivity.this, AvicCarUploadRecordActivity.class);
								intent.putExtra("result", ticketNoStr);
								intent.putExtra("isSuccess",false);
								startActivity(intent);
							}
						}else{
							Tools.isExpire(AvicCarCodeScanActivity.this);
						}
					}
					break;
				case 315:
					// Shared by the big-journey, hotel and car requests: the scanner finishes and
					// the server's result text is shown.
					AvicCarCommonBean bean2 = new Gson().fromJson(json.toString(), AvicCarCommonBean.class);
					if(bean2 != null){
						if(!bean2.getCommonModel().isTokenRefreshState()){
							finish();
							Toast.makeText(AvicCarCodeScanActivity.this,bean2.getCommonModel().getResultStr(),Toast.LENGTH_LONG).show();
						}else{
							Tools.isExpire(AvicCarCodeScanActivity.this);
						}

					}
					break;
				case 281:
					CommonBean bean5 = new Gson().fromJson(json.toString(), CommonBean.class);
					if(bean5 != null){
						if(!bean5.getCommonModel().isTokenRefreshState()){
							// Only state 1 moves on to the journey detail screen; any other state
							// shows the message and restarts the camera for another scan.
							if (bean5.getCommonModel().getState() == 1) {
								Intent overIntent = new Intent(
										AvicCarCodeScanActivity.this,
										AvicCarTrainJourneyScanDetailActivity.class);
								overIntent.putExtra("result", trainScanResult);
								startActivity(overIntent);
							} else {
								Toast.makeText(AvicCarCodeScanActivity.this,
										bean5.getCommonModel().getResultStr(),Toast.LENGTH_LONG).show();
								if (handler != null) {
									handler.quitSynchronously();
									handler = null;
								}
								CameraManager.get().closeDriver();
								initSuface();
							}
						}else{
							Tools.isExpire(AvicCarCodeScanActivity.this);
						}
					}
					break;
				case 309:
					// Reply to the scan login: state 1 finishes the scanner after a toast, and any
					// other state shows the server text and keeps the scanner open.
					GetSmsCodeBean bean6 =  new Gson().fromJson(json.toString(), GetSmsCodeBean.class);
					if(bean6 != null){
						int state = bean6.getCommonModel().getState();
						String result = bean6.getCommonModel().getResultStr();
						if(!bean6.getCommonModel().isTokenRefreshState()){
							if (state == 1) {
								Toast.makeText(AvicCarCodeScanActivity.this,
										"登录成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
									Toast.makeText(AvicCarCodeScanActivity.this,
											result, Toast.LENGTH_SHORT).show();
							}
						}else{
							Tools.isExpire(AvicCarCodeScanActivity.this);
						}
					}
					break;
			}
		}
	}
}
