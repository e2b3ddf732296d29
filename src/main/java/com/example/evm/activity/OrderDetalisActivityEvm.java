/*
 * Shows one order's details. onCreate binds every view, then getData fetches the order named by
 * the "id" intent extra and fills the views from the response. onSuccess parses the JSON envelope,
 * maps its data array to OrdersDemo with Gson and reads only the first element. A loading dialog
 * shown before the request is dismissed in both callbacks. The activity closes itself when the
 * server reports failure or the body is not valid JSON, and the back button closes it with result
 * code 201.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.activity.LookOrderFJActivity;
import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.OrderDetailsAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.OrdersDemo;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.example.evm.view.NonScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetalisActivityEvm extends Activity {
    private TextView order_num, order_state;// 订单号，订单状态，
    private NonScrollListView list_view;
    private TextView order_up, order_content, order_remark;// 发票抬头，具体内容,备注信息
    private TextView payment, addres_name, address_phoneNumber, address_address, tv_yhzj, tv_spzj, tv_create_time;// 支付方式，地址名字,
    // 地址电话，地址地址
    private List<OrdersDemo> demo;
    private OrderDetailsAdapter adapter;
    /**
     * Copied from the "id" intent extra in onCreate; stays empty only until then, and is null if
     * the extra is absent.
     */
    private String order_id = "";
    /**
     * Attachment row, either removed from the layout or made clickable once the order loads.
     */
    private RelativeLayout rv_fj;
    private TextView order_fj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_evm);
        Abase.getActManager().addActivity(this);
        order_id = getIntent().getStringExtra("id");

        // 判断是否有附件
        rv_fj = (RelativeLayout) findViewById(R.id.rv_fj);
        order_fj = (TextView) findViewById(R.id.order_fj);

        findViewById(R.id.sureOrder_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Result code 201 lets the launching activity's onActivityResult recognise
                        // a back press when this screen was started for a result.
                        setResult(201);
                        finish();
                    }
                });
        order_num = (TextView) findViewById(R.id.order_num);
        order_state = (TextView) findViewById(R.id.order_state);
        list_view = (NonScrollListView) findViewById(R.id.list_view);

        order_up = (TextView) findViewById(R.id.order_up);
        // 具体内容
        order_content = (TextView) findViewById(R.id.order_content);
        order_remark = (TextView) findViewById(R.id.order_remark);

        // The scrolling movement method lets a long remark scroll inside its own bounds, and the
        // touch listener below stops the parent from taking that gesture.
        order_remark.setMovementMethod(ScrollingMovementMethod.getInstance());
        order_remark.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On DOWN and MOVE the parent is told not to intercept, so a vertical drag scrolls
                // the remark rather than the enclosing layout; UP hands interception back to the
                // parent.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the TextView's movement method
                // still receives it and scrolls the text.
                return false;
            }
        });

        tv_spzj = (TextView) findViewById(R.id.tv_spzj);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);

        // 支付方式
        payment = (TextView) findViewById(R.id.payment);
        // 地址名字
        addres_name = (TextView) findViewById(R.id.addres_name);
        // 地址电话
        address_phoneNumber = (TextView) findViewById(R.id.address_phoneNumber);
        // 地址地址
        address_address = (TextView) findViewById(R.id.address_address);
        tv_yhzj = (TextView) findViewById(R.id.tv_yhzj);
        // Called last, after every view field has been assigned, because the success callback
        // writes to all of them.
        getData();
    }

    /**
     * Reads the order id straight from the intent rather than from order_id; both come from the
     * same "id" extra.
     */
    private void getData() {
        ProgressDialogUtilEVM.showLoading(OrderDetalisActivityEvm.this);
        HttpUtils.executeGet(OrderDetalisActivityEvm.this,
                "orders/show?access_token="
                        + AbaseApp.getTokenEVM() + "&order_id="
                        + getIntent().getStringExtra("id"), null,
                new HttpRequestListener() {

                    @Override
                    public void onSuccess(String obj) {
                        Log.i("TAG", obj);
                        try {
                            JSONObject js = new JSONObject(obj);
                            // Only a true status is treated as success; a missing status key
                            // throws JSONException and goes to the catch below.
                            if (js.getBoolean("status")) {
                                Gson gson = new Gson();
                                demo = gson.fromJson(js.getString("data"),
                                        new TypeToken<List<OrdersDemo>>() {
                                        }.getType());
                                // Every view below reads demo.get(0), so the data array must hold
                                // at least one order; the order number is also passed to the
                                // adapter.
                                order_num.setText(demo.get(0).getNum());
                                order_state.setText(demo.get(0)
                                        .getWorkflow_state());
                                adapter = new OrderDetailsAdapter(demo.get(0)
                                        .getOrder_items(),
                                        OrderDetalisActivityEvm.this, demo
                                        .get(0).getNum());
                                list_view.setAdapter(adapter);
                                order_up.setText(demo.get(0).getInvoice_title());
                                order_content.setText(demo.get(0)
                                        .getInvoice_type());
                                // 地址
                                String[] delShopIndex = demo.get(0)
                                        .getDeliver_info().split(",");
                                // Deliver info is comma-separated as name, address, phone: "N,A,P"
                                // splits into three parts, while "N" alone gives one part, so the
                                // length checks fall back to empty text for address and phone.
                                // Index 0 is always present, since split returns at least one
                                // element.
                                addres_name.setText(delShopIndex[0]);

                                address_address.setText(delShopIndex.length > 1 ? delShopIndex[1] : "");
                                address_phoneNumber.setText(delShopIndex.length > 2 ? delShopIndex[2] : "");

                                order_remark.setText(demo.get(0).getRemark());

                                payment.setText(demo.get(0).getPayment());
                                // Both totals are shown with a leading yuan sign and the model's
                                // value as it arrives.
                                tv_spzj.setText("￥" + demo.get(0).getTotal());
                                tv_yhzj.setText("￥"
                                        + demo.get(0).getSave_price());

                                tv_create_time.setText("下单时间："
                                        + demo.get(0).getCreated_at());

                                // 附件
                                if (demo.get(0).getUpload_file_url()
                                        .equals("")) {// 没有附件
                                    // An empty upload_file_url means the order has no attachment,
                                    // so the row takes no space in the layout.
                                    rv_fj.setVisibility(View.GONE);

                                } else {// 有附件
                                    order_fj.setText("查看附件");
                                    rv_fj.setVisibility(View.VISIBLE);
                                    rv_fj.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetalisActivityEvm.this,
                                                    LookOrderFJActivity.class);
                                            // The viewer gets an absolute URL built by prefixing
                                            // the store host to the relative path from the server.
                                            intent.putExtra("url", "https://store.example" + demo.get(0)
                                                    .getUpload_file_url());
                                            startActivity(intent);
                                        }
                                    });
                                }

                            } else {
                                // On a false status the server's error_message is shown and the
                                // screen closes; if that key is missing, getString throws and the
                                // catch below handles it.
                                ToastUtilEVM.show(OrderDetalisActivityEvm.this,
                                        js.getString("error_message"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtilEVM.show(OrderDetalisActivityEvm.this,
                                    "获取订单详情有误");
                            finish();
                        }
                        // Reached after the success path and after both error paths, so the dialog
                        // closes even when finish has already been called.
                        ProgressDialogUtilEVM
                                .dismiss(OrderDetalisActivityEvm.this);
                    }

                    @Override
                    public void onFailure(int errCode, String ex) {
                        // On a transport failure only the dialog is closed; the screen stays open
                        // with its views unfilled.
                        ProgressDialogUtilEVM
                                .dismiss(OrderDetalisActivityEvm.this);
                    }
                });
    }

}
