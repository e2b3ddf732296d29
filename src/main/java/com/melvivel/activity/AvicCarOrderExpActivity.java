/*
 * Activity screen that submits an expense claim for one or more ticket numbers passed in through
 * the Intent. onCreate turns the "ticketNo" extra into SubListBean rows for the list adapter and
 * fills the date with today. The OK button checks that an evidence number is present, asks for
 * confirmation and posts the form with request code 110. onResponse handles that code: a state of
 * 1 sets updateFlag, returns result 1 and closes. Both the title back button and the hardware back
 * key return 1 once updateFlag is set and RESULT_CANCELED otherwise.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.RecordDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.TicketNumAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarOrderExpActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private TicketNumAdapter adapter;
    private List<RecordDetailBean.SubListBean> ticketList;
    private TextView txvDate;
    private EditText expName;
    private TextView txvExpNo;
    private ListView listView;
    private String ticketNo;
    /**
     * "1" means a single ticket whose claimant name is locked; any other value treats ticketNo as
     * a comma-separated list.
     */
    private String flag;
    private RelativeLayout btnBack;
    private ImageButton btnOk;
    private String name;
    private String expNo;
    private RelativeLayout layoutDate;
    /**
     * Same pattern that JudgeDate checks in the date handler, so a text that passes that check can
     * be parsed back into a Calendar.
     */
    private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    private AvicCarSharedPreference share;
    /**
     * Becomes true only after the server reports state 1, and it chooses between result 1 and
     * RESULT_CANCELED when leaving.
     */
    private boolean updateFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exp_order);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        txvExpNo = (TextView) findViewById(R.id.ven_num_texv);
        listView = (ListView) findViewById(R.id.list);
        txvDate = (TextView) findViewById(R.id.txv_date);
        expName = (EditText) findViewById(R.id.edt_ueser_name);


        // Kept unsplit; the raw value is sent as expenseTicketNo in every mode.
        ticketNo = getIntent().getStringExtra("ticketNo");
        flag = getIntent().getStringExtra("flag");
        btnOk = (ImageButton) findViewById(R.id.ibn_ok);
        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);


        share = AvicCarSharedPreference.getInstance(AvicCarOrderExpActivity.this);

        btnOk.setOnClickListener(this);

        name = getIntent().getStringExtra("expName");
        expName.setText(name);
        ticketList = new ArrayList<>();
        // Single-ticket mode: one row is built and the name field is disabled whatever text it
        // holds.
        if (flag.equals("1")) {
            RecordDetailBean.SubListBean subListBean = new RecordDetailBean().new SubListBean();
            subListBean.setExpense_ticket_no(ticketNo);
            ticketList.add(subListBean);
            expName.setEnabled(false);

        } else {


            // With "A1,B2" the split yields two entries, so two rows are added in input order.
            String[] ticketNos = ticketNo.split(",");
            for (int i = 0; i < ticketNos.length; i++) {
                RecordDetailBean.SubListBean subListBean = new RecordDetailBean().new SubListBean();

                subListBean.setExpense_ticket_no(ticketNos[i]);
                ticketList.add(subListBean);
            }
            // The name is editable only when the "expName" extra is empty, so the user can fill in
            // a missing claimant.
            if (name.equals("")) {
                expName.setEnabled(true);
            } else {
                expName.setEnabled(false);
            }


        }


        listView.setDivider(null);
        adapter = new TicketNumAdapter(this, ticketList, "0");
        listView.setAdapter(adapter);


        // The default date is today; the picker below can replace it.
        String date = Tools.getCurrentDate();
        txvDate.setText(date);

        // Runs after the adapter is attached, so the rows it supplies exist when the list is
        // sized.
        Tools.setListViewHeightBasedOnChildren(listView);
        layoutDate = (RelativeLayout) findViewById(R.id.layout_date);
        layoutDate.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result code depends on whether a save has already succeeded.
            case R.id.iv_title_back:
                if (updateFlag) {
                    setResult(1);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }

                break;

            case R.id.ibn_ok:
                // Only the evidence number is required here; the name and date go to the server
                // unchecked.
                if (txvExpNo.getText().toString().length() > 0) {
                    final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            AvicCarOrderExpActivity.this, "1", false);
                    builder.setMessage("是否确认报销?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Tools.isNetworkConnected(AvicCarOrderExpActivity.this)) {
                                // Values read from shared preferences: company_id is sent as
                                // categoryId and login_name as obtUserName.
                                String companyId = share.getString("company_id");
                                String obtUserNo = share.getString("login_name");
                                // The form fields are posted as name/value pairs; the date string
                                // is sent exactly as the TextView shows it.
                                List<NameValuePair> mList = new ArrayList<>();
                                mList.add(new BasicNameValuePair("expenseTime", txvDate.getText().toString()));
                                mList.add(new BasicNameValuePair("expenseName", expName.getText().toString()));
                                mList.add(new BasicNameValuePair("categoryId", companyId));
                                mList.add(new BasicNameValuePair("evidenceNo", txvExpNo.getText().toString()));
                                mList.add(new BasicNameValuePair("obtUserName", obtUserNo));
                                mList.add(new BasicNameValuePair("expenseType", "1"));
                                mList.add(new BasicNameValuePair("expenseTicketNo", ticketNo));
                                // 110 is the request code that comes back as quests in onResponse,
                                // where only case 110 is handled.
                                JsonHttpController.loginRequest(AvicCarOrderExpActivity.this, AvicCarOrderExpActivity.this, "https://api.example/wsExpense/saveExpense", 110, mList);

                            } else {
                                // With no connection nothing is sent and the dialog stays
                                // dismissed.
                                Toast.makeText(AvicCarOrderExpActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                                        .show();

                            }
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is only shown here; the request goes out only from the positive
                    // button.
                    builder.create(true).show();

                } else {
                    Toast toast = Toast.makeText(AvicCarOrderExpActivity.this, "请填写凭证号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.layout_date:
                LayoutInflater inflater = LayoutInflater.from(AvicCarOrderExpActivity.this);
                // The picker view is inflated fresh on each click, so no wheel state carries over
                // between openings.
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                ScreenInfo screenInfo = new ScreenInfo(AvicCarOrderExpActivity.this);
                final WheelMain wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                String time = txvDate.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // If the text does not match yyyy-MM-dd, the Calendar keeps the current time and
                // the picker opens on today.
                if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
                    try {
                        calendar.setTime(fmtDate.parse(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based (March gives 2) and is passed to the picker
                // unchanged.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                wheelMain.initDateTimePicker(year, month, day);

                MyAlertDialog mad = new MyAlertDialog(this).builder().setTitle("请选择日期").setView(timepickerview)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                mad.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Whatever WheelMain.getTime returns becomes the new date text, and the
                        // next submit sends it as expenseTime.
                        txvDate.setText(wheelMain.getTime() + "");

                    }
                });

                mad.show();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result logic as the title back button, so both exits report a finished save the
        // same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (updateFlag) {
                setResult(1);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        return false;
    }


    @Override
    public void onResponse(int quests, int status, String msgStr, JSONObject json) {
        // a "msg" field marks a failed request
        if (!json.has("msg")) {
            // Each response is handled by the request code it carries; only the save request (110)
            // is handled here.
            switch (quests) {


                case 110:
                    // The whole JSON reply is mapped onto AvicCarAddRecordBean, and the result
                    // fields are read from its expense part.
                    AvicCarAddRecordBean addRecordBean = new Gson().fromJson(json.toString(), AvicCarAddRecordBean.class);
                    if (addRecordBean != null) {
                        // When isTokenRefreshState is true, no result toast is shown and
                        // Tools.isExpire handles the reply.
                        if (!addRecordBean.getExpense().isTokenRefreshState()) {

                            // State 1 means success: the flag and result are set before finish so
                            // the caller sees code 1.
                            if (addRecordBean.getExpense().getState() == 1) {
                                Toast toast = Toast.makeText(AvicCarOrderExpActivity.this, "提交成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                updateFlag = true;
                                setResult(1);
                                finish();
                                // This leaves the switch so the server message toast below is not
                                // shown after a success.
                                break;
                            }

                            // Any other state shows the server's resultStr and keeps the screen
                            // open so the user can retry.
                            Toast toast = Toast.makeText(AvicCarOrderExpActivity.this, addRecordBean.getExpense().getResultStr(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            break;

                        } else {
                            Tools.isExpire(AvicCarOrderExpActivity.this);
                        }
                        break;

                    }
            }
        }
    }
}
