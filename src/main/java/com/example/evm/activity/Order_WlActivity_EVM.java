/*
 * Shows the delivery tracking history of one order. onCreate appends the "num" extra to the header
 * text, and getData requests tracking data for the "id" extra. The response's data object supplies
 * delivery_way plus either a msg, which is shown before the screen closes, or a track array parsed
 * into TrackMode entries. An empty or missing track list swaps the list for the tv_order
 * placeholder; otherwise ListOrder_wl_Adapter shows the entries and also receives delivery_way.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.ListOrder_wl_Adapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.TrackMode;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 物流信息
 */
public class Order_WlActivity_EVM extends Activity {
    private TextView tv_order_num, tv_order;
    private ListView listview;
    private ListOrder_wl_Adapter adapter;
    private List<TrackMode> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wl_evm);
        Abase.getActManager().addActivity(this);

        findViewById(R.id.order_wl_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

        tv_order_num = (TextView) findViewById(R.id.order_wl_num);
        listview = (ListView) findViewById(R.id.order_wl_list);
        tv_order = (TextView) findViewById(R.id.tv_order);

        // append keeps the label text from the layout and adds the order number after it.
        tv_order_num.append(getIntent().getStringExtra("num"));

        getData();
    }

    private void getData() {
        ProgressDialogUtilEVM.showLoading(Order_WlActivity_EVM.this);
        HttpUtils.executeGet(Order_WlActivity_EVM.this, "orders/track" + "?access_token=" + AbaseApp.getTokenEVM()
                + "&order_id=" + getIntent().getStringExtra("id"), null, new HttpRequestListener() {

            @Override
            public void onSuccess(String obj) {
                // Dismissed first, so every outcome below, including the parse-failure branch,
                // leaves no dialog on screen.
                ProgressDialogUtilEVM.dismiss(Order_WlActivity_EVM.this);
                Log.i("TAG", obj);
                try {
                    JSONObject json = new JSONObject(obj);
                    if (json.getBoolean("status")) {
                        // data is read back as text and parsed again into its own object before
                        // its fields are read.
                        JSONObject jsonObject = new JSONObject(json.getString("data"));
                        // Read before the msg check, so a missing delivery_way throws and ends in
                        // the parse-failure toast even when msg is present.
                        int delivery_way = jsonObject.getInt("delivery_way");
                        // isNull is true both when msg is absent and when it is JSON null; only in
                        // those cases is track parsed.
                        if (jsonObject.isNull("msg")) {
                            Gson gson = new Gson();
                            List<TrackMode> trackmodes = gson.fromJson(jsonObject.getString("track"),
                                    new TypeToken<List<TrackMode>>() {
                                    }.getType());

                            // A JSON null track makes Gson return null; both that and an empty
                            // array hide the list and show the tv_order placeholder instead.
                            if (trackmodes == null || trackmodes.size() < 1) {
                                listview.setVisibility(View.GONE);
                                tv_order.setVisibility(View.VISIBLE);
                            } else {

                                adapter = new ListOrder_wl_Adapter(trackmodes, Order_WlActivity_EVM.this,
                                        delivery_way);
                                listview.setAdapter(adapter);
                            }
                        } else {
                            // A present msg is shown to the user and the activity closes without
                            // showing any track.
                            ToastUtilEVM.show(Order_WlActivity_EVM.this, jsonObject.getString("msg"));
                            finish();
                        }

                    } else {
                        // A false status only shows the error; unlike the msg case, the screen
                        // stays open.
                        ToastUtilEVM.show(Order_WlActivity_EVM.this, json.getString("error_message"));
                    }
                } catch (Exception e) {
                    // Catches any exception from parsing or binding and shows one generic failure
                    // message.
                    ToastUtilEVM.show(Order_WlActivity_EVM.this, "解析失败");
                }
            }

            @Override
            public void onFailure(int errCode, String ex) {
                ProgressDialogUtilEVM.dismiss(Order_WlActivity_EVM.this);
                // Shows the error text that HttpUtils passes to the failure callback.
                ToastUtilEVM.show(Order_WlActivity_EVM.this, ex);
            }
        });
    }
}
