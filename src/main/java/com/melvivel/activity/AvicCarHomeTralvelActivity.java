package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.tallevia.bluesky.UIView;
import com.tallevia.sdkPlugin.SharedStore;

/**
 * 服务商的机票预订（extra id：服务商 "2" 中航服、"3" 空港嘉华、"4" 阳光之旅）：记下该服务商的供应商id，
 * 再进入混合页面的机票预订。
 */
public class AvicCarHomeTralvelActivity extends AvicCarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serverId = getIntent().getStringExtra("id");
        String supplierId = "5";
        if ("3".equals(serverId)) {
            supplierId = "259";
        } else if ("4".equals(serverId)) {
            supplierId = "260";
        }
        SharedStore.setAgentConfigfigSupplierId(this, supplierId);
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
        Intent intent = new Intent(this, UIView.class);
        intent.putExtra("serviceCode", share.getString("service_code"));
        intent.putExtra("account", share.getString("login_name"));
        startActivity(intent);
        finish();
    }
}
