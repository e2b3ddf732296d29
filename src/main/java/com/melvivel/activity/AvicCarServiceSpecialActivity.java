/*
 * Shows a list of companies tied to the logged-in user. onCreate reads the company id, login name
 * and token from shared preferences. If a network is present, it posts the login name with request
 * code 129. The HTTP layer calls back into onResponse, which parses the JSON with Gson and, when
 * the state is 1 and the model list is not empty, binds that list to the ListView through a new
 * adapter. Without a network it only shows a toast and sends no request.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarEvaListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarServerSpecialAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarServiceSpecialActivity extends AvicCarBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, HttpHandler.HttpHandlerListener {

    /**
     * Title-bar back area; onClick finishes the activity when it is tapped.
     */
    private RelativeLayout layoutBack;

    private ListView listView;

    private List<AvicCarEvaListBean.SubDataBean> list;

    private AvicCarServerSpecialAdapter adapter;

    private String companyId;

    private AvicCarSharedPreference share;

    private String userName;

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_service_special);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.server_list);

        // These three values are read once here, and getBillData reuses the stored company id,
        // login name and token, so it depends on onCreate having run first.
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        token = share.getString("token_val");

        if (Tools.isNetworkConnected(this)) {
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obt_username", userName));
            // The activity is passed both as the context and as the listener, so the reply arrives
            // in onResponse tagged with code 129.
            JsonHttpController.loginRequest(AvicCarServiceSpecialActivity.this,
                    AvicCarServiceSpecialActivity.this,
                    "https://etrip.example/ws/getCompanyListByObtUserName", 129, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Posts the company id, login name and token under request code 165, and does nothing at all
     * when offline; onResponse below acts only on code 129.
     */
    private void getBillData() {
        if (Tools.isNetworkConnected(this)) {

            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(AvicCarServiceSpecialActivity.this,
                    AvicCarServiceSpecialActivity.this,
                    "https://etrip.example/wsCompany/getCategoryCompanyList", 165, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int postion,
                            long arg3) {

    }

    @Override
    public void onResponse(int requestCode, int stateCode, String message,
                           JSONObject result) {
        // Any reply that carries a msg key counts as a server failure and only shows a short
        // toast, whatever the request code.
        if (result.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (requestCode == 129) {
                Gson gson = new Gson();
                AvicCarEvaListBean bean = gson.fromJson(result.toString(),
                        AvicCarEvaListBean.class);
                if (bean != null && bean.getCompanyModel() != null) {
                    // A set token-refresh flag takes priority: Tools.isExpire gets the activity
                    // and the list is left as it was.
                    if (bean.getCompanyModel().isTokenRefreshState()) {
                        Tools.isExpire(this);
                    } else {
                        if (bean.getCompanyModel().getState() == 1) {
                            // A missing or empty model list leaves the ListView without an adapter
                            // on first load, so the screen stays blank.
                            if (bean.getCompanyModel().getModel() != null
                                    && bean.getCompanyModel().getModel().size() > 0) {
                                list = bean.getCompanyModel().getModel();
                                adapter = new AvicCarServerSpecialAdapter(
                                        AvicCarServiceSpecialActivity.this, list);
                                listView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
        }
    }

}
