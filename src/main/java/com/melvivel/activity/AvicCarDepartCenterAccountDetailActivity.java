/*
 * Shows one cost centre's totals for a department bill and a paged, filterable list of its orders,
 * and lets the user confirm reconciliation or send the bill for approval. onCreate reads the bill
 * and cost-centre data from the launching intent and the session values from shared preferences,
 * fills the summary text, wires the pull-to-refresh list, then starts a pull-down refresh that
 * calls getDepartOrderList. Both network requests report back through onResponse, told apart by
 * GET_ORDER and Depart_Account_Sure. The filter fields go with every page request; the filter
 * screen replaces them through onActivityResult, which reloads from page one. The order list is
 * shared between this activity and orderAdapter, so every change to it is followed by an adapter
 * notification.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartBillCenterBean;
import com.melvivel.bean.AvicCarDepartBillOrderBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartOrderAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 按成本中心记账详情
 */

public class AvicCarDepartCenterAccountDetailActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {
    private RelativeLayout btnBack;
    private AvicCarSharedPreference share;
    private String companyId;//公司ID
    private String userName;//用户名
    private String personId;//用户id
    private String token;//token
    private PullToRefreshListView listViewOrder;
    private ListView listviewDataOrder;
    /**
     * Backing list handed to orderAdapter; onPullDownToRefresh clears it and onResponse appends
     * each page to it, so a click position indexes it directly.
     */
    private List<AvicCarDepartBillOrderBean.SubListBean> list;
    private AvicCarDepartOrderAdapter orderAdapter;
    private String accountId;//账单id
    private String accountState;//账单确认状态，转给订单详情
    private String flag;//"2" 只读，转给订单详情
    private String departBillCategoryId; //账单id
    /**
     * Reset to 1 on pull-down, raised by one on pull-up, and lowered by one when a later page
     * fails, so it never drops below 1.
     */
    private int currentOrderPage = 1;//当前页码
    /**
     * Passed to loginRequest and returned as requestCode in onResponse to tell the order-list
     * reply from the confirmation reply.
     */
    public static final int GET_ORDER = 163;
    public static final  int Depart_Account_Sure = 171;//按成本中心记账确认对账
    private int pageOrderSize = 10;//页面size
    /**
     * Set from the last successful order page and sent with the confirmation request; it stays 0
     * until a page has loaded.
     */
    private int totalRow;
    /**
     * The filter values below are sent unchanged with each page request until the filter screen
     * returns new ones; centerName is overwritten from centerBean in onCreate.
     */
    private String crewName = "";
    private String centerName = "";
    private String orderState = "1";
    private String confirmeState = "-1";
    private String ticketState = "-1";
    private String serviceId = "-1";
    private TextView centerNameTxv, ticketPriceTxv, exitPriceTxv, realPriceTxv;
    private TextView yhPriceTxv;
    private TextView bxPriceTxv;
    private TextView servicePriceTxv;
    private AvicCarDepartBillCenterBean.SubCenterModelBean centerBean;
    private LinearLayout layoutBottom;
    private TextView txvSureAccount;//确认对账
    private ImageButton btnSelect;//筛选
    private View lineView;//下边线
    private TextView txvShenpi;//送审批
    private String date;
    //送审批参数
    private String departName;
    private String departId;
    /**
     * Set once from centerBean in onCreate; used for the confirmation request and the approval
     * screen.
     */
    private double totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.layout_depart_center_account_detail);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        centerNameTxv = (TextView) findViewById(R.id.center_name_txv);
        ticketPriceTxv = (TextView) findViewById(R.id.ticket_price_txv);
        exitPriceTxv = (TextView) findViewById(R.id.exit_price_txv);
        bxPriceTxv = (TextView) findViewById(R.id.baoxian_txv);
        yhPriceTxv = (TextView) findViewById(R.id.youhui_txv);
        servicePriceTxv = (TextView) findViewById(R.id.service_txv);
        realPriceTxv = (TextView) findViewById(R.id.real_ticket_txv);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);

        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        accountState = intent.getStringExtra("accountState");
        flag = intent.getStringExtra("flag");
        departName = intent.getStringExtra("departName");
        departId = intent.getStringExtra("departId");
        date = intent.getStringExtra("date");
        // The centerBean extra is required: getCostName is called on it straight away, so a
        // missing extra throws a NullPointerException.
        centerBean = (AvicCarDepartBillCenterBean.SubCenterModelBean) intent.getSerializableExtra("centerBean");
        centerName = centerBean.getCostName();
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");//得到用户所属的公司id
        userName = share.getString("login_name");//得到用户名
        personId = share.getString("person_id");//用户id
        token = share.getString("token_val");//用户 token
        txvSureAccount = (TextView) findViewById(R.id.sure_account_txv);
        txvSureAccount.setOnClickListener(this);
        txvShenpi = (TextView) findViewById(R.id.shenpi_txv);
        txvShenpi.setOnClickListener(this);
        centerNameTxv.setText(centerName);
        // Each amount is shown as the getter's value followed by "元", e.g. a value of 120.5 shows
        // as "120.5元".
        ticketPriceTxv.setText(centerBean.getParprice() + "元");
        exitPriceTxv.setText(centerBean.getRealbounce() + "元");
        bxPriceTxv.setText(centerBean.getInsurance() + "元");
        yhPriceTxv.setText(centerBean.getCoupon() + "元");
        servicePriceTxv.setText(centerBean.getTravelservicecost() + "元");
        realPriceTxv.setText(centerBean.getCostTotalPrice() + "元");
        totalPrice = centerBean.getCostTotalPrice();
        lineView = findViewById(R.id.bottom_line);

        btnSelect = (ImageButton) findViewById(R.id.btn_search);
        btnSelect.setOnClickListener(this);

        listViewOrder = (PullToRefreshListView) findViewById(R.id.listview_order);
         /*上拉下拉刷新动画加载效果*/
        listViewOrder.setScrollLoadEnabled(true);
        listviewDataOrder = listViewOrder.getRefreshableView();
        list = new ArrayList<>();
        orderAdapter = new AvicCarDepartOrderAdapter(this, list);
        listviewDataOrder.setAdapter(orderAdapter);
        listviewDataOrder.setDivider(null);
        listviewDataOrder.setCacheColorHint(0);
        listViewOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline the header is closed and the method returns without clearing the
                // list, so the rows already shown stay.
                if (!Tools.isNetworkConnected(AvicCarDepartCenterAccountDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartCenterAccountDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listViewOrder.onPullDownRefreshComplete();
                    return;
                }
                // Page 1 is set and the list emptied before the request, so the reply's rows
                // replace the old ones instead of being appended after them.
                currentOrderPage = 1;
                list.clear();
                orderAdapter.notifyDataSetInvalidated();
                getDepartOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline the page number is not advanced, so a later pull-up still asks for
                // the next unread page.
                if (!Tools.isNetworkConnected(AvicCarDepartCenterAccountDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartCenterAccountDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listViewOrder.onPullUpRefreshComplete();
                    return;
                }
                // The page number is advanced before the request is sent; onResponse rolls it back
                // if the request fails.
                currentOrderPage += 1;
                getDepartOrderList();
            }
        });
        // Puts the current time in the refresh header before the first load; onResponse updates it
        // after each order reply.
        setLastUpdateTime();
        listviewDataOrder.setDivider(null);
        listviewDataOrder.setDivider(null);
        listviewDataOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(AvicCarDepartCenterAccountDetailActivity.this, AvicCarDepartOrderDetailActivity.class);
                // The position indexes list directly; the ids are joined with "" to make strings,
                // e.g. an id of 42 becomes "42".
                intent.putExtra("orderId", list.get(position).getId() + "");
                intent.putExtra("journeyId", list.get(position).getJourney_id() + "");
                // accountState and flag are passed on unchanged from this screen's own intent.
                intent.putExtra("accountState", accountState);
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });
        // Starts the first load as if the user had pulled down, so onPullDownToRefresh resets the
        // page and sends the request.
        listViewOrder.doPullRefreshing(true, 0);
    }

    /*获取订单列表*/
    private void getDepartOrderList() {
        // When offline nothing is sent and no reply arrives; the callers check the network first
        // and show the toast themselves.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> requestPrams = new ArrayList<NameValuePair>();
            // categoryId carries the company id from preferences, while the companyId parameter
            // below carries the serviceId filter value.
            requestPrams.add(new BasicNameValuePair("categoryId", companyId));
            requestPrams.add(new BasicNameValuePair("obtUserName", userName));
            requestPrams.add(new BasicNameValuePair("deptBillcategoryId", accountId));
            requestPrams.add(new BasicNameValuePair("passengerName", crewName));
            requestPrams.add(new BasicNameValuePair("cost", centerName));
            requestPrams.add(new BasicNameValuePair("orderlistAdmit", confirmeState));
            requestPrams.add(new BasicNameValuePair("state", orderState));
            requestPrams.add(new BasicNameValuePair("ticketState", ticketState));
            requestPrams.add(new BasicNameValuePair("companyId", serviceId));
            // Sent as strings, e.g. "2" and "10" for the second page.
            requestPrams.add(new BasicNameValuePair("pageNum", "" + currentOrderPage));
            requestPrams.add(new BasicNameValuePair("pageSize", "" + pageOrderSize));
            requestPrams.add(new BasicNameValuePair("token", token));
            // This activity is both context and listener, so the reply comes back through
            // onResponse with GET_ORDER.
            JsonHttpController.loginRequest(this, this, "https://etrip.example/wsDeptBillCategory/getDeptBillList", GET_ORDER, requestPrams);
        }
    }

    /*设置更新时间*/
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listViewOrder.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.sure_account_txv:
                String title = "提示";
                String message = "请确认是否完成对账?";
                AvicCarDialogActivity.Builder dialogBuilder = new AvicCarDialogActivity.Builder(this, "1", false);
                dialogBuilder.setMessage(message);
                dialogBuilder.setTitle(title);
                dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the network check so it goes away whether or
                        // not the request is sent.
                        dialog.dismiss();
                        if (!Tools.isNetworkConnected(AvicCarDepartCenterAccountDetailActivity.this)) {
                            Toast.makeText(AvicCarDepartCenterAccountDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
                            return;
                        }
                        List<NameValuePair> requestPrams = new ArrayList<NameValuePair>();
                        requestPrams.add(new BasicNameValuePair("categoryId", companyId));
                        requestPrams.add(new BasicNameValuePair("obtUserName", userName));
                        requestPrams.add(new BasicNameValuePair("deptBillcategoryId", accountId));
                        // totalPrice is the cost centre's total from centerBean, here and in the
                        // send-for-approval extras.
                        requestPrams.add(new BasicNameValuePair("totalparprice", "" + totalPrice));
                        // totalRow is the count from the most recent successful order page.
                        requestPrams.add(new BasicNameValuePair("totalRow", "" + totalRow));
                        requestPrams.add(new BasicNameValuePair("token", token));
                        // The reply comes back through onResponse with Depart_Account_Sure.
                        JsonHttpController.loginRequest(AvicCarDepartCenterAccountDetailActivity.this, AvicCarDepartCenterAccountDetailActivity.this, "https://etrip.example/wsDeptBillCategory/deptBillcategoryConfirm", Depart_Account_Sure, requestPrams);
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create(true).show();
                break;
            case R.id.shenpi_txv:
                // departName, departId and date are the bill's, as the bill detail screen passed
                // them.
                Intent shenpiIntent = new Intent(AvicCarDepartCenterAccountDetailActivity.this, AvicCarDepartSendShenpiActivity.class);
                shenpiIntent.putExtra("billId", accountId);
                shenpiIntent.putExtra("departName", departName);
                shenpiIntent.putExtra("departId", departId);
                shenpiIntent.putExtra("departPrice", totalPrice);
                shenpiIntent.putExtra("date", date);
                startActivity(shenpiIntent);
                break;
            case R.id.btn_search:
                // The current filter values are passed so the filter screen can start from them;
                // its reply is handled in onActivityResult by result code.
                Intent centerIntent = new Intent(this, AvicCarDepartOrderSelectActivity.class);
                centerIntent.putExtra("crewName", crewName);
                centerIntent.putExtra("centerName", centerName);
                centerIntent.putExtra("confirmeState", confirmeState);
                centerIntent.putExtra("orderState", orderState);
                centerIntent.putExtra("ticketState", ticketState);
                centerIntent.putExtra("serviceId", serviceId);
                centerIntent.putExtra("accountId", accountId);
                startActivityForResult(centerIntent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 1 brings new filter values, 3 and 5 only
        // reload, and any other code leaves the list as it is.
        switch (resultCode) {
            case 1:
                // With result code 1 the data intent must be present, as each filter value is read
                // from it.
                crewName = data.getStringExtra("crewName");
                centerName = data.getStringExtra("centerName");
                confirmeState = data.getStringExtra("confirmeState");
                orderState = data.getStringExtra("orderState");
                ticketState = data.getStringExtra("ticketState");
                serviceId = data.getStringExtra("serviceId");
                // Reloads from page 1 with the new filters, since the pull-down handler clears the
                // list first.
                listViewOrder.doPullRefreshing(true, 0);
                break;
            case 3:
                listViewOrder.doPullRefreshing(true, 0);
                break;
            case 5:
                listViewOrder.doPullRefreshing(true, 0);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(int requestCode, int state, String resMsg, JSONObject response) {
        // Both indicators are closed whichever direction started the request.
        listViewOrder.onPullDownRefreshComplete();
        listViewOrder.onPullUpRefreshComplete();
        // Any response that carries a "msg" key is treated as a server failure for both request
        // ids, so no branch below runs for it; a failed order page takes its page number back.
        if (response.has("msg")) {
            Toast.makeText(AvicCarDepartCenterAccountDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            // E.g. if page 3 fails the page goes back to 2, so the next pull-up asks for page 3
            // again; a failed page 1 stays at 1.
            if (requestCode == GET_ORDER && currentOrderPage > 1) {
                currentOrderPage--;
            }
            return;
        }
        // Only GET_ORDER has a branch; a confirmation reply without "msg" passes through with only
        // the refresh indicators closed.
        switch (requestCode) {
            case GET_ORDER://获取订单列表
                // Stays 0 unless a page with rows is read, which makes the check after the branch
                // turn off further loading.
                int totalPage = 0;
                // Gson parses the whole reply text into the bean; getPage() is called on it
                // without a null check.
                AvicCarDepartBillOrderBean bean = new Gson().fromJson(response.toString(), AvicCarDepartBillOrderBean.class);
                if (bean != null) {
                    int rootState = bean.getPage().getState();
                    // When the token-refresh flag is set, Tools.isExpire handles the expired
                    // session and no rows are added.
                    if (!bean.getPage().isTokenRefreshState()) {
                        // Only a page state of 1 adds rows; any other value leaves the list and
                        // totalRow unchanged.
                        if (rootState == 1) {
                            totalRow = bean.getPage().getTotalRow();
                            List<AvicCarDepartBillOrderBean.SubListBean> mlist = bean.getPage().getList();
                            // Rows are appended, not replaced; a pull-down has already emptied the
                            // list before page 1 is requested.
                            if (mlist != null && mlist.size() > 0) {
                                for (int i = 0; i < mlist.size(); i++) {
                                    list.add(mlist.get(i));
                                }
                                totalPage = bean.getPage().getTotalPage();
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
                // E.g. page 2 of 5 keeps pull-up loading on, page 5 of 5 turns it off, and an
                // empty or rejected page leaves totalPage at 0 and also turns it off.
                if (currentOrderPage >= totalPage) {
                    listViewOrder.setHasMoreData(false);
                }
                // The header time is refreshed after every order reply, whatever its outcome
                // inside the branch.
                setLastUpdateTime();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
