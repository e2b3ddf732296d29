/*
 * Shows one order's detail screen. onCreate binds the views, reads the order, journey and screen
 * flags from the Intent and the session values from AvicCarSharedPreference, then calls
 * getJourneyData to fetch the order. Each network call goes through
 * JsonHttpController.loginRequest with this activity as listener, and onResponse routes the
 * replies by request code: 120 fills the screen, while 168 and 169 mark the order as abnormal or
 * restore it and then reload it with 120. The label of stateTxv is shared state: it picks both the
 * dialog message and which of the two actions runs. A cost-center change made in
 * AvicCarConsumeCenterActivity comes back through onActivityResult and triggers a reload.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.OrderDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 经营计划--订单详情
 */
public class AvicCarDepartOrderDetailActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;          //返回
    private TextView orderName;                 //姓名
    private TextView startPlaceTxv;             //起点
    private TextView endPlaceTxv;               //终点
    private TextView methodTxv;                 //购买方式
    private TextView confimeStateTxv;           //确认状态
    private TextView bxStateTxv;                //报销状态
    private TextView normalStateTxv;            //费用状态
    private TextView priceTicketTxv;            //票面价
    private TextView serviceTicketTxv;          //服务费
    private TextView baoxianTicketTxv;          //保险
    private TextView youhuiTicketTxv;           //优惠
    private TextView exitTicketTxv;             //旅客退票费
    private TextView zhekouTxv;                 //折扣
    private TextView allPriceTxv;               //全价
    private TextView realPriceTxv;              //总计
    private TextView centerNameTxv;             //实际成本中心
    private TextView stateTxv;                  //状态
    private RelativeLayout layoutCenter;        //选择成本中心布局

    /**
     * Session values read once in onCreate; every request sends companyId as categoryId, userName
     * as obtUserName and token as token.
     */
    private AvicCarSharedPreference share;
    private String token = "";
    private String companyId = "";
    private String userName = "";
    private String journeyId = "";
    private String orderId = "";
    private String personId = "";
    /**
     * flag and accountFlag come from the Intent extras "flag" and "accountState"; flag "2" makes
     * the cost-center row read-only and accountFlag "1" hides the state button, both in onCreate
     * and again after each detail load.
     */
    private String flag = "";
    private String accountFlag = "";
    private String serviceCode = "";
    private TextView ticketTypeTxv;         //类型
    private TextView ticketNoTxv;           //机票号
    /**
     * centerTxv is looked up with the same id as centerNameTxv, so both fields point at the one
     * label that shows the cost center.
     */
    private TextView centerTxv;
    private TextView ticketDateTxv;
    private TextView airCangweiTxv;
    private TextView flightNoTxv;
    private ImageView imvArrow;

    /**
     * Separate cost-center row shown instead of layoutCenter for one service code; its text comes
     * from the tree cost name in the detail reply.
     */
    private RelativeLayout layoutCenterZg;
    private TextView centerNameZg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_depart_order_detail);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this); //添加返回监听
        orderName = (TextView) findViewById(R.id.ticket_name);
        startPlaceTxv = (TextView) findViewById(R.id.start_place_txv);
        endPlaceTxv = (TextView) findViewById(R.id.end_place_txv);
        methodTxv = (TextView) findViewById(R.id.buy_way_txv);
        confimeStateTxv = (TextView) findViewById(R.id.confirm_status_txv);
        bxStateTxv = (TextView) findViewById(R.id.download_status_txv);
        normalStateTxv = (TextView) findViewById(R.id.expense_status_txv);
        priceTicketTxv = (TextView) findViewById(R.id.ticket_price_txv);
        serviceTicketTxv = (TextView) findViewById(R.id.server_price_txv);
        baoxianTicketTxv = (TextView) findViewById(R.id.baoxian_price_txv);
        youhuiTicketTxv = (TextView) findViewById(R.id.youhui_price_txv);
        exitTicketTxv = (TextView) findViewById(R.id.exit_price_txv);
        zhekouTxv = (TextView) findViewById(R.id.zhekou_txv);
        allPriceTxv = (TextView) findViewById(R.id.all_price_txv);
        realPriceTxv = (TextView) findViewById(R.id.real_price_txv);
        centerNameTxv = (TextView) findViewById(R.id.center_name_txv);
        stateTxv = (TextView) findViewById(R.id.state_txv);
        stateTxv.setOnClickListener(this);
        layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);
        layoutCenter.setOnClickListener(this);
        centerTxv = (TextView) findViewById(R.id.center_name_txv);
        ticketTypeTxv = (TextView) findViewById(R.id.ticket_type_txv);
        ticketNoTxv = (TextView) findViewById(R.id.ticket_number_txv);
        ticketDateTxv = (TextView) findViewById(R.id.date_txv);
        airCangweiTxv = (TextView) findViewById(R.id.cangwei_txv);
        flightNoTxv = (TextView) findViewById(R.id.flight_no_txv);
        layoutCenterZg = (RelativeLayout) findViewById(R.id.layout_center_zg);
        centerNameZg = (TextView) findViewById(R.id.center_name_txv_zg);
        imvArrow = (ImageView) findViewById(R.id.arrow_imv);

        // journeyId is not used to load this screen; it is only forwarded to the cost-center
        // screen.
        journeyId = getIntent().getStringExtra("journeyId");

        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        token = share.getString("token_val");

        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getStringExtra("flag");
        accountFlag = getIntent().getStringExtra("accountState");
        personId = share.getString("person_id");
        serviceCode = share.getString("service_code");

        // These rules run before any data arrives and are applied again in onResponse, because the
        // state mapping there can make stateTxv visible again.
        if (accountFlag.equals("1")) {
            stateTxv.setVisibility(View.GONE);
        }
        if (flag.equals("2")) {
            layoutCenter.setVisibility(View.VISIBLE);
            layoutCenter.setClickable(false);
            imvArrow.setVisibility(View.INVISIBLE);
            stateTxv.setVisibility(View.GONE);
        }

        // This block runs after the flag check, so for this service code layoutCenter ends up
        // hidden even when flag is "2".
        if (serviceCode.equals("AVICSTEEL")) {      //AVICSTEEL 单独判断
            layoutCenterZg.setVisibility(View.VISIBLE);
            layoutCenter.setVisibility(View.GONE);
        } else {
            layoutCenterZg.setVisibility(View.GONE);
            layoutCenter.setVisibility(View.VISIBLE);
        }

        //加载外围数据
        getJourneyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_center:

                // Request code 10 is passed, but onActivityResult reacts only to result code 5,
                // whatever the request code.
                Intent intent = new Intent(AvicCarDepartOrderDetailActivity.this, AvicCarConsumeCenterActivity.class);
                intent.putExtra("journeyId", journeyId);
                intent.putExtra("flag", "1");              //订单过来

                startActivityForResult(intent, 10);
                break;
            case R.id.state_txv:           //订单状态
                String message = "";
                // The button's current label is the only record of which action is pending;
                // onResponse and the detail reload keep it in step with the order's state.
                if (stateTxv.getText().toString().equals("标记为异常")) {
                    message = "确定要把订单标记为异常?";
                } else {
                    message = "确定要恢复异常订单?";
                }
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "1",false);
                builder.setMessage(message);
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The label is read again when the user confirms, not captured when the
                        // dialog was opened.
                        if (stateTxv.getText().toString().equals("标记为异常")) {
                            setOrderException();
                        } else {
                            setOrderNormal();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create(true).show();
                break;
        }

    }


    /**
     * 获取经营计划详情数据
     */
    private void getJourneyData() {
        // When offline only a toast is shown; no request is sent, so the screen keeps whatever it
        // last showed.
        if (!Tools.isNetworkConnected(this)) {
            Toast.makeText(AvicCarDepartOrderDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        } else {

            List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
            bodyParams.add(new BasicNameValuePair("categoryId", companyId));
            bodyParams.add(new BasicNameValuePair("obtUserName", userName));
            bodyParams.add(new BasicNameValuePair("orderId", orderId));
            bodyParams.add(new BasicNameValuePair("token", token));

            // Request code 120 tags the reply so onResponse fills the screen from it.
            JsonHttpController.loginRequest(this, AvicCarDepartOrderDetailActivity.this, "https://travel.example/wsOrderlist/getOrderModel", 120, bodyParams);

        }
    }

    /**
     * 此方法在 startActivityForResult 执行后被回调；也就是说处理完 SubActivity 后返回到此类
     * 的此方法时将不断的接收 SubActivity 传回来的数据进行业务处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 means the cost center was changed: both lists on
        // AvicCarDepartBillDetailActivity, reached through its static fields, are refreshed, then
        // this order is loaded again so the new cost center shows here too.
        if(resultCode == 5){
            AvicCarDepartBillDetailActivity.listViewOrder.doPullRefreshing(true, 0);
            AvicCarDepartBillDetailActivity.listViewCenter.doPullRefreshing(true, 0);

            getJourneyData();
        }
    }

    /**
     * 订单标记异常
     */
    private void setOrderException() {
        if (!Tools.isNetworkConnected(this)) {
            Toast.makeText(AvicCarDepartOrderDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        } else {

            // Same parameters as the detail request plus personId; the reply comes back under code
            // 168.
            List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
            bodyParams.add(new BasicNameValuePair("categoryId", companyId));
            bodyParams.add(new BasicNameValuePair("obtUserName", userName));
            bodyParams.add(new BasicNameValuePair("personId", personId));
            bodyParams.add(new BasicNameValuePair("orderId", orderId));
            bodyParams.add(new BasicNameValuePair("token", token));

            JsonHttpController.loginRequest(this, AvicCarDepartOrderDetailActivity.this, "https://travel.example/wsOrderlist/orderMarkException", 168, bodyParams);

        }
    }

    /**
     * 恢复异常订单
     */
    private void setOrderNormal() {
        if (!Tools.isNetworkConnected(this)) {
            Toast.makeText(AvicCarDepartOrderDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        } else {

            // Identical to setOrderException except for the endpoint and request code 169, which
            // onResponse uses to pick the new label and background.
            List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
            bodyParams.add(new BasicNameValuePair("categoryId", companyId));
            bodyParams.add(new BasicNameValuePair("obtUserName", userName));
            bodyParams.add(new BasicNameValuePair("personId", personId));
            bodyParams.add(new BasicNameValuePair("orderId", orderId));
            bodyParams.add(new BasicNameValuePair("token", token));

            JsonHttpController.loginRequest(this, AvicCarDepartOrderDetailActivity.this, "https://travel.example/wsOrderlist/orderRecover", 169, bodyParams);

        }
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String tip, JSONObject jsonObject) {

        // Any reply carrying a msg key is treated as a failed connection and nothing on screen
        // changes.
        if (jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        CommonBean common = null;
        switch (requestCode) {
            case 120:           //订单详情
                OrderDetailBean orderBean = new Gson().fromJson(jsonObject.toString(), OrderDetailBean.class);
                if (orderBean != null) {
                    // When the token refresh flag is set the session is handed to Tools.isExpire
                    // instead of showing data; a state other than 1 leaves the screen unchanged
                    // with no message.
                    if (!orderBean.getCommonModel().isTokenRefreshState()) {
                        if (orderBean.getCommonModel().getState() == 1) {
                            OrderDetailBean.SubModelBean bean = orderBean.getCommonModel().getModel();
                            if (bean != null) {
                                String date = bean.getDeparturetime();
                                // An empty departure time shows as an empty string; otherwise it
                                // is parsed and reformatted through Tools.
                                if (!TextUtils.isEmpty(date)) {
                                    date = Tools.DateToStr(Tools.StrToDate(date));
                                } else {
                                    date = "";
                                }

                                orderName.setText(bean.getPassengername());
                                startPlaceTxv.setText(bean.getCh_start());
                                endPlaceTxv.setText(bean.getCh_end());
                                methodTxv.setText(bean.getReservationMode());
                                // Only 0 and 1 are mapped; any other value leaves the text as it
                                // was. The same holds for match_state 1 and 2 below.
                                if (bean.getOrderlist_admit() == 0) {
                                    confimeStateTxv.setText("未确认");
                                } else if (bean.getOrderlist_admit() == 1) {
                                    confimeStateTxv.setText("已确认");
                                }

                                if (bean.getMatch_state() == 1) {
                                    bxStateTxv.setText("未报销");
                                } else if (bean.getMatch_state() == 2) {
                                    bxStateTxv.setText("已报销");
                                }

                                ticketDateTxv.setText(date);

                                ticketNoTxv.setText("票号 " + bean.getTicketNo());

                                String cangwei = bean.getFarebasis();
                                String physic_farebasis = bean.getPhysic_farebasis();
                                // With a physical fare basis the cabin reads physical(fare cabin),
                                // e.g. F and Y give "F(Y舱)"; otherwise only the fare basis with
                                // the cabin suffix is shown.
                                if (physic_farebasis != null && !physic_farebasis.equals("")) {
                                    airCangweiTxv.setText(physic_farebasis + "(" + cangwei + "舱)");
                                } else {
                                    airCangweiTxv.setText(cangwei + "舱");
                                }

                                String flightNo = bean.getFlightno();

                                flightNoTxv.setText(flightNo + " | " + bean.getMileage() + "公里");

                                // Amounts are shown as the reply gives them, each followed by the
                                // yuan suffix; no rounding or formatting is done here.
                                realPriceTxv.setText(bean.getTotalprice() + "元");
                                allPriceTxv.setText(bean.getFullPrice() + "元");
                                priceTicketTxv.setText(bean.getParprice() + "元");
                                serviceTicketTxv.setText(bean.getTravelservicecost() + "元");
                                exitTicketTxv.setText(bean.getBouncecoursefee() + "元");

                                // 0 maps to refund, 1 to normal ticket, and every other value,
                                // e.g. 2, to changed ticket.
                                String ticketType = "";
                                if (bean.getTicketstate() == 0) {
                                    ticketType = "退票";
                                } else if (bean.getTicketstate() == 1) {
                                    ticketType = "正票";
                                } else {
                                    ticketType = "改签";
                                }

                                // State 0 hides the button, 1 offers marking as abnormal, 2 or 3
                                // offer restoring; other values leave the button as it was.
                                if (bean.getState() == 0) {
                                    stateTxv.setVisibility(View.GONE);
                                } else if (bean.getState() == 1) {
                                    stateTxv.setVisibility(View.VISIBLE);
                                    stateTxv.setText("标记为异常");
                                } else if (bean.getState() == 2 || bean.getState() == 3) {
                                    stateTxv.setText("恢复异常订单");
                                    stateTxv.setVisibility(View.VISIBLE);
                                }

                                // Reapplied after the state mapping so these screen flags win over
                                // the order's state.
                                if (accountFlag.equals("1")) {
                                    stateTxv.setVisibility(View.GONE);
                                }

                                if (flag.equals("2")) {
                                    layoutCenter.setVisibility(View.VISIBLE);
                                    layoutCenter.setClickable(false);
                                    imvArrow.setVisibility(View.INVISIBLE);
                                    stateTxv.setVisibility(View.GONE);
                                }

                                ticketTypeTxv.setText(ticketType);
                                baoxianTicketTxv.setText(bean.getInsurance() + "元");
                                centerTxv.setText(bean.getCost());
                                youhuiTicketTxv.setText(bean.getCoupon() + "元");

                                // An empty or null discount leaves zhekouTxv with whatever text it
                                // already had.
                                if (bean.getDiscount() != null && !bean.getDiscount().equals("")) {
                                    zhekouTxv.setText("折扣：" + bean.getDiscount());
                                }

                                if (serviceCode.equals("AVICSTEEL")) {      //AVICSTEEL 单独判断
                                    // Without a tree cost name the separate row is hidden rather
                                    // than left blank.
                                    if (bean.getTreeCostName() != null && !bean.getTreeCostName().equals("")) {
                                        centerNameZg.setText(bean.getTreeCostName());
                                    } else {
                                        layoutCenterZg.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    } else {           //登录超时
                        Tools.isExpire(AvicCarDepartOrderDetailActivity.this);
                    }
                }

                break;
            // 168 falls through to 169: both replies share the CommonBean handling and differ only
            // in the label and background set.
            case 168:     //标记为异常

            case 169:        //恢复正常

                common = new Gson().fromJson(jsonObject.toString(), CommonBean.class);

                if (common != null) {
                    if (!common.getCommonModel().isTokenRefreshState()) {
                        if (common.getCommonModel().getState() == 1) {
                            // The label is switched at once, then getJourneyData reloads the order
                            // and the state mapping sets visibility and label again from the
                            // server's state.
                            if (requestCode == 168) {
                                stateTxv.setText("恢复异常订单");
                                stateTxv.setBackgroundResource(R.drawable.bg_order_normal);
                            } else {
                                stateTxv.setText("标记为异常");
                                stateTxv.setBackgroundResource(R.drawable.travel_list_search_bg);
                            }
                            getJourneyData();

                            // The server's result text is shown only on success; a reply with
                            // state other than 1 shows nothing.
                            Toast.makeText(this, common.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Tools.isExpire(AvicCarDepartOrderDetailActivity.this);
                    }
                }
                break;
        }
    }
}
