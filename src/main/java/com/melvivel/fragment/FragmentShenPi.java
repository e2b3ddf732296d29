/*
 * Shows the signed-in user's approval tasks in a pull-to-refresh list with paging, under three
 * tabs: my applications, tasks for my approval, and tasks copied to me. Tab clicks, filter chips,
 * the search box and the pending/approved popup only change shared fields (tabSelect, myApplyType,
 * myApplyStatus and the search text) and then start a pull-down refresh. The refresh listener
 * resets paging and calls getMyApply, getMySp or getMyCs for the current tab. Each reply passes
 * through listListener, which drops replies from superseded reloads, and then reaches onResponse,
 * which appends the page to listData and updates the tab counters. Tapping a row opens a detail
 * screen chosen by the row's approval type, and a result code of 1 from that screen reloads the
 * list.
 */
package com.melvivel.fragment;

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

import com.melvivel.activity.AvicCarChuChaiReportActivity;
import com.melvivel.activity.AvicCarConsumeWipeDetailLiyangActivity;
import com.melvivel.activity.AvicCarDepartSpDetailActivity;
import com.melvivel.activity.AvicCarShenPiDetailLiyangActivity;
import com.melvivel.base.AvicCarBaseFragment;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the HTTP listener interface so that listListener can forward accepted replies to this
 * class's onResponse.
 */
public class FragmentShenPi extends AvicCarBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, HttpHandler.HttpHandlerListener {
    /**
     * sxLayout is the filter button shown on tabs 1 and 3; mySpLayout takes its place on tab 2 and
     * opens the pending/approved popup.
     */
    private LinearLayout searchLayout, sxLayout, mySpLayout, spCaseLayout;
    private TextView myApplyTxv, mySpTxv, csMyTxv, txvSelect, txvSearch;
    private TextView spStatusAllTxv, spStatusIngTxv, spStatusPassTxv, spStatusFailTxv, spStatusCxTxv;//申批案例 全部 办理中，通过，未通过，撤销
    private TextView spTypeAllTxv, spTypeCxTxv, spTypeBxTxv, txvSpBx, workReportTxv;//申请类型  全部，差旅，部门费用，报销，出差报告
    private TextView cancelTxv;
    private TextView spCaseTxv;
    private RelativeLayout spSearchLayout;
    private EditText searchEdt;
    /**
     * Public and static, so it can be reached without an instance; each onCreateView replaces it
     * with the new view's list.
     */
    public static PullToRefreshListView listView;
    private ListView listviewData;
    private String personId;
    /**
     * Rows backing adapter. Every pull-down refresh clears it and every accepted reply appends to
     * it, so rows stay in page order.
     */
    private List<AvicCarNewMyApplyBean.ApprovalTaskInfoBean> listData;
    private AvicCarMyApplyAdapter adapter;
    /**
     * On tabs 1 and 3 this is sent as approvalApplyType: 0 means all, and 2, 3, 4 or 5 come from
     * the type chips. On tab 2 it is sent as approvalType and holds 1 for pending my approval or 2
     * for already approved; initPopWindow reads it to shade the current choice.
     */
    private String myApplyType = "0";//申请类型
    /**
     * Sent as approvalState on tabs 1 and 3 only. The status chips set it to -1 for all, 0 for in
     * progress, 1 for passed, 3 for not passed and 2 for revoked.
     */
    private String myApplyStatus = "-1";//申请状态
    private PopupWindow popupWindow;
    /**
     * 1-based page to request. Pull-down resets it to 1, and pull-up advances it before the loader
     * reads it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Numeric copy of the selected tab, set to 1, 2 or 3 by the tab clicks; tabSelect holds the
     * same choice as a string for this class.
     */
    public static int tab = 1;
    /**
     * Decides which loader the refresh listener calls: "1" calls getMyApply, "2" calls getMySp and
     * "3" calls getMyCs. Any other value loads nothing.
     */
    private String tabSelect = "1";

