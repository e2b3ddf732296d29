/*
 * Callback a native screen calls once its work is done, so that the plugin can be notified.
 */
package com.tallevia.bluesky.common;

/**
 * 原生界面完成操作后回调插件（再由插件回调js）
 */
public interface CordovaCallbackInterface {

	void onIntentSetResult();
}
