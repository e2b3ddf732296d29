/*
 * Shows the details of one business-trip approval task and offers the actions allowed for it.
 * onCreate reads the task id, tab, status and task owner from the launching intent, and the
 * company id, login name and person id from shared preferences. From these it picks which action
 * bar is visible, then calls getMyApply, which posts request code 150. onResponse fills the
 * header, companions, itinerary, approval flow and copy list from that reply, and treats code 153,
 * sent by cxApply after a confirmation dialog, as the revoke result. The back button, a successful
 * revoke, and result codes 1 or 10 from the child screens each end this screen with result code 1.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarShenpiDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarShenpiStatusAdapter;
import com.melvivel.ui.adapter.AvicCarSpTravelAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarShenPiDetailActivity extends AvicCarBaseActivity implements
        HttpHandler.HttpHandlerListener, View.OnClickListener {

    private RelativeLayout layoutBack;

    /**
     * csLine, csLayout and csTxv show the cc person list; they are made visible only when the
     * reply lists at least one cc person.
     */
    private View csLine;

    private TextView txvReason;

    private TextView txvDate;

    private TextView txvDays;

    private TextView txvDepart;

    private TextView txvTitle;

    private TextView txvNo;

    private TextView txvState;

    private ListView listView;

    private TextView txvName;

    private TextView txvDes;

    private TextView txvCenter;

    private ExpandListView spListView;

    private AvicCarSpTravelAdapter adapter;

    private AvicCarShenpiStatusAdapter statusAdapter;


    /**
     * Rows for statusAdapter; they are appended on each code 150 reply and never cleared in this
     * class.
     */
    private List<AvicCarShenpiDetailBean.ApprovalBean> list;

    /**
     * Backs adapter, which is built over this same list in onCreate, so the later addAll in
     * onResponse supplies the itinerary rows.
     */
    private List<AvicCarShenpiDetailBean.JourneyBean> journeyList;

    private TextView txvReject;

    private TextView txvAgree;

    private TextView txvChexiao;

    private String taskId;

    private String companyId;

    private String userName;

    private AvicCarSharedPreference share;

    /**
     * Holds the tabSelect extra; it is sent to the server as state and compared with 1 and 2 when
     * choosing the action bar.
     */
    private String state;

    private LinearLayout layoutApply;

    private LinearLayout layoutSp;

    private TextView txvZhuanjiao;

    private String taskRuleId;

    private LinearLayout csLayout;

    private TextView csTxv;

    private String taskStatus;

    private String taskPersonId;

    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenpi_detail_layout);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        share = AvicCarSharedPreference.getInstance(this);
        // The loading dialog is shown by getMyApply and dismissed at the start of every onResponse
        // call.
        dialog = new AvicCarLoadingDialog(this);
        // The intent must supply tabSelect and status, and shared preferences must hold person_id,
        // because equals is later called on state, taskStatus and personId without a null check.
        taskId = getIntent().getStringExtra("taskId");
        state = getIntent().getStringExtra("tabSelect");
        taskRuleId = getIntent().getStringExtra("taskRuleId");
        taskStatus = getIntent().getStringExtra("status");
        taskPersonId = getIntent().getStringExtra("taskPersonId");
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        txvTitle = (TextView) findViewById(R.id.shenpi_title);
        txvState = (TextView) findViewById(R.id.shenpi_status);
        txvNo = (TextView) findViewById(R.id.shenpi_number);
        txvDate = (TextView) findViewById(R.id.shenpi_date);
        txvDepart = (TextView) findViewById(R.id.depart_txv);
        txvReason = (TextView) findViewById(R.id.reason_txv);
        txvDays = (TextView) findViewById(R.id.day_txv);
        txvName = (TextView) findViewById(R.id.huoban_txv);
        listView = (ListView) findViewById(R.id.listview);
        txvCenter = (TextView) findViewById(R.id.center_txv);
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

        // Both lists exist before any request, so the adapter can be built now and later rows only
        // need addAll.
        list = new ArrayList<>();
        journeyList = new ArrayList<>();
        adapter = new AvicCarSpTravelAdapter(this, journeyList);
        layoutApply = (LinearLayout) findViewById(R.id.my_apply_layout);
        layoutSp = (LinearLayout) findViewById(R.id.my_sp_layout);

        csLine = findViewById(R.id.cs_line);
        csLayout = (LinearLayout) findViewById(R.id.cs_layout);
        csTxv = (TextView) findViewById(R.id.cs_txv);

        // Tab 1 with status 0 shows layoutApply. Tab 2 with status 0 shows layoutSp only when the
        // logged-in person id equals taskPersonId. For example, tab 2 with status 0 but a
        // different person id hides both.
        if (state.equals("1") && taskStatus.equals("0")) {
            layoutApply.setVisibility(View.VISIBLE);
            layoutSp.setVisibility(View.GONE);
        } else if (state.equals("2") && taskStatus.equals("0")
                && personId.equals(taskPersonId)) {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.VISIBLE);
        } else {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.GONE);
        }

        // Status labels: 0 is in approval (orange), 1 approved (green), 2 revoked (grey), 3
        // rejected (red), and anything else not yet approved (dark grey). Every non-zero status
        // hides both action bars again, which agrees with the block above because both shown cases
        // need status 0.
        if (taskStatus.equals("0")) {
            txvState.setText("审批中");
            txvState.setTextColor(Color.parseColor("#FF9900"));
        } else if (taskStatus.equals("1")) {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.GONE);
            txvState.setText("审批通过");
            txvState.setTextColor(Color.parseColor("#00A91C"));
        } else if (taskStatus.equals("2")) {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.GONE);
            txvState.setText("已撤销");
            txvState.setTextColor(Color.parseColor("#999999"));
        } else if (taskStatus.equals("3")) {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.GONE);
            txvState.setText("审批拒绝");
            txvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            layoutApply.setVisibility(View.GONE);
            layoutSp.setVisibility(View.GONE);
            txvState.setText("未审批");
            txvState.setTextColor(Color.parseColor("#666666"));
        }

        // The detail request is sent last, after every view is bound and its visibility is set,
        // because onResponse writes into those views.
        getMyApply();
    }

    @Override
    public void onResponse(int requestCode, int stateCode, String message,
            JSONObject result) {
        // Dismissed for every reply, including code 153 from cxApply, even though cxApply never
        // shows it.
        dialog.dismiss();
        if (result.has("msg")) {
            Toast.makeText(AvicCarShenPiDetailActivity.this, "连接服务器失败,请稍后重试",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (requestCode == 150) {
                Gson gson = new Gson();
                AvicCarShenpiDetailBean bean = gson.fromJson(result.toString(),
                        AvicCarShenpiDetailBean.class);
                // The token-refresh flag wins over state: Tools.isExpire gets the activity and
                // nothing is drawn.
                if (bean != null && bean.getCommonModel() != null) {
                    if (bean.getCommonModel().isTokenRefreshState()) {
                        Tools.isExpire(AvicCarShenPiDetailActivity.this);
                    } else {
                        if (bean.getCommonModel().getState() == 1) {
                            txvReason.setText(bean.getCommonModel().getModel()
                                    .getEvection_reason());
                            txvDepart.setText(bean.getCommonModel().getModel()
                                    .getDept_name());
                            // The day count gets a 天 (day) suffix, and the title is the person's
                            // name followed by 的出差申请 (business trip application).
                            txvDays.setText(bean.getCommonModel().getModel()
                                    .getEvection_day() + "天");
                            txvTitle.setText(bean.getCommonModel().getModel()
                                    .getPerson_name() + "的出差申请");
                            txvCenter.setText(bean.getCommonModel().getModel()
                                    .getCost());
                            txvDes.setText(bean.getCommonModel().getModel()
                                    .getEvection_remarks());
                            // hua holds the peer persons and tong the colleagues, and both must be
                            // non-null. If both are non-empty the result is "A,B". If only one is
                            // non-empty, that one is shown. If both are empty the result is empty.
                            // For hua "A" and tong "", the outer test is true but hua is not
                            // empty, so hua stays "A".
                            String hua = bean.getCommonModel().getModel()
                                    .getPeerPerson();
                            String tong = bean.getCommonModel().getModel()
                                    .getColleague();
                            if (hua.equals("") || tong.equals("")) {
                                if (hua.equals("")) {
                                    if (!tong.equals("")) {
                                        hua = tong;
                                    } else {
                                        hua = "";
                                    }
                                }
                            } else {
                                hua = hua + "," + tong;
                            }
                            txvName.setText(hua);
                            // create_time is split at the first space and the date part at each
                            // dash. Year, month and day are then shown, each followed by 年, 月 or
                            // 日. This needs a date with at least three dash-separated parts.
                            String date = bean.getCommonModel().getModel()
                                    .getCreate_time().split(" ")[0];
                            txvDate.setText("申请日期 " + date.split("-")[0] + "年"
                                    + date.split("-")[1] + "月"
                                    + date.split("-")[2] + "日");
                            // Concatenating with an empty string makes the argument a String, so
                            // setText(CharSequence) is used whatever type the task number has.
                            txvNo.setText(""
                                    + bean.getCommonModel().getModel()
                                            .getApprovalTask()
                                            .getApprovalTaskNo());
                            // The first flow entry is always listed once more ahead of the flow itself
                            if (bean.getCommonModel().getModel()
                                    .getApprovalTask().getApprovalFlowList() != null) {
                                // Worked cases: a one-entry flow [f0] gives [f0, f0], and a
                                // three-entry flow [f0, f1, f2] gives [f0, f0, f1, f2]. A null
                                // flow list adds nothing.
                                if (bean.getCommonModel().getModel()
                                        .getApprovalTask()
                                        .getApprovalFlowList().size() == 1) {
                                    list.add(bean.getCommonModel().getModel()
                                            .getApprovalTask()
                                            .getApprovalFlowList().get(0));
                                    list.add(bean.getCommonModel().getModel()
                                            .getApprovalTask()
                                            .getApprovalFlowList().get(0));
                                } else {
                                    list.add(bean.getCommonModel().getModel()
                                            .getApprovalTask()
                                            .getApprovalFlowList().get(0));
                                    list.addAll(bean.getCommonModel().getModel()
                                            .getApprovalTask()
                                            .getApprovalFlowList());
                                }
                            }

                            // The itinerary rows go into the list that adapter already holds; that
                            // adapter is attached to listView further down.
                            journeyList.addAll(bean.getCommonModel().getModel()
                                    .getJourneyList());
                            List<AvicCarShenpiDetailBean.SubCsPersonBean> listcs = bean
                                    .getCommonModel().getModel()
                                    .getApprovalTask().getCcPersonList();
                            String strCS = "";

                            // Names are joined with a trailing comma, which substring then
                            // removes: [A, B] builds "A,B," and shows "A,B". The last argument to
                            // the status adapter records whether any cc persons exist.
                            if (listcs != null && listcs.size() > 0) {
                                for (int i = 0; i < listcs.size(); i++) {
                                    strCS = strCS + listcs.get(i).getName()
                                            + ",";
                                }
                                csLine.setVisibility(View.VISIBLE);
                                csLayout.setVisibility(View.VISIBLE);
                                csTxv.setText(strCS.substring(0, strCS.length() - 1));
                                statusAdapter = new AvicCarShenpiStatusAdapter(
                                        AvicCarShenPiDetailActivity.this, list, true);
                            } else {
                                csLine.setVisibility(View.GONE);
                                csLayout.setVisibility(View.GONE);
                                statusAdapter = new AvicCarShenpiStatusAdapter(
                                        AvicCarShenPiDetailActivity.this, list, false);
                            }

                            listView.setAdapter(adapter);

                            spListView.setAdapter(statusAdapter);

                            // Called for both lists only after both setAdapter calls, so each list
                            // already has its filled adapter when it is measured.
                            Tools.setListViewHeightBasedOnChildren(listView);
                            Tools.setListViewHeightBasedOnChildren(spListView);

                        }
                    }

                }
            } else if (requestCode == 153) {
                // Reply to cxApply. On state 1 the server's result text is shown, result code 1 is
                // returned and the screen closes. On any other state the same text is shown and
                // the screen stays open.
                Gson gson = new Gson();
                CommonBean bean = gson.fromJson(result.toString(),
                        CommonBean.class);
                if (bean != null && bean.getCommonModel() != null) {
                    if (bean.getCommonModel().isTokenRefreshState()) {
                        Tools.isExpire(AvicCarShenPiDetailActivity.this);
                    } else {
                        if (bean.getCommonModel().getState() == 1) {
                            Toast.makeText(AvicCarShenPiDetailActivity.this,
                                    bean.getCommonModel().getResultStr(),
                                    Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        } else {
                            Toast.makeText(AvicCarShenPiDetailActivity.this,
                                    bean.getCommonModel().getResultStr(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the task detail under request code 150, showing the loading dialog first; when
     * offline it shows only a long toast and leaves the dialog hidden.
     */
    private void getMyApply() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approval_id",
                    taskId));
            params.add(new BasicNameValuePair("state", state));// 状态：1.我申请的2.待我审批的

            JsonHttpController.loginRequest(AvicCarShenPiDetailActivity.this,
                    AvicCarShenPiDetailActivity.this,
                    "https://etrip.example/wsEvection/getEvection", 150, params);
        } else {

            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_title_back:
            setResult(1);
            finish();
            break;
        // Reject and agree both open AvicCarShenpiAdviseActivity with request code 1 and the task
        // id. flag is 2 from the reject button and 1 from the agree button, and the outcome comes
        // back through onActivityResult.
        case R.id.reject_txv:
            Intent intent = new Intent(this, AvicCarShenpiAdviseActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("taskId", taskId);
            startActivityForResult(intent, 1);
            break;
        case R.id.agree_txv:
            Intent intent1 = new Intent(this, AvicCarShenpiAdviseActivity.class);
            intent1.putExtra("flag", "1");
            intent1.putExtra("taskId", taskId);
            startActivityForResult(intent1, 1);
            break;
        // Asks for confirmation before revoking. Only the positive button calls cxApply; the
        // negative button just dismisses the dialog.
        case R.id.chexiao_txv:
            AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,
                    "1", false);
            builder.setMessage("是否撤销出差申请?");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cxApply();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create(true).show();
            break;
        // Opens AvicCarSelectDepartActivity with flag 2 and the task id under request code 5; its
        // result also arrives in onActivityResult.
        case R.id.zhuanjiao_txv:
            Intent mintent = new Intent(this,
                    AvicCarSelectDepartActivity.class);
            mintent.putExtra("flag", "2");
            mintent.putExtra("approvalTaskId", taskId);
            startActivityForResult(mintent, 5);
            break;
        }
    }

    /**
     * Posts the company id, login name, task id and person id under request code 153; unlike
     * getMyApply, it does not show the loading dialog first.
     */
    private void cxApply() {
        if (Tools.isNetworkConnected(this)) {

            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(AvicCarShenPiDetailActivity.this,
                    AvicCarShenPiDetailActivity.this,
                    "https://etrip.example/wsNewApproval/approvalRepeal", 153, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns result code 1 before finishing, and super.onKeyDown still runs
        // afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. A result of 1 or 10 from either the advise
        // screen (request 1) or the select screen (request 5) returns 1 and closes this screen;
        // any other result leaves it open.
        switch (resultCode) {
        case 1:
            setResult(1);
            finish();
            break;
        case 10:
            setResult(1);
            finish();
            break;
        }
    }

}
