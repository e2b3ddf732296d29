/*
 * Builds a business-trip reimbursement form on one Android screen, checks it, and passes the
 * filled AvicCarConsumeWipeBean on to a submit screen. onCreate wires the views and then calls
 * getMsg. The network answer to getMsg (request code 184) comes back through onResponse, which
 * prefills the expense person, department, handler and payee bank details. Child screens return
 * their data through onActivityResult, which branches on the result code. The selected records
 * list, wipeMoney and the comma-joined consumeId are shared by onActivityResult, the Handler and
 * the borrow-amount TextWatcher, and each of them recomputes the displayed totals from that state.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.bean.AvicCarConsumeSpBean;
import com.melvivel.bean.AvicCarConsumeWipeBean;
import com.melvivel.bean.AvicCarShouKuanMsgBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeRecordApplyAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable row and as the listener for the HTTP answer
 * started in getMsg, so both entry points share the fields below.
 */
public class AvicCarConsumeApplayWipeActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutWipe, layoutBack;
    private TextView wipeNameTxv, wipeDeaprtTxv, jingbanTxv, getMoneyTxv, spNameTxv, spTimeTxv, spStatusTxv, startTimeEdt,
            endTimeEdt, centerEdt, totalMoneyTxv, wipeMoneyTxv;
    private TextView txvSend;
    private AvicCarSharedPreference share;
    private EditText wipeDesEdt, brorrowMoneyEdt, chuchaiPlaceEdt, dayCountEdt, skNameEdt, skBankNoEdt, skBankNameEdt;
    /**
     * The list's height is recomputed with Tools.setListViewHeightBasedOnChildren after each
     * change to recordListBean.
     */
    public static ListView listView;
    private AvicCarConsumeRecordApplyAdapter adapter;
    /**
     * This is the only list instance, and it is handed to the adapter in onCreate. It is changed
     * in place (clear/addAll) and never reassigned, so the adapter always sees the current
     * selection.
     */
    private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> recordListBean;
    private LinearLayout importImv, layoutSp;
    private RelativeLayout getMoneyLayout, layoutSpMsg;
    /**
     * staffId is the expense person's id sent to the server and to child screens. consumeId holds
     * the selected record ids joined by commas. approveTaskId comes from an approved trip request,
     * or is "" after the expense person changes.
     */
    private String loginName, personId, departName, staffName, moneyName, staffId, centerName,
            consumeId, approveTaskId, departId, bankNoStr, bankName, expendId, flag;
    /**
     * Used only by setDate to turn the text already in a date field back into a Calendar.
     */
    private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    private AvicCarConsumeWipeBean wipeBean;
    private RelativeLayout layoutTotal, layoutWipeMoney;
    private View line1, line2, line3, lineView;
    /**
     * Set only by result case 2. The row that reads it on click stays hidden until that same case
     * makes it visible.
     */
    private AvicCarConsumeSpBean.SubListBean bean;
    /**
     * Sum of the prices of selected records whose pay type is 1. The borrowed amount is subtracted
     * from it for display, and the watcher uses it as a gate.
     */
    private double wipeMoney = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_initiate_reimbursement);
        importImv = (LinearLayout) findViewById(R.id.layout_consume_detail);
        importImv.setOnClickListener(this);
        wipeDesEdt = (EditText) findViewById(R.id.wipe_des_edt);
        layoutWipe = (RelativeLayout) findViewById(R.id.wipe_layout);
        layoutWipe.setOnClickListener(this);
        wipeNameTxv = (TextView) findViewById(R.id.wipe_name_txv);
        wipeDeaprtTxv = (TextView) findViewById(R.id.wipe_depart_txv);
        jingbanTxv = (TextView) findViewById(R.id.jingban_name_txv);
        getMoneyLayout = (RelativeLayout) findViewById(R.id.get_money_layout);
        getMoneyLayout.setOnClickListener(this);
        brorrowMoneyEdt = (EditText) findViewById(R.id.brorrow_money_edt);
        getMoneyTxv = (TextView) findViewById(R.id.get_money_txv);
        wipeBean = new AvicCarConsumeWipeBean();
        lineView = (View) findViewById(R.id.line_view);
        layoutSpMsg = (RelativeLayout) findViewById(R.id.layout_sp_msg);
        lineView.setVisibility(View.GONE);
        layoutSpMsg.setVisibility(View.GONE);
        layoutSpMsg.setOnClickListener(this);
        layoutSp = (LinearLayout) findViewById(R.id.layout_chuchai_sp);
        layoutSp.setOnClickListener(this);
        spNameTxv = (TextView) findViewById(R.id.sp_name_tip);
        spTimeTxv = (TextView) findViewById(R.id.sp_time_txv);
        spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);
        chuchaiPlaceEdt = (EditText) findViewById(R.id.chuchai_palce_txv);
        startTimeEdt = (TextView) findViewById(R.id.start_time_edt);
        startTimeEdt.setOnClickListener(this);
        endTimeEdt = (TextView) findViewById(R.id.end_time_edt);
        endTimeEdt.setOnClickListener(this);
        dayCountEdt = (EditText) findViewById(R.id.day_count_edt);
        centerEdt = (TextView) findViewById(R.id.center_name_txv);
        centerEdt.setOnClickListener(this);
        skNameEdt = (EditText) findViewById(R.id.sk_name_txv);
        skBankNoEdt = (EditText) findViewById(R.id.sk_bank_no_txv);
        skBankNameEdt = (EditText) findViewById(R.id.sk_bank_name_txv);
        listView = (ListView) findViewById(R.id.listview);
        share = AvicCarSharedPreference.getInstance(this);
        personId = share.getString("person_id");
        // With flag "1" the expense person comes from the "expenseId" extra. Any other value keeps
        // the logged-in person's id.
        flag = getIntent().getStringExtra("flag");
        staffId = personId;
        if (flag.equals("1")) {
            staffId = getIntent().getStringExtra("expenseId");
        }
        loginName = share.getString("login_name");
        recordListBean = new ArrayList<>();
        // The adapter is given the handler, so it can post messages that make the screen recompute
        // or clear the totals.
        adapter = new AvicCarConsumeRecordApplyAdapter(this, recordListBean, "1", handler);
        listView.setAdapter(adapter);
        line1 = (View) findViewById(R.id.line1);
        line2 = (View) findViewById(R.id.line2);
        line3 = (View) findViewById(R.id.line3);
        layoutWipeMoney = (RelativeLayout) findViewById(R.id.layout_wipe_money);
        layoutTotal = (RelativeLayout) findViewById(R.id.layout_total);
        txvSend = (TextView) findViewById(R.id.submit_ok);
        txvSend.setOnClickListener(this);
        totalMoneyTxv = (TextView) findViewById(R.id.total_money_txv);
        wipeMoneyTxv = (TextView) findViewById(R.id.expendse_money_txv);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        brorrowMoneyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes the displayed reimbursement each time the borrowed amount is edited. Text
            // that cannot be parsed counts as 0, so "abc" with wipeMoney 100 shows "100.0元".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double brorrowMoney = 0;
                if (!brorrowMoneyEdt.getText().toString().equals("")) {
                    try {
                        brorrowMoney = Double.parseDouble(brorrowMoneyEdt.getText().toString());
                    } catch (NumberFormatException e) {
                        brorrowMoney = 0;
                    }
                    // Puts the cursor back at the end, because typing does not move it there on
                    // its own.
                    brorrowMoneyEdt.setSelection(brorrowMoneyEdt.getText().toString().length());
                }
                // Until at least one pay-type-1 record is selected, wipeMoney is 0 and editing the
                // borrowed amount leaves the displayed value as it is.
                if (wipeMoney > 0) {
                    wipeMoneyTxv.setText((wipeMoney - brorrowMoney) + "元");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs last, so staffId and loginName are set and the views exist before the response
        // fills them.
        getMsg();


    }

    /**
     * Asks the server for the expense person's defaults. Without a network connection it only
     * shows a toast, and the form starts empty.
     */
    private void getMsg() {
        if (Tools.isNetworkConnected(AvicCarConsumeApplayWipeActivity.this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("expenseId", staffId));
            String url = "https://app.example/wsReimburseEvection/toAdd";
            // Request code 184 is the one onResponse matches to parse this answer.
            JsonHttpController.loginRequest(this, this, url, 184, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each child screen is opened with a request code, but onActivityResult branches on the result
     * code the child returns, so these request codes do not decide how a result is handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.wipe_layout:
                Intent intent = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumeSelectStaffActivity.class);
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 3);
                break;
            case R.id.get_money_layout:
                Intent intent2 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumePayMsgActivity.class);
                intent2.putExtra("flag", "1");
                startActivityForResult(intent2, 3);
                break;
            case R.id.layout_consume_detail:
                Intent intent3 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumeRecordSelectActivity.class);
                intent3.putExtra("wipeName", staffName);
                intent3.putExtra("wipeId", staffId);
                // Passes the current selection as a Serializable, which the ArrayList created in
                // onCreate is.
                intent3.putExtra("listBean", (Serializable) recordListBean);
                startActivityForResult(intent3, 3);
                break;
            case R.id.layout_chuchai_sp:
                Intent intent4 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumeChuChaiSelectActivity.class);
                intent4.putExtra("wipeId", staffId);
                startActivityForResult(intent4, 3);
                break;
            // Opens the approval detail for the trip request chosen in result case 2. The row can
            // only be tapped after that case has set bean.
            case R.id.layout_sp_msg:
                String taskId = "" + bean.getApprovalTaskId();
                String taskRuleId = "" + bean.getApprovalTaskId();
                String createId = "" + bean.getCreateId();
                String status = "" + bean.getApprovalState();
                Intent intent5 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarShenPiDetailActivity.class);
                intent5.putExtra("taskId", taskId);
                intent5.putExtra("taskRuleId", taskRuleId);
                intent5.putExtra("tabSelect", "3");
                intent5.putExtra("taskPersonId", createId);
                intent5.putExtra("status", status);
                startActivity(intent5);
                break;
            // Both date fields open the same picker dialog, which writes the chosen date back into
            // the field that was tapped.
            case R.id.start_time_edt:
                setDate(startTimeEdt);
                break;
            case R.id.end_time_edt:
                setDate(endTimeEdt);
                break;
            case R.id.center_name_txv:
                Intent intent6 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumeCenterActivity.class);
                intent6.putExtra("flag", "0");
                startActivityForResult(intent6, 0);
                break;
            // Checks the fields in a fixed order and stops at the first empty one with a centered
            // toast. Only when all pass is the bean filled and the submit screen opened.
            case R.id.submit_ok:
                String money;
                if (wipeDesEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写报销说明",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (getMoneyTxv.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写收款人",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (chuchaiPlaceEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写出差地点",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (startTimeEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写开始时间",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (endTimeEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写结束时间",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                if (dayCountEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写出差天数",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // consumeId is null until records have been selected, and "" after the expense
                // person changes or the list is emptied, so both cases block submission.
                if (consumeId == null || consumeId.equals("")) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请选择消费明细",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (skNameEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写收款人",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (skBankNoEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写银行账户",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (skBankNameEdt.getText().toString().length() <= 0) {
                    Toast toast = Toast.makeText(AvicCarConsumeApplayWipeActivity.this, "请填写开户银行",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }


                // This stays null unless result case 2 or case 9 has run, so a form without a
                // chosen trip request sends no task id.
                wipeBean.setEvectionApprovalTaskId(approveTaskId);
                wipeBean.setPayeeName(skNameEdt.getText().toString());
                wipeBean.setPayeeBankCard(skBankNoEdt.getText().toString());
                wipeBean.setPayeeBankName(skBankNameEdt.getText().toString());
                wipeBean.setExpenseId(staffId);
                wipeBean.setExpenseRemarker(wipeDesEdt.getText().toString());
                // An empty borrow field is sent as "0", not as an empty string.
                if (brorrowMoneyEdt.getText().toString().length() > 0) {
                    money = brorrowMoneyEdt.getText().toString();
                } else {
                    money = "0";
                }
                wipeBean.setBorrowMoney(money);
                // Takes the real price from the displayed text. For example, "70.0元" splits to
                // "70.0", so the value sent is the same number the user saw.
                wipeBean.setRealPrice(wipeMoneyTxv.getText().toString().split("元")[0]);
                wipeBean.setStartDate(startTimeEdt.getText().toString());
                wipeBean.setEndDate(endTimeEdt.getText().toString());
                wipeBean.setEvectionDay((dayCountEdt.getText().toString()));
                wipeBean.setCost(centerEdt.getText().toString());
                wipeBean.setEvectionSite(chuchaiPlaceEdt.getText().toString());
                wipeBean.setConsumeIds(consumeId);
                Intent intent1 = new Intent(AvicCarConsumeApplayWipeActivity.this, AvicCarConsumeSendSubmitActivity.class);
                intent1.putExtra("wipeBean", wipeBean);
                // If the submit screen returns result code 4, this screen closes itself in
                // onActivityResult.
                startActivityForResult(intent1, 0);
                break;
            default:
                break;
        }

    }

    /**
     * The picker starts at the date already in the field if that text parses as yyyy-MM-dd, and
     * otherwise at today.
     */
    private void setDate(final TextView edt) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edt.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Only text that JudgeDate accepts is parsed. Empty text keeps the current date in the
        // calendar.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(fmtDate.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, so March is 2. It is passed to the picker unchanged.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog dialog = new MyAlertDialog(this).builder();
        dialog.setTitle("请选择日期").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the picker's time string into yyyy-MM-dd before it is shown, which keeps
                // the field parseable the next time the picker opens.
                String dateShow = Tools.StrToDateStr(wheelMain.getTime() + "", "yyyy-MM-dd");
                edt.setText(dateShow);
            }
        });

        dialog.show();
    }

    /**
     * Branches on the result code set by the child screen. A code that is not listed, including 0,
     * leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case 0:
                break;
            // A payee was chosen: the name and bank details fill both the payee row and the
            // editable bank fields.
            case 1:
                moneyName = intent.getStringExtra("name");
                getMoneyTxv.setText(moneyName);
                bankNoStr = intent.getStringExtra("bankNo");
                bankName = intent.getStringExtra("bankName");
                skNameEdt.setText(moneyName);
                skBankNoEdt.setText(bankNoStr);
                skBankNameEdt.setText(bankName);
                break;
            // An approved trip request was chosen. Its place, dates, day count and cost center
            // replace the typed values, and its task id becomes approveTaskId.
            case 2:
                bean = (AvicCarConsumeSpBean.SubListBean) intent.getSerializableExtra("spBean");
                lineView.setVisibility(View.VISIBLE);
                layoutSpMsg.setVisibility(View.VISIBLE);
                spNameTxv.setText(bean.getCreateName());
                // Keeps only the text before the first space, so a date with a time part shows
                // just the date.
                spTimeTxv.setText(bean.getCreateTime().split(" ")[0]);
                // The status label is always set to the same fixed text, whatever state the bean
                // holds.
                spStatusTxv.setText("已通过");
                chuchaiPlaceEdt.setText(bean.getEvectionSite());
                startTimeEdt.setText(bean.getStartDate().split(" ")[0]);
                endTimeEdt.setText(bean.getEndDate().split(" ")[0]);
                dayCountEdt.setText(bean.getEvectionDay() + "");
                centerEdt.setText(bean.getEvectionCost());
                approveTaskId = bean.getApprovalTaskId() + "";
                // The trip details now come from the approved request, so these fields are locked
                // until case 9 clears and unlocks them.
                chuchaiPlaceEdt.setEnabled(false);
                startTimeEdt.setEnabled(false);
                endTimeEdt.setEnabled(false);
                dayCountEdt.setEnabled(false);
                centerEdt.setClickable(false);

                break;
            // Records were selected. The list is replaced in place, then the totals and consumeId
            // are rebuilt from the returned list.
            case 3:
                List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list = (List<AvicCarConsumeRecordListBean.ConsumeRecordListBean>) intent.getSerializableExtra("recordList");
                recordListBean.clear();
                recordListBean.addAll(list);
                adapter.notifyDataSetChanged();
                Tools.setListViewHeightBasedOnChildren(listView);
                wipeMoney = 0;
                double wipePayMoney = 0;
                double brorrowMoney = 0;
                if (!brorrowMoneyEdt.getText().toString().equals("")) {
                    // Unlike the watcher, this parse has no try block around it.
                    brorrowMoney = Double.parseDouble(brorrowMoneyEdt.getText().toString());
                }
                String consumeIds = "";
                // Each id is put in front of the ones before it. Ids 7, 8, 9 give "9,8,7," and the
                // trimmed result is "9,8,7". For example, prices 100 (pay type 1) and 50 (pay type
                // 2) with 30 borrowed show a total of 150.0元 and a reimbursement of 70.0元.
                for (int i = 0; i < list.size(); i++) {
                    consumeIds = list.get(i).getId() + "," + consumeIds;
                    if (list.get(i).getPayType() == 1) {
                        wipeMoney = wipeMoney + list.get(i).getConsumePrice();
                    }
                    wipePayMoney += list.get(i).getConsumePrice();
                }
                totalMoneyTxv.setText(wipePayMoney + "元");
                // With an empty list consumeIds stays "" and consumeId keeps its previous value, so this
                // screen's result alone does not clear an earlier selection.
                if (!consumeIds.equals("")) {
                    consumeIds = consumeIds.substring(0, consumeIds.length() - 1);
                    consumeId = consumeIds;
                }
                wipeMoneyTxv.setText((wipeMoney - brorrowMoney) + "元");
                break;
            // Result 4 means the submit screen finished. This screen returns 10 to its own caller
            // and closes.
            case 4:
                setResult(10);
                AvicCarConsumeApplayWipeActivity.this.finish();

                break;
            // A cost center was chosen. Only its name is kept, and it is sent as the cost field.
            case 5:
                centerName = intent.getStringExtra("centerName");
                centerEdt.setText(centerName);
                break;
            // A new expense person was chosen. Their name and bank details fill the payee fields,
            // and everything tied to the previous person is reset: trip request, dates, cost
            // center, amounts and selected record ids.
            case 9:
                staffId = intent.getStringExtra("staffId");
                staffName = intent.getStringExtra("staffName");
                departId = intent.getStringExtra("departId");
                String selectedDepartName = intent.getStringExtra("departName");
                bankNoStr = intent.getStringExtra("bankNo");
                bankName = intent.getStringExtra("bankName");
                skNameEdt.setText(staffName); //银行账户姓名
                skBankNoEdt.setText(bankNoStr);
                skBankNameEdt.setText(bankName);
                wipeNameTxv.setText(staffName);
                wipeDeaprtTxv.setText(selectedDepartName);
                getMoneyTxv.setText(staffName);  //收款人
                moneyName = staffName;
                lineView.setVisibility(View.GONE);
                layoutSpMsg.setVisibility(View.GONE);
                spNameTxv.setText("");
                spTimeTxv.setText("");
                spStatusTxv.setText("");
                chuchaiPlaceEdt.setText("");
                startTimeEdt.setText("");
                endTimeEdt.setText("");
                dayCountEdt.setText("");
                // Reverses the locking done in case 2, so a trip can be typed in by hand again.
                chuchaiPlaceEdt.setEnabled(true);
                startTimeEdt.setEnabled(true);
                endTimeEdt.setEnabled(true);
                dayCountEdt.setEnabled(true);
                centerEdt.setClickable(true);
                wipeMoney = 0;
                centerEdt.setText("");
                approveTaskId = "";
                totalMoneyTxv.setText("0元");
                wipeMoneyTxv.setText("0元");
                // Setting the text fires the watcher, but wipeMoney is already 0, so the displayed
                // value stays "0元".
                brorrowMoneyEdt.setText("0");
                consumeId = "";
                // When records were selected, message 2 empties the list so records of the
                // previous person cannot be submitted for the new one.
                if (recordListBean.size() > 0) {
                    Message message1 = new Message();
                    message1.what = 2;
                    handler.sendMessage(message1);
                }
                break;

        }
    }

    //============================  计算总金额    ===============================
    private Handler handler = new Handler() {
        // Runs on the thread the handler was created on. Message 1 recomputes the totals from the
        // current list, and message 2 clears the list and the amounts.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the totals from recordListBean after the list has changed, using the
                // same summing and id-joining as result case 3.
                case 1:
                    double wipePayMoney = 0;
                    // With no records left, the totals show 0元 and consumeId is reset to "", so
                    // submitting is blocked until records are selected again.
                    if (recordListBean.size() == 0) {
                        wipeMoneyTxv.setText("0元");
                        totalMoneyTxv.setText("0元");
                        consumeId = "";
                        wipeMoney = 0;
                        Tools.setListViewHeightBasedOnChildren(listView);
                    } else {
                        wipeMoney = 0;
                        double brorrowMoney = 0;
                        if (!brorrowMoneyEdt.getText().toString().equals("")) {
                            brorrowMoney = Double.parseDouble(brorrowMoneyEdt.getText().toString());
                        }
                        String consumeIds = "";
                        for (int i = 0; i < recordListBean.size(); i++) {
                            consumeIds = recordListBean.get(i).getId() + "," + consumeIds;
                            if (recordListBean.get(i).getPayType() == 1) {
                                wipeMoney = wipeMoney + recordListBean.get(i).getConsumePrice();
                            }
                            wipePayMoney += recordListBean.get(i).getConsumePrice();
                        }
                        totalMoneyTxv.setText(wipePayMoney + "元");
                        if (!consumeIds.equals("")) {
                            consumeIds = consumeIds.substring(0, consumeIds.length() - 1);
                            consumeId = consumeIds;
                        }
                        wipeMoneyTxv.setText((wipeMoney - brorrowMoney) + "元");
                        Tools.setListViewHeightBasedOnChildren(listView);
                    }
                    break;
                // Empties the list and the borrowed amount. Setting "0" fires the watcher, which
                // changes nothing unless wipeMoney is above 0.
                case 2:
                    wipeMoneyTxv.setText("0元");
                    brorrowMoneyEdt.setText("0");
                    recordListBean.clear();
                    adapter.notifyDataSetChanged();
                    Tools.setListViewHeightBasedOnChildren(listView);
                    break;

            }
        }
    };

    /**
     * Only request code 184 is parsed. Other codes fall through and do nothing.
     */
    @Override
    public void onResponse(int requestCode, int responseCode, String errorDetail, JSONObject jsonObject) {
        // Any response that contains a "msg" key is treated as a failure, and the form keeps its
        // current values.
        if (jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case 184:
                    Gson gson = new Gson();
                    AvicCarShouKuanMsgBean meassageBean = gson.fromJson(jsonObject.toString(), AvicCarShouKuanMsgBean.class);
                    if (meassageBean != null) {
                        int state = meassageBean.getCommonModel().getState();
                        // When the token refresh flag is set, the data is ignored and
                        // Tools.isExpire handles the expired session.
                        if (!meassageBean.getCommonModel().isTokenRefreshState()) {
                            // Only state 1 fills the form. For any other state, the fields stay as
                            // they are.
                            if (state == 1) {
                                departName = meassageBean.getCommonModel().getModel().getExpense().getDeptName();
                                departId = meassageBean.getCommonModel().getModel().getExpense().getDeptId() + "";
                                staffName = meassageBean.getCommonModel().getModel().getExpense().getName();
                                wipeNameTxv.setText(staffName);
                                wipeDeaprtTxv.setText(departName);
                                bankNoStr = meassageBean.getCommonModel().getModel().getExpense().getBankCard();
                                bankName = meassageBean.getCommonModel().getModel().getExpense().getBankName();
                                // The creator's name fills the handler row, while the payee fields
                                // use the expense person's own name and bank details.
                                moneyName = meassageBean.getCommonModel().getModel().getCreator().getName();
                                jingbanTxv.setText(moneyName);
                                getMoneyTxv.setText(staffName);
                                skNameEdt.setText(staffName);
                                skBankNoEdt.setText(bankNoStr);
                                skBankNameEdt.setText(bankName);
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;

            }
        }
    }
}
