/*
 * Shows one quotation scheme for an international order, passed in through the intent, and lets
 * the user submit it with a quote deadline. onCreate fills the texts, the segment list and the
 * price-detail list from the scheme bean, and sums the detail prices into a total. Two overlays
 * share the screen: a deadline chooser and a price-detail panel. The chooser's preset buttons and
 * wheel dialog write a "yyyy-MM-dd HH:mm" text into dateTxv. Confirming posts the scheme id and
 * that deadline with request code 209, and onResponse closes the page with result 2 on success or
 * keeps it open showing the server's message.
 */
package com.melvivel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarInternalPriceDetailAdapter;
import com.melvivel.ui.adapter.AvicCarInternalWayTravelAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 类:AvicCarInternalWayDetailActivity
 * <p/>
 * 功能:国际方案详情页面
 */
public class AvicCarInternalWayDetailActivity extends AvicCarBaseActivity
        implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private ListView listView;
    private TextView priceTxv;
    private TextView pjsxTxv;
    private TextView sfkgqTxv;
    private TextView sfktpTxv;
    private TextView cpsxTxv;
    private TextView xlzcTxv;
    private TextView gqzcTxv;
    private TextView tpzcTxv;
    private TextView titleTxv;
    private TextView bjsjTxv;
    private TextView bjscTxv;
    private TextView emNameTxv;
    private TextView emTelTxv;
    private TextView serviceNameTxv;
    private TextView serviceContactTxv;
    private TextView serviceTelTxv;
    private TextView servicePhoneTxv;
    private RelativeLayout layoutBack;
    private RelativeLayout layoutSelectSc;
    private TextView selectWayTxv;
    private TextView thirtyTxv;
    private TextView sixtyTxv;
    private TextView towHourTxv;
    private TextView cancelTxv;
    private TextView confirmTxv;
    private TextView dateTxv;
    private ImageView maskBjImv;
    private TextView bzTxv;
    private TextView ticketDetailTxv;
    /**
     * Scheme read once from the "wayMsg" extra in onCreate; every text, both lists and the
     * submitted scheme id come from it.
     */
    private AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean wayBean;
    private AvicCarInternalWayTravelAdapter adapter;
    private AvicCarSharedPreference share;
    private RelativeLayout layoutDetail;
    private ListView listViewDeatil;
    /**
     * Own list for the price-detail adapter, filled with the scheme's amount details; it stays
     * empty when the scheme has none.
     */
    private List<AvicCarInternalSelectWayBean.AmountDetailBean> listDetail;
    private AvicCarInternalPriceDetailAdapter detailAdapter;
    private TextView totalPriceTxv;
    private ImageView maskImv;
    /**
     * Intent extra compared with "1" to decide whether the submit button is shown.
     */
    private String flag;
    private String title;
    /**
     * Read from shared preferences in onCreate and sent as obtUserName when the draft is
     * submitted.
     */
    private String loginName;
    /**
     * Order id from the intent, sent unchanged as orderlistId when the draft is submitted.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_way_detail);
        Tools.initSystemBar(this, R.color.select_bj_blue, this);
        // Must be read before the adapters and texts below, which all take their data from this
        // bean.
        wayBean = (AvicCarInternalSelectWayBean.SelectedQuotationSchemeBean) this.getIntent()
                .getSerializableExtra("wayMsg");
        flag = this.getIntent().getStringExtra("flag");
        orderId = this.getIntent().getStringExtra("orderId");
        listView = (ListView) this.findViewById(R.id.listview_travel);
        priceTxv = (TextView) this.findViewById(R.id.price_txv);
        pjsxTxv = (TextView) this.findViewById(R.id.pjsx_txv);
        sfkgqTxv = (TextView) this.findViewById(R.id.sfkgq_txv);
        sfktpTxv = (TextView) this.findViewById(R.id.sfktp_txv);
        cpsxTxv = (TextView) this.findViewById(R.id.cpsx_txv);
        xlzcTxv = (TextView) this.findViewById(R.id.xlzc_txv);
        gqzcTxv = (TextView) this.findViewById(R.id.gxzc_txv);
        tpzcTxv = (TextView) this.findViewById(R.id.tpzc_txv);
        titleTxv = (TextView) this.findViewById(R.id.tv_title);
        bjsjTxv = (TextView) this.findViewById(R.id.bjsj_txv);
        bjscTxv = (TextView) this.findViewById(R.id.bjsc_txv);
        emNameTxv = (TextView) this.findViewById(R.id.em_service_contact_name_txv);
        emTelTxv = (TextView) this.findViewById(R.id.em_service_contact_tel_txv);
        serviceNameTxv = (TextView) this.findViewById(R.id.service_shiji_name_txv);
        serviceContactTxv = (TextView) this.findViewById(R.id.service_contact_name_txv);
        serviceTelTxv = (TextView) this.findViewById(R.id.service_phone_txv);
        servicePhoneTxv = (TextView) this.findViewById(R.id.service_phone_zj_txv);
        title = this.getIntent().getStringExtra("title");
        titleTxv.setText(title);
        dialog = new AvicCarLoadingDialog(this);
        layoutSelectSc = (RelativeLayout) this.findViewById(R.id.select_layout);
        thirtyTxv = (TextView) this.findViewById(R.id.thirty_txv);
        thirtyTxv.setOnClickListener(this);
        sixtyTxv = (TextView) this.findViewById(R.id.sixty_txv);
        sixtyTxv.setOnClickListener(this);
        towHourTxv = (TextView) this.findViewById(R.id.two_hour_txv);
        towHourTxv.setOnClickListener(this);
        cancelTxv = (TextView) this.findViewById(R.id.cancel_txv);
        cancelTxv.setOnClickListener(this);
        confirmTxv = (TextView) this.findViewById(R.id.confirm_txv);
        confirmTxv.setOnClickListener(this);
        dateTxv = (TextView) this.findViewById(R.id.date_txv);
        dateTxv.setOnClickListener(this);
        maskBjImv = (ImageView) this.findViewById(R.id.img_select_mask_sort);
        maskBjImv.setOnClickListener(this);
        bzTxv= (TextView) this.findViewById(R.id.bz_xv);
        ticketDetailTxv= (TextView) this.findViewById(R.id.ticket_detail_txv);
        ticketDetailTxv.setOnClickListener(this);
        selectWayTxv = (TextView) this.findViewById(R.id.select_way_txv);
        selectWayTxv.setOnClickListener(this);
        // Only flag "1" shows the button that opens the deadline chooser; any other value hides
        // it, so the scheme can then only be viewed.
        if (flag.equals("1")) {
            selectWayTxv.setVisibility(View.VISIBLE);
        } else {
            selectWayTxv.setVisibility(View.GONE);
        }
        layoutBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        share = AvicCarSharedPreference.getInstance(this);
        loginName = share.getString("login_name");
        adapter = new AvicCarInternalWayTravelAdapter(
                this, wayBean.getSegmentInformationModelList());
        listView.setAdapter(adapter);
        // Called after the adapter is attached, so the list's height is set from the rows it now
        // holds.
        Tools.setListViewHeightBasedOnChildren(listView);
        bjsjTxv.setText(wayBean.getQuotationSchemeTiming());
        bjscTxv.setText(wayBean.getQuotationTime());
        priceTxv.setText(wayBean.getTotalPrice() + "元");
        pjsxTxv.setText(wayBean.getTicketPriceValidityTime());
        cpsxTxv.setText(wayBean.getIssueTicketValidityTime());
        xlzcTxv.setText(wayBean.getLuggageTransportationRules());
        gqzcTxv.setText(wayBean.getTicketChangeRules());
        tpzcTxv.setText(wayBean.getTicketBouncedRules());
        bzTxv.setText(wayBean.getRemark());
        // Codes 1, 0 and 2 map to yes, no and other; null or any other code leaves the text as the
        // layout set it. The refund field below uses the same mapping.
        if (wayBean.getWhetherRebook() != null && wayBean.getWhetherRebook() == 1) {
            sfkgqTxv.setText("是");
        } else if (wayBean.getWhetherRebook() != null && wayBean.getWhetherRebook() == 0) {
            sfkgqTxv.setText("否");
        } else if (wayBean.getWhetherRebook() != null && wayBean.getWhetherRebook() == 2) {
            sfkgqTxv.setText("其它");
        }

        if (wayBean.getWhetherReturnTicket() != null && wayBean.getWhetherReturnTicket() == 1) {
            sfktpTxv.setText("是");
        } else if (wayBean.getWhetherReturnTicket() != null && wayBean.getWhetherReturnTicket() == 0) {
            sfktpTxv.setText("否");
        } else if (wayBean.getWhetherReturnTicket() != null && wayBean.getWhetherReturnTicket() == 2) {
            sfktpTxv.setText("其它");
        }

        // Both the service contacts and the emergency contacts come from the same company contacts
        // model on the scheme.
        serviceNameTxv.setText(wayBean.getCompanyContactsModel().getNameShort());
        serviceContactTxv.setText(wayBean.getCompanyContactsModel().getLinkman());
        serviceTelTxv.setText(wayBean.getCompanyContactsModel().getMobile());
        servicePhoneTxv.setText(wayBean.getCompanyContactsModel().getPhone());
        emNameTxv.setText(wayBean.getCompanyContactsModel().getEm_linkman());
        emTelTxv.setText(wayBean.getCompanyContactsModel().getEm_mobile());

        layoutDetail=(RelativeLayout)this.findViewById(R.id.detail_layout);
        listViewDeatil=(ListView)this.findViewById(R.id.listview_detail);
        // Detail rows are copied into a new list, so a null list on the bean still gives the
        // adapter an empty, non-null list.
        listDetail = new ArrayList<>();
        if (wayBean.getAmountDetailList() != null) {
            listDetail.addAll(wayBean.getAmountDetailList());
        }
        detailAdapter = new AvicCarInternalPriceDetailAdapter(listDetail,this);
        listViewDeatil.setAdapter(detailAdapter);
        Tools.setListViewHeightBasedOnChildren(listViewDeatil);
        totalPriceTxv=(TextView)this.findViewById(R.id.total_money_txv);
        maskImv=(ImageView)this.findViewById(R.id.img_mask_sort);
        maskImv.setOnClickListener(this);
        // Total of the detail prices: details of 1200.5 and 300 give 1500.5, shown as "1500.5元";
        // with no details it stays 0.0 and shows "0.0元". It is computed separately from the
        // scheme's own total price shown above.
        double price=0.00;
        if(wayBean.getAmountDetailList() != null && wayBean.getAmountDetailList().size()>0){
            for(int i=0;i<wayBean.getAmountDetailList().size();i++){
                price+=wayBean.getAmountDetailList().get(i).getTotalPrice();
            }

        }
        totalPriceTxv.setText(price+"元");
        // Default deadline matches the thirty-minute preset; selectDate later parses this text as
        // year-month-day hour:minute, so whatever is written here must keep that shape.
        dateTxv.setText(Tools.dateMinCal(30));
    }

    /**
     * 提交选中的方案草稿
     */
    private void getDraftData() {
        // The loading dialog is shown only when a request is sent, and onResponse dismisses it.
        // The request code 209 is what onResponse switches on to parse the reply.
        if (Tools.isNetworkConnected(AvicCarInternalWayDetailActivity.this)) {
            dialog.show();
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("obtUserName", loginName));
            list.add(new BasicNameValuePair("orderlistId", orderId));
            list.add(new BasicNameValuePair("quotationSchemeId", "" + wayBean.getId()));
            // The deadline text has no seconds, so ":00" is appended: a text ending in 14:30 is
            // sent ending in 14:30:00.
            list.add(new BasicNameValuePair("quoteTime", dateTxv.getText().toString() + ":00"));
            JsonHttpController.loginRequest(AvicCarInternalWayDetailActivity.this,
                    AvicCarInternalWayDetailActivity.this,
                    "https://travel-service.example/wsInternationalAirTicket/selectScheme", 209, list);
        } else {
            // Offline, no request is sent and no loading dialog is shown, only a centred toast,
            // and the chooser stays open.
            Toast toast = Toast.makeText(AvicCarInternalWayDetailActivity.this,
                    "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both overlays. The deadline chooser (layoutSelectSc) opens from select_way_txv
        // and closes on cancel or on its mask. The price-detail panel (layoutDetail) opens from
        // ticket_detail_txv and closes on its own mask.
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Result 20 marks leaving by the title back button; a successful submit sets 2
                // instead.
                this.setResult(20);
                this.finish();
                break;
            case R.id.select_way_txv:
                layoutSelectSc.setVisibility(View.VISIBLE);
                break;
            // Each preset highlights itself, resets the other two and overwrites the deadline text
            // with its offset (30, 60 or 120 passed to dateMinCal), replacing any date picked in
            // the wheel dialog.
            case R.id.thirty_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(30));
                break;
            case R.id.sixty_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff3970e1"));
                towHourTxv.setTextColor(Color.parseColor("#ff000000"));
                dateTxv.setText(Tools.dateMinCal(60));
                break;
            case R.id.two_hour_txv:
                thirtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                sixtyTxv.setBackgroundResource(R.drawable.layout_unselect_sc_bg);
                towHourTxv.setBackgroundResource(R.drawable.layout_select_sc_bg);
                thirtyTxv.setTextColor(Color.parseColor("#ff000000"));
                sixtyTxv.setTextColor(Color.parseColor("#ff000000"));
                towHourTxv.setTextColor(Color.parseColor("#ff3970e1"));
                dateTxv.setText(Tools.dateMinCal(120));
                break;
            case R.id.cancel_txv:
                layoutSelectSc.setVisibility(View.GONE);
                break;
            // Submitting does not hide the chooser; it closes only when a successful reply
            // finishes the activity.
            case R.id.confirm_txv:
                getDraftData();
                break;
            case R.id.date_txv:
                selectDate(dateTxv);
                break;
            case R.id.img_select_mask_sort:
                layoutSelectSc.setVisibility(View.GONE);
                break;
            case R.id.ticket_detail_txv:
                layoutDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.img_mask_sort:
                layoutDetail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 选择截止时间
     */
    private void selectDate(final TextView toTxv) {
        // The wheel is seeded from the current deadline text, so that text must read as
        // year-month-day hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        LayoutInflater inflater = LayoutInflater.from(this);
        View timepickerView = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(AvicCarInternalWayDetailActivity.this);
        final WheelMain wheelMain = new WheelMain(timepickerView, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(format.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Splits the deadline text into its date and time parts and passes the month zero-based,
        // so month 03 becomes 2.
        String[] dateTimeParts = dateTxv.getText().toString().split(" ");
        int year = Integer.parseInt(dateTimeParts[0].split("-")[0]);
        int month = Integer.parseInt(dateTimeParts[0].split("-")[1]) - 1;
        int day = Integer.parseInt(dateTimeParts[0].split("-")[2]);
        int hour = Integer.parseInt(dateTimeParts[1].split(":")[0]);
        int min = Integer.parseInt(dateTimeParts[1].split(":")[1]);
        wheelMain.initDateTimePicker(year, month, day, hour, min);
        // The cancel button's listener is empty, so cancelling leaves the deadline text unchanged.
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setTitle("请选择日期").setView(timepickerView)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's time is passed through Tools.StrToDateMinFun and Tools.DateToMinStr
                // before it is written to the given view.
                Date date = Tools.StrToDateMinFun(wheelMain.getTime());
                String end_time = Tools.DateToMinStr(date);
                toTxv.setText(end_time);
            }
        });
        dialog.show();
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject jsonObject) {
        // Dismissed first, so the loading dialog closes on every reply, failures included.
        dialog.dismiss();
        // A reply carrying a msg key is treated as a connection failure, and nothing is parsed.
        if (jsonObject.has("msg")) {
            Toast.makeText(AvicCarInternalWayDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 209:
                // Only request code 209 is handled; a null bean or null common model ends here
                // with no message.
                CommonBean bean = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
                if (bean != null && bean.getCommonModel() != null) {
                    // When the token refresh state is set, Tools.isExpire runs instead of showing
                    // the result.
                    if (bean.getCommonModel().isTokenRefreshState() != true) {
                        // State 1 is success: show the server's text, set result 2 for the caller
                        // and close. Any other state only shows the text and keeps the page open
                        // for another try.
                        if (bean.getCommonModel().getState() == 1) {
                            Toast.makeText(AvicCarInternalWayDetailActivity.this,
                                    bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            AvicCarInternalWayDetailActivity.this.setResult(2);
                            AvicCarInternalWayDetailActivity.this.finish();
                        } else {
                            Toast.makeText(AvicCarInternalWayDetailActivity.this,
                                    bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.isExpire(AvicCarInternalWayDetailActivity.this);
                    }
                }
                break;
        }
    }

}
