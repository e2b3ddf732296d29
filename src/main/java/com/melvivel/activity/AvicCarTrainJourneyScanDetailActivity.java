/*
 * Shows the details of a train journey after a reimbursement code is scanned. The journey id is
 * taken from the scan text and sent with the stored company id and login name, and the reply fills
 * five text views. onCreate finds the views, sets the fixed state line and then calls getDetail.
 * onResponse dismisses the dialog before any check and writes the views only when state is 1 and a
 * model is present. Nothing is retried, and the back button only finishes the activity.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTrainTravelDeatailBean;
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
 * 扫码报销火车行程后的结果页：extra "result" 为扫码内容（逗号分隔，第一项是火车行程id）
 */
public class AvicCarTrainJourneyScanDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private TextView stateTxv;
    private TextView trainNoTxv;
    private TextView placeTxv;
    private TextView timeTxv;
    private TextView passengerTxv;
    private TextView priceTxv;
    /**
     * This screen's own loading dialog: getDetail shows it, and onResponse dismisses it first.
     */
    private AvicCarLoadingDialog loadingDialog;
    /**
     * The first comma-separated field of the scan text, or an empty string when the extra is
     * absent; it is sent as trainJourneyId.
     */
    private String journeyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_journey_scan_detail);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        stateTxv = (TextView) findViewById(R.id.scan_state_txv);
        trainNoTxv = (TextView) findViewById(R.id.scan_train_no_txv);
        placeTxv = (TextView) findViewById(R.id.scan_place_txv);
        timeTxv = (TextView) findViewById(R.id.scan_time_txv);
        passengerTxv = (TextView) findViewById(R.id.scan_passenger_txv);
        priceTxv = (TextView) findViewById(R.id.scan_price_txv);
        loadingDialog = new AvicCarLoadingDialog(this);
        String result = getIntent().getStringExtra("result");
        // For example, "1234,abc" gives "1234"; text with no comma is used whole, because split
        // then returns a one-element array.
        journeyId = result == null ? "" : result.split(",")[0];
        // The state text is set before loading, so it shows even if the request fails or is never
        // sent.
        stateTxv.setText("该火车行程已提交报销");
        getDetail();
    }

    private void getDetail() {
        if (Tools.isNetworkConnected(this)) {
            loadingDialog.show();
            AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // The company id and login name are read from shared preferences on every call.
            pairs.add(new BasicNameValuePair("categoryId", share.getString("company_id")));
            pairs.add(new BasicNameValuePair("obtUserName", share.getString("login_name")));
            pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
            // 271 is the request code that onResponse checks for; if one is changed without the
            // other, the reply is ignored.
            JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsTrain/view", 271, pairs);
        } else {
            // When offline, a centred toast is shown without the loading dialog, and the detail
            // views keep their layout text.
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        loadingDialog.dismiss();
        // This is checked before the request code, so every reply carrying msg shows the
        // connection toast.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != 271) {
            return;
        }
        // Gson maps the raw JSON onto the bean; fields missing from the reply stay null or take
        // their default value.
        AvicCarTrainTravelDeatailBean bean = new Gson().fromJson(json.toString(), AvicCarTrainTravelDeatailBean.class);
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        // An expired token is handed to Tools.isExpire, and the detail views stay unchanged.
        if (bean.getCommonModel().isTokenRefreshState()) {
            Tools.isExpire(this);
            return;
        }
        AvicCarTrainTravelDeatailBean.SubModelBean model = bean.getCommonModel().getModel();
        // A state other than 1, or state 1 with no model, shows resultStr as a toast instead of
        // filling the views.
        if (bean.getCommonModel().getState() != 1 || model == null) {
            Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
            return;
        }
        trainNoTxv.setText("车次：" + model.getTrainNo());
        // Departure and arrival stations are joined by a dash, for example "A — B".
        placeTxv.setText(model.getDepartureStn() + " — " + model.getArrivingStn());
        timeTxv.setText("发车时间：" + model.getDepartureTime());
        passengerTxv.setText("乘车人：" + model.getPassengerName());
        priceTxv.setText("票价：" + model.getTotalPrice());
    }
}
