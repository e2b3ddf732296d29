/*
 * Shows a paged list of orders filtered by workflow state. The state comes from five radio
 * buttons, and each button highlights its underline view and sets str. state holds the query
 * fragment built from str, and page is the 1-based page number; both are added to the orders/list
 * request. A page 1 response replaces the adapter, and a later page is appended with addAll.
 * Load-more is kept on only when a response holds exactly 10 orders. The first filter comes from
 * the "state" intent extra, and onResume always reloads from page 1.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.OrderEvmAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.OrderDatas;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.XXListViewEVM;
import com.google.gson.Gson;

import java.util.HashMap;

public class OrderActivityEvm extends Activity {
    private RadioGroup order_types;
    private View v1, v2, v3, v4, v5;
    private RadioButton order_all, order_wait_pay, order_wait_send, order_finish, order_pj;
    private XXListViewEVM order_list;
    /**
     * 1-based page number. It resets to 1 on a filter change and in onResume, and onLoadMore
     * increments it.
     */
    private int page = 1;
    private String str = "";
    private OrderEvmAdapter adapter;
    /**
     * The query fragment added to the request URL. When str is empty, the parameter is sent with
     * an empty value.
     */
    private String state = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evm);
        findViewById(R.id.btn_shared).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order_types = (RadioGroup) findViewById(R.id.order_types);
        order_all = (RadioButton) findViewById(R.id.order_all);
        order_wait_pay = (RadioButton) findViewById(R.id.order_wait_pay);
        order_wait_send = (RadioButton) findViewById(R.id.order_wait_send);
        order_finish = (RadioButton) findViewById(R.id.order_finish);
        order_pj = (RadioButton) findViewById(R.id.order_pj);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        v4 = findViewById(R.id.v4);
        v5 = findViewById(R.id.v5);
        order_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns all five underline views grey first, so only the chosen one ends up blue.
                v1.setBackgroundColor(Color.parseColor("#C7C7C7"));
                v2.setBackgroundColor(Color.parseColor("#C7C7C7"));
                v3.setBackgroundColor(Color.parseColor("#C7C7C7"));
                v4.setBackgroundColor(Color.parseColor("#C7C7C7"));
                v5.setBackgroundColor(Color.parseColor("#C7C7C7"));
                str = "";
                // Button to state value: order_all is empty, order_wait_pay is "wait_pay",
                // order_wait_send is "paid", order_finish is "canceled", and order_pj is
                // "finished".
                if (checkedId == R.id.order_all) {
                    v1.setBackgroundColor(Color.parseColor("#0066cc"));
                    str = "";
                } else if (checkedId == R.id.order_wait_pay) {
                    str = "wait_pay";
                    v2.setBackgroundColor(Color.parseColor("#0066cc"));
                } else if (checkedId == R.id.order_wait_send) {
                    str = "paid";
                    v3.setBackgroundColor(Color.parseColor("#0066cc"));
                } else if (checkedId == R.id.order_finish) {
                    str = "canceled";
                    v4.setBackgroundColor(Color.parseColor("#0066cc"));
                } else if (checkedId == R.id.order_pj) {
                    str = "finished";
                    v5.setBackgroundColor(Color.parseColor("#0066cc"));
                }
                // state must be rebuilt before getOrdersByo, because the request reads this field.
                // A new filter also restarts at page 1, so the adapter is replaced, not appended
                // to.
                state = "&q[workflow_state_eq]=" + str;
                page = 1;
                getOrdersByo();

            }
        });
        order_list = (XXListViewEVM) findViewById(R.id.order_list);
        order_list.setPullLoadEnable(true);
        order_list.setPullRefreshEnable(true);
        order_list.setRefreshTime();
        order_list.setXListViewListener(new XXListViewEVM.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the indicator and does not reload.
                order_list.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page and stops the load-more indicator right away, before the
                // response arrives.
                page++;
                getOrdersByo();
                order_list.stopLoadMore();
            }
        });
        // A missing extra becomes the empty string, so the equals checks below cannot throw.
        str = getIntent().getStringExtra("state");
        if (str == null) {
            str = "";
        }
        // Checking a button fires the listener, which sets state and fetches. A value with no case
        // here, such as "canceled", falls through to all orders.
        if (str.equals("wait_pay")) {
            order_wait_pay.setChecked(true);
        } else if (str.equals("paid")) {
            order_wait_send.setChecked(true);
        } else if (str.equals("finished")) {
            order_pj.setChecked(true);
        } else {
            order_all.setChecked(true);
            page = 1;
            getOrdersByo();
        }
        // Rebuilds state from str after the branch above. For the matched states it equals what
        // the listener already set.
        state = "&q[workflow_state_eq]=" + str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached after onCreate as well, so the first page is also loaded here.
        page = 1;
        getOrdersByo();
    }

    /**
     * Lets other code set which page the next getOrdersByo call asks for.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void getOrdersByo() {
        ProgressDialogUtilEVM.showLoading(this);
        // For example, page 2 with str "paid" requests
        // orders/list?access_token=<token>&page=2&q[workflow_state_eq]=paid.
        HttpUtils.executeGet(this, "orders/list?access_token=" + AbaseApp.getTokenEVM() + "&page=" + page + state, new HashMap<>(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                OrderDatas orderDatas = gson.fromJson(result, OrderDatas.class);
                if (orderDatas.getStatus()) {
                    // page is read when the response arrives. For page 1, a new adapter is built
                    // and set on the list. For later pages, the items are appended to the existing
                    // adapter.
                    if (page == 1) {
                        adapter = new OrderEvmAdapter( orderDatas.getData(),OrderActivityEvm.this);
                        order_list.setAdapter(adapter);
                    } else {
                        adapter.addAll(orderDatas.getData());
                    }
                    // Exactly 10 orders keep load-more on. Any other count, such as 7, turns it
                    // off.
                    if (orderDatas.getData().size() != 10) {
                        order_list.setPullLoadEnable(false);
                    } else {
                        order_list.setPullLoadEnable(true);
                    }
                } else {
                    ToastUtilEVM.show(OrderActivityEvm.this, orderDatas.getError_message());
                }
                // The loading dialog closes on both a true and a false status, after the response
                // has been handled.
                ProgressDialogUtilEVM.dismiss(OrderActivityEvm.this);
            }

            @Override
            public void onFailure(int errCode, String reason) {
                // A failed request only closes the loading dialog and shows no message.
                ProgressDialogUtilEVM.dismiss(OrderActivityEvm.this);
            }
        });
    }
}
