/*
 * Shows a paged, pull-to-refresh list of department bills, filtered by confirmation state,
 * approval state and department. The three filters live in static fields that onCreate resets.
 * Three header buttons share one drop-down list and a mask view, and flag records which filter the
 * drop-down is serving. Options for the two state filters are built locally, while department
 * options come from a request tagged 167. Picking an option stores its id in the matching filter,
 * updates the header label and triggers a pull refresh. That refresh resets to page 1 and calls
 * getDepartList, tagged 161. Tapping a bill opens its detail screen, whose result either closes
 * this screen or reloads the list.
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
import com.melvivel.bean.AvicCarDepartBillBean;
import com.melvivel.bean.AvicCarDepartCaseBean;
import com.melvivel.bean.AvicCarDepartNameListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartBillAdapter;
import com.melvivel.ui.adapter.AvicCarDepartCaseAdapter;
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
 * 部门账单列表
 */
public class AvicCarDepartAccountActivity extends AvicCarBaseActivity implements AdapterView.OnItemClickListener, HttpHandler.HttpHandlerListener, View.OnClickListener {

    private RelativeLayout layoutBack;
    private LinearLayout layoutSure;
    private LinearLayout layoutShenpi;
    private LinearLayout layoutdepart;
    private TextView billStateTxv;
    private TextView billSpTxv;
    private TextView billDepartTxv;

