/*
 * Shows one train journey's tickets in three lists: the tickets, the amounts the company paid and
 * the amounts paid personally. getData runs once from onCreate, sending the stored login name and
 * the journeyId extra. onResponse rebuilds the two backing lists and then refreshes all three
 * adapters. The ticket list and the money list share one backing list, so they always show the
 * same rows, while the personal list holds a filtered subset. After every refresh,
 * Tools.setListViewHeightBasedOnChildren is called on each of the three ListViews.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTrainOrderDeatailBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarTrainOrderAdapter;
import com.melvivel.ui.adapter.AvicCarTrainOrderMoneyAdapter;
import com.melvivel.ui.adapter.AvicCarTrainOrderPersonalMoneyAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 火车票订单详情：一个火车行程下的车票、公司支付金额与个人支付金额
 * (opened from the train journey detail's "see detail", extra journeyId)
 */
public class AvicCarTrainOrderDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private TextView emptyTxv;
    private TextView personalTitleTxv;
    private ListView ticketListView;
    private ListView moneyListView;
    private ListView personalListView;
    private AvicCarLoadingDialog loadingDialog;
    /**
     * Taken from the journeyId extra and sent as trainJourneyId.
     */
    private String journeyId;
    /**
     * Every ticket of the journey; it backs both ticketAdapter and moneyAdapter.
     */
    private List<AvicCarTrainOrderDeatailBean.SubModelBean> ticketList = new ArrayList<>();
    /**
     * Tickets whose personalPrice is above 0, taken from ticketList after each successful reply.
     */
    private List<AvicCarTrainOrderDeatailBean.SubModelBean> personalList = new ArrayList<>();
    private AvicCarTrainOrderAdapter ticketAdapter;
    private AvicCarTrainOrderMoneyAdapter moneyAdapter;
    private AvicCarTrainOrderPersonalMoneyAdapter personalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_order_detail_page);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        journeyId = getIntent().getStringExtra("journeyId");
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        emptyTxv = (TextView) findViewById(R.id.train_order_empty_txv);
        personalTitleTxv = (TextView) findViewById(R.id.train_order_personal_title_txv);
        ticketListView = (ListView) findViewById(R.id.train_order_ticket_listview);
        moneyListView = (ListView) findViewById(R.id.train_order_money_listview);
        personalListView = (ListView) findViewById(R.id.train_order_personal_listview);
        ticketAdapter = new AvicCarTrainOrderAdapter(this, ticketList);
        // This adapter uses the same list as ticketAdapter, so each money row matches a ticket row
        // one-to-one.
        moneyAdapter = new AvicCarTrainOrderMoneyAdapter(this, ticketList);
        personalAdapter = new AvicCarTrainOrderPersonalMoneyAdapter(this, personalList);
        ticketListView.setAdapter(ticketAdapter);
        moneyListView.setAdapter(moneyAdapter);
        personalListView.setAdapter(personalAdapter);
        loadingDialog = new AvicCarLoadingDialog(this);
        getData();
    }

    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            loadingDialog.show();
            AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("obtUserName", share.getString("login_name")));
            pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
            JsonHttpController.loginRequest(this, this, Constant.GET_TRAIN_ORDER_DETAIL_URL,
                    Constant.GET_TRAIN_ORDER_DETAIL_CODE, pairs);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        loadingDialog.dismiss();
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the detail reply is handled; any other code returns once the dialog is dismissed.
        if (requestCode != Constant.GET_TRAIN_ORDER_DETAIL_CODE) {
            return;
        }
        AvicCarTrainOrderDeatailBean bean = new Gson().fromJson(json.toString(), AvicCarTrainOrderDeatailBean.class);
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        if (bean.getCommonModel().isTokenRefreshState()) {
            Tools.isExpire(this);
            return;
        }
        // Both lists are cleared before state is checked, so a failed reply empties every section
        // and shows the empty text along with the toast.
        ticketList.clear();
        personalList.clear();
        if (bean.getCommonModel().getState() == 1 && bean.getCommonModel().getModel() != null) {
            ticketList.addAll(bean.getCommonModel().getModel());
            // 个人支付部分只列出个人付过钱的车票
            for (AvicCarTrainOrderDeatailBean.SubModelBean ticket : ticketList) {
                // For example, personal prices of 0, 50 and 0 put only the second ticket into
                // personalList; a value of 0 or below is left out.
                if (ticket.getPersonalPrice() > 0) {
                    personalList.add(ticket);
                }
            }
        } else {
            Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
        }
        emptyTxv.setVisibility(ticketList.isEmpty() ? View.VISIBLE : View.GONE);
        // The personal section title is hidden when no ticket was paid personally, even if the
        // ticket list has rows.
        personalTitleTxv.setVisibility(personalList.isEmpty() ? View.GONE : View.VISIBLE);
        ticketAdapter.notifyDataSetChanged();
        moneyAdapter.notifyDataSetChanged();
        personalAdapter.notifyDataSetChanged();
        // Sizing runs after the adapters are notified, so it works from the new rows.
        Tools.setListViewHeightBasedOnChildren(ticketListView);
        Tools.setListViewHeightBasedOnChildren(moneyListView);
        Tools.setListViewHeightBasedOnChildren(personalListView);
    }
}
