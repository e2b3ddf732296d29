/*
 * Shows a paged, pull-to-refresh list of payee bank card records for the person passed in the
 * "personId" extra, and hands the tapped record back to the calling screen. A pull down resets to
 * page 1 and empties the list, and a pull up moves to the next page. Both go through
 * getShouKuanData, which sends a request tagged 246. onResponse ends both refresh indicators,
 * appends the returned page to the list the adapter shows, and turns off scroll loading once the
 * last page has arrived. The bottom bar opens the add screen, and when it returns result code 1
 * the list reloads from page 1.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarShouKuaiBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeSkAdapter;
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

/**
 * @description 消费人收款管理
 */
public class AvicCarConsumeSkMsgActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private PullToRefreshListView listView;
    private ListView listviewData;
    private AvicCarConsumeSkAdapter adapter;
    private AvicCarSharedPreference share;
    /**
     * Backing list shared with the adapter, so it is only cleared or appended in place and never
     * replaced. Item clicks index into it by position.
     */
    private List<AvicCarShouKuaiBean.SubListBean> list;
    /**
     * 1-based page number sent as pageNum. onResponse steps it back by one on a failed request, so
     * the next pull up asks for the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private RelativeLayout layoutBottom;
    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_sk_msg);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        share = AvicCarSharedPreference.getInstance(this);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layoutBottom.setOnClickListener(this);
        personId = getIntent().getStringExtra("personId");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        list = new ArrayList<>();
        adapter = new AvicCarConsumeSkAdapter(this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null); // 去掉listView的下划线
        listviewData.setCacheColorHint(0);// 设置拖动时为原色
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarConsumeSkMsgActivity.this)) {
                    Toast.makeText(AvicCarConsumeSkMsgActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Resetting the page and emptying the list before the request makes the first page
                // replace the old rows instead of being appended after them.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetInvalidated();
                getShouKuanData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarConsumeSkMsgActivity.this)) {
                    Toast.makeText(AvicCarConsumeSkMsgActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // For example, after page 2 has loaded a pull up requests page 3. If that request
                // fails, onResponse rolls currentPage back to 2.
                currentPage++;
                getShouKuanData();
            }
        });
        setLastUpdateTime();
        listviewData.setSelector(new ColorDrawable(0));
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String bankCard = list.get(position).getBank_card();
                String bankName = list.get(position).getBank_name();
                String name = list.get(position).getName();
                Intent intent=new Intent();
                intent.putExtra("bankCard",bankCard);
                intent.putExtra("bankName",bankName);
                intent.putExtra("name",name);
                // The caller receives result code 13 with the card number, bank name and holder
                // name as extras. This screen then closes.
                setResult(13,intent);
                finish();
            }
        });
        // Starts the pull-down path on open, so the first page loads through onPullDownToRefresh
        // with its reset of page and list.
        listView.doPullRefreshing(true, 0);
    }

    /**
     * 更新刷新列表的时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * 获取收款人信息
     */
    private void getShouKuanData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("name", ""));
            list.add(new BasicNameValuePair("personId", personId));
            list.add(new BasicNameValuePair("defaultOption", "-1"));
            list.add(new BasicNameValuePair("pageNum", currentPage + ""));
            list.add(new BasicNameValuePair("pageSize", pageSize + ""));
            // Tag 246 routes the reply to the matching case in onResponse. This activity receives
            // the callback as the listener.
            JsonHttpController.loginRequest(this, this, "https://api.example/wsCardManagement/getList", 246, list);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_bottom:
                Intent intent = new Intent(this, AvicCarAddSkMsgActivity.class);
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the add screen triggers a reload. The request code is not
        // checked.
        if (resultCode == 1) {
            listView.doPullRefreshing(true, 0);
        }
    }

    @Override
    public void onResponse(int tag, int statusCode, String returnResponse, JSONObject jsonObject) {
        // Both indicators are completed because the response does not record whether a pull down
        // or a pull up started it.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Any reply that carries a "msg" key is treated as a connection failure. The list is left
        // as it was, and the page counter is undone except on page 1.
        if (jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }
        switch (tag) {
            case 246:
                AvicCarShouKuaiBean bean = new Gson().fromJson(jsonObject.toString(), AvicCarShouKuaiBean.class);
                if (bean != null) {
                    int state = bean.getCommonPage().getState();
                    // When the token-refresh flag is set, Tools.isExpire is called and the list is
                    // not touched.
                    if (!bean.getCommonPage().isTokenRefreshState()) {
                        if (state == 1) {
                            list.addAll(bean.getCommonPage().getList());
                            adapter.notifyDataSetChanged();
                            // For example, with a total page count of 3, loading page 3 makes 3 >=
                            // 3 true, so further scroll loading is switched off.
                            if (currentPage >= bean.getCommonPage().getTotalPage()) {
                                listView.setHasMoreData(false);
                            }
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(this, bean.getCommonPage().getResultMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
                break;
        }
    }
}
