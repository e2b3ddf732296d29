/*
 * Runs once at process start-up, before any activity: it creates the shared WeChat API handle,
 * initialises ActiveAndroid and sets up the global image loader.
 */
package com.melvivel.base;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口: 微信接口与图片加载的初始化
 */
public class AvicCarBaseApplication extends Application {
    /**
     * 微信接口(选择发票等), appId 由服务端返回的请求参数携带
     */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // No appId is passed here, and the static field is shared by every caller.
        api = WXAPIFactory.createWXAPI(this, null, false);
        // 本地报销记录库 (AvicCarRecordManger)
        ActiveAndroid.initialize(this);
        // This guard keeps the loader from being configured a second time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
