/*
 * Shows a booking screen whose layout and title depend on the "flag" extra, then signs the user
 * into an external travel site through a chain of two requests. A tap records the page to open in
 * intPage and sends the branch request (code 173). A successful branch reply fills appId, appKey
 * and appSecurity and sends the token request (code 108). The token reply builds a sign-on query
 * string from these fields and intPage and opens it in the web view activity. Both replies arrive
 * in onResponse, which dispatches on the request code.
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
import com.melvivel.bean.AvicCarXCGetTokenBean;
import com.melvivel.bean.AvicCarXcBranchBean;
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

/**
 * ******************************************************************<br>
 * 类描述：携程机票预订。<br>
 */
public class AvicCarXCActivity extends AvicCarBaseActivity implements
        View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutTicket, btnBack, spTxv, layoutSp;
    private ImageView airImg, hotelImg;
    private RelativeLayout layoutAir;
    private LinearLayout hotelOrder, airOrder, layoutAirOrder,
            layoutHotelOrder;
    private AvicCarSharedPreference share;
    private String userName, companyCode, loginName;
    private TextView txvTitle;
    private String flag;
    // 携程appId、appkey、appsecurity
    private String appId, appKey, appSecurity, paramStr;
    private String token;

    // 跳转H5页面传递参数
    private String intPage = "";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xc);
        airImg = (ImageView) findViewById(R.id.airticket);
        airImg.setOnClickListener(this);
        hotelImg = (ImageView) findViewById(R.id.hotelticket);
        hotelImg.setOnClickListener(this);
        airOrder = (LinearLayout) findViewById(R.id.airorder);
        airOrder.setOnClickListener(this);
        hotelOrder = (LinearLayout) findViewById(R.id.hotelorder);
        hotelOrder.setOnClickListener(this);
        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        spTxv = (RelativeLayout) findViewById(R.id.sp);
        spTxv.setOnClickListener(this);

        txvTitle = (TextView) findViewById(com.tallevia.bluesky.R.id.tv_title);
        share = AvicCarSharedPreference.getInstance(this);
        companyCode = share.getString("login_code");
        loginName = share.getString("login_name");
        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        layoutAir = (RelativeLayout) findViewById(R.id.layout_ticket);
        layoutTicket = (RelativeLayout) findViewById(R.id.layout_hotel);
        layoutAirOrder = (LinearLayout) findViewById(R.id.airorder);
        layoutHotelOrder = (LinearLayout) findViewById(R.id.hotelorder);
        layoutSp = (RelativeLayout) findViewById(R.id.sp);
        // The caller must pass a "flag" extra, because the equals calls below dereference it.
        flag = getIntent().getStringExtra("flag");

        dialog = new AvicCarLoadingDialog(this);
        // Flag "1" shows the air ticket, air order and approval views. Any other value shows the
        // hotel views and hides approval.
        if (flag.equals("1")) {
            layoutTicket.setVisibility(View.GONE);
            layoutAir.setVisibility(View.VISIBLE);
            layoutAirOrder.setVisibility(View.VISIBLE);
            layoutHotelOrder.setVisibility(View.GONE);
            layoutSp.setVisibility(View.VISIBLE);
        } else {
            layoutTicket.setVisibility(View.VISIBLE);
            layoutAir.setVisibility(View.GONE);
            layoutAirOrder.setVisibility(View.GONE);
            layoutHotelOrder.setVisibility(View.VISIBLE);
            layoutSp.setVisibility(View.GONE);
        }

        // Only "1", "2" and "3" set a title; any other value leaves the layout's own text.
        if (flag.equals("1")) {
            txvTitle.setText("携程机票");
        } else if (flag.equals("2")) {
            txvTitle.setText("携程酒店(因公)");
        } else if (flag.equals("3")) {
            txvTitle.setText("携程酒店(因私)");
        }
    }

    /**
     * 获取token请求
     */
    private void connectNet() {
        // This request relies on appKey and appSecurity, which are filled in by the 173 reply. It
        // is only called from that reply after state 1.
        if (Tools.isNetworkConnected(AvicCarXCActivity.this)) {
            dialog.show();
            List<NameValuePair> loginParam = new ArrayList<NameValuePair>();
            loginParam.add(new BasicNameValuePair("AppKey", appKey));
            loginParam.add(new BasicNameValuePair("AppSecurity", appSecurity));
            // Request code 108 routes the reply to the token branch of onResponse.
            JsonHttpController
                    .loginRequest(
                            this,
                            this,
                            "https://www.corporatetravel.ctrip.com/corpservice/authorize/ticket",
                            108, loginParam);
        } else {
            Toast.makeText(AvicCarXCActivity.this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取分组标识
     */
    private void getConnectCode() {
        if (Tools.isNetworkConnected(AvicCarXCActivity.this)) {
            dialog.show();
            // company_id and loginName come from the saved login preferences, and the server uses
            // them to look up the branch credentials.
            String companyId = share.getString("company_id");
            List<NameValuePair> loginParam = new ArrayList<NameValuePair>();
            loginParam.add(new BasicNameValuePair("categoryId", companyId));
            loginParam.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.example/wsCategory/getBranch", 173,
                    loginParam);
        } else {
            Toast.makeText(AvicCarXCActivity.this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Each booking entry point first records its target page and then starts the same chain.
        // The back button just finishes the activity.
        switch (v.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.hotelticket:// 跳转酒店预订
                intPage = "HotelSearch";
                getConnectCode();
                break;
            case R.id.airticket:// 跳转机票预订
                intPage = "FlightSearch";
                getConnectCode();
                break;
            case R.id.airorder:// 跳转单点机票订单查询
                intPage = "FlightOrder";
                getConnectCode();
                break;
            case R.id.hotelorder:// 跳转单点酒店订单
                intPage = "HotelOrder";
                getConnectCode();
                break;
            case R.id.sp:// 跳转审批单
                intPage = "AccreditOrder";
                getConnectCode();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponse(int requestCode, int responseCode, String msg,
                           JSONObject json) {
        // The loading dialog is dismissed for every reply, before the content is checked.
        dialog.dismiss();
        /** 异常的处理 */
        if (json.has("msg")) {
        } else {
            switch (requestCode) {
                case 108:
                    Gson xcGson = new Gson();
                    AvicCarXCGetTokenBean xcBean = xcGson.fromJson(
                            json.toString(), AvicCarXCGetTokenBean.class);
                    if (xcBean != null) {
                        boolean result = xcBean.isSuccess();
                        xcBean.getMessage();
                        if (result) {
                            String token = xcBean.getToken();
                            String param;
                            // 携程单点登录
                            userName = share.getString("login_name");
                            // For flag "1", appKey K, appId A, user U, page FlightSearch and token
                            // T, this gives "accessuserid=K&appid=A&callback=" plus the fixed
                            // callback, then "&employeeid=U&initpage=FlightSearch&token=T". Flag
                            // "3" also adds "&corppaytype=private" before the token.
                            String xcParam = "accessuserid=" + appKey
                                    + "&appid=" + appId + "&";
                            paramStr = xcParam + "callback=http://www.baidu.com"
                                    + "&employeeid=" + userName + "&initpage=";
                            if (flag.equals("3")) {
                                param = paramStr + intPage + "&corppaytype=private"
                                        + "&token=" + token;
                            } else {
                                param = paramStr + intPage + "&token=" + token;
                            }
                            Intent intent = new Intent(AvicCarXCActivity.this,
                                    AvicCarWebViewActivity.class);
                            // The sign-on address and the query string are passed as separate
                            // extras for the web view activity to combine.
                            intent.putExtra("url", "https://ct.ctrip.com/m/SingleSignOn/H5SignInfo");
                            intent.putExtra("param", param);
                            intent.putExtra("titleText", "4");
                            startActivity(intent);

                        } else {
                            Toast.makeText(AvicCarXCActivity.this, "身份校验失败", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                    break;
                case 173:
                    Gson branchGson = new Gson();
                    AvicCarXcBranchBean branchBean = branchGson.fromJson(
                            json.toString(), AvicCarXcBranchBean.class);
                    // A null bean or branch model ends the chain silently.
                    if (branchBean != null && branchBean.getBranchModel() != null) {
                        boolean expire = branchBean.getBranchModel()
                                .isTokenRefreshState();
                        // When the server reports that the session token must be refreshed,
                        // Tools.isExpire handles it and no credentials are read.
                        if (expire) {
                            Tools.isExpire(AvicCarXCActivity.this);
                            return;
                        } else {
                            int resultCode = branchBean.getBranchModel().getState();
                            // Only state 1 stores the credentials and moves on to the token
                            // request. Any other state stops without telling the user.
                            if (resultCode == 1) {
                                appId = branchBean.getBranchModel().getModel().getAppId();
                                appKey = branchBean.getBranchModel().getModel().getAppkey();
                                appSecurity = branchBean.getBranchModel().getModel().getAppsecurity();
                                connectNet();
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
