/*
 * Shows a paged, pull-to-refresh list of department bills that the user can tick, filtered by
 * confirmation state and by department, and returns the ticked bills to the caller. Each refresh
 * or filter change sends a request with code 166, and its response appends rows to the shared bill
 * list. Opening the department filter sends a request with code 167, and its response rebuilds the
 * filter entries. Both filter pickers reuse one drop-down ListView and one entry list, and the
 * static flag records which picker is open so that an item click updates the right filter.
 * Submitting copies the ticked rows into the activity result and finishes.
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
import com.melvivel.bean.AvicCarDepartCaseBean;
import com.melvivel.bean.AvicCarDepartConnectBean;
import com.melvivel.bean.AvicCarDepartNameListBean;
import com.melvivel.bean.DepartSureBillBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartConnectAdapter;
import com.melvivel.ui.adapter.AvicCarDepartSelectBillAdapter;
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

/**
 * 描述: 部门账本列表
 * <p>
 */
public class AvicCarDepartConnectListActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    private RelativeLayout layoutBack;
    private PullToRefreshListView listView;
    private ListView listviewData;
    private AvicCarDepartConnectAdapter caseAdapter;
    private AvicCarDepartSelectBillAdapter adapter;

    /**
     * Bill rows shown by the bill adapter. Pages are appended here and each row carries its own
     * checked state, so a pull-down refresh, which clears this list, also drops every selection.
     */
    private List<AvicCarDepartConnectBean.SubListBean> list;
    private AvicCarSharedPreference share;
    private String companyId;
    private String userName;
    private String personId;
    private String token;

    /**
     * Page to request next. It is reset to 1 on pull-down and incremented on pull-up, with
     * pageSize rows asked for per page.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    //点击账户状态和部门控制显影的布局
    private LinearLayout layoutDepart;
    private LinearLayout layoutAccount;
    //部门 账户状态布局中的ListView
    private ListView listDepart;
    private TextView billStateTxv;
    private TextView billDepartTxv;
    //当前所属部门
    public static String departId = "0";
    //标志位 1：账户状态  2：部门
    public static String flag;
    //确认状态 默认-1  0：未确认   1：已确认 -1：全部
    public static String confirmState = "-1";
    //部门/账户状态数据源
    private List<AvicCarDepartCaseBean> listCase;
    //返回时传出的已选账单
    private List<DepartSureBillBean> listSelect;
    //底部提交按钮
    private TextView submitTxv;
    //灰色蒙板
    private View maskView;
    /**
     * Bill ids handed in by the starting Intent and sent unchanged as deptBillIdsStr with every
     * bill request.
     */
    private String billIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_depart_accounting);

        Tools.initSystemBar(this, R.color.travel_blue, this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        listSelect = new ArrayList<>();
        // The filters are static, so they would keep values from an earlier instance of this
        // activity; resetting them here makes each opening start from all departments and all
        // confirmation states.
        departId = "0";
        confirmState = "-1";
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        token = share.getString("token_val");

        //部门 账户状态点击事件
        layoutDepart = (LinearLayout) findViewById(R.id.layout_account_status);
        layoutDepart.setOnClickListener(this);
        layoutAccount = (LinearLayout) findViewById(R.id.layout_depart);
        layoutAccount.setOnClickListener(this);

        listDepart = (ListView) findViewById(R.id.layout_depart_list);


        billStateTxv = (TextView) findViewById(R.id.depart_bill_state_txv);
        billDepartTxv = (TextView) findViewById(R.id.depart_name_txv);

        // Handles a choice in the shared filter drop-down: it closes the drop-down and the mask,
        // stores the chosen entry's id in the filter that flag points to, updates that filter's
        // label, then reloads.
        listDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listDepart.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                // With flag "1" the entries are the three confirmation states and the id becomes
                // confirmState; with flag "2" they are departments and the id becomes departId.
                if (flag.equals("1")) {

                    confirmState = listCase.get(position).getId();
                    billStateTxv.setText(listCase.get(position).getName());
                } else if (flag.equals("2")) {
                    billDepartTxv.setText(listCase.get(position).getName());
                    departId = listCase.get(position).getId();
                }

                // Starts a pull-down refresh, which restarts at page 1 with an empty list so the
                // new filter applies from the first page.
                listView.doPullRefreshing(true, 0);
            }
        });


        maskView = (View) findViewById(R.id.mask_img);
        maskView.setOnClickListener(this);


        listCase = new ArrayList<>();

        submitTxv = (TextView) findViewById(R.id.submit_txv);
        submitTxv.setOnClickListener(this);

        // 刷新列表
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // 设置可以加载更多
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();

        list = new ArrayList<>();
        adapter = new AvicCarDepartSelectBillAdapter(this, list);
        listviewData.setAdapter(adapter);


        billIds = getIntent().getStringExtra("billIds");
        listviewData.setDivider(null);
        // 滚动时背景不设置成黑色
        listviewData.setCacheColorHint(0);
        // 刷新监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // When offline, only the spinner is stopped and the current rows are kept rather
                // than cleared.
                if (!Tools.isNetworkConnected(AvicCarDepartConnectListActivity.this)) {
                    Toast.makeText(AvicCarDepartConnectListActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // The list is cleared before the request so rows from the old filter never mix
                // with the new page 1.
                currentPage = 1;
                listView.setHasMoreData(true);
                list.clear();
                adapter.notifyDataSetInvalidated();
                getBillData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartConnectListActivity.this)) {
                    Toast.makeText(AvicCarDepartConnectListActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Advances to the next page; its response appends rows after those already shown.
                currentPage++;
                getBillData();
            }
        });

        setLastUpdateTime();
        listviewData.setDivider(null);

        // 点击事件注册
        listviewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips the checked flag stored in the bean itself, and the adapter
                // redraws from that flag.
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        // Triggers the first load when the screen opens, using the freshly reset filters.
        listView.doPullRefreshing(true, 0);

        //部门 账户状态listview对应的adapter
        caseAdapter = new AvicCarDepartConnectAdapter(listCase, AvicCarDepartConnectListActivity.this);

        listDepart.setAdapter(caseAdapter);

    }

    // 当前加载数据的时间显示
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Sends the bill query for the current page and filters with request code 166. When offline it
     * returns without sending, which is why both refresh handlers check the network first and stop
     * their own spinners.
     */
    private void getBillData() {
        if (!Tools.isNetworkConnected(this)) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", companyId));
        params.add(new BasicNameValuePair("obtUserName", userName));
        params.add(new BasicNameValuePair("personId", personId));
        params.add(new BasicNameValuePair("deptId", departId + ""));
        params.add(new BasicNameValuePair("confirmState", confirmState));
        params.add(new BasicNameValuePair("deptBillIdsStr", billIds));
        params.add(new BasicNameValuePair("pageNum", currentPage + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("token", token));
        JsonHttpController.loginRequest(this, AvicCarDepartConnectListActivity.this, "https://etrip.example/wsDeptBillCategory/getRelationDeptBill", 166, params);
    }

    /**
     * 请求返回处理
     *
     * @param target
     * @param responseCode
     * @param result
     * @param jsonObject
     */
    @Override
    public void onResponse(int requestCode, int responseCode, String result, JSONObject jsonObject) {
        // Both spinners are stopped on every response, whichever request it answers.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();

        // A msg key in the reply is treated as a server failure; the lists are left unchanged.
        if (jsonObject.has("msg")) {
            Toast.makeText(AvicCarDepartConnectListActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (requestCode == 166) {
                Gson gson = new Gson();
                int num = 0;
                int page = 0;
                AvicCarDepartConnectBean bean = gson.fromJson(jsonObject.toString(),
                        AvicCarDepartConnectBean.class);
                if (bean != null) {
                    page = bean.getPage().getState();
                    if (bean.getPage().isTokenRefreshState()) {
                        Tools.isExpire(this);
                    } else {
                        // Rows are only added when the page state is 1; any other state adds
                        // nothing.
                        if (page == 1) {
                            List<AvicCarDepartConnectBean.SubListBean> lists = bean.getPage().getList();
                            if (lists != null && lists.size() > 0) {
                                for (int i = 0; i < lists.size(); i++) {
                                    this.list.add(lists.get(i));
                                }
                                num = bean.getPage().getTotalPage();
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }

                // num stays 0 unless rows arrived, so an empty or rejected page also ends loading
                // more. With a totalPage of 3, page 2 leaves loading on, while page 3 turns it
                // off.
                if (currentPage >= num) {
                    listView.setHasMoreData(false);
                }
                setLastUpdateTime();
            } else if (requestCode == 167) {
                AvicCarDepartNameListBean bean = new Gson().fromJson(jsonObject.toString(), AvicCarDepartNameListBean.class);
                List<AvicCarDepartNameListBean.SubModelBean> listModel;
                if (bean != null) {
                    if (bean.getCommonModel().isTokenRefreshState()) {
                        Tools.isExpire(this);
                    } else {
                        listModel = bean.getCommonModel().getModel();
                        listCase.clear();
                        // An All entry with id "0" leads the department list and matches the
                        // default departId, so choosing it removes the department filter.
                        AvicCarDepartCaseBean beans = new AvicCarDepartCaseBean();
                        beans.setId(0 + "");
                        beans.setName("全部");
                        listCase.add(beans);
                        for (int i = 0; i < listModel.size(); i++) {
                            AvicCarDepartCaseBean beansOne = new AvicCarDepartCaseBean();
                            beansOne.setId(listModel.get(i).getId() + "");
                            beansOne.setName(listModel.get(i).getName());
                            listCase.add(beansOne);
                        }
                        caseAdapter.notifyDataSetChanged();
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_account_status:
                // 账户状态布局
                flag = "1";
                listCase.clear();
                AvicCarDepartCaseBean beans = new AvicCarDepartCaseBean();
                // Ids -1, 0 and 1 are copied straight into confirmState on selection, matching the
                // values listed at that field.
                beans.setId("-1");
                beans.setName("全部");
                listCase.add(beans);

                AvicCarDepartCaseBean beans1 = new AvicCarDepartCaseBean();
                beans1.setId("0");
                beans1.setName("未确认");
                listCase.add(beans1);

                AvicCarDepartCaseBean beans2 = new AvicCarDepartCaseBean();
                beans2.setId("1");
                beans2.setName("已确认");
                listCase.add(beans2);

                caseAdapter.notifyDataSetChanged();

                listDepart.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);

                break;
            case R.id.layout_depart:
                // 部门布局
                flag = "2";
                // The drop-down opens at once, still showing whatever listCase held before; its
                // entries are refilled when the 167 response arrives.
                listDepart.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);

                getDepartRelationList();

                break;
            case R.id.mask_img:
                // 灰色蒙板
                listDepart.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.submit_txv:
                // 提交事件
                listSelect.clear();
                // Each checked row becomes a result bean holding its id, department name and
                // confirmed price, plus its creation time cut at the first space.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        DepartSureBillBean bean = new DepartSureBillBean();
                        bean.setId(list.get(i).getId() + "");
                        bean.setName(list.get(i).getDeptName() + "");
                        bean.setPrice(list.get(i).getDeptConfirmationPrice());
                        bean.setDate(list.get(i).getC_create_time().split(" ")[0]);
                        listSelect.add(bean);
                    }

                }
                if (listSelect.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("listSelect", (Serializable) listSelect);
                    // Returns result code 1 with the ticked beans under listSelect. With nothing
                    // ticked, a toast is shown instead and the activity stays open.
                    setResult(1, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请选择账单", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Requests the department list for the filter with request code 167. When offline it silently
     * sends nothing, leaving the already opened drop-down with its previous entries.
     */
    private void getDepartRelationList() {
        if (!Tools.isNetworkConnected(this)) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", companyId));
        params.add(new BasicNameValuePair("obtUserName", userName));
        params.add(new BasicNameValuePair("personId", personId + ""));
        params.add(new BasicNameValuePair("token", token));

        JsonHttpController.loginRequest(this, AvicCarDepartConnectListActivity.this, "https://etrip.example/wsDeptBillCategory/getRelationDept", 167, params);
    }

}
