/*
 * Downloads an installer package into the external storage root while a non-cancelable dialog
 * shows the percent done, then launches the package installer and ends the process. initDatas
 * opens the dialog, which starts an AsyncTask for the download, and then builds the main-thread
 * handler. The background loop posts DOWN_UPDATE after each read and DOWN_OVER at the end of the
 * stream, and the handler applies these to the views. The cancel button sets interceptFlag, which
 * the loop checks after each written chunk.
 */
package com.example.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudmall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 程序自动更新类
 */
public class UpData {
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	/**
	 * Static, so the path written by the download task is the one installApk later reads.
	 */
	private static String saveFileName;
	private static String savePath;
	/**
	 * Static and overwritten by every constructor, so all instances download the URL passed most
	 * recently.
	 */
	private static String apkUrl = "http://openbox.mobilem.360.cn/index/d/sid/3271501";
	/**
	 * Set on the main thread by the cancel button and read by the download loop.
	 */
	private Boolean interceptFlag = false;
	private ProgressBar mProgress;
	private TextView tv;
	private LayoutInflater inflater;
	/**
	 * Percent written by the background loop and read by the handler when DOWN_UPDATE arrives.
	 */
	private int progress;
	private Handler mDownloadHandler;
	private Context context;
	RelativeLayout downloadLayout;
	Dialog downloadDialog;

	public UpData(Context context, String url) {
		apkUrl = url;
		this.context = context;
	}

	public void initDatas() {
		ExamineUpDates();
		DownloadHandler();
	}

	/* 检查软件更新 */
	private void ExamineUpDates() {
		showDownloadDialog();
	}

	private void showDownloadDialog() {
		inflater = LayoutInflater.from(context);
		downloadLayout = (RelativeLayout) inflater.inflate(R.layout.update_progress, null);
		downloadDialog = new AlertDialog.Builder(context).create();
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		downloadDialog.getWindow().setContentView(downloadLayout);
		mProgress = (ProgressBar) downloadLayout.findViewById(R.id.progress_updata);
		tv = (TextView) downloadLayout.findViewById(R.id.tv_num);
		Button Cancelupdata_bt = (Button) downloadLayout.findViewById(R.id.button_updata_cancel);
		Cancelupdata_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadLayout = (RelativeLayout) inflater.inflate(R.layout.update_progress, null);
				downloadDialog.dismiss();
				// Stops the loop after its current chunk; the partly written file is closed but
				// not deleted, and DOWN_OVER is never sent, so no install starts.
				interceptFlag = true;
			}
		});
		new UpDataMainDownloadTask().execute();

	}

	public void DownloadHandler() {
		// A no-argument Handler binds to the looper of the calling thread, so this must run on the
		// main thread for the view updates to be allowed.
		mDownloadHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					tv.setText(progress + "%");
					break;
				case DOWN_OVER:
					installApk();
					// Exits right after startActivity queues the installer intent, so the app
					// closes while the installation takes over.
					System.exit(0);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 下载更新异步定义
	 * 
	 */
	public class UpDataMainDownloadTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
			if (createSDCardDir() != null) {
				try {
					// 服务器上的APK路径
					URL downloadUrl = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
					// 连接这个文件的网址
					conn.connect();
					// 获取这个文件的大大小
					int length = conn.getContentLength();
					// 下载输入流
					InputStream is = conn.getInputStream();

					savePath = String.valueOf(createSDCardDir()) + "/";
					// Keeps the text after the last slash as the file name; for example, a URL
					// ending in /app/latest.apk is saved as <root>/latest.apk.
					saveFileName = savePath + apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
					Log.i("iiii", saveFileName);
					// 如果文件夹不存在 创建之
					File dir = new File(savePath);
					if (!dir.exists()) {
						dir.mkdir();
					}
					File apkFile = new File(saveFileName);
					FileOutputStream os = new FileOutputStream(apkFile);
					int count = 0;
					// 读取后的数据
					byte[] buffer = new byte[1024];
					int readSize = 0;
					while (true) {
						readSize = is.read(buffer);
						// 累加数据
						count += readSize;
						// Float division avoids integer truncation to zero; for example, 512000 of
						// 1024000 bytes gives 50.
						progress = (int) (((float) count / length) * 100);
						mDownloadHandler.sendEmptyMessage(DOWN_UPDATE);
						// At the end of the stream read returns -1, which is added to count before
						// this check; DOWN_OVER then triggers installation.
						if (readSize <= 0) {
							mDownloadHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						os.write(buffer, 0, readSize);
						if (interceptFlag) {
							break;
						}
					}
					os.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Toast 只能在主线程显示
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "请检查你的SdDcard！", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return null;
		}
	}

	/**
	 * 获取SDCard根目录
	 * 
	 * @return SDCard根目录路径，未挂载时返回 null
	 */

	private String createSDCardDir() {
		String sdDir = null;
		// Returns null unless external storage is mounted read-write, in which case the download
		// task shows a toast instead of downloading.
		boolean sdCardExit = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExit) {
			File sdDirFile = Environment.getExternalStorageDirectory();
			sdDir = sdDirFile.toString();
		}
		return sdDir;
	}

	private void installApk() {
		File apkfile = new File(saveFileName);
		// Returns silently when the file is missing, though the handler still exits the process
		// afterwards.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		context.startActivity(i);
	}
}
