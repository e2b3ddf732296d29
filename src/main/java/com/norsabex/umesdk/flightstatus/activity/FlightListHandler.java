/*
 * Shows search replies on FlightListActivity's page. Message what 1 carries an
 * S2cSearchFlyStatusPage under "data", which is turned into JSON and passed to the page function
 * chosen by the activity's isNextPage. What 2 shows a not-found toast.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyStatusPage;
import com.norsabex.umesdk.helper.Tools;

class FlightListHandler extends Handler {
    final FlightListActivity activity;

    FlightListHandler(FlightListActivity flightlistactivity) {
        activity = flightlistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Bundle bundle = message.getData();
                S2cSearchFlyStatusPage s2cSearchFlyStatusPage = (S2cSearchFlyStatusPage) bundle
                        .getSerializable("data");
                // Mode 0 appends results with renderNextPage and mode 1 with renderPrevPage;
                // neither sends follows or language.
                if (activity.isNextPage == 0) {
                    String jsonStr2 = "javascript:renderNextPage('"
                            + jsString(activity.gson.toJson(s2cSearchFlyStatusPage)) + "')";
                    activity.webView.loadUrl(jsonStr2);
                } else if (activity.isNextPage == 1) {
                    String jsonStr1 = "javascript:renderPrevPage('"
                            + jsString(activity.gson.toJson(s2cSearchFlyStatusPage)) + "')";
                    activity.webView.loadUrl(jsonStr1);
                } else if (activity.isNextPage == -1) {
                    // A full render sends UA, the page JSON, stored follows, '0', F_DATE and L_ZH.
                    // An empty follows string becomes null and reaches the page as the text null.
                    String flightAttentions = activity.gson.toJson(Tools.getAttentions());
                    if (activity.isEmptyString(flightAttentions)) {
                        flightAttentions = null;
                    }
                    String newJsonStr = "javascript:render('" + jsString(activity.UA) + "','"
                            + jsString(activity.gson.toJson(s2cSearchFlyStatusPage)) + "','"
                            + jsString(flightAttentions) + "','0','" + jsString(activity.F_DATE) +
                            "','" + activity.L_ZH + "')";
                    activity.webView.loadUrl(newJsonStr);
                }
                break;
            case 2:
                // The toast says that no flight information was found for now.
                Toast.makeText(activity.getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private static String jsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': case '>': case '&': case '%': case '\u2028': case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c)); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
