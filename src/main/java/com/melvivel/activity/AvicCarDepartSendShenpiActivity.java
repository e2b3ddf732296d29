/*
 * Builds and submits an approval request for one or more department bills. On create it reads the
 * user's identifiers from shared preferences and the starting bill from the intent, shows that
 * bill in a list, and then asks the server for the approval flow. The flow reply decides the
 * approver grid's mode: server rule nodes (spList with AuditGridNewAdapter) or freely picked
 * approvers (nameSplist with spAdapter). It also preloads the copy recipients. Picker screens
 * started for a result add approvers, copy recipients or bills, or pick one person at a node, and
 * onActivityResult applies each by result code. Submit checks the approver choices, serializes a
 * nested bean with Gson and posts it, while onResponse routes every server reply by the request
 * code given to its call.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarDepartSubmitBean;
import com.melvivel.bean.AvicCarHistorySelectBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.DepartSureBillBean;
import com.melvivel.bean.NameEntity;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AuditGridNewAdapter;
import com.melvivel.ui.adapter.AvicCarDepartSelectAdapter;
import com.melvivel.ui.adapter.AvicCarGridViewDepartAdapter;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 发送审批单页面
 */
public class AvicCarDepartSendShenpiActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener{
    private RelativeLayout layoutBack;
    private TextView submitTxv;
    private AvicCarSharedPreference share;
    private TextView nameTxv;
    private LinearLayout connectLayout;
    /**
     * Static, so every instance of this screen shares one reference, which each onCreate reassigns
     * to its own layout's list.
     */
    public static ListView listView;
    private AvicCarDepartSelectAdapter adapter;
    /**
     * Bills to be submitted. It is seeded with the bill passed in the intent, and bills chosen on
     * the connect screen are appended to it. Each entry's id becomes one deptBillIds element, and
     * its prices are summed into the total label.
     */
    private List<DepartSureBillBean> list;
    private TextView moneyTxv;
    private String departName;
    private String accountId;
    /**
     * Amount passed in by the caller (0 when absent). It is only used to seed the first bill and
     * the first label text, and later totals are recomputed from the list.
     */
    private double totalPrice;
    private String departId;
    private String personId;

    private EditText desEdt;

    /**
     * Nodes of the server's approval rule, used only while hasSpRule is true. Each node carries a
     * flow node type and its candidate persons. Nodes the user adds are type 3 with a single
     * deletable person.
     */
    private List<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean> spList;
    private NewGridView spGridView;
    private AvicCarGridViewDepartAdapter spAdapter;
    /**
     * Approvers picked by hand when there is no server rule. They are shown by spAdapter and
     * submitted with a null flow id.
     */
    private List<NameEntity> nameSplist = new ArrayList<>();
    /**
     * Approvers that came from the history reply.
     */
    private List<NameEntity> hasSpList = new ArrayList<>();
    private NewGridView csGridView;
    private AvicCarGridViewDepartAdapter csAdapter;
    private List<NameEntity> nameCslist = new ArrayList<>();
    /**
     * Copy recipients supplied by the server. A grid entry whose id appears here refuses removal
     * on tap.
     */
    private List<NameEntity> hasCslist = new ArrayList<>();

    private String userName;
    private String companyCode;
    private String loginName;
    /**
     * JSON body built by the submit branch of onClick and read by submitData, so it must be filled
     * before submitData runs.
     */
    private String param;
    private String date;

    private AuditGridNewAdapter spNewAdapter;//审批流程适配器
    /**
     * Chooses which list and adapter the approver grid, its click handler and the submission all
     * use. It starts false, so without a flow reply the screen stays in free-pick mode.
     */
    private boolean hasSpRule;//审批规则开关
    private String approvalRuleId;//审批规则id
    /**
     * Static and set from each flow reply. The value 1 enables the add tile and the removal of
     * user-added nodes in rule mode.
     */
    private static int additionalState;//添加人权限（1允许添加人）
    /**
     * Index of the rule node whose person chooser is open. It is read back when result code 7
     * arrives.
     */
    private int pos;

