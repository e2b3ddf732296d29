/*
 * Bound service whose binder downloads one URL on a worker thread. The file is named after the
 * URL's last path segment. Progress messages are sent only when the percent changes.
 * cancelDownload sets a flag that is checked before each read, and a cancelled or failed download
 * deletes its file.
 */
package com.melvivel.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包到 Tools.getFile()/zh/update/, 进度发给调用方的 Handler:
 * what 1 (arg1 = 百分比), what 2 (完成)
 */
public class DownloadService extends Service {
    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        /**
         * Volatile because the caller's thread sets it and the worker's loop reads it.
         */
        private volatile boolean cancelled;
        private Thread thread;

        public void startDownload(final String url, final Handler handler) {
            // Reset at each start, so an earlier cancel does not stop this download.
            cancelled = false;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, handler);
                }
            });
            thread.start();
        }

        public void cancelDownload() {
            cancelled = true;
        }

        private void download(String url, Handler handler) {
            File dir = new File(Tools.getFile(DownloadService.this) + File.separator + "zh" + File.separator + "update");
            dir.mkdirs();
            // For example, a URL ending in /files/app.apk is saved as update/app.apk.
            File apk = new File(dir, url.substring(url.lastIndexOf("/") + 1));
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                long length = conn.getContentLength();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(apk);
                byte[] buf = new byte[8192];
                long count = 0;
                int lastProgress = -1;
                int len;
                // Checked before every read, so a cancel takes effect once the current read
                // returns.
                while (!cancelled && (len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    count += len;
                    // An unknown length (-1) keeps progress at 0, so exactly one progress message
                    // is sent.
                    int progress = length > 0 ? (int) (count * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Message msg = handler.obtainMessage(1);
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                }
                out.close();
                in.close();
                conn.disconnect();
                // A cancelled download removes its partial file and sends no completion message.
                if (cancelled) {
                    apk.delete();
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an error the handler gets neither message 2 nor any failure message.
                apk.delete();
            }
        }
    }
}
