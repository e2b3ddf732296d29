/*
 * Shows one travel reimbursement form and lets the current user act on it within its approval
 * flow. onCreate binds the views, reads company, login and person identifiers from shared
 * preferences and the task id and source tab from the intent, then sends two requests. Both
 * replies return through onResponse, and the integer tag passed with each call tells them apart.
 * The reimbursement reply fills the form, payee, cost centre and consumption records; the approval
 * reply fills the status, flow history and copy list and picks which action buttons to show.
 * Buttons open advice or amount screens for a result, and onActivityResult closes this screen or
 * reloads the approval data depending on the result code.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.bean.AvicCarConsumeSelectStaffBean;
import com.melvivel.bean.AvicCarShenPiTaskDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.WipeSpDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeCwStatusAdapter;
import com.melvivel.ui.adapter.AvicCarConsumeRecordSelectAdapter;
import com.melvivel.ui.adapter.AvicCarConsumeSpStatusAdapter;
import com.melvivel.ui.adapter.AvicCarShenpiStatusNewAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.ConstellationWheelAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.SelectPopupWindow;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 报销单详情
 */
public class AvicCarConsumeWipeDetailLiyangActivity extends AvicCarBaseActivity implements
        View.OnClickListener, HttpHandler.HttpHandlerListener {

    /**
     * Title back area. A click sets result 1 and finishes, the same as the hardware back key in
     * onKeyDown, so the caller sees one result code whichever way the user leaves.
     */
    private RelativeLayout layoutBack;
    private TextView txvHz;
    /**
     * Payee row. A click opens the pay-info screen with name, bankName and bankNo, which only
     * reply 189 fills; a click before that reply passes null extras.
     */
    private RelativeLayout layoutSkMsg;

    private TextView ticketNumTxv;
    private TextView yujiTxv;
    private TextView dateTxv;
    private TextView syysTxv;
    private TextView titleTxv;
    private TextView spNameTxv;
    private TextView spStatusTxv;
    private TextView spTimeTxv;
    private TextView chuchaiPlaceTxv;
    private TextView startTimeTxv;
    private TextView chuChaiReasonTxv;
    /**
     * Business approval history, fed from listFlowBean through adapterNew, which is rebuilt on
     * every approval reply (tag 230).
     */
    private ExpandListView spListView;
    private ExpandListView cwListView;// 财务审批历史的listview
    /**
     * Block with the approve, reject and transfer buttons. Reply 230 shows it only on tab "2"
     * while the task is in progress and the current person is a pending approver.
     */
    private LinearLayout layoutSp;
    /**
     * Row linking to the related trip approval. Reply 189 hides it, together with spLine, when the
     * reimbursement carries no evection object.
     */
    private RelativeLayout layoutSpDetail;
    private View spLine;
    /**
     * Block with the withdraw button. Reply 230 shows it only on tab "1", for the task's own
     * creator, while the task is still in progress.
     */
    private LinearLayout layoutApply;

    private TextView cxTxv;
    private TextView agreeTxv;
    private TextView rejectTxv;
    private TextView zjTxv;
    private TextView jianjieTxv;

    /**
     * Flow steps shown in spListView. Reply 230 stores the first step twice, so position 0 is a
     * copy of position 1, and the item listener skips position 0.
     */
    private List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> listFlowBean;

    private AvicCarShenpiStatusNewAdapter adapterNew;

    private AvicCarSharedPreference share;

    /**
     * Approval task id from the intent extra "taskId". It goes out with each request and is
     * forwarded to every advice or amount screen this activity opens.
     */
    private String taskId;
    private String companyId;
    private String userName;
    /**
     * Attachment count as text, sent to the amount confirmation screen. Reply 189 sets it from the
     * financial record when one exists, and from the total ticket count otherwise.
     */
    private String attachmentNum = "";


    /**
     * approveId is the linked trip approval id and spersonId the processing person of the
     * reimbursement's approval task, both as text from reply 189. The approval-detail row passes
     * them on as "taskId" and "taskPersonId".
     */
    private String approveId, spersonId;
    private String approveNo;
    private String approveState;
    /**
     * Backing list shared with the record adapter. Reply 189 clears and refills it in place, and
     * the row click reads it by position, so it must stay the same instance the adapter holds.
     */
    private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> recordListBean;
    private AvicCarConsumeRecordSelectAdapter adapter;
    private ListView consumeListView;

    /**
     * Payee name, bank name and card number from reply 189. They fill the payee rows and are
     * forwarded when the payee row is clicked.
     */
    private String name, bankName, bankNo;// 收款人姓名// 银行名称// 银行账号

    private static String personName;
    private String personId;
    private TextView browwerNameTxv;// 待领款
    private TextView statusTxv;
    private TextView spNumTxv;// 审批单号
    private TextView totalMoneyTxv;
    private TextView expenseMoneyTxv;
    private TextView bxMoneyTxv;
    private TextView hzMoneyTxv;

    private TextView csTextView;// 抄送人的名字
    private LinearLayout csLayout;// 抄送布局

    /**
     * Person ids, as text, whose "agree" click opens the amount confirmation screen instead of the
     * plain advice screen. Reply 188 appends ids; reply 230 clears and replaces them when the
     * current step's business type is 2. Duplicates only matter to contains, which they don't
     * change.
     */
    private List<String> cwList;// 财务审批人
    /**
     * Source tab from the intent extra "tabSelect". "1" allows the withdraw block, "2" allows the
     * approval block, and "3" adds state=3 to the reimbursement request. equals is called on it,
     * so the extra has to be present.
     */
    private String tabSelect;// 从哪个页面过来的
    private View csLine;
    /**
     * Preference "can_transmit". Only "1" shows the transfer button when the screen opens; reply
     * 230 may hide it again afterwards.
     */
    private String canTrans;// 1-可转交

    private TextView wipeNameTxv;// 报销人名字
    private TextView wipeDepartTxv;// 报销人的部门
    private TextView wipeJingBanTxv;// 经办人姓名
    private TextView wipeGetMoneyTxv;// 收款人
    private TextView bxMoney;// 实际报销金额
    private TextView wipeDesTxv;
    private TextView chuchaiDayTxv;// 出差天数
    private TextView centerNameTxv;
    private TextView endTimeTxv;// 结束时间

    // adapter
    private AvicCarConsumeSpStatusAdapter statusAdapter;
    private AvicCarConsumeCwStatusAdapter cwAdapter;
    private LinearLayout layouPcDepart;// 派出部门
    private View pcLine;
    private TextView pxDepartTxv;

    private TextView buzhuTxv;// 差旅补助金额
    private TextView shemiTxv;
    private RelativeLayout layoutSecret;// 是否保密
    private View lineSecret;// 保密线
    private RelativeLayout syysLayout;// 剩余预算
    private View syysLine;
    private RelativeLayout yjysLayout;// 预计预算
    private View yjysLine;
    private TextView centerTxv;// 位置变化的文字 成本中心/费用预算
    private TextView feiyongTxv;
    private TextView skName, skBankName, skBankNo;

    private RelativeLayout layoutHz;
    private View hzLine;
    /**
     * Reimbursement exception state from reply 189. Value 1 makes "agree" show a toast instead of
     * opening any screen. It stays 0 until that reply arrives.
     */
    private int exceptionState;
    /**
     * Completion state of the approval task. Both replies write it, and reply 230 reads it right
     * after setting it, so the button blocks follow the state from that reply.
     */
    private int taskStatus;
    private SelectPopupWindow pop;
    private ArrayList<String> listWheel;
    private ConstellationWheelAdapter adapterWheel;
    /**
     * Reads the wheel entry at the popup's current position and closes the popup. pop and
     * listWheel have to be assigned before this listener can fire.
     */
    private View.OnClickListener resultClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentItem = pop.getWheelView().getCurrentItem();
            String status = listWheel.get(currentItem);

            pop.dismiss();
        }
    };
    /**
     * Business approval flow from reply 189, rebuilt with its first entry doubled, in the same way
     * listFlowBean is built from reply 230.
     */
    private List<WipeSpDetailBean.ApprovalFlowListBean> list;
    private String voucherTitle = "";
    private String accountingAnnual = "";
    private List<WipeSpDetailBean.ApprovalFlowListBean> listCw;
    /**
     * Displayed reimbursement amount, "¥" followed by the real price from reply 189.
     */
    private String wipeMoneyStr;
    /**
     * Cost mode as text. "0" shows the flat cost-centre layout; anything else shows the budget
     * layout with the secrecy flag and the joined cost-centre path.
     */
    private String costListOrTree;
    /**
     * Amount handed to the confirmation screen. Reply 189 takes the financial real price when a
     * financial approver id is present, and the form's real price otherwise.
     */
    private double financialRealprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before any request starts, because the reply handlers write straight
        // into these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_wipe_detail_liyang);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        yujiTxv = (TextView) findViewById(R.id.yuji_yusuan_txv);// 预计预算
        dateTxv = (TextView) findViewById(R.id.shenpi_date);
        titleTxv = (TextView) findViewById(R.id.shenpi_title);
        shemiTxv = (TextView) findViewById(R.id.shemi_txv);// 是否保密
        pxDepartTxv = (TextView) findViewById(R.id.chuchai_depart_txv);
        feiyongTxv = (TextView) findViewById(R.id.feiyong_yusuan_edt);
        spNumTxv = (TextView) findViewById(R.id.shenpi_number);
        statusTxv = (TextView) findViewById(R.id.shenpi_status);
        hzMoneyTxv = (TextView) findViewById(R.id.shenpi_money);
        wipeDesTxv = (TextView) findViewById(R.id.wipe_des_txv);
        csLine = findViewById(R.id.cs_line);
        csLayout = (LinearLayout) findViewById(R.id.cs_layout);
        wipeNameTxv = (TextView) findViewById(R.id.wipe_name_txv);
        wipeDepartTxv = (TextView) findViewById(R.id.wipe_depart_txv);
        wipeJingBanTxv = (TextView) findViewById(R.id.jingban_name_txv);
        wipeGetMoneyTxv = (TextView) findViewById(R.id.get_money_txv);
        bxMoney = (TextView) findViewById(R.id.wipe_money_txv);
        // Created before the requests so reply 230 and the history item listener always find a
        // list to clear or read.
        listFlowBean = new ArrayList<AvicCarShenPiTaskDetailBean.ApprovalFlowBean>();
        buzhuTxv = (TextView) findViewById(R.id.chailv_buzhu_txv);
        jianjieTxv = (TextView) findViewById(R.id.jianjie_money_txv);
        ticketNumTxv = (TextView) findViewById(R.id.ticket_num_txv);// 发票张数
        syysTxv = (TextView) findViewById(R.id.shengyu_yusuan_txv);
        spNameTxv = (TextView) findViewById(R.id.sp_name_tip);
        spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);
        spTimeTxv = (TextView) findViewById(R.id.sp_time_txv);
        chuchaiPlaceTxv = (TextView) findViewById(R.id.chuchai_palce_txv);
        startTimeTxv = (TextView) findViewById(R.id.start_time_edt);
        chuChaiReasonTxv = (TextView) findViewById(R.id.chuchai_reason_txv);
        // Empty until reply 188 or 230 fills it, so "agree" takes the plain advice path if clicked
        // before either arrives.
        cwList = new ArrayList<String>();
        // The loading dialog has to exist before getListData and getSpMsg, which both show it;
        // onResponse dismisses it on every reply.
        dialog=new AvicCarLoadingDialog(this);
        endTimeTxv = (TextView) findViewById(R.id.end_time_edt);
        chuchaiDayTxv = (TextView) findViewById(R.id.day_count_edt);
        centerNameTxv = (TextView) findViewById(R.id.center_name_txv);
        browwerNameTxv = (TextView) findViewById(R.id.brorrow_money_edt);
        consumeListView = (ListView) findViewById(R.id.listview);
        totalMoneyTxv = (TextView) findViewById(R.id.total_money_txv);
        expenseMoneyTxv = (TextView) findViewById(R.id.company_money_txv);
        spListView = (ExpandListView) findViewById(R.id.sp_listview);
        cwListView = (ExpandListView) findViewById(R.id.cw_listview);
        layoutSp = (LinearLayout) findViewById(R.id.my_sp_layout);
        layoutSpDetail = (RelativeLayout) findViewById(R.id.layout_sp_msg);
        layoutSpDetail.setOnClickListener(this);
        spLine = findViewById(R.id.line_view);
        layoutApply = (LinearLayout) findViewById(R.id.my_apply_layout);
        csTextView = (TextView) findViewById(R.id.cs_txv);

        cxTxv = (TextView) findViewById(R.id.chexiao_txv);
        cxTxv.setOnClickListener(this);
        agreeTxv = (TextView) findViewById(R.id.agree_txv);
        agreeTxv.setOnClickListener(this);
        rejectTxv = (TextView) findViewById(R.id.reject_txv);
        rejectTxv.setOnClickListener(this);
        zjTxv = (TextView) findViewById(R.id.zhuanjiao_txv);
        skName = (TextView) findViewById(R.id.sk_name_txv);
        skBankName = (TextView) findViewById(R.id.sk_bank_txv);
        skBankNo = (TextView) findViewById(R.id.sk_bank_no_txv);
        txvHz = (TextView) findViewById(R.id.hezhun_money_txv);
        layoutHz = (RelativeLayout) findViewById(R.id.layout_hz_money);
        hzLine = findViewById(R.id.hz_line);
        zjTxv.setOnClickListener(this);
        // Company id, login name and person id become request parameters. personId is also
        // compared with server ids to decide which buttons the user may use.
        share = AvicCarSharedPreference.getInstance(this);
        canTrans = share.getString("can_transmit");
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");

        layouPcDepart = (LinearLayout) findViewById(R.id.pc_depart_layout);// 派出部门
        // Starting visibility of the transfer button. Reply 230 can only hide it, never show it
        // again.
        if (canTrans.equals("1")) {
            zjTxv.setVisibility(View.VISIBLE);
        } else {
            zjTxv.setVisibility(View.GONE);
        }
        pcLine = findViewById(R.id.pc_depart_line);
        layoutSecret = (RelativeLayout) findViewById(R.id.layout_secret);// 是否保密
        lineSecret = findViewById(R.id.secret_line);
        syysLayout = (RelativeLayout) findViewById(R.id.syys_layout);
        syysLine = findViewById(R.id.syys_line);
        yjysLayout = (RelativeLayout) findViewById(R.id.yuji_layout);
        yjysLine = findViewById(R.id.yuji_line);

        centerTxv = (TextView) findViewById(R.id.center_txv);// 成本中心文本
        // taskId and tabSelect come from the launching intent; both are read by the requests
        // started at the end of onCreate.
        taskId = getIntent().getStringExtra("taskId");
        tabSelect = getIntent().getStringExtra("tabSelect");
        recordListBean = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
        // The adapter holds recordListBean itself, so reply 189 changes that list in place and
        // then calls notifyDataSetChanged.
        adapter = new AvicCarConsumeRecordSelectAdapter(recordListBean,
                AvicCarConsumeWipeDetailLiyangActivity.this, "1");
        consumeListView.setAdapter(adapter);
        // Opens the screen for a tapped consumption record, chosen by the record's pay type and
        // then its type.
        consumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // payType 1 is checked first, so a record with payType 1 always opens the
                // add-record screen, even when its type is 1 or 2.
                if (recordListBean.get(arg2).getPayType() == 1) {// 主动额外
                    Intent intent = new Intent(
                            AvicCarConsumeWipeDetailLiyangActivity.this,
                            AvicCarConsumeAddRecordActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("showFlag", "0");
                    intent.putExtra("recordId", recordListBean.get(arg2)
                            .getId() + "");
                    // Request code 0. onActivityResult switches only on the result code, so these
                    // screens can close this one by returning 1, 4 or 10.
                    startActivityForResult(intent, 0);
                } else if (recordListBean.get(arg2).getType() == 1) {
                    Intent intent = new Intent(
                            AvicCarConsumeWipeDetailLiyangActivity.this,
                            AvicCarTravelDetailActivity.class);
                    intent.putExtra("journeyId", recordListBean.get(arg2)
                            .getJourneyId() + "");
                    intent.putExtra("flag", "3");// 消费记录来的
                    startActivityForResult(intent, 0);
                } else if (recordListBean.get(arg2).getType() == 2) {
                    Intent intent = new Intent(
                            AvicCarConsumeWipeDetailLiyangActivity.this,
                            AvicCarTrainTravelDetailActivity.class);
                    intent.putExtra("journeyId", recordListBean.get(arg2)
                            .getJourneyId() + "");
                    intent.putExtra("flag", "2");// 消费记录来的
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(
                            AvicCarConsumeWipeDetailLiyangActivity.this,
                            AvicCarConsumeAddRecordActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("showFlag", "0");
                    intent.putExtra("recordId", recordListBean.get(arg2)
                            .getId() + "");
                    startActivityForResult(intent, 0);
                }
            }
        });
        // Opens the person list for a history step that has several approvers, copying each into
        // an ApprovalPersonBean with state 1.
        spListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                int type = listFlowBean.get(arg2).getApprovalType();
                List<AvicCarShenPiTaskDetailBean.CsPersonBean> personList = listFlowBean
                        .get(arg2).getApproveApprovalPersonList();
                // Steps with zero or one approver ignore the tap.
                if (personList != null && personList.size() > 1) {
                    ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> list = new ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>();
                    for (int i = 0; i < personList.size(); i++) {
                        // ApprovalPersonBean is an inner class, so each copy is created through a
                        // new outer AvicCarApprovalFlowBean instance.
                        AvicCarApprovalFlowBean.ApprovalPersonBean bean = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
                        bean.setId(personList.get(i).getPersonId());
                        bean.setName(personList.get(i).getPersonName());
                        bean.setOperateState(personList.get(i)
                                .getOperateState());
                        bean.setOperateTime(personList.get(i)
                                .getOperateTime());
                        bean.setApprovalAdvise(personList.get(i)
                                .getApprovalAdvise());
                        bean.setState(1);
                        list.add(bean);
                    }
                    // Position 0 is the duplicated first step, so only positions from 1 up react.
                    // With steps [A, B] stored as [A, A, B], taps on 1 and 2 open A and B.
                    if (arg2 > 0) {
                        // Steps with is_pass 4 never open the list. Steps with approval type 1
                        // open it only when is_pass is 1; other types open it for any remaining
                        // is_pass value.
                        if (listFlowBean.get(arg2).getIs_pass() == 4) {
                            return;
                        } else {
                            if (type == 1) {
                                if (listFlowBean.get(arg2).getIs_pass() != 1) {
                                    return;
                                }
                            }
                            Intent intent = new Intent(
                                    AvicCarConsumeWipeDetailLiyangActivity.this,
                                    AvicCarShenPiPersonActivity.class);
                            intent.putExtra("listPerson", list);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Both lists must exist before reply 189, which clears list before refilling it.
        list = new ArrayList<WipeSpDetailBean.ApprovalFlowListBean>();
        listCw = new ArrayList<WipeSpDetailBean.ApprovalFlowListBean>();
        layoutSkMsg = (RelativeLayout) findViewById(R.id.get_money_layout);
        layoutSkMsg.setOnClickListener(this);

        // Two requests go out together and their replies can arrive in either order. Both write
        // spNumTxv, titleTxv and taskStatus, so the later reply's values stay on screen.
        getListData();
        getSpMsg();

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: same result code as the title back button, and returning true keeps the
		// default back handling from running as well.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				setResult(1);
				finish();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * Requests the approval task detail (company, login name, task id and person id). The reply
     * comes back to onResponse with tag 230. Offline, a long toast is shown and no dialog is
     * opened.
     */
    private void getSpMsg() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("categoryId", companyId));
            pairList.add(new BasicNameValuePair("obtUserName", userName));
            pairList.add(new BasicNameValuePair("approvalTaskId", taskId));
            pairList.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.api.example/wsNewApproval/getApprovalDetailView", 230, pairList);
        } else {
            Toast.makeText(this,
                    "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Requests the financial approver list with company and login name only, replying with tag
     * 188. It shows no loading dialog, and offline it shows a short centred toast.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("categoryId", companyId));
            pairList.add(new BasicNameValuePair("obtUserName", userName));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.api.example/wsReimburseEvection/financiaList", 188, pairList);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Requests the reimbursement detail, replying with tag 189. Offline it neither shows the
     * dialog nor a toast, so the form simply stays empty.
     */
    private void getListData() {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("categoryId", companyId));
            pairList.add(new BasicNameValuePair("obtUserName", userName));
            pairList.add(new BasicNameValuePair("approvalTaskId", taskId));
            // Coming from tab "3" adds state=3 to the request; other tabs send only company, user
            // and task id.
            if (tabSelect.equals("3")) {
                pairList.add(new BasicNameValuePair("state", "3"));

            }
            JsonHttpController.loginRequest(this, this,
                    "https://travel.api.example/wsReimburseEvection/view", 189, pairList);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                setResult(1);
                AvicCarConsumeWipeDetailLiyangActivity.this.finish();
                break;
            case 4:
                setResult(1);
                AvicCarConsumeWipeDetailLiyangActivity.this.finish();
                break;
            case 10:
                setResult(1);
                AvicCarConsumeWipeDetailLiyangActivity.this.finish();
                break;
            case 12:
                getSpMsg();
                break;

            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                setResult(1);
                AvicCarConsumeWipeDetailLiyangActivity.this.finish();
                break;
            case R.id.zhuanjiao_txv: {
                Intent intent = new Intent(this, AvicCarShenpiAdviseActivity.class);
                intent.putExtra("flag", "5");
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.chexiao_txv:
                Intent intent2 = new Intent(this, AvicCarShenpiAdviseActivity.class);
                intent2.putExtra("flag", "3");
                intent2.putExtra("taskId", taskId);
                startActivityForResult(intent2, 1);
                break;
            case R.id.agree_txv:
                // A form with a changed consumption record (exceptionState 1) cannot be agreed;
                // only a toast appears.
                if (exceptionState == 1) {
                    Toast.makeText(this, "含已经发生变化的消费记录，无法通过审批", Toast.LENGTH_LONG).show();
                } else {
                    // Membership in cwList decides the path: others get the plain advice screen,
                    // listed approvers get the amount screen with the amount, voucher title,
                    // accounting year and attachment count from reply 189.
                    if (!cwList.contains(personId)) {
                        Intent intent = new Intent(AvicCarConsumeWipeDetailLiyangActivity.this, AvicCarShenpiAdviseActivity.class);
                        intent.putExtra("flag", "1");
                        intent.putExtra("taskId", taskId);
                        startActivityForResult(intent, 1);
                    } else {
                        // 财务审批人需核准金额
                        Intent intent = new Intent(this, AvicCarConsumeMoneyHzActivity.class);
                        intent.putExtra("taskId", taskId);
                        // Concatenating the double produces text such as "1200.0" for an amount of
                        // 1200.
                        intent.putExtra("wipeMoneyStr", financialRealprice + "");
                        intent.putExtra("voucherTitle", voucherTitle + "");
                        intent.putExtra("accountingAnnual", accountingAnnual + "");
                        intent.putExtra("attachmentNum", attachmentNum + "");
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.reject_txv:
                Intent intent3 = new Intent(this, AvicCarShenpiAdviseActivity.class);
                intent3.putExtra("flag", "2");
                intent3.putExtra("taskId", taskId);
                startActivityForResult(intent3, 1);
                break;
            // Opens the linked trip approval read-only, using ids stored by reply 189 and forcing
            // tab "3".
            case R.id.layout_sp_msg:
                Intent intentSp = new Intent(this, AvicCarShenPiDetailLiyangActivity.class);
                intentSp.putExtra("taskId", approveId);
                intentSp.putExtra("taskRuleId", approveNo + "");
                intentSp.putExtra("tabSelect", "3");
                intentSp.putExtra("taskPersonId", spersonId);
                intentSp.putExtra("status", approveState + "");
                startActivity(intentSp);
                break;
            case R.id.get_money_layout:
                Intent intent4 = new Intent(this, AvicCarConsumePayMsgActivity.class);
                intent4.putExtra("flag", "2");
                intent4.putExtra("name", name);
                intent4.putExtra("bankName", bankName);
                intent4.putExtra("bankNo", bankNo);
                startActivity(intent4);
                break;
            default:
                break;
        }

    }

    /**
     * Sends the withdraw request for this task with the current person id; the reply arrives with
     * tag 153.
     */
    private void cxApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("categoryId", companyId));
            pairList.add(new BasicNameValuePair("obtUserName", userName));
            pairList.add(new BasicNameValuePair("approvalTaskId", taskId));
            pairList.add(new BasicNameValuePair("personId", personId));
            JsonHttpController.loginRequest(this, this,
                    "https://travel.api.example/wsNewApproval/approvalRepeal", 153, pairList);
        } else {
            Toast.makeText(this,
                    "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onResponse(int tag, int flag, String error, JSONObject json) {
        dialog.dismiss();
        // Any reply containing a "msg" key is treated as a server failure: a generic toast is
        // shown and tag-specific handling is skipped.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (tag) {
            case 189:// 审批详情
                // Reimbursement detail. Nothing is shown unless the refresh flag is false and
                // state is 1; a refresh flag goes to Tools.isExpire instead.
                WipeSpDetailBean bean = new Gson().fromJson(json.toString(),
                        WipeSpDetailBean.class);
                if (bean != null) {
                    int state = bean.getCommonModel().getState();
                    if (!bean.getCommonModel().isTokenRefreshState()) {
                        if (state == 1) {
                            WipeSpDetailBean.ReimburseBean wipeBean = bean.getCommonModel().getModel().getReimburse();
                            WipeSpDetailBean.ExpenseBean expenseBean = bean.getCommonModel().getModel().getExpense();
                            WipeSpDetailBean.CreatorBean creatorBean = bean.getCommonModel().getModel().getCreator();
                            WipeSpDetailBean.CostBean costBean = bean.getCommonModel().getModel().getCostControlCenter();
                            // Everything from here to the record list depends on the reimbursement
                            // object. The applicant and creator below are filled even when it is
                            // absent.
                            if (wipeBean != null) {// 差旅费用
                                wipeDesTxv.setText(wipeBean.getExpenseRemarker());
                                browwerNameTxv.setText("¥" + wipeBean.getBorrowMoney());
                                // The borrowed amount is written into both the borrow row and the
                                // jianjie row; the allowance check further down may overwrite the
                                // jianjie row with "¥0".
                                jianjieTxv.setText("¥" + wipeBean.getBorrowMoney());
                                chuchaiDayTxv.setText(wipeBean.getEvectionDay() + "天");
                                endTimeTxv.setText(wipeBean.getEndDate());
                                exceptionState = wipeBean.getReimburseExceptionState();
                                // Remaining and expected budget are filled only when the reply
                                // includes a cost control centre.
                                if (costBean != null) {
                                    syysTxv.setText("¥" + costBean.getResidueMoney());
                                    yujiTxv.setText("¥" + costBean.getPreresidueMoney());
                                }
                                pxDepartTxv.setText(wipeBean.getEvectionDeptName());
                                chuchaiPlaceTxv.setText(wipeBean.getEvectionSite());
                                startTimeTxv.setText(wipeBean.getStartDate());
                                chuChaiReasonTxv.setText(wipeBean.getEvectionReason());
                                // Appending "" turns the value into text so it can be compared
                                // with "0".
                                costListOrTree = wipeBean.getCostListOrTree() + "";
                                // Flat cost-list mode: the cost text goes straight into the budget
                                // row, and secrecy, remaining and expected budget rows are hidden,
                                // with the label set to "成本中心".
                                if (costListOrTree.equals("0")) {// 成本列表
                                    feiyongTxv.setText(wipeBean.getCost());
                                    layoutSecret.setVisibility(View.GONE);
                                    lineSecret.setVisibility(View.GONE);
                                    syysLayout.setVisibility(View.GONE);
                                    syysLine.setVisibility(View.GONE);
                                    centerTxv.setText("成本中心");
                                    yjysLayout.setVisibility(View.GONE);
                                    yjysLine.setVisibility(View.GONE);
                                } else {
                                    layoutSecret.setVisibility(View.GONE);
                                    lineSecret.setVisibility(View.GONE);
                                    syysLayout.setVisibility(View.VISIBLE);
                                    syysLine.setVisibility(View.VISIBLE);
                                    layouPcDepart.setVisibility(View.VISIBLE);
                                    pcLine.setVisibility(View.VISIBLE);
                                    yjysLayout.setVisibility(View.VISIBLE);
                                    yjysLine.setVisibility(View.VISIBLE);
                                    centerTxv.setText("费用预算");
                                    if (wipeBean.getIsSecrecy() == 0) {
                                        shemiTxv.setText("否");
                                    } else {
                                        shemiTxv.setText("是");
                                    }
                                    // 成本中心
                                    String centerName = wipeBean.getCostConrolCenterName();
                                    String centerName1 = wipeBean.getCostConrolCenterName1();
                                    String centerName2 = wipeBean.getCostConrolCenterName2();
                                    String centerName3 = wipeBean.getCostConrolCenterName3();
                                    String centerName4 = wipeBean.getCostConrolCenterName4();
                                    String centerName5 = wipeBean.getCostConrolCenterName5();
                                    // Joins cost-centre levels 1 to 5, skipping null or empty
                                    // ones, with "/" before each level after the first. Levels
                                    // "A", "B", "", "D", null give "A/B/D".
                                    String str = "";
                                    if (centerName1 != null && !centerName1.equals("")) {
                                        str = str + centerName1;
                                    }
                                    if (centerName2 != null && !centerName2.equals("")) {
                                        str = str + "/" + centerName2;
                                    }
                                    if (centerName3 != null && !centerName3.equals("")) {
                                        str = str + "/" + centerName3;
                                    }
                                    if (centerName4 != null && !centerName4.equals("")) {
                                        str = str + "/" + centerName4;
                                    }
                                    if (centerName5 != null && !centerName5.equals("")) {
                                        str = str + "/" + centerName5;
                                    }
                                    feiyongTxv.setText(str);
                                }
                                // Trip approval summary: reason, initiator line and creation date.
                                // Without an evection object, the row and its divider are hidden.
                                if (wipeBean.getEvection() != null) {
                                    chuChaiReasonTxv.setText(wipeBean.getEvection().getEvection_reason());
                                    if (wipeBean.getEvection().getPerson_name() != null) {
                                        spNameTxv.setText(wipeBean.getEvection().getPerson_name() + "发起的出差审批");
                                    }
                                    String createTime = wipeBean.getEvection().getCreate_time();
                                    if (createTime != null && !createTime.equals("")) {
                                        // Keeps the text before the first space, so a date-time
                                        // value shows only its date part.
                                        spTimeTxv.setText(wipeBean.getEvection().getCreate_time().split(" ")[0]);
                                    }
                                    // Maps the trip approval state to a label and a fixed colour:
                                    // 0, 1, 2 and 3 each have their own label, and every other
                                    // value shows "未审批".
                                    int evectionState = wipeBean.getEvection().getApprovalState();
                                    if (evectionState == 0) {// 审批中
                                        spStatusTxv.setText("审批中");
                                        spStatusTxv.setTextColor(Color.parseColor("#FF9900"));
                                    } else if (evectionState == 1) {// 已通过
                                        spStatusTxv.setText("已通过");
                                        spStatusTxv.setTextColor(Color.parseColor("#00A91C"));
                                    } else if (evectionState == 2) {// 已撤销
                                        spStatusTxv.setText("已撤销");
                                        spStatusTxv.setTextColor(Color.parseColor("#999999"));
                                    } else if (evectionState == 3) {// 审批拒绝
                                        spStatusTxv.setText("审批拒绝");
                                        spStatusTxv.setTextColor(Color.parseColor("#FF0000"));
                                    } else {// 未审批
                                        spStatusTxv.setText("未审批");
                                        spStatusTxv.setTextColor(Color.parseColor("#666666"));
                                    }
                                } else {
                                    layoutSpDetail.setVisibility(View.GONE);
                                    spLine.setVisibility(View.GONE);
                                }

                                // Payee data is kept in fields as well, so the payee row click can
                                // forward it. The combined row shows the name, two spaces, then
                                // the card number.
                                if (wipeBean.getPayee() != null) {
                                    name = wipeBean.getPayee().getName();
                                    bankName = wipeBean.getPayee().getBankName();
                                    bankNo = wipeBean.getPayee().getBankCard();
                                    skName.setText(name);
                                    skBankName.setText(bankName);
                                    skBankNo.setText(bankNo);
                                    wipeGetMoneyTxv.setText(name + "  " + bankNo);
                                }

                                // 审批结果
                                if (wipeBean.getReimburseFinancial().getFinancialRealpricePersonId() != null) {
                                    layoutHz.setVisibility(View.VISIBLE);
                                    hzLine.setVisibility(View.VISIBLE);
                                    financialRealprice = wipeBean.getReimburseFinancial().getFinancialRealprice();
                                    voucherTitle = wipeBean.getReimburseFinancial().getVoucherTitle();
                                    accountingAnnual = wipeBean.getReimburseFinancial().getAccountingAnnual();
                                    attachmentNum = wipeBean.getReimburseFinancial().getAttachmentNum() + "";
                                    txvHz.setText("¥" + wipeBean.getReimburseFinancial().getFinancialRealprice());
                                    hzMoneyTxv.setText("¥" + wipeBean.getReimburseFinancial().getFinancialRealprice());
                                } else {
                                    hzMoneyTxv.setText("¥" + wipeBean.getRealPrice());
                                    txvHz.setText("¥" + wipeBean.getRealPrice());
                                    financialRealprice = wipeBean.getRealPrice();
                                    layoutHz.setVisibility(View.GONE);
                                    hzLine.setVisibility(View.GONE);
                                    attachmentNum = wipeBean.getTotalTicketNum() + "";
                                }
                                // 票据张数
                                ticketNumTxv.setText(wipeBean.getTotalTicketNum() + "张");
                                List<WipeSpDetailBean.ConsumeListBean> consumeListBeans = wipeBean.getConsumeList();
                                String timeAll = wipeBean.getCreateTime();
                                // The submission date keeps only the part before the first space
                                // of the create time.
                                dateTxv.setText(timeAll.split(" ")[0]);
                                // Splits consumption totals by payType. Records of 100 (payType
                                // 1), 50 (payType 0) and 30 (payType 2) give total 100.0 and
                                // companyMoney 80.0, shown as "¥100.0" and "¥80.0".
                                double total = 0;
                                double companyMoney = 0;
                                // Cleared before refilling so that a repeated reply replaces the
                                // rows instead of appending to them.
                                recordListBean.clear();
                                if (consumeListBeans != null && consumeListBeans.size() > 0) {
                                    for (int i = 0; i < consumeListBeans.size(); i++) {
                                        // Each server entry is copied into the adapter's record
                                        // type so the row click can route on payType, type,
                                        // journey id and record id.
                                        AvicCarConsumeRecordListBean.ConsumeRecordListBean cbean = new AvicCarConsumeRecordListBean().new ConsumeRecordListBean();
                                        cbean.setId(consumeListBeans.get(i).getConsumeId());
                                        cbean.setTypeName(consumeListBeans.get(i).getTypeName());
                                        cbean.setType(consumeListBeans.get(i).getType());
                                        cbean.setPayType(consumeListBeans.get(i).getPayType());
                                        cbean.setJourneyId(consumeListBeans.get(i).getJourneyId());
                                        cbean.setExpenseName(consumeListBeans.get(i).getExpenseName());
                                        cbean.setExpenseId(consumeListBeans.get(i).getExpenseId());
                                        cbean.setDesc(consumeListBeans.get(i).getDesc());
                                        cbean.setConsumePrice(consumeListBeans.get(i).getConsumePrice());
                                        cbean.setConsumeDate(consumeListBeans.get(i).getConsumeDate());
                                        cbean.setJourneyChangeState(consumeListBeans.get(i).getJourneyChangeState());
                                        recordListBean.add(cbean);
                                        if (consumeListBeans.get(i).getPayType() == 1) {// 主动额外
                                            total = total + consumeListBeans.get(i).getConsumePrice();
                                        } else {
                                            companyMoney = companyMoney + consumeListBeans.get(i).getConsumePrice();
                                        }
                                    }
                                }
                                // The displayed reimbursement amount is the real price, not the
                                // confirmed financial amount shown in the rows above.
                                wipeMoneyStr = "¥" + wipeBean.getRealPrice();
                                bxMoney.setText(wipeMoneyStr);
                                totalMoneyTxv.setText("¥" + total);
                                expenseMoneyTxv.setText("¥" + companyMoney);
                                // 审批详情
                                if (wipeBean.getEvection() != null) {
                                    // Ids for the linked trip approval row, kept as text for the
                                    // click that opens it.
                                    approveId = wipeBean.getEvection().getApproval_id() + "";
                                    approveState = wipeBean.getEvection().getApprovalState() + "";
                                }
                                List<WipeSpDetailBean.ApprovalFlowListBean> flowList = null;// 业务审批历史
                                // Task number, title, processing person and completion state come
                                // from the embedded approval task. Its business flow is kept in
                                // flowList for the list below.
                                if (wipeBean.getApprovalTask() != null) {
                                    spNumTxv.setText(wipeBean.getApprovalTask().getApprovalTaskNo() + "");// 单号
                                    spersonId = wipeBean.getApprovalTask().getProcessingPersonId() + "";
                                    approveNo = wipeBean.getApprovalTask().getApprovalTaskNo() + "";// 单号
                                    titleTxv.setText(wipeBean.getApprovalTask().getApprovalTaskInfo());
                                    taskStatus = wipeBean.getApprovalTask().getCompleteState();
                                    // 业务部门审批人
                                    spersonId = wipeBean.getApprovalTask().getProcessingPersonId() + "";
                                    // 抄送人
                                    wipeBean.getApprovalTask().getCcPersonList();
                                    // 业务审批
                                    flowList = wipeBean.getApprovalTask().getBusinessApprovalFlowList();
                                    // 财务审批
                                    wipeBean.getApprovalTask().getFinancialApprovalFlowList();
                                }
                                // With an allowance total, it goes into the allowance row; without
                                // one, the jianjie row is reset to "¥0" and the allowance row
                                // keeps its layout text.
                                if (wipeBean.getAllowanceTotalPrice() != null) {
                                    buzhuTxv.setText("¥" + wipeBean.getAllowanceTotalPrice());
                                } else {
                                    jianjieTxv.setText("¥0");
                                }

                                // Rebuilds the business flow with the first step doubled. One step
                                // [A] gives [A, A]; steps [A, B, C] give [A, A, B, C].
                                list.clear();
                                if (flowList != null) {
                                    if (flowList.size() == 1) {
                                        list.add(flowList.get(0));
                                        list.add(flowList.get(0));
                                    } else {
                                        list.add(flowList.get(0));
                                        list.addAll(flowList);
                                    }
                                }
                                // The record list has already been replaced in place, so the
                                // adapter only needs notifying; the height helper runs afterwards
                                // so it sees the new rows.
                                adapter.notifyDataSetChanged();
                                Tools.setListViewHeightBasedOnChildren(consumeListView);
                            }
                            // Applicant name and department come from the expense object,
                            // independent of the reimbursement object.
                            if (expenseBean != null) {
                                wipeNameTxv.setText(expenseBean.getName());
                                wipeDepartTxv.setText(expenseBean.getDeptName());
                            }
                            if (creatorBean != null) {
                                wipeJingBanTxv.setText(creatorBean.getName());
                            }
                        }
                    } else {
                        Tools.isExpire(this);
                    }

                }
                break;
            case 230:
                // Approval task detail. A refresh flag goes to Tools.isExpire, any state other
                // than 1 shows the server's result text, and only state 1 updates the screen.
                AvicCarShenPiTaskDetailBean shenpiBean = new Gson().fromJson(json.toString(), AvicCarShenPiTaskDetailBean.class);
                if (shenpiBean != null) {
                    if (!shenpiBean.isTokenRefreshState()) {
                        if (shenpiBean.getState() == 1) {
                            // 获取model数据
                            AvicCarShenPiTaskDetailBean.SubTaskBean subTaskBean = shenpiBean.getModel();
                            if (subTaskBean != null) {
                                spNumTxv.setText(subTaskBean.getApprovalTaskNo());
                                titleTxv.setText(subTaskBean.getApprovalTaskInfo());
                                List<AvicCarShenPiTaskDetailBean.CsPersonBean> csList = subTaskBean.getCcPersonList();
                                List<AvicCarShenPiTaskDetailBean.ApprovalFlowBean> flowList = subTaskBean.getNewApprovalFlowList();
                                // 业务审批状态
                                String cid = shenpiBean.getModel().getCategoryId() + "";
                                // The transfer button is hidden when the processing step has
                                // approval type 2, or when the task belongs to another company;
                                // neither branch ever shows it.
                                if (subTaskBean.getProcessingFlowModel() != null) {
                                    if (subTaskBean.getProcessingFlowModel().getApprovalType() == 2) {
                                        zjTxv.setVisibility(View.GONE);
                                    } else {
                                        if (!cid.equals(companyId)) {// 处理人不属于本公司时不显示转交按钮
                                            zjTxv.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Replaced only when the reply has flow steps; the first step is
                                // stored twice, matching the position-0 skip in the history
                                // listener. An empty reply leaves the previous steps.
                                if (flowList != null && flowList.size() > 0) {
                                    listFlowBean.clear();
                                    listFlowBean.add(flowList.get(0));
                                    listFlowBean.addAll(flowList);
                                }
                                // Stored in taskStatus before the button rules read it. Labels and
                                // colours for 0 to 3 match the trip status mapping, and other
                                // values show "未审批".
                                int status = subTaskBean.getCompleteState();
                                taskStatus = status;
                                if (status == 0) {// 审批中
                                    statusTxv.setText("审批中");
                                    statusTxv.setTextColor(Color
                                            .parseColor("#FF9900"));
                                } else if (status == 1) {// 已通过
                                    statusTxv.setText("已通过");
                                    statusTxv.setTextColor(Color
                                            .parseColor("#00A91C"));
                                } else if (status == 2) {// 已撤销
                                    statusTxv.setText("已撤销");
                                    statusTxv.setTextColor(Color
                                            .parseColor("#999999"));
                                } else if (status == 3) { // 审批拒绝
                                    statusTxv.setText("审批拒绝");
                                    statusTxv.setTextColor(Color
                                            .parseColor("#FF0000"));
                                } else {// 未审批
                                    statusTxv.setText("未审批");
                                    statusTxv.setTextColor(Color
                                            .parseColor("#666666"));
                                }

                                // Creator id as text, for comparison with the logged-in person id.
                                String personId1 = subTaskBean.getPersonId() + "";

                                // Tab "1", in progress and created by me shows the withdraw block.
                                // Tab "2" and in progress checks the approvers. Every other
                                // combination hides both blocks.
                                if (tabSelect.equals("1") && taskStatus == 0
                                        && personId1.equals(personId)) {// 我的申请
                                    layoutApply.setVisibility(View.VISIBLE);
                                    layoutSp.setVisibility(View.GONE);
                                } else if (tabSelect.equals("2") && taskStatus == 0) {
                                    // Approvers of the step now being processed, or null when
                                    // there is no processing step.
                                    List<AvicCarShenPiTaskDetailBean.CsPersonBean> personList = subTaskBean
                                            .getProcessingFlowModel() == null ? null : subTaskBean
                                            .getProcessingFlowModel()
                                            .getApproveApprovalPersonList();
                                    layoutApply.setVisibility(View.GONE);
                                    layoutSp.setVisibility(View.GONE);
                                    if (personList != null && personList.size() > 0) {
                                        if (subTaskBean.getProcessingFlowModel() != null) {
                                            // For business type 2, the same approvers also count
                                            // as financial approvers, so cwList is replaced with
                                            // their ids and "agree" goes to the amount screen for
                                            // them.
                                            if (subTaskBean.getProcessingFlowModel().getApprovalBusinessType() == 2) {
                                                // 个人消费业务审批人与财务审批人取相同的数据
                                                cwList.clear();
                                                for (int i = 0; i < personList.size(); i++) {
                                                    cwList.add(personList.get(i).getPersonId()
                                                            + "");
                                                }
                                            }
                                        }
                                        boolean isTrue = false;
                                        // The approval block appears only if some approver entry
                                        // matches my person id with operateState 1; the loop stops
                                        // at the first match.
                                        for (int i = 0; i < personList.size(); i++) {
                                            String approverId = personList.get(i).getPersonId()+"";
                                            // 审批人是我并且审批状态为未审核
                                            if (approverId.equals(personId)
                                                    && personList.get(i)
                                                    .getOperateState() == 1) {
                                                isTrue = true;
                                                layoutApply.setVisibility(View.GONE);
                                                layoutSp.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                        }
                                        if (!isTrue) {
                                            layoutApply.setVisibility(View.GONE);
                                            layoutSp.setVisibility(View.GONE);
                                        }
                                    }else{
                                        layoutApply.setVisibility(View.GONE);
                                        layoutSp.setVisibility(View.GONE);
                                    }
                                } else {
                                    layoutApply.setVisibility(View.GONE);
                                    layoutSp.setVisibility(View.GONE);
                                }
                                // A new adapter is set on each reply with the creator's name; the
                                // height helper runs after it so it measures the new rows.
                                adapterNew = new AvicCarShenpiStatusNewAdapter(this,
                                        listFlowBean, subTaskBean.getPersonName());
                                spListView.setAdapter(adapterNew);
                                Tools.setListViewHeightBasedOnChildren(spListView);

                                // 抄送人
                                if (csList != null && csList.size() > 0) {
                                    String str = "";
                                    for (int i = 0; i < csList.size(); i++) {
                                        str = str + csList.get(i).getName() + ",";
                                    }
                                    csLine.setVisibility(View.VISIBLE);
                                    csLayout.setVisibility(View.VISIBLE);
                                    csTextView.setText(str.substring(0, str.length() - 1));
                                } else {
                                    csLine.setVisibility(View.GONE);
                                    csLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(this, shenpiBean.getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }

                }

                break;
            case 188:// 财务审批
                // Financial approver list. On state 1, each id is appended to cwList as text,
                // without clearing it first.
                AvicCarConsumeSelectStaffBean scBean = new Gson().fromJson(
                        json.toString(), AvicCarConsumeSelectStaffBean.class);
                if (scBean != null) {
                    if (!scBean.getCommonModel().isTokenRefreshState()) {
                        if (scBean.getCommonModel().getState() == 1) {// 连接服务器成功
                            List<AvicCarConsumeSelectStaffBean.ModelBean> listBean = scBean.getCommonModel().getModel();
                            if (listBean != null && listBean.size() > 0) {
                                for (int i = 0; i < listBean.size(); i++) {
                                    cwList.add(listBean.get(i).getId() + "");
                                }
                            }

                        } else {
                            Toast.makeText(this, scBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }

                }

                break;
            case 153:// 撤销申请
                // Withdraw reply. The server text is toasted either way; on state 1, result 1 is
                // set and the screen closes so the caller can refresh.
                CommonBean bean2 = new Gson().fromJson(json.toString(), CommonBean.class);
                if (bean2 != null && bean2.getCommonModel() != null) {
                    if (!bean2.getCommonModel().isTokenRefreshState()) {
                        if (bean2.getCommonModel().getState() == 1) {// 连接服务器成功
                            Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            setResult(1);
                            AvicCarConsumeWipeDetailLiyangActivity.this.finish();
                        } else {
                            Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }

                break;

            default:
                break;
        }
    }
}
