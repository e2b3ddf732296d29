/*
 * Shows the detail of a department trip approval task and lets the current user act on it.
 * onCreate reads the task id and tab from the intent and the company, login and person ids from
 * shared preferences, then fires two requests: getSpMsg (code 230) for the approval flow and
 * status, and getMyApply (code 174) for the bill list and total. Both answers come back through
 * onResponse, which fills the header, the flow list and the bill list and decides which action bar
 * to show. Action buttons open the advice screen for a result, and onActivityResult either closes
 * this screen with result 1 or reloads the flow.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarDepartSpDetailBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartSpAccountAdapter;
import com.melvivel.ui.adapter.AvicCarDepartSpStatusAdapter;
import com.melvivel.ui.adapter.AvicCarShenpiStatusNewAdapter;
import com.melvivel.ui.view.ExpandListView;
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
 * 部门行程审批详情
 */
public class AvicCarDepartSpDetailActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    private RelativeLayout layoutBack;
    private TextView txvState, txvNo, txvDate;
    /**
     * tabSelect comes from the launching intent and drives which action bar appears; state is the
     * value sent with the bill request; taskPersonId is filled from the 230 response and compared
     * with personId to spot the task owner.
     */
    private String tabSelect, companyId, userName, personId, taskId, state, canTrans, taskPersonId;

    private TextView txvReject, txvAgree, txvChexiao, txvZhuanjiao; // 我的审批 拒绝、同意、撤销
    private LinearLayout layoutApply, layoutSp; // 待提交、待审批

    private TextView txvDes, txvTitle;
    private ExpandListView spListView;
    private List<AvicCarDepartSpDetailBean.FlowListBean> list; // 审批节点
    private List<AvicCarDepartSpDetailBean.SubBillModelBean> journeyList; // 行程列表
    private AvicCarDepartSpStatusAdapter statusAdapter;
    private AvicCarDepartSpAccountAdapter adapter;
    private ListView listView; // 所有单据列表
    private LinearLayout csLayout;
    private TextView csTxv;
    private View csLine;
    /**
     * Running total of the non-null bills' prices, added up in the 174 response and shown in
     * moneyTxv; it starts at zero for each screen instance.
     */
    private double allMoney;
    private TextView moneyTxv;

    /**
     * Flow rows handed to adapterNew and read by the flow list click listener, so a row position
     * in spListView is the same index here.
     */
    private List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> listFlowBean;  // 整体流程集合
    private AvicCarShenpiStatusNewAdapter adapterNew;

    private AvicCarSharedPreference share;
    private int taskStatus; // 审批任务状态（0 审批中、1 已通过、2 已撤销、3 审批拒绝）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_depart_sp_detail);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        share = AvicCarSharedPreference.getInstance(this);
        canTrans = share.getString("can_transmit");

        taskId = getIntent().getStringExtra("taskId");
        tabSelect = getIntent().getStringExtra("tabSelect");

        // Tab 4 sends state 3 with the bill request while every other tab sends its own value; tab
        // 4 also passes both the applicant and the approver tab checks in the 230 response.
        if (tabSelect.equals("4")) {
            state = "3";
        } else {
            state = tabSelect;
        }

        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        txvTitle = (TextView) findViewById(R.id.shenpi_title);
        listFlowBean = new ArrayList<>();
        txvState = (TextView) findViewById(R.id.shenpi_status);
        txvNo = (TextView) findViewById(R.id.shenpi_number);
        txvDate = (TextView) findViewById(R.id.shenpi_date);

        listView = (ListView) findViewById(R.id.listview);
        // Tapping a bill opens its detail screen, using the id at the same index in journeyList,
        // which is the list backing the bill adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarDepartBillDetailActivity.class);
                // The id is turned into text by concatenation; request code 0 gets no special
                // handling because onActivityResult only looks at the result code.
                intent.putExtra("accountId", "" + journeyList.get(position).getId()); // 单据id
                intent.putExtra("flag", "2");
                startActivityForResult(intent, 0);
            }
        });

        // 事由
        txvDes = (TextView) findViewById(R.id.des_txv);

        spListView = (ExpandListView) findViewById(R.id.sp_listview);

        txvReject = (TextView) findViewById(R.id.reject_txv);
        txvReject.setOnClickListener(this);

        txvAgree = (TextView) findViewById(R.id.agree_txv);
        txvAgree.setOnClickListener(this);

        txvChexiao = (TextView) findViewById(R.id.chexiao_txv);
        txvChexiao.setOnClickListener(this);

        txvZhuanjiao = (TextView) findViewById(R.id.zhuanjiao_txv);
        txvZhuanjiao.setOnClickListener(this);

        list = new ArrayList<>();
        journeyList = new ArrayList<>();

        moneyTxv = (TextView) findViewById(R.id.center_txv);

        layoutApply = (LinearLayout) findViewById(R.id.my_apply_layout);
        layoutSp = (LinearLayout) findViewById(R.id.my_sp_layout);

        // 抄送人
        csLine = findViewById(R.id.cs_line);
        csLayout = (LinearLayout) findViewById(R.id.cs_layout);
        csTxv = (TextView) findViewById(R.id.cs_txv);

        // This is only the starting visibility; the 230 response may hide the transfer button
        // again for a countersign node or a task from another company.
        if (canTrans.equals("1")) {
            txvZhuanjiao.setVisibility(View.VISIBLE);
        } else {
            txvZhuanjiao.setVisibility(View.GONE);
        }

        // Opens the approver list for a flow row only when the node has more than one approver,
        // the row is not row 0, the node is not refused (is_pass 4), and, for or-sign nodes (type
        // 1), only once is_pass is 1. Rows with one approver or none do nothing.
        spListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int approvalType = listFlowBean.get(position).getApprovalType(); // （1 或签、2 会签）
                List<AvicCarShenPiTaskDetailBean.CsPersonBean> listApprovePerson = listFlowBean.get(position).getApproveApprovalPersonList(); // 审批人

                if (listApprovePerson != null && listApprovePerson.size() > 1) {
                    List<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = new ArrayList<>();
                    for (int i = 0; i < listApprovePerson.size(); i++) {
                        // ApprovalPersonBean is an inner class, so each entry needs an enclosing
                        // AvicCarApprovalFlowBean instance to be created.
                        AvicCarApprovalFlowBean.ApprovalPersonBean beanP = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
                        beanP.setId(listApprovePerson.get(i).getPersonId());
                        beanP.setName(listApprovePerson.get(i).getPersonName());
                        beanP.setOperateState(listApprovePerson.get(i).getOperateState());
                        beanP.setOperateTime(listApprovePerson.get(i).getOperateTime());
                        beanP.setApprovalAdvise(listApprovePerson.get(i).getApprovalAdvise());
                        // Every copied person gets state 1, whatever the source entry holds.
                        beanP.setState(1);
                        listPerson.add(beanP);
                    }
                    // Row 0 is skipped; after the 230 response the first flow node sits at both
                    // row 0 and row 1, so every node can still be opened from a later row.
                    if (position > 0) {
                        if (listFlowBean.get(position).getIs_pass() == 4) { // 拒绝不可点击
                            return;
                        }

                        // 或签前面审批通过才可以点击
                        if (approvalType == 1) {
                            if (listFlowBean.get(position).getIs_pass() != 1) {
                                return;
                            }
                        }
                        Intent intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarShenPiPersonActivity.class);
                        // The list is an ArrayList, so the cast lets it travel as a Serializable
                        // extra; type tells the next screen whether the node is or-sign or
                        // countersign.
                        intent.putExtra("listPerson", (Serializable) listPerson);
                        intent.putExtra("type", approvalType);
                        startActivity(intent);
                    }
                }
            }
        });

        // Both requests run at once and may answer in either order; each response sets txvTitle
        // and txvNo, so whichever arrives last decides those two fields.
        getSpMsg();
        getMyApply();
    }

    /**
     * Dispatches on the request code given by the sender: 153 from cxApply, 174 from getMyApply,
     * 230 from getSpMsg. A reply holding a msg key is treated as a server failure for every code
     * and only shows a toast. In each case a set token refresh flag sends the user through
     * Tools.isExpire instead of updating the screen, and any other code does nothing.
     */
    @Override
    public void onResponse(int requestCode, int resultCode, String resultMsg, JSONObject json) {
        if (json.has("msg")) {
            Toast.makeText(AvicCarDepartSpDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case 153: // 撤销申请
                    CommonBean beanCx = new Gson().fromJson(json.toString(), CommonBean.class);
                    if (beanCx != null && beanCx.getCommonModel() != null) {
                        if (!beanCx.getCommonModel().isTokenRefreshState()) {
                            // State 1 means the repeal succeeded, so the caller gets result 1 and
                            // this screen closes; any other state only shows the server text.
                            if (beanCx.getCommonModel().getState() == 1) {
                                Toast.makeText(AvicCarDepartSpDetailActivity.this, beanCx.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(AvicCarDepartSpDetailActivity.this, beanCx.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 174: // 我的申请-部门行程
                    AvicCarDepartSpDetailBean bean = new Gson().fromJson(json.toString(), AvicCarDepartSpDetailBean.class);
                    if (bean != null && bean.getCommonModel() != null) {
                        if (!bean.getCommonModel().isTokenRefreshState()) {
                            // Any state other than 1 leaves the screen unchanged, with no message.
                            if (bean.getCommonModel().getState() == 1) {
                                txvTitle.setText(bean.getCommonModel().getModel().getApprovalTask().getApprovalTaskInfo());
                                txvDes.setText(bean.getCommonModel().getModel().getRemark());
                                // Keeps the text before the first space of the creation time,
                                // dropping whatever follows it; a value with no space is kept
                                // whole.
                                String startTime = bean.getCommonModel().getModel().getCreate_time().split(" ")[0];
                                if (startTime != null) {
                                    txvDate.setText("申请日期 " + startTime);
                                }
                                txvNo.setText(bean.getCommonModel().getModel().getApprovalTask().getApprovalTaskNo());

                                // The bill list is replaced only when its first entry is present;
                                // otherwise journeyList keeps its previous content.
                                if (bean.getCommonModel().getModel().getDept_bill_Model().get(0) != null) {
                                    journeyList.clear();
                                    journeyList.addAll(bean.getCommonModel().getModel().getDept_bill_Model());
                                }

                                if (journeyList != null && journeyList.size() > 0) {
                                    for (int i = 0; i < journeyList.size(); i++) {
                                        if (journeyList.get(i) != null) {
                                            // Adds each non-null bill's total to allMoney; with
                                            // bills of 100.0 and 50.5 and allMoney starting at
                                            // zero, the label reads ¥ 150.5.
                                            allMoney = allMoney + journeyList.get(i).getDeptBillTotalPrice();
                                        }
                                    }
                                    moneyTxv.setText("¥ " + allMoney);
                                }
                                // The bill adapter is rebuilt from journeyList on every successful
                                // 174 response, and the list height is set after the adapter is
                                // attached.
                                adapter = new AvicCarDepartSpAccountAdapter(this, journeyList);
                                listView.setAdapter(adapter);
                                Tools.setListViewHeightBasedOnChildren(listView);
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 230: // 审批详情
                    AvicCarShenPiTaskDetailBean beanTask = new Gson().fromJson(json.toString(), AvicCarShenPiTaskDetailBean.class);
                    if (beanTask != null) {
                        if (!beanTask.isTokenRefreshState()) {
                            if (beanTask.getState() == 1) {
                                AvicCarShenPiTaskDetailBean.SubTaskBean taskBean = beanTask.getModel();
                                if (taskBean != null) {
                                    txvNo.setText(taskBean.getApprovalTaskNo());
                                    txvTitle.setText(taskBean.getApprovalTaskInfo());
                                    List<AvicCarShenPiTaskDetailBean.CsPersonBean> ccPerson = taskBean.getCcPersonList(); // 抄送人

                                    int categoryId = beanTask.getModel().getCategoryId();
                                    if (taskBean.getProcessingFlowModel() != null) {
                                        // Transfer is hidden when the current node is countersign
                                        // (type 2) or when the task's categoryId, as text, differs
                                        // from the stored company id; for example categoryId 12
                                        // with company id "12" keeps the button. Nothing here
                                        // shows it again, and with no current node the earlier
                                        // visibility stays.
                                        if (taskBean.getProcessingFlowModel().getApprovalType() == 2 || !("" + categoryId).equals(companyId)) { // 或签可转交（1）
                                            txvZhuanjiao.setVisibility(View.GONE);
                                        }
                                    }

                                    List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> flowList = taskBean.getNewApprovalFlowList(); // 流程集合

                                    // The first node goes in twice, once alone and once with the
                                    // whole list, so n nodes become n+1 rows; the click listener
                                    // ignores row 0. An empty or missing flow list leaves the old
                                    // rows in place.
                                    if (flowList != null && flowList.size() > 0) {
                                        listFlowBean.clear();
                                        listFlowBean.add(flowList.get(0));
                                        listFlowBean.addAll(flowList);
                                    }

                                    // Any completeState outside 0 to 3 is shown as not yet
                                    // approved in grey.
                                    taskStatus = taskBean.getCompleteState();
                                    if (taskStatus == 0) {
                                        txvState.setText("审批中");
                                        txvState.setTextColor(Color.parseColor("#FF9900"));
                                    } else if (taskStatus == 1) {
                                        txvState.setText("已通过");
                                        txvState.setTextColor(Color.parseColor("#00A91C"));
                                    } else if (taskStatus == 2) {
                                        txvState.setText("已撤销");
                                        txvState.setTextColor(Color.parseColor("#999999"));
                                    } else if (taskStatus == 3) {
                                        txvState.setText("审批拒绝");
                                        txvState.setTextColor(Color.parseColor("#FF0000"));
                                    } else {
                                        txvState.setText("未审批");
                                        txvState.setTextColor(Color.parseColor("#666666"));
                                    }

                                    // The empty-string prefix turns the numeric person id into
                                    // text so it can be compared with the stored personId string.
                                    taskPersonId = "" + taskBean.getPersonId();
                                    // 我的申请 待提交、审批中（审核拒绝）、  我的审批- 待审批（判断人员id是否与之相同）
                                    if ((tabSelect.equals("1") || tabSelect.equals("4")) && taskStatus == 0 && taskPersonId.equals(personId)) {
                                        layoutApply.setVisibility(View.VISIBLE);
                                        layoutSp.setVisibility(View.GONE);
                                    } else if ((tabSelect.equals("2") || tabSelect.equals("4")) && taskStatus == 0) {
                                        List<AvicCarShenPiTaskDetailBean.CsPersonBean> person = taskBean.getProcessingFlowModel().getApproveApprovalPersonList(); // 当前节点审批人
                                        // Both bars are hidden first, so only a match in the loop
                                        // below can show layoutSp.
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                        if (person != null && person.size() > 0) {
                                            boolean isSpPerson = false;
                                            // The loop runs over every approver; a later
                                            // non-matching entry does not undo a match, and a
                                            // match whose operateState is not 1 leaves both bars
                                            // hidden.
                                            for (int j = 0; j < person.size(); j++) {
                                                if (!("" + person.get(j).getPersonId()).equals(personId)) {
                                                    continue;
                                                } else {
                                                    if (person.get(j).getOperateState() == 1) {
                                                        layoutApply.setVisibility(View.GONE);
                                                        layoutSp.setVisibility(View.VISIBLE);
                                                        isSpPerson = true;
                                                    }
                                                }
                                            }
                                            if (!isSpPerson) {
                                                layoutApply.setVisibility(View.GONE);
                                                layoutSp.setVisibility(View.GONE);
                                            }
                                        } else {
                                            layoutApply.setVisibility(View.GONE);
                                            layoutSp.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                    }

                                    // The flow adapter is rebuilt from listFlowBean each time this
                                    // response arrives, together with the name of the task's
                                    // person.
                                    adapterNew = new AvicCarShenpiStatusNewAdapter(this, listFlowBean, taskBean.getPersonName());
                                    spListView.setAdapter(adapterNew);
                                    Tools.setListViewHeightBasedOnChildren(spListView);

                                    // 抄送人
                                    String cs = "";
                                    if (ccPerson != null && ccPerson.size() > 0) {
                                        for (int i = 0; i < ccPerson.size(); i++) {
                                            cs = cs + ccPerson.get(i).getName() + ",";
                                        }
                                        csLine.setVisibility(View.VISIBLE);
                                        csLayout.setVisibility(View.VISIBLE);
                                        // Each name is followed by a comma and the last comma is
                                        // then cut off: names A and B give A,B, and then A,B.
                                        csTxv.setText(cs.substring(0, cs.length() - 1));
                                    } else {
                                        csLine.setVisibility(View.GONE);
                                        csLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A failed state shows the server's result text, unlike the 174
                                // case, which stays silent.
                                Toast.makeText(this, beanTask.getResultStr(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Tools.isExpire(this);
                        }
                    }
            }
        }
    }

    /**
     * Asks for the department bill detail of this task, answered under code 174. It sends the task
     * id as approval_task_id plus the mapped state value, which getSpMsg does not send. Without a
     * network only a toast is shown and nothing is requested.
     */
    private void getMyApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approval_task_id", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            params.add(new BasicNameValuePair("state", state));
            JsonHttpController.loginRequest(AvicCarDepartSpDetailActivity.this, this, "https://travel.example/wsDeptBillCategory/getDeptBillApprovalDetail", 174, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for the approval flow view of this task, answered under code 230; it is also called
     * again from onActivityResult on result 12 to refresh the flow, the status and the action
     * bars.
     */
    private void getSpMsg() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(AvicCarDepartSpDetailActivity.this, this, "https://travel.example/wsNewApproval/getApprovalDetailView", 230, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The title back button closes with result 1. The four action buttons all open the advice
     * screen with the task id under request code 1 and differ only in flag: 2 refuse, 1 agree, 3
     * repeal, 5 transfer; the answer returns through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_title_back:
                setResult(1);
                finish();
                break;
            case R.id.reject_txv: // 审批操作-拒绝
                intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.agree_txv: // 审批操作-同意
                intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.chexiao_txv: // 审批操作-撤销
                intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "3");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.zhuanjiao_txv: // 审批操作-转交
                intent = new Intent(AvicCarDepartSpDetailActivity.this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "5");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Sends a repeal request for this task; the answer arrives under code 153, where success
     * closes the screen with result 1.
     */
    private void cxApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(AvicCarDepartSpDetailActivity.this, this, "https://travel.example/wsNewApproval/approvalRepeal", 153, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The back key reports result 1 to the caller before closing, the same as the title back
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the result code is checked, so answers from the bill detail (request 0) and the advice
     * screen (request 1) are treated alike: 10 or 1 closes this screen with result 1, 12 reloads
     * the flow data, and any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 10:
                setResult(1);
                finish();
                break;
            case 1:
                setResult(1);
                finish();
                break;
            case 12:
                getSpMsg();
                break;
        }

    }
}