    /**
     * Counts list reloads. A list reply is only used when it belongs to the latest reload.
     */
    private int listGeneration = 0;
    /**
     * Read from shared preferences in onCreateView and sent with every list request.
     */
    private String companyId, userName;
    private AvicCarSharedPreference share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_shenpi_fragment, container, false);
        myApplyTxv = (TextView) view.findViewById(R.id.my_apply_txv);
        myApplyTxv.setOnClickListener(this);
        mySpTxv = (TextView) view.findViewById(R.id.my_sp_txv);
        mySpTxv.setOnClickListener(this);
        txvSearch = (TextView) view.findViewById(R.id.sear_txv);
        txvSelect = (TextView) view.findViewById(R.id.sel_txv);
        csMyTxv = (TextView) view.findViewById(R.id.my_cs_txv);
        csMyTxv.setOnClickListener(this);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_txv);
        searchLayout.setOnClickListener(this);
        sxLayout = (LinearLayout) view.findViewById(R.id.sx_layout);
        sxLayout.setOnClickListener(this);
        mySpLayout = (LinearLayout) view.findViewById(R.id.layout_my_sp);
        mySpLayout.setOnClickListener(this);
        spCaseTxv = (TextView) view.findViewById(R.id.sel_sp_txv);
        spCaseLayout = (LinearLayout) view.findViewById(R.id.layout_shenpi_case);
        spStatusAllTxv = (TextView) view.findViewById(R.id.sp_status_all);
        spStatusAllTxv.setOnClickListener(this);
        spStatusIngTxv = (TextView) view.findViewById(R.id.sp_status_ing);
        spStatusIngTxv.setOnClickListener(this);
        spStatusPassTxv = (TextView) view.findViewById(R.id.sp_status_pass);
        spStatusPassTxv.setOnClickListener(this);
        spStatusFailTxv = (TextView) view.findViewById(R.id.sp_status_fail);
        spStatusFailTxv.setOnClickListener(this);
        spStatusCxTxv = (TextView) view.findViewById(R.id.sp_status_cx);
        spStatusCxTxv.setOnClickListener(this);
        spTypeAllTxv = (TextView) view.findViewById(R.id.sp_type_all);
        spTypeAllTxv.setOnClickListener(this);
        spTypeCxTxv = (TextView) view.findViewById(R.id.sp_type_cx);
        spTypeCxTxv.setOnClickListener(this);
        spTypeBxTxv = (TextView) view.findViewById(R.id.sp_type_depart);
        spTypeBxTxv.setOnClickListener(this);
        txvSpBx = (TextView) view.findViewById(R.id.sp_type_bx);
        txvSpBx.setOnClickListener(this);
        workReportTxv = (TextView) view.findViewById(R.id.work_report_type_bx);
        workReportTxv.setOnClickListener(this);
        spSearchLayout = (RelativeLayout) view.findViewById(R.id.layout_sp_search);
        cancelTxv = (TextView) view.findViewById(R.id.text_cancel);
        cancelTxv.setOnClickListener(this);
        searchEdt = (EditText) view.findViewById(R.id.search_content_edt);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        //初始化界面
        myApplyTxv.setTextColor(Color.parseColor("#4a4a4a"));
        mySpTxv.setTextColor(Color.parseColor("#ffffff"));
        csMyTxv.setTextColor(Color.parseColor("#ffffff"));
        myApplyTxv.setBackgroundResource(R.drawable.shenpi_select_bg);
        mySpTxv.setBackgroundDrawable(null);
        csMyTxv.setBackgroundDrawable(null);
        // Tab 1 shows the filter button and hides the tab 2 selector, which matches the initial
        // tabSelect of "1".
        sxLayout.setVisibility(View.VISIBLE);
        mySpLayout.setVisibility(View.GONE);


        // The account fields are read once here and reused by every request built later in this
        // view's life.
        share = AvicCarSharedPreference.getInstance(getActivity());
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");

        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and starts a search refresh
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The search goes through the normal pull-down path, so paging restarts at 1
                    // and the loader reads the text as it is now.
                    listView.doPullRefreshing(true, 0);
                }
                // Returning false lets the key event go on to the EditText's own handling, so this
                // listener only adds the search side effects.
                return false;
            }
        });
        // Turns on the pull-up gesture that loads the next page at the end of the list.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        listData = new ArrayList<>();
        adapter = new AvicCarMyApplyAdapter(getActivity(), listData);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getActivity() is null while the fragment is detached, and the refresh is then
                // ignored.
                if (getActivity() != null) {
                    // The network is checked before the list is cleared, so an offline pull keeps
                    // the rows already on screen.
                    if (!Tools.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                        listView.onPullDownRefreshComplete();
                        return;
                    }
                    currentPage = 1;
                    // Bumping the generation makes listListener discard replies to requests built
                    // before this reload. Without it, an old reply could be appended after the
                    // clear. Example: a page 2 reply arriving after a filter change captured the
                    // old number, so it is dropped.
                    listGeneration++;
                    listData.clear();
                    // Tells the adapter its data is invalid now that the list is empty, before the
                    // new page arrives.
                    adapter.notifyDataSetInvalidated();
                    if (tabSelect.equals("1")) {
                        getMyApply();
                    } else if (tabSelect.equals("2")) {
                        getMySp();
                    } else if (tabSelect.equals("3")) {
                        getMyCs();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // The page advances before the loader builds its parameters. The generation is not
                // bumped, so the reply still belongs to the current reload and is appended.
                // Example: after pages 1 and 2, the next pull-up asks for page 3.
                currentPage = currentPage + 1;
                if (tabSelect.equals("1")) {
                    getMyApply();
                } else if (tabSelect.equals("2")) {
                    getMySp();
                } else if (tabSelect.equals("3")) {
                    getMyCs();
                }
            }

        });
        // Seeds the refresh header's label before the first load.
        setLastUpdateTime();
        listviewData.setDivider(null);
        listviewData.setOnItemClickListener(this);
        // Starts the first load through the pull-down listener, which fetches page 1 of tab 1.
        listView.doPullRefreshing(true, 0);

        return view;
    }


    /**
     * Puts the current time from Tools into the refresh header's last-updated label; it runs at
     * setup and after each successful reply.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Requests one page of the user's own applications, filtered by myApplyType, myApplyStatus and
     * the search text, with request code 147. When offline it shows a toast and returns without
     * sending anything.
     */
    private void getMyApply() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", companyId));// 公司id
        params.add(new BasicNameValuePair("obtUserName", userName));//用户名
        params.add(new BasicNameValuePair("personId", personId));
        params.add(new BasicNameValuePair("approvalApplyType", myApplyType));
        params.add(new BasicNameValuePair("approvalState", myApplyStatus));
        // The search condition is sent only when there is text; empty text means no search filter.
        if (searchEdt.getText().toString().length() > 0) {
            params.add(new BasicNameValuePair("approvaTaskCondition", searchEdt.getText().toString()));
        }
        // Both numbers are sent as strings, for example pageNum "2" and pageSize "10".
        params.add(new BasicNameValuePair("pageNum", "" + currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));

        // listListener() runs here, so the reply is tagged with the generation current when the
        // request is built.
        JsonHttpController.loginRequest(getActivity(), listListener(), "https://approval.example/wsNewApproval/getApprovedTaskPage", 147, params);
    }

    /**
     * 待我审批 / 我已审批
     */
    private void getMySp() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", companyId));// 公司id
        params.add(new BasicNameValuePair("obtUserName", userName));//用户名
        params.add(new BasicNameValuePair("personId", personId));
        // Unlike the other two loaders, this one sends myApplyType as approvalType and sends no
        // approvalState, so the status chips do not filter this tab. Its request code is 148.
        params.add(new BasicNameValuePair("approvalType", myApplyType));
        if (searchEdt.getText().toString().length() > 0) {
            params.add(new BasicNameValuePair("approvaTaskCondition", searchEdt.getText().toString()));
        }
        params.add(new BasicNameValuePair("pageNum", "" + currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));

        JsonHttpController.loginRequest(getActivity(), listListener(), "https://approval.example/wsNewApproval/getApproveTaskPage", 148, params);
    }

    /**
     * 抄送我的
     */
    private void getMyCs() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", companyId));// 公司id
        params.add(new BasicNameValuePair("obtUserName", userName));//用户名
        params.add(new BasicNameValuePair("personId", personId));
        params.add(new BasicNameValuePair("approvalApplyType", myApplyType));
        params.add(new BasicNameValuePair("approvalState", myApplyStatus));
        if (searchEdt.getText().toString().length() > 0) {
            params.add(new BasicNameValuePair("approvaTaskCondition", searchEdt.getText().toString()));
        }
        params.add(new BasicNameValuePair("pageNum", "" + currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));

        // Sends the same parameters as getMyApply; only the endpoint and request code 149 differ,
        // and onResponse treats all three codes alike.
        JsonHttpController.loginRequest(getActivity(), listListener(), "https://approval.example/wsNewApproval/getCCTaskPage", 149, params);
    }

    /**
     * Returns a listener that passes a list reply on only while its reload is still the latest.
     */
    private HttpHandler.HttpHandlerListener listListener() {
        // The generation is captured when the request is built, not when the reply arrives. A
        // reload started in between changes listGeneration, and the comparison then fails.
        final int generation = listGeneration;
        return new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int requestCode, int resultCode, String reulstString, JSONObject dataJson) {
                // A stale reply stops here before onResponse, so it neither appends rows nor
                // touches the pull indicators.
                if (generation == listGeneration) {
                    FragmentShenPi.this.onResponse(requestCode, resultCode, reulstString, dataJson);
                }
            }
        };
    }

    @Override
    protected void lazyLoad() {


    }

    @Override
    public void onClick(View v) {
        // Filter and tab clicks only update state and call doPullRefreshing; the actual loading
        // happens in onPullDownToRefresh.
        switch (v.getId()) {
            case R.id.sx_layout://筛选
                // The filter button toggles the chip panel. Opening it hides the search bar, and
                // the blue text marks which of the two panels is open.
                if (spCaseLayout.getVisibility() == View.VISIBLE) {
                    spCaseLayout.setVisibility(View.GONE);
                    txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                    txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                } else {
                    spSearchLayout.setVisibility(View.GONE);
                    spCaseLayout.setVisibility(View.VISIBLE);
                    txvSelect.setTextColor(Color.parseColor("#007EC8"));
                    txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                }
                break;
            case R.id.search_txv://搜索
                spSearchLayout.setVisibility(View.VISIBLE);
                spCaseLayout.setVisibility(View.GONE);
                txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                txvSearch.setTextColor(Color.parseColor("#007EC8"));
                break;
            // The search text is cleared before the refresh, so the reload runs without the search
            // condition.
            case R.id.text_cancel:
                spSearchLayout.setVisibility(View.GONE);
                txvSelect.setTextColor(Color.parseColor("#4A4A4A"));
                txvSearch.setTextColor(Color.parseColor("#4A4A4A"));
                searchEdt.setText("");
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.my_apply_txv:
                // Switching to tab 1 shows the filter button, closes both panels, clears the
                // search text, resets both filters to all and highlights the All status chip.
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
                listView.doPullRefreshing(true, 0);
                myApplyType = "0";
                myApplyStatus = "-1";
                tab = 1;
                selectTxv("1", spStatusAllTxv);
                break;
            case R.id.my_cs_txv://抄送我的
                // Tab 3 resets both filters to all and highlights both All chips before it
                // reloads.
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
                selectTxv("1", spStatusAllTxv);
                selectTxv("2", spTypeAllTxv);
                tab = 3;
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.my_sp_txv:
                // Tab 2 hides the filter panel, shows the pending/approved selector and starts on
                // pending (myApplyType "1"). myApplyStatus keeps its last value, but getMySp does
                // not send it.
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
                selectTxv("2", spTypeAllTxv);
                myApplyType = "1";
                tab = 2;
                spCaseTxv.setText("待我审批");
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.layout_my_sp:
                // The selector toggles: a tap while the popup is showing closes it, and otherwise
                // a new popup is built.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    initPopWindow();
                }
                break;
            // Each status chip highlights itself within the status group and sets the
            // approvalState value before reloading.
            case R.id.sp_status_all:
                selectTxv("1", spStatusAllTxv);
                myApplyStatus = "-1";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_status_ing:
                selectTxv("1", spStatusIngTxv);
                myApplyStatus = "0";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_status_pass:
                selectTxv("1", spStatusPassTxv);
                myApplyStatus = "1";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_status_fail:
                selectTxv("1", spStatusFailTxv);
                myApplyStatus = "3";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_status_cx:
                selectTxv("1", spStatusCxTxv);
                myApplyStatus = "2";
                listView.doPullRefreshing(true, 0);
                break;
            // Each type chip highlights itself within the type group and sets myApplyType: "0" for
            // all, "3" for department expenses, "2" for reimbursement, "4" for travel and "5" for
            // trip report, as labelled in the field comment.
            case R.id.sp_type_all:
                selectTxv("2", spTypeAllTxv);
                myApplyType = "0";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_type_depart:
                selectTxv("2", spTypeBxTxv);
                myApplyType = "3";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_type_bx:
                selectTxv("2", txvSpBx);
                myApplyType = "2";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.sp_type_cx:
                selectTxv("2", spTypeCxTxv);
                myApplyType = "4";
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.work_report_type_bx://出差报告
                selectTxv("2", workReportTxv);
                myApplyType = "5";
                listView.doPullRefreshing(true, 0);
                break;
        }
    }

    /**
     * Builds a dropdown 140 dp wide under mySpLayout with two choices, and shades light blue the
     * choice that matches myApplyType.
     */
    private void initPopWindow() {
        View popwindow = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_sp, null);
        popupWindow = new PopupWindow(popwindow, GraphicsUtil.dip2px(getActivity(), 140.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with the focusable and outside-touchable settings
        // below, a tap outside closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popwindow);
        // This local mySpTxv hides the field of the same name; both locals are the popup's own
        // rows, not the tab label.
        final TextView mySpTxv = (TextView) popwindow.findViewById(R.id.my_sp_txv);
        final TextView hasSpTxv = (TextView) popwindow.findViewById(R.id.has_sp_txv);
        if (myApplyType.equals("1")) {//待我审批
            mySpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
            hasSpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            mySpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            hasSpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
        }
        // Choosing pending closes the popup, moves the shading, relabels the selector, sets
        // myApplyType to "1" and reloads.
        mySpTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mySpTxv.setBackgroundColor(Color.parseColor("#AADFF9"));
                hasSpTxv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                spCaseTxv.setText("待我审批");
                myApplyType = "1";//待我审批
                listView.doPullRefreshing(true, 0);
            }
        });
        // Choosing already approved sets myApplyType to "2" and relabels the selector before
        // reloading.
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
                listView.doPullRefreshing(true, 0);
            }
        });
        // Focusable together with outside touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mySpLayout, 15, 10);
    }

    /**
     * Works as a single-choice highlight. front "1" resets the five status chips and any other
     * value resets the five type chips; then the given view is painted as selected. The view
     * passed must belong to the group being reset, or that group ends up with two highlighted
     * chips.
     */
    private void selectTxv(String front, TextView type) {
        if (front.equals("1")) {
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
        } else {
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
        type.setBackgroundResource(R.drawable.shenpi_status_bg);
        type.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onResponse(int requestCode, int resultCode, String reulstString, JSONObject dataJson) {
        // Both indicators are completed first, so they stop even when the reply is an error or is
        // ignored below.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A msg key in the reply is treated as a server failure, and nothing is appended.
        if (dataJson.has("msg")) {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 147:
            case 148:
            case 149:
                Gson gson = new Gson();
                // Parses the whole reply into the bean; the counters, the rows and the total page
                // count all come from it.
                AvicCarNewMyApplyBean resultInfo = gson.fromJson(dataJson.toString(), AvicCarNewMyApplyBean.class);
                if (resultInfo != null) {
                    //token 过期
                    if (resultInfo.isTokenRefreshState()) {
                        // Tools.isExpire handles the expired session, and the list is left
                        // unchanged.
                        Tools.isExpire(getActivity());
                    } else {
                        // Only state 1 updates the screen; replies with any other state are
                        // ignored without a message.
                        if (resultInfo.getState() == 1) {
                            // The pending and copied counts come with every list reply, so both
                            // tab labels refresh whichever tab was loaded. A count of zero or less
                            // shows the bare label; for example, 3 pending tasks gives "待我审批(3)".
                            if (resultInfo.getNumOfApprovalTask() > 0) {
                                mySpTxv.setText("待我审批(" + resultInfo.getNumOfApprovalTask() + ")");
                            } else {
                                mySpTxv.setText("待我审批");
                            }
                            if (resultInfo.getNumOfCCTask() > 0) {
                                csMyTxv.setText("抄送我的(" + resultInfo.getNumOfCCTask() + ")");
                            } else {
                                csMyTxv.setText("抄送我的");
                            }
                            // Rows are appended, because the pull-down listener has already
                            // cleared the list before page 1 was requested.
                            listData.addAll(resultInfo.getList());
                            // Once the requested page reaches the total, pull-up loading is turned
                            // off. Example: totalPage 3 with currentPage 3 disables it, and an
                            // empty result with totalPage 0 disables it on page 1.
                            if (currentPage >= resultInfo.getTotalPage()) {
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
        String taskId;
        Intent intent;
        int type = listData.get(position).getApprovalTypeId();
        if (type == 4) {//差旅
            taskId = listData.get(position).getId() + "";
            intent = new Intent(getActivity(), AvicCarShenPiDetailLiyangActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        } else if (type == 2) {//报销
            taskId = listData.get(position).getId() + "";
            intent = new Intent(getActivity(), AvicCarConsumeWipeDetailLiyangActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        } else if (type == 3) {//部门费用
            taskId = listData.get(position).getId() + "";
            intent = new Intent(getActivity(), AvicCarDepartSpDetailActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            // A department expense also passes the task owner's person id and completion state,
            // both as strings.
            intent.putExtra("taskPersonId", listData.get(position).getPersonId() + "");
            intent.putExtra("status", listData.get(position).getCompleteState() + "");
            startActivityForResult(intent, 0);
        } else if (type == 5) {//出差报告
            taskId = listData.get(position).getId() + "";
            intent = new Intent(getActivity(), AvicCarChuChaiReportActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("tabSelect", tabSelect);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 triggers a reload. The request code is not checked, so any screen
        // started for a result here can trigger one.
        if (resultCode == 1) {
            listView.doPullRefreshing(true, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
