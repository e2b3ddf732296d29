/*
 * Shows a paged list of consumption records fetched from a server and filtered by reimbursement
 * state and by the criteria passed to getList. Pull-down refresh clears the list and reloads page
 * 1, and pull-up asks for the next page. Both go through getListCon, whose reply arrives in
 * onResponse under request code 113 and is appended to the list that backs the adapter. The status
 * popup and getList both change matchStatus and then trigger a refresh, and MyReciver triggers one
 * on an "update" broadcast. The static listView and isFor let the receiver reach the current view
 * and check whether the fragment is resumed.
 */
package com.melvivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarExpendDetailActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarOrderListBean;
import com.melvivel.braodcast.AvicCarNetReceiver;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarBillPopupAdapter;
import com.melvivel.ui.adapter.RecordListAdaapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @category 消费记录列表
 */

public class FragmentRecordList extends AvicCarBaseFragment implements HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private RelativeLayout layoutStatus;
    /**
     * Mask shown while the status popup is open and hidden again by the popup's dismiss listener.
     */
    private ImageView imgMaskSort;
    private TextView selectTxv;
    /**
     * Static so the receiver can reach it; it is cleared again when the view is destroyed.
     */
    public static PullToRefreshListView listView;
    private AvicCarSharedPreference share;
    private String companyId;
    private ListView listviewData;
    private String userName = "";
    /**
     * The same instance is handed to RecordListAdaapter, so rows are added or cleared in place and
     * each change is followed by a notify call.
     */
    private List<AvicCarOrderListBean.ListSubData> list;
    /**
     * 1-based page sent as pageNum; pull-down resets it to 1 and pull-up adds 1 before each
     * request.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private RecordListAdaapter adapter;
    private String startTime = "";
    private String btnTimeEnd = "";
    private String airNo = "";
    private String expNo = "";
    private String ticketNo = "";
    /**
     * Sent as match_state: "0" for 全部 and "1" for 未报销; 已报销 is any other value from getList or "2"
     * from the popup. The default "1" agrees with wipeSelected's default.
     */
    private String matchStatus = "1";
    private String ticketStatus = "3";
    private String expName = "";
    private String operName = "";
    /**
     * Popup rows in this order, so positions 0 to 2 map to match_state codes "0" to "2" in the
     * popup's item handler.
     */
    private ArrayList<String> wipeStatusList = new ArrayList<String>() {
        {
            add("全部");
            add("未报销");
            add("已报销");
        }
    };
    /**
     * Label shown in selectTxv and highlighted in the popup; it is kept in step with matchStatus
     * by getList and by the popup.
     */
    private String wipeSelected = "未报销";
    private PopupWindow popupWindowSort;
    private boolean isSuccess;
    private AvicCarNetReceiver mReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_record_list, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        layoutStatus = (RelativeLayout) view.findViewById(R.id.layout_select);
        layoutStatus.setOnClickListener(this);
        imgMaskSort = (ImageView) view.findViewById(R.id.img_mask_sort);
        selectTxv = (TextView) view.findViewById(R.id.select_status_txv);
        share = AvicCarSharedPreference.getInstance(getActivity());
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        list = new ArrayList<>();
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        listviewData.setDivider(null);// 设置item间透明线
        listviewData.setCacheColorHint(0);
        // Field values survive onDestroyView, so a rebuilt view resets paging here instead of
        // continuing from the old page.
        currentPage = 1;
        pageSize = 10;
        setLastUpdateTime();
        adapter = new RecordListAdaapter(getActivity(), list);
        listviewData.setAdapter(adapter);
        listviewData.setOnItemClickListener(this);
        // Marks the fragment as active for MyReciver; onPause clears it and onResume sets it
        // again.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Tools.isNetworkConnected(getActivity())) {
                    isSuccess = true;
                    currentPage = 1;
                    // onResponse appends rows, so old rows must be dropped before page 1 is
                    // requested again.
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    getListCon();
                } else {
                    // Offline pull-down only stops the indicator and keeps the rows already shown.
                    listView.onPullDownRefreshComplete();
                    setLastUpdateTime();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPage is left unchanged here, so the next pull-up asks for the same page
                // again.
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    isSuccess = false;
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                } else {
                    isSuccess = true;
                    // Incremented before the request so onResponse compares the page just fetched
                    // with totalPage.
                    currentPage = currentPage + 1;
                    getListCon();
                }

            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onResponse, setUserVisibleHint and MyReciver check for null before using it.
        listView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence both checks; becoming visible reloads
        // the records.
        if (isVisibleToUser && getView() != null && listView != null) {
            listView.doPullRefreshing(true, 0);
        }
    }

    /**
     * Dereferences the static listView directly, so it may only run while the view exists.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Lets an outside caller apply a full set of filters, map matchState to its label, and reload.
     * matchState must not be null. Example: passing "0" shows 全部 and sends match_state 0; passing
     * "5" shows 已报销 but still sends "5".
     */
    public void getList(String time, String time1, String ticket, String matchState
            , String expName, String flightNo, String status) {
        startTime = time;
        btnTimeEnd = time1;
        ticketNo = ticket;
        matchStatus = matchState;
        this.expName = expName;
        this.airNo = flightNo;
        ticketStatus = status;
        if (matchState.equals("0")) {
            wipeSelected = "全部";
        } else if (matchState.equals("1")) {
            wipeSelected = "未报销";
        } else {
            wipeSelected = "已报销";
        }
        selectTxv.setText(wipeSelected);
        listView.doPullRefreshing(true, 0L);
    }

    /**
     * Sends every current filter field plus the page, so callers set currentPage first. When
     * offline, it shows a centered toast and sends nothing.
     */
    private void getListCon() {
        if (Tools.isNetworkConnected(getActivity())) {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("match_state", matchStatus));
            params.add(new BasicNameValuePair("startPreDate", startTime));
            params.add(new BasicNameValuePair("endPreDate", btnTimeEnd));
            params.add(new BasicNameValuePair("flightno", airNo));
            params.add(new BasicNameValuePair("passengerName", expName));
            params.add(new BasicNameValuePair("ticketNo", ticketNo));
            params.add(new BasicNameValuePair("ticketState", ticketStatus));
            params.add(new BasicNameValuePair("pageNum", currentPage + ""));
            params.add(new BasicNameValuePair("pageSize", pageSize + ""));
            String url = "https://etrip.example/wsOrderlist/getList";
            // 113 is the only code onResponse handles; a reply with any other code reaches no
            // case.
            JsonHttpController.loginRequest(getActivity(), this, url, 113, params);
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
    public void onResponse(int requestCode, int statusCode, String string, JSONObject json) {
        // A reply can arrive after onDestroyView has cleared listView; its data is then dropped.
        if (listView == null) {
            return;
        }
        // Both refresh indicators are stopped before any response check, so an error message or
        // an early return never leaves the list spinning.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A "msg" key is treated as a server error for every request code, so nothing is parsed.
        if (json.has("msg")) {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 113:
                AvicCarOrderListBean bean = new Gson().fromJson(json.toString(), AvicCarOrderListBean.class);
                if (bean == null) {
                    return;
                }
                int state = bean.getPage().getState();
                boolean tokenRefreshState = bean.getPage().isTokenRefreshState();
                // An expired token takes precedence: Tools.isExpire is called and no rows are
                // added, even when state is 1.
                if (tokenRefreshState) {
                    Tools.isExpire(getActivity());
                } else if (state == 1) {
                    final AvicCarOrderListBean.OrderListSubData page = bean.getPage();
                    if (page != null) {
                        List<AvicCarOrderListBean.ListSubData> list1 = page.getList();
                        // Rows are appended rather than replaced; pull-down clears the list first,
                        // so page 1 starts from empty.
                        if (null != list1 && list1.size() > 0) {
                            for (int i = 0; i < list1.size(); i++) {
                                list.add(list1.get(i));
                            }
                        }
                    }

                    // Example: with totalPage 3, the pull-up that fetched currentPage 3 switches
                    // off further loading.
                    if (currentPage >= page.getTotalPage()) {
                        listView.setHasMoreData(false);
                    }
                    adapter.notifyDataSetChanged();
                    setLastUpdateTime();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent i = new Intent(getActivity(), AvicCarExpendDetailActivity.class);
        // position indexes list directly, so list order must match the adapter's; only the ticket
        // number is passed on.
        i.putExtra("ticketNum", list.get(position).getTicketNo());
        i.putExtra("isUpload", "0");
        startActivity(i);
    }

    /**
     * 切换类型
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_select) {
            initPopWindowSelect();

        }

    }

    /**
     * 报销状态选择
     */
    private void initPopWindowSelect() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // A new popup is built on each tap and reads wipeSelected, so the current choice shows as
        // selected.
        View viewMiddle = layoutInflater.inflate(R.layout.layout_expense_popup, null);
        popupWindowSort = new PopupWindow(viewMiddle, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The mask stays visible until the dismiss listener hides it.
        imgMaskSort.setVisibility(View.VISIBLE);

        // 需要设置一下此参数，点击外边可消失
        popupWindowSort.setBackgroundDrawable(new BitmapDrawable());
        popupWindowSort.setContentView(viewMiddle);
        ListView listview = (ListView) viewMiddle.findViewById(R.id.list_customer_type);
        listview.setAdapter(new AvicCarBillPopupAdapter(getActivity(), wipeStatusList, wipeSelected));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindowSort.dismiss();
                // Maps the position back through wipeStatusList: position 0 gives "0", 1 gives
                // "1", and 2 gives "2", the inverse of the mapping in getList.
                wipeSelected = wipeStatusList.get(position);
                AvicCarBillPopupAdapter adaapter = (AvicCarBillPopupAdapter) listview.getAdapter();
                adaapter.setSelected(wipeSelected);
                if (wipeSelected.equals("全部")) {
                    matchStatus = "0";
                } else if (wipeSelected.equals("未报销")) {
                    matchStatus = "1";
                } else {
                    matchStatus = "2";
                }
                selectTxv.setText(wipeSelected);
                adaapter.notifyDataSetChanged();
                // Reloads with the new state; the other criteria from the last getList call stay
                // in effect.
                listView.doPullRefreshing(true, 0L);
            }
        });
        // Together with the background drawable, these let a tap outside or Back close the popup,
        // which also fires the dismiss listener.
        popupWindowSort.setFocusable(true);
        popupWindowSort.setOutsideTouchable(true);
        popupWindowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgMaskSort.setVisibility(View.GONE);
            }
        });
        // 设置在指定控件下面
        popupWindowSort.showAsDropDown(layoutStatus, 0, 2);
    }


    /**
     * Static so MyReciver can read it; it is true from onCreateView or onResume until onPause.
     */
    private static boolean isFor;

    public class MyReciver extends BroadcastReceiver {

        public MyReciver() {
            super();

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes only for the "update" action while the fragment is resumed and its view
            // still exists.
            if ("update".equals(intent.getAction()) && isFor) {
                if (listView != null)
                    listView.doPullRefreshing(true, 0L);
            }
        }
    }

}
