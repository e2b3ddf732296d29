/*
 * Shows the user's budget plan, with its validity period, total amount and remaining amount.
 * initUI hides the shared title bar, wires the layout's own back area and looks up the three text
 * views. initData fetches budget_plans and fills those views, so initUI must run first. When the
 * server reports a failed status, its error is shown and the screen closes.
 */
package com.example.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YggcYsActivity extends BaseActivity {
    RelativeLayout yggc_ys_back;
    TextView yggc_data;
    TextView yggc_money;
    TextView yggc_sy;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ys);
        Abase.getActManager().addActivity(this);
        // The layout has its own back area, so the base title bar is hidden.
        rl_title.setVisibility(View.GONE);

        yggc_ys_back = (RelativeLayout)findViewById(R.id.yggc_ys_back);
        yggc_ys_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        yggc_data = (TextView)findViewById(R.id.yggc_data);
        yggc_money = (TextView)findViewById(R.id.yggc_money);
        yggc_sy = (TextView)findViewById(R.id.yggc_sy);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showProgressBar();
        // The GET is sent with an empty parameter map.
        HttpUtils.executeGet(this,"budget_plans",new HashMap<String,String>(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", result);
                try {

                    Log.i("TAG",result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        yggc_data.setText("预算有效期："+jsonObject1.getString("time"));
                        // Values are shown as received, inside fixed captions; for example, total
                        // "500" becomes "预算金额：500元".
                        yggc_money.setText("预算金额："+jsonObject1.getString("total")+"元");
                        yggc_sy.setText("剩余预算金额："+jsonObject1.getString("btotal")+"元");
                    }else{
                        ToastUtil.show(YggcYsActivity.this,jsonObject.getString("error_message"));
                        // The screen finishes while the progress bar is still up; the dismiss call
                        // after the try block still runs.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On this path dismissProgressBar runs here and then a second time after the
                    // catch.
                    dismissProgressBar();
                     ToastUtil.show(YggcYsActivity.this,"数据读取异常");
                }
                dismissProgressBar();
            }

            @Override
            public void onFailure(int httpcode, String errorMsg) {
                // A network failure is only logged, leaving the three views without data and
                // showing no message to the user.
                Log.i("TAG",errorMsg);
                dismissProgressBar();
            }
        });
    }



}
