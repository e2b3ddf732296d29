/*
 * Shows a paged list of approval tasks under three tabs: my applications, tasks for me to approve,
 * and tasks copied to me. Each tab has its own fetcher and endpoint, and the status, type and
 * search filters narrow the results. Every reload goes through the pull-to-refresh view. Pull-down
 * resets the page, bumps listGeneration, clears listData and calls the fetcher that tabSelect
 * picks, while pull-up asks for the next page. Replies pass through listListener, which drops
 * stale ones, and then onResponse appends the items and updates the tab badge counts; tapping a
 * row opens a detail screen chosen by task type.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarNewMyApplyBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarMyApplyAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and HTTP listener. Requests are not sent with the activity
 * itself as listener: they get the wrapper from listListener(), which forwards to onResponse only
 * for the current reload.
 */
public class AvicCarShenPiActivity extends AvicCarBaseActivity implements AdapterView.OnItemClickListener , View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private TextView myApplyTxv,mySpTxv,csMyTxv;
    /**
     * Static and public, so it holds the list view of the most recently created instance and
     * outlives that instance's views; onCreate overwrites it every time.
     */
    public static PullToRefreshListView listView;
    private ListView listviewData;
    /**
     * Backing list shared with the adapter. Pull-down clears it, onResponse appends each page's
     * items, and onItemClick indexes into it by position, so it must stay in step with what the
     * adapter shows.
     */
    private List<AvicCarNewMyApplyBean.ApprovalTaskInfoBean> listData;
    private AvicCarMyApplyAdapter adapter;
    private AvicCarSharedPreference share;
    private String companyId;
    private String userName;
    private String personId;
    /**
     * Sent as approvalApplyType for tabs 1 and 3 and as approvalType for tab 2, so the same field
     * carries the type filter ("0", "2" to "5") or the pending/done choice of the popup ("1" or
     * "2").
     */
    private String myApplyType = "0"; // 我的申请 为0
    /**
     * Starts at 1, is reset to 1 by every pull-down and is raised by one on each pull-up;
     * onResponse compares it with the reply's total page count to stop further paging.
     */
    private int currentPage = 1;//分页page
    private int pageSize = 10;//每页条数
    /**
     * "1", "2" or "3" picks which fetcher both refresh callbacks call, and it is passed on to the
     * detail screens; the int tab below is set alongside it but does not pick the fetcher.
     */
    private String tabSelect = "1";

    /**
     * Counts list reloads. A list reply is only used when it belongs to the latest reload.
     */
    private int listGeneration = 0;

    /**
     * 筛选布局
     */
    private LinearLayout searchLayout,sxLayout,mySpLayout;
    private TextView txvSearch,txvSelect;

    private LinearLayout spCaseLayout;
    private TextView spCaseTxv;

    /**
     * Sent as approvalState only by getMyApply and getMyCs; getMySp leaves it out, so the status
     * buttons don't affect the approval tab.
     */
    private String myApplyStatus = "-1";//-1 为 筛选全部
    private TextView spStatusAllTxv,spStatusIngTxv,spStatusPassTxv,spStatusFailTxv,spStatusCxTxv;
    private TextView spTypeAllTxv,spTypeCxTxv,spTypeBxTxv,txvSpBx,workReportTxv;

    //搜索布局
    private RelativeLayout spSearchLayout;
    private TextView cancelTxv;
    private EditText searchEdt;

    /**
     * A new window is built on every open; the field is kept so the same header tap and the
     * popup's own options can dismiss the one that is showing.
     */
    private PopupWindow popupWindow;

    /**
     * 1 为我的申请 2为我的审批 3为抄送我的
     */
    public static int tab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shenpi_fragment);

        //设置沉浸式
        Tools.initSystemBar(this,R.color.travel_blue,this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        myApplyTxv = (TextView) findViewById(R.id.my_apply_txv);
        myApplyTxv.setOnClickListener(this);
        mySpTxv = (TextView) findViewById(R.id.my_sp_txv);
        mySpTxv.setOnClickListener(this);
        txvSearch = (TextView) findViewById(R.id.sear_txv);
        txvSelect = (TextView) findViewById(R.id.sel_txv);

        csMyTxv = (TextView) findViewById(R.id.my_cs_txv);
        csMyTxv.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.search_txv);
        searchLayout.setOnClickListener(this);

        sxLayout = (LinearLayout) findViewById(R.id.sx_layout);
        sxLayout.setOnClickListener(this);

        mySpLayout = (LinearLayout) findViewById(R.id.layout_my_sp);
        mySpLayout.setOnClickListener(this);
        spCaseTxv = (TextView) findViewById(R.id.sel_sp_txv);
        spCaseLayout = (LinearLayout) findViewById(R.id.layout_shenpi_case);

        spStatusAllTxv = (TextView) findViewById(R.id.sp_status_all);
        spStatusAllTxv.setOnClickListener(this);

        spStatusIngTxv = (TextView)findViewById(R.id.sp_status_ing);
        spStatusIngTxv.setOnClickListener(this);

        spStatusPassTxv = (TextView)findViewById(R.id.sp_status_pass);
        spStatusPassTxv.setOnClickListener(this);

        spStatusFailTxv = (TextView)findViewById(R.id.sp_status_fail);
        spStatusFailTxv.setOnClickListener(this);

        spStatusCxTxv = (TextView)findViewById(R.id.sp_status_cx);
        spStatusCxTxv.setOnClickListener(this);

        spTypeAllTxv = (TextView)findViewById(R.id.sp_type_all);
        spTypeAllTxv.setOnClickListener(this);

        spTypeCxTxv = (TextView)findViewById(R.id.sp_type_cx);
        spTypeCxTxv.setOnClickListener(this);

        spTypeBxTxv = (TextView)findViewById(R.id.sp_type_depart);
        spTypeBxTxv.setOnClickListener(this);

        txvSpBx = (TextView)findViewById(R.id.sp_type_bx);
        txvSpBx.setOnClickListener(this);

        workReportTxv = (TextView)findViewById(R.id.work_report_type_bx);
        workReportTxv.setOnClickListener(this);

        spSearchLayout = (RelativeLayout) findViewById(R.id.layout_sp_search);
        cancelTxv = (TextView) findViewById(R.id.text_cancel);
        cancelTxv.setOnClickListener(this);
        searchEdt = (EditText) findViewById(R.id.search_content_edt);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        //默认选中我的申请
        myApplyTxv.setTextColor(Color.parseColor("#4a4a4a"));
        mySpTxv.setTextColor(Color.parseColor("#ffffff"));
        csMyTxv.setTextColor(Color.parseColor("#ffffff"));
        myApplyTxv.setBackgroundResource(R.drawable.shenpi_select_bg);
        mySpTxv.setBackgroundDrawable(null);
        csMyTxv.setBackgroundDrawable(null);

        // Tab 1 is the default, so its status filter row is shown and the approval-tab header that
        // opens the popup is hidden.
        sxLayout.setVisibility(View.VISIBLE);
        mySpLayout.setVisibility(View.GONE);

        // The company, login name and person id are read once here and sent with every list
        // request, whichever tab is active.
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");

        // Pressing enter in the search box hides the keyboard and starts a full reload that
        // carries the current text; returning false still lets the EditText handle the key itself.
        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AvicCarShenPiActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Goes through onPullDownToRefresh, so the page reset, the generation bump and
                    // the list clear all happen there rather than here.
                    listView.doPullRefreshing(true, 0);
                }
                return false;
            }
        });

        // Turns on loading more rows at the bottom, which is what triggers onPullUpToRefresh for
        // the next page.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        listData = new ArrayList<AvicCarNewMyApplyBean.ApprovalTaskInfoBean>();
        adapter = new AvicCarMyApplyAdapter(this, listData);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checking the network before anything is cleared keeps the current rows on screen
                // when offline, and it ends the refresh indicator so it doesn't spin forever.
                if (!Tools.isNetworkConnected(AvicCarShenPiActivity.this)) {
                    Toast.makeText(AvicCarShenPiActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Order matters: the page is reset and listGeneration bumped before the fetch, so
                // the listener made during the fetch captures the new generation. The list is
                // cleared before the first page's items are appended.
                currentPage = 1;
                listGeneration++;
                listData.clear();
                adapter.notifyDataSetInvalidated();
                if (tabSelect.equals("1")) {
                    getMyApply();
                }else if (tabSelect.equals("2")){
                    getMySp();
                }else if (tabSelect.equals("3")){
                    getMyCs();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarShenPiActivity.this)) {
                    Toast.makeText(AvicCarShenPiActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // The page rises, but listGeneration stays the same, so this page's reply is still
                // accepted unless a pull-down reload starts before it arrives.
                currentPage++;
                if (tabSelect.equals("1")) {
                    getMyApply();
                }else if (tabSelect.equals("2")){
                    getMySp();
                }else if (tabSelect.equals("3")){
                    getMyCs();
                }
            }

        });
        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(this);
        // Runs the first load right away through the same pull-down path that the filters use.
        listView.doPullRefreshing(true, 0);

    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * 我的申请列表接口   -----为 我的申请
     */
    private void getMyApply() {
        // Builds the form fields for the applications list. The search condition is added only
        // when the box is non-empty, and paging goes as decimal strings, e.g. page 2 of 10 rows
        // sends pageNum "2" and pageSize "10"; code 147 marks the reply.
        if (Tools.isNetworkConnected(this)) {

            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId",companyId));
            params.add(new BasicNameValuePair("obtUserName",userName));
            params.add(new BasicNameValuePair("personId",personId));
            params.add(new BasicNameValuePair("approvalApplyType",myApplyType));
            params.add(new BasicNameValuePair("approvalState",myApplyStatus));
            if(searchEdt.getText().toString().length()>0){
                params.add(new BasicNameValuePair("approvaTaskCondition",searchEdt.getText().toString()));
            }
            params.add(new BasicNameValuePair("pageNum",""+currentPage));
            params.add(new BasicNameValuePair("pageSize",""+pageSize));

            // listListener() is called at send time, so the reply is tied to the generation that
            // was current when this request left.
            JsonHttpController.loginRequest(this,listListener(),"https://approval.example/wsNewApproval/getApprovedTaskPage",147,params);

        }else{
            Toast.makeText(this, "网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 我的审批列表接口
     */
    private void getMySp() {
        // Differs from getMyApply in sending the type as approvalType and sending no
        // approvalState; its reply is marked with code 148.
        if (Tools.isNetworkConnected(this)) {

            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId",companyId));
            params.add(new BasicNameValuePair("obtUserName",userName));
            params.add(new BasicNameValuePair("personId",personId));
            params.add(new BasicNameValuePair("approvalType",myApplyType));//1->待我审批, 2->我已审批
            if(searchEdt.getText().toString().length()>0){
                params.add(new BasicNameValuePair("approvaTaskCondition",searchEdt.getText().toString()));
            }
            params.add(new BasicNameValuePair("pageNum",""+currentPage));
            params.add(new BasicNameValuePair("pageSize",""+pageSize));

            JsonHttpController.loginRequest(this,listListener(),"https://approval.example/wsNewApproval/getApproveTaskPage",148,params);
        }else{
            Toast.makeText(this, "网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 抄送我的列表接口
     */
    private void getMyCs() {
        // Same fields as getMyApply and a different endpoint; the reply carries code 149 and takes
        // the same parsing branch in onResponse.
        if (Tools.isNetworkConnected(this)) {

            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId",companyId));
            params.add(new BasicNameValuePair("obtUserName",userName));
            params.add(new BasicNameValuePair("personId",personId));
            params.add(new BasicNameValuePair("approvalApplyType",myApplyType));
            params.add(new BasicNameValuePair("approvalState",myApplyStatus));
            if(searchEdt.getText().toString().length()>0){
                params.add(new BasicNameValuePair("approvaTaskCondition",searchEdt.getText().toString()));
            }
            params.add(new BasicNameValuePair("pageNum",""+currentPage));
            params.add(new BasicNameValuePair("pageSize",""+pageSize));

            JsonHttpController.loginRequest(this,listListener(),"https://approval.example/wsNewApproval/getCCTaskPage",149,params);
        }else{
            Toast.makeText(this, "网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a listener that passes a list reply on only while its reload is still the latest.
     */
    private HttpHandler.HttpHandlerListener listListener() {
        // The generation is copied into a final local so that each listener keeps the value from
        // its own request while the field moves on.
        final int generation = listGeneration;
        return new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int requestCode, int hasListener, String desc, JSONObject json) {
                // Compares against the field as it is when the reply arrives; a mismatch drops the
                // reply with no toast and no change to the list or the indicators.
                if (generation == listGeneration) {
                    AvicCarShenPiActivity.this.onResponse(requestCode, hasListener, desc, json);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;

            // Switching to tab 1 hides the search and filter panels, clears the search text,
            // resets the type to "0" and the status to all, and highlights the "all" status
            // button.
            case R.id.my_apply_txv://我的申请
                tabSelect = "1";

                myApplyTxv.setTextColor(Color.parseColor("#4a4a4a"));
                mySpTxv.setTextColor(Color.parseColor("#ffffff"));
                csMyTxv.setTextColor(Color.parseColor("#ffffff"));

                myApplyTxv.setBackgroundResource(R.drawable.shenpi_select_bg);
                mySpTxv.setBackgroundDrawable(null);
                csMyTxv.setBackgroundDrawable(null);

                sxLayout.setVisibility(View.VISIBLE);
                mySpLayout.setVisibility(View.GONE);

                spSearchLayout.setVisibility(View.GONE);
                spCaseLayout.setVisibility(View.GONE);
                searchEdt.setText("");

                listView.doPullRefreshing(true,0);


                myApplyType = "0";
                myApplyStatus = "-1";
                tab = 1;

                selectTxv("1",spStatusAllTxv);

                break;

            // Tab 2 starts on pending approvals: type "1" matches the popup's first option, and
            // the header label is set to the same text.
            case R.id.my_sp_txv://我的审批

                tabSelect = "2";

                myApplyTxv.setTextColor(Color.parseColor("#ffffff"));
                mySpTxv.setTextColor(Color.parseColor("#4a4a4a"));
                csMyTxv.setTextColor(Color.parseColor("#ffffff"));

                myApplyTxv.setBackgroundDrawable(null);
                mySpTxv.setBackgroundResource(R.drawable.shenpi_select_bg);
                csMyTxv.setBackgroundDrawable(null);

                sxLayout.setVisibility(View.GONE);
                mySpLayout.setVisibility(View.VISIBLE);
                spSearchLayout.setVisibility(View.GONE);
                spCaseLayout.setVisibility(View.GONE);
                searchEdt.setText("");

                selectTxv("2",spTypeAllTxv);

                myApplyType = "1";//1->待我审批, 2->我已审批
                tab = 2;

                spCaseTxv.setText("待我审批");

                listView.doPullRefreshing(true,0);

                break;
            // Tab 3 shares tab 1's fields, so both filter rows are reset to their "all" buttons
            // before the reload.
            case R.id.my_cs_txv://我的抄送
                tabSelect = "3";

                myApplyTxv.setTextColor(Color.parseColor("#ffffff"));
                mySpTxv.setTextColor(Color.parseColor("#ffffff"));
                csMyTxv.setTextColor(Color.parseColor("#4a4a4a"));

                myApplyTxv.setBackgroundDrawable(null);
                mySpTxv.setBackgroundDrawable(null);
                csMyTxv.setBackgroundResource(R.drawable.shenpi_select_bg);

                sxLayout.setVisibility(View.VISIBLE);
                mySpLayout.setVisibility(View.GONE);

                spSearchLayout.setVisibility(View.GONE);
                spCaseLayout.setVisibility(View.GONE);
                searchEdt.setText("");

                myApplyType = "0";
                myApplyStatus = "-1";

                selectTxv("1",spStatusAllTxv);//所有状态
                selectTxv("2",spTypeAllTxv);//所有类型

                tab = 3;
                listView.doPullRefreshing(true,0);

                break;
            // Only opens the search bar and closes the filter panel; no request is sent until
            // enter is pressed in the box.
            case R.id.search_txv:

                spSearchLayout.setVisibility(View.VISIBLE);
                spCaseLayout.setVisibility(View.GONE);
                txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                txvSearch.setTextColor(Color.parseColor("#007EC8"));

                break;
            // Toggles the filter panel. Opening it also closes the search bar, so at most one of
            // the two panels is visible.
            case R.id.sx_layout:
                if(spCaseLayout.getVisibility() == View.VISIBLE){
                    spCaseLayout.setVisibility(View.GONE);
                    txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                    txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                }else{
                    spSearchLayout.setVisibility(View.GONE);
                    spCaseLayout.setVisibility(View.VISIBLE);
                    txvSelect.setTextColor(Color.parseColor("#007EC8"));
                    txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                }
                break;
            // Clearing the text before the reload drops approvaTaskCondition from the next
            // request, so the list goes back to unfiltered results.
            case R.id.text_cancel:
                spSearchLayout.setVisibility(View.GONE);
                txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                searchEdt.setText("");

                listView.doPullRefreshing(true,0);

                break;
            // The same header tap closes the popup if it is showing and otherwise builds and shows
            // a new one.
            case R.id.layout_my_sp:

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    initPopWindow();
                }

                break;
            // Each status button highlights itself within the status row, stores its own
            // approvalState code ("-1" means all) and reloads from page 1.
            case R.id.sp_status_all:
                selectTxv("1", spStatusAllTxv);
                myApplyStatus = "-1";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_status_cx:
                selectTxv("1",spStatusCxTxv);
                myApplyStatus = "2";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_status_fail:
                selectTxv("1",spStatusFailTxv);
                myApplyStatus = "3";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_status_ing:
                selectTxv("1",spStatusIngTxv);
                myApplyStatus = "0";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_status_pass:
                selectTxv("1",spStatusPassTxv);
                myApplyStatus = "1";

                listView.doPullRefreshing(true,0);
                break;
            // Each type button highlights itself within the type row, stores its type code in
            // myApplyType and reloads.
            case R.id.sp_type_all:
                selectTxv("2", spTypeAllTxv);
                myApplyType = "0";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_type_bx:
                selectTxv("2", txvSpBx);
                myApplyType = "2";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_type_cx:
                selectTxv("2", spTypeCxTxv);
                myApplyType = "4";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.sp_type_depart:
                selectTxv("2", spTypeBxTxv);
                myApplyType = "3";

                listView.doPullRefreshing(true,0);
                break;
            case R.id.work_report_type_bx:
                selectTxv("2", workReportTxv);
                myApplyType = "5";

                listView.doPullRefreshing(true,0);
                break;
        }

    }


    /**
     * Builds the pending/done chooser as a drop-down 140dp wide. Giving it a background together
     * with focusable and outside-touchable lets a tap outside or the back key dismiss it.
     */
    private void initPopWindow(){

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_select_sp, null);
        popupWindow = new PopupWindow(contentView, GraphicsUtil.dip2px(this, 140.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);

        final TextView mySpTxv = (TextView) contentView.findViewById(R.id.my_sp_txv);
        final TextView hasSpTxv = (TextView) contentView.findViewById(R.id.has_sp_txv);
        // Highlights the option matching the current type: "1" marks the pending option, and any
        // other value marks the done option.
        if (myApplyType.equals("1")) {
            mySpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
            hasSpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            mySpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            hasSpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
        }

        // Picking an option dismisses the popup, moves the highlight, updates the header label and
        // type, then reloads; the local mySpTxv here hides the tab field of the same name.
        mySpTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mySpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
                hasSpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                spCaseTxv.setText("待我审批");
                myApplyType = "1";

                listView.doPullRefreshing(true,0);
            }
        });
        hasSpTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mySpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                hasSpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));

                myApplyType = "2";
                spCaseTxv.setText("我已审批");
                listView.doPullRefreshing(true,0);
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchored under the approval header with an offset of 15 by 10 pixels.
        popupWindow.showAsDropDown(mySpLayout, 15, 10);

    }

    /**
     * Acts as a radio group. "1" resets the five status buttons, any other value resets the five
     * type buttons, and then txv alone gets the selected look. E.g. selectTxv("2", txvSpBx) greys
     * all type buttons and then highlights txvSpBx, so txv should belong to the group named.
     */
    private void selectTxv(String xuanZe, TextView txv){

        if (xuanZe.equals("1")) {
            spStatusAllTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spStatusAllTxv.setTextColor(Color.parseColor("#999999"));

            spStatusIngTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spStatusIngTxv.setTextColor(Color.parseColor("#999999"));

            spStatusPassTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spStatusPassTxv.setTextColor(Color.parseColor("#999999"));

            spStatusFailTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spStatusFailTxv.setTextColor(Color.parseColor("#999999"));

            spStatusCxTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spStatusCxTxv.setTextColor(Color.parseColor("#999999"));
        }else{
            spTypeAllTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spTypeCxTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            spTypeBxTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            txvSpBx.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);
            workReportTxv.setBackgroundResource(R.drawable.shenpi_status_unselect_bg);

            spTypeAllTxv.setTextColor(Color.parseColor("#999999"));
            spTypeCxTxv.setTextColor(Color.parseColor("#999999"));
            spTypeBxTxv.setTextColor(Color.parseColor("#999999"));
            txvSpBx.setTextColor(Color.parseColor("#999999"));
            workReportTxv.setTextColor(Color.parseColor("#999999"));
        }
        txv.setBackgroundResource(R.drawable.shenpi_status_bg);
        txv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Both indicators are ended first, so the spinner stops on every delivered reply, including
     * the error and expired-token cases below.
     */
    @Override
    public void onResponse(int requestCode, int hasListener, String desc, JSONObject json) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();

        // Any reply that has a "msg" key is treated as a failure: a toast is shown and the list
        // stays as it is.
        if(json.has("msg")){
            Toast.makeText(this,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
            return;
        }

        switch (requestCode) {
            case 147://我的申请列表
            case 148://我的审批
            case 149://抄送我的
                // All three list endpoints share one reply shape, so they are parsed into the same
                // bean.
                AvicCarNewMyApplyBean bean = new Gson().fromJson(json.toString(), AvicCarNewMyApplyBean.class);

                if (bean != null) {
                    // An expired session goes to Tools.isExpire and adds no rows.
                    if (bean.isTokenRefreshState()) {
                        Tools.isExpire(this);
                    } else {

                        if (bean.getState() == 1){

                            // The tab badges are refreshed from whichever tab replied, e.g.
                            // numOfApprovalTask 3 shows "待我审批(3)", while 0 shows the bare label.
                            // mySpTxv here is the tab field, not the popup's local.
                            if (bean.getNumOfApprovalTask() > 0){
                                mySpTxv.setText("待我审批" + "(" + bean.getNumOfApprovalTask() + ")");
                            }else{
                                mySpTxv.setText("待我审批");
                            }

                            if (bean.getNumOfCCTask() > 0){
                                csMyTxv.setText("抄送我的" + "(" + bean.getNumOfCCTask() + ")");
                            }else{
                                csMyTxv.setText("抄送我的");
                            }

                            // Appends rather than replaces: pull-down has already cleared the
                            // list, so page 1 fills it and later pages extend it.
                            listData.addAll(bean.getList());
                            // Example: with totalPage 3, the reply for page 3 turns off further
                            // paging; a totalPage of 0 with page 1 does the same.
                            if(currentPage>=bean.getTotalPage()){
                                listView.setHasMoreData(false);
                            }
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();

                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes straight into listData. Types 4, 2, 3 and 5 open their own detail
        // screens with the task id and tab, and any other type does nothing.
        int taskType = listData.get(position).getApprovalTypeId();
        if (taskType == 4) {
            String taskId = "" + listData.get(position).getId();

            Intent intent = new Intent(this, AvicCarShenPiDetailLiyangActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        } else if (taskType == 2){//消费擦记录
            String taskId = "" + listData.get(position).getId();
            Intent intent = new Intent(this, AvicCarConsumeWipeDetailLiyangActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        }else if (taskType == 3){//部门级配置
            String taskId = "" + listData.get(position).getId();
            Intent intent = new Intent(this, AvicCarDepartSpDetailActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            // Only the department-level screen also gets the task owner's person id and completion
            // state, both as strings.
            intent.putExtra("taskPersonId", "" + listData.get(position).getPersonId());//员工id
            intent.putExtra("status", "" + listData.get(position).getCompleteState());
            startActivityForResult(intent, 0);
        } else if (taskType == 5){//出差报告
            String taskId = "" + listData.get(position).getId();
            Intent intent = new Intent(this, AvicCarChuChaiReportActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A result code of 1 from a detail screen reloads from page 1 so changed task states show
        // up; any other code leaves the list as it is.
        if (resultCode == 1) {
            listView.doPullRefreshing(true,0);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