    public static int spRule;
    /**
     * Both are written only by the history reply (request 157) and are static, so they keep the
     * last values across instances.
     */
    public static int addPerson;//获取本地的审批规则和加签权限

    /**
     * The bill list adapter receives this handler. When it posts what == 1, the total is rebuilt
     * from every bill price in the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //重新计算总金额
            if (msg.what == 1) {
                BigDecimal money = BigDecimal.ZERO;
                for (int i = 0; i < list.size(); i++) {
                    // BigDecimal.valueOf goes through Double.toString, so prices 0.1 and 0.2 sum
                    // to exactly 0.3 rather than the double result 0.30000000000000004.
                    money = money.add(BigDecimal.valueOf(list.get(i).getPrice()));
                }
                // The label format matters beyond display. Submit recovers the amount by splitting
                // this text at the currency character. For example, 150.5 becomes "150.5元", which
                // is sent as "150.5".
                moneyTxv.setText(money.doubleValue() + "元");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_depart_shenpi);
        Tools.initSystemBar(this, R.color.travel_blue,this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        submitTxv = (TextView) findViewById(R.id.submit_txv);
        submitTxv.setOnClickListener(this);
        nameTxv = (TextView) findViewById(R.id.name_depart_txv);
        connectLayout = (LinearLayout) findViewById(R.id.layout_connect);
        connectLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        moneyTxv = (TextView) findViewById(R.id.total_money_txv);
        desEdt = (EditText) findViewById(R.id.des_edt);
        spList = new ArrayList<>();

        // User name, company id, login name and person id all come from shared preferences. They
        // must have been stored before this screen opens, because every request sends them.
        share = AvicCarSharedPreference.getInstance(this);
        userName = share.getString("user_name");
        companyCode = share.getString("company_id");
        loginName = share.getString("login_name");
        nameTxv.setText(userName + "发起的账单审批");


        // The caller supplies the bill id, department name, price, department id and date.
        // Together they describe the single bill the list starts with.
        Intent intent = getIntent();
        accountId = intent.getStringExtra("billId");
        departName = intent.getStringExtra("departName");
        totalPrice = intent.getDoubleExtra("departPrice", 0);
        departId = intent.getStringExtra("departId");
        date = intent.getStringExtra("date");
        moneyTxv.setText(totalPrice + "元");
        //获取本地登录的员工编号
        personId = share.getString("person_id");
        spGridView = (NewGridView) findViewById(R.id.sp_gridview);

        // Free-pick adapter over nameSplist. It is attached now and stays on the grid unless a
        // flow reply with a rule id swaps in spNewAdapter.
        spAdapter = new AvicCarGridViewDepartAdapter(this, nameSplist, "2");

        list = new ArrayList<>();
        DepartSureBillBean bean = new DepartSureBillBean();
        bean.setId(accountId);
        bean.setName(departName);
        bean.setPrice(totalPrice);
        bean.setDate(date);
        list.add(bean);

        // Passing the handler lets the adapter trigger a total recalculation after it changes
        // prices or rows.
        adapter = new AvicCarDepartSelectAdapter(this, list, handler);
        listView.setAdapter(adapter);
        // Fixes the ListView's height to fit its current rows. It is called again whenever rows
        // are added (see resultCode 1).
        Tools.setListViewHeightBasedOnChildren(listView);
        spGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        spGridView.setAdapter(spAdapter);
        // The grid shows one extra tile after the last entry, so a position equal to the list size
        // means "add". For example, with two approvers, positions 0 and 1 are people and position
        // 2 opens the picker.
        spGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Free mode: the add tile opens the staff picker with request 4, and tapping any
                // person removes them at once.
                if (!hasSpRule) {//没有审批规则
                    if (position == nameSplist.size()) {
                        Intent i = new Intent(AvicCarDepartSendShenpiActivity.this, AvicCarSelectDepartActivity.class);
                        i.putExtra("flag", "1");
                        startActivityForResult(i, 4);
                    } else {
                        nameSplist.remove(position);
                        spAdapter.notifyDataSetChanged();
                    }
                } else {//有审批规则
                    // Rule mode with add permission: the add tile opens the picker with request 6.
                    // A node holding exactly one person flagged canDel (a node the user added) is
                    // removed on tap, and control returns without opening the chooser.
                    if (additionalState == 1) {//权限可以加签
                        if (position == spList.size()) {
                            Intent i = new Intent(AvicCarDepartSendShenpiActivity.this, AvicCarSelectDepartActivity.class);
                            i.putExtra("flag", "1");
                            startActivityForResult(i, 6);
                            return;
                        } else {
                            ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = (ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>) spList.get(position).getPersonModelList();
                            if (listPerson != null && listPerson.size() == 1) {
                                if (listPerson.get(0).isCanDel()) {
                                    spList.remove(position);
                                    spNewAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                    // For any other rule node, a node with more than one candidate opens the
                    // person chooser. A node with one fixed person does nothing on tap.
                    ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = (ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>) spList.get(position).getPersonModelList();
                    if (listPerson != null && listPerson.size() > 1) {
                        // The tapped index is stored because the chooser only returns the person's
                        // index. The node itself is found again through pos when resultCode 7
                        // comes back.
                        pos = position;
                        Intent intentShenPi = new Intent(AvicCarDepartSendShenpiActivity.this, AvicCarShenPiPersonActivity.class);
                        intentShenPi.putExtra("listPerson", listPerson);
                        intentShenPi.putExtra("type", spList.get(position).getFlow_nodes_type());
                        // Request code 0 is shared with the connect screen. onActivityResult tells
                        // the two apart by result code (7 versus 1), not by request code.
                        startActivityForResult(intentShenPi, 0);

                    }
                }
            }
        });
        csGridView = (NewGridView) findViewById(R.id.cs_gridview);
        csAdapter = new AvicCarGridViewDepartAdapter(this, nameCslist, "3");
        csGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        csGridView.setAdapter(csAdapter);
        // Copy grid: the tile after the last entry opens the picker with request 5, and tapping an
        // entry tries to remove it.
        csGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == nameCslist.size()) {
                    Intent i = new Intent(AvicCarDepartSendShenpiActivity.this, AvicCarSelectDepartActivity.class);
                    i.putExtra("flag", "1");
                    startActivityForResult(i, 5);
                } else {
                    boolean isRemove = true;
                    // The loop compares ids with equals on the entry's id, so every NameEntity
                    // here must carry a non-null id. Any match with a server-provided recipient
                    // blocks removal.
                    for (int j = 0; j < hasCslist.size(); j++) {
                        if (nameCslist.get(position).getId().equals(hasCslist.get(j).getId())) {
                            isRemove = false;
                        }
                    }
                    if (isRemove) {
                        nameCslist.remove(position);
                        csAdapter.notifyDataSetChanged();
                    }else {
                        // The toast says the company has set an approval rule and the recipient
                        // cannot be changed.
                        Toast.makeText(AvicCarDepartSendShenpiActivity.this,"公司已设置审批规则，不可修改",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The flow is requested last because its reply notifies csAdapter and may replace the grid
        // adapter. Both must already exist.
        getSpLiuCheng();//获取审批流程
    }

    // 获取审批流程
    private void getSpLiuCheng() {
        // Sends the company, login name, person id, department id and apply type "3". The
        // department id is concatenated with "", so a missing id is sent as the text "null". The
        // reply comes back to onResponse under request code 229.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listPre = new ArrayList<>();
            listPre.add(new BasicNameValuePair("categoryId", companyCode));
            listPre.add(new BasicNameValuePair("obtUserName", loginName));
            listPre.add(new BasicNameValuePair("personId", personId));//登录人Id
            listPre.add(new BasicNameValuePair("deptId", departId + ""));//部门Id
            listPre.add(new BasicNameValuePair("approvalApplyType", "3"));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.example/wsNewApproval/getApprovalDetail", 229, listPre);
        } else {
            // Without a network only a toast appears, and the grids stay in free-pick mode with no
            // preset copy recipients.
            Toast.makeText(AvicCarDepartSendShenpiActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    //    获取推荐审批
    private void getHisData() {
        // Asks for previously used approvers and copy recipients. The reply, tagged 157, appends
        // them to both free-pick lists and marks them as server-provided.
        if (Tools.isNetworkConnected(AvicCarDepartSendShenpiActivity.this)) {
            List<NameValuePair> listPre = new ArrayList<>();
            listPre.add(new BasicNameValuePair("categoryId", companyCode));
            listPre.add(new BasicNameValuePair("obtUserName", loginName));
            listPre.add(new BasicNameValuePair("personId", personId));//登录人Id
            listPre.add(new BasicNameValuePair("approvalApplyType", "3"));
            listPre.add(new BasicNameValuePair("pageDeptId", departId));
            JsonHttpController.loginRequest(AvicCarDepartSendShenpiActivity.this, AvicCarDepartSendShenpiActivity.this,
                    "https://travel.example/wsPerson/getHistoryPersonLists", 157, listPre);
        } else {
            Toast.makeText(AvicCarDepartSendShenpiActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the connect branch uses this string, to collect bill ids.
        String ids = "";
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Result code 5 lets the caller tell a back press apart from a successful
                // submission, which uses result 0.
                setResult(5);
                finish();
                break;
            case R.id.submit_txv:
                //审批提交
                AvicCarDepartSubmitBean subBean = new AvicCarDepartSubmitBean();
                // Each inner bean is created through a fresh outer instance, because a non-static
                // inner class needs an enclosing object.
                AvicCarDepartSubmitBean.SubBillModelBean subModelBean =
                        new AvicCarDepartSubmitBean().new SubBillModelBean();
                subModelBean.setCategory_id(companyCode);
                subModelBean.setObtUserName(loginName);
                subModelBean.setRemarks(desEdt.getText().toString());
                // The amount is taken from the label text before the currency character. For
                // example, "300.0元" gives "300.0", so the submitted sum always matches what is
                // displayed.
                subModelBean.setSumDeptBills(moneyTxv.getText().toString().split("元")[0]);

                AvicCarDepartSubmitBean.SubApprovalJsonDataBean approvalBean = new
                        AvicCarDepartSubmitBean().new SubApprovalJsonDataBean();

                //判断是否有审批规则
                if (hasSpRule) {
                    //有审批规则
                    approvalBean.setApprovalRuleId(approvalRuleId);
                    //创建一个审批规则详情对象
                    AvicCarDepartSubmitBean.SubApprovalDetailDataBean subApprovalDetailDataBean = null;
                    List<AvicCarDepartSubmitBean.SubApprovalDetailDataBean> listApprovalDetail = new ArrayList<>();
                    // A rule with no nodes aborts the submit with a toast saying there is no
                    // approver for this node.
                    if (spList.size() <= 0) {
                        Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
                        return;
                    }
                    for (int i = 0; i < spList.size(); i++) {
                        subApprovalDetailDataBean = new
                                AvicCarDepartSubmitBean().new SubApprovalDetailDataBean();
                        //节点类型为3时提交已选中的审批人
                        if (spList.get(i).getFlow_nodes_type() == 3) {
                            List<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = spList.get(i).getPersonModelList();
                            if (listPerson == null || listPerson.size() <= 0) {
                                Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                boolean isNodeSelect = false;
                                for (int j = 0; j < listPerson.size(); j++) {
                                    if (listPerson.get(j).isSelected()) {
                                        subApprovalDetailDataBean = new
                                                AvicCarDepartSubmitBean().new SubApprovalDetailDataBean();
                                        // A canDel person was added by the user, not by the rule,
                                        // so its row carries an empty flow id. A rule person
                                        // carries its node id.
                                        if (listPerson.get(j).isCanDel()) {
                                            subApprovalDetailDataBean.setApprovePersonId(listPerson.get(j).getId() + "");
                                            subApprovalDetailDataBean.setApprovalFlowId("");
                                        } else {
                                            subApprovalDetailDataBean.setApprovePersonId(listPerson.get(j).getId() + "");
                                            subApprovalDetailDataBean.setApprovalFlowId(spList.get(i).getId() + "");
                                        }
                                        listApprovalDetail.add(subApprovalDetailDataBean);
                                        isNodeSelect = true;
                                    }
                                }
                                // A type 3 node with no selected person stops the whole
                                // submission, and nothing is sent.
                                if (!isNodeSelect) {
                                    Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            // Non-type-3 nodes add no rows, but a null or empty candidate list
                            // still aborts the submit.
                            List<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson = spList.get(i).getPersonModelList();
                            if (listPerson == null) {
                                Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
                                return;
                            } else if (listPerson.size() == 0) {
                                Toast.makeText(AvicCarDepartSendShenpiActivity.this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    approvalBean.setApprovalDetailJsonStr(listApprovalDetail);
                } else {
                    // Free mode: at least one picked approver is required. Each becomes a row with
                    // a null flow id, in the order shown in the grid.
                    List<AvicCarDepartSubmitBean.SubApprovalDetailDataBean> listApprovalDetail = new ArrayList<>();
                    AvicCarDepartSubmitBean.SubApprovalDetailDataBean subApprovalDetailDataBean = null;
                    if (nameSplist == null || nameSplist.size() <= 0) {
                        Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
                        return;
                    }
                    for (int i = 0; i < nameSplist.size(); i++) {
                        subApprovalDetailDataBean = new
                                AvicCarDepartSubmitBean().new SubApprovalDetailDataBean();
                        subApprovalDetailDataBean.setApprovePersonId(nameSplist.get(i).getId());
                        subApprovalDetailDataBean.setApprovalFlowId(null);
                        listApprovalDetail.add(subApprovalDetailDataBean);
                    }
                    approvalBean.setApprovalDetailJsonStr(listApprovalDetail);
                }
                subModelBean.setApprovalJson(approvalBean);
                //抄送人
                List<AvicCarDepartSubmitBean.PersonCcIdBean> listPerson = new ArrayList<>();
                // Copy recipients are attached only when there is at least one. Each id is wrapped
                // in its own bean.
                if (nameCslist.size() > 0) {
                    for (int i = 0; i < nameCslist.size(); i++) {
                        AvicCarDepartSubmitBean.PersonCcIdBean personCcIdBean = new
                                AvicCarDepartSubmitBean().new PersonCcIdBean();
                        personCcIdBean.setCcIds(nameCslist.get(i).getId());
                        listPerson.add(personCcIdBean);
                    }
                    subModelBean.setCcPersonIds(listPerson);
                }
                //单据
                List<AvicCarDepartSubmitBean.SubBillIdBean> listBill = new ArrayList<>();
                // Every bill in the list contributes its id, so bills added from the connect
                // screen are submitted with the original one.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AvicCarDepartSubmitBean.SubBillIdBean sb = new
                                AvicCarDepartSubmitBean().new SubBillIdBean();
                        sb.setDbIds(list.get(i).getId());
                        listBill.add(sb);
                    }
                    subModelBean.setDeptBillIds(listBill);
                }
                subBean.setDeptBillApprovalModel(subModelBean);
                // Gson turns the whole nested bean into the JSON string that submitData posts as a
                // single form field.
                Gson gson = new Gson();
                param = gson.toJson(subBean);
                //提交数据
                submitData();
                break;
            // Ids are joined with commas, and the trailing comma is cut off. For example, bills
            // "a" and "b" give "a,b," and then "a,b". Selected bills come back with result code 1.
            case R.id.layout_connect:
                for (int i = 0; i < list.size(); i++) {
                    ids += list.get(i).getId() + ",";
                }
                Intent intent = new Intent(this, AvicCarDepartConnectListActivity.class);
                intent.putExtra("billIds", ids.subSequence(0, ids.length() - 1));
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

    }

    private void submitData() {
        // Posts the prepared JSON under deptBillApprovalJsonStr. Request code 172 routes the reply
        // to the branch that closes the screen on success.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> listPre = new ArrayList<>();
            listPre.add(new BasicNameValuePair("deptBillApprovalJsonStr", param));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.example/wsDeptBillCategory/saveDeptBillApproval", 172, listPre);
        } else {
            // The offline message is a short toast centred on the screen.
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 carries a picked staff member. The request code decides the target: 4 for
        // free approvers, 5 for copy recipients, 6 for a new rule node.
        if (resultCode == 10) {
            String id = data.getStringExtra("staffId");
            String name = data.getStringExtra("staffName");
            NameEntity entity = new NameEntity();
            entity.setName(name);
            entity.setId(id);
            // An id already present blocks the add with a toast saying the approver is already in
            // the list. Ids are compared as strings.
            if (requestCode == 4) {
                boolean isAdd = true;
                //添加
                for (int i = 0; i < nameSplist.size(); i++) {
                    if (nameSplist.get(i).getId().equals(id)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    nameSplist.add(entity);
                    spAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
                }
                //抄送人
            } else if (requestCode == 5) {
                boolean isAdd = true;
                for (int i = 0; i < nameCslist.size(); i++) {
                    if (nameCslist.get(i).getId().equals(id)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    nameCslist.add(entity);
                    csAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "该抄送人已在列表中", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 6) {
                // Duplicates are looked for by comparing each node's id with the staff id parsed
                // as an int. parseInt throws NumberFormatException if staffId is not numeric.
                boolean isAdd = true;
                for (int i = 0; i < spList.size(); i++) {
                    if (spList.get(i).getId() == Integer.parseInt(id)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    // The new node is type 3 with one person marked canDel. This lets a grid tap
                    // remove it, and submission sends it with an empty flow id. It relies on
                    // spNewAdapter, which exists only after a rule-bearing flow reply.
                    AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean bean = new AvicCarApprovalFlowBean().new SimpleApprovalFlowModelBean();
                    bean.setFlow_nodes_type(3);
                    ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listModel = new ArrayList<>();
                    AvicCarApprovalFlowBean.ApprovalPersonBean personBean = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
                    personBean.setId(Integer.parseInt(id));
                    personBean.setName(name);
                    personBean.setCanDel(true);
                    listModel.add(personBean);
                    bean.setPersonModelList(listModel);
                    spList.add(bean);
                    spNewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
                }

            }
        } else if (resultCode == 1) {
            List<DepartSureBillBean> listSelect = (List<DepartSureBillBean>) data.getSerializableExtra
                    ("listSelect");
            list.addAll(listSelect);
            BigDecimal money = BigDecimal.ZERO;
            for (int i = 0; i < list.size(); i++) {
                money = money.add(BigDecimal.valueOf(list.get(i).getPrice()));
            }
            moneyTxv.setText(money.doubleValue() + "元");
            adapter.notifyDataSetChanged();
            Tools.setListViewHeightBasedOnChildren(listView);
        } else if (resultCode == 7) {
            // The chooser returns an index into the node stored in pos (0 if absent). All
            // candidates are cleared first, so the node ends with one selection. For example,
            // choosing index 2 of three leaves only index 2 selected.
            int posPerson = data.getIntExtra("pos", 0);
            for (int i = 0; i < spList.get(pos).getPersonModelList().size(); i++) {
                spList.get(pos).getPersonModelList().get(i).setSelected(false);
            }
            spList.get(pos).getPersonModelList().get(posPerson).setSelected(true);
            spNewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(int requestCode, int code, String msg, JSONObject json) {
        // A reply containing a "msg" key is treated as a failure for every request code, and only
        // a generic toast saying the server connection failed is shown.
        if (json.has("msg")) {
            Toast toast = Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            switch (requestCode) {
                // A submit reply with state 1 shows the server's text and finishes with result 0.
                // A token refresh flag hands off to Tools.isExpire, and other states do nothing.
                case 172:
                    Gson gson = new Gson();
                    CommonBean commontModel = gson.fromJson(json.toString(), CommonBean.class);
                    if (commontModel != null && commontModel.getCommonModel() != null) {
                        if (!commontModel.getCommonModel().isTokenRefreshState()) {
                            if (commontModel.getCommonModel().getState() == 1) {
                                Toast.makeText(this, commontModel.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                                setResult(0);
                                finish();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // A flow reply with state 1 resets the copy recipients to the server's list and
                // marks them all as fixed. It also stores additionalState before the rule adapter
                // is built from it.
                case 229:
                    AvicCarApprovalFlowBean calendarModel = new Gson().fromJson(json.toString(), AvicCarApprovalFlowBean.class);
                    if (calendarModel != null) {
                        if (!calendarModel.isTokenRefreshState()) {
                            if (calendarModel.getState() == 1) {
                                AvicCarApprovalFlowBean.SubModelFlowBean subModelBean = calendarModel.getModel();
                                if (subModelBean != null) {
                                    nameCslist.clear();
                                    hasCslist.clear();
                                    //根据additionalState添加是否赋予添加人权限 是否筛选已选择人员
                                    additionalState = subModelBean.getAdditionalState();
                                    //抄送人
                                    for (int i=0;i<subModelBean.getCcPersonModelList().size();i++){
                                       NameEntity entity=new NameEntity();
                                        entity.setName(subModelBean.getCcPersonModelList().get(i).getName());
                                        entity.setId(subModelBean.getCcPersonModelList().get(i).getId()+"");
                                        nameCslist.add(entity);
                                        hasCslist.add(entity);
                                    }
                                    csAdapter.notifyDataSetChanged();
                                    // A rule id switches to rule mode. The nodes are copied into
                                    // spList, and a new AuditGridNewAdapter is attached, so
                                    // spNewAdapter exists only from this point on.
                                    if (subModelBean.getApprovalRuleId()!=null){
                                        approvalRuleId=subModelBean.getApprovalRuleId()+"";
                                        spList.clear();
                                        spList.addAll(subModelBean.getSimpleApprovalFlowModelList());
                                        hasSpRule = true;
                                        spNewAdapter = new AuditGridNewAdapter(this,spList,additionalState);

                                        spGridView.setAdapter(spNewAdapter);

                                    }else {
                                        // With no rule id, the screen returns to free mode with an
                                        // empty approver list and the free-pick adapter.
                                        hasSpRule=false;
                                        nameSplist.clear();
                                        spGridView.setAdapter(spAdapter);
                                    }
                                } else {
                                    // A reply without a model clears every approver and recipient
                                    // list and falls back to free mode.
                                    hasSpRule = false;
                                    nameCslist.clear();
                                    hasCslist.clear();
                                    spList.clear();
                                    nameSplist.clear();
                                    csAdapter.notifyDataSetChanged();
                                    spGridView.setAdapter(spAdapter);

                                }
                            } else {
                                // A state other than 1 shows the server's result text and changes
                                // nothing.
                                Toast.makeText(this, calendarModel.getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // History entries are appended to the free-pick approvers and the copy recipients
                // without clearing them first. They are also added to the has-lists, so these copy
                // recipients cannot be removed by tapping.
                case 157:
                    AvicCarHistorySelectBean historySelectBean = new Gson().fromJson(json.toString(), AvicCarHistorySelectBean.class);
                    if (historySelectBean != null) {
                        if (!historySelectBean.getCommonModel().isTokenRefreshState()) {
                            if (historySelectBean.getCommonModel().getState() == 1) {
                                AvicCarHistorySelectBean.ModelSubBean subModelBean = historySelectBean.getCommonModel().getModel();
                                for (int i = 0; i < subModelBean.getWfPersonModelList().size(); i++) {
                                    NameEntity entity = new NameEntity();
                                    entity.setName(subModelBean.getWfPersonModelList().get(i).getName());
                                    entity.setId(subModelBean.getWfPersonModelList().get(i).getId() + "");
                                    nameSplist.add(entity);
                                    hasSpList.add(entity);
                                }
                                for (int i = 0; i < subModelBean.getCcPersonModelList().size(); i++) {
                                    NameEntity entity = new NameEntity();
                                    entity.setName(subModelBean.getCcPersonModelList().get(i).getName());
                                    entity.setId(subModelBean.getCcPersonModelList().get(i).getId() + "");
                                    nameCslist.add(entity);
                                    hasCslist.add(entity);
                                }
                                spAdapter.notifyDataSetChanged();
                                csAdapter.notifyDataSetChanged();
                                // The rule state and add permission from history are kept in the
                                // static fields. They are separate from hasSpRule and
                                // additionalState, which only the flow reply sets.
                                spRule = historySelectBean.getCommonModel().getModel().getApprovalRuleState();
                                addPerson = historySelectBean.getCommonModel().getModel().getAdditionalState();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }
}
