/*
 * Logs in with an account and password: it checks the fields, posts them to the login endpoint
 * and, on a good reply, stores the returned profile and app credentials in shared preferences. On
 * start, the last account used is filled in from the same store. The forgot-password page receives
 * whatever is in the account box. When the reply asks for an ID check, the token and login flag
 * stay unsaved and the secondary verification page opens. Otherwise both are saved and the main
 * page opens. This page finishes itself in both cases, so back does not return here.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarZgLoginBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页: 账号 + 密码登录, 保存登录信息, 需要时进入身份证二次验证, 否则进入主页
 */
public class AvicCarLoginActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private EditText accountEdt;
    private EditText pwdEdt;
    /**
     * One preferences store is read for the prefilled account and written with every field of a
     * successful login.
     */
    private AvicCarSharedPreference share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_avic_car_login);
        share = AvicCarSharedPreference.getInstance(this);
        accountEdt = (EditText) findViewById(R.id.login_account_edt);
        pwdEdt = (EditText) findViewById(R.id.login_pwd_edt);
        Button loginBtn = (Button) findViewById(R.id.login_btn);
        TextView forgetTxv = (TextView) findViewById(R.id.login_forget_pwd_txv);
        loginBtn.setOnClickListener(this);
        forgetTxv.setOnClickListener(this);
        // 上次登录的账号
        String loginName = share.getString("login_name");
        if (!TextUtils.isEmpty(loginName)) {
            accountEdt.setText(loginName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.login_forget_pwd_txv:
                Intent intent = new Intent(this, AvicCarForgetPswActivity.class);
                // The trimmed account, which may be empty, is passed as the phoneNum extra.
                intent.putExtra("phoneNum", accountEdt.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    private void login() {
        String account = accountEdt.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String pwd = pwdEdt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in order: account, then password, then network. The first failure shows a
        // toast and nothing is sent.
        if (!Tools.isNetworkConnected(this)) {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.show();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("obtUserName", account));
        params.add(new BasicNameValuePair("pwd", pwd));
        JsonHttpController.loginRequest(this, this, Constant.ZG_LOGIN_URL, Constant.ZG_LOGIN_CODE, params);
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        // The dialog is dismissed before any check, so every reply, good or bad, closes the
        // spinner.
        dialog.dismiss();
        // A reply that has a top-level "msg" key is treated as a connection failure, even before
        // the request code is checked.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != Constant.ZG_LOGIN_CODE) {
            return;
        }
        AvicCarZgLoginBean bean = new Gson().fromJson(json.toString(), AvicCarZgLoginBean.class);
        AvicCarZgLoginBean.CommonModelBean common = bean == null ? null : bean.getCommonModel();
        if (common == null) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A state other than 1, or a missing model, shows the server's result text and stores
        // nothing.
        if (common.getState() != 1 || common.getModel() == null) {
            Toast.makeText(this, common.getResultStr(), Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarZgLoginBean.ModelBean model = common.getModel();
        share.putString("login_name", accountEdt.getText().toString().trim());
        share.putString("login_code", model.getCategoryObtCode());
        share.putString("user_name", model.getUserName());
        share.putString("company_name", model.getCategoryName());
        share.putString("service_code", model.getServiceCode());
        share.putString("app_license", model.getLicense());
        share.putString("app_id", model.getAppId());
        share.putString("app_key", model.getAppKey());
        share.putString("app_security", model.getAppSecurity());
        Intent intent;
        // An idCheckState of 1 opens verification and leaves login_flag as it was. Any other
        // value, such as 0, saves token_val, sets login_flag to true and opens the main page.
        if (model.getIdCheckState() == 1) {
            // 身份证验证通过后才保存 token 与登录状态
            intent = new Intent(this, AvicCarSecondaryVerificationActivity.class);
        } else {
            share.putString("token_val", model.getAppToken());
            share.putBoolean("login_flag", true);
            intent = new Intent(this, AvicCarH5MainActivity.class);
        }
        startActivity(intent);
        // The page is finished after starting the next one, so it is removed from the back stack.
        finish();
    }
}
