/*
 * Shows a paged, filterable list of travel records, fetched as JSON, inside a pull-to-refresh
 * list. Every reload goes through listView.doPullRefreshing. Its pull-down callback resets to page
 * one, empties the shared list and calls getListCon, while pull-up advances currentPage and
 * appends. getListCon turns the filter fields into form parameters. onResponse appends the decoded
 * rows to the list the adapter shows and stops further paging once the last page is reached. The
 * status tabs, getList and the inner receiver only change filters and then trigger that refresh.
 */
package com.melvivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarRecordDetailActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTravelListBean;
import com.melvivel.braodcast.AvicCarNetReceiver;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarRecordListAdapter;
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
 * 新版记录列表
 * <p/>
 * Name: FragmentNewRecordList
 */

public class FragmentNewRecordList extends AvicCarBaseFragment implements HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Static, so every instance shares it. It is set in onCreateView and nulled in onDestroyView,
     * which is why the response, visibility and broadcast paths check it for null before use.
     */
    public static PullToRefreshListView listView;
    private ListView listviewData;
    private AvicCarNetReceiver mReceiver;//广播接口

    private String userName = "";
    /**
     * One-based page number sent as pageNum. It is reset to 1 on pull-down and incremented on
     * pull-up.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isSuccess;

    /**
     * The same instance is handed to the adapter. Adding to it or clearing it changes what is
     * shown once the adapter is notified, and onItemClick indexes it by row position.
     */
    private List<AvicCarTravelListBean.TravelListBean> list;
    private AvicCarRecordListAdapter adapter;
    private AvicCarSharedPreference share;
    private String companyId;

    //查询条件
    private String startTime = "";
    private String btnTimeEnd = "";
    private String expNo = "";
    private String ticketNo = "";
    /**
     * Sent as journey_expense_state. "-1", "0" and "1" each match one of the three status tabs.
     */
    private String matchStatus = "0";
    /**
     * Sent as ticketState. It keeps this default until getList passes another value.
     */
    private String ticketStatus = "-1";
    private String expName = "";
    private String operName = "";
    private String airNo = "";
    private TextView expNoTxv, expAllTxv, expAlreadyTxv;

    /**
     * True from onCreateView or onResume until onPause, so the broadcast receiver only refreshes
     * while the fragment is resumed.
     */
    private static boolean isFor = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_new_record_list, container, false);

        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        expNoTxv = (TextView) view.findViewById(R.id.select_status_txv);
        expNoTxv.setOnClickListener(this);
        expAllTxv = (TextView) view.findViewById(R.id.select_status_all_txv);
        expAllTxv.setOnClickListener(this);
        expAlreadyTxv = (TextView) view.findViewById(R.id.select_status_already_txv);
        expAlreadyTxv.setOnClickListener(this);

        share = AvicCarSharedPreference.getInstance(getActivity());
        companyId = share.getString("company_id");
        userName = share.getString("login_name");

        list = new ArrayList<AvicCarTravelListBean.TravelListBean>();

        // Turns on the pull-up callback, which loads the next page.
        listView.setScrollLoadEnabled(true);

        listviewData = listView.getRefreshableView();
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0x00000000);

        // Each new view starts again from page one, with the tab for status "0" selected, whatever
        // filters the previous view used.
        currentPage = 1;
        pageSize = 10;

        matchStatus = "0";

        statusGet(expNoTxv, expAllTxv, expAlreadyTxv);

        setLastUpdateTime();
        // Built over the empty list. Rows arrive later through onResponse and
        // notifyDataSetChanged.
        adapter = new AvicCarRecordListAdapter(getActivity(), list);
        listviewData.setAdapter(adapter);
        listviewData.setOnItemClickListener(this);
        isFor = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFor = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFor = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network, pull-down only closes its spinner, so the list keeps its old rows.
                if (Tools.isNetworkConnected(getActivity())) {
                    // The list is cleared before the request so that page one replaces the old
                    // rows instead of being appended after them.
                    isSuccess = true;
                    currentPage = 1;
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    getListCon();
                } else {
                    isSuccess = false;
                    listView.onPullDownRefreshComplete();
                    setLastUpdateTime();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    isSuccess = false;
                    // Both spinners are closed and currentPage is left as it was, so the next
                    // successful pull-up asks for the same page.
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                } else {
                    isSuccess = true;
                    // Incremented before the request, so getListCon sends the next page, e.g. 1
                    // becomes 2 and pageNum=2 is requested.
                    currentPage++;
                    getListCon();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
            // A visibility change that comes before onCreateView has set listView is skipped,
            // since the field is still null.
            listView.doPullRefreshing(true, 0);
        }
    }

    /**
     * Uses listView without a null check, so it must only run while the view exists.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }


    /**
     * 根据筛选条件获取列表
     */
    public void getList(String startTime, String btnTimeEnd, String ticketNo, String matchStatus, String expName, String airNo, String ticketStatus) {
        this.startTime = startTime;
        this.btnTimeEnd = btnTimeEnd;
        this.ticketNo = ticketNo;
        this.matchStatus = matchStatus;
        this.expName = expName;
        this.airNo = airNo;
        this.ticketStatus = ticketStatus;

        // Picks the tab to highlight from the new status. Any value other than "-1" or "0"
        // highlights the third tab, and a null matchStatus would throw here.
        if (matchStatus.equals("-1")) {
            statusGet(this.expAllTxv, this.expNoTxv, this.expAlreadyTxv);
        } else if (matchStatus.equals("0")) {
            statusGet(this.expNoTxv, this.expAllTxv, this.expAlreadyTxv);
        } else {
            statusGet(this.expAlreadyTxv, this.expNoTxv, this.expAllTxv);
        }
        // Starts the pull-down callback, which resets to page one and requests with the filters
        // stored above.
        listView.doPullRefreshing(true, 0);
    }

    /**
     * The first view gets the selected background and white text. The other two get a transparent
     * background and dark grey text, so exactly one tab looks active.
     */
    private void statusGet(TextView actiTxv, TextView txv1, TextView txv2) {
        actiTxv.setBackgroundResource(R.drawable.confirm_status_bg);
        actiTxv.setTextColor(Color.parseColor("#ffffff"));
        txv1.setBackgroundColor(Color.parseColor("#00000000"));
        txv1.setTextColor(Color.parseColor("#4a4a4a"));
        txv2.setBackgroundColor(Color.parseColor("#00000000"));
        txv2.setTextColor(Color.parseColor("#4a4a4a"));
    }

    /**
     * 列表请求
     */
    private void getListCon() {
        // Checked again here because getListCon can run from either refresh direction. Without a
        // network, only a centred toast is shown and no request is sent.
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("journey_expense_state", matchStatus));
            params.add(new BasicNameValuePair("startPreDate", startTime));
            params.add(new BasicNameValuePair("endPreDate", btnTimeEnd));
            params.add(new BasicNameValuePair("flightno", airNo));
            params.add(new BasicNameValuePair("passengerName", expName));
            params.add(new BasicNameValuePair("ticketNo", ticketNo));
            params.add(new BasicNameValuePair("ticketState", ticketStatus));
            // Page number and size are sent as decimal strings, e.g. "2" and "10".
            params.add(new BasicNameValuePair("pageNum", currentPage + ""));
            params.add(new BasicNameValuePair("pageSize", pageSize + ""));
            // This fragment is passed as the listener, and 137 is the request code that onResponse
            // switches on to route the reply.
            JsonHttpController.loginRequest(getActivity(), this, "https://api.example/wsJourney/getCategoryJourneyList", 137, params);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onResponse(int requestCode, int resultCode, String requestType, JSONObject json) {
        // A reply that arrives after onDestroyView has nulled listView is dropped.
        if (listView == null) {
            return;
        }
        // Both spinners are closed because the same handler serves pull-down and pull-up.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Stays 0 unless a page reply supplies it. Then currentPage >= 0 holds, and further paging
        // is switched off.
        int totlPage = 0;
        // Any reply that contains a "msg" key is treated as a failure and only shows a toast.
        if (!json.has("msg")) {
            switch (requestCode) {
                case 137:
                    //获取列表返回结果
                    AvicCarTravelListBean bean = new Gson().fromJson(json.toString(), AvicCarTravelListBean.class);
                    if (bean != null) {
                        // When the token-refresh flag is set, Tools.isExpire is called and no rows
                        // are added.
                        if (!bean.getPage().isTokenRefreshState()) {
                            // Rows are appended only when state is 1, but totalPage is read for
                            // any state that is not a token refresh.
                            if (bean.getPage().getState() == 1) {
                                List<AvicCarTravelListBean.TravelListBean> list = bean.getPage().getList();
                                this.list.addAll(list);//表格填充列表数据
                            }
                            totlPage = bean.getPage().getTotalPage();
                        } else {
                            Tools.isExpire(getActivity());
                        }
                    }
                    // Called even when nothing was added, so the list redraws after every reply
                    // with code 137.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // With totalPage 3, a reply for page 2 leaves paging on, while a reply for page 3
            // turns it off.
            if (currentPage >= totlPage) {
                listView.setHasMoreData(false);
            }
        } else {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //跳转
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), AvicCarRecordDetailActivity.class);
        // The position i indexes the backing list directly. The ids become strings through
        // concatenation with "".
        String tkNo = list.get(i).getTicket_id() + "";
        String journeyId = list.get(i).getId() + "";
        intent.putExtra("ticketNo", tkNo);
        // The detail screen receives a fixed flag of "1" along with the ticket and journey ids.
        intent.putExtra("flag", "1");
        intent.putExtra("journeyId", journeyId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_status_all_txv:
                // Each tab changes only matchStatus and keeps the other filters from the last
                // getList call before refreshing.
                matchStatus = "-1";
                statusGet(this.expAllTxv, this.expNoTxv, this.expAlreadyTxv);
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.select_status_already_txv:
                matchStatus = "1";
                statusGet(this.expAlreadyTxv, this.expNoTxv, this.expAllTxv);
                listView.doPullRefreshing(true, 0);
                break;
            case R.id.select_status_txv:
                matchStatus = "0";
                statusGet(this.expNoTxv, this.expAllTxv, this.expAlreadyTxv);
                listView.doPullRefreshing(true, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Inner receiver that refreshes the list for the "update" action, but only while isFor is true
     * and the view still exists.
     */
    public class MyReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update".equals(intent.getAction())) {
                if (isFor) {
                    if (listView != null) {
                        listView.doPullRefreshing(true, 0);
                    }
                }
            }
        }
    }
}
