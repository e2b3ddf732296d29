/*
 * Holds process-wide static values: a service base URL constant, an IWXAPI instance, two token
 * strings and a share flag that starts as true. Each has a plain static getter and setter with no
 * checks or locking, so the last write wins.
 */
package com.norsabex.umesdk.flightstatus.activity;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class UmeUtils {
    /**
     * 接口全局URL
     */
    public static final String BASEURL = "https://mobile-api.example/MobileService";

    public static IWXAPI api;//微信分享实例

    public static String UserToken;

    public static boolean wxShareFlag = true;

    public static String Token;

    public static IWXAPI getApi() {
        return api;
    }

    public static void setApi(IWXAPI api) {
        UmeUtils.api = api;
    }

    public static String getUserToken() {
        return UserToken;
    }

    public static void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public static String getToken() {
        return Token;
    }

    public static void setToken(String token) {
        UmeUtils.Token = token;
    }

    public static boolean isWxShareFlag() {
		return wxShareFlag;
	}

	public static void setWxShareFlag(boolean wxShareFlag) {
		UmeUtils.wxShareFlag = wxShareFlag;
	}


}
