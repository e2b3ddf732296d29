/*
 * Shows a private-travel menu in which four order and search entries each fetch a sign-on ticket
 * and then open a web page, while the sz entry asks a portal for a ready-made link instead.
 * onCreate binds the click targets and reads the login name and app credentials from
 * AvicCarSharedPreference. Before calling connectNet, onClick stores the chosen start page in
 * intPage, because the reply arrives later. Both requests go through JsonHttpController with this
 * activity as listener, and onResponse tells the replies apart by request code 108 or 142.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 因私出行主页面
 *
 */
public class AvicCarPrivateTravelActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    //标题后退按钮
    private RelativeLayout layoutBack;
    //神州入口
    private LinearLayout layoutSz;

    //携程机票订单和酒店订单
    private RelativeLayout layoutAirTicket;
    /**
     * The field names do not match the pages they open. layoutHotel is bound to
     * layout_order_hotel_order and opens HotelSearch, while layoutHotelTicket is bound to
     * layout_hotel_order and opens HotelOrder, so go by the ids in onClick.
     */
    private RelativeLayout layoutHotel;
    private RelativeLayout layoutTicket;
    private RelativeLayout layoutHotelTicket;
    //神州相关
    private String loginName;

    private AvicCarSharedPreference share;

    private String companyCode;

    private TextView txvHotel;
    //单点登录参数
    private String appId;
    /**
     * appKey and appSecurity are posted to fetch the ticket; appKey and appId are also written
     * into the sign-on query string.
     */
    private String appKey;
    private String appSecurity;
    private String userName;
    private String token;
    private String tokenZh;
    /**
     * Set by onClick just before connectNet and read only when the 108 reply arrives, so a second
     * tap before that reply changes which page opens.
     */
    private String intPage = "";
    /**
     * Fixed query prefix that ends in "initpage=", so intPage is appended directly after it.
     */
    private String paramStr;
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_private_travel);

        layoutAirTicket = (RelativeLayout) findViewById(R.id.layout_air_ticket_order);
        layoutAirTicket.setOnClickListener(this);

        txvHotel = (TextView) findViewById(R.id.air_hotel);
        txvHotel.setOnClickListener(this);

        layoutHotelTicket = (RelativeLayout) findViewById(R.id.layout_hotel_order);
        layoutHotelTicket.setOnClickListener(this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        layoutSz = (LinearLayout) findViewById(R.id.layout_sz);
        layoutSz.setOnClickListener(this);

        layoutTicket = (RelativeLayout) findViewById(R.id.layout_air_order_ticket);
        layoutTicket.setOnClickListener(this);

        layoutHotel = (RelativeLayout) findViewById(R.id.layout_order_hotel_order);
        layoutHotel.setOnClickListener(this);

        share = AvicCarSharedPreference.getInstance(this);

        // These values are read only once, here, so a later change to the preferences is not seen
        // until the activity is created again.
        loginName = share.getString("login_name");
        companyCode = share.getString("login_code");
        companyId = share.getString("company_id");
        appId = share.getString("app_id");
        appKey = share.getString("app_key");
        appSecurity = share.getString("app_security");

        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 网络连接
     */
    private void connectNet() {
        // When there is no network, nothing is sent and only a toast appears. Otherwise the
        // key/secret pair is posted under request code 108, which onResponse routes to the sign-on
        // branch.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> loginParam = new ArrayList<NameValuePair>();

            loginParam.add(new BasicNameValuePair("AppKey", appKey));
            loginParam.add(new BasicNameValuePair("AppSecurity", appSecurity));

            JsonHttpController.loginRequest(AvicCarPrivateTravelActivity.this, AvicCarPrivateTravelActivity.this, "https://www.corporatetravel.ctrip.com/corpservice/authorize/ticket", 108, loginParam);


        } else {
            Toast.makeText(AvicCarPrivateTravelActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        // The four order and search entries differ only in the intPage value; for example,
        // layout_air_order_ticket sets FlightSearch. layout_sz skips the ticket and uses getSzUrl.
        switch (v.getId()) {
            case R.id.iv_title_back:
                AvicCarPrivateTravelActivity.this.finish();
                break;
            case R.id.layout_air_ticket_order:
                intPage = "FlightOrder";
                connectNet();

                break;
            case R.id.layout_air_order_ticket:
                intPage = "FlightSearch";
                connectNet();
                break;
            case R.id.layout_order_hotel_order:
                intPage = "HotelSearch";
                connectNet();
                break;
            case R.id.layout_hotel_order:
                intPage = "HotelOrder";
                connectNet();
                break;
            case R.id.layout_sz:
                getSzUrl();
                break;
            default:
                break;
        }
    }

    /**
     * 获取神州租车链接
     */
    private void getSzUrl() {
        // Only the stored login name is sent, as obtUserName, under request code 142; no app
        // credentials are involved.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("obtUserName", loginName));
            JsonHttpController.loginRequest(AvicCarPrivateTravelActivity.this, AvicCarPrivateTravelActivity.this, "https://travel-portal.example/wsUcar/personnalRemitLogin", 142, nvps);
        } else {
            Toast.makeText(AvicCarPrivateTravelActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onResponse(final int requestCode,
                           int responseCode,
                           final String msg,
                           JSONObject json) {
        // A reply whose JSON has a top-level msg key is dropped without any toast; only other
        // replies reach the switch.
        if (!json.has("msg")) {

            switch (requestCode) {

                case 108:
                    Gson xcGson = new Gson();
                    final AvicCarXCGetTokenBean xcBean = xcGson.fromJson(json.toString(),
                            AvicCarXCGetTokenBean.class);
                    if (xcBean != null) {
                        boolean result = xcBean.isSuccess();
                        String message = xcBean.getMessage();
                        if (result) {
                            String token = xcBean.getToken();
                            userName = share.getString("login_name");
                            // With appKey k, appId a, user u, intPage FlightOrder and token t,
                            // param reads
                            // accessuserid=k&appid=a&callback=…&employeeid=u&initpage=FlightOrder&corppaytype=private&token=t.
                            // The values are concatenated as they are, without URL encoding.
                            String xcParam = "accessuserid=" + appKey + "&appid=" + appId + "&";
                            paramStr = xcParam + "callback=http://www.baidu" +
                                    ".com&employeeid=" + userName + "&initpage=";
                            String param = paramStr + intPage + "&corppaytype=private" + "&token=" + token;
                            Intent intent = new Intent(this, AvicCarWebViewActivity.class);
                            // The query travels in the separate param extra, not appended to url,
                            // so the web view activity receives both.
                            intent.putExtra("url", "https://ct.ctrip.com/m/SingleSignOn/H5SignInfo");
                            intent.putExtra("param", param);
                            intent.putExtra("titleText", "4");
                            startActivity(intent);
                        } else {
                            Toast.makeText(AvicCarPrivateTravelActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 142:
                    Gson szGson = new Gson();
                    AvicCarTrainTokenBean szBean = szGson.fromJson(json.toString(), AvicCarTrainTokenBean.class);
                    if (szBean != null) {
                        AvicCarTrainTokenBean.SubDataBean subbean = szBean.getCommonModel();
                        if (subbean != null) {
                            int state = subbean.getState();
                            String msgStr = subbean.getResultStr();
                            // The refresh flag is checked before state: when it is set,
                            // Tools.isExpire handles the reply and state is ignored. Otherwise
                            // state 1 opens getModel() as the url, and any other state shows
                            // resultStr in a short toast.
                            if (!subbean.isTokenRefreshState()) {
                                if (state == 1) {
                                    String url = subbean.getModel();
                                    Intent intent = new Intent(AvicCarPrivateTravelActivity.this, AvicCarWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("titleText", "7");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(AvicCarPrivateTravelActivity.this, msgStr, Toast.LENGTH_SHORT).show();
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
