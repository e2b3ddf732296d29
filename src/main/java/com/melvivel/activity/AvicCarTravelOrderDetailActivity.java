/*
 * Loads one completed order's detail from the server and fills a read-only detail screen with it.
 * onCreate takes the order id from the Intent and the company id and login name from shared
 * preferences, then init binds the views and, if the network is up, sends a request tagged 120.
 * onResponse parses the JSON reply with Gson and exits early on an error, an expired token or a
 * non-success state. Otherwise it writes route, ticket, cabin and price fields into the views. The
 * back button only finishes the activity.
 */
package com.melvivel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.OrderDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 出差系统已出行订单详情
 * */
@SuppressLint("SimpleDateFormat")
public class AvicCarTravelOrderDetailActivity extends AvicCarBaseActivity
	implements OnClickListener, HttpHandlerListener {

    private RelativeLayout layoutBack; // 返回键
    private AvicCarSharedPreference share;
    private TextView ticketTypeTxv, baoxianPriceTxv, zhekouTxv;
    private TextView placeTxv, ticketDateTxv, ticketNoTxv;
    private TextView flightNoTxv, airCangweiTxv;
    private TextView ticketFaceTxv, serverPriceTxv, exitPriceTxv, youhuiPriceTxv;
    private TextView allPriceTxv, realPriceTxv;
    private String companyId, userName;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_travel_order_detail);
	Tools.initSystemBar(this, R.color.travel_blue, this);
	// These three values must be set before init, which sends them as request parameters.
	orderId = getIntent().getStringExtra("orderId");
	share = AvicCarSharedPreference.getInstance(this);
	companyId = share.getString("company_id");
	userName = share.getString("login_name");
	init();
    }

    private void init() {
	ticketTypeTxv = (TextView) findViewById(R.id.ticket_type_txv);
	ticketNoTxv = (TextView) findViewById(R.id.ticket_number_txv);
	placeTxv = (TextView) findViewById(R.id.place_txv);
	ticketDateTxv = (TextView) findViewById(R.id.date_txv);
	airCangweiTxv = (TextView) findViewById(R.id.cangwei_txv);
	flightNoTxv = (TextView) findViewById(R.id.flight_no_txv);
	ticketFaceTxv = (TextView) findViewById(R.id.ticket_price_txv);
	serverPriceTxv = (TextView) findViewById(R.id.server_price_txv);
	baoxianPriceTxv = (TextView) findViewById(R.id.baoxian_price_txv);
	youhuiPriceTxv = (TextView) findViewById(R.id.youhui_price_txv);
	exitPriceTxv = (TextView) findViewById(R.id.exit_price_txv);
	zhekouTxv = (TextView) findViewById(R.id.zhekou_txv);
	allPriceTxv = (TextView) findViewById(R.id.all_price_txv);
	realPriceTxv = (TextView) findViewById(R.id.real_price_txv);
	// 返回键
	layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
	layoutBack.setOnClickListener(this);

	// Without a network only a toast is shown, and the fields keep their layout defaults.
	if (Tools.isNetworkConnected(this)) {
	    // 已出行飞机订单详情
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("categoryId", companyId));
	    params.add(new BasicNameValuePair("obtUserName", userName));
	    params.add(new BasicNameValuePair("orderId", orderId));
	    // Request code 120 is the value onResponse checks in what to recognise this reply.
	    JsonHttpController.loginRequest(this, this,
		    "https://api.example/wsOrderlist/getOrderModel", 120, params);
	} else {
	    Toast.makeText(this, "网络请求失败，请检查您的网络设置",
		    Toast.LENGTH_LONG).show();
	}
    }

    @Override
    public void onResponse(int what, int code, String msg, JSONObject json) {
	// A reply carrying a msg key is treated as a server failure, whatever the code.
	if (json.has("msg")) {
	    Toast.makeText(AvicCarTravelOrderDetailActivity.this, "连接服务器失败,请稍后重试",
		    Toast.LENGTH_SHORT).show();
	    return;
	}
	String ticketstateStr = "";
	if (what == 120) {
	    Gson gson = new Gson();
	    OrderDetailBean orderDetail = gson.fromJson(String.valueOf(json),
		    OrderDetailBean.class);
	    if (orderDetail != null) {
		// An expired token hands off to Tools.isExpire and skips rendering; any state other than 1
		// also ends quietly, leaving the views unfilled.
		if (orderDetail.getCommonModel().isTokenRefreshState()) {
		    Tools.isExpire(this);
		    return;
		}
		if (orderDetail.getCommonModel().getState() != 1) {
		    return;
		}

		OrderDetailBean.SubModelBean orderModel = orderDetail.getCommonModel().getModel();
		if (orderModel == null) {
		    return;
		}

		String dateStr = "";
		String orderDetail_departuretime = orderModel.getDeparturetime();
		// 订单详情时间
		if (!TextUtils.isEmpty(orderDetail_departuretime)) {
		    // Departure time is reformatted through Date; when it is empty the date view is set to
		    // an empty string.
		    Date date = Tools.StrToDate(orderDetail_departuretime);
		    dateStr = Tools.DateToStr(date);
		}

		String orderDetail_farebasis = orderModel.getFarebasis();
		String orderDetail_physic_farebasis = orderModel
			.getPhysic_farebasis();
		ticketDateTxv.setText(dateStr);
		ticketNoTxv.setText("票号 " + orderModel.getTicketNo());
		// With a physical cabin code the view reads physic(farebasis舱), for example P(F舱);
		// otherwise it reads just farebasis舱.
		if (orderDetail_physic_farebasis != null
			&& !orderDetail_physic_farebasis.equals("")) {
		    airCangweiTxv.setText(orderDetail_physic_farebasis + "("
			    + orderDetail_farebasis + "舱" + ")");
		} else {
		    airCangweiTxv.setText(orderDetail_farebasis + "舱");
		}
		placeTxv.setText(orderModel.getCh_start() + "-"
			+ orderModel.getCh_end());
		flightNoTxv.setText(orderModel.getFlightno() + " | "
			+ orderModel.getMileage() + "公里");
		realPriceTxv.setText(orderModel.getTotalprice() + "元");
		allPriceTxv.setText(orderModel.getFullPrice() + "元");
		ticketFaceTxv.setText(orderModel.getParprice() + "元");
		serverPriceTxv.setText(orderModel.getTravelservicecost() + "元");
		exitPriceTxv.setText(orderModel.getBouncecoursefee() + "元");

		// 0 退票 1 正票 其他 改签
		if (orderModel.getTicketstate() == 0) {
		    ticketstateStr = "退票";
		} else if (orderModel.getTicketstate() == 1) {
		    ticketstateStr = "正票";
		} else {
		    ticketstateStr = "改签";
		}
		ticketTypeTxv.setText(ticketstateStr);
		baoxianPriceTxv.setText(orderModel.getInsurance() + "元");
		youhuiPriceTxv.setText(orderModel.getCoupon() + "元");

		// Discount is written only when non-empty; otherwise the view keeps its layout text.
		if (orderModel.getDiscount() != null
			&& !orderModel.getDiscount().equals("")) {
		    zhekouTxv.setText("折扣：" + orderModel.getDiscount());
		}
	    }
	}
    }

    @Override
    public void onClick(View v) {
	// Only the back button is handled here.
	switch (v.getId()) {
	case R.id.iv_title_back:
	    finish();
	    break;
	}
    }
}
