/*
 * Turns the list page's bridge prompts into calls on FlightListActivity: "go" opens a flight's
 * detail page and "service" loads a page of results.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FlightListChromeClient extends WebChromeClient {
    final FlightListActivity activity;

    FlightListChromeClient(FlightListActivity flightlistactivity) {
        activity = flightlistactivity;
    }

    /**
     * Confirm dialogs from the page are cancelled.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        result.cancel();
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {

        boolean flag;
        // Only texts containing "jsInterface" are handled as bridge calls; others return false for
        // default handling.
        if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
            JSParamInf JSParamInf = activity.gson.fromJson(message.toString(), JSParamInf.class);
            if (JSParamInf != null && JSParamInf.getFunc() != null) {
                if (JSParamInf.getFunc().equals("go")) {
                    // 跳转详情页
                    if (JSParamInf.getArgs() != null && JSParamInf.getArgs().length >= 3
                            && !activity.isEmptyString(JSParamInf
                            .getArgs()[0])
                            && !activity.isEmptyString(JSParamInf.getArgs()[1])
                            && !activity.isEmptyString(JSParamInf.getArgs()[2])) {
                        activity.go(JSParamInf.getArgs()[0],
                                JSParamInf.getArgs()[1], JSParamInf.getArgs()[2], FlightListActivity.L_ZH);
                    }

                } else if (JSParamInf.getFunc().equals("service")) {
                    // Args are the page number and paging mode as decimal text; for example, "2"
                    // and "0" load page 2 as the next page. Text that is not a number makes
                    // parseInt throw.
                    if (!activity.isEmptyString(JSParamInf
                            .getArgs()[0]) && !activity.isEmptyString(JSParamInf.getArgs()[1])) {
                        activity.service(Integer.parseInt(JSParamInf.getArgs()[0]),
                                Integer.parseInt(JSParamInf.getArgs()[1]));
                    }
                }
            }
            // Cancelling makes prompt() return null in the page, and returning true stops a dialog
            // from showing.
            result.cancel();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

}
