/*
 * Sends a forgot-password request for the email address typed on this screen and shows the
 * server's reply. initUI sets up the title bar so that its left image closes the screen. It then
 * wires the confirm button, which checks the field and wraps the email in an UpdateUser inside an
 * UpdatePassword together with the stored access token. The button serializes that object with
 * Gson and hands it to HttpUtils.getHttpData under the path users/forget_password. initData does
 * nothing, so all of the screen's behaviour lives in initUI.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.UpdatePassword;
import com.example.model.UpdateUser;
import com.example.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {
    private Button btn_sure;
    private EditText update_email;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_password);
        Abase.getActManager().addActivity(this);
        // These title-bar views are inherited from BaseActivity; the left image is turned into a
        // back button that only finishes this activity.
        img_xx.setVisibility(View.GONE);
        img_sm.setVisibility(View.VISIBLE);
        edit.setVisibility(View.VISIBLE);
        img_sm.setImageResource(R.drawable.back2);
        img_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.this.finish();
            }
        });
        rl_title.setVisibility(View.VISIBLE);
        edit.setVisibility(View.GONE);
        bianji.setVisibility(View.GONE);
        barname.setVisibility(View.VISIBLE);
        barname.setText("修改密码");

        btn_sure = (Button) findViewById(R.id.update_sure);
        update_email = (EditText) findViewById(R.id.update_email);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected: the raw text length is checked, so input made
                // only of spaces passes and is sent as typed.
                if(update_email.getText().toString().length()==0){
                    ToastUtil.show(UpdatePasswordActivity.this, "请输入您的邮箱");
                    edit.setFocusable(true);
                }else{
                    // Once shown here, the progress bar is dismissed in onFailure, or at the end
                    // of onSuccess whether or not parsing succeeded.
                    showProgressBar();
                    UpdateUser user = new UpdateUser();
                    user.setEmail(update_email.getText().toString());
                    UpdatePassword pwd = new UpdatePassword();
                    pwd.setUser(user);
                    // The request body is the UpdatePassword object with the user's email and the
                    // token kept by AbaseApp.
                    pwd.setAccess_token(AbaseApp.getToken());
                    // Gson's output is a JSON string that is parsed back into a JSONObject,
                    // because that is the form HttpUtils.getHttpData takes.
                    Gson gson = new Gson();
                    try {
                        HttpUtils.getHttpData("users/forget_password", new JSONObject(gson.toJson(pwd).toString()), new HttpRequestListener() {
                            @Override
                            public void onSuccess(String result) {
                                Log.i("TAG", result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // On success the message is read from the nested data object,
                                    // as data.msg, rather than from the top level.
                                    if(jsonObject.getBoolean("status")){
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        ToastUtil.show(UpdatePasswordActivity.this, jsonObject1.getString("msg"));
                                    }else{
                                        ToastUtil.show(UpdatePasswordActivity.this, jsonObject.getString("error_message"));
                                        // Only the exact login-required message clears the stored
                                        // token and opens LoginActivity; this screen stays
                                        // underneath it on the back stack.
                                        if (jsonObject.getString("error_message").equals("请先登录")) {
                                            AbaseApp.removeToken();
                                            Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(in);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(UpdatePasswordActivity.this, "数据解析异常");
                                }
                                dismissProgressBar();
                            }

                            @Override
                            public void onFailure(int httpcode, String errorMsg) {
                                dismissProgressBar();
                                ToastUtil.show(UpdatePasswordActivity.this, errorMsg);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
