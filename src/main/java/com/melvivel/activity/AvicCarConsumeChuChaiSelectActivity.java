/*
 * Shows a searchable, paged list of items fetched from the server and hands the item the user taps
 * back to the calling activity. onCreate wires up the search box, the pull-to-refresh list and the
 * adapter, then starts the first load. A pull-down or a search resets currentPage to 1 and clears
 * the shared list; a pull-up increments currentPage; both then call getListData. onResponse
 * appends each returned page to that same list and compares currentPage with the server's total
 * page count to decide whether more pull-up loads are offered. Tapping a row sets result code 2
 * with the chosen bean and finishes.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeSpBean;
import com.melvivel.bean.AvicCarConsumeSpBean.SubListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeSpSelectAdapter;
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
 * @Description: 选择 出差审批
 */
public class AvicCarConsumeChuChaiSelectActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {

    private AvicCarSharedPreference shareperence;

    private PullToRefreshListView listView;

    private ListView listviewData;

    private EditText searchEdt;

    private TextView txvCancel;

    private RelativeLayout layoutBack;

    /**
     * Read from shared preferences in onCreate and sent as the categoryId parameter on every page
     * request.
     */
    private String companyId;

    private String userName;

    /**
     * currentPage is the 1-based page last requested: pull-down resets it to 1, pull-up increments
     * it, and onResponse compares it with the total page count. pageSize fixes each request at 10
     * items.
     */
    private int currentPage = 1, pageSize = 10;

    private AvicCarConsumeSpSelectAdapter adapter;

    /**
     * Backing data for the adapter; it is cleared and appended to in place rather than replaced,
     * with a notify call after each change.
     */
    private List<SubListBean> list;

    /**
     * Taken from the launching intent's "wipeId" extra and forwarded as expenseId; it is null when
     * that extra is absent.
     */
    private String expenseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_chuchai_select);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        txvCancel = (TextView) findViewById(R.id.text_cancel);
        txvCancel.setOnClickListener(this);
        // The cancel control starts hidden; the text watcher reveals it once the query is
        // non-empty.
        txvCancel.setVisibility(View.INVISIBLE);
        searchEdt = (EditText) findViewById(R.id.search_content_edt);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reruns the query from page 1 through a pull-down
                // refresh; returning true consumes the action, and any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listView.doPullRefreshing(true, 0);
                    return true;
                }
                return false;
            }
        });
        // listView is assigned just below; these listeners only touch it when edit events fire
        // after onCreate has finished.
        searchEdt.addTextChangedListener(watcher);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        shareperence = AvicCarSharedPreference.getInstance(this);
        companyId = shareperence.getString("company_id");
        userName = shareperence.getString("login_name");
        expenseId = getIntent().getStringExtra("wipeId");
        // Scroll loading lets reaching the bottom of the list drive onPullUpToRefresh for the next
        // page.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        list = new ArrayList<SubListBean>();
        adapter = new AvicCarConsumeSpSelectAdapter(this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network the page counter and list stay untouched; a toast is shown and
                // the indicator is stopped.
                if (!Tools.isNetworkConnected(AvicCarConsumeChuChaiSelectActivity.this)) {
                    Toast.makeText(AvicCarConsumeChuChaiSelectActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Restarting at page 1 and emptying the list before the request makes the new
                // results replace the old ones instead of extending them.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetInvalidated();
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarConsumeChuChaiSelectActivity.this)) {
                    Toast.makeText(AvicCarConsumeChuChaiSelectActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // The counter is advanced before the request so getListData sends the next page
                // number, e.g. pageNum 2 after page 1 has loaded.
                currentPage++;
                getListData();
            }
        });
        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(this);
        // Triggers the initial load as a pull-down refresh.
        listView.doPullRefreshing(true, 0);
    }

    /**
     * 获取上次更新时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }


    /**
     * @Title: getListData
     * @Description: 请求数据
     */
    private void getListData() {
        // Without a connection nothing is sent, so no onResponse call follows.
        if (!Tools.isNetworkConnected(this)) {
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("categoryId", companyId));
        params.add(new BasicNameValuePair("obtUserName", userName));
        params.add(new BasicNameValuePair("expenseId", expenseId));
        // The current search text is sent as queryStr; an empty box sends an empty string.
        params.add(new BasicNameValuePair("queryStr", searchEdt.getText().toString()));
        params.add(new BasicNameValuePair("pageNum", currentPage + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        // Request code 185 tags this call so that onResponse parses only results carrying the same
        // code; this activity serves as both context and response listener.
        JsonHttpController.loginRequest(this, this, "https://travel.example/wsReimburseEvection/getEvectionPage", 185, params);
    }


    /**
     * 监听searchEditText输入动作
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every character change, so each keystroke restarts the list from page 1.
            listView.doPullRefreshing(true, 0);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only shows the cancel control; only the cancel click hides it again, not
            // deleting the text by hand.
            if (s.length() > 0) {
                txvCancel.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                AvicCarConsumeChuChaiSelectActivity.this.finish();
                break;

            case R.id.text_cancel:
                // Clearing the text fires the watcher, which reloads the unfiltered first page.
                searchEdt.setText("");
                txvCancel.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject result) {
        // Both indicators are stopped first so neither keeps spinning on any response path,
        // including the early return below.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A top-level "msg" key is handled as a server failure: a toast is shown, and the list and
        // the has-more flag are left unchanged.
        if (result.has("msg")) {
            Toast.makeText(AvicCarConsumeChuChaiSelectActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays 0 unless a successful page is parsed, so any other outcome makes currentPage >=
        // pageCount and turns further loading off.
        int pageCount = 0;
        if (requestCode == 185) {
            String json = result.toString();
            AvicCarConsumeSpBean beans = new Gson().fromJson(json, AvicCarConsumeSpBean.class);
            if (beans != null) {
                int state = beans.getPage().getState();
                // When the token-refresh flag is set, the items are ignored and Tools.isExpire is
                // called; otherwise items are added only when state is 1.
                if (!beans.getPage().isTokenRefreshState()) {
                    if (state == 1) {
                        pageCount = beans.getPage().getTotalPage();
                        list.addAll(beans.getPage().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Tools.isExpire(this);
                }
            }
        }
        // Example: with totalPage 3 and currentPage 2, pull-up loading stays on; on page 3, or
        // when pageCount stayed 0, it is turned off.
        if (currentPage >= pageCount) {
            listView.setHasMoreData(false);
        } else {
            listView.setHasMoreData(true);
        }
        setLastUpdateTime();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly; the bean goes back to the caller as the "spBean" extra
        // with result code 2.
        final SubListBean bean = list.get(position);
        Intent intent = new Intent();
        intent.putExtra("spBean", bean);
        setResult(2, intent);
        finish();
    }
}
