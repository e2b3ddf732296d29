/*
 * Shows the user's trip records in four tabs (air, train, car, hotel), each backed by its own
 * pull-to-refresh list, item list, adapter, page counter and set of filter fields. A pull-down
 * clears a tab's list and requests page 1, and a pull-up requests the next page. Every request
 * goes through JsonHttpController with this activity as listener, and onResponse tells the replies
 * apart by request type: 125 air, 270 train, 289 car, 296 hotel, 194 batch cancel and 195 batch
 * confirm. Search screens return new filters through onActivityResult, which stores them by result
 * code and reloads the matching list. Only the air tab has batch mode, where up to 20 items can be
 * selected for confirm, cancel-confirm or the download flow; that flow may confirm items first and
 * then opens the mail screen.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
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
 * 行程界面：飞机、火车、汽车、酒店
 */
public class AvicCarTravelRecordActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {

    private RelativeLayout layoutBack;
    private LinearLayout layoutAir;
    private LinearLayout layoutTrain;
    private LinearLayout layoutHotel;
    private LinearLayout layoutCar;
    private LinearLayout layoutBottom;
    private LinearLayout layoutSure;
    private LinearLayout layoutCancel;
    private LinearLayout layoutDownload;
    private TextView airTxv;
    private TextView trainTxv;
    private TextView carTxv;
    private TextView hotelTxv;
    private View lineAir;
    private View lineTrain;
    private View lineCar;
    private View lineHotel;
    private TextView selectCountTxv;
    private CheckBox selectAll;
    /**
     * Adapter over list for the air tab; changetShowCheckBox(batchFlag) switches its per-row
     * checkboxes on and off whenever batch mode is entered or left.
     */
    private AvicCarTravelRecordAdapter adapter;
    private ImageButton btnSearch;
    /**
     * Static, so the air list view belongs to the class rather than to one instance; every other
     * view reference here is an instance field.
     */
    public static PullToRefreshListView listView;
    private Button hbxcBtn;
    /**
     * Each tab has its own "no data" layout; onClick and onResponse show a tab's empty layout only
     * while that tab is the active one.
     */
    private RelativeLayout emptyTip, trainEmptyLayout, carEmptyLayout, hotelEmptyLayout;
    private AvicCarCarTravelListAdapter carAdapter;
    private AvicCarTrainTravelListAdapter trainAdapter;
    private ListView listviewData;
    private ImageButton batchTxv;
    /**
     * True while batch mode is on; in that mode onItemClick toggles selection instead of opening
     * the detail screen.
     */
    private boolean batchFlag;
    // 批量处理选中条目
    private int count;
    //标志
    private boolean downFlag;
    // 筛选条件
    private String startDate;
    private String endDate;
    private String passengerName;
    private String flightNo;
    private String ticketNo;
    // 当前第几页
    private int pageNum;
    // 每页显示条目数量
    private String pageSize;
    // 机票类型（国内||国际）
    private int tickettype;
    // 共用id
    private String userName;
    private String companyId;
    private String loginName;
    /**
     * Air items from every page loaded since the last pull-down; each item carries its own select
     * flag, which the select-all box, onItemClick and the batch actions read.
     */
    private List<AvicCarTravelListBean.TravelListBean> list;
    // 确认状态
    private String confirmState;
    // 下载状态
    private String downloadState;
    // 权限
    private Map<String, String> phoneList;
    /**
     * Active tab: "1" air, "2" train, "3" car, "4" hotel, as set by the tab clicks in onClick; the
     * search button and the empty-tip logic in onResponse branch on it.
     */
    private String typeFlag;
    private PullToRefreshListView trainListView;
    private PullToRefreshListView carListView;
    private PullToRefreshListView hotelListView;
    /**
     * Comma-joined ids of selected air items that were not yet confirmed, kept between
     * sendBatchSure and its reply so the mail screen can be opened with them.
     */
    private String unConfireId;
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> listTrain;
    private List<AvicCarCarTravelBean.AvicCarCarTravelListBean> listCar;
    // 机票状态
    private String ticketStatus;
    private ListView trainListViewData;
    private ListView carListViewData;
    private ListView hotelListViewData;
    // 筛选条件
    private String startDateTrain;
    private String endDateTrain;
    private String passengerNameTrain;
    private String flightNoTrain;
    // 当前第几页
    private int pageNumTrain;
    private String pageSizeTrain;
    // 确认状态
    private String confirmStateTrain;

    private String startDateCar;
    private String endDateCar;
    private String passengerNameCar;
    // 当前第几页
    private int pageNumCar;
    private String pageSizeCar;
    // 确认状态
    private String confirmStateCar;

