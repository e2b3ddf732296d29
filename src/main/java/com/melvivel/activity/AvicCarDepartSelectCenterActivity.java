/*
 * Lists cost centers for one department account page by page in a pull-to-refresh list and returns
 * the one the user taps. A pull-down resets to page 1 and clears the list, a pull-up moves to the
 * next page, and both call getList, whose reply onResponse appends to listCenter.
 * currentCenterPage is the cursor shared by the pull callbacks and onResponse, which compares it
 * with the server's total page count to stop further loading. A tap puts the chosen costName in
 * the result with code 1 and closes the screen.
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
import com.melvivel.bean.AvicCarSelectCenterBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartCenterListAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarDepartSelectCenterActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener ,AdapterView.OnItemClickListener{

    private RelativeLayout layoutBack;               //返回

    private PullToRefreshListView listview;

    private ListView listviewData;
    private ListView listviewDataCenter;
    /**
     * Backing list owned by centerAdapter; it grows by one page per reply and is only cleared on
     * pull-down.
     */
    private List<AvicCarSelectCenterBean.SubListBean> listCenter;//成本中心
    private AvicCarDepartCenterListAdapter centerAdapter;
    /**
     * 1-based page cursor; each request asks for pageCenterSize rows.
     */
    private int currentCenterPage = 1;
    private int pageCenterSize = 10;

    private AvicCarSharedPreference share;
    private String token = "";
    private String companyId = "";
    private String userName = "";
    private String accountId = "";

    private String personId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_center);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);         //添加返回键监听
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        listCenter = new ArrayList<>();
        centerAdapter = new AvicCarDepartCenterListAdapter(listCenter,this);

        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        token = share.getString("token_val");

        listview.setScrollLoadEnabled(true);
        listviewData = listview.getRefreshableView();
        // accountId comes from the Intent and is sent as deptBillcategoryId to choose whose cost
        // centers are listed.
        accountId  = getIntent().getStringExtra("accountId");
        listviewData.setAdapter(centerAdapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartSelectCenterActivity.this)) {
                    Toast.makeText(AvicCarDepartSelectCenterActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    // When offline the spinner is stopped here, since no reply will arrive to stop
                    // it.
                    listview.onPullDownRefreshComplete();
                    return;
                } else {
                    // Reset before fetching so the reply lands as page 1 in an empty list and
                    // loading more is allowed again.
                    currentCenterPage = 1;
                    listview.setHasMoreData(true);
                    listCenter.clear();
                    centerAdapter.notifyDataSetInvalidated();
                    getList();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartSelectCenterActivity.this)) {
                    Toast.makeText(AvicCarDepartSelectCenterActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listview.onPullUpRefreshComplete();
                    return;
                } else {
                    // The page is only advanced when a request is actually sent.
                    currentCenterPage++;
                    getList();
                }

            }
        });

        setLastUpdateTime();

        listviewData.setDivider(null);
        // No other call in onCreate fetches data; the first page is requested through this
        // pull-down refresh.
        listview.doPullRefreshing(true, 0);

        listviewData.setOnItemClickListener(this);

    }

    /**
     * 获取成本中心数据
     */
    private void getList() {
        // When offline, nothing is sent and onResponse is never called; the pull callbacks end the
        // refresh themselves.
        if (Tools.isNetworkConnected(this)) {

            List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
            bodyParams.add(new BasicNameValuePair("categoryId", companyId));
            bodyParams.add(new BasicNameValuePair("obtUserName", userName));
            bodyParams.add(new BasicNameValuePair("deptBillcategoryId", accountId));
            // Page number and size are sent as strings, e.g. "2" and "10" for the second page.
            bodyParams.add(new BasicNameValuePair("pageNum", currentCenterPage + ""));
            bodyParams.add(new BasicNameValuePair("pageSize", pageCenterSize + ""));
            bodyParams.add(new BasicNameValuePair("token", token));

            JsonHttpController.loginRequest(this, AvicCarDepartSelectCenterActivity.this, "https://travel.example/wsDeptBillCategory/getDeptBillCostList", 164, bodyParams);
        }
    }



    /**
     * 设置listview的更新时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listview.setLastUpdatedLabel(text);
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String tip, JSONObject jsonObject) {

        // Both refresh states end first, so the spinner stops even when the reply is an error.
        listview.onPullDownRefreshComplete();
        listview.onPullUpRefreshComplete();

        if(jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // totalPage stays 0 when the bean is null or the token expired, so the check below then
        // turns off loading more.
        int totalPage = 0;
        switch (requestCode) {
            case 164:           //成本中心列表
                AvicCarSelectCenterBean cBean = new Gson().fromJson(jsonObject.toString(), AvicCarSelectCenterBean.class);
                if (cBean != null) {
                    if (!cBean.getPage().isTokenRefreshState()) {
                        listCenter.addAll(cBean.getPage().getList());
                        totalPage = cBean.getPage().getTotalPage();
                        centerAdapter.notifyDataSetChanged();
                    } else {
                        Tools.isExpire(AvicCarDepartSelectCenterActivity.this);
                    }
                }

                // E.g. with 3 total pages, page 2 still allows a pull-up and page 3 ends it.
                if (currentCenterPage >= totalPage) {
                    listview.setHasMoreData(false);
                }
                setLastUpdateTime();

                break;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listCenter directly, so the list must be in the same order the adapter
        // shows.
        String costName = listCenter.get(position).getCostName();

        Intent intent = new Intent();
        intent.putExtra("costName", costName);
        // Result code 1 carries costName back; the calling screen must check for that code.
        setResult(1, intent);
        finish();
    }
}
