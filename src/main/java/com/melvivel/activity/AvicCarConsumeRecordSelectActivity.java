/*
 * Shows a paged, pull-to-refresh list of consumption records for a chosen staff member and consume
 * type, lets the user tick records, and returns the ticked ones to the caller. onCreate reads the
 * preselected name, id and earlier selection from the intent and the credentials from shared
 * preferences, binds the adapter to list, and starts a refresh. The refresh listeners reset or
 * advance currentPage and call getListData, whose tag-176 reply lands in onResponse and is
 * appended to list. Picker results arrive in onActivityResult, update type or expenseId and
 * refresh again; the bottom button returns the flagged records with result 3.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeRecordSelectAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumeRecordSelectActivity extends AvicCarBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        HttpHandler.HttpHandlerListener {
    /**
     * Being static, this refers to the view of whichever instance of this activity was created
     * last.
     */
    public static PullToRefreshListView listView;
    /**
     * list backs the adapter and holds every loaded row with its tick flag; listSel is the earlier
     * selection passed in as "listBean", may be null, and is only read to pre-tick rows by id.
     */
    private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list,
            listSel;
    private AvicCarSharedPreference share;
    private String companyId;

    private ListView listviewData;

    private AvicCarConsumeRecordSelectAdapter adapter;
    /**
     * currentPage is 1-based and sent as pageNum; totalSize holds the server's total page count,
     * not a record count, and is compared with currentPage to stop load-more.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalSize;

    private RelativeLayout layoutBack, layoutBottom;// 返回，底部按钮
    private LinearLayout layoutName, layoutType;//姓名，消费类型
    private TextView nameTxv, typeNameTxv, consumeTypeTxv;//姓名，消费类型，消费情况

    private String userName, token;
    private String defaultName, expenseId;
    /**
     * Starts empty and is replaced by the typeId returned from the type picker; sent as the "type"
     * parameter.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_record_select);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        defaultName = getIntent().getStringExtra("wipeName");
        // The id passed as wipeId becomes the staff filter sent as expense_id until the staff
        // picker returns another.
        expenseId = getIntent().getStringExtra("wipeId");
        listSel = (List<AvicCarConsumeRecordListBean.ConsumeRecordListBean>) getIntent()
                .getSerializableExtra("listBean");

        nameTxv = (TextView) findViewById(R.id.name_txv);
        typeNameTxv = (TextView) findViewById(R.id.type_name_txv);
        layoutName = (LinearLayout) findViewById(R.id.name_layout);
        layoutName.setOnClickListener(this);
        layoutType = (LinearLayout) findViewById(R.id.type_layout);
        layoutType.setOnClickListener(this);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bo);
        layoutBottom.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");// 公司id
        userName = share.getString("login_name");// 登录名
        token = share.getString("token_val");// token

        nameTxv.setText(defaultName);
        // 设置从上往下或自动加载
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        list = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
        // The adapter holds this same list instance, so later clear, add and notify calls are what
        // update the rows.
        adapter = new AvicCarConsumeRecordSelectAdapter(list, this, "2");
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(AvicCarConsumeRecordSelectActivity.this))
                {
                    // Resetting to page 1 and clearing list before the request makes a pull-down
                    // replace the rows instead of appending to them.
                    currentPage = 1;
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    getListData();
                }
                else
                {
                    // Completing at once when offline stops the refresh indicator, since no
                    // response will arrive to do it.
                    listView.onPullDownRefreshComplete();
                    Toast.makeText(AvicCarConsumeRecordSelectActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(AvicCarConsumeRecordSelectActivity.this))
                {
                    // The page is advanced before the request; onResponse steps it back if the
                    // reply carries "msg", so the next pull-up asks for the same page again.
                    currentPage++;
                    getListData();
                }
                else
                {
                    Toast.makeText(AvicCarConsumeRecordSelectActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listView.onPullUpRefreshComplete();
                }
            }
        });
        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(this);
        // Same call used after each filter change in onActivityResult.
        listView.doPullRefreshing(true, 0);
    }

    private void getListData() {
        // When offline nothing is sent and no completion is signalled; the refresh listeners check
        // connectivity themselves first.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("expense_id", expenseId));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("reimburseState", "0"));
            // 分页参数
            params.add(new BasicNameValuePair("pageNum", "" + currentPage));
            params.add(new BasicNameValuePair("pageSize", "" + pageSize));
            params.add(new BasicNameValuePair("token", token));
            // The reply comes back to onResponse with tag 176, the only tag handled there.
            JsonHttpController.loginRequest(this, this,
                    "https://app.example/wsConsume/findConsumePage",
                    176, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Result 20 goes back without data, unlike result 3 from the bottom button.
                setResult(20);
                this.finish();
                break;
            case R.id.name_layout:
                Intent nameIntent = new Intent(this,
                        AvicCarConsumeSelectStaffActivity.class);
                nameIntent.putExtra("flag", "0");
                // The request code is 0 either way; onActivityResult tells the pickers apart by
                // result code only, 2 for type and 9 for staff.
                startActivityForResult(nameIntent, 000);
                break;
            case R.id.type_layout:
                Intent typeIntent = new Intent(this,
                        AvicCarConsumeSelectTypeActivity.class);
                typeIntent.putExtra("flag", "1");
                startActivityForResult(typeIntent, 000);
                break;
            case R.id.layout_bo:
                List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> listResult = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFlag()) {
                        // Flags are cleared while copying, so the rows in list are unticked and
                        // the same bean objects go into the result.
                        list.get(i).setFlag(false);
                        listResult.add(list.get(i));
                    }
                }
                // With nothing ticked a toast is shown and the activity stays open.
                if (listResult.size() <= 0) {
                    Toast.makeText(AvicCarConsumeRecordSelectActivity.this,
                            "请选择消费记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("recordList", (Serializable) listResult);
                setResult(3, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestTag, int errorCode, String error,
                           JSONObject data) {
        // Both completions are called because the reply does not say whether a pull-down or
        // pull-up started it.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Any reply containing a "msg" key is handled as a failure; page 1 is never rolled back
        // below 1.
        if (data.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }
        boolean isSuccess = false;

        if (requestTag == 176) {
            AvicCarConsumeRecordListBean bean = new Gson().fromJson(data.toString(), AvicCarConsumeRecordListBean.class);
            if (bean != null) {
                int success = bean.getPage().getState();
                // When the token-refresh state is set, Tools.isExpire is called and none of the
                // records are added.
                isSuccess = bean.getPage().isTokenRefreshState();
                if (isSuccess)
                {
                    Tools.isExpire(this);
                }
                else if (success == 1) {
                    for (int i = 0; i < bean.getPage().getList().size(); i++) {
                        // Only records whose reimburse state is 0 are kept, matching the
                        // reimburseState "0" request parameter.
                        if (bean.getPage().getList().get(i).getReimburseState() == 0) {
                            // 已选中的记录保持勾选状态
                            if(null != listSel && listSel.size()>0)
                            {
                                for (int j = 0; j < listSel.size(); j++)
                                {
                                    // New bean objects arrive on each load, so ticks from listSel
                                    // are reapplied by id here; a record with id 7 in listSel is
                                    // shown ticked whenever it loads.
                                    if(bean.getPage().getList().get(i).getId() == listSel.get(j).getId())
                                    {
                                        bean.getPage().getList().get(i).setFlag(true);
                                    }
                                }
                            }
                            list.add(bean.getPage().getList().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // totalSize is only updated on a successful page, so it keeps its previous
                    // value after a failure.
                    totalSize = bean.getPage().getTotalPage();
                }
            }
        }
        // Also runs when the reply was not successful: before any success totalSize is 0, so on
        // page 1 the check 1 >= 0 turns load-more off; with 3 total pages it turns off once page 3
        // has loaded.
        if (currentPage >= totalSize) {
            listView.setHasMoreData(false);
        }
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Only result codes 2 and 9 read data; result 3 just reloads, and any other code, including a
     * picker closed without a result, leaves the filters and list untouched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 2:
                type = data.getStringExtra("typeId");
                String typeName = data.getStringExtra("typeName");
                typeNameTxv.setText(typeName);
                listView.doPullRefreshing(true, 0);
                break;
            case 9:
                expenseId = data.getStringExtra("staffId");
                String staffName = data.getStringExtra("staffName");
                nameTxv.setText(staffName);
                listView.doPullRefreshing(true, 0);
                break;
            case 3:
                listView.doPullRefreshing(true, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the in-memory bean's flag changes here; nothing is returned until the bottom button
        // collects the flagged rows.
        if (list.get(position).isFlag()) {
            list.get(position).setFlag(false);
        } else {
            list.get(position).setFlag(true);
        }
        adapter.notifyDataSetChanged();
    }
}
