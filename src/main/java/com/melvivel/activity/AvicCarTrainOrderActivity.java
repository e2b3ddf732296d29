/*
 * Serves as the train-ticket entry screen. onCreate binds two entry rows and a list view, then
 * loads the first page of the user's train journeys (request 270). Any return from a journey's
 * detail screen reloads that list. The booking row asks the server for a train login name (request
 * 141); on success it opens AvicCarWebViewActivity with that name in the URL. The records row
 * opens AvicCarTravelRecordActivity. onResponse routes both replies by request code and refills
 * the shared orders list in place.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTrainTokenBean;
import com.melvivel.bean.AvicCarTrainTravelListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarTrainTravelListAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 火车票：预订（火车票服务的登录页）、火车票订单（行程记录）与本人的火车票订单列表
 */
public class AvicCarTrainOrderActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {

    private RelativeLayout layoutBack;
    private LinearLayout layoutBook;
    private LinearLayout layoutOrder;
    private AvicCarLoadingDialog loadingDialog;
    private TextView emptyTxv;
    /**
     * This same list object is handed to the adapter, so onResponse must clear and refill it
     * rather than replace it, or the list view would keep showing the old entries.
     */
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> orders = new ArrayList<>();
    private AvicCarTrainTravelListAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_order_entry);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutBook = (LinearLayout) findViewById(R.id.train_book_layout);
        layoutBook.setOnClickListener(this);
        layoutOrder = (LinearLayout) findViewById(R.id.train_order_layout);
        layoutOrder.setOnClickListener(this);
        loadingDialog = new AvicCarLoadingDialog(this);
        emptyTxv = (TextView) findViewById(R.id.train_journey_empty_txv);
        ListView orderListView = (ListView) findViewById(R.id.train_journey_listview);
        orderAdapter = new AvicCarTrainTravelListAdapter(this, orders);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(this);
        // The list loads as soon as the screen opens, without showing the loading dialog.
        getTrainOrders();
    }

    /**
     * 本人的火车票订单（第一页）
     */
    private void getTrainOrders() {
        // When there is no network this does nothing at all: no toast and no dialog, unlike
        // getTrainUrl.
        if (Tools.isNetworkConnected(this)) {
            AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(this);
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            // categoryId comes from the "company_id" preference and obtUserName from "login_name".
            lists.add(new BasicNameValuePair("categoryId", share.getString("company_id")));
            lists.add(new BasicNameValuePair("obtUserName", share.getString("login_name")));
            // Only page 1 with 20 entries is ever requested, so at most the first 20 journeys are
            // listed.
            lists.add(new BasicNameValuePair("pageNum", "1"));
            lists.add(new BasicNameValuePair("pageSize", "20"));
            JsonHttpController.loginRequest(this, this, "https://journey-service.example/wsTrain/getTrainJourneyPage", 270, lists);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes orders directly, which is correct because the list view has no header
        // rows.
        Intent intent = new Intent(this, AvicCarTrainTravelDetailActivity.class);
        intent.putExtra("journeyId", orders.get(position).getId() + "");
        intent.putExtra("flag", "1");
        // Request code 0 is never checked; any return reloads the list.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload runs on every return, whatever the request code or result code, including a
        // plain back press.
        super.onActivityResult(requestCode, resultCode, data);
        // a confirmed or reimbursed order shows its new state
        getTrainOrders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.train_book_layout:
                getTrainUrl();
                break;
            case R.id.train_order_layout:
                startActivity(new Intent(this, AvicCarTravelRecordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 取火车票服务的登录名
     */
    private void getTrainUrl() {
        if (Tools.isNetworkConnected(this)) {
            loadingDialog.show();
            List<NameValuePair> lists = new ArrayList<NameValuePair>();
            // Both link fields carry the constant "train".
            lists.add(new BasicNameValuePair("linkKey", "train"));
            lists.add(new BasicNameValuePair("linkSteganogram", "train"));
            lists.add(new BasicNameValuePair("obtUserName",
                    AvicCarSharedPreference.getInstance(this).getString("login_name")));
            JsonHttpController.loginRequest(this, this, "https://portal.example/wsTrainValue/getTrainValue", 141, lists);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        // Dismissed for both request types, even though request 270 never showed the dialog.
        loadingDialog.dismiss();
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == 270) {
            AvicCarTrainTravelListBean bean = new Gson().fromJson(json.toString(), AvicCarTrainTravelListBean.class);
            if (bean == null || bean.getPage() == null) {
                return;
            }
            if (bean.getPage().isTokenRefreshState()) {
                Tools.isExpire(this);
                return;
            }
            // The list is cleared before the state is checked, so a reply with a state other than
            // 1 empties the list and shows emptyTxv instead of keeping the old rows.
            orders.clear();
            if (bean.getPage().getState() == 1 && bean.getPage().getList() != null) {
                orders.addAll(bean.getPage().getList());
            }
            // The empty text and the list follow the same orders list: zero entries shows the
            // text, one or more hides it.
            emptyTxv.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            orderAdapter.notifyDataSetChanged();
        } else if (requestCode == 141) {
            AvicCarTrainTokenBean trainBean = new Gson().fromJson(json.toString(), AvicCarTrainTokenBean.class);
            if (trainBean == null || trainBean.getCommonModel() == null) {
                return;
            }
            AvicCarTrainTokenBean.SubDataBean subDataBean = trainBean.getCommonModel();
            if (subDataBean.isTokenRefreshState()) {
                Tools.isExpire(this);
            } else if (subDataBean.getState() == 1) {
                // Uri.encode escapes the returned model so that characters such as spaces or &
                // cannot break the query string.
                String trainUrl = "https://train.example:9020/loginTrain?loginName=" + Uri.encode(subDataBean.getModel());
                Intent intent = new Intent(this, AvicCarWebViewActivity.class);
                intent.putExtra("url", trainUrl);
                intent.putExtra("titleText", "1");
                startActivity(intent);
            } else {
                // Any state other than 1 shows the server's resultStr and stays on this screen.
                Toast.makeText(this, subDataBean.getResultStr(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
