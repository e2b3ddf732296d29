/*
 * Starts password recovery for a phone number in two network steps. onClick checks the number and
 * the network, shows the loading dialog, and asks the server (request 242) which service group the
 * user belongs to. onResponse stores the returned service code in shared preferences, then either
 * opens AvicCarZgForgetPwdActivity for the "AVICSTEEL" code or sends request 267 to reset the
 * password. A successful 267 shows a confirmation dialog whose button closes this screen;
 * onActivityResult also closes it when the child screen reports result code 1.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarGroupBean;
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

public class AvicCarForgetPswActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private EditText phoneNumEdt;
    private Button submitBtn;
    private RelativeLayout btnBack;
    /**
     * Set from the 242 response and saved under "service_code".
     */
    private String serviceCode;
    private AvicCarSharedPreference share;
    private ImageView findPwdImv;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forget_psw);
        phoneNumEdt = (EditText) findViewById(R.id.text_phone_number);
        submitBtn = (Button) findViewById(R.id.btn_login_submit);
        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // dialog is inherited; touches outside it are ignored while a request runs.
        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        findPwdImv = (ImageView) findViewById(R.id.find_pwd_imv);
        // The logo follows the application_name string resource: a build named "差旅平台" shows
        // avic_logo, and any other build shows avic_hf_logo.
        if (getResources().getString(R.string.application_name).equals("差旅平台")) {
            findPwdImv.setBackgroundResource(R.drawable.avic_logo);
        } else {
            findPwdImv.setBackgroundResource(R.drawable.avic_hf_logo);
        }

        // A number passed in by the caller prefills the field, with the cursor placed at its end.
        userName = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(userName)) {
            phoneNumEdt.setText(userName);
            phoneNumEdt.setSelection(phoneNumEdt.getText().length());
        }
        share = AvicCarSharedPreference.getInstance(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result with code 1 closes this screen, whatever the request code was.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_submit:
                // The checks run in the order empty, format, then network; each one returns with a
                // toast before any request is sent.
                if (phoneNumEdt.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!Tools.isMobileNO(phoneNumEdt.getText().toString())) {
                    Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!Tools.isNetworkConnected(this)) {
                    Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                dialog.show();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("obtUserName", phoneNumEdt.getText().toString()));
                // appId is sent as the fixed value "1"; 242 is the request id that onResponse
                // switches on.
                params.add(new BasicNameValuePair("appId", "1"));
                JsonHttpController.loginRequest(this, this, "https://etrip.example/wsGroupManager/getGroupManagerByobtUserName", 242, params);

                break;
            case R.id.iv_title_back:
                finish();
                break;

        }

    }


    @Override
    public void onResponse(int requestId, int httpState, String desc, JSONObject response) {
        // The loading dialog is dismissed before anything else, so it also closes on error
        // responses.
        dialog.dismiss();
        // A "msg" key marks a failed request; only request ids other than 242 get a toast, so a
        // failure of the first step ends without a message.
        if (response.has("msg")) {
            if (requestId != 242) {
                Toast toast = Toast.makeText(this, "网络不稳定,请重新重试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return;
        }

        switch (requestId) {
            case 242: {

                // JSON转JAVA OBJECT
                AvicCarGroupBean avicBean = null;
                Gson gson = new Gson();
                // Gson maps the whole response onto AvicCarGroupBean, whose commonModel carries
                // the state, the resultStr and the token flag read below.
                avicBean = gson.fromJson(response.toString(), AvicCarGroupBean.class);

                if (avicBean != null) {
                    // 判断token是否过期
                    if (avicBean.getCommonModel() != null) {
                        // When the token is expired, control passes to Tools.isExpire and the rest
                        // of the handling is skipped.
                        if (avicBean.getCommonModel().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            // State 1 means success; any other state shows the server's resultStr.
                            if (avicBean.getCommonModel().getState() == 1) {
                                // 返回成功以后
                                serviceCode = avicBean.getCommonModel().getModel().getServiceCode();
                                share.putString("service_code", serviceCode);
                                // The match is exact and case-sensitive; every other code goes on
                                // to request 267.
                                if (serviceCode.equals("AVICSTEEL")) {
                                    Intent i = new Intent(this, AvicCarZgForgetPwdActivity.class);
                                    i.putExtra("phoneNum", phoneNumEdt.getText().toString());
                                    // Request code 1; onActivityResult only looks at the result
                                    // code.
                                    startActivityForResult(i, 1);
                                } else {
                                    // The network is checked again because this second request
                                    // starts from a response callback; the loading dialog is not
                                    // shown again for it.
                                    if (!Tools.isNetworkConnected(this)) {
                                        Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        return;
                                    }
                                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                                    params.add(new BasicNameValuePair("obtUserName", phoneNumEdt.getText().toString()));
                                    JsonHttpController.loginRequest(this, this, "https://etrip.example/wsCommon/talleviaForgetPassword", 267, params);
                                }
                            } else {
                                Toast toast = Toast.makeText(this, avicBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                        }
                    }
                }
            }
            break;
            case 267: {
                // JSON转JAVA OBJECT
                CommonBean avicBean = null;
                Gson gson = new Gson();
                avicBean = gson.fromJson(response.toString(), CommonBean.class);
                // When the response has no commonModel, nothing is shown.
                if (avicBean.getCommonModel() != null) {
                    if (avicBean.getCommonModel().getState() == 1) {
                        AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "3", false);
                        builder.setMessage(avicBean.getCommonModel().getResultStr());
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        // No dialog is shown once the activity is already finishing.
                        if (isFinishing()) {
                            return;
                        }

                        builder.create(true).show();
                    } else {
                        Toast.makeText(this, avicBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
            break;
            default:
                break;
        }
    }


}
