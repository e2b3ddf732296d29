// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served by any registry).
// Sign-in and share go through the WeChat app, and it is not installed on this machine: the API
// says so (isWXAppInstalled is false when its package is absent) and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored; the real SDK registers with appId and, if asked,
     * verifies WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // The real check also compares WeChat's supported API level.
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing here can carry the request to WeChat.
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only the WeChat app sends answers to this app, so there is none to hand on.
                return false;
            }
        };
    }
}
