/*
 * Shows a download-progress dialog, downloads an update package through DownloadService's logic,
 * then opens the system installer for the downloaded file. showDownloadDialog builds the dialog
 * first and then starts the download, passing it the main-thread handler. The download reports
 * progress as message 1, with the value in arg1. It reports completion as message 2, which closes
 * the dialog and calls installApk. installApk looks for the file at the path apkFile derives from
 * the URL, and it installs nothing if no file is there. Cancelling the dialog stops the download
 * through the shared binder.
 */
package com.melvivel.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.melvivel.activity.AvicCarDownloadDialog;

import java.io.File;

/**
 * 旧版更新: 下载进度对话框 + 下载 + 安装
 */
public class UpdateManager {
    private final Context mContext;
    private final String downloadUrl;
    private final boolean force;
    private AvicCarDownloadDialog.Builder builder;
    private DownloadService.DownloadBinder binder;

    /**
     * Bound to the main looper, so messages sent from any thread update the dialog on the UI
     * thread. builder must already exist when a message arrives, and showDownloadDialog creates it
     * before the download starts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    builder.setProgress(msg.arg1);
                    break;
                case 2:
                    builder.cancelDialog();
                    installApk();
                    break;
            }
        }
    };

    public UpdateManager(Context context, String url, boolean force) {
        this.mContext = context;
        this.downloadUrl = url;
        this.force = force;
    }

    public void showDownloadDialog() {
        builder = new AvicCarDownloadDialog.Builder(mContext, force);
        builder.setTitle("软件更新进度");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Guards against a tap that comes before the binder below has been created.
                if (binder != null) {
                    binder.cancelDownload();
                }
            }
        });
        builder.setProgress(0);
        builder.create(!force).show();
        // Each call builds a new downloader, and that download reports back only through handler.
        binder = new ServiceDownloader(mContext).binder();
        binder.startDownload(downloadUrl, handler);
    }

    private File apkFile() {
        File dir = new File(Tools.getFile(mContext) + File.separator + "zh" + File.separator + "update");
        // The file name is the URL's last path segment, so a URL ending in /pkg/v2.apk gives
        // v2.apk. If the URL has no slash, lastIndexOf returns -1 and the whole URL becomes the
        // name.
        return new File(dir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
    }

    private void installApk() {
        File apk = apkFile();
        if (!apk.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Required because mContext need not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.tallevia.newbluesky.fileprovider", apk);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 用 DownloadService 的下载逻辑(不经绑定), 目录取自调用方的 Context
     */
    private static class ServiceDownloader extends DownloadService {
        ServiceDownloader(Context context) {
            // Gives this service, which the system never starts, the application context as its
            // base, so its Context calls work without binding.
            attachBaseContext(context.getApplicationContext());
        }

        DownloadBinder binder() {
            // Calls onBind directly with no Intent. The cast fails unless onBind returns a
            // DownloadBinder.
            return (DownloadBinder) onBind(null);
        }
    }
}
