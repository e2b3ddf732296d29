/*
 * Shows the summary of an uploaded expense record and lets the user open its details or leave.
 * onCreate fills four labels from the "result" extra, reads the isSuccess flag, and loads the
 * login name and company id from shared preferences. The detail button picks one of two detail
 * screens according to isSuccess. The onResponse callback for request code 110 can set that flag
 * from the parsed server reply. Tapping continue or back just closes the screen.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import org.json.JSONObject;

/**
 * 账目上传成功页面
 */
public class AvicCarUploadRecordActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    // 返回
    private RelativeLayout layoutBack;
    // 继续查看
    private LinearLayout layoutContinue;
    // 查看详情
    private LinearLayout layoutDetail;
    // 流水号
    private TextView ticketNumTxv;
    // 流水号
    private String ticketNum;
    // 乘机人
    private TextView passengerNameTxv;
    // 乘机人
    private String expendName;
    // 实际支付
    private TextView payActualTxv;
    // 实际支付
    private String payPrice;
    // 总金额
    private TextView allOpenTxv;
    // 总金额
    private String payAll;
    // 当前日期
    private String todayDate;
    // ID
    private String uuid;
    // 公司编码
    private String companyId;
    // 登录人
    private String userName;
    // 二维码扫描结果
    private String ticketNoStr;
    // 上传是否成功
    private boolean isSuccess;
    private AvicCarSharedPreference share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upload_ticket_number);
        Tools.initSystemBar(this,R.color.travel_blue,this);
        todayDate = Tools.getCurrentTime();
        share = AvicCarSharedPreference.getInstance(this);
        // "result" is a comma-separated string of ticket number, passenger name, actual payment
        // and total, in that order; with fewer than four parts the fields are left unset.
        ticketNoStr = getIntent().getStringExtra("result");
        // The flag defaults to false when the extra is absent; onResponse may later turn it true,
        // which changes what the detail button opens.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        if (ticketNoStr != null && ticketNoStr.split(",").length >= 4) {
            String[] upLoadInfo = ticketNoStr.split(",");
            ticketNum = upLoadInfo[0];
            payPrice = upLoadInfo[2];
            expendName = upLoadInfo[1];
            payAll = upLoadInfo[3];
        }
        userName = share.getString("login_name");
        companyId = share.getString("company_id");
        layoutContinue = this.findViewById(R.id.layout_continue);
        layoutContinue.setOnClickListener(this);
        layoutDetail = this.findViewById(R.id.layout_detail);
        layoutDetail.setOnClickListener(this);
        // 返回
        layoutBack = this.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // 流水号
        ticketNumTxv = this.findViewById(R.id.ticket_num_txv);
        // 乘机人
        passengerNameTxv = this.findViewById(R.id.passenger_name_txv);
        // 实际支付
        payActualTxv = this.findViewById(R.id.pay_actual_txv);
        // 总金额
        allOpenTxv = this.findViewById(R.id.all_open_txv);
        ticketNumTxv.setText(ticketNum);
        passengerNameTxv.setText(expendName);
        payActualTxv.setText(payPrice);
        allOpenTxv.setText(payAll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_continue:
            // Continue and back share one branch and both just close this screen.
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.layout_detail:
                // When isSuccess is set, the record detail screen is opened by ticket number with
                // flag "1" and request code 0; otherwise the expense detail screen gets the ticket
                // number, isUpload "1" and uuid.
                if (isSuccess) {
                    Intent intent2 = new Intent(AvicCarUploadRecordActivity.this, AvicCarRecordDetailActivity.class);
                    intent2.putExtra("ticketNo", ticketNum);
                    intent2.putExtra("flag", "1");
                    startActivityForResult(intent2, 0);
                } else {
                    Intent intent = new Intent(AvicCarUploadRecordActivity.this, AvicCarExpendDetailActivity.class);
                    intent.putExtra("ticketNum", ticketNum);
                    intent.putExtra("isUpload", "1");
                    intent.putExtra("ticketId", uuid);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String response, JSONObject jsonObject) {
        // Only replies without a "msg" key, and only for request code 110, are parsed into
        // AvicCarAddRecordBean.
        if (!jsonObject.has("msg")) {
            if (requestCode == 110){
                Gson gson = new Gson();
                AvicCarAddRecordBean bean = gson.fromJson(jsonObject.toString(), AvicCarAddRecordBean.class);
                if (bean != null) {
                    // When the token refresh state is set, Tools.isExpire runs instead of reading
                    // the state. State 1 marks success silently, state 10 marks success and shows
                    // resultStr in a centred toast, and any other state leaves isSuccess
                    // unchanged.
                    if (!bean.getExpense().isTokenRefreshState()) {
                        if (bean.getExpense().getState() == 1) {
                            isSuccess = true;
                        } else if (bean.getExpense().getState() == 10) {
                            isSuccess = true;
                            Toast toast = Toast.makeText(this, bean.getExpense().getResultStr(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
            }
        }
    }
}
