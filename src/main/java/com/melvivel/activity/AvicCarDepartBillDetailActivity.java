/*
 * Shows one department bill: a header with its totals and status, a paged list of the bill's
 * orders and a paged list of its cost centers, switched by two tab labels. Each list is a
 * pull-to-refresh view. Pull-down resets its page counter to 1 and clears its rows, and pull-up
 * adds 1 to the counter; both then post a request through JsonHttpController with this activity as
 * the listener. onResponse routes each reply by request code: 162 for totals, 163 for orders, 164
 * for cost centers and 171 for bill confirmation. The totals reply also picks the bottom action,
 * confirm or approval, and onClick later checks that label text to decide what a tap does.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.melvivel.bean.AvicCarDepartBillMoneyBean;
import com.melvivel.bean.AvicCarDepartBillOrderBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarDepartCenterAdapter;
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
 * 账单详情
 */
public class AvicCarDepartBillDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {
    private RelativeLayout btnBack;// 返回按钮
    private TextView dateTxv;// 行程日期
    private TextView departNameTxv;// 部门名称
    private TextView spStateTxv;// 状态
    private TextView execptStateTxv;// 异常状态
    private TextView ticketPriceTxv;// 机票行程总价
    private TextView exitPriceTxv;// 退票金额
    private TextView bxPriceTxv;// 保险
    private TextView yhPriceTxv;// 优惠
    private TextView servicePriceTxv;// 服务费用
    private TextView realPriceTxv;// 实际机票费用
    /**
     * date is the start–end range built from the totals reply. accountState is the bill's numeric
     * state turned into text and passed on to both detail screens. departName is also taken from
     * that reply.
     */
    private String date, departName, accountState;
    private AvicCarSharedPreference share;
    /**
     * companyId, userName and token come from shared preferences and go out with every request.
     * taskId and departId are read from the intent only when flag is "1", so in any other mode
     * they stay null.
     */
    private String companyId, personId, userName, token, taskId, state;
    /**
     * Passenger and cost-center filters, sent as passengerName and cost. They stay empty until the
     * select screen returns result 4 with new values.
     */
    private String crewName = "";
    private String centerName = "";
    /**
     * Both counters start at 1. Pull-down resets a counter to 1 and pull-up adds 1, and onResponse
     * compares it with the reply's total page count to stop further loading. The size of 10 is
     * sent as pageSize.
     */
    private int currentCenterPage = 1, pageCenterSize = 10;
    private int currentOrderPage = 1, pageOrderSize = 10;
    /**
     * Static, so each onCreate reassigns it and it can be reached through the class name.
     */
    public static PullToRefreshListView listViewCenter;
    private ListView listviewDataCenter;
    public static PullToRefreshListView listViewOrder;
    private ListView listviewDataOrder;

    private AvicCarDepartCenterAdapter centerAdapter;
    /**
     * Backing list for centerAdapter. Rows are appended page by page and removed only by a
     * pull-down.
     */
    private List<AvicCarDepartBillCenterBean.SubCenterModelBean> listCenter;

    private AvicCarDepartOrderAdapter orderAdapter;
    /**
     * Backing list for orderAdapter, filled the same way. The order item click handler indexes
     * this list directly by position.
     */
    private List<AvicCarDepartBillOrderBean.SubListBean> list;
    private TextView orderTxv, centerTxv;
    private ImageButton btnSelect;
    /**
     * Bill id from the intent extra accountId. Every request sends it as deptBillcategoryId, and
     * it is passed on as accountId or billId.
     */
    private String deptBillcategoryId;
    /**
     * Entry mode from the intent. With "1" the task extras are read and the filter button and
     * bottom bar stay available. With any other value both are hidden in onCreate and nothing here
     * shows the bar again, and "2" also hides it after each totals reply. onCreate calls equals on
     * it, so the intent must carry it.
     */
    private String flag;
    private LinearLayout layoutBottom;