    // 确认状态
    private String confirmStateHotel;
    // 报销状态
    private String expenseStateHotel;
    private List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> listHotel;
    private AvicCarHotelTravelListAdapter hotelAdapter;
    private String startDateHotel;
    private String endDateHotel;
    private String passengerNameHotel;
    private String hotelTypeStateHotel;
    private String hotelNameHotel;
    // 当前第几页
    private int pageNumHotel;
    private String pageSizeHotel;
    /**
     * Preference store that supplies the permission map and the account values sent with every
     * request.
     */
    private AvicCarSharedPreference share;
    /**
     * Air expense filter; like the other air state filters it starts as "-1" and is replaced by
     * the search screen's result.
     */
    private String expenseState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_travel_record_liyang);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);

        btnSearch = (ImageButton) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        batchTxv = (ImageButton) findViewById(R.id.batch_txv);
        batchTxv.setOnClickListener(this);
        // Starts on the domestic air tab; tickettype is sent with each air request and typeFlag
        // drives the search button until another tab is clicked.
        tickettype = 0;
        typeFlag = "1";
        //合并行程
        hbxcBtn = (Button) findViewById(R.id.hebing_xc_btn);
        hbxcBtn.setOnClickListener(this);
        // gnTxv and gjTxv are fields declared further down the class; field order does not matter
        // to Java, so they can be assigned here.
        gnTxv = (TextView) findViewById(R.id.personal_ticket_txv);
        gnTxv.setOnClickListener(this);
        gjTxv = (TextView) findViewById(R.id.internal_ticket_txv);
        gjTxv.setOnClickListener(this);

        //底部选项卡
        //火车
        trainListView = (PullToRefreshListView) findViewById(R.id.train_listview);
        layoutAir = (LinearLayout) findViewById(R.id.layout_air);
        layoutAir.setOnClickListener(this);
        layoutTrain = (LinearLayout) findViewById(R.id.layout_train);
        layoutTrain.setOnClickListener(this);

        lineAir = findViewById(R.id.air_cursor);
        lineTrain = findViewById(R.id.train_cursor);

        airTxv = (TextView) findViewById(R.id.air_txv);
        trainTxv = (TextView) findViewById(R.id.train_txv);
        //暂无数据标签
        trainEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        //汽车
        layoutCar = (LinearLayout) findViewById(R.id.layout_car);
        layoutCar.setOnClickListener(this);
        lineCar = findViewById(R.id.car_cursor);
        carTxv = (TextView) findViewById(R.id.car_txv);
        carListView = (PullToRefreshListView) findViewById(R.id.car_listview);
        carEmptyLayout = (RelativeLayout) findViewById(R.id.car_empty_layout);

        //酒店
        layoutHotel = (LinearLayout) findViewById(R.id.layout_hotel);
        layoutHotel.setOnClickListener(this);
        lineHotel = findViewById(R.id.hotel_cursor);
        hotelTxv = (TextView) findViewById(R.id.hotel_txv);
        hotelListView = (PullToRefreshListView) findViewById(R.id.hotel_listview);
        hotelEmptyLayout = (RelativeLayout) findViewById(R.id.hotel_empty_layout);

        //飞机
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        emptyTip = (RelativeLayout) findViewById(R.id.air_empty_layout);

        selectCountTxv = (TextView) findViewById(R.id.select_count_txv);
        // 底部布局
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        // 底部全选按钮
        selectAll = (CheckBox) findViewById(R.id.select_item_cb);

        layoutSure = (LinearLayout) findViewById(R.id.layout_sure);
        layoutSure.setOnClickListener(this);

        layoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(this);
        layoutDownload = (LinearLayout) findViewById(R.id.layout_download);
        layoutDownload.setOnClickListener(this);
        // 加载转圈
        dialog = new AvicCarLoadingDialog(this);

        // 全选
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Select-all only ever selects the first 20 items. With 35 loaded items,
                // totalCount is 20, items 20 to 34 are cleared and items 0 to 19 get the box's
                // state; with 7 items totalCount is 7.
                int totalCount;
                if (list.size() <= 20) {
                    totalCount = list.size();
                } else {
                    totalCount = 20;
                }
                boolean isChecked = selectAll.isChecked();
                // Items beyond the first 20 are always cleared, so a selection made earlier past
                // index 19 cannot stay alongside a full select-all.
                for (int i = totalCount; i < list.size(); i++) {
                    list.get(i).setSelectFlag(false);
                }

                // count is rebuilt from scratch: checking with 35 items gives count 20, unchecking
                // gives count 0.
                count = 0;
                if (isChecked) {
                    for (int i = 0; i < totalCount; i++) {
                        list.get(i).setSelectFlag(true);
                        count++;
                    }
                } else {
                    for (int i = 0; i < totalCount; i++) {
                        list.get(i).setSelectFlag(false);
                    }
                }

                // The box stays checked only when every item is selected (up to 20 items) or
                // exactly 20 are selected (more than 20 items); the same test appears in
                // onItemClick and after a batch reply.
                if (count == list.size() && list.size() <= 20 || list.size() > 20 && count == 20) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }
                // The counter label is hidden at zero but its text is refreshed anyway, so it
                // reads correctly when it next becomes visible.
                if (count > 0) {
                    selectCountTxv.setVisibility(View.VISIBLE);
                } else {
                    selectCountTxv.setVisibility(View.INVISIBLE);
                }
                selectCountTxv.setText("共勾选" + count + "/20 条");
                adapter.notifyDataSetChanged();
            }
        });

        share = AvicCarSharedPreference.getInstance(this);
        // Permission map keyed by feature name; when it is null or empty the merge button is
        // hidden.
        phoneList = share.getInfo("info");
        // 初始化权限
        if (phoneList != null && phoneList.size() > 0) {
            // 合并行程
            if (phoneList.containsKey("合并行程") && phoneList.get("合并行程").equals("0")) {
                // The merge button is shown only when the map holds that key with the value "0"; a
                // missing key or any other value hides it.
                hbxcBtn.setVisibility(View.VISIBLE);
            } else {
                hbxcBtn.setVisibility(View.GONE);
            }

        } else {
            hbxcBtn.setVisibility(View.GONE);
        }
        // userName is read from the login_name key and loginName from user_name; getData sends the
        // first as obtUserName and the second as personName.
        userName = share.getString("login_name");
        companyId = share.getString("company_id");
        loginName = share.getString("user_name");
        list = new ArrayList<AvicCarTravelListBean.TravelListBean>();
        
        // Turns on pull-up loading, which calls onPullUpToRefresh for the next page.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        adapter = new AvicCarTravelRecordAdapter(this, list);
        listviewData.setAdapter(adapter);
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);

        // Empty filters and "-1" states are the initial air query; the search screen receives
        // these values and hands back replacements.
        startDate = "";
        endDate = "";
        passengerName = "";
        flightNo = "";
        ticketNo = "";
        confirmState = "-1";
        downloadState = "-1";
        // 默认查询all
        ticketStatus = "-1";
        expenseState = "-1";
        // Page size is kept as a string because it goes straight into a request parameter.
        pageSize = "10";
        // 下拉和加载更多监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network no reply will arrive to stop the spinner, so the refresh is
                // ended here by hand.
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    return;
                } else {
                    // A reload drops every select flag with the old items, so the selection
                    // counter and the select-all box are reset to match an empty selection.
                    count = 0;
                    if (count > 0) {
                        selectCountTxv.setVisibility(View.VISIBLE);
                    } else {
                        selectCountTxv.setVisibility(View.INVISIBLE);
                    }
                    selectCountTxv.setText("共勾选" + count + "/20 条");
                    selectAll.setChecked(false);
                    // Page 1 plus a cleared list means the reply in onResponse appends to an empty
                    // list; setHasMoreData(true) re-enables paging that an earlier last page
                    // turned off.
                    pageNum = 1;
                    listView.setHasMoreData(true);
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    if (list.size() != 0) {
                        list.clear();
                    }
                    getData();
                    return;
                }
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullUpRefreshComplete();
                    return;
                } else {
                    // The page counter is advanced before the request, and onResponse appends the
                    // reply and stops paging once pageNum reaches the total page count.
                    pageNum++;
                    getData();
                    return;
                }
            }

        });
        // Sets the initial last-updated label; onResponse sets it again after each air reply.
        setLastUpdateTime();
        listviewData.setOnItemClickListener(this);
        // Starts a pull-down refresh from code, which loads the first air page through
        // onPullDownToRefresh; onClick and onActivityResult reload the same way.
        listView.doPullRefreshing(true, 0);

        /*
         * 火车
         */
        listTrain = new ArrayList<AvicCarTrainTravelListBean.TrainTravelListBean>();
        // Train tab setup mirrors the air tab, with its own list, page counter and filters, but
        // has no selection or batch mode.
        trainListView.setScrollLoadEnabled(true);
        trainListViewData = trainListView.getRefreshableView();
        trainAdapter = new AvicCarTrainTravelListAdapter(this, listTrain);
        trainListViewData.setAdapter(trainAdapter);
        trainListViewData.setDivider(null);
        trainListViewData.setCacheColorHint(0);

        flightNoTrain = "";
        passengerNameTrain = "";
        startDateTrain = "";
        endDateTrain = "";
        // Train confirm filter starts as "-1" like the air state filters; result code 3 replaces
        // all train filters together.
        confirmStateTrain = "-1";
        pageSizeTrain = "10";
        // 下拉和加载更多监听
        trainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullDownRefreshComplete();
                    return;
                } else {
                    // Same reset as the air pull-down: page 1, paging re-enabled, list cleared
                    // before getTrainData so the reply starts from an empty list.
                    pageNumTrain = 1;
                    trainListView.setHasMoreData(true);
                    listTrain.clear();
                    trainAdapter.notifyDataSetInvalidated();
                    getTrainData();
                    return;
                }
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullUpRefreshComplete();
                    return;
                } else {
                    // Next train page; the reply is appended in onResponse under request type 270.
                    pageNumTrain++;
                    getTrainData();
                    return;
                }
            }

        });
        setTrainLastUpdateTime();
        trainListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listTrain directly; the detail screen gets the item id as a
                // string and flag "1", and a result code of 4 from it reloads this list.
                Intent intent = new Intent(AvicCarTravelRecordActivity.this,
                        AvicCarTrainTravelDetailActivity.class);
                intent.putExtra("journeyId", listTrain.get(position).getId() + "");
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 0);
            }
        });

        trainListView.doPullRefreshing(true, 0);

        /*
         * 酒店
         */
        startDateHotel = "";
        endDateHotel = "";
        passengerNameHotel = "";
        hotelNameHotel = "";
        confirmStateHotel = "-1";
        expenseStateHotel = "-1";
        hotelTypeStateHotel = "-1";
        listHotel = new ArrayList<AvicCarHotelTravelBean.AvicCarHotelTravelListBean>();
        hotelListView.setScrollLoadEnabled(true);
        hotelListViewData = hotelListView.getRefreshableView();
        hotelAdapter = new AvicCarHotelTravelListAdapter(this, listHotel);
        hotelListViewData.setAdapter(hotelAdapter);
        hotelListViewData.setDivider(null);

        hotelListViewData.setCacheColorHint(0);

        pageSizeHotel = "10";
        // 下拉和加载更多监听
        hotelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullDownRefreshComplete();
                    return;
                } else {
                    // Hotel pull-down reset: page 1, paging re-enabled and the list cleared before
                    // getHotelData.
                    pageNumHotel = 1;
                    hotelListView.setHasMoreData(true);
                    listHotel.clear();
                    hotelAdapter.notifyDataSetInvalidated();
                    getHotelData();
                    return;
                }
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullUpRefreshComplete();
                    return;
                } else {
                    pageNumHotel++;
                    getHotelData();
                    return;
                }
            }

        });
        setHotelLastUpdateTime();
        hotelListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hotel and car items keep their id inside getModel(), unlike air and train items,
                // which expose getId() directly.
                Intent intent = new Intent(AvicCarTravelRecordActivity.this, AvicCarHotelTravelDetailActivity.class);
                intent.putExtra("journeyId", listHotel.get(position).getModel().getId() + "");
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 0);
            }
        });

        hotelListView.doPullRefreshing(true, 0);
        /*
         * 汽车
         */
        listCar = new ArrayList<AvicCarCarTravelBean.AvicCarCarTravelListBean>();
        carListView.setScrollLoadEnabled(true);
        carListViewData = carListView.getRefreshableView();
        carAdapter = new AvicCarCarTravelListAdapter(this, listCar);
        carListViewData.setAdapter(carAdapter);
        carListViewData.setDivider(null);
        carListViewData.setCacheColorHint(0);

        startDateCar = "";
        endDateCar = "";
        passengerNameCar = "";
        // The car confirm filter starts as an empty string, not "-1" as on the other tabs.
        confirmStateCar = "";
        pageSizeCar = "10";
        // 下拉和加载更多监听
        carListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullDownRefreshComplete();
                    return;
                } else {
                    // Car pull-down reset: page 1, paging re-enabled and the list cleared before
                    // getCarData.
                    pageNumCar = 1;
                    carListView.setHasMoreData(true);
                    listCar.clear();
                    carAdapter.notifyDataSetInvalidated();
                    getCarData();
                    return;
                }
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullUpRefreshComplete();
                    return;
                } else {
                    pageNumCar++;
                    getCarData();
                    return;
                }
            }

        });
        setCarLastUpdateTime();
        carListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The car detail screen gets the item id and flag "1"; a result code of 6 from it
                // reloads the car list.
                Intent intent = new Intent(AvicCarTravelRecordActivity.this, AvicCarCarTravelDetailActivity.class);
                String id2 = listCar.get(position).getModel().getId() + "";
                intent.putExtra("flag", "1");
                intent.putExtra("journeyId", id2);
                startActivityForResult(intent, 0);
            }
        });

        // Loads the first car page; by this point all four tabs have started their first request,
        // and every reply lands in onResponse.
        carListView.doPullRefreshing(true, 0);
    }

    /**
     * Stamps the air list's last-updated label with the current time from Tools; the three methods
     * below do the same for the other tabs.
     */
    private void setLastUpdateTime() {
        String label = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(label);
    }

    private void setTrainLastUpdateTime() {
        String label = Tools.getCurrentTime();
        trainListView.setLastUpdatedLabel(label);
    }

    private void setCarLastUpdateTime() {
        String label = Tools.getCurrentTime();
        carListView.setLastUpdatedLabel(label);
    }

    private void setHotelLastUpdateTime() {
        String label = Tools.getCurrentTime();
        hotelListView.setLastUpdatedLabel(label);
    }

    /**
     * Sends the air query with every air filter and the current page; the reply reaches onResponse
     * as request type 125. With no network it only shows a toast, and the pull listeners have
     * already checked the network before calling it.
     */
    private void getData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            // personName carries loginName, read from the user_name preference in onCreate.
            params.add(new BasicNameValuePair("personName", loginName));
            params.add(new BasicNameValuePair("flightno", flightNo));
            params.add(new BasicNameValuePair("journey_expense_state", expenseState));
            params.add(new BasicNameValuePair("passengerName", passengerName));
            params.add(new BasicNameValuePair("ticketNo", ticketNo));
            params.add(new BasicNameValuePair("startPreDate", startDate));
            params.add(new BasicNameValuePair("endPreDate", endDate));
            params.add(new BasicNameValuePair("user_confirm_state", confirmState));
            params.add(new BasicNameValuePair("customer_is_download", downloadState));
            params.add(new BasicNameValuePair("ticketstate", ticketStatus));
            // tickettype is 0 or 1, set by the two ticket-type buttons in onClick.
            params.add(new BasicNameValuePair("tickettype", tickettype + ""));
            params.add(new BasicNameValuePair("pageNum", pageNum + ""));
            params.add(new BasicNameValuePair("pageSize", pageSize));
            // The number after the address is the request type that onResponse switches on; it has
            // to match the case that parses this reply.
            JsonHttpController.loginRequest(this, this, "https://journey-service.example/wsJourney/getList", 125,
                    params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Train query, with the same account values and paging as the air query; flightNoTrain is sent
     * as trainNo and the reply comes back as request type 270.
     */
    private void getTrainData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("trainNo", flightNoTrain));
            params.add(new BasicNameValuePair("passengerName", passengerNameTrain));
            params.add(new BasicNameValuePair("startPreDate", startDateTrain));
            params.add(new BasicNameValuePair("endPreDate", endDateTrain));
            params.add(new BasicNameValuePair("userConfirmState", confirmStateTrain));
            params.add(new BasicNameValuePair("pageNum", pageNumTrain + ""));
            params.add(new BasicNameValuePair("pageSize", pageSizeTrain));
            JsonHttpController.loginRequest(this, this, "https://journey-service.example/wsTrain/getTrainJourneyPage",
                    270, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Car query, sent to the same address as the hotel query; the type parameter "2" and request
     * type 289 keep its replies apart from hotel ones.
     */
    private void getCarData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("carPersonName", passengerNameCar));
            params.add(new BasicNameValuePair("carStartOrderDate", startDateCar));
            params.add(new BasicNameValuePair("carEndOrderDate", endDateCar));
            params.add(new BasicNameValuePair("carConfirmState", confirmStateCar));
            params.add(new BasicNameValuePair("pageNum", pageNumCar + ""));
            params.add(new BasicNameValuePair("pageSize", pageSizeCar));
            params.add(new BasicNameValuePair("type", "2"));
            JsonHttpController.loginRequest(this, this,
                    "https://journey-service.example/wsCommonJourney/getCommonJourneyList", 289, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hotel query on the shared address with type "3"; onResponse parses its reply as request type
     * 296.
     */
    private void getHotelData() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("pageNum", pageNumHotel + ""));
            params.add(new BasicNameValuePair("pageSize", pageSizeHotel));
            params.add(new BasicNameValuePair("type", "3"));
            params.add(new BasicNameValuePair("checkInDate", startDateHotel));
            params.add(new BasicNameValuePair("checkOutDate", endDateHotel));
            params.add(new BasicNameValuePair("bookNameOrTel", passengerNameHotel));
            params.add(new BasicNameValuePair("hotelName", hotelNameHotel));
            params.add(new BasicNameValuePair("hotelProtocolType", hotelTypeStateHotel));
            params.add(new BasicNameValuePair("hotelUserConfirmState", confirmStateHotel));
            params.add(new BasicNameValuePair("hotelExpenseState", expenseStateHotel));

            JsonHttpController.loginRequest(this, this,
                    "https://journey-service.example/wsCommonJourney/getCommonJourneyList", 296, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Domestic and international ticket-type buttons on the air tab, assigned in onCreate.
     */
    private TextView gnTxv;
    private TextView gjTxv;

    @Override
    public void onClick(View v) {
        // Handles every click-listener view registered in onCreate; select-all has its own
        // listener and is not handled here.
        switch (v.getId()) {
            // 返回键
            case R.id.iv_title_back:
                finish();
                break;
            // 选项卡的线
            // 飞机
            case R.id.layout_air:
                // Air tab: show the air list and its cursor, dim the other three tab labels, and
                // show the batch button, which only this tab offers.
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
                // The empty tip reflects the items already loaded; switching tabs does not send a
                // new request.
                if (list == null || list.size() <= 0) {
                    emptyTip.setVisibility(View.VISIBLE);
                } else {
                    emptyTip.setVisibility(View.GONE);
                }
                break;
            // 酒店
            case R.id.layout_hotel:
                // Hotel tab: hides the other lists and the batch button, and shows the hotel empty
                // layout only if no hotel items are loaded.
                typeFlag = "4";
                listView.setVisibility(View.GONE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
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

                if (listHotel == null || listHotel.size() <= 0) {
                    hotelEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    hotelEmptyLayout.setVisibility(View.GONE);
                }
                break;
            // 火车
            case R.id.layout_train:
                // Train tab: same switch pattern, with the batch button hidden.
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

                batchTxv.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                carEmptyLayout.setVisibility(View.GONE);
                hotelEmptyLayout.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
                lineHotel.setVisibility(View.INVISIBLE);
                hotelTxv.setTextColor(Color.parseColor("#ccffffff"));

                if (listTrain == null || listTrain.size() <= 0) {
                    trainEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    trainEmptyLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_car:
                // Car tab: same switch pattern, with the batch button hidden.
                typeFlag = "3";
                listView.setVisibility(View.GONE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.VISIBLE);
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
                if (listCar == null || listCar.size() <= 0) {
                    carEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    carEmptyLayout.setVisibility(View.GONE);
                }
                break;
            // 国内机票
            case R.id.personal_ticket_txv:
                // Setting the type before the refresh matters because getData reads tickettype;
                // the refresh also clears items of the other ticket type.
                tickettype = 0;
                listView.doPullRefreshing(true, 0);
                // 设置颜色和按钮的切换
                gnTxv.setBackgroundResource(R.drawable.bg_consume_pay_type);
                gnTxv.setTextColor(Color.parseColor("#ffffff"));
                gjTxv.setBackgroundResource(R.drawable.bg_consume_pay_type_right);
                gjTxv.setTextColor(Color.parseColor("#ff108ee9"));
                break;
            // 国际机票
            case R.id.internal_ticket_txv:
                // International tickets: type 1, reload, and the button colours are swapped to
                // mark this button as active.
                tickettype = 1;
                listView.doPullRefreshing(true, 0);
                gnTxv.setBackgroundResource(R.drawable.bg_consume_pay_white_left);
                gnTxv.setTextColor(Color.parseColor("#ff108ee9"));
                gjTxv.setBackgroundResource(R.drawable.bg_consume_pay_blue_right);
                gjTxv.setTextColor(Color.parseColor("#ffffff"));
                break;
            // 搜索按钮
            case R.id.btn_search:
                // Opens the active tab's search screen with its current filters. onActivityResult
                // reads air filters back under result code 1, train under 3, car under 5 and hotel
                // under 7.
                if (typeFlag.equals("1")) {
                    Intent intent = new Intent(this,
                            AvicCarTravelSearchActivity.class);
                    // 筛选条件
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    intent.putExtra("passengerName", passengerName);
                    intent.putExtra("flightNo", flightNo);
                    intent.putExtra("ticketNo", ticketNo);
                    intent.putExtra("confirmStatus", confirmState);
                    intent.putExtra("expenseStatus", expenseState);
                    intent.putExtra("downLoadStatus", downloadState);
                    intent.putExtra("ticketStatus", ticketStatus);
                    startActivityForResult(intent, 0);
                } else if (typeFlag.equals("2")) {
                    Intent intent = new Intent(this,
                            AvicCarTrainTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateTrain);
                    intent.putExtra("endDate", endDateTrain);
                    intent.putExtra("passengerName", passengerNameTrain);
                    intent.putExtra("flightNo", flightNoTrain);
                    intent.putExtra("confirmStatus", confirmStateTrain);
                    startActivityForResult(intent, 0);

                } else if (typeFlag.equals("3")) {
                    Intent intent = new Intent(this,
                            AvicCarCarTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateCar);
                    intent.putExtra("endDate", endDateCar);
                    intent.putExtra("passengerName", passengerNameCar);
                    intent.putExtra("confirmStatus", confirmStateCar);
                    startActivityForResult(intent, 0);

                } else if (typeFlag.equals("4")) {
                    Intent intent = new Intent(this,
                            AvicCarHotelTravelSearchActivity.class);
                    intent.putExtra("startDate", startDateHotel);
                    intent.putExtra("endDate", endDateHotel);
                    intent.putExtra("passengerName", passengerNameHotel);
                    intent.putExtra("hotelName", hotelNameHotel);
                    intent.putExtra("hotelTypeStatus", hotelTypeStateHotel);
                    intent.putExtra("expenseStatus", expenseStateHotel);
                    intent.putExtra("confirmStatus", confirmStateHotel);
                    startActivityForResult(intent, 0);
                }
                break;
            // 右侧批量处理按钮
            case R.id.batch_txv: {
                // Toggles batch mode: the bottom bar with confirm, cancel and download appears or
                // hides, and the adapter shows or hides its checkboxes.
                if (batchFlag) {
                    batchFlag = false;
                    batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    batchFlag = true;
                    batchTxv.setBackgroundResource(R.drawable.cancel_batch);
                    layoutBottom.setVisibility(View.VISIBLE);
                }
                adapter.changetShowCheckBox(batchFlag);
            }
            break;

            // 合并行程
            case R.id.hebing_xc_btn:
                // Started without a result, so returning from the merge screen does not reload
                // anything here.
                Intent intent1 = new Intent(this, AvicCarMergeTravelActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_sure: {
                // 查看是否有被勾选的条目
                if (count <= 0) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                // downFlag false tells the 195 reply to refresh the list instead of opening the
                // mail screen.
                downFlag = false;
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "2", false);
                builder.setMessage("是否全部确认？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Builds a comma-joined id list from selected items: ids 11 and 42 give
                        // "11,42,", and the substring below cuts the trailing comma to "11,42".
                        String journeyIds = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelectFlag()) {
                                journeyIds += list.get(i).getId() + ",";
                            }
                        }
                        sendBatchSure(journeyIds.substring(0, journeyIds.length() - 1));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
                break;
            }

            case R.id.layout_cancel: {
                // 查看是否有被勾选的条目
                downFlag = false;
                if (count <= 0) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "2", false);
                builder.setMessage("是否全部取消确认？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
                break;

            }
            case R.id.layout_download: {
                // 查看是否有被勾选的条目
                downFlag = false;
                if (count <= 0) {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "请至少选择一条行程记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "2", false);
                // Download asks the user to confirm that the trips are for reimbursement; the mail
                // screen is reached only through the positive button.
                builder.setMessage("确认本次行程将用于报销，请确认以下信息是否属实：" + "\n1)本次行程已实际使用" + "\n2)本次行程是因公出行");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // jids collects selected items whose user_confirm_state is not 1;
                        // journeyIds collects every selected item, but only when none of them is
                        // unconfirmed.
                        String journeyIds = "";
                        String jids = "";
                        // 先收集尚未确认的行程
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelectFlag() && list.get(i).getUser_confirm_state() != 1) {
                                jids += list.get(i).getId() + ",";
                            }

                        }
                        // When every selected item is already confirmed, the mail screen opens
                        // straight away with all their ids and flag "2".
                        if (jids.equals("")) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelectFlag()) {
                                    journeyIds += list.get(i).getId() + ",";
                                }
                            }
                            Intent intent = new Intent(AvicCarTravelRecordActivity.this, AvicCarSendMailActivity.class);
                            intent.putExtra("journeyId", journeyIds.substring(0, journeyIds.length() - 1));
                            intent.putExtra("flag", "2");
                            startActivityForResult(intent, 0);
                        } else {
                            // 未确认的行程先批量确认，确认成功后再发送邮件
                            downFlag = true;

                            // Unconfirmed items are confirmed first; with downFlag true, the 195
                            // reply opens the mail screen instead of refreshing the list.
                            unConfireId = jids.substring(0, jids.length() - 1);
                            sendBatchSure(unConfireId);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
                break;
            }
            default:

                break;
        }
    }

    /**
     * Cancel-confirm request for the given comma-joined ids; the loading dialog shown here is
     * dismissed at the top of onResponse.
     */
    private void sendBatchCancel(String journeyIds) {
        if (Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("journeyIds", journeyIds));
            JsonHttpController.loginRequest(this, this,
                    "https://journey-service.example/wsJourney/batchConfirmJourneyQX", 194, params);
        } else {
            Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Batch confirm request, type 195; both the confirm button and the download flow call it.
     */
    private void sendBatchSure(String journeyIds) {
        if (Tools.isNetworkConnected(AvicCarTravelRecordActivity.this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("journeyIds", journeyIds));
            JsonHttpController.loginRequest(this, this,
                    "https://journey-service.example/wsJourney/batchConfirmJourney", 195, params);
        } else {
            Toast.makeText(AvicCarTravelRecordActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every screen is started with request code 0, so the reply is told apart by resultCode: odd
     * codes 1 to 7 carry new filters for a tab, even codes 2 to 8 only ask for a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据返回码来区分不同的数据
        switch (resultCode) {
            case 1:
                // Without data the old filters are kept and no reload happens.
                if (data != null) {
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
            // Result code 2 reloads the air list and also leaves batch mode, resetting the button
            // icon, the bottom bar and the adapter's checkboxes.
            case 2:
                // 刷新
                listView.doPullRefreshing(true, 0);
                // 关闭批量处理
                batchFlag = false;
                batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                layoutBottom.setVisibility(View.GONE);
                adapter.changetShowCheckBox(batchFlag);
                break;
            case 3:
                // Train filters come back under the same extra names the air search uses, then the
                // train list reloads from page 1.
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
                // Car filters come back under the shared extra names; the list reloads only when
                // data is present.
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
                // Hotel filters, including hotel name, type state and expense state, are replaced
                // together before the hotel list reloads.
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One callback serves all six request types, so every list's pull spinners and the loading
     * dialog are stopped before the reply is parsed, whichever request it answers.
     */
    @Override
    public void onResponse(int request_type, int statusCode, String url, JSONObject object) {
        // 规定上下拉结束后，停止转动
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        trainListView.onPullDownRefreshComplete();
        trainListView.onPullUpRefreshComplete();
        carListView.onPullDownRefreshComplete();
        carListView.onPullUpRefreshComplete();
        hotelListView.onPullDownRefreshComplete();
        hotelListView.onPullUpRefreshComplete();
        // 关闭转圈dialog
        dialog.dismiss();
        // A reply with a msg key is treated as a failure and only shows a toast; nothing is
        // appended and the lists keep their contents.
        if (!object.has("msg")) {

            // pageCount stays 0 when parsing fails or the token is expired, so the page check
            // turns paging off for that list.
            int pageCount = 0;
            switch (request_type) {
                case 125:
                    AvicCarTravelListBean model = new Gson().fromJson(object.toString(),
                            AvicCarTravelListBean.class);
                    if (model != null) {
                        // A token-refresh state hands off to Tools.isExpire and adds nothing to
                        // the list.
                        if (!model.getPage().isTokenRefreshState()) {
                            // Items are appended only when the page state is 1; pageCount is still
                            // read from the page for any other state.
                            if (model.getPage().getState() == 1) {
                                List<AvicCarTravelListBean.TravelListBean> tempList = model.getPage().getList();
                                list.addAll(tempList);
                            }
                            pageCount = model.getPage().getTotalPage();
                        } else {
                            Tools.isExpire(this);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    // With 3 total pages, a reply for pageNum 3 turns pull-up loading off until
                    // the next pull-down sets it back on.
                    if (pageNum >= pageCount) {
                        listView.setHasMoreData(false);
                    }

                    if (list != null && list.size() > 0) {
                        emptyTip.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // If select-all was checked and at least 20 items are loaded, the first 20
                        // are reselected, so count stays 20 after more pages arrive.
                        if (selectAll.isChecked() && list.size() >= 20) {
                            count = 0;
                            for (int i = 0; i < 20; i++) {
                                list.get(i).setSelectFlag(true);
                                count++;
                            }
                            adapter.notifyDataSetChanged();
                            if (count > 0) {
                                selectCountTxv.setVisibility(View.VISIBLE);
                            } else {
                                selectCountTxv.setVisibility(View.INVISIBLE);
                            }
                            selectCountTxv.setText("共勾选" + count + "/20 条");
                        }

                    } else {
                        // The empty tip appears only on the air tab, so an empty air reply does
                        // not cover another tab that is on screen.
                        if (typeFlag.equals("1")) {
                            emptyTip.setVisibility(View.VISIBLE);
                        }
                        listView.setVisibility(View.GONE);
                    }
                    setLastUpdateTime();
                    break;

                // Train reply: items are appended only for state 1, and the empty layout is
                // updated inside that branch, only when the train tab is active.
                case 270:
                    AvicCarTrainTravelListBean trainModel = new Gson().fromJson(object.toString(),
                            AvicCarTrainTravelListBean.class);
                    if (trainModel != null) {
                        if (!trainModel.getPage().isTokenRefreshState()) {
                            if (trainModel.getPage().getState() == 1) {
                                List<AvicCarTrainTravelListBean.TrainTravelListBean> tempList = trainModel.getPage().getList();
                                listTrain.addAll(tempList);

                                if (listTrain != null && listTrain.size() > 0) {
                                    trainEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    if (typeFlag.equals("2")) {
                                        trainEmptyLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            pageCount = trainModel.getPage().getTotalPage();

                            // The adapter is built in onCreate before any request is sent, so the
                            // notify branch is the one normally taken.
                            if (trainAdapter != null) {
                                trainAdapter.notifyDataSetChanged();
                            } else {
                                trainListViewData.setAdapter(trainAdapter);
                            }

                            // Same last-page check as the air tab, against pageNumTrain.
                            if (pageNumTrain >= pageCount) {
                                trainListView.setHasMoreData(false);
                            }

                            setTrainLastUpdateTime();
                        } else {
                            Tools.isExpire(this);
                        }

                    }
                    break;
                // Car reply, read from getCommonPage() rather than getPage(), with the same
                // append, empty-layout and last-page steps as train.
                case 289:
                    AvicCarCarTravelBean carTravelModel = new Gson().fromJson(object.toString(),
                            AvicCarCarTravelBean.class);
                    if (carTravelModel != null) {
                        if (!carTravelModel.getCommonPage().isTokenRefreshState()) {
                            if (carTravelModel.getCommonPage().getState() == 1) {
                                List<AvicCarCarTravelBean.AvicCarCarTravelListBean> tempList = carTravelModel.getCommonPage().getList();
                                listCar.addAll(tempList);

                                if (listCar != null && listCar.size() > 0) {
                                    carEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    if (typeFlag.equals("3")) {
                                        carEmptyLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            pageCount = carTravelModel.getCommonPage().getTotalPage();

                            if (carAdapter != null) {
                                carAdapter.notifyDataSetChanged();
                            } else {
                                carListViewData.setAdapter(carAdapter);
                            }

                            if (pageNumCar >= pageCount) {
                                carListView.setHasMoreData(false);
                            }

                            setCarLastUpdateTime();
                        } else {
                            Tools.isExpire(this);

                        }
                    }
                    break;
                // Hotel reply, using the same common-page structure as car.
                case 296:
                    AvicCarHotelTravelBean hotelTravelModel = new Gson().fromJson(object.toString(),
                            AvicCarHotelTravelBean.class);
                    if (hotelTravelModel != null) {
                        if (!hotelTravelModel.getCommonPage().isTokenRefreshState()) {
                            if (hotelTravelModel.getCommonPage().getState() == 1) {
                                List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> tempList =
                                        hotelTravelModel.getCommonPage().getList();
                                listHotel.addAll(tempList);

                                if (listHotel != null && listHotel.size() > 0) {
                                    hotelEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    if (typeFlag.equals("4")) {
                                        hotelEmptyLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            pageCount = hotelTravelModel.getCommonPage().getTotalPage();

                            if (hotelAdapter != null) {
                                hotelAdapter.notifyDataSetChanged();
                            } else {
                                hotelListViewData.setAdapter(hotelAdapter);
                            }

                            if (pageNumHotel >= pageCount) {
                                hotelListView.setHasMoreData(false);
                            }

                            setHotelLastUpdateTime();
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // Both batch replies share one handler; only state 1 acts, and any other state
                // shows nothing.
                case 194:
                case 195:
                    CommonBean model2 = new Gson().fromJson(object.toString(),
                            CommonBean.class);
                    if (model2 != null) {
                        int confireState = model2.getCommonModel().getState();
                        String message = model2.getCommonModel().getResultStr();
                        if (!model2.getCommonModel().isTokenRefreshState()) {
                            if (confireState == 1) {
                                // Download flow: the selected ids, each with a trailing comma, are
                                // followed by the ids that were just confirmed, and the mail
                                // screen gets them with flag "2".
                                if (downFlag) {
                                    String journeyIds = "";
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).isSelectFlag()) {
                                            journeyIds += list.get(i).getId() + ",";
                                        }
                                    }
                                    Intent intent = new Intent(AvicCarTravelRecordActivity.this,
                                            AvicCarSendMailActivity.class);
                                    intent.putExtra("journeyId", journeyIds + unConfireId);
                                    intent.putExtra("flag", "2");
                                    startActivityForResult(intent, 0);
                                } else {
                                    // Plain confirm or cancel: reload the air list, refresh the
                                    // counter and the select-all box, leave batch mode and show
                                    // the server's message.
                                    listView.doPullRefreshing(true, 0);
                                    if (count > 0) {
                                        selectCountTxv.setVisibility(View.VISIBLE);
                                    } else {
                                        selectCountTxv.setVisibility(View.INVISIBLE);
                                    }
                                    selectCountTxv.setText("共勾选" + count + "/20 条");
                                    if ((count == list.size() && list.size() <= 20)
                                            || (list.size() > 20 && count == 20)) {
                                        selectAll.setChecked(true);
                                    } else {
                                        selectAll.setChecked(false);
                                    }
                                    batchFlag = false;
                                    batchTxv.setBackgroundResource(R.drawable.batch_chuli);
                                    layoutBottom.setVisibility(View.GONE);
                                    adapter.changetShowCheckBox(batchFlag);
                                    Toast.makeText(AvicCarTravelRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                default:
                    break;
            }

        } else {
            Toast.makeText(AvicCarTravelRecordActivity.this, "连接服务器失败,请稍后重试",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside batch mode a tap opens the air detail screen with flag "2"; a result code of 2
        // from it reloads the list and leaves batch mode.
        if (!batchFlag) {
            // 跳转到行程明细界面，传递id
            Intent intent = new Intent(this, AvicCarTravelDetailActivity.class);
            intent.putExtra("journeyId", list.get(position).getId() + "");
            intent.putExtra("flag", "2");
            startActivityForResult(intent, 0);
        } else {
            // 已选满20条则不可以再选择。
            if (count < 20) {
                // count moves according to the item's old flag before the flag is flipped further
                // down: at count 19, tapping an unselected item makes count 20 and selects it.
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
                // Same select-all test as the select-all listener, run with the new count.
                if ((count == list.size() && list.size() <= 20) || (list.size() > 20 && count == 20)) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }
                list.get(position).setSelectFlag(!list.get(position).isSelectFlag());
                selectCountTxv.setText("共勾选" + count + "/20 条");
                adapter.notifyDataSetChanged();
            } else if (count == 20) {
                // At the limit of 20, a tap can only deselect; tapping an unselected item shows
                // the limit toast and changes nothing.
                if (list.get(position).isSelectFlag()) {
                    list.get(position).setSelectFlag(!list.get(position).isSelectFlag());
                    count--;
                    selectAll.setChecked(false);
                    selectCountTxv.setVisibility(View.VISIBLE);
                    selectCountTxv.setText("共勾选" + count + "/20 条");
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AvicCarTravelRecordActivity.this, "批量操作最多只可选择20条", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
