/*
 * Cordova plugin that bridges three JS actions to the Norsabex UME SDK. "checkIn" reads ticket,
 * mobile, language, airline and flight number from the first argument object, sets the app
 * language, registers a logging-only SDK callback and opens CheckLoginActivity. "cancelCheck"
 * builds a CkiResultInfo from the arguments and opens CancelCheckActivity. "download" opens a
 * fixed URL for viewing. Both SDK actions post their work to the UI thread and answer JS with OK
 * right after posting, so OK does not mean the JSON was valid or the screen opened. Unknown
 * actions get INVALID_ACTION, and execute always returns true.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tallevia.bluesky.common.LangConstants;
import com.tallevia.bluesky.utils.Utils;
import com.norsabex.umesdk.checkin.activity.CancelCheckActivity;
import com.norsabex.umesdk.checkin.activity.CheckLoginActivity;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckIn extends MyPlugin {
    private static final String EVENT = "checkIn"; //值机事件
    private static final String EVENT_CANCEL_CHECK = "cancelCheck"; //取消值机事件
    private static final String EVENT_DOWNLOAD ="download";

    /**
     * Bundle key for the language integer: 1 when the JS language is "en-us", 0 otherwise.
     */
    public static final String L_ZH = "l_zh";
	/**
	 * Bundle keys under which the UME app id and app key are passed to the SDK activities.
	 */
	public static final String APP_ID = "app_id";
	public static final String APP_KEY = "app_key";

    /**
     * Refreshed at the start of every execute call; the private helpers read it, so they only work
     * after execute has run.
     */
    private Activity currentCtx;

    private CallbackContext callbackContext;
    @Override
	public boolean execute(String action,
                           final JSONArray data,
                           final CallbackContext callbackContext) {
	    currentCtx = cordova.getActivity();

	    System.out.println("action :>>>>>>>>>>>."+action);
	    if (EVENT.equals(action)) {
	        try {
	            Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A JSONException inside the runnable is only printed; JS has already
                            // received OK by then.
                            JSONObject json = data.getJSONObject(0);
                            String ticketNum = json.getString("ticketNum");
                            String number = json.getString("userMobile");
                            String language = json.getString("language");//语言
                            String airLine = json.getString("airline");
                            String flightNumber = json.getString("flightNo");
                            // The SDK flight number is airline code plus number, e.g. "AB" and
                            // "123" give "AB123".
                            String flightNo =airLine+flightNumber;

                            int langInt;
                            // Only the exact string "en-us" selects type 1; any other value, such
                            // as "en-US", falls to type 0.
                            if (language.equals("en-us")) {
                                Utils.setLangType(1);
                                langInt = 1;
                            } else {
                                Utils.setLangType(0);
                                langInt = 0;
                            }
                            // switchLanguage is called after setLangType, so it runs with the type
                            // just set.
                            new LangConstants().switchLanguage();

                            Bundle bundle = new Bundle();

                            bundle.putString(APP_ID, Utils.getUME_APPID());
                            bundle.putString(APP_KEY, Utils.getUME_APPKEY());
                            bundle.putString(NorsabexSdk.MOBILE, number);
                            // The ticket number is passed as the certificate number with
                            // certificate type "TK".
                            bundle.putString(NorsabexSdk.CERT_TYPE, "TK");
                            bundle.putString(NorsabexSdk.CERT_NO, ticketNum);
                            bundle.putString(NorsabexSdk.FLIGHT_NO, flightNo);
                            bundle.putInt(L_ZH, langInt);

                            NorsabexCallback callback = new NorsabexCallback() {
                                @Override
                                public void onCkiResult(
                                        CkiResultInfo result) {
                                    Log.v("SDK", "ckiResult");
                                    if (result != null) {
                                        Log.v("SDK",
                                                "flightNo:"
                                                        + result
                                                        .getFlightNo());
                                    }
                                }

                                @Override
                                public void onCancelResult(
                                        int errCode) {
                                    Log.v("SDK", "onCancelResult:" + errCode);
                                }

                                public void onCancelResult(int errCode, String tktNo) {

                                }

                                @Override
                                public void onNetResult(
                                        long requestType,
                                        long networkErrorCode,
                                        long errorCode,
                                        String errorMsg) {
                                    Log.v("SDK", "onNetResult:" + errorCode);
                                }
                            };

                            // The callback is registered before the activity starts, so it is in
                            // place while the SDK screens run.
                            NorsabexSdk.setCallback(callback);

                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            // The jump type is set before launching so CheckLoginActivity starts
                            // with it already chosen.
                            NorsabexSdk.setJumpType(NorsabexSdk.JUMP_TO_TRAVEL_RECORD);
                            intent.setClass(currentCtx, CheckLoginActivity.class);
                            currentCtx.startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the OK below can go out before the activity starts.
                currentCtx.runOnUiThread(runnable);
                // Each action answers the JS callback through the callback context.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            } catch (Exception e) {
                // The catch only sees exceptions from posting the runnable or sending the result,
                // not those thrown inside run; any such exception is reported as JSON_EXCEPTION.
                e.printStackTrace();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));

            }
        } else if (EVENT_DOWNLOAD.equals(action)) {//download

            // The download page is opened through ACTION_VIEW, letting the system choose the app
            // that shows it.
            Uri uri = Uri.parse("http://m.norsabex.com/i/a");
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            currentCtx.startActivity(downloadIntent);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));

        }else if(EVENT_CANCEL_CHECK.equals(action)){
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = data.getJSONObject(0);
                            CkiResultInfo info = new CkiResultInfo();
                            // All six fields are read with getString, so each must be present in
                            // the first argument object or the block stops at the JSONException.
                            info.setTktNo(json.getString("tktNo"));
                            info.setCoupon(json.getString("coupon"));
                            info.setFlightNo(json.getString("flightNo"));
                            info.setFlightDate(json.getString("flightDate"));
                            info.setDeptAirportCode(json.getString("deptAirportCode"));
                            info.setDestAirportCode(json.getString("destAirportCode"));
                            // The callback is registered before cancelCheck launches
                            // CancelCheckActivity.
                            checkInInit();
                            cancelCheck(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                currentCtx.runOnUiThread(runnable);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
            }
        }

        else {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
        }


	    return true;
	}

    /**
     * Returns true only when the named package is installed with versionCode 64 or higher; a
     * missing package leaves Info null and the result false.
     */
    private boolean checkNORSABEX() {
        boolean flag = false;
        PackageInfo Info = null;
        int versionCode = 0;
        try {
            Info = currentCtx.getPackageManager().getPackageInfo(
                    "com.norsabex.android.msky.app",
                    0);
            versionCode = Info.versionCode;
            System.out.println("versionCode:..........."+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Info != null && versionCode >= 64) {
            flag = true;
        }
        return flag;
    }

    /**
     * Launches CheckLoginActivity with the given extras, setting the travel-record jump type
     * first, as the checkIn action does inline.
     */
    private void checkIn(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        NorsabexSdk.setJumpType(NorsabexSdk.JUMP_TO_TRAVEL_RECORD);
        intent.setClass(currentCtx, CheckLoginActivity.class);
        currentCtx.startActivity(intent);
    }

    /**
     * Registers an SDK callback whose methods only log: check-in results log the flight number,
     * and cancel and network results log their codes.
     */
    private void checkInInit(){
        NorsabexCallback callback = new NorsabexCallback() {
            @Override
            public void onCkiResult(
                    CkiResultInfo result) {
                Log.v("SDK", "ckiResult");
                if (result != null) {
                    Log.v("SDK",
                            "flightNo:"
                                    + result
                                    .getFlightNo());
                }
            }

            @Override
            public void onCancelResult(
                    int errCode) {
                Log.v("SDK", "onCancelResult:" + errCode);
            }

            public void onCancelResult(int errCode, String tktNo) {

            }

            @Override
            public void onNetResult(
                    long requestType,
                    long networkErrorCode,
                    long errorCode,
                    String errorMsg) {
                Log.v("SDK", "onNetResult:" + errorCode);
            }
        };

        NorsabexSdk.setCallback(callback);
    }

    /**
     * Launches CancelCheckActivity with the info as a Serializable extra plus the app id and key,
     * read here from the Utils fields rather than through the getters that checkIn uses.
     */
    private void cancelCheck(CkiResultInfo info){
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(currentCtx, CancelCheckActivity.class);
        bundle.putSerializable("CkiResult",info);
        bundle.putString("app_id", Utils.UME_APPID);
        bundle.putString("app_key", Utils.UME_APPKEY);
        intent.putExtras(bundle);
        currentCtx.startActivity(intent);
    }
}
