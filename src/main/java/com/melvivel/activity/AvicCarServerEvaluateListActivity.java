/*
 * Lists the service providers the logged-in user can rate and opens the rating list for a chosen
 * one. onCreate binds an adapter to an initially empty list, reads the login name and, when
 * online, requests the user's companies with request code 129. onResponse appends the returned
 * companies to that same list and refreshes the adapter. Tapping a row starts
 * AvicCarEvaListActivity with the row's id under "serverId".
 */
package com.melvivel.activity;

import android.content.Intent;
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
import com.melvivel.ui.adapter.AvicCarServerEvaAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 评价服务列表
 */
public class AvicCarServerEvaluateListActivity extends AvicCarBaseActivity implements View.OnClickListener,
        ListView.OnItemClickListener, HttpHandler.HttpHandlerListener {

    // 标题栏
    private RelativeLayout layoutBack;
    // 公司列表
    private ListView listView;
    private AvicCarServerEvaAdapter adapter;

    /**
     * The adapter is given this same list instance, so adding to it and then calling
     * notifyDataSetChanged is all that updates the view.
     */
    private List<AvicCarEvaListBean.SubDataBean> list;

    // 用户信息
    private AvicCarSharedPreference share;
    private String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sever_list);
        // 设置沉浸式状态栏和导航栏
        Tools.initSystemBar(this, R.color.travel_blue, this);
        // 初始化标题栏以及点击事件
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // 初始化界面组件
        listView = (ListView) findViewById(R.id.server_list);
        listView.setOnItemClickListener(this);

        // 初始化用户信息
        share = AvicCarSharedPreference.getInstance(this);
        // The login name stored at sign-in is the only value sent to fetch the company list.
        userName = share.getString("login_name");

        list = new ArrayList<>();
        adapter = new AvicCarServerEvaAdapter(this, list);
        listView.setAdapter(adapter);

        // 网络请求
        if(Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obt_username", userName));
            JsonHttpController.loginRequest(this, this, "https://service.example/ws/getCompanyListByObtUserName",
                    129, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AvicCarEvaListActivity.class);
        // position indexes this list directly, which works because the adapter shows the same list
        // in the same order.
        intent.putExtra("serverId", list.get(position).getId());
        startActivity(intent);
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
    public void onResponse(int requestCode, int returnCode, String errorMessage, JSONObject jsonObject) {
        // 连接服务器失败
        if(jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        switch(requestCode) {
            case 129:
                AvicCarEvaListBean companyBean = new Gson().fromJson(jsonObject.toString(), AvicCarEvaListBean.class);
                // Each level is checked for null before use; companies are added only when the
                // token is still valid, state is 1 and the model list is non-empty.
                if((companyBean != null) && (companyBean.getCompanyModel() != null)) {
                    if(!companyBean.getCompanyModel().isTokenRefreshState()) {
                        if ((companyBean.getCompanyModel().getState() == 1) && (companyBean.getCompanyModel().getModel() != null)
                                && (companyBean.getCompanyModel().getModel().size() > 0)) {
                            // Results are appended, not replacing what is there, so a second reply
                            // would add its rows after the first.
                            list.addAll(companyBean.getCompanyModel().getModel());
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }

                // Runs even when nothing was added, which simply redraws the current rows.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
