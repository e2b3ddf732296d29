/*
 * Builds a private-trip menu whose air, hotel and car sections, and the entries inside them, are
 * shown, hidden or drawn grey from a permission map stored in the preferences under "info". An
 * entry's value decides its click: "0" lets it proceed, and anything else gives a not-opened
 * toast. Enabled air entries set intPage and fetch a sign-on ticket (request 108), the sz icon
 * fetches a link (request 142), the xy hotel opens a fixed portal page, and the xc hotel starts
 * AvicCarXCActivity. onResponse turns the two network replies into an AvicCarWebViewActivity
 * launch, while clicks, onResume and onPause report to MobclickAgent.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTrainTokenBean;
import com.melvivel.bean.AvicCarXCGetTokenBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarPrivateTripActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    //标题后退按钮
    private RelativeLayout layoutBack;

    /**
     * Section containers for air, hotel and car; each holds two entry containers whose visibility
     * depends on the section key first and then on the entry's own key.
     */
    private RelativeLayout layoutAir;
    private LinearLayout layoutSZ;
    private LinearLayout layoutDD;
    private LinearLayout layoutXC;
    private LinearLayout layoutXY;
    private RelativeLayout layoutHotel;
    private RelativeLayout layoutTaxi;

    /**
     * layoutAirOrder goes with key 因私出行-机票预订 and its icon opens FlightSearch; layoutAirSearch goes
     * with 因私出行-机票订单 and its icon opens FlightOrder.
     */
    private LinearLayout layoutAirSearch;
    private LinearLayout layoutAirOrder;
    //神州相关
    private String loginName;

    private AvicCarSharedPreference share;

    /**
     * Permission map from share.getInfo("info"). Keys are section and entry labels, and an entry's
     * value "0" means enabled. It is filled in onCreate, and onClick looks entry keys up in it
     * directly.
     */
    private Map<String, String> phoneList;

    private String companyCode;

    private ImageView szImv;
    private ImageView ddImv;

    private ImageView xcAirOrder;
    private ImageView xcSearchOrder;
    private ImageView xyOrder;
    private ImageView xcOrder;
    //单点登录参数
    private String appId;
    private String appKey;
    private String appSecurity;
    private String userName;
    private String token;
    /**
     * Written by the air clicks just before connectNet and read by the 108 reply, so the last air
     * tap before the reply decides the start page.
     */
    private String intPage = "";
    private String paramStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iv_title_back is looked up again further down, and only that later lookup gets the click
        // listener.
        setContentView(R.layout.layout_private_travel_activity);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);

        layoutAir = (RelativeLayout) findViewById(R.id.layout_air_ticket);
        layoutAirOrder = (LinearLayout) findViewById(R.id.layout_air_order);
        layoutAirSearch = (LinearLayout) findViewById(R.id.layout_xc_search);
        xcAirOrder = (ImageView) findViewById(R.id.xc_air_order);
        xcAirOrder.setOnClickListener(this);
        xcSearchOrder = (ImageView) findViewById(R.id.air_xc_search);
        xcSearchOrder.setOnClickListener(this);

        layoutHotel = (RelativeLayout) findViewById(R.id.layout_hotel_ticket);
        layoutXY = (LinearLayout) findViewById(R.id.layout_xy);
        layoutXC = (LinearLayout) findViewById(R.id.layout_xc_hotel);
        xyOrder = (ImageView) findViewById(R.id.xy_hotel);
        xcOrder = (ImageView) findViewById(R.id.xc_hotel);
        xyOrder.setOnClickListener(this);
        xcOrder.setOnClickListener(this);


        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        layoutTaxi = (RelativeLayout) findViewById(R.id.layout_taxi_ticket);
        layoutSZ = (LinearLayout) findViewById(R.id.layout_sz);
        layoutDD = (LinearLayout) findViewById(R.id.layout_didi);

        szImv = (ImageView) findViewById(R.id.sz_imv);
        ddImv = (ImageView) findViewById(R.id.didi_imv);
        szImv.setOnClickListener(this);
        ddImv.setOnClickListener(this);


        // Credentials and the login name are read once here; the sign-on reply reads login_name
        // again itself.
        share = AvicCarSharedPreference.getInstance(this);

        loginName = share.getString("login_name");
        companyCode = share.getString("login_code");

        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        appId = share.getString("app_id");
        appKey = share.getString("app_key");
        appSecurity = share.getString("app_security");
        // If the map is null or empty, all three section blocks below are skipped, and every
        // section keeps the visibility the layout gives it.
        phoneList = share.getInfo("info");
        /** 机票 */
        if (phoneList != null && phoneList.size() > 0) {
            if (phoneList.containsKey("因私出行-机票")) {
                layoutAir.setVisibility(View.VISIBLE);
                if (phoneList.containsKey("因私出行-机票预订")) {
                    layoutAirOrder.setVisibility(View.VISIBLE);
                    // Only the exact string "0" gives the coloured drawable; any other value, such
                    // as "1" or "", gives the grey one.
                    if (phoneList.get("因私出行-机票预订").equals("0")) {
                        xcAirOrder.setBackgroundResource(R.drawable.private_air_ticket);
                    } else {
                        xcAirOrder.setBackgroundResource(R.drawable.private_air_ticket_grey);
                    }

                } else {
                    layoutAirOrder.setVisibility(View.GONE);
                }

                if (phoneList.containsKey("因私出行-机票订单")) {
                    layoutAirSearch.setVisibility(View.VISIBLE);
                    if (phoneList.get("因私出行-机票订单").equals("0")) {
                        xcSearchOrder.setBackgroundResource(R.drawable.private_air_order);
                    } else {
                        xcSearchOrder.setBackgroundResource(R.drawable.private_air_order_grey);
                    }

                } else {
                    layoutAirSearch.setVisibility(View.GONE);
                }

            } else {
                layoutAir.setVisibility(View.GONE);
            }
        }

        /** 酒店 */
        if (phoneList != null && phoneList.size() > 0) {
            // The hotel block follows the same rule as air: the section key gates both entries,
            // and each entry's value picks the coloured or grey drawable.
            if (phoneList.containsKey("因私出行-酒店")) {
                layoutHotel.setVisibility(View.VISIBLE);
                if (phoneList.containsKey("因私出行-协议酒店")) {
                    layoutXY.setVisibility(View.VISIBLE);
                    if (phoneList.get("因私出行-协议酒店").equals("0")) {

                        xyOrder.setBackgroundResource(R.drawable.private_xy_hotel);
                    } else {
                        xyOrder.setBackgroundResource(R.drawable.xy_private_grey);
                    }
                } else {
                    layoutXY.setVisibility(View.GONE);
                }
                if (phoneList.containsKey("因私出行-携程酒店")) {
                    layoutXC.setVisibility(View.VISIBLE);
                    if (phoneList.get("因私出行-携程酒店").equals("0")) {

                        xcOrder.setBackgroundResource(R.drawable.private_xc_hotel);
                    } else {
                        xcOrder.setBackgroundResource(R.drawable.xc_private_grey);
                    }
                } else {
                    layoutXC.setVisibility(View.GONE);
                }

            } else {
                layoutHotel.setVisibility(View.GONE);
            }
        }
        /** 用车 */
        if (phoneList != null && phoneList.size() > 0) {
            // The car block follows the same rule, for the sz and didi icons inside layoutTaxi.
            if (phoneList.containsKey("因私出行-用车")) {
                layoutTaxi.setVisibility(View.VISIBLE);
                if (phoneList.containsKey("因私出行-神州")) {
                    layoutSZ.setVisibility(View.VISIBLE);
                    if (phoneList.get("因私出行-神州").equals("0")) {
                        szImv.setBackgroundResource(R.drawable.private_sz_icon);
                    } else {
                        szImv.setBackgroundResource(R.drawable.private_sz_icon_grey);
                    }
                } else {
                    layoutSZ.setVisibility(View.GONE);
                }

                if (phoneList.containsKey("因私出行-滴滴")) {
                    layoutDD.setVisibility(View.VISIBLE);
                    if (phoneList.get("因私出行-滴滴").equals("0")) {
                        ddImv.setBackgroundResource(R.drawable.private_didi_icon);
                    } else {
                        ddImv.setBackgroundResource(R.drawable.private_didi_icon_grey);

                    }
                } else {
                    layoutDD.setVisibility(View.GONE);
                }

            } else {
                layoutTaxi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 网络连接
     */
    private void connectNet() {
        // When there is no network, only a toast appears and intPage stays as set. Otherwise the
        // key/secret pair is posted under request code 108 so that onResponse can tell it apart
        // from the sz reply.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> loginParam = new ArrayList<NameValuePair>();

            loginParam.add(new BasicNameValuePair("AppKey", appKey));
            loginParam.add(new BasicNameValuePair("AppSecurity", appSecurity));

            JsonHttpController.loginRequest(AvicCarPrivateTripActivity.this, AvicCarPrivateTripActivity.this, "https://www.corporatetravel.ctrip.com/corpservice/authorize/ticket", 108, loginParam);


        } else {
            Toast.makeText(AvicCarPrivateTripActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Each enabled case first logs a MobclickAgent event and then checks the entry's value in
        // phoneList again. These checks expect the key to be present, and onCreate only makes the
        // icon visible when it is.
        switch (v.getId()) {
            case R.id.iv_title_back:
                AvicCarPrivateTripActivity.this.finish();
                break;
            case R.id.xc_air_order:
                MobclickAgent.onEvent(this, "private_air_ticket_order");
                if (phoneList.get("因私出行-机票预订").equals("0")) {
                    // The booking icon leads to the FlightSearch start page; the order-list case
                    // below uses FlightOrder.
                    intPage = "FlightSearch";
                    connectNet();

                } else {
                    Toast.makeText(this, "您当前未开通机票预订的服务", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.air_xc_search:
                MobclickAgent.onEvent(this, "private_air_ticket_order_list");
                if (phoneList.get("因私出行-机票订单").equals("0")) {
                    intPage = "FlightOrder";
                    connectNet();

                } else {
                    Toast.makeText(this, "您当前未开通机票账单的服务", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.xy_hotel:
                MobclickAgent.onEvent(this, "private_hotel_xy");
                if (phoneList.get("因私出行-协议酒店").equals("0")) {
                    // No ticket is needed here: a fixed portal page opens directly in
                    // AvicCarWebViewActivity with titleText "8".
                    String url = "https://travel-portal.example/xieyi_hotel/index.html";
                    Intent intent = new Intent(AvicCarPrivateTripActivity.this, AvicCarWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("titleText", "8");
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "您当前未开通协议酒店的服务", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.xc_hotel:
                MobclickAgent.onEvent(this, "private_hotel_xc");
                if (phoneList.get("因私出行-携程酒店").equals("0")) {
                    // This case starts AvicCarXCActivity directly with flag "3" instead of going
                    // through the sign-on request used by the air entries.
                    Intent intentXc = new Intent(AvicCarPrivateTripActivity.this, AvicCarXCActivity.class);
                    intentXc.putExtra("flag", "3");
                    startActivity(intentXc);
                } else {
                    Toast.makeText(this, "您当前未开通携程酒店的服务", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.sz_imv:
                MobclickAgent.onEvent(this, "private_travel_sz");
                if (phoneList.get("因私出行-神州").equals("0")) {
                    // Only the stored login name is needed, so no app credentials are checked on
                    // this path.
                    getSzUrl();
                } else {
                    Toast.makeText(AvicCarPrivateTripActivity.this, "您当前未开通神州的服务", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.didi_imv:
                MobclickAgent.onEvent(this, "private_travel_sz");
                if (!phoneList.get("因私出行-滴滴").equals("0")) {
                    Toast.makeText(AvicCarPrivateTripActivity.this, "您当前未开通滴滴的服务", Toast.LENGTH_LONG).show();
                }
                MobclickAgent.onEvent(this, "private_travel_didi");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the MobclickAgent.onPause call below, so the analytics session covers the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取神州租车链接
     */
    private void getSzUrl() {
        // Posts obtUserName under request code 142; the reply handled in onResponse carries the
        // link to open.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(AvicCarPrivateTripActivity.this, AvicCarPrivateTripActivity.this, "https://travel-portal.example/wsUcar/personnalRemitLogin", 142, nvps);
        } else {
            Toast.makeText(AvicCarPrivateTripActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onResponse(final int requestCode,
                           int responseCode,
                           final String msg,
                           JSONObject json) {
        // A reply whose JSON has a top-level msg key is dropped without feedback, for either
        // request code.
        if (!json.has("msg")) {

            switch (requestCode) {
                case 108:
                    Gson xcGson = new Gson();
                    // If Gson yields no bean, nothing happens; otherwise success builds the
                    // sign-on launch, and failure shows getMessage() in a long toast.
                    final AvicCarXCGetTokenBean xcBean = xcGson.fromJson(json.toString(),
                            AvicCarXCGetTokenBean.class);
                    if (xcBean != null) {
                        boolean result = xcBean.isSuccess();
                        String message = xcBean.getMessage();
                        if (result) {
                            String token = xcBean.getToken();
                            userName = share.getString("login_name");
                            // With appKey k, appId a, user u, intPage FlightSearch and token t,
                            // the result is
                            // accessuserid=k&appid=a&callback=…&employeeid=u&initpage=FlightSearch&corppaytype=private&token=t.
                            // Parts are concatenated without encoding, so an intPage left empty
                            // gives an empty initpage.
                            String xcParam = "accessuserid=" + appKey + "&appid=" + appId + "&";
                            paramStr = xcParam + "callback=http://www.baidu" +
                                    ".com&employeeid=" + userName + "&initpage=";
                            String param = paramStr + intPage + "&corppaytype=private" + "&token=" + token;
                            Intent intent = new Intent(this, AvicCarWebViewActivity.class);
                            // The fixed sign-on address goes in url and the query in param;
                            // AvicCarWebViewActivity receives both, with titleText "4".
                            intent.putExtra("url", "https://ct.ctrip.com/m/SingleSignOn/H5SignInfo");
                            intent.putExtra("param", param);
                            intent.putExtra("titleText", "4");
                            startActivity(intent);
                        } else {
                            Toast.makeText(AvicCarPrivateTripActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 142:
                    Gson szGson = new Gson();
                    AvicCarTrainTokenBean szBean = szGson.fromJson(json.toString(), AvicCarTrainTokenBean.class);
                    if (szBean != null) {
                        // If getCommonModel is null, the reply ends silently.
                        AvicCarTrainTokenBean.SubDataBean subbean = szBean.getCommonModel();
                        if (subbean != null) {
                            int state = subbean.getState();
                            String msgStr = subbean.getResultStr();
                            // The refresh flag takes priority: when it is set, Tools.isExpire
                            // handles it. Otherwise state 1 opens the getModel() string with
                            // titleText "7", and any other state shows resultStr in a short toast.
                            if (!subbean.isTokenRefreshState()) {
                                if (state == 1) {
                                    String url = subbean.getModel();
                                    Intent intent = new Intent(AvicCarPrivateTripActivity.this, AvicCarWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("titleText", "7");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(AvicCarPrivateTripActivity.this, msgStr, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Tools.isExpire(this);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
