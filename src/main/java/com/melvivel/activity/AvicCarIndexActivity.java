package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;

/**
 * 启动页: 已登录(login_flag 且有 token)进主页, 否则进登录页
 */
public class AvicCarIndexActivity extends AvicCarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
        Intent intent;
        if (share.getBoolean("login_flag") && !TextUtils.isEmpty(share.getString("token_val"))) {
            intent = new Intent(this, AvicCarH5MainActivity.class);
        } else {
            intent = new Intent(this, AvicCarLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
