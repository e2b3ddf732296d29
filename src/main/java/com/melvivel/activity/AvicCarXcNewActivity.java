/*
 * Opens travel order and booking pages inside the app's web view. The "flag" extra chooses the
 * layout: "1" shows the flight order and booking sections, and any other value shows the hotel
 * ones. The flag also sets the orderType sent to the server and the shape of the query string
 * built from the reply. A tap on one of the five page controls records its page name in intPage
 * and calls getXcUrl, which posts the company id, login name and that name to the server under
 * call id 268. onResponse parses the reply into XcCommonModelBean and, when the state is 1, starts
 * the web view activity with the returned url and a query string built from the returned param
 * object.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.XcCommonModelBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarXcNewActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private TextView titleTxv;
    private LinearLayout layoutTicketOrder;
    private LinearLayout layoutHotelOrder;
    private ImageView ticketImv;
    private ImageView hotelImv;
    private ImageView orderSpImv;
    private TextView ticketBook;
    private TextView hotelBook;
    private RelativeLayout layoutTicketYuding;
    private RelativeLayout layoutHotelYuding;
    /**
     * Holds the shared-preference store. onCreate reads the login values from it, and getXcUrl
     * reads the company id from it on every request.
     */
    private AvicCarSharedPreference share;
    private String companyCode;
    private String loginName;
    /**
     * Read once in onCreate from the starting intent. It is compared with equals without a null
     * check in onCreate, getXcUrl and onResponse, so the intent must carry it.
     */
    private String flag;
    private String appKey;
    private String appId;
    private String appSecurity;
    private String paramStr;
    private String userName;

    private String token;
    /**
     * Holds the page name of the most recent tap. onClick sets it just before calling getXcUrl,
     * using the same string it passes as xcFunc.
     */
    private String intPage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xc_zg);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        titleTxv = (TextView) findViewById(R.id.tv_title);
        layoutTicketOrder = (LinearLayout) findViewById(R.id.air_ticket_order_layout);
        layoutHotelOrder = (LinearLayout) findViewById(R.id.hotel_ticket_order_layout);
        ticketImv = (ImageView) findViewById(R.id.ticket_order_imv);
        ticketImv.setOnClickListener(this);
        hotelImv = (ImageView) findViewById(R.id.hotel_order_imv);
        hotelImv.setOnClickListener(this);
        orderSpImv = (ImageView) findViewById(R.id.order_sp_imv);
        orderSpImv.setOnClickListener(this);
        layoutTicketYuding = (RelativeLayout) findViewById(R.id.layout_ticket_yuding);
        layoutHotelYuding = (RelativeLayout) findViewById(R.id.layout_hotel_yuding);
        hotelBook = (TextView) findViewById(R.id.hotel_yuding_txv);
        hotelBook.setOnClickListener(this);
        ticketBook = (TextView) findViewById(R.id.ticket_yuding_txv);
        ticketBook.setOnClickListener(this);

        share = AvicCarSharedPreference.getInstance(this);
        // loginName is later sent as obtUserName, and companyCode is read here from "login_code".
        companyCode = share.getString("login_code");
        loginName = share.getString("login_name");
        // Taps outside the dialog do not close it, so it stays up until onResponse dismisses it.
        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        flag = getIntent().getStringExtra("flag");
        // For example, flag "1" shows the flight order and flight booking sections and hides the
        // hotel ones, while flag "2" or "3" does the reverse.
        if (flag.equals("1")) {
            layoutHotelYuding.setVisibility(View.GONE);
            layoutTicketOrder.setVisibility(View.VISIBLE);
            layoutTicketYuding.setVisibility(View.VISIBLE);
            layoutHotelOrder.setVisibility(View.GONE);
        } else {
            layoutHotelYuding.setVisibility(View.VISIBLE);
            layoutTicketOrder.setVisibility(View.GONE);
            layoutTicketYuding.setVisibility(View.GONE);
            layoutHotelOrder.setVisibility(View.VISIBLE);

        }
        // Every branch sets the same title. A flag outside "1" to "3" leaves the title as the
        // layout defines it.
        if (flag.equals("1")) {
            titleTxv.setText("携程");
        } else if (flag.equals("2")) {
            titleTxv.setText("携程");
        } else if (flag.equals("3")) {
            titleTxv.setText("携程");
        }
    }

    /**
     * Sends one request for the page named by xcFunc. The loading dialog is shown only when a
     * request goes out, and onResponse is what hides it. With no network, only a toast appears and
     * nothing is sent.
     */
    private void getXcUrl(String xcFunc) {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            // The company id is read from preferences on each call rather than cached in onCreate.
            String companyId = share.getString("company_id");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("categoryId", companyId));
            parameters.add(new BasicNameValuePair("obtUserName", loginName));
            parameters.add(new BasicNameValuePair("xcFunc", xcFunc));
            // Flag "3" sends orderType "1", and every other flag value sends "2".
            if (flag.equals("3")) {
                parameters.add(new BasicNameValuePair("orderType", "1"));
            } else {
                parameters.add(new BasicNameValuePair("orderType", "2"));
            }
            parameters.add(new BasicNameValuePair("callBack", "http://www.baidu.com"));
            // Call id 268 is how onResponse recognises this reply.
            JsonHttpController.loginRequest(this, this, "https://travel-portal.example/wsCtrip/loginXc", 268, parameters);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Each page control passes its own function name, for example the hotel booking text sends
        // "HotelSearch".
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ticket_order_imv:
                intPage="FlightOrder";
                getXcUrl("FlightOrder");
                break;
            case R.id.hotel_order_imv:
                intPage="HotelOrder";
                getXcUrl("HotelOrder");
                break;
            case R.id.order_sp_imv:
                intPage="AccreditOrder";
                getXcUrl("AccreditOrder");
                break;
            case R.id.ticket_yuding_txv:
                intPage="FlightSearch";
                getXcUrl("FlightSearch");
                break;
            case R.id.hotel_yuding_txv:
                intPage="HotelSearch";
                getXcUrl("HotelSearch");
                break;
        }
    }

    @Override
    public void onResponse(int callId, int statusCode, String responseContent, JSONObject json) {
        // The dialog is dismissed first, so it closes on every reply path, including failures and
        // ignored states.
        dialog.dismiss();
        // A reply that carries a "msg" key is treated as a server failure and only produces a
        // toast.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (callId == 268) {
                XcCommonModelBean xcCommonModelBean = new Gson().fromJson(json.toString(), XcCommonModelBean.class);
                if (xcCommonModelBean != null && xcCommonModelBean.getCommonModel() != null) {
                    // When the token-refresh state is set, Tools.isExpire is called instead of
                    // opening a page.
                    if (!xcCommonModelBean.getCommonModel().isTokenRefreshState()) {
                        int returnCode = xcCommonModelBean.getCommonModel().getState();
                        // Any state other than 1 is ignored with no message.
                        if (returnCode == 1) {
                            Intent intent=new Intent(this,AvicCarWebViewActivity.class);
                            intent.putExtra("url",xcCommonModelBean.getCommonModel().getUrl());
                            String param;
                            // Only flag "3" adds corppaytype, placed between accessuserid and
                            // employeeid. For example, with appid A, initpage P, callback C,
                            // accessuserid U, corppaytype T, employeeid E and token K, this gives
                            // "appid=A&initpage=P&callback=C&accessuserid=U&corppaytype=T&employeeid=E&token=K".
                            // Values are appended exactly as the getters return them.
                            if(flag.equals("3")){
                                param="appid="+xcCommonModelBean.getCommonModel().getParam().getAppid()
                                +"&initpage="+xcCommonModelBean.getCommonModel().getParam().getInitpage()+"&callback="
                                        +xcCommonModelBean.getCommonModel().getParam().getCallback()+"&accessuserid="+xcCommonModelBean.getCommonModel().getParam().getAccessuserid()
                                        +"&corppaytype="+xcCommonModelBean.getCommonModel().getParam().getCorppaytype()
                                        +"&employeeid="+xcCommonModelBean.getCommonModel().getParam().getEmployeeid()
                                        +"&token="+xcCommonModelBean.getCommonModel().getParam().getToken();
                            }else {
                                // Same string as the flag "3" branch, but without corppaytype.
                                param="appid="+xcCommonModelBean.getCommonModel().getParam().getAppid()
                                        +"&initpage="+xcCommonModelBean.getCommonModel().getParam().getInitpage()+"&callback="
                                        +xcCommonModelBean.getCommonModel().getParam().getCallback()+"&accessuserid="+xcCommonModelBean.getCommonModel().getParam().getAccessuserid()
                                        +"&employeeid="+xcCommonModelBean.getCommonModel().getParam().getEmployeeid()
                                        +"&token="+xcCommonModelBean.getCommonModel().getParam().getToken();
                            }
                            // The url and the query string go to the web view as separate extras,
                            // with titleText "4".
                            intent.putExtra("param",param);
                            intent.putExtra("titleText","4");
                            startActivity(intent);
                        }
                    } else {
                        Tools.isExpire(this);
                    }

                }
            }
        }
    }
}
