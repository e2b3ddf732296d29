// Stand-in for afinal's FinalHttp (not served by any registry): a real HTTP client over OkHttp.
// The body of the answer (a String) goes to the callback's onSuccess on the main thread; a refused
// or failed request goes to onFailure with its HTTP status (0 when no answer came).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int timeoutMillis = 10000;
    /**
     * With no call to configRequestExecutionRetryCount, a failed request here is tried only once,
     * while afinal's own FinalHttp retries up to five times by default.
     */
    private int retryCount = 0;

    public void configTimeout(int timeout) {
        timeoutMillis = timeout;
    }

    public void configRequestExecutionRetryCount(int count) {
        retryCount = count;
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        send(new Request.Builder().url(url).get(), callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(url).post(form.build()), callBack);
    }

    private <T> void send(Request.Builder builder, final AjaxCallBack<T> callBack) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        if (callBack != null) {
            // onStart runs at once on the thread that called get or post, while afinal's own
            // client delivers it on the main thread from its background task.
            callBack.onStart();
        }
        enqueue(client, builder.build(), retryCount, callBack);
    }

    private <T> void enqueue(final OkHttpClient client, final Request request, final int retriesLeft,
            final AjaxCallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(client, request, retriesLeft - 1, callBack);
                } else {
                    fail(callBack, e, 0, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code()), response.code(),
                                response.message());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess((T) body);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void fail(final AjaxCallBack<T> callBack, final Throwable t, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(t, code, msg);
                }
            }
        });
    }
}