    /**
     * Current confirmation filter sent as confirmState. "-1" is the id given to the "全部" option.
     */
    public static String confirmState = "-1";
    /**
     * Current approval filter sent as approvalState. Its option ids run from "-1" for "全部" up to
     * "3" for "忽略".
     */
    public static String approvalState = "-1";
    /**
     * Current department filter sent as deptId. "0" is the id given to the "全部" entry in the
     * department options.
     */
    public static String departId = "0";
    public static PullToRefreshListView listView;
    private String companyId;
    private String userName;
    private String personId;
    private List<AvicCarDepartBillBean.SubListBean> list;
    private AvicCarDepartBillAdapter adapter;
    private AvicCarSharedPreference share;
    /**
     * 1-based page number sent as pageNum. Pull down sets it to 1 and pull up increments it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private ListView listviewData;
    /**
     * Single drop-down reused by all three filters. Its contents come from listCase, and its
     * meaning comes from flag.
     */
    private ListView listViewSelect;
    private String token;
    private View maskView;
    /**
     * Set to "1", "2" or "3" by the header click that opens the drop-down, before it becomes
     * visible. The drop-down's item click reads it to decide which filter to update.
     */
    public static String flag;
    private AvicCarDepartCaseAdapter caseAdapter;
    /**
     * Shared with caseAdapter and rebuilt in place for each filter. Clicked options are read from
     * it by position.
     */
    private List<AvicCarDepartCaseBean> listCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_depart_list);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        // The filters are static, so they are set back to their "all" values here. Otherwise a new
        // instance would start with the filters from an earlier one.
        confirmState = "-1";
        approvalState = "-1";
        departId = "0";
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutSure = (LinearLayout) findViewById(R.id.account_sure_status);
        layoutSure.setOnClickListener(this);
        layoutShenpi = (LinearLayout) findViewById(R.id.shenpi_status);
        layoutShenpi.setOnClickListener(this);
        layoutdepart = (LinearLayout) findViewById(R.id.depart_layout);
        layoutdepart.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        billStateTxv = (TextView) findViewById(R.id.depart_bill_state_txv);
        billSpTxv = (TextView) findViewById(R.id.depart_sp_state_txv);
        billDepartTxv = (TextView) findViewById(R.id.depart_name_txv);

        listViewSelect = (ListView) findViewById(R.id.layout_depart);
        listViewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the drop-down and mask before applying the choice. For example, with flag
                // "2", picking the third option sets approvalState to "1" and shows "审批中".
                listViewSelect.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                if (flag.equals("1")) {
                    confirmState = listCase.get(position).getId();
                    billStateTxv.setText(listCase.get(position).getName());
                } else if (flag.equals("2")) {
                    approvalState = listCase.get(position).getId();
                    billSpTxv.setText(listCase.get(position).getName());
                } else if (flag.equals("3")) {
                    billDepartTxv.setText(listCase.get(position).getName());
                    departId = listCase.get(position).getId();
                }
                // Reloads from page 1 so the list reflects the newly chosen filter.
                listView.doPullRefreshing(true, 0);
            }
        });
        maskView = findViewById(R.id.mask_img);
        maskView.setOnClickListener(this);
        listCase = new ArrayList<>();

        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        // Company, login name, person id and token are read once here and sent with every list and
        // department request.
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        token = share.getString("token_val");
        list = new ArrayList<>();

        adapter = new AvicCarDepartBillAdapter(this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null); // 去掉listView的下划线
        listviewData.setCacheColorHint(0);// 设置拖动时为原色
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartAccountActivity.this)) {
                    Toast.makeText(AvicCarDepartAccountActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetInvalidated();
                getDepartList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartAccountActivity.this)) {
                    Toast.makeText(AvicCarDepartAccountActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                currentPage++;
                getDepartList();
            }
        });
        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(this);
        listView.doPullRefreshing(true, 0);


        caseAdapter = new AvicCarDepartCaseAdapter(listCase, this);
        listViewSelect.setAdapter(caseAdapter);


    }

    /**
     * 更新刷新列表的时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * 获取部门账单列表数据
     */
    private void getDepartList() {
        // When there is no network nothing is sent.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("categoryId", companyId));
            list.add(new BasicNameValuePair("obtUserName", userName));
            list.add(new BasicNameValuePair("personId", personId + ""));
            list.add(new BasicNameValuePair("deptId", departId + ""));
            list.add(new BasicNameValuePair("confirmState", confirmState));
            list.add(new BasicNameValuePair("approvalState", approvalState));
            list.add(new BasicNameValuePair("pageNum", currentPage + ""));
            list.add(new BasicNameValuePair("pageSize", pageSize + ""));
            list.add(new BasicNameValuePair("token", token));
            // Tag 161 routes the reply to the bill-list case in onResponse.
            JsonHttpController.loginRequest(this, this, "https://api.example/wsDeptBillCategory/getDeptBill", 161, list);
        }
    }

    /**
     * 部门名称查询
     */
    private void getDepartRelationList() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("categoryId", companyId));
            list.add(new BasicNameValuePair("obtUserName", userName));
            list.add(new BasicNameValuePair("personId", personId + ""));
            list.add(new BasicNameValuePair("token", token));
            // Tag 167 routes the reply to the case that rebuilds the department options.
            JsonHttpController.loginRequest(this, this, "https://api.example/wsDeptBillCategory/getRelationDept", 167, list);
        }
    }

    @Override
    public void onResponse(int tag, int statusCode, String returnResponse, JSONObject jsonObject) {
        // Both indicators are completed on every reply, including replies to the department
        // request.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A reply that carries a "msg" key counts as a server failure. The method returns without
        // changing the list or currentPage.
        if (jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (tag) {
            case 161:
                AvicCarDepartBillBean bean = new Gson().fromJson(jsonObject.toString(), AvicCarDepartBillBean.class);
                // Local total-page count that hides the field of the same name. It stays 0 when
                // the reply has no rows, a state other than 1, or an expired token.
                int pageSize = 0;
                if (bean != null) {
                    int state = bean.getPage().getState();
                    if (!bean.getPage().isTokenRefreshState()) {
                        if (state == 1) {
                            List<AvicCarDepartBillBean.SubListBean> listData = bean.getPage().getList();
                            // An empty or missing page leaves the list unchanged. The total-page
                            // count then stays 0.
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    list.add(listData.get(i));
                                }
                                pageSize = bean.getPage().getTotalPage();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
                // For example, with currentPage 2 and a total of 2 pages, 2 >= 2 disables scroll
                // loading. When the count stayed 0, any page also disables it.
                if (currentPage >= pageSize) {
                    listView.setHasMoreData(false);
                }
                setLastUpdateTime();
                break;
            case 167:
                AvicCarDepartNameListBean beanDepart = new Gson().fromJson(jsonObject.toString(), AvicCarDepartNameListBean.class);
                if (beanDepart != null && beanDepart.getCommonModel() != null) {
                    if (!beanDepart.getCommonModel().isTokenRefreshState()) {
                        List<AvicCarDepartNameListBean.SubModelBean> tempList = beanDepart.getCommonModel().getModel();
                        // Options are cleared first. If the server returns no departments the
                        // drop-down is left empty and gets no "全部" entry.
                        listCase.clear();
                        if (tempList != null && tempList.size() > 0) {
                            // A "全部" entry with id "0" always comes first. Each department's
                            // numeric id is then converted to a string.
                            AvicCarDepartCaseBean temp = new AvicCarDepartCaseBean();
                            temp.setId("0");
                            temp.setName("全部");
                            listCase.add(temp);
                            for (int i = 0; i < tempList.size(); i++) {
                                temp = new AvicCarDepartCaseBean();
                                temp.setId(tempList.get(i).getId() + "");
                                temp.setName(tempList.get(i).getName());
                                listCase.add(temp);
                            }
                        }
                        caseAdapter.notifyDataSetChanged();
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        Tools.isExpire(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.account_sure_status:
                // Each header acts as a toggle. When the drop-down is hidden, it builds that
                // filter's options and shows the drop-down with the mask. When it is showing, it
                // hides both.
                if (listViewSelect.getVisibility() == View.GONE) {
                    flag = "1";
                    listCase.clear();
                    AvicCarDepartCaseBean temp = new AvicCarDepartCaseBean();
                    temp.setId("-1");
                    temp.setName("全部");
                    listCase.add(temp);
                    temp = new AvicCarDepartCaseBean();
                    temp.setId("0");
                    temp.setName("未确认");
                    listCase.add(temp);
                    temp = new AvicCarDepartCaseBean();
                    temp.setId("1");
                    temp.setName("已确认");
                    listCase.add(temp);
                    caseAdapter.notifyDataSetChanged();
                    listViewSelect.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    listViewSelect.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);

                }
                break;
            case R.id.shenpi_status:
                if (listViewSelect.getVisibility() == View.GONE) {
                    listCase.clear();
                    flag = "2";
                    AvicCarDepartCaseBean temp = new AvicCarDepartCaseBean();
                    temp.setId("-1");
                    temp.setName("全部");
                    listCase.add(temp);
                    temp = new AvicCarDepartCaseBean();
                    temp.setId("0");
                    temp.setName("未审批");
                    listCase.add(temp);
                    temp = new AvicCarDepartCaseBean();
                    temp.setId("1");
                    temp.setName("审批中");
                    listCase.add(temp);
                    temp = new AvicCarDepartCaseBean();
                    temp.setId("2");
                    temp.setName("已审批");
                    // "忽略" with id "3" is added after "已审批". The approval drop-down therefore
                    // offers five options with ids "-1" to "3".
                    AvicCarDepartCaseBean ignoreTemp = new AvicCarDepartCaseBean();
                    ignoreTemp.setId("3");
                    ignoreTemp.setName("忽略");
                    listCase.add(temp);
                    listCase.add(ignoreTemp);
                    caseAdapter.notifyDataSetChanged();
                    listViewSelect.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    listViewSelect.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);

                }
                break;
            case R.id.depart_layout:
                if (listViewSelect.getVisibility() == View.GONE) {
                    flag = "3";
                    // The drop-down is shown at once. Its department options arrive when the 167
                    // reply rebuilds listCase.
                    listViewSelect.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                    getDepartRelationList();
                } else {
                    listViewSelect.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
                break;
            // Tapping the mask closes the drop-down without changing any filter.
            case R.id.mask_img:
                listViewSelect.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the bill detail with its id, approval task id, approval state, department id and
        // create time as extras. The request code is 0.
        Intent intent = new Intent(this, AvicCarDepartBillDetailActivity.class);
        intent.putExtra("accountId", list.get(position).getId() + "");
        intent.putExtra("taskId", list.get(position).getApproval_task_id() + "");
        intent.putExtra("state", list.get(position).getDeptBillApprovalState() + "");
        intent.putExtra("deptId", list.get(position).getDeptId() + "");
        intent.putExtra("createtime", list.get(position).getC_create_time());
        intent.putExtra("flag", "1");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 7 from the detail screen closes this screen and passes result 11 to its caller.
        // Result 6 reloads the list from page 1.
        if (resultCode == 7) {
            setResult(11);
            finish();
        } else if (resultCode == 6) {
            listView.doPullRefreshing(true, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
