/*
 * Edits the cost center text of one journey and saves it to the server. onCreate fills in the
 * current value passed by the caller and reads the company code, login name and token from shared
 * preferences. The save button refuses empty input, and saveCost sends the request tagged with
 * code 160. onResponse matches that code, shows the server's message and, on state 1, finishes
 * with result code 3; an expired token is handed to Tools.isExpire instead. Leaving through the
 * back row reports RESULT_CANCELED.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonBean;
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

public class AvicCarCenterCostActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private TextView saveTxv;
    private EditText centerEdt;
    private String centerCost;
    private AvicCarSharedPreference share;
    /**
     * Values sent with every save: the company code, login name and token come from preferences,
     * and journeyId comes from the starting intent.
     */
    private String companyCode, loginName, token, journeyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_cost_layout);
        //沉浸式
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        saveTxv = (TextView) findViewById(R.id.save_txv);
        saveTxv.setOnClickListener(this);
        centerEdt = (EditText) findViewById(R.id.center_edt);
        share = AvicCarSharedPreference.getInstance(AvicCarCenterCostActivity.this);
        companyCode = share.getString("company_id");
        loginName = share.getString("login_name");
        token = share.getString("token_val");
        journeyId = getIntent().getStringExtra("journeyId");
        centerCost = getIntent().getStringExtra("centerContent");
        // The centerContent extra must be present; an empty string leaves the field blank with no
        // cursor move.
        if (!centerCost.equals("")) {
            centerEdt.setText(centerCost);
            centerEdt.setSelection(centerCost.length());//将光标移至文字末尾
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.save_txv:
                // Only the length is checked, so text made only of spaces passes and is sent as
                // the cost.
                if (centerEdt.getText().toString().length() > 0) {
                    saveCost();
                } else {
                    Toast.makeText(AvicCarCenterCostActivity.this, "请填写成本中心", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存成本中心
     */
    private void saveCost() {
        // Without a connection no request is made; the user sees a toast and stays on the screen.
        if (Tools.isNetworkConnected(AvicCarCenterCostActivity.this)) {
            List<NameValuePair> parmList = new ArrayList<NameValuePair>();
            parmList.add(new BasicNameValuePair("categoryId", companyCode));
            parmList.add(new BasicNameValuePair("obtUserName", loginName));
            parmList.add(new BasicNameValuePair("journeyId", journeyId));
            parmList.add(new BasicNameValuePair("token", token));
            parmList.add(new BasicNameValuePair("cost", centerEdt.getText().toString()));
            // Request code 160 is the tag that onResponse checks to recognize this reply.
            JsonHttpController.loginRequest(AvicCarCenterCostActivity.this,
                    AvicCarCenterCostActivity.this, "https://travel.example/wsJourney/changeCost", 160,
                    parmList);
        } else {
            Toast.makeText(AvicCarCenterCostActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onResponse(int what, int status, String msg, JSONObject obj) {
        // A top-level msg key is treated as a connection failure before any parsing.
        if (obj.has("msg")) {
            Toast.makeText(AvicCarCenterCostActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();

        } else {
            if (what == 160) {
                CommonBean result = new Gson().fromJson(obj.toString(), CommonBean.class);
                if (result != null) {
                    // The server's result text is shown whether or not the save worked; only state
                    // 1 sets result code 3 and closes the screen.
                    if (!result.getCommonModel().isTokenRefreshState()) {
                        Toast.makeText(AvicCarCenterCostActivity.this, result.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        if (result.getCommonModel().getState() == 1) {
                            setResult(3);
                            this.finish();
                        }
                    }else{
                        //登陆过期方法
                        Tools.isExpire(AvicCarCenterCostActivity.this);
                    }

                }

            }

        }
    }
}
