/*
 * Callback that receives the result string of an HTTP request together with a context.
 */
package com.tallevia.bluesky.utils.HTTP;

import android.content.Context;

/**
 * http请求结果回调
 */
public interface HttpResponseListener {

	void doStuff(String result, Context context);
}
