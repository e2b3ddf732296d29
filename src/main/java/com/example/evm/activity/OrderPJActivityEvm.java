/*
 * Lists the items of one order for review, loading the order named by the "id" intent extra.
 * getData fetches it through HttpUtils.executeGet, maps the data array to OrdersDemo with Gson,
 * and binds the first order's items to the list through OrderDetailsAdapter. It runs from onCreate
 * and again from each onResume, so the list reloads whenever the activity returns to the
 * foreground. A server error or unparsable JSON shows a toast and closes the screen.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.OrderDetailsAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.OrdersDemo;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单 待评价
 */
public class OrderPJActivityEvm extends Activity {
    /**
     * These fields belong to this instance, so each instance keeps its own values.
     */
    private ListView list_view;
    private OrderDetailsAdapter commentAdapter;
    /**
     * Latest parsed response, replaced on every reload.
     */
    private List<OrdersDemo> demo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list_evm);
        Abase.getActManager().addActivity(this);
        findViewById(R.id.sureOrder_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }

                });
        list_view = (ListView) findViewById(R.id.list_view);
        getData();
    }

    /**
     * onResume also runs right after onCreate, so a fresh launch sends the request twice; later
     * calls refresh the list after a screen on top of this one closes.
     */
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        ProgressDialogUtilEVM.showLoading(OrderPJActivityEvm.this);
        HttpUtils.executeGet(OrderPJActivityEvm.this, "orders/show"
                + "?access_token=" + AbaseApp.getTokenEVM() + "&order_id="
                + getIntent().getStringExtra("id"), null,
                new HttpRequestListener() {

                    @Override
                    public void onSuccess(String obj) {
                        Log.i("TAG", obj);
                        try {
                            JSONObject js = new JSONObject(obj);
                            if (js.getBoolean("status")) {
                                Gson gson = new Gson();
                                demo = gson.fromJson(js.getString("data"),
                                        new TypeToken<List<OrdersDemo>>() {
                                        }.getType());
                                // Unlike the detail screen, this passes the order id and a
                                // trailing 1, which selects the adapter's four-argument
                                // constructor; only the first order in data is used.
                                commentAdapter = new OrderDetailsAdapter(demo
                                        .get(0).getOrder_items(),
                                        OrderPJActivityEvm.this, demo.get(0)
                                        .getId(), 1);
                                list_view.setAdapter(commentAdapter);
                            } else {
                                // A false status shows the server's error_message and closes the
                                // screen.
                                ToastUtilEVM.show(OrderPJActivityEvm.this,
                                        js.getString("error_message"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtilEVM.show(OrderPJActivityEvm.this, "获取订单详情有误");
                            finish();
                        }
                        // Runs after every outcome of onSuccess, including the paths that have
                        // called finish.
                        ProgressDialogUtilEVM.dismiss(OrderPJActivityEvm.this);
                    }

                    @Override
                    public void onFailure(int errCode, String ex) {
                        // On a transport failure only the dialog is closed, and the list keeps
                        // whatever it showed before.
                        ProgressDialogUtilEVM.dismiss(OrderPJActivityEvm.this);
                    }
                });
    }
}
