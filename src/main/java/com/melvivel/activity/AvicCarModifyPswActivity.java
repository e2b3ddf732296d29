/*
 * Changes the password: it checks the three fields locally, posts the old and new passwords, and
 * handles the reply in onResponse. On success it clears the stored login flag and token, sets
 * result code 9 and closes, and the caller routes back to login from there. A token refresh state
 * hands control to Tools.isExpire instead. Any other state shows the server's message and keeps
 * the page open.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarHxModifyPwdBean;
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
 * 修改密码: 成功后清除登录状态, 返回结果码 9(调用方回到登录页)
 */
public class AvicCarModifyPswActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private EditText oldPwdEdt, newPwdEdt, confirmPwdEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_modify_psw);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        oldPwdEdt = (EditText) findViewById(R.id.old_pwd_edt);
        newPwdEdt = (EditText) findViewById(R.id.new_pwd_edt);
        confirmPwdEdt = (EditText) findViewById(R.id.confirm_pwd_edt);
        Button submitBtn = (Button) findViewById(R.id.modify_submit_btn);
        backLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.modify_submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        // None of the fields is trimmed, so spaces count as part of the passwords and of the match
        // check.
        String oldPwd = oldPwdEdt.getText().toString();
        String newPwd = newPwdEdt.getText().toString();
        String confirmPwd = confirmPwdEdt.getText().toString();
        // The checks run in order: all three fields filled, new equal to confirm, new passing
        // Tools.isPsw, then network up. The first failure toasts and returns before the dialog is
        // shown.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the new password goes through Tools.isPsw; the toast text just describes that rule
        // to the user, and the old password is sent as typed.
        if (!Tools.isPsw(newPwd)) {
            Toast.makeText(this, "密码设置最少8个字符,包含字母和数字，不能含有连续或相同的三个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Tools.isNetworkConnected(this)) {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.show();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pwd", oldPwd));
        params.add(new BasicNameValuePair("newPwd", newPwd));
        // The request uses the same loginRequest helper as login. onResponse never checks
        // requestCode, so any reply to this listener is handled as the password-change result.
        JsonHttpController.loginRequest(this, this, Constant.HANGXIN_NEW_MODIFY_PSW, Constant.MODIFY_NEW_PSW_CODE, params);
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        // A top-level "msg" key in the reply means the connection failed.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarHxModifyPwdBean bean = new Gson().fromJson(json.toString(), AvicCarHxModifyPwdBean.class);
        AvicCarHxModifyPwdBean.CommonModelBean common = bean == null ? null : bean.getCommonModel();
        // A reply without commonModel only closes the dialog, with no toast.
        if (common == null) {
            return;
        }
        // The token refresh state is checked before state, so a reply marked for refresh never
        // counts as a success, even when state is 1.
        if (common.isTokenRefreshState()) {
            Tools.isExpire(this);
        } else if (common.getState() == 1) {
            Toast.makeText(this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
            AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
            share.putBoolean("login_flag", false);
            share.putString("token_val", "");
            // The result is set before finish so that it reaches the caller.
            setResult(9);
            finish();
        } else {
            Toast.makeText(this, common.getResultStr(), Toast.LENGTH_SHORT).show();
        }
    }
}
