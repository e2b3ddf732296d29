/*
 * Downloads a URL into a file under Tools.getFilePath on a new background thread. Progress,
 * success and failure are reported to the listener on the main thread. A non-empty existing file
 * counts as success at once unless overwrite is set. Each call makes its own thread and handler,
 * so parallel downloads share no state.
 */
package com.melvivel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载到 Tools.getFilePath()/dir/fileName, 回调在主线程
 */
public class DownLoadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public void download(final Context context, final String url, final String fileName, final String dir,
                         final boolean overwrite, final OnDownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final File folder = new File(Tools.getFilePath(context), dir);
        final File file = new File(folder, fileName);
        // This shortcut calls the listener directly on the caller's thread, before any thread
        // starts.
        if (!overwrite && file.exists() && file.length() > 0) {
            listener.onDownloadSuccess();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The mkdirs result is ignored; if the folder cannot be made, the
                    // FileOutputStream below throws and the failure path runs.
                    folder.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // getContentLength is -1 when the server sends no length; then no progress is
                    // reported, only success or failure.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplies before dividing so long arithmetic keeps precision; for
                            // example, 4 096 of 10 000 bytes gives 40. A post is made for every
                            // buffer read, so the same percent can be reported more than once.
                            final int progress = (int) (sum * 100 / total);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    out.flush();
                    out.close();
                    in.close();
                    conn.disconnect();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removing the partial file keeps a later call without overwrite from treating
                    // it as a finished download.
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
