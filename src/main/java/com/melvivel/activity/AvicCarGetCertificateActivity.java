package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarCustomerCertificateBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取客户证书地址(143), 以结果码 1 和 "url" 返回给网页
 */
public class AvicCarGetCertificateActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_get_certificate);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            JsonHttpController.loginRequest(this, this, Constant.getCustomerCertificateUrl,
                    Constant.GET_CUSTOMER_CERTIFACATE_URL_CODE, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        dialog.dismiss();
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarCustomerCertificateBean bean = new Gson().fromJson(json.toString(), AvicCarCustomerCertificateBean.class);
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        if (bean.getCommonModel().isTokenRefreshState()) {
            Tools.isExpire(this);
        } else if (bean.getCommonModel().getState() == 1 && !TextUtils.isEmpty(bean.getPath())) {
            Intent data = new Intent();
            data.putExtra("url", bean.getPath());
            setResult(1, data);
            finish();
        } else {
            Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
        }
    }
}
