/*
 * Subclass of HttpHandler whose constructors pass one fixed task tag to it, together with the
 * context, the request code and, optionally, the POST form pairs.
 */
package com.melvivel.net.base;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Json 请求处理
 */
public class JsonHttpHandler extends HttpHandler {
    private static final String TASK_TAG = "JsonHttpTask";

    public JsonHttpHandler(Context context) {
        super(TASK_TAG, context);
    }

    public JsonHttpHandler(Context context, int requestCode) {
        super(TASK_TAG, context, requestCode);
    }
    public JsonHttpHandler(Context context, int requestCode,List<NameValuePair> nvps) {
        super(TASK_TAG, context, requestCode, nvps);
    }
}
