/*
 * Turns the detail page's bridge prompts into calls on FlightDetailActivity, chosen by the "func"
 * name in the JSON message.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FlightDetailChromeClient extends WebChromeClient {
	final FlightDetailActivity activity;

	FlightDetailChromeClient(FlightDetailActivity flightdetailactivity) {
		activity = flightdetailactivity;
	}

	/**
	 * Any confirm() from the page is cancelled.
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
		// Only prompt texts containing "jsInterface" are parsed as bridge calls; anything else
		// returns false and gets default handling.
		if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
			JSParamInf JSParamInf = activity.gson.fromJson(message, JSParamInf.class);
			if (JSParamInf != null && JSParamInf.getFunc() != null) {
                   switch (JSParamInf.getFunc()){
                       case "refresh":
						   // The bridge always sends three args and fills missing ones with null,
						   // so the emptiness checks are what reject a refresh that carries only
						   // one airport.
						   if (JSParamInf.getArgs() != null && JSParamInf.getArgs().length >= 2
									&& !FlightDetailActivity.isEmptyString(JSParamInf
									.getArgs()[0])
									&& !FlightDetailActivity
											.isEmptyString(JSParamInf
													.getArgs()[1])) {
								activity.refresh(JSParamInf.getArgs()[0],
												JSParamInf.getArgs()[1]);
							}
                           break;

                       case "go":
                           if (JSParamInf.getArgs() != null && JSParamInf.getArgs().length >= 1
                                  				&& !FlightDetailActivity.isEmptyString(JSParamInf
                                  				.getArgs()[0])) {
                                 				activity.go(JSParamInf.getArgs()[0]);
                           }
                           break;

                       case "attentionService":
                           activity.attentionService();
                           break;

						case "cancelAttentionService":
							activity.cancelAttentionService();
							break;

                       // goAirport is accepted and does nothing.
                       case "goAirport":
                           break;

						default:
							break;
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
