/*
 * Final step of password recovery. The user enters a new password twice. After a format check and
 * a match check, the phone number, the token from the previous step and both passwords are posted
 * under call id 255. On success it shows a toast, sets result 1 and finishes, and the previous
 * step uses that result to close as well.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.CommonModelBean;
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

public class AvicCarZgForgetPwdNextActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private EditText newPwdTxv;
    private EditText confirmPwdTxv;
    private TextView submitTxv;
    private RelativeLayout layoutBack;
    private String phoneNum;
    /**
     * Comes from the "token" extra set by the previous step and is sent to the server as
     * "license".
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zg_forget_pwd_next);
        newPwdTxv = (EditText) findViewById(R.id.text_password);
        confirmPwdTxv = (EditText) findViewById(R.id.text_new_password);
        submitTxv = (TextView) findViewById(R.id.btn_submit);
        submitTxv.setOnClickListener(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        phoneNum=getIntent().getStringExtra("phoneNum");
        token=getIntent().getStringExtra("token");
        dialog=new AvicCarLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_submit:
                // The format is checked first, then the match, and each failure shows a centered
                // toast and sends nothing. The toast text describes the format Tools.isPsw is
                // expected to enforce.
                if (!Tools.isPsw(newPwdTxv.getText().toString())) {
                    Toast toast=Toast.makeText(this,"密码设置最少8个字符,包含字母和数字，不能含有连续或相同的三个字符",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0 , 0);
                    toast.show();
                    return;
                }
                // This is an exact string comparison, so a difference in case or spacing counts as
                // a mismatch.
                if(!newPwdTxv.getText().toString().equals(confirmPwdTxv.getText().toString())){
                    Toast toast=Toast.makeText(this,"新密码和确认密码不一致",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0 , 0);
                    toast.show();
                    return;
                }
                getData();
                break;
        }
    }
    /**
     * Reads both fields again when the request is built and sends them as pwd and confirmPwd. With
     * no network, only a toast appears.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("obtUserName", phoneNum));
            parameters.add(new BasicNameValuePair("license", token));
            parameters.add(new BasicNameValuePair("pwd", newPwdTxv.getText().toString()));
            parameters.add(new BasicNameValuePair("confirmPwd", confirmPwdTxv.getText().toString()));
            JsonHttpController.loginRequest(this , this,"https://travel-portal.example/wsCommon/resetPwdForgetPwd",255,parameters);
        } else{
            Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int callId, int statusCode, String responseContent, JSONObject json) {
        // The dialog is dismissed first, so it closes on every reply path.
        dialog.dismiss();
        if(json.has("msg")){
            Toast.makeText(this,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }else {
            if(callId==255){
                CommonModelBean commonModelBean=new Gson().fromJson(json.toString(),CommonModelBean.class);
                if(commonModelBean!=null){
                    CommonModelBean.SubDataBean commonModel=commonModelBean.getCommonModel();
                    if(!commonModel.isTokenRefreshState()){
                        int returnCode=commonModel.getState();
                        // Result 1 is the value the previous step checks in onActivityResult
                        // before it also closes.
                        if(returnCode==1){
                            Toast.makeText(this,"重置密码成功",Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        }else {
                            // For any state other than 1, the server's result text is shown and
                            // the screen stays open for another try.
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