    /**
     * Confirmed row count and price, taken from confirmRow and confirmPrice in the totals reply.
     * Both stay 0 until a totals reply with state 1 arrives.
     */
    private int totalRow;
    private double totalPrice;
    /**
     * Set once a confirm request has been sent. After that, leaving by back key or back button
     * finishes with result 6.
     */
    private boolean confireFlag;

    //是否开启部门审批
    private int openDepart;
    /**
     * Bottom-bar actions. onClick dispatches on their current text, and in this class only the
     * totals reply sets that text.
     */
    private TextView txvSureAccount, txvShenpi;
    private View lineView;

    /**
     * Order filters sent as state, orderlistAdmit, ticketState and companyId. These are the values
     * used until the select screen returns result 4.
     */
    private String orderState = "1";
    private String confirmeState = "-1";
    private String ticketState = "-1";
    private String serviceId = "-1";
    /**
     * Read from the intent only when flag is "1". The part before its first space is passed on as
     * the bill date.
     */
    private String createTime;
    /**
     * Read from the intent only when flag is "1", then forwarded to the send-approval and
     * cost-center screens.
     */
    private String departId;
    private String roleName;

    /**
     * Wires the views, reads the intent and preferences, and builds both lists and their refresh
     * listeners. Only the order list's refresh is started here. The cost-center list waits until
     * its tab is tapped or a child returns result 3 or 5.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_depart_account_detail);
        Tools.initSystemBar(AvicCarDepartBillDetailActivity.this, R.color.travel_blue, this);
        btnBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);
        dateTxv = (TextView) this.findViewById(R.id.date_txv);
        // dialog is dismissed when the totals reply arrives.
        dialog = new AvicCarLoadingDialog(AvicCarDepartBillDetailActivity.this);
        departNameTxv = (TextView) this.findViewById(R.id.depart_name_txv);
        spStateTxv = (TextView) this.findViewById(R.id.sp_state_txv);
        execptStateTxv = (TextView) this.findViewById(R.id.ticket_status_txv);
        ticketPriceTxv = (TextView) this.findViewById(R.id.ticket_price_txv);
        exitPriceTxv = (TextView) this.findViewById(R.id.exit_price_txv);
        bxPriceTxv = (TextView) this.findViewById(R.id.baoxian_txv);
        yhPriceTxv = (TextView) this.findViewById(R.id.youhui_txv);
        servicePriceTxv = (TextView) this.findViewById(R.id.service_txv);
        realPriceTxv = (TextView) this.findViewById(R.id.real_ticket_txv);
        orderTxv = (TextView) this.findViewById(R.id.order_display_txv);
        orderTxv.setOnClickListener(this);
        centerTxv = (TextView) this.findViewById(R.id.center_display_txv);
        centerTxv.setOnClickListener(this);
        layoutBottom = (LinearLayout) this.findViewById(R.id.layout_bottom);
        deptBillcategoryId = getIntent().getStringExtra("accountId");
        flag = getIntent().getStringExtra("flag");
        // The session values below are read once, so a later change in preferences is not seen by
        // this screen.
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        token = share.getString("token_val");
        openDepart = share.getInt("open_dept_approval");
        roleName = share.getString("role_name");
        txvSureAccount = (TextView) findViewById(R.id.sure_account_txv);
        txvSureAccount.setOnClickListener(this);
        txvShenpi = (TextView) findViewById(R.id.shenpi_txv);
        txvShenpi.setOnClickListener(this);
        btnSelect = (ImageButton) findViewById(R.id.btn_search);
        btnSelect.setOnClickListener(this);
        // Calls equals on flag, so a missing flag extra throws here. Only mode "1" reads the task
        // extras. Otherwise the filter button and bottom bar are hidden from the start.
        if (flag.equals("1")) {
            taskId = getIntent().getStringExtra("taskId");
            state = getIntent().getStringExtra("state");
            departId = getIntent().getStringExtra("deptId");
            createTime = getIntent().getStringExtra("createtime");
        } else {
            btnSelect.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        }
        // 部门报销订单
        listViewOrder = (PullToRefreshListView) this.findViewById(R.id.listview_order);
        // Turns on pull-up paging when the list reaches its end.
        listViewOrder.setScrollLoadEnabled(true);
        listviewDataOrder = listViewOrder.getRefreshableView();
        list = new ArrayList<AvicCarDepartBillOrderBean.SubListBean>();

        orderAdapter = new AvicCarDepartOrderAdapter(this, list);
        listviewDataOrder.setAdapter(orderAdapter);
        listviewDataOrder.setDivider(null);
        listviewDataOrder.setCacheColorHint(0);
        // Pull-down resets to page 1 and clears the rows before the request, so the reply fills
        // the list from empty. Pull-up keeps the rows and asks for the next page. Both paths also
        // reload the bill totals.
        listViewOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network the spinner is closed at once, because no request is sent and so
                // no reply would close it.
                if (!Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartBillDetailActivity.this,
                            "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listViewOrder.onPullDownRefreshComplete();
                    return;
                }
                // 下拉刷新的业务逻辑
                currentOrderPage = 1;
                list.clear();
                // The adapter is told before the request goes out, so stale rows disappear at
                // once.
                orderAdapter.notifyDataSetInvalidated();
                getDepartOrderList();
                getBillData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartBillDetailActivity.this,
                            "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listViewOrder.onPullUpRefreshComplete();
                    return;
                }
                // Example: after page 1 of 3 has loaded, a pull-up sends pageNum 2 and the reply
                // appends up to ten more rows below the first ten.
                currentOrderPage++;
                getDepartOrderList();
                getBillData();
            }
        });
        setLastUpdateTime(); // 刷新
        listviewDataOrder.setDivider(null);
        // Opens the tapped order. position indexes list directly, so list and the adapter must
        // hold the same rows in the same order.
        listviewDataOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(AvicCarDepartBillDetailActivity.this,
                        AvicCarDepartOrderDetailActivity.class);
                intent.putExtra("orderId", "" + list.get(position).getId());
                intent.putExtra("journeyId", "" + list.get(position).getJourney_id());
                // accountState is null if no totals reply has arrived yet.
                intent.putExtra("accountState", accountState);
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });
        // Starts a refresh of the order list right away; the pull-down listener above then loads
        // page 1 and the totals.
        listViewOrder.doPullRefreshing(true, 0);

        // 成本中心列表
        listViewCenter = (PullToRefreshListView) this.findViewById(R.id.listview_center);
        listViewCenter.setScrollLoadEnabled(true);// 设置上拉
        listviewDataCenter = listViewCenter.getRefreshableView();
        lineView = findViewById(R.id.bottom_line);
        listCenter = new ArrayList<AvicCarDepartBillCenterBean.SubCenterModelBean>();

        centerAdapter = new AvicCarDepartCenterAdapter(this, listCenter);
        listviewDataCenter.setAdapter(centerAdapter);
        listviewDataCenter.setDivider(null);
        listviewDataCenter.setCacheColorHint(0);
        // Same pattern as the order list, except that the cost-center list never reloads the
        // totals.
        listViewCenter.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartBillDetailActivity.this,
                            "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listViewCenter.onPullDownRefreshComplete();
                    return;
                }
                // 下拉刷新的业务逻辑
                currentCenterPage = 1;
                listCenter.clear();
                centerAdapter.notifyDataSetInvalidated();
                getDepartCenterList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
                    Toast.makeText(AvicCarDepartBillDetailActivity.this,
                            "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
                            .show();
                    listViewCenter.onPullUpRefreshComplete();
                    return;
                }
                // No upper bound is checked here. onResponse calls setHasMoreData(false) once the
                // counter reaches the reply's total page count.
                currentCenterPage++;
                getDepartCenterList();
            }
        });

        setCenterLastUpdateTime(); // 刷新
        listviewDataCenter.setDivider(null);
        // Cost-center taps are handled by this activity's onItemClick.
        listviewDataCenter.setOnItemClickListener(this);
    }

    /**
     * Back key: sets result 6 if a confirm was sent, then finishes. It returns false without
     * calling super, so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confireFlag)
                setResult(6);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests one page of cost centers under request code 164. The categoryId parameter carries
     * the company id, and companyId is sent empty. Nothing is sent when offline.
     */
    private void getDepartCenterList() {
        if (Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("categoryId", companyId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("deptBillcategoryId", deptBillcategoryId));
            param.add(new BasicNameValuePair("companyId", ""));
            param.add(new BasicNameValuePair("pageNum", currentCenterPage + ""));
            param.add(new BasicNameValuePair("pageSize", pageCenterSize + ""));
            param.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(AvicCarDepartBillDetailActivity.this,
                    AvicCarDepartBillDetailActivity.this,
                    "https://service.example/wsDeptBillCategory/getDeptBillCostList", 164, param);
        }

    }

