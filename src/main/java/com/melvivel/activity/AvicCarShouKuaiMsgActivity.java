/*
 * Shows a paged, searchable list of collection-account entries (收款信息) and opens a screen that adds
 * a new one. getShouKuanData posts the search text, person id and current page. A pull-down
 * refresh or a change to the search text resets to page 1 and clears the list, and a pull-up moves
 * to the next page. onResponse, keyed by request code 246, stops both refresh indicators, replaces
 * or appends rows in the list the adapter shows, and uses the total page count to decide whether
 * more pages remain. Coming back from the add screen with result 1 reloads from the first page.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarShouKuaiBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarShouKuaiAdapter;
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
 * 类描述：收款信息列表
 */
public class AvicCarShouKuaiMsgActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private RelativeLayout layoutBottom;
    public static PullToRefreshListView listView;
    private ListView listviewData;
    private AvicCarShouKuaiAdapter adapter;

    /**
     * Page numbers start at 1. The page is set before each request, and onResponse reads it again
     * to decide whether to replace the rows or append to them.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private AvicCarSharedPreference share;
    private String personId;
    private EditText searchEdt;
    private String userName;
    private String searchName = "";

    /**
     * The same list object is given to the adapter, so changing it and calling notify updates the
     * rows on screen.
     */
    private List<AvicCarShouKuaiBean.SubListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoukuai_msg);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        share = AvicCarSharedPreference.getInstance(AvicCarShouKuaiMsgActivity.this);
        personId = share.getString("person_id");
        userName = share.getString("login_name");

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layoutBottom.setOnClickListener(this);

        searchEdt = (EditText) findViewById(R.id.search_edt);
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change restarts from page 1 and requests again, so typing one character
            // at a time sends one request per keystroke; each page-1 reply replaces the rows.
            @Override
            public void afterTextChanged(Editable s) {
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetInvalidated();
                getShouKuanData();
            }
        });

        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and reloads through the pull-down refresh. Returning
                // false leaves the key event to the field as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    listView.doPullRefreshing(true, 0);
                }
                return false;
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();

        list = new ArrayList<>();
        adapter = new AvicCarShouKuaiAdapter(AvicCarShouKuaiMsgActivity.this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the pull-down indicator is stopped right away, because no reply
                // will arrive to stop it.
                if (Tools.isNetworkConnected(AvicCarShouKuaiMsgActivity.this)) {
                    currentPage = 1;
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    getShouKuanData();
                } else {
                    Toast.makeText(AvicCarShouKuaiMsgActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(AvicCarShouKuaiMsgActivity.this)) {
                    // The page number moves forward before the request, e.g. a second pull-up
                    // after the first load asks for pageNum 3, and onResponse appends that page.
                    currentPage++;
                    getShouKuanData();
                } else {
                    Toast.makeText(AvicCarShouKuaiMsgActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                }
            }
        });

        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The first load is started through the list's pull-down refresh, not by calling
        // getShouKuanData directly.
        listView.doPullRefreshing(true, 0);
    }

    private void getShouKuanData() {
        if (Tools.isNetworkConnected(AvicCarShouKuaiMsgActivity.this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", userName));
            // Both branches send the field's text, e.g. name=张 when searching "张" and an empty
            // name when the box is blank.
            if (searchEdt.getText().toString() != null && !searchEdt.getText().toString().equals("")) {
                params.add(new BasicNameValuePair("name", searchEdt.getText().toString()));
            } else {
                params.add(new BasicNameValuePair("name", ""));
            }
            params.add(new BasicNameValuePair("personId", personId));
            // defaultOption is always sent as the fixed value "-1".
            params.add(new BasicNameValuePair("defaultOption", "-1"));
            params.add(new BasicNameValuePair("pageNum", currentPage + ""));
            params.add(new BasicNameValuePair("pageSize", pageSize + ""));
            // Request code 246 is the only case onResponse handles.
            JsonHttpController.loginRequest(AvicCarShouKuaiMsgActivity.this, this, "https://api.example/wsCardManagement/getList", 246, params);
        } else {
            Toast.makeText(AvicCarShouKuaiMsgActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    private void setLastUpdateTime() {
        // The "last updated" label shows the current time from Tools.getCurrentTime and is set
        // again after each successful load.
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_bottom:
                Intent intent = new Intent(AvicCarShouKuaiMsgActivity.this, AvicCarAddSkMsgActivity.class);
                // The add screen is opened with flag "0"; if it returns result 1, onActivityResult
                // reloads the list.
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1 triggers a reload; any other result leaves the current rows as they are.
        if (resultCode == 1) {
            listView.doPullRefreshing(true, 0);
        }
    }

    /************************************* 访问网络后操作 ***********************************/
    @Override
    public void onResponse(int statu, int code, String msg, JSONObject json) {
        // Both indicators are stopped before anything is checked, so neither spinner stays up
        // after any reply, including an error.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A reply that contains a "msg" key counts as a failed connection and leaves the list
        // unchanged.
        if (!json.has("msg")) {
            switch (statu) {
                case 246:
                    AvicCarShouKuaiBean bean = new Gson().fromJson(json.toString(), AvicCarShouKuaiBean.class);
                    if (bean != null) {
                        // A state of 1 means success; any other state shows the server's resultMsg
                        // and keeps the existing rows.
                        int desc = bean.getCommonPage().getState();
                        if (!bean.getCommonPage().isTokenRefreshState()) {
                            if (desc == 1) {
                                // Page 1 replaces the rows and later pages are appended.
                                if (currentPage == 1) {
                                    list.clear();
                                }
                                list.addAll(bean.getCommonPage().getList());
                                adapter.notifyDataSetChanged();
                                // Example: with totalPage 3, page 2 still allows more loading and
                                // page 3 turns it off. A totalPage of 0 also turns it off on page
                                // 1.
                                if (currentPage >= bean.getCommonPage().getTotalPage()) {
                                    listView.setHasMoreData(false);
                                } else {
                                    listView.setHasMoreData(true);
                                }
                                adapter.notifyDataSetChanged();
                                setLastUpdateTime();
                            } else {
                                Toast.makeText(AvicCarShouKuaiMsgActivity.this, bean.getCommonPage().getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An expired token is handed to Tools.isExpire, and the list is not
                            // touched.
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(AvicCarShouKuaiMsgActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
