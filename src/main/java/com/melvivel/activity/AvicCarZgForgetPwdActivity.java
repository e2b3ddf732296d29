/*
 * First step of password recovery. It shows the phone number passed in, asks the server to send an
 * SMS code, and checks the code the user types. Call 253 sends the code and starts a countdown on
 * the send button. Call 254 verifies the code and opens the next step with the returned token,
 * waiting for its result. Constant.second is a shared static countdown length in milliseconds: if
 * it is still positive when this screen opens, a countdown starts from that value. When the next
 * step returns result 1, this screen returns 1 to its own caller and closes.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.CountDownTimerUtils;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarZgForgetPwdActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private TextView phoneTxv;
    private String phoneNum;
    private EditText smsTxv;
    /**
     * Because the field is static, it refers to the send button of the most recently created
     * instance of this screen.
     */
    public static TextView txvSend;
    private TextView txvNext;
    /**
     * Created either in onCreate or after a successful 253 reply, and cancelled in onStop.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zg_forget_pwd);
        phoneNum = getIntent().getStringExtra("phoneNum");
        phoneTxv = (TextView) findViewById(R.id.tv_phone_num);
        phoneTxv.setText(phoneNum);
        smsTxv = (EditText) findViewById(R.id.text_phone_number);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        txvSend = (TextView) findViewById(R.id.send_txv);
        txvSend.setOnClickListener(this);
        txvNext = findViewById(R.id.next_btn);
        txvNext.setOnClickListener(this);
        dialog=new AvicCarLoadingDialog(this);
        // A countdown starts here only when Constant.second holds a positive length.
        if (Constant.second > 0) {
            mCountDownTimerUtils = new CountDownTimerUtils(txvSend, Constant.second, 1000);
            mCountDownTimerUtils.start();
        }
    }
    /**
     * Sends the phone number as obtUserName under call id 253. With no network, only a toast
     * appears.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("obtUserName", phoneNum));
            JsonHttpController.loginRequest(this , this,"https://travel-portal.example/wsCommon/sendSmsVerificationCodeForgetPwd",253,parameters);
        } else {
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the phone number and the typed code under call id 254. The code text is read at the
     * moment the request is built.
     */
    private void checkSmsData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("obtUserName", phoneNum));
            parameters.add(new BasicNameValuePair("verificationCode", smsTxv.getText().toString()));
            JsonHttpController.loginRequest(this , this,"https://travel-portal.example/wsCommon/checkVerificationCodeForgetPwd",254,parameters);
        } else {
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.send_txv:
              getData();
                break;
            case R.id.next_btn:
                // An empty code is rejected before any request, and it stays on this screen.
                if(smsTxv.getText().toString().equals("")){
                    Toast.makeText(this,"请输入短信验证码",Toast.LENGTH_LONG).show();
                    return;
                }
                checkSmsData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==1){
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    public void onResponse(int callId, int statusCode, String responseContent, JSONObject json) {
        // The dialog is dismissed before any branch, so every reply closes it.
        dialog.dismiss();
        if(json.has("msg")){
            Toast.makeText(this,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }else {
            if(callId==253){
                CommonBean commonBean=new Gson().fromJson(json.toString(),CommonBean.class);
                if(commonBean!=null){
                    CommonBean.SubDataBean subDataBean=commonBean.getCommonModel();
                    if(!subDataBean.isTokenRefreshState()){
                        int returnCode=subDataBean.getState();
                        if(returnCode==1){
                            // The model value is multiplied by 1000, so a model of 60 gives 60000
                            // milliseconds. The value is stored in the shared static so a later
                            // opening of this screen can start a countdown from it.
                            Constant.second=subDataBean.getModel()*1000;
                            //开始计时
                            mCountDownTimerUtils = new CountDownTimerUtils(txvSend, Constant.second, 1000);
                            mCountDownTimerUtils.start();
                        }else {
                            // For any state other than 1, the server's result text is shown.
                            Toast.makeText(this,subDataBean.getResultStr(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Tools.isExpire(this);
                    }
                }
            }else if(callId==254){
                CommonModelBean commonModelBean=new Gson().fromJson(json.toString(),CommonModelBean.class);
                if(commonModelBean!=null){
                    CommonModelBean.SubDataBean commonModel=commonModelBean.getCommonModel();
                    if(!commonModel.isTokenRefreshState()){
                        int returnCode=commonModel.getState();
                        if(returnCode==1){
                            Intent intent=new Intent(this,AvicCarZgForgetPwdNextActivity.class);
                            // On a 254 success, the model holds the token passed to the next step.
                            // The request code is 1, although onActivityResult does not check it.
                            intent.putExtra("token",commonModel.getModel());
                            intent.putExtra("phoneNum",phoneNum);
                            startActivityForResult(intent,1);
                        }else {
                            Toast.makeText(this,commonModel.getResultStr(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Tools.isExpire(this);
                    }
                }
            }
        }
    }
}