    /**
     * Requests one page of orders with the current filters under request code 163. The parameter
     * names differ from the fields: categoryId carries the company id and companyId carries
     * serviceId.
     */
    private void getDepartOrderList() {
        //判断网络
        if (Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("categoryId", companyId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("deptBillcategoryId", deptBillcategoryId));
            param.add(new BasicNameValuePair("passengerName", crewName));
            param.add(new BasicNameValuePair("cost", centerName));
            param.add(new BasicNameValuePair("orderlistAdmit", confirmeState));
            param.add(new BasicNameValuePair("state", orderState));
            param.add(new BasicNameValuePair("ticketState", ticketState));
            param.add(new BasicNameValuePair("companyId", serviceId));
            param.add(new BasicNameValuePair("pageNum", currentOrderPage + ""));
            param.add(new BasicNameValuePair("pageSize", pageOrderSize + ""));
            param.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(AvicCarDepartBillDetailActivity.this,
                    AvicCarDepartBillDetailActivity.this,
                    "https://service.example/wsDeptBillCategory/getDeptBillList", 163, param);
        }

    }

    /**
     * 设置上次刷新时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listViewOrder.setLastUpdatedLabel(text);
    }

    /**
     * 设置上次刷新时间
     */
    private void setCenterLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listViewCenter.setLastUpdatedLabel(text);
    }

    /**
     * Requests the bill totals and status under request code 162. The reply also sets the bottom
     * buttons and the totalPrice and totalRow used by the confirm and approval actions.
     */
    private void getBillData() { // 获取账单数据
        if (Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("categoryId", companyId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("deptBillcategoryId", deptBillcategoryId));
            param.add(new BasicNameValuePair("token", token));
            JsonHttpController.loginRequest(AvicCarDepartBillDetailActivity.this, AvicCarDepartBillDetailActivity.this,
                    "https://service.example/wsDeptBillCategory/getDeptTotalPrice", 162, param);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Same exit as the back key.
            case R.id.iv_title_back:
                if (confireFlag)
                    setResult(6);
                finish();
                break;
            // Opens the filter screen filled with the current filter values. It answers with
            // result 4 and the new values, which onActivityResult picks up.
            case R.id.btn_search:
                intent = new Intent(AvicCarDepartBillDetailActivity.this, AvicCarDepartOrderSelectActivity.class);
                intent.putExtra("crewName", crewName);
                intent.putExtra("centerName", centerName);
                intent.putExtra("confirmeState", confirmeState);
                intent.putExtra("orderState", orderState);
                intent.putExtra("ticketState", ticketState);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("accountId", deptBillcategoryId);
                startActivityForResult(intent, 0);
                break;

            // Switching tabs reloads the order list from page 1 and, when flag is "1", shows the
            // order-only controls again.
            case R.id.order_display_txv:
                listViewOrder.setVisibility(View.VISIBLE);
                listViewCenter.setVisibility(View.GONE);
                orderTxv.setBackgroundResource(R.drawable.depart_show_list_bg);
                centerTxv.setBackgroundResource(R.drawable.depart_dismiss_list_bg);
                listViewOrder.doPullRefreshing(true, 0);
                if (flag.equals("1")) {
                    btnSelect.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.center_display_txv:
                listViewOrder.setVisibility(View.GONE);
                listViewCenter.setVisibility(View.VISIBLE);
                // The cost-center tab hides the filter button and bottom bar whatever the flag is.
                // The order tab brings them back only when flag is "1".
                listViewCenter.doPullRefreshing(true, 0);
                orderTxv.setBackgroundResource(R.drawable.depart_dismiss_list_bg);
                centerTxv.setBackgroundResource(R.drawable.depart_show_list_bg);
                btnSelect.setVisibility(View.INVISIBLE);
                layoutBottom.setVisibility(View.GONE);
                break;
            case R.id.sure_account_txv:
                // Acts only while the label shows the confirm text that the totals reply sets for
                // an unconfirmed bill. With any other label, a tap does nothing.
                if (txvSureAccount.getText().toString().equals("确认账单")) {
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                            AvicCarDepartBillDetailActivity.this, "1", false);
                    builder.setMessage("请确认是否完成对账?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            if (Tools.isNetworkConnected(AvicCarDepartBillDetailActivity.this)) {
                                List<NameValuePair> param = new ArrayList<NameValuePair>();
                                param.add(new BasicNameValuePair("categoryId", companyId));
                                param.add(new BasicNameValuePair("obtUserName", userName));
                                param.add(new BasicNameValuePair("deptBillcategoryId", deptBillcategoryId));
                                // Sends the confirmed price and row count from the last totals
                                // reply, or 0 if none has arrived.
                                param.add(new BasicNameValuePair("totalparprice", totalPrice + ""));
                                param.add(new BasicNameValuePair("totalRow", totalRow + ""));
                                param.add(new BasicNameValuePair("token", token));
                                JsonHttpController.loginRequest(AvicCarDepartBillDetailActivity.this,
                                        AvicCarDepartBillDetailActivity.this,
                                        "https://service.example/wsDeptBillCategory/deptBillcategoryConfirm", 171, param);
                                // Set as soon as the request is sent, before any reply. Leaving
                                // now returns result 6 even if the server rejects the
                                // confirmation.
                                confireFlag = true;
                            } else {
                                Toast.makeText(AvicCarDepartBillDetailActivity.this,
                                        "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
                                        .show();
                            }

                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });
                    builder.create(true).show();
                }
                break;
            case R.id.shenpi_txv:
                // Dispatches on the label chosen by the totals reply: approval state 0 gives the
                // start label, and states 1 and 2 give the details label.
                if (txvShenpi.getText().toString().equals("发起审批")) {
                    intent = new Intent(AvicCarDepartBillDetailActivity.this, AvicCarDepartSendShenpiActivity.class);
                    intent.putExtra("billId", deptBillcategoryId);
                    intent.putExtra("departName", departName);
                    intent.putExtra("departId", departId);
                    intent.putExtra("departPrice", totalPrice);
                    // Keeps only the text before the first space, so a value "A B" sends "A".
                    // createTime is set only when flag is "1".
                    intent.putExtra("date", createTime.split(" ")[0]);
                    startActivityForResult(intent, 0);
                } else if (txvShenpi.getText().toString().equals("查看审批详情")) {
                    intent = new Intent(AvicCarDepartBillDetailActivity.this, AvicCarDepartSpDetailActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("tabSelect", "4");
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * Reacts to the result code alone, whichever request started the child. 0 closes this screen
     * and passes 7 up to its caller. 3 and 5 refresh both lists. 4 takes new filters. Other codes
     * are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0:
                setResult(7);
                finish();
                break;
            case 3:
                listViewOrder.doPullRefreshing(true, 0);
                listViewCenter.doPullRefreshing(true, 0);
                break;
            case 4: // 查询结果返回
                // data is read without a null check, so a child that returns 4 must attach an
                // Intent with these filter extras.
                crewName = data.getStringExtra("crewName");
                centerName = data.getStringExtra("centerName");
                confirmeState = data.getStringExtra("confirmeState");
                orderState = data.getStringExtra("orderState");
                ticketState = data.getStringExtra("ticketState");
                serviceId = data.getStringExtra("serviceId");
                // Only the order request uses the filters, so only the order list is refreshed.
                listViewOrder.doPullRefreshing(true, 0);
                break;
            case 5:
                listViewOrder.doPullRefreshing(true, 0);
                listViewCenter.doPullRefreshing(true, 0);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single callback for every request this screen sends. The request code picks the branch.
     */
    public void onResponse(int requestCode, int status, String message,
                           JSONObject jsonObj) {
        // Any response carrying a "msg" key is treated as a server failure before the request code
        // is looked at. So a list refresh that fails this way is completed here before returning.
        if (jsonObj.has("msg")) {
            Toast.makeText(AvicCarDepartBillDetailActivity.this, "连接服务器失败,请稍后重试",
                    Toast.LENGTH_SHORT).show();
            if (requestCode == 163) {
                listViewOrder.onPullDownRefreshComplete();
                listViewOrder.onPullUpRefreshComplete();
            } else if (requestCode == 164) {
                listViewCenter.onPullDownRefreshComplete();
                listViewCenter.onPullUpRefreshComplete();
            }
            return;
        }
        switch (requestCode) {
            case 162: {// 查询账单金额
                // Closes the loading dialog. This branch completes neither list's refresh.
                dialog.dismiss();
                AvicCarDepartBillMoneyBean data = new Gson().fromJson(jsonObj.toString(), AvicCarDepartBillMoneyBean.class);
                if (data != null) {
                    // If tokenRefreshState is true, control passes to Tools.isExpire and the rest
                    // is skipped. Otherwise state 1 means success, and any other state shows the
                    // server's resultStr.
                    int state = data.getCommonModel().getState();
                    boolean tokenRefreshState = data.getCommonModel().isTokenRefreshState();
                    if (tokenRefreshState) {
                        Tools.isExpire(AvicCarDepartBillDetailActivity.this);
                    } else {
                        if (state == 1) {
                            AvicCarDepartBillMoneyBean.SubModelBean bean = data.getCommonModel().getModel();
                            if (bean != null) {
                                date = bean.getStartTime() + "—" + bean.getEndTime();
                                dateTxv.setText(date);
                                ticketPriceTxv.setText(bean.getParprice() + "元");
                                exitPriceTxv.setText(bean.getRealbounce() + "元");
                                bxPriceTxv.setText(bean.getInsurance() + "元");
                                yhPriceTxv.setText(bean.getCoupon() + "元");
                                servicePriceTxv.setText(bean.getTravelservicecost() + "元");
                                realPriceTxv.setText(bean.getTotalparprice() + "元");
                                // Builds the status line in two parts: the bill state 0 or 1, then
                                // the approval state 0 to 3 after two spaces. For example, state 1
                                // with approval 1 gives "已确认  审批中". Unknown codes add nothing.
                                String strState = "";
                                if (bean.getState() == 0)
                                    strState = "未确认";
                                else if (bean.getState() == 1)
                                    strState = "已确认";
                                // Stored as text for the order and cost-center detail screens.
                                accountState = bean.getState() + "";
                                if (bean.getDeptBillApprovalState() == 0) {
                                    strState = strState.concat("  未审批");
                                } else if (bean.getDeptBillApprovalState() == 1) {
                                    strState = strState.concat("  审批中");
                                } else if (bean.getDeptBillApprovalState() == 2) {
                                    strState = strState.concat("  已审批");
                                } else if (bean.getDeptBillApprovalState() == 3) {
                                    strState = strState.concat("  -");
                                }
                                //确认账单：1.开启部门审批；2.未开启部门审批的
                                if (openDepart == 1) {
                                    if (bean.getState() == 0) { //未确认
                                        txvSureAccount.setVisibility(View.VISIBLE);
                                        txvShenpi.setVisibility(View.GONE);
                                        lineView.setVisibility(View.GONE);
                                        txvSureAccount.setText("确认账单");
                                    } else {
                                        if (bean.getDeptBillApprovalState() == 0) {
                                            txvShenpi.setVisibility(View.VISIBLE);
                                            txvSureAccount.setVisibility(View.GONE);
                                            lineView.setVisibility(View.GONE);
                                            txvShenpi.setText("发起审批");
                                        } else if (bean.getDeptBillApprovalState() == 1) {
                                            txvSureAccount.setVisibility(View.GONE);
                                            lineView.setVisibility(View.GONE);
                                            txvShenpi.setVisibility(View.VISIBLE);
                                            txvShenpi.setText("查看审批详情");
                                        } else if (bean.getDeptBillApprovalState() == 2) {
                                            txvSureAccount.setVisibility(View.GONE);
                                            lineView.setVisibility(View.GONE);
                                            txvShenpi.setVisibility(View.VISIBLE);
                                            txvShenpi.setText("查看审批详情");
                                        } else if (bean.getDeptBillApprovalState() == 3) {
                                            layoutBottom.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (bean.getState() == 0) { //未确认
                                        txvSureAccount.setVisibility(View.VISIBLE);
                                        txvShenpi.setVisibility(View.GONE);
                                        lineView.setVisibility(View.GONE);
                                        txvSureAccount.setText("确认账单");
                                    } else {
                                        layoutBottom.setVisibility(View.GONE);
                                    }
                                }
                                // Mode "2" hides the bottom bar whatever the branches above chose.
                                if (flag.equals("2")) {
                                    layoutBottom.setVisibility(View.GONE);
                                }
                                totalPrice = bean.getConfirmPrice();
                                totalRow = bean.getConfirmRow();
                                spStateTxv.setText(strState);
                                departNameTxv.setText(bean.getDeptName());
                                departName = bean.getDeptName();
                                // bill_state picks the anomaly badge. Codes 2, 1 and 3 each set
                                // the text, color and background, and any other value leaves the
                                // badge as it was.
                                if (bean.getBill_state() == 2) {
                                    execptStateTxv.setText("含异常");
                                    execptStateTxv.setTextColor(Color.parseColor("#FF7575"));
                                    execptStateTxv.setBackgroundResource(R.drawable.bg_except_yes);
                                } else if (bean.getBill_state() == 1) {
                                    execptStateTxv.setText("无异常");
                                    execptStateTxv.setTextColor(Color.parseColor("#50E3C2"));
                                    execptStateTxv.setBackgroundResource(R.drawable.bg_except_no);
                                } else if (bean.getBill_state() == 3) {
                                    execptStateTxv.setText("异常已修正");
                                    execptStateTxv.setTextColor(Color.parseColor("#007EC8"));
                                    execptStateTxv.setBackgroundResource(R.drawable.bg_except_modify);
                                }
                            }
                        } else {
                            Toast.makeText(AvicCarDepartBillDetailActivity.this, data.getCommonModel().getResultStr(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case 163: {// 获取订单列表
                // Both refresh directions are completed first, because the reply may answer either
                // a pull-down or a pull-up.
                listViewOrder.onPullDownRefreshComplete();
                listViewOrder.onPullUpRefreshComplete();
                // totalPage stays 0 when the state is not 1, the page is empty or a new token is
                // needed, so the check below then stops further loading. Example: currentOrderPage
                // 2 with totalPage 3 keeps paging on, while page 3 of 3 stops it.
                int totalPage = 0;
                AvicCarDepartBillOrderBean data = new Gson().fromJson(jsonObj.toString(), AvicCarDepartBillOrderBean.class);
                if (data != null) {
                    int state = data.getPage().getState();
                    boolean tokenRefreshState = data.getPage().isTokenRefreshState();
                    if (tokenRefreshState) {
                        Tools.isExpire(AvicCarDepartBillDetailActivity.this);
                    } else {
                        if (state == 1) {
                            List<AvicCarDepartBillOrderBean.SubListBean> subList = data.getPage().getList();
                            if (subList != null && subList.size() > 0) {
                                for (int i = 0; i < subList.size(); i++) {
                                    // Rows are appended, so a pull-down must clear the list first
                                    // or the rows would repeat.
                                    list.add(subList.get(i));
                                }
                                totalPage = data.getPage().getTotalPage(); // 总页数
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                if (currentOrderPage >= totalPage) {
                    listViewOrder.setHasMoreData(false);
                }
                setLastUpdateTime(); // 刷新
                break;
            }
            // Like case 163, this case completes both refresh directions on listViewCenter.
            case 164:// 获取成本中心列表对账
                listViewCenter.onPullDownRefreshComplete();
                listViewCenter.onPullUpRefreshComplete();
                int totalPageCenter = 0;
                AvicCarDepartBillCenterBean data = new Gson().fromJson(jsonObj.toString(), AvicCarDepartBillCenterBean.class);
                if (data != null) {
                    int state = data.getPage().getState();
                    boolean tokenRefreshState = data.getPage().isTokenRefreshState();
                    if (tokenRefreshState) {
                        Tools.isExpire(AvicCarDepartBillDetailActivity.this);
                    } else {
                        if (state == 1) {
                            List<AvicCarDepartBillCenterBean.SubCenterModelBean> subList = data.getPage().getList();
                            if (subList != null && subList.size() > 0) {
                                for (int i = 0; i < subList.size(); i++) {
                                    listCenter.add(subList.get(i));
                                }
                                totalPageCenter = data.getPage().getTotalPage(); // 总页数
                                centerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Same stop rule as the order list. An empty or failed reply leaves
                // totalPageCenter at 0, and any page number is at least that.
                if (currentCenterPage >= totalPageCenter) {
                    listViewCenter.setHasMoreData(false);
                }
                setCenterLastUpdateTime(); // 刷新
                break;
            // Reply to the confirm request. On success it reloads the totals, which switches the
            // bottom bar for a now-confirmed bill. The server's resultStr is shown for any parsed
            // reply, including one that asks for a token refresh.
            case 171:
                CommonBean commonBean = new Gson().fromJson(jsonObj.toString(), CommonBean.class);
                if (commonBean != null) {
                    int state = commonBean.getCommonModel().getState();
                    boolean tokenRefreshState = commonBean.getCommonModel().isTokenRefreshState();
                    if (!tokenRefreshState) {
                        if (state == 1) {
                            getBillData();
                        }
                    }
                    Toast.makeText(AvicCarDepartBillDetailActivity.this, commonBean.getCommonModel().getResultStr(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Tools.isExpire(AvicCarDepartBillDetailActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the tapped cost center's detail screen with the whole row object, the bill id, its
     * state and the entry mode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(AvicCarDepartBillDetailActivity.this, AvicCarDepartCenterAccountDetailActivity.class);
        AvicCarDepartBillCenterBean.SubCenterModelBean bean = listCenter.get(position);
        intent.putExtra("accountId", deptBillcategoryId);
        intent.putExtra("centerBean", bean);
        intent.putExtra("accountState", accountState);
        intent.putExtra("flag", flag);
        // The bill's department and date go along for its send-for-approval button.
        intent.putExtra("departName", departName);
        intent.putExtra("departId", departId);
        // The null check lets a missing createTime, as when flag is not "1", pass null instead of
        // throwing.
        intent.putExtra("date", createTime == null ? null : createTime.split(" ")[0]);
        startActivity(intent);
    }
}
