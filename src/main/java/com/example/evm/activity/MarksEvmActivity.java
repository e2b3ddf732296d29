/*
 * Shows the user's marks in one of two list forms, picked by a two-button RadioGroup. order_type
 * (1 or 2) and the access token go as query parameters to user_marks, and Gson parses the response
 * into MarksData. On success, order_type chooses which adapter wraps the data. The list is fetched
 * again on every onResume and on every radio change, each time behind a loading dialog.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.adapter.EvmProListAdapter;
import com.example.evm.adapter.TypeListAdapter;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.MarksData;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.google.gson.Gson;

public class MarksEvmActivity extends Activity implements RadioGroup.OnCheckedChangeListener{
    private ListView listView ;
    private TypeListAdapter typeListAdapter;
    private EvmProListAdapter evmProListAdapter;
    /**
     * 1 is the radio_btn_e_shop view, listed with TypeListAdapter. 2 is the radio_btn_hg_shop
     * view, listed with EvmProListAdapter. The default of 1 holds until a radio button changes.
     */
    private int order_type = 1;
    private RadioGroup radioGroup;
    private View v1;
    private View v2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marks_layout_evm);
        Abase.getActManager().addActivity(this);
        listView = (ListView)findViewById(R.id.list_view);
        radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(this);

    }

    private void getOrders(){
        ProgressDialogUtilEVM.showLoading(this);
        // The query string is built by concatenation, and null is passed as the request
        // parameters.
        HttpUtils.executeGet(this, "user_marks?access_token=" + AbaseApp.getTokenEVM() + "&order_type=" + order_type, null, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                ProgressDialogUtilEVM.dismiss(MarksEvmActivity.this);
                Log.i("WANGXIAOMING",result);
                Gson gson = new Gson();
                MarksData marksData = gson.fromJson(result, MarksData.class);
                // On a false status, the server's error message is shown and the list keeps its
                // earlier adapter.
                if (marksData.getStatus()) {
                    if(order_type == 1){
                        // A new adapter is built for each successful response, replacing the one
                        // before.
                        typeListAdapter = new TypeListAdapter(MarksEvmActivity.this,marksData.getData(),null,2);
                        listView.setAdapter(typeListAdapter);
                    }else{
                        evmProListAdapter = new EvmProListAdapter(MarksEvmActivity.this,marksData.getData(),null,2);
                        listView.setAdapter(evmProListAdapter);
                    }

                } else {
                    ToastUtilEVM.show(MarksEvmActivity.this, marksData.getError_message());
                }

            }

            @Override
            public void onFailure(int errCode, String reason) {
                // On failure, the loading dialog is closed and the failure reason is shown as a
                // toast.
                ProgressDialogUtilEVM.dismiss(MarksEvmActivity.this);
                ToastUtilEVM.show(MarksEvmActivity.this,reason);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getOrders();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The chosen side's underline view turns blue and the other turns grey. Then order_type is
        // set for the reload below.
        if(checkedId == R.id.radio_btn_e_shop){
            v1.setBackgroundColor(Color.parseColor("#FF0790FF"));
            v2.setBackgroundColor(Color.parseColor("#c7c7c7"));
            order_type = 1;
        }else if(checkedId == R.id.radio_btn_hg_shop){
            v2.setBackgroundColor(Color.parseColor("#FF0790FF"));
            v1.setBackgroundColor(Color.parseColor("#c7c7c7"));
            order_type = 2;
        }
        // Reloads on every change, so the list matches the new order_type.
        getOrders();
    }
}
