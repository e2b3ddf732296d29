/*
 * Handles a second login check. The user types a code on an on-screen custom keyboard, and once
 * four characters are present the code is sent with the stored login name and app license. A
 * successful reply (request 307) writes the session fields to shared preferences, posts device
 * details (request 109), opens AvicCarH5MainActivity and closes this screen. The preference writes
 * must come before uploadMobileMsg, because it reads "user_name" back from the store.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarSmsCodeBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.CustomIdCardKeyboard;
import com.melvivel.ui.view.IdCardKeyboardView;
import com.melvivel.ui.view.SplitEditText;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 二次验证页
 */

public class AvicCarSecondaryVerificationActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private SplitEditText frist_edt;
    private IdCardKeyboardView keyboardView;
    private CustomIdCardKeyboard mCustomKeyboard1;
    private String userName;
    private AvicCarSharedPreference share;
    /**
     * Read from the "app_license" preference and sent with every code check.
     */
    private String license;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.secondary_verification_layout);

        share = AvicCarSharedPreference.getInstance(this);
        // Shown while a check is pending and dismissed by onResponse for any reply.
        dialog = new AvicCarLoadingDialog(this);
        userName = share.getString("login_name");
        license = share.getString("app_license");
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        frist_edt = (SplitEditText) findViewById(R.id.frist_edt);
        // The hidden input mode and the reflective call below work together so that only the
        // custom keyboard types into frist_edt. If reflection throws, the exception is only
        // printed and the system keyboard may still open on focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            //通过反射禁止获取焦点时弹出系统软键盘
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(frist_edt, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        keyboardView = (IdCardKeyboardView) findViewById(R.id.customKeyboard1);
        // Binds the key view to frist_edt so its key presses edit that field, and shows it at
        // once.
        mCustomKeyboard1 = new CustomIdCardKeyboard(this, keyboardView, frist_edt);
        mCustomKeyboard1.showKeyboard();

        frist_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends a check as soon as the text reaches four characters. Each further edit
                // while the length stays at four or more sends another check.
                if (editable.length()>=4) {
                    checkIdCode();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
    /**
     * Sends the field's current text as idCode, with obtUserName and license, as request 307.
     * Without network it only shows a toast.
     */
    private void checkIdCode() {
        if (Tools.isNetworkConnected(this)){
            dialog.show();
            List<NameValuePair> loginCheck = new ArrayList<NameValuePair>();
            loginCheck.add(new BasicNameValuePair("obtUserName", userName));
            loginCheck.add(new BasicNameValuePair("license", license));
            loginCheck.add(new BasicNameValuePair("idCode", frist_edt.getText().toString()));
            JsonHttpController.loginRequest(this, this, "https://api.example/wsTallevia/checkIdCodeForLogin", 307, loginCheck);
        }else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onResponse(int requestId, int errorno, String strret, JSONObject jsonObject) {
        dialog.dismiss();
        // A reply with a "msg" key only shows the retry toast.
        if (!jsonObject.has("msg")) {
            // Only request 307 is handled here. The 109 reply from uploadMobileMsg matches no
            // branch, so its only effect is the dialog dismissal above.
            if (requestId == 307) {//验证身份证号
                Gson gson = new Gson();
                AvicCarSmsCodeBean result = gson.fromJson(jsonObject.toString(), AvicCarSmsCodeBean.class);
                if (result != null) {
                    AvicCarSmsCodeBean.CommonModelBean commonModelBean = result.getCommonModel();
                    // State 1 means the code was accepted; any other state shows the server's
                    // resultStr and leaves the user on this screen.
                    if (commonModelBean.getState() == 1) {//通过验证
                        String companyNo = commonModelBean.getModel().getCompanyCode();
                        String companyName = commonModelBean.getModel().getCompanyName();
                        share.putBoolean("login_flag", true);
                        share.putString("login_code", companyNo);
                        share.putString("user_name", commonModelBean.getModel().getUserName());
                        share.putString("token_val", commonModelBean.getModel().getAppToken());
                        share.putString("company_name", companyName);
                        String mServiceCode = commonModelBean.getModel().getServiceCode();
                        share.putString("service_code", mServiceCode);
                        // Called after "user_name" is stored, because uploadMobileMsg reads that
                        // value back.
                        uploadMobileMsg(companyNo);
                        Intent intent = new Intent(AvicCarSecondaryVerificationActivity.this, AvicCarH5MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, commonModelBean.getResultStr(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

        } else {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Posts the device model, OS release, IMEI and app version. The login name goes out as
     * loginMobilePhoneNo, and companyId is the company code from the 307 reply rather than any
     * stored preference.
     */
    private void uploadMobileMsg(String companyId) {
        String modelNumber = Build.MODEL;
        String osStr = Build.VERSION.RELEASE;
        String imeiNumber = Tools.getIMEI(this);
        List<NameValuePair> mobileMsg = new ArrayList<NameValuePair>();
        mobileMsg.add(new BasicNameValuePair("loginMobilePhoneNo", userName));
        mobileMsg.add(new BasicNameValuePair("companyNo", companyId));
        mobileMsg.add(new BasicNameValuePair("os", osStr));
        mobileMsg.add(new BasicNameValuePair("modelNumber", modelNumber));
        mobileMsg.add(new BasicNameValuePair("imeiNumber", imeiNumber));
        mobileMsg.add(new BasicNameValuePair("versionNum", Tools.getVersion(this)));
        String userNameId = share.getString("user_name");
        mobileMsg.add(new BasicNameValuePair("userName", userNameId));
        JsonHttpController.loginRequest(this, this, "https://api.example/ws/getMobilePhoneInfo", 109, mobileMsg);
    }
}
