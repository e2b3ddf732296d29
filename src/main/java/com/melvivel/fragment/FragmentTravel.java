/*
 * Shows a user's travel records in four tabs (air, train, car, hotel). Each tab is a
 * pull-to-refresh list that loads pages from the server and appends them to an in-memory list
 * bound to its adapter. Requests go through JsonHttpController with a numeric request code, and
 * the single onResponse callback dispatches on that code to parse the reply, append rows and
 * decide whether more pages exist. Search filters live in fields, are handed to a search activity
 * started for result, and come back through onActivityResult, which stores them and reloads the
 * matching tab. Only the air tab has a batch mode: up to 20 records are selected and then
 * confirmed, unconfirmed or sent on for reimbursement, and reimbursement may first confirm
 * unconfirmed records and finish in onResponse.
 */
package com.melvivel.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarCarTravelDetailActivity;
import com.melvivel.activity.AvicCarCarTravelSearchActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarHotelTravelDetailActivity;
import com.melvivel.activity.AvicCarHotelTravelSearchActivity;
import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.activity.AvicCarMergeTravelActivity;
import com.melvivel.activity.AvicCarSendMailActivity;
import com.melvivel.activity.AvicCarTrainTravelDetailActivity;
import com.melvivel.activity.AvicCarTrainTravelSearchActivity;
import com.melvivel.activity.AvicCarTravelDetailActivity;
import com.melvivel.activity.AvicCarTravelSearchActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCarTravelBean;
import com.melvivel.bean.AvicCarHotelTravelBean;
import com.melvivel.bean.AvicCarTrainTravelListBean;
import com.melvivel.bean.AvicCarTravelListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarCarTravelListAdapter;
import com.melvivel.ui.adapter.AvicCarHotelTravelListAdapter;
import com.melvivel.ui.adapter.AvicCarTrainTravelListAdapter;
import com.melvivel.ui.adapter.AvicCarTravelRecordAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The fragment is its own click, HTTP-response and item-click listener. Buttons funnel into one
 * onClick switch keyed by view id, network results into one onResponse switch keyed by request
 * code, and only taps on the air list reach onItemClick; the train, car and hotel lists get their
 * own anonymous item listeners.
 */
public class FragmentTravel extends AvicCarBaseFragment implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {
    private LinearLayout layoutBottom;
    private CheckBox selectAll;
    /**
     * Static and public, so it holds the list view of whichever instance last ran onCreateView and
     * can be reached by other classes without a fragment reference; every other view here is a
     * per-instance field.
     */
    public static PullToRefreshListView listView;
    private RelativeLayout layoutBack;
    /**
     * Air records shown by the adapter. The list is only mutated in place, cleared on pull-down
     * and extended by addAll on each page, and each item's selectFlag is that row's batch
     * selection.
     */
    private List<AvicCarTravelListBean.TravelListBean> list;
    private AvicCarTravelRecordAdapter adapter;
    private ListView listviewData;
    private RelativeLayout emptyTip;
    private TextView selectCountTxv;
    private TextView gjTxv;
    private TextView gnTxv;
    /**
     * Page number of the air list: set to 1 on every pull-down and raised by one on each pull-up.
     * onResponse compares it with the server's total page count to stop further paging.
     */
    private int pageNum;
    /**
     * Sent as the "tickettype" parameter. The personal_ticket_txv toggle sets 0 and the
     * internal_ticket_txv toggle sets 1, each followed by a reload from page 1.
     */
    private int tickettype;
    /**
     * Kept in step with the selectFlag of the air items by hand rather than recounted from the
     * list; selections are capped at 20, and the three batch buttons refuse to act while it is 0
     * or below.
     */
    private int count;  // 勾选的个数
    /**
     * Also decides what a tap on an air row does in onItemClick, whether the adapter draws
     * checkboxes, and whether the bottom action bar is shown.
     */
    private boolean batchFlag;  // false表示为处理状态 true表示为批量状态

    private TextView airTxv;
    private TextView trainTxv;
    private View lineAir;
    private View lineTrain;
    private PullToRefreshListView trainListView;
    private ListView trainListViewData;
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> listTrain;
    private AvicCarTrainTravelListAdapter trainAdapter;


    private String companyId;
    private String userName;
    private String loginName;
    private Map<String, String> phoneList;
    private AvicCarSharedPreference share;
    // 机票参数
    private String flightNo;
    /**
     * State filters start at "-1" and are sent unchanged as strings; the search screen receives
     * the current values and returns replacements through onActivityResult under result code 1.
     */
    private String expenseState;
    private String passengerName;
    private String ticketNo;
    private String startDate;
    private String endDate;
    private String confirmState;
    private String downloadState;
    private String ticketStatus;
    /**
     * A fixed page size of "10", as on the other tabs; paging stops on the server's totalPage, not
     * on comparing a page's length with this size.
     */
    private String pageSize;
    // 火车参数
    private String flightNoTrain;
    /**
     * Train filters are returned by the train search screen under result code 3; the train number
     * travels under the "flightNo" extra key.
     */
    private String passengerNameTrain;
    private String startDateTrain;
    private String endDateTrain;
    private String confirmStateTrain;
    private String pageSizeTrain;
    /**
     * Page number of the train list, handled like pageNum: reset to 1 on pull-down, incremented on
     * pull-up, compared with totalPage in onResponse.
     */
    private int pageNumTrain;


    private LinearLayout layoutAir;
    private LinearLayout layoutTrain;
    private Button hbxcBtn;
    private ImageButton batchTxv;
    private LinearLayout layoutSure;
    private LinearLayout layoutCancel;
    private LinearLayout layoutDownload;
    /**
     * Set only by the reimbursement path when some selected records still need confirming; the
     * batch-confirm reply then opens the mail screen instead of reloading. The three batch buttons
     * clear it first, so a plain confirm or cancel never takes that branch.
     */
    private boolean downFlag;
    /**
     * Comma-joined ids of the selected air records that were not yet confirmed when reimbursement
     * started; they are sent for confirmation and later appended to the mail screen's journeyId
     * extra.
     */
    private String unConfireId;
    private ImageButton btnSearch;


    // 用车
    private LinearLayout layoutCar;
    private TextView carTxv;
    private View lineCar;
    private PullToRefreshListView carListView;
    private ListView carListViewData;
    private List<AvicCarCarTravelBean.AvicCarCarTravelListBean> listCar;
    private AvicCarCarTravelListAdapter carAdapter;
    /**
     * Car filters are returned by the car search screen under result code 5 and sent by
     * getCarData.
     */
    private String startDateCar;
    private String endDateCar;
    private String passengerNameCar;
    private String confirmStateCar;
    private String pageSizeCar;
    private int pageNumCar;
    /**
     * Each non-air tab has its own empty placeholder, and the air one is emptyTip; a list that
     * comes back empty shows its placeholder only while its own tab is visible.
     */
    private RelativeLayout trainEmptyLayout;
    private RelativeLayout carEmptyLayout;
    private RelativeLayout hotelEmptyLayout;
    // 酒店
    private LinearLayout layoutHotel;
    private TextView hotelTxv;
    private View lineHotel;
    private PullToRefreshListView hotelListView;
    private ListView hotelListViewData;
    private List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> listHotel;
    private AvicCarHotelTravelListAdapter hotelAdapter;
    /**
     * Hotel filters are returned under result code 7. passengerNameHotel is sent as
     * "bookNameOrTel", and the start and end dates as check-in and check-out.
     */
    private String startDateHotel;
    private String endDateHotel;
    private String passengerNameHotel;
    private String hotelNameHotel;
    private String confirmStateHotel;
    private String expenseStateHotel;
    private String hotelTypeStateHotel;
    private String pageSizeHotel;
    private int pageNumHotel;
    // 通用
    private String typeFlag;


    /**
     * 初始化UI，并返回创建的视图。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the whole screen in one pass: it finds views and attaches click listeners, then
        // for each tab in turn (air, train, hotel, car) creates its list and adapter, sets default
        // filters, registers pull-down and pull-up handlers and triggers a first refresh. Four
        // list loads are therefore started before the view is returned, and their replies may
        // reach onResponse in any order.
        View v = inflater.inflate(R.layout.layout_travel_record_liyang, container, false);
        layoutBack = (RelativeLayout) v.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        btnSearch = (ImageButton) v.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        batchTxv = (ImageButton) v.findViewById(R.id.batch_txv);
        batchTxv.setOnClickListener(this);
        tickettype = 0;
        // Starting state is the air tab with ticket type 0. typeFlag holds "1" air, "2" train, "3"
        // car or "4" hotel as set by the tab headers in onClick; it picks the search screen and
        // gates which empty placeholder onResponse may show.
        typeFlag = "1";
        hbxcBtn = (Button) v.findViewById(R.id.hebing_xc_btn);
        hbxcBtn.setOnClickListener(this);

        gnTxv = (TextView) v.findViewById(R.id.personal_ticket_txv);
        gnTxv.setOnClickListener(this);
        gjTxv = (TextView) v.findViewById(R.id.internal_ticket_txv);
        gjTxv.setOnClickListener(this);
        trainListView = (PullToRefreshListView) v.findViewById(R.id.train_listview);
        layoutAir = (LinearLayout) v.findViewById(R.id.layout_air);
        layoutAir.setOnClickListener(this);
        layoutTrain = (LinearLayout) v.findViewById(R.id.layout_train);
        layoutTrain.setOnClickListener(this);
        lineAir = v.findViewById(R.id.air_cursor);
        lineTrain = v.findViewById(R.id.train_cursor);
        airTxv = (TextView) v.findViewById(R.id.air_txv);
        trainTxv = (TextView) v.findViewById(R.id.train_txv);
        trainEmptyLayout = (RelativeLayout) v.findViewById(R.id.empty_layout);
        layoutCar = (LinearLayout) v.findViewById(R.id.layout_car);
        layoutCar.setOnClickListener(this);
        lineCar = v.findViewById(R.id.car_cursor);
        carTxv = (TextView) v.findViewById(R.id.car_txv);
        carListView = (PullToRefreshListView) v.findViewById(R.id.car_listview);
        carEmptyLayout = (RelativeLayout) v.findViewById(R.id.car_empty_layout);
        layoutHotel = (LinearLayout) v.findViewById(R.id.layout_hotel);
        layoutHotel.setOnClickListener(this);
        lineHotel = v.findViewById(R.id.hotel_cursor);
        hotelTxv = (TextView) v.findViewById(R.id.hotel_txv);
        hotelListView = (PullToRefreshListView) v.findViewById(R.id.hotel_listview);
        hotelEmptyLayout = (RelativeLayout) v.findViewById(R.id.hotel_empty_layout);


        // Assigns the static field, so it now points at this instance's air list.
        listView = (PullToRefreshListView) v.findViewById(R.id.listview);
        emptyTip = (RelativeLayout) v.findViewById(R.id.air_empty_layout);
        /******************全选功能*******************/
        selectCountTxv = (TextView) v.findViewById(R.id.select_count_txv);
        layoutBottom = (LinearLayout) v.findViewById(R.id.layout_bottom);
        selectAll = (CheckBox) v.findViewById(R.id.select_item_cb);
        /******************批量功能*******************/
        layoutSure = (LinearLayout) v.findViewById(R.id.layout_sure);
        layoutSure.setOnClickListener(this);
        layoutCancel = (LinearLayout) v.findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(this);
        layoutDownload = (LinearLayout) v.findViewById(R.id.layout_download);
        layoutDownload.setOnClickListener(this);
        // Assigns the dialog field inherited from the base fragment; the batch requests show it
        // and onResponse dismisses it on every reply.
        dialog = new AvicCarLoadingDialog(this.getActivity());

        // Select-all marks only the first min(size, 20) loaded rows, in list order, after clearing
        // every flag so rows beyond index 19 do not stay selected. Example: with 35 rows loaded
        // and the box ticked, rows 0-19 are flagged and count is 20; with 7 rows, rows 0-6 are
        // flagged and count is 7. Unticking leaves count 0 and every row cleared.
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // len is the number of rows that may be selected: the list size, capped at 20.
                int len = 0;
                if (list.size() <= 20) {
                    len = list.size();
                } else {
                    len = 20;
                }

                boolean isALlSelect = selectAll.isChecked();
                // count restarts from 0 and is rebuilt only by the selecting loop, so after
                // unticking it stays 0.
                count = 0;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelectFlag(false);
                }
                if (isALlSelect) {
                    for (int i = 0; i < len; i++) {
                        // 设置选择状态
                        list.get(i).setSelectFlag(true);
                        count++;
                    }
                } else {
                    for (int i = 0; i < len; i++) {
                        list.get(i).setSelectFlag(false);
                    }
                }
                // The box stays ticked only for a "full" selection: every row when 20 or fewer are
                // loaded, or exactly 20 when more are. Example: 30 rows and count 20 gives ticked;
                // 12 rows and count 12 gives ticked; 12 rows and count 0 gives unticked.
                if (count == list.size() && list.size() <= 20 || list.size() > 20 && count == 20) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }

                if (count > 0) {
                    selectCountTxv.setVisibility(View.VISIBLE);
                } else {
                    selectCountTxv.setVisibility(View.INVISIBLE);
                }
                // The label reads count out of the fixed cap of 20 and is hidden while nothing is
                // selected.
                selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");
                adapter.notifyDataSetChanged();
            }
        });
        // The merge button is shown only when the stored "info" map has the key "合并行程" mapped to
        // "0"; a missing or empty map, a missing key or any other value hides it.
        share = AvicCarSharedPreference.getInstance(getActivity());
        phoneList = share.getInfo("info");
        if (phoneList != null && phoneList.size() > 0) {
            if (phoneList.containsKey("合并行程")) {
                if (phoneList.get("合并行程").equals("0")) {
                    hbxcBtn.setVisibility(View.VISIBLE);
                } else {
                    hbxcBtn.setVisibility(View.GONE);
                }

            } else {
                hbxcBtn.setVisibility(View.GONE);
            }

        } else {
            hbxcBtn.setVisibility(View.GONE);
        }

        // The preference keys are crossed relative to the field names: userName comes from
        // "login_name" and is sent as obtUserName, while loginName comes from "user_name" and is
        // sent only by getData, as personName.
        userName = share.getString("login_name");
        companyId = share.getString("company_id");
        loginName = share.getString("user_name");
        /***************机票*****************/
        list = new ArrayList<AvicCarTravelListBean.TravelListBean>();
        // Scroll loading lets a pull past the last row fire onPullUpToRefresh, which fetches the
        // next page.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        adapter = new AvicCarTravelRecordAdapter(getActivity(), list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);
        // Default air filters are empty strings for free-text fields and "-1" for the state
        // fields, and the search screen is seeded with these until a search returns new ones.
        flightNo = "";
        expenseState = "-1";
        passengerName = "";
        ticketNo = "";
        startDate = "";
        endDate = "";
        confirmState = "-1";
        downloadState = "-1";
        ticketStatus = "-1";
        pageSize = "10";
        // Pull-down restarts the air list from page 1 and pull-up fetches the next page; both stop
        // early when offline.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline the header is completed here, because no request is sent and
                // onResponse, which otherwise completes it, will not run.
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // The selection is reset before reloading because the rows carrying the select
                // flags are about to be cleared: count goes to 0, the label is hidden and
                // select-all is unticked.
                count = 0;
                if (count > 0) {
                    selectCountTxv.setVisibility(View.VISIBLE);
                } else {
                    selectCountTxv.setVisibility(View.INVISIBLE);
                }
                selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");
                selectAll.setChecked(false);
                // Back to page 1, with pull-up re-enabled, since an earlier last page may have
                // turned it off.
                pageNum = 1;
                listView.setHasMoreData(true);
                // Clearing before the request means page 1 is appended to an empty list in
                // onResponse, and the adapter is told the old rows are gone.
                list.clear();
                adapter.notifyDataSetInvalidated();
                if (list.size() != 0) {
                    list.clear();
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // The page number advances before the request; onResponse appends the rows and
                // turns off further loading once pageNum reaches the total page count.
                pageNum++;
                getData();
            }
        });
        setLastUpdateTime();
        listviewData.setOnItemClickListener(this);
        // Starts the first air load. The same call is how the code reloads a tab from page 1 after
        // a search, a ticket-type switch or a batch action.
        listView.doPullRefreshing(true, 0);
        /*********************火车**********************/
        listTrain = new ArrayList<AvicCarTrainTravelListBean.TrainTravelListBean>();
        trainListView.setScrollLoadEnabled(true);
        trainListViewData = trainListView.getRefreshableView();
        trainAdapter = new AvicCarTrainTravelListAdapter(getActivity(), listTrain);
        trainListViewData.setAdapter(trainAdapter);
        trainListViewData.setDivider(null);
        trainListViewData.setCacheColorHint(0);
        // Train defaults: empty text and date filters, with the confirm state at "-1" like the air
        // states.
        flightNoTrain = "";
        passengerNameTrain = "";
        startDateTrain = "";
        endDateTrain = "";
        confirmStateTrain = "-1";
        pageSizeTrain = "10";
        // The same refresh scheme as the air list minus selection handling, since the train tab
        // has no batch mode.
        trainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullDownRefreshComplete();
                    return;
                }
                pageNumTrain = 1;
                trainListView.setHasMoreData(true);
                listTrain.clear();
                trainAdapter.notifyDataSetInvalidated();
                getTrainData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullUpRefreshComplete();
                    return;
                }
                pageNumTrain++;
                getTrainData();
            }
        });
        setTrainLastUpdateTime();
        // Tapping a train row opens its detail with the row id as a string and flag "1"; whatever
        // result code that screen returns is handled in onActivityResult.
        trainListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AvicCarTrainTravelDetailActivity.class);
                intent.putExtra("journeyId", listTrain.get(position).getId() + "");
                intent.putExtra("flag", "1");
                FragmentTravel.this.startActivityForResult(intent, 0);
            }
        });
        trainListView.doPullRefreshing(true, 0);
        /*********************酒店**********************/
        passengerNameHotel = "";
        hotelNameHotel = "";
        startDateHotel = "";
        endDateHotel = "";
        confirmStateHotel = "-1";
        expenseStateHotel = "-1";
        hotelTypeStateHotel = "-1";
        listHotel = new ArrayList<AvicCarHotelTravelBean.AvicCarHotelTravelListBean>();
        hotelListView.setScrollLoadEnabled(true);
        hotelListViewData = hotelListView.getRefreshableView();
        hotelAdapter = new AvicCarHotelTravelListAdapter(getActivity(), listHotel);
        hotelListViewData.setAdapter(hotelAdapter);
        hotelListViewData.setDivider(null);
        hotelListViewData.setCacheColorHint(0);
        pageSizeHotel = "10";
        hotelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullDownRefreshComplete();
                    return;
                }
                pageNumHotel = 1;
                hotelListView.setHasMoreData(true);
                listHotel.clear();
                hotelAdapter.notifyDataSetInvalidated();
                getHotelData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullUpRefreshComplete();
                    return;
                }
                pageNumHotel++;
                getHotelData();
            }
        });
        setHotelLastUpdateTime();
        hotelListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AvicCarHotelTravelDetailActivity.class);
                // Hotel and car rows keep their id under getModel(), unlike air and train rows,
                // which expose getId() directly.
                intent.putExtra("journeyId", listHotel.get(position).getModel().getId() + "");
                intent.putExtra("flag", "1");
                FragmentTravel.this.startActivityForResult(intent, 0);
            }
        });
        hotelListView.doPullRefreshing(true, 0);
        /*********************用车**********************/
        listCar = new ArrayList<AvicCarCarTravelBean.AvicCarCarTravelListBean>();
        carListView.setScrollLoadEnabled(true);
        carListViewData = carListView.getRefreshableView();
        carAdapter = new AvicCarCarTravelListAdapter(getActivity(), listCar);
        carListViewData.setAdapter(carAdapter);
        carListViewData.setDivider(null);
        carListViewData.setCacheColorHint(0);
        passengerNameCar = "";
        startDateCar = "";
        endDateCar = "";
        // The car confirm state starts as an empty string rather than "-1" as on the other tabs,
        // and is sent that way as carConfirmState.
        confirmStateCar = "";
        pageSizeCar = "10";
        carListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullDownRefreshComplete();
                    return;
                }
                pageNumCar = 1;
                carListView.setHasMoreData(true);
                listCar.clear();
                carAdapter.notifyDataSetInvalidated();
                getCarData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullUpRefreshComplete();
                    return;
                }
                pageNumCar++;
                getCarData();
            }
        });
        setCarLastUpdateTime();
        carListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AvicCarCarTravelDetailActivity.class);
                String carJourneyId = listCar.get(position).getModel().getId() + "";
                intent.putExtra("flag", "1");
                intent.putExtra("journeyId", carJourneyId);
                FragmentTravel.this.startActivityForResult(intent, 0);
            }
        });
        // Starts the car list's first load, the last of the four started here.
        carListView.doPullRefreshing(true, 0);

        return v;
    }

    /**
     * Stamps the air list's "last updated" label with the current time from Tools; it runs once at
     * setup and again after each successful air page.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    private void setTrainLastUpdateTime() {
        String text = Tools.getCurrentTime();
        trainListView.setLastUpdatedLabel(text);
    }

    private void setCarLastUpdateTime() {
        String text = Tools.getCurrentTime();
        carListView.setLastUpdatedLabel(text);
    }

    private void setHotelLastUpdateTime() {
        String text = Tools.getCurrentTime();
        hotelListView.setLastUpdatedLabel(text);
    }

    /**
     * Sends one page request for the air list, built from the current filter fields, tickettype
     * and pageNum; the reply arrives later in onResponse under request code 125.
     */
    private void getData() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // The four list requests and the two batch requests all open with the company id and user
        // name as identity fields.
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("personName", loginName));
        formparams.add(new BasicNameValuePair("flightno", flightNo));//对应航班
        formparams.add(new BasicNameValuePair("journey_expense_state", expenseState));//报销状态
        formparams.add(new BasicNameValuePair("passengerName", passengerName));//乘客名称
        formparams.add(new BasicNameValuePair("ticketNo", ticketNo));//票号
        formparams.add(new BasicNameValuePair("startPreDate", startDate));//查询开始时间
        formparams.add(new BasicNameValuePair("endPreDate", endDate));//查询结束时间
        formparams.add(new BasicNameValuePair("user_confirm_state", confirmState));//此行程是否确认过
        formparams.add(new BasicNameValuePair("customer_is_download", downloadState));//用户是否下载过
        formparams.add(new BasicNameValuePair("ticketstate", ticketStatus));//机票状态
        // Int fields are sent as their decimal text; for example, page 2 is sent as "2".
        formparams.add(new BasicNameValuePair("tickettype", tickettype + ""));//国内/国际
        formparams.add(new BasicNameValuePair("pageNum", pageNum + ""));//当前页数
        formparams.add(new BasicNameValuePair("pageSize", pageSize));//每页显示条数
        // The request code passed here is the only thing onResponse uses to tell which reply it is
        // handling, so each list and each batch action keeps its own code.
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsJourney/getList",
                125, formparams);
    }

    /**
     * Train page request under code 270. Its parameter names differ from the air request
     * ("trainNo", "userConfirmState"), and it carries no ticket-type, download or expense filter.
     */
    private void getTrainData() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("trainNo", flightNoTrain));//车次
        formparams.add(new BasicNameValuePair("passengerName", passengerNameTrain));//乘客名称
        formparams.add(new BasicNameValuePair("startPreDate", startDateTrain));//查询开始时间
        formparams.add(new BasicNameValuePair("endPreDate", endDateTrain));//查询结束时间
        formparams.add(new BasicNameValuePair("userConfirmState", confirmStateTrain));//此行程是否确认过
        formparams.add(new BasicNameValuePair("pageNum", pageNumTrain + ""));//当前页数
        formparams.add(new BasicNameValuePair("pageSize", pageSizeTrain));//每页显示条数
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsTrain/getTrainJourneyPage",
                270, formparams);
    }

    /**
     * Car and hotel share one endpoint. The server tells them apart by "type" ("2" for car, "3"
     * for hotel), and onResponse tells them apart by request codes 289 and 296, which select
     * different parsers.
     */
    private void getCarData() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("carPersonName", passengerNameCar));//乘客名称
        formparams.add(new BasicNameValuePair("carStartOrderDate", startDateCar));//查询开始时间
        formparams.add(new BasicNameValuePair("carEndOrderDate", endDateCar));//查询结束时间
        formparams.add(new BasicNameValuePair("carConfirmState", confirmStateCar));//此行程是否确认过
        formparams.add(new BasicNameValuePair("pageNum", pageNumCar + ""));//当前页数
        formparams.add(new BasicNameValuePair("pageSize", pageSizeCar));//每页显示条数
        formparams.add(new BasicNameValuePair("type", "2"));//行程类型
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsCommonJourney/getCommonJourneyList",
                289, formparams);
    }

    /**
     * Hotel page request: the dates go as check-in and check-out, and the passenger field as the
     * booker's name or phone.
     */
    private void getHotelData() {
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("pageNum", pageNumHotel + ""));//当前页数
        formparams.add(new BasicNameValuePair("pageSize", pageSizeHotel));//每页显示条数
        formparams.add(new BasicNameValuePair("type", "3"));//行程类型
        formparams.add(new BasicNameValuePair("checkInDate", startDateHotel));//入住日期
        formparams.add(new BasicNameValuePair("checkOutDate", endDateHotel));//离开日期
        formparams.add(new BasicNameValuePair("bookNameOrTel", passengerNameHotel));//预订人姓名或电话
        formparams.add(new BasicNameValuePair("hotelName", hotelNameHotel));//酒店名称
        formparams.add(new BasicNameValuePair("hotelProtocolType", hotelTypeStateHotel));//协议类型
        formparams.add(new BasicNameValuePair("hotelUserConfirmState", confirmStateHotel));//确认状态
        formparams.add(new BasicNameValuePair("hotelExpenseState", expenseStateHotel));//报销状态
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsCommonJourney/getCommonJourneyList",
                296, formparams);
    }

    /**
     * Handles every button by view id: search, merge, the batch toggle, the two ticket-type
     * toggles, the four tab headers and the three batch actions on the bottom bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Opens the search screen of the visible tab, prefilled with that tab's current
                // filters. Each is started with request code 0, so it is the screen's result code,
                // not the request code, that tells onActivityResult which tab's filters came back.
                if (typeFlag.equals("1")) {
                    Intent intent = new Intent(getActivity(), AvicCarTravelSearchActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    intent.putExtra("passengerName", passengerName);
                    intent.putExtra("flightNo", flightNo);
                    intent.putExtra("ticketNo", ticketNo);
                    intent.putExtra("confirmStatus", confirmState);
                    intent.putExtra("expenseStatus", expenseState);
                    intent.putExtra("downLoadStatus", downloadState);
                    intent.putExtra("ticketStatus", ticketStatus);
                    this.startActivityForResult(intent, 0);
                } else if (typeFlag.equals("2")) {
                    Intent intent = new Intent(getActivity(), AvicCarTrainTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateTrain);
                    intent.putExtra("endDate", endDateTrain);
                    intent.putExtra("passengerName", passengerNameTrain);
                    intent.putExtra("flightNo", flightNoTrain);
                    intent.putExtra("confirmStatus", confirmStateTrain);
                    this.startActivityForResult(intent, 0);
                } else if (typeFlag.equals("3")) {
                    Intent intent = new Intent(getActivity(), AvicCarCarTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateCar);
                    intent.putExtra("endDate", endDateCar);
                    intent.putExtra("passengerName", passengerNameCar);
                    intent.putExtra("confirmStatus", confirmStateCar);
                    this.startActivityForResult(intent, 0);
                } else if (typeFlag.equals("4")) {
                    Intent intent = new Intent(getActivity(), AvicCarHotelTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateHotel);
                    intent.putExtra("endDate", endDateHotel);
                    intent.putExtra("passengerName", passengerNameHotel);
                    intent.putExtra("hotelName", hotelNameHotel);
                    intent.putExtra("hotelTypeStatus", hotelTypeStateHotel);
                    intent.putExtra("expenseStatus", expenseStateHotel);
                    intent.putExtra("confirmStatus", confirmStateHotel);
                    this.startActivityForResult(intent, 0);
                }
                break;
            // Merge opens its screen without expecting a result.
            case R.id.hebing_xc_btn:
                Intent mergeIntent = new Intent(getActivity(), AvicCarMergeTravelActivity.class);
                this.startActivity(mergeIntent);
                break;
            // Toggles batch mode along with its icon and the bottom bar, and tells the adapter to
            // show or hide row checkboxes; existing selection flags and count are left as they
            // are.
            case R.id.batch_txv:
                if (batchFlag) {
                    batchFlag = false;
                    batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                    layoutBottom.setVisibility(View.GONE);

                } else {
                    batchFlag = true;// 批量
                    batchTxv.setBackgroundResource(R.drawable.cancel_batch);
                    layoutBottom.setVisibility(View.VISIBLE);
                }
                adapter.changetShowCheckBox(batchFlag);
                break;
            // tickettype is set before the reload so the new request carries it, and then the two
            // toggles are restyled so the chosen one is filled.
            case R.id.personal_ticket_txv:
                tickettype = 0;
                listView.doPullRefreshing(true, 0);
                gnTxv.setBackgroundResource(R.drawable.bg_consume_pay_type);
                gnTxv.setTextColor(Color.parseColor("#ffffff"));
                gjTxv.setBackgroundResource(R.drawable.bg_consume_pay_type_right);
                gjTxv.setTextColor(Color.parseColor("#ff108ee9"));
                break;
            case R.id.internal_ticket_txv:
                tickettype = 1;
                listView.doPullRefreshing(true, 0);
                gnTxv.setBackgroundResource(R.drawable.bg_consume_pay_white_left);
                gnTxv.setTextColor(Color.parseColor("#ff108ee9"));
                gjTxv.setBackgroundResource(R.drawable.bg_consume_pay_blue_right);
                gjTxv.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Each tab header shows its own list, cursor and bright title and hides or dims the
            // other three, and the batch button appears only on the air tab. The empty placeholder
            // is chosen from the tab's already loaded list; switching sends no request.
            case R.id.layout_air:
                typeFlag = "1";
                listView.setVisibility(View.VISIBLE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
                lineAir.setVisibility(View.VISIBLE);
                lineTrain.setVisibility(View.INVISIBLE);
                lineCar.setVisibility(View.INVISIBLE);
                airTxv.setTextColor(Color.parseColor("#ffffffff"));
                trainTxv.setTextColor(Color.parseColor("#ccffffff"));
                carTxv.setTextColor(Color.parseColor("#ccffffff"));
                batchTxv.setVisibility(View.VISIBLE);
                trainEmptyLayout.setVisibility(View.GONE);
                carEmptyLayout.setVisibility(View.GONE);
                hotelEmptyLayout.setVisibility(View.GONE);

                hotelListView.setVisibility(View.GONE);
                lineHotel.setVisibility(View.INVISIBLE);
                hotelTxv.setTextColor(Color.parseColor("#ccffffff"));
                // The air placeholder shows when no air rows are loaded.
                if (list != null && list.size() > 0) {
                    emptyTip.setVisibility(View.GONE);
                } else {
                    emptyTip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_train:
                typeFlag = "2";
                listView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
                trainListView.setVisibility(View.VISIBLE);
                lineAir.setVisibility(View.INVISIBLE);
                lineCar.setVisibility(View.INVISIBLE);
                lineTrain.setVisibility(View.VISIBLE);
                airTxv.setTextColor(Color.parseColor("#ccffffff"));
                carTxv.setTextColor(Color.parseColor("#ccffffff"));
                trainTxv.setTextColor(Color.parseColor("#ffffffff"));
                // The batch button is hidden off the air tab, while batchFlag and the bottom bar
                // are left untouched here.
                batchTxv.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                carEmptyLayout.setVisibility(View.GONE);
                hotelEmptyLayout.setVisibility(View.GONE);

                hotelListView.setVisibility(View.GONE);
                lineHotel.setVisibility(View.INVISIBLE);
                hotelTxv.setTextColor(Color.parseColor("#ccffffff"));
                if (listTrain != null && listTrain.size() > 0) {
                    trainEmptyLayout.setVisibility(View.GONE);
                } else {
                    trainEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_car:
                typeFlag = "3";
                listView.setVisibility(View.GONE);
                carListView.setVisibility(View.VISIBLE);
                trainListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
                lineAir.setVisibility(View.INVISIBLE);
                lineTrain.setVisibility(View.INVISIBLE);
                lineCar.setVisibility(View.VISIBLE);
                airTxv.setTextColor(Color.parseColor("#ccffffff"));
                trainTxv.setTextColor(Color.parseColor("#ccffffff"));
                carTxv.setTextColor(Color.parseColor("#ffffffff"));
                batchTxv.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                trainEmptyLayout.setVisibility(View.GONE);
                hotelEmptyLayout.setVisibility(View.GONE);

                lineHotel.setVisibility(View.INVISIBLE);
                hotelTxv.setTextColor(Color.parseColor("#ccffffff"));
                if (listCar != null && listCar.size() > 0) {
                    carEmptyLayout.setVisibility(View.GONE);
                } else {
                    carEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_hotel:
                typeFlag = "4";
                listView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
                trainListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.VISIBLE);
                lineAir.setVisibility(View.INVISIBLE);
                lineTrain.setVisibility(View.INVISIBLE);
                lineCar.setVisibility(View.GONE);
                lineHotel.setVisibility(View.VISIBLE);
                airTxv.setTextColor(Color.parseColor("#ccffffff"));
                trainTxv.setTextColor(Color.parseColor("#ccffffff"));
                carTxv.setTextColor(Color.parseColor("#ccffffff"));
                hotelTxv.setTextColor(Color.parseColor("#ffffffff"));
                batchTxv.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                trainEmptyLayout.setVisibility(View.GONE);
                carEmptyLayout.setVisibility(View.GONE);
                if (listHotel != null && listHotel.size() > 0) {
                    hotelEmptyLayout.setVisibility(View.GONE);
                } else {
                    hotelEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Confirm selected: needs at least one selection, asks in a dialog, then sends the
            // selected ids to the batch-confirm request under code 195.
            case R.id.layout_sure:
                // 全部确认
                if (count <= 0) {
                    Toast.makeText(getActivity(), "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                // Cleared so that a plain confirm's reply takes the reload branch in onResponse,
                // not the reimbursement one.
                downFlag = false;
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                        getActivity(), "2", false);
                builder.setMessage("是否全部确认？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Ids of the selected rows are joined with commas and the trailing comma
                        // is cut off; for example, ids 12 and 15 give "12,15," and then "12,15".
                        // The count check above is what is meant to guarantee at least one id,
                        // since an empty string would make substring's end index -1.
                        String journeyIds = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelectFlag()) {
                                journeyIds += list.get(i).getId() + ",";
                            }
                        }
                        sendBatchSure(journeyIds.substring(0, journeyIds.length() - 1));
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
                break;
            // Cancel confirmation uses the same selection rule and id list as confirm but sends
            // them to the batch-cancel request under code 194, whose reply onResponse handles like
            // a plain confirm.
            case R.id.layout_cancel:
                downFlag = false;
                // 批量取消
                if (count <= 0) {
                    Toast.makeText(getActivity(), "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AvicCarDialogActivity.Builder builder1 = new AvicCarDialogActivity.Builder(
                        getActivity(), "2", false);
                builder1.setMessage("是否全部取消确认？");
                builder1.setTitle("提示");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String journeyIds = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelectFlag()) {
                                journeyIds += list.get(i).getId() + ",";
                            }
                        }
                        sendBatchCancel(journeyIds.substring(0, journeyIds.length() - 1));
                    }
                });
                builder1.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.create(true).show();
                break;
            // Reimbursement takes two steps. Selected rows whose user_confirm_state is not 1 are
            // collected first; if there are none, the mail screen opens at once with every
            // selected id. Otherwise those ids are confirmed first and onResponse opens the mail
            // screen once that succeeds. Example: selected 12 (state 1) and 15, 18 (state 0) give
            // confirmIds "15,18", then sendBatchSure("15,18").
            case R.id.layout_download:
                // 批量报销
                downFlag = false;
                if (count <= 0) {
                    Toast.makeText(getActivity(), "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AvicCarDialogActivity.Builder builder2 = new AvicCarDialogActivity.Builder(
                        getActivity(), "2", false);
                builder2.setMessage("确认本次行程将用于报销，请确认以下信息是否属实：\n1)本次行程已实际使用\n2)本次行程是因公出行");
                builder2.setTitle("提示");
                builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String journeyIds = "";
                        String confirmIds = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelectFlag()) {
                                // 收集尚未确认的行程
                                if (list.get(i).getUser_confirm_state() != 1) {
                                    confirmIds += list.get(i).getId() + ",";
                                }
                            }
                        }
                        // Every selected row is already confirmed, so the mail screen opens
                        // directly with the full comma list and flag "2".
                        if (confirmIds.equals("")) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelectFlag()) {
                                    journeyIds += list.get(i).getId() + ",";
                                }
                            }
                            Intent intent = new Intent(getActivity(), AvicCarSendMailActivity.class);
                            intent.putExtra("journeyId", journeyIds.substring(0, journeyIds.length() - 1));
                            intent.putExtra("flag", "2");
                            FragmentTravel.this.startActivityForResult(intent, 0);
                        } else {
                            // Both the flag and the ids are set before sending, because the reply
                            // handler reads both.
                            downFlag = true;
                            unConfireId = confirmIds.substring(0, confirmIds.length() - 1);
                            sendBatchSure(unConfireId);
                        }

                    }
                });
                builder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.create(true).show();
                break;
            default:
                break;
        }
    }

    /**
     * 批量取消
     */
    private void sendBatchCancel(String journeyIds) {
        // Shows the loading dialog and posts the comma-separated ids under code 194, and
        // onResponse dismisses the dialog; offline, it returns before the dialog is shown.
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.show();
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("journeyIds", journeyIds));//行程ID，多个用逗号隔开
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsJourney/batchConfirmJourneyQX",
                194, formparams);
    }

    /**
     * 批量确认
     */
    private void sendBatchSure(String journeyIds) {
        // Same as sendBatchCancel but under code 195; it serves both the plain confirm and the
        // first step of reimbursement.
        if (!Tools.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.show();
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("categoryId", companyId));//公司账号
        formparams.add(new BasicNameValuePair("obtUserName", userName));
        formparams.add(new BasicNameValuePair("journeyIds", journeyIds));//确认的行程ID，多个用逗号隔开
        JsonHttpController.loginRequest(getActivity(), this,
                "https://travel.example/wsJourney/batchConfirmJourney",
                195, formparams);
    }

    /**
     * Acts on the result code only, since every screen is started with request code 0. Codes 1, 3,
     * 5 and 7 carry new filters for air, train, car and hotel and then reload that list, provided
     * data is present; codes 2, 4, 6 and 8 just reload it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回数据信息处理
        switch (resultCode) {
            case 1:  // 搜索返回
                if (data != null) {
                    // getStringExtra returns null for any key the result leaves out, and that null
                    // replaces the stored filter.
                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    passengerName = data.getStringExtra("passengerName");
                    flightNo = data.getStringExtra("flightNo");
                    ticketNo = data.getStringExtra("ticketNo");
                    confirmState = data.getStringExtra("confirmStatus");
                    expenseState = data.getStringExtra("expenseStatus");
                    downloadState = data.getStringExtra("downLoadStatus");
                    ticketStatus = data.getStringExtra("ticketStatus");
                    listView.doPullRefreshing(true, 0);
                }
                break;
            // Besides reloading the air list, this leaves batch mode just as the batch toggle
            // does.
            case 2:  // 返回后刷新并退出批量状态
                listView.doPullRefreshing(true, 0);
                batchFlag = false;
                batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                layoutBottom.setVisibility(View.GONE);
                adapter.changetShowCheckBox(batchFlag);
                break;
            case 3:  // 刷新火车查询
                if (data != null) {
                    startDateTrain = data.getStringExtra("startDate");
                    endDateTrain = data.getStringExtra("endDate");
                    passengerNameTrain = data.getStringExtra("passengerName");
                    flightNoTrain = data.getStringExtra("flightNo");
                    confirmStateTrain = data.getStringExtra("confirmStatus");
                    trainListView.doPullRefreshing(true, 0);
                }
                break;
            case 4:
                trainListView.doPullRefreshing(true, 0);
                break;
            case 5:
                if (data != null) {
                    startDateCar = data.getStringExtra("startDate");
                    endDateCar = data.getStringExtra("endDate");
                    passengerNameCar = data.getStringExtra("passengerName");
                    confirmStateCar = data.getStringExtra("confirmStatus");
                    carListView.doPullRefreshing(true, 0);
                }
                break;
            case 6:
                carListView.doPullRefreshing(true, 0);
                break;
            case 7:
                if (data != null) {
                    startDateHotel = data.getStringExtra("startDate");
                    endDateHotel = data.getStringExtra("endDate");
                    passengerNameHotel = data.getStringExtra("passengerName");
                    hotelNameHotel = data.getStringExtra("hotelName");
                    hotelTypeStateHotel = data.getStringExtra("hotelTypeStatus");
                    expenseStateHotel = data.getStringExtra("expenseStatus");
                    confirmStateHotel = data.getStringExtra("confirmStatus");
                    hotelListView.doPullRefreshing(true, 0);
                }
                break;
            case 8:
                hotelListView.doPullRefreshing(true, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Outside batch mode a tap opens the air record's detail with flag "2". In batch mode it
     * toggles the row's selection, keeps count in step and enforces the cap of 20.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (!batchFlag) {
            Intent intent = new Intent(getActivity(), AvicCarTravelDetailActivity.class);
            intent.putExtra("journeyId", list.get(position).getId() + "");
            intent.putExtra("flag", "2");
            FragmentTravel.this.startActivityForResult(intent, 0);
        } else {
            // Below the cap, count moves first according to the row's current flag, and then the
            // flag flips. Example: with count 3, tapping an unselected row gives 4 and selects it,
            // and tapping a selected one gives 2 and clears it.
            if (count < 20) {
                // 每点击一个选中，count+1
                if (!list.get(position).isSelectFlag()) {
                    count++;
                } else {
                    count--;
                }
                if (count > 0) {
                    selectCountTxv.setVisibility(View.VISIBLE);
                } else {
                    selectCountTxv.setVisibility(View.INVISIBLE);
                }

                // Re-evaluates select-all with the new count, using the same "full selection" rule
                // as the select-all handler.
                if (count == list.size() && list.size() <= 20 || list.size() > 20 && count == 20) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }

                boolean flag = list.get(position).isSelectFlag();
                list.get(position).setSelectFlag(!flag);
                selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");
                adapter.notifyDataSetChanged();
            } else if (count == 20) {
                if (list.get(position).isSelectFlag()) {
                    boolean flag = list.get(position).isSelectFlag();
                    list.get(position).setSelectFlag(!flag);
                    count--;
                    selectAll.setChecked(false);
                    selectCountTxv.setVisibility(View.VISIBLE);
                    selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "批量操作最多只可选择20条", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * For every reply, whatever it answers, all eight refresh headers are completed and the
     * loading dialog is dismissed, so no list stays in a loading state.
     */
    @Override
    public void onResponse(int requestCode, int resultCode, String msg, JSONObject response) {
        // 刷新控件状态
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        trainListView.onPullDownRefreshComplete();
        trainListView.onPullUpRefreshComplete();
        carListView.onPullDownRefreshComplete();
        carListView.onPullUpRefreshComplete();
        hotelListView.onPullDownRefreshComplete();
        hotelListView.onPullUpRefreshComplete();
        dialog.dismiss();
        // A reply containing a "msg" key is treated as a failed connection: a toast is shown and
        // nothing is parsed or appended.
        if (response.has("msg")) {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A placeholder value; each branch overwrites it with the server's state before testing
        // for 1.
        int state = -3;
        switch (requestCode) {
            case 125:  // 机票行程列表
                // For an air reply, a token-refresh flag hands off to Tools.isExpire and does
                // nothing else; otherwise state 1 means the page is usable.
                AvicCarTravelListBean t = new Gson().fromJson(response.toString(), AvicCarTravelListBean.class);
                if (t != null) {
                    if (t.getPage().isTokenRefreshState()) {
                        Tools.isExpire(getActivity());
                    } else {
                        state = t.getPage().getState();
                        if (state == 1) {
                            List<AvicCarTravelListBean.TravelListBean> lsttravel = t.getPage().getList();
                            if (lsttravel != null && lsttravel.size() > 0) {
                                // Appends the page; a pull-down has already cleared the list, so
                                // page 1 starts on an empty list.
                                list.addAll(lsttravel);
                            }
                            int totalPage = t.getPage().getTotalPage();
                            adapter.notifyDataSetChanged();
                            // Stops pull-up once the current page reaches the total. Example: with
                            // totalPage 3, loading stops after page 3; with no results totalPage
                            // may be 0, and page 1 being at least 0 stops it too.
                            if (pageNum >= totalPage) {
                                listView.setHasMoreData(false);
                            }
                            if (list != null && list.size() > 0) {
                                emptyTip.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // If select-all is ticked and at least 20 rows are now loaded, the
                                // first 20 are flagged again and count is rebuilt to 20, so
                                // loading more pages keeps the "full" selection.
                                if (selectAll.isChecked() && list.size() >= 20) {
                                    count = 0;
                                    for (int i = 0; i < 20; i++) {
                                        // 设置选择状态
                                        list.get(i).setSelectFlag(true);
                                        count++;
                                    }
                                    if (count > 0) {
                                        selectCountTxv.setVisibility(View.VISIBLE);
                                    } else {
                                        selectCountTxv.setVisibility(View.INVISIBLE);
                                    }
                                    selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // The placeholder is shown only while the air tab is visible, so a
                                // late air reply cannot cover another tab, but the air list view
                                // is hidden either way.
                                if (typeFlag.equals("1")) {
                                    emptyTip.setVisibility(View.VISIBLE);
                                }
                                listView.setVisibility(View.GONE);
                            }
                            setLastUpdateTime();
                        } else {
                            // Any other state shows the server's result message.
                            Toast.makeText(getActivity(), t.getPage().getResultMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Batch-confirm and batch-cancel replies share one shape and one handler, and downFlag
            // tells the reimbursement follow-up apart from the plain actions.
            case 195:  // 批量确认
            case 194:  // 批量取消
                CommonBean bean = new Gson().fromJson(response.toString(), CommonBean.class);
                if (bean != null) {
                    if (bean.getCommonModel().isTokenRefreshState()) {
                        Tools.isExpire(getActivity());
                    } else {
                        state = bean.getCommonModel().getState();
                        String resultMsg = bean.getCommonModel().getResultStr();
                        if (state == 1) {
                            // 确认完毕刷新数据,并且重新设置选择记录数
                            if (downFlag) {
                                // The confirm step of reimbursement succeeded, so the mail screen
                                // is opened with the comma list of selected ids followed by
                                // unConfireId, and flag "2".
                                String journeyIds = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelectFlag()) {
                                        journeyIds += list.get(i).getId() + ",";
                                    }
                                }
                                Intent intent = new Intent(getActivity(), AvicCarSendMailActivity.class);
                                intent.putExtra("journeyId", journeyIds + unConfireId);
                                intent.putExtra("flag", "2");
                                FragmentTravel.this.startActivityForResult(intent, 0);
                            } else {
                                // A plain confirm or cancel succeeded: the air list is reloaded,
                                // the count label and select-all box are refreshed, batch mode is
                                // left and the server's message is shown.
                                listView.doPullRefreshing(true, 0);
                                if (count > 0) {
                                    selectCountTxv.setVisibility(View.VISIBLE);
                                } else {
                                    selectCountTxv.setVisibility(View.INVISIBLE);
                                }
                                selectCountTxv.setText("共勾选" + count + "/" + 20 + " 条");

                                if (count == list.size() && list.size() <= 20 || list.size() > 20 && count == 20) {
                                    selectAll.setChecked(true);
                                } else {
                                    selectAll.setChecked(false);
                                }
                                // 全部确认 退出批量选择
                                batchFlag = false;
                                batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                                layoutBottom.setVisibility(View.GONE);
                                adapter.changetShowCheckBox(batchFlag);
                                Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            // For a train reply, rows are appended and the placeholder decided only on state 1,
            // but the adapter refresh and the last-page check run for any state that is not a
            // token expiry.
            case 270:  // 火车行程列表
                AvicCarTrainTravelListBean trainTravelList = new Gson().fromJson(response.toString(), AvicCarTrainTravelListBean.class);
                if (trainTravelList != null) {
                    if (trainTravelList.getPage().isTokenRefreshState()) {
                        Tools.isExpire(getActivity());
                    } else {
                        state = trainTravelList.getPage().getState();
                        if (state == 1) {
                            List<AvicCarTrainTravelListBean.TrainTravelListBean> lstTrain = trainTravelList.getPage().getList();
                            listTrain.addAll(lstTrain);
                            if (listTrain != null && listTrain.size() > 0) {
                                trainEmptyLayout.setVisibility(View.GONE);
                            } else {
                                if (typeFlag.equals("2")) {
                                    trainEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // 查询结束后赋值，设置总页数
                        int totalPage = trainTravelList.getPage().getTotalPage();
                        if (trainAdapter != null) {
                            trainAdapter.notifyDataSetChanged();
                        } else {
                            trainListViewData.setAdapter(trainAdapter);
                        }
                        // Same last-page rule as the air list, using pageNumTrain.
                        if (pageNumTrain >= totalPage) {// 此次获取所有数据完毕 设置不能在划动刷新到网络获取数据
                            trainListView.setHasMoreData(false);
                        }
                        setTrainLastUpdateTime();
                    }
                }
                break;
            // Car reply: the same steps as the train reply, read from the commonPage part, with
            // the car list and placeholder.
            case 289:  // 用车行程列表
                AvicCarCarTravelBean carTravelList = new Gson().fromJson(response.toString(), AvicCarCarTravelBean.class);
                if (carTravelList != null) {
                    if (carTravelList.getCommonPage().isTokenRefreshState()) {
                        Tools.isExpire(getActivity());
                    } else {
                        state = carTravelList.getCommonPage().getState();
                        if (state == 1) {
                            List<AvicCarCarTravelBean.AvicCarCarTravelListBean> lstCar = carTravelList.getCommonPage().getList();
                            listCar.addAll(lstCar);
                            if (listCar != null && listCar.size() > 0) {
                                carEmptyLayout.setVisibility(View.GONE);
                            } else {
                                if (typeFlag.equals("3")) {
                                    carEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // 查询结束后赋值，设置总页数
                        int totalPage = carTravelList.getCommonPage().getTotalPage();
                        if (carAdapter != null) {
                            carAdapter.notifyDataSetChanged();
                        } else {
                            carListViewData.setAdapter(carAdapter);
                        }
                        if (pageNumCar >= totalPage) {// 此次获取所有数据完毕 设置不能在划动刷新到网络获取数据
                            carListView.setHasMoreData(false);
                        }
                        setCarLastUpdateTime();
                    }
                }
                break;
            // Hotel reply: the same steps again, with the hotel list, pageNumHotel and the hotel
            // placeholder.
            case 296:  // 酒店行程列表
                AvicCarHotelTravelBean hotelTravelList = new Gson().fromJson(response.toString(), AvicCarHotelTravelBean.class);
                if (hotelTravelList != null) {
                    if (hotelTravelList.getCommonPage().isTokenRefreshState()) {
                        Tools.isExpire(getActivity());
                    } else {
                        state = hotelTravelList.getCommonPage().getState();
                        if (state == 1) {
                            List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> lstHotel = hotelTravelList.getCommonPage().getList();
                            listHotel.addAll(lstHotel);
                            if (listHotel != null && listHotel.size() > 0) {
                                hotelEmptyLayout.setVisibility(View.GONE);
                            } else {
                                if (typeFlag.equals("4")) {
                                    hotelEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // 查询结束后赋值，设置总页数
                        int totalPage = hotelTravelList.getCommonPage().getTotalPage();
                        if (hotelAdapter != null) {
                            hotelAdapter.notifyDataSetChanged();
                        } else {
                            hotelListViewData.setAdapter(hotelAdapter);
                        }
                        if (pageNumHotel >= totalPage) {// 此次获取所有数据完毕 设置不能在划动刷新到网络获取数据
                            hotelListView.setHasMoreData(false);
                        }
                        setHotelLastUpdateTime();
                    }
                }
                break;
        }
    }

    /**
     * Left empty; all four lists start loading in onCreateView instead.
     */
    @Override
    protected void lazyLoad() {

    }
}
