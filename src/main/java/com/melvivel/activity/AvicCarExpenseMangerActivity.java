/*
 * Shows four paged expense lists (air journeys, train, hotel and car), each in its own
 * pull-to-refresh list whose pages are requested through JsonHttpController and delivered back to
 * onResponse, which picks the target list by the request code the fetch method sent. The string
 * field type ("1" to "4") records the selected tab, and onClick reads it to decide which search
 * panel opens, which list the shared expense-state dropdown refreshes and which filter field that
 * dropdown writes. Each list has its own filter fields and page counter. The search panels copy
 * their inputs into those fields on select, or clear them on reset, and select then calls
 * doPullRefreshing. Fetch methods are only called from the refresh listeners, whose pull-down
 * branch sets the page to 1 and clears the list before fetching. The scan button goes through a
 * camera-permission check before opening the scanner screen.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarCarExpenseListAdapter;
import com.melvivel.ui.adapter.AvicCarHotelExpenseListAdapter;
import com.melvivel.ui.adapter.AvicCarRecordListAdapter;
import com.melvivel.ui.adapter.AvicCarTrainExpenseListAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click and HTTP listener, so one onClick switch over view ids
 * and one onResponse switch over request codes carry nearly all behaviour. Item clicks on the air
 * list arrive in onItemClick, while the train, hotel and car lists use anonymous listeners set in
 * onCreate.
 */
public class AvicCarExpenseMangerActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener,AdapterView.OnItemClickListener {
    /**
     * Air journey list. It is public static like the other three list views, so the field holds
     * the view of whichever instance ran onCreate most recently.
     */
    public static PullToRefreshListView listView;
    /**
     * Placeholder layouts for empty lists, one per tab. Tab clicks set their visibility from the
     * size of the matching list, and onResponse only reveals one when that list is empty and its
     * tab is the current type, so a background tab's placeholder is not shown over the visible
     * list.
     */
    private RelativeLayout layoutEmpty, layoutTrainEmpty;
    private RelativeLayout layoutHotelEmpty, layoutCarEmpty;
    /**
     * Title-bar back area. Its click finishes the activity.
     */
    private RelativeLayout layoutBack;
    /**
     * Train list view. It is created in onCreate and shown only while type is "2".
     */
    public static PullToRefreshListView trainListView;
    public static PullToRefreshListView hotelListView, carListView;
    /**
     * Inner ListView of the air list, taken from getRefreshableView. The adapter and the
     * item-click listener are attached to it rather than to the pull-to-refresh wrapper.
     */
    private ListView listviewData;
    /**
     * Current tab: "1" air, "2" train, "3" hotel, "4" car. onCreate sets it to "1" and only the
     * four tab clicks change it. The search button, the dropdown rows and the empty placeholders
     * in onResponse all branch on it, so a value outside these four makes those branches do
     * nothing.
     */
    private String type;
    private ImageButton btnSearch, btnScan;
    private LinearLayout layoutAir;
    private LinearLayout layoutTrain;
    private TextView airTxv;
    private TextView trainTxv;
    private View airCursor;
    private View trainCurson;
    /**
     * Rows of the air list, shared with adapter. A pull-down clears it and each successful page is
     * appended, so a click position indexes it directly in onItemClick.
     */
    private List<AvicCarTravelListBean.TravelListBean> list;
    /**
     * Preferences wrapper obtained in onCreate. It is read only there, for company_id and
     * login_name.
     */
    private AvicCarSharedPreference share;
    /**
     * Login name from preferences, sent as obtUserName with every list request.
     */
    private String userName = "";
    /**
     * One-based page of the air list. A pull-down sets it to 1 and a pull-up increments it before
     * fetching. onResponse compares it with the server's total page count to switch off further
     * loading, so it must match the page the last request asked for.
     */
    private int currentPage = 1;
    /**
     * The company_id preference value, sent as categoryId on all four list requests.
     */
    private String categoryId;
    /**
     * Air page size. It is sent as a string and stays at 10.
     */
    private int pageSize = 10;
    /**
     * Adapter over list. onResponse calls notifyDataSetChanged after appending a page, and a
     * pull-down calls notifyDataSetInvalidated after clearing.
     */
    private AvicCarRecordListAdapter adapter;
    /**
     * Train expense-state filter, whatever its generic name suggests: only getTrainData sends it.
     * Values follow the train chips: "-1" all, "0" not expensed, "2" expensed, "1" partly
     * expensed. The dropdown rows use the same codes when type is "2".
     */
    private String expenseState = "-1";
    private TextView startDateTxv, endDateTxv;
    private ImageView startDateImv, endDateImv;
    //报销状态图标控件
    private ImageView expenseAllImv ,expenseNotImv,expensedImv,expensingImv;
    private TextView expenseAllTxv,expenseNotTxv, expensedTxv,expensingTxv;
    //弹出框控件
    private ImageView closeImv, closeTrainImv;
    /**
     * Air search inputs. They are read only when the air select button is pressed.
     */
    private EditText passengerEdt, flightNoEdt, tickerNoEdt;
    private TextView airAllTxv, airNoExpenseTxv, airExpenseTxv, airExpensePartTxv, selectAirTxv, resetAirTxv;
    /**
     * Slide-in search panels, one per tab. btn_search shows the one matching type together with
     * maskImv, and the close buttons and the mask hide all four.
     */
    private LinearLayout airSearchLayout, trainSearchLayout;
    private LinearLayout hotelSearchLayout, carSearchLayout;
    /**
     * Air expense-state filter, sent as journey_expense_state: "-1" all, "0" not expensed, "1"
     * expensed, "2" partly expensed, matching the air_bx chips and the dropdown rows.
     */
    private String matchStatus = "-1";
    /**
     * Backdrop behind the search panels. Clicking it hides every panel without applying the
     * inputs.
     */
    private ImageView maskImv;
    private LinearLayout layoutHotel, layoutCar;
    private TextView hotelTxv, carTxv;
    private View hotelCursor, carCurson;
    //列表数据
    private List<AvicCarTrainTravelListBean.TrainTravelListBean> listTrain;
    private AvicCarTrainExpenseListAdapter trainAdapter;
    private List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> listHotel;
    private AvicCarHotelExpenseListAdapter hotelAdapter;
    private ListView trainListViewData;
    private ListView hotelListViewData;
    /**
     * Hotel page counter. As an int field it starts at 0. Only the pull-down branch sets it to 1,
     * and a pull-up increments it before getHotelData.
     */
    private int pageNumHotel;
    /**
     * Page sizes of the train, hotel and car requests are kept as strings ("10") because they go
     * straight into the request pairs; the air page size is an int converted on use.
     */
    private String pageSizeHotel;
    /**
     * Hotel expense-state filter. Unlike the other tabs, "all" is the empty string here. "0", "1"
     * and "2" come from the not-expensed, expensed and in-progress chips or dropdown rows.
     */
    private String hotelExpenseState = "";
    private TextView zpTxv, gqTxv, allStateTxv, tpTxv;
    /**
     * Air ticket-state filter, sent as ticketState: "-1" all, "1", "2" and "3" for the states the
     * onClick comments label 支票, 改签 and 退票.
     */
    private String ticketStatus = "-1";
    /**
     * Arrow icons next to each tab title. Only the tab whose dropdown is open shows the up arrow,
     * and every close path resets all four to the down arrow.
     */
    private ImageView hotelArrowImv, airArrowImv, trainArrowImv, carArrowImv;
    /**
     * Air search values. They are copied from the panel only when select is pressed, so inputs
     * typed but not confirmed never reach getListCon.
     */
    private String startTime = "";
    private String endTime = "";
    private String airNo = "";
    private String expName = "";
    private String ticketNo = "";
    private ImageView closeHotelImv;
    private ImageView startDateHotelImv, endDateHotelImv;
    private TextView startDateHotelTxv, endDateHotelTxv;
    private TextView orderTypeAllHotelTxv, orderTypeYrzHotelTxv;
    private TextView orderTypeYbgHotelTxv, orderTypeYtfHotelTxv;
    private EditText occupantEdt, hotelNameEdt, orderNoEdt;
    /**
     * Hotel search values. They are copied from the hotel panel on select and sent by getHotelData
     * as the check-out date range, resident name, hotel name and order number.
     */
    private String startHotelTime = "";
    private String endHotelTime = "";
    private String occupant = "";
    private String hotelName = "";
    private String orderNo = "";
    /**
     * Hotel protocol type, sent as protocolType: "" for all, "1" from the xy option, "2" from the
     * hy option.
     */
    private String hotelType = "";
    /**
     * Hotel order state, sent as state: "" for all, and "1", "2" or "3" from the rz, bg and tf
     * options.
     */
    private String orderTypeHotel = "";
    private TextView hotelTypeAll, hotelTypeHy, hotelTypeXy;
    private TextView expenseAllHotelTxv, expenseNotHotelTxv;
    private TextView expensedHotelTxv, expensingHotelTxv;
    //用车
    private String carExpenseState = "-1";
    private String startCarTime = "";
    private String endCarTime = "";
    /**
     * Car serviceType filter: "-1" all, "1" from the jsj option, "2" from jsz, "3" from rcyc.
     */
    private String carType = "-1";
    /**
     * Car order state: "-1" all, "1" complete, "0" cancel. This field and carOrderNo are null
     * until a car order-state option, select or reset sets them. getCarData passes both without a
     * "" prefix, so before that the pairs are built with null values.
     */
    private String orderStatusCar;
    private String carOrderNo;

    /**
     * Car passenger filter, sent as personName. Like carOrderNo it is null until the car select or
     * reset button runs.
     */
    private String passengerNameCar;
    /**
     * Rows of the car list. Each row's getModel().getId() is passed to the car detail screen.
     */
    private List<AvicCarCarTravelBean.AvicCarCarTravelListBean> listCar;
    private AvicCarCarExpenseListAdapter carAdapter;
    private ImageView closeCarImv;
    //时间控件
    private ImageView endDateCarImv, startDateCarImv;
    private TextView startDateCarTxv, endDateCarTxv;
    private TextView selectCarTxv, resetCarTxv;
    private EditText carPassengerEdt;
    private ListView carListViewData;
    /**
     * Car page size and counter. The counter starts at 0 and is set to 1 by pull-down or
     * incremented by pull-up before getCarData.
     */
    private String pageSizeCar;
    private int pageNumCar;
    private TextView carTypeAllTxv, carTypeRcycTxv;
    private TextView carTypeJsjTxv,carTypeJszTxv;
    private TextView expenseAllCarTxv, expenseNotCarTxv;
    private TextView expensingCarTxv, expensedCarTxv;
    private TextView startDateTrainTxv, endDateTrainTxv;
    private ImageView startDateTrainImv, endDateTrainImv;
    private TextView allStateTrainTxv, zpTrainTxv, gqTrainTxv, tpTrainTxv;
    private TextView airAllTrainTxv, airNoExpenseTrainTxv, airExpenseTrainTxv;
    /**
     * Train search values. They are copied from the train panel on select and sent as trainNo,
     * passengerName, the startPreDate/endPreDate range and eTktNo.
     */
    private String startTimeTrain = "";
    private String endTimeTrain = "";
    private String airNoTrain = "";
    private String expNameTrain = "";
    private String ticketNoTrain = "";
    /**
     * Train ticket-state filter with the same codes as the air one: "-1" all, then "1", "2" and
     * "3".
     */
    private String ticketStatusTrain = "-1";
    private String pageSizeTrain;
    private int pageNumTrain;
    private EditText passengerTrainEdt, flightNoTrainEdt, tickerNoTrainEdt;
    private TextView selectAirTrainTxv, resetAirTrainTxv;
    private TextView expensePartTrainTxv;

    /**
     * Builds the air list first, then the train, hotel and car lists in the same pattern: data
     * list and adapter, scroll loading, a refresh listener, an item click that opens a detail
     * screen, then doPullRefreshing to start loading. The order matters: initView must run first
     * because the listeners and onResponse use the views and loading dialog it creates. The
     * preferences must be read before any refresh, since every request sends categoryId and
     * userName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_manger_layout);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        btnScan = (ImageButton) findViewById(R.id.scan_txv);
        btnScan.setOnClickListener(this);
        // Must come before the list setup below. It creates the loading dialog that onResponse
        // dismisses and the search-panel views that onClick reads.
        initView();
        // Air is the starting tab, so the empty placeholders and dropdown behave for type "1"
        // until another tab is clicked.
        type = "1";
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        share = AvicCarSharedPreference.getInstance(AvicCarExpenseMangerActivity.this);
        categoryId = share.getString("company_id");
        userName = share.getString("login_name");
        list = new ArrayList<>();
        // Scroll loading lets reaching the bottom trigger onPullUpToRefresh, which fetches the
        // next page.
        listView.setScrollLoadEnabled(true);
        listviewData = listView.getRefreshableView();
        // No divider and a transparent cache colour hint, so rows draw their own separation and
        // scrolling does not paint a solid background behind them.
        listviewData.setDivider(null);
        listviewData.setCacheColorHint(0);
        currentPage = 1;
        pageSize = 10;
        adapter = new AvicCarRecordListAdapter(AvicCarExpenseMangerActivity.this,list);
        listviewData.setAdapter(adapter);
        listviewData.setOnItemClickListener(this);
        // Fetching happens only inside the refresh listeners, so this call, like the ones made by
        // the select buttons and dropdown rows, is how a load is started.
        listView.doPullRefreshing(true, 0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    currentPage = 1;
                    list.clear();
                    adapter.notifyDataSetInvalidated();
                    getListCon();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    // The page is incremented before the request and is not rolled back when
                    // onResponse reports a failure, so the next pull-up asks for the page after
                    // it. Example: after page 2 fails, the next pull-up requests page 3.
                    currentPage++;
                    getListCon();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                }
            }
        });
        /* 报销状态筛选 */
        layoutExpenseAll = (LinearLayout) findViewById(R.id.layout_expense_all);
        layoutExpenseAll.setOnClickListener(this);
        expenseAllTxv = (TextView) findViewById(R.id.expense_all_txv);
        expenseAllImv = (ImageView) findViewById(R.id.expense_all_imv);
        layoutExpenseNot = (LinearLayout) findViewById(R.id.layout_expense_not);
        layoutExpenseNot.setOnClickListener(this);
        expenseNotTxv = (TextView) findViewById(R.id.expense_not_txv);
        expenseNotImv = (ImageView) findViewById(R.id.expense_not_imv);
        layoutExpensed = (LinearLayout) findViewById(R.id.layout_expensed);
        layoutExpensed.setOnClickListener(this);
        expensedTxv = (TextView) findViewById(R.id.expensed_txv);
        expensedImv = (ImageView) findViewById(R.id.expensed_imv);
        layoutExpensing = (LinearLayout) findViewById(R.id.layout_expense_ing);
        layoutExpensing.setOnClickListener(this);
        expensingTxv = (TextView) findViewById(R.id.expense_ing_txv);
        expensingImv = (ImageView) findViewById(R.id.expense_ing_imv);

        // Train list setup, in the same pattern as the air list, except that item clicks use an
        // anonymous listener and the train fetch reads pageNumTrain.
        trainListView = (PullToRefreshListView) findViewById(R.id.train_listview);
        listTrain = new ArrayList<>();
        trainListView.setScrollLoadEnabled(true);
        trainListViewData = trainListView.getRefreshableView();
        trainAdapter = new AvicCarTrainExpenseListAdapter(AvicCarExpenseMangerActivity.this,listTrain);
        trainListViewData.setAdapter(trainAdapter);
        trainListViewData.setDivider(null);
        trainListViewData.setCacheColorHint(0);
        pageSizeTrain = "10";
        trainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    pageNumTrain = 1;
                    listTrain.clear();
                    trainAdapter.notifyDataSetInvalidated();
                    getTrainData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    // Increments before fetching, with no rollback when the response reports a
                    // failure.
                    pageNumTrain++;
                    getTrainData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    trainListView.onPullUpRefreshComplete();
                }
            }
        });
        // Sets the initial last-updated label. The air list has no such call here, and its offline
        // branches set the label.
        setTrainLastUpdateTime();
        trainListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the train detail screen with the row id as a string and flag "4". The
                // hotel and car rows pass flag "2" and the air rows pass "1". The click position
                // indexes listTrain directly.
                Intent intent = new Intent(AvicCarExpenseMangerActivity.this,AvicCarTrainTravelDetailActivity.class);
                intent.putExtra("journeyId",""+listTrain.get(position).getId());
                intent.putExtra("flag","4");
                startActivityForResult(intent,0);
            }
        });
        trainListView.doPullRefreshing(true, 0);
        /* 酒店 */
        hotelListView = (PullToRefreshListView) findViewById(R.id.hotel_listview);
        listHotel = new ArrayList<>();
        hotelListView.setScrollLoadEnabled(true);
        hotelListViewData = hotelListView.getRefreshableView();
        hotelAdapter = new AvicCarHotelExpenseListAdapter(this,listHotel);
        hotelListViewData.setAdapter(hotelAdapter);
        hotelListViewData.setDivider(null);
        hotelListViewData.setCacheColorHint(0);
        pageSizeHotel = "10";
        hotelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    pageNumHotel = 1;
                    listHotel.clear();
                    hotelAdapter.notifyDataSetInvalidated();
                    getHotelData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    pageNumHotel++;
                    getHotelData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    hotelListView.onPullUpRefreshComplete();
                }
            }
        });
        setHotelLastUpdateTime();
        hotelListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hotel rows keep their id inside getModel(), so the id is read through it and
                // turned into a string for the detail screen.
                Intent intent = new Intent(AvicCarExpenseMangerActivity.this,AvicCarHotelTravelDetailActivity.class);
                intent.putExtra("journeyId", ""+listHotel.get(position).getModel().getId());
                intent.putExtra("flag", "2");
                startActivityForResult(intent,0);
            }
        });
        hotelListView.doPullRefreshing(true, 0);
        /*  用车 */
        carListView = (PullToRefreshListView) findViewById(R.id.car_listview);
        listCar = new ArrayList<>();
        carListView.setScrollLoadEnabled(true);
        carListViewData = carListView.getRefreshableView();
        carAdapter = new AvicCarCarExpenseListAdapter(this,listCar);
        carListViewData.setAdapter(carAdapter);
        carListViewData.setDivider(null);
        carListViewData.setCacheColorHint(0);
        pageSizeCar = "10";
        carListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Reset to page 1 and clear listCar before fetching, since car responses only
                // append.
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    pageNumCar = 1;
                    listCar.clear();
                    carAdapter.notifyDataSetInvalidated();
                    getCarData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
                    pageNumCar++;
                    getCarData();
                } else {
                    Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    carListView.onPullUpRefreshComplete();
                }
            }
        });
        setCarLastUpdateTime();
        carListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Car rows also keep their id in getModel(). The detail screen receives it with
                // flag "2".
                Intent intent = new Intent(AvicCarExpenseMangerActivity.this,AvicCarCarTravelDetailActivity.class);
                intent.putExtra("journeyId",listCar.get(position).getModel().getId()+"");
                intent.putExtra("flag","2");
                startActivityForResult(intent,0);
            }
        });
        carListView.doPullRefreshing(true, 0);

    }

    /**
     * 获取列车数据
     */
    private void getTrainData() {
        if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("categoryId", categoryId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("pageNum", "" + pageNumTrain));
            param.add(new BasicNameValuePair("pageSize", pageSizeTrain));
            // The train filter travels under the shared name expenseState with the train codes
            // ("2" expensed, "1" partial), which differ from the air and car codes.
            param.add(new BasicNameValuePair("expenseState",expenseState));
            param.add(new BasicNameValuePair("passengerName","" + expNameTrain));
            param.add(new BasicNameValuePair("trainNo", "" + airNoTrain));
            param.add(new BasicNameValuePair("startPreDate","" + startTimeTrain));
            param.add(new BasicNameValuePair("endPreDate", "" + endTimeTrain));
            param.add(new BasicNameValuePair("ticketState", "" + ticketStatusTrain));
            // The ticket number goes in without the "" prefix. It stays a string because its field
            // is initialised to "" and only ever set from EditText text.
            param.add(new BasicNameValuePair("eTktNo", ticketNoTrain));
            JsonHttpController.loginRequest(AvicCarExpenseMangerActivity.this, AvicCarExpenseMangerActivity.this,
                    "https://api.example/wsTrain/getCategoryTrainJourneyList", 280, param);
        } else {
            Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 获取用车数据
     */
    private void getCarData() {
        if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("categoryId", categoryId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("personName", passengerNameCar));
            param.add(new BasicNameValuePair("startChargeDate","" + startCarTime));
            param.add(new BasicNameValuePair("endChargeDate", "" + endCarTime));
            param.add(new BasicNameValuePair("serviceType", "" + carType));
            param.add(new BasicNameValuePair("pageNum", "" + pageNumCar));
            param.add(new BasicNameValuePair("pageSize", pageSizeCar));
            param.add(new BasicNameValuePair("expenseState",carExpenseState));
            param.add(new BasicNameValuePair("orderNo", carOrderNo));
            param.add(new BasicNameValuePair("orderState", orderStatusCar));
            JsonHttpController.loginRequest(AvicCarExpenseMangerActivity.this, AvicCarExpenseMangerActivity.this,
                    "https://api.example/wsCar/carJourneyExpensePage", 289, param);
        } else {
            Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取酒店数据
     */
    private void getHotelData() {
        if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("categoryId", categoryId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("pageNum", "" + pageNumHotel));
            param.add(new BasicNameValuePair("pageSize", pageSizeHotel));
            param.add(new BasicNameValuePair("expenseState",hotelExpenseState));
            param.add(new BasicNameValuePair("startCheckOutDate","" + startHotelTime));
            param.add(new BasicNameValuePair("endCheckOutDate", "" + endHotelTime));
            param.add(new BasicNameValuePair("residentName","" + occupant));
            param.add(new BasicNameValuePair("hotelName", "" + hotelName));
            param.add(new BasicNameValuePair("tcOrderNo", "" + orderNo));
            param.add(new BasicNameValuePair("protocolType","" + hotelType));
            param.add(new BasicNameValuePair("state", "" + orderTypeHotel));
            JsonHttpController.loginRequest(AvicCarExpenseMangerActivity.this, AvicCarExpenseMangerActivity.this,
                    "https://api.example/wsHotel/hotelRoomOrderExpensePage", 296, param);
        } else {
            Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the current time, as formatted by Tools.getCurrentTime, into the train list's
     * last-updated label.
     */
    private void setTrainLastUpdateTime() {
        String text = Tools.getCurrentTime();
        trainListView.setLastUpdatedLabel(text);
    }

    private void setHotelLastUpdateTime() {
        String text = Tools.getCurrentTime();
        hotelListView.setLastUpdatedLabel(text);
    }

    private void setCarLastUpdateTime() {
        String text = Tools.getCurrentTime();
        carListView.setLastUpdatedLabel(text);
    }
    /**
     * Sends one air page request under request code 137 with the air filter fields and
     * currentPage. The air expense filter is sent as journey_expense_state, not expenseState.
     * Offline, the toast is centred, unlike the other fetch methods, and the list's refresh state
     * is left to the caller's branch.
     */
    private void getListCon() {
        if (Tools.isNetworkConnected(AvicCarExpenseMangerActivity.this)) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("categoryId", categoryId));
            param.add(new BasicNameValuePair("obtUserName", userName));
            param.add(new BasicNameValuePair("journey_expense_state", matchStatus));
            param.add(new BasicNameValuePair("startPreDate", startTime));
            param.add(new BasicNameValuePair("endPreDate", endTime));
            param.add(new BasicNameValuePair("flightno", airNo));
            param.add(new BasicNameValuePair("passengerName", expName));
            param.add(new BasicNameValuePair("ticketNo", ticketNo));
            param.add(new BasicNameValuePair("ticketState",ticketStatus));
            // currentPage and pageSize are ints, so the "" prefix turns them into strings.
            // Example: page 2 and size 10 become "2" and "10".
            param.add(new BasicNameValuePair("pageNum", "" + currentPage));
            param.add(new BasicNameValuePair("pageSize", "" + pageSize));
            JsonHttpController.loginRequest(AvicCarExpenseMangerActivity.this, AvicCarExpenseMangerActivity.this,
                    "https://api.example/wsJourney/getCategoryJourneyList", 137, param);
        } else {
            Toast toast = Toast.makeText(AvicCarExpenseMangerActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * 初始化控件
     */
    private void initView() {
        airTxv = (TextView) findViewById(R.id.air_txv);
        trainTxv = (TextView) findViewById(R.id.train_txv);
        airCursor = findViewById(R.id.air_cursor);
        trainCurson = findViewById(R.id.train_cursor);
        trainArrowImv = (ImageView) findViewById(R.id.train_arrow_imv);
        airArrowImv = (ImageView) findViewById(R.id.air_arrow_imv);
        layoutHotel = (LinearLayout) findViewById(R.id.layout_hotel);
        layoutHotel.setOnClickListener(this);
        layoutCar = (LinearLayout) findViewById(R.id.layout_car);
        layoutCar.setOnClickListener(this);
        hotelTxv = (TextView) findViewById(R.id.hotel_txv);
        carTxv = (TextView) findViewById(R.id.car_txv);
        hotelCursor = findViewById(R.id.hotel_cursor);
        carCurson = findViewById(R.id.car_cursor);
        hotelArrowImv = (ImageView) findViewById(R.id.hotel_arrow_imv);
        carArrowImv = (ImageView) findViewById(R.id.car_arrow_imv);
        // Car order-state options. Being three, they are styled with the three-view statusGet
        // rather than ticketStatGet.
        orderStatusAllCarTxv = (TextView) findViewById(R.id.car_state_all);
        orderStatusAllCarTxv.setOnClickListener(this);
        orderStatusCompleteCarTxv = (TextView) findViewById(R.id.car_complete_state);
        orderStatusCompleteCarTxv.setOnClickListener(this);
        orderStatusCancelTxv = (TextView) findViewById(R.id.car_cancel_state);
        orderStatusCancelTxv.setOnClickListener(this);
        // Dropdown for the shared expense-state filter. imageMaskBxState is its backdrop, and
        // clicking that backdrop closes it without changing any filter.
        layoutBxState = (LinearLayout) findViewById(R.id.bx_state_layout);
        imageMaskBxState = (ImageView) findViewById(R.id.img_mask_bx_sort);
        airSearchLayout = (LinearLayout) findViewById(R.id.air_search_layout);
        hotelSearchLayout = (LinearLayout) findViewById(R.id.hotel_search_layout);
        carSearchLayout = (LinearLayout) findViewById(R.id.car_search_layout);
        trainSearchLayout = (LinearLayout) findViewById(R.id.train_search_layout);
        // The same handler id serves the mask and hides all four search panels, so it does not
        // need to know which tab is open.
        maskImv = (ImageView) findViewById(R.id.img_mask_sort);
        maskImv.setOnClickListener(this);
        imageMaskBxState.setOnClickListener(this);
        // Dismissed in onResponse for every reply.
        dialog = new AvicCarLoadingDialog(this);

        layoutEmpty = (RelativeLayout) findViewById(R.id.empty_layout);
        layoutTrainEmpty = (RelativeLayout) findViewById(R.id.train_empty_layout);
        layoutHotelEmpty = (RelativeLayout) findViewById(R.id.hotel_empty_layout);
        layoutCarEmpty = (RelativeLayout) findViewById(R.id.car_empty_layout);
        btnSearch = (ImageButton) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        layoutAir = (LinearLayout) findViewById(R.id.layout_air);
        layoutAir.setOnClickListener(this);
        layoutTrain = (LinearLayout) findViewById(R.id.layout_train);
        layoutTrain.setOnClickListener(this);

        /* 航空报销搜索 */
        closeImv = (ImageView) findViewById(R.id.close_imv);
        closeImv.setOnClickListener(this);
        startDateTxv = (TextView) findViewById(R.id.departure_time_txv);
        endDateTxv = (TextView) findViewById(R.id.arrive_time_txv);
        startDateImv = (ImageView) findViewById(R.id.departure_time_imv);
        startDateImv.setOnClickListener(this);
        endDateImv = (ImageView) findViewById(R.id.arrive_time_imv);
        endDateImv.setOnClickListener(this);
        //乘机人
        passengerEdt = (EditText) findViewById(R.id.passenger_edt);
        //航班号
        flightNoEdt = (EditText) findViewById(R.id.flight_no_edt);
        //机票号
        tickerNoEdt = (EditText) findViewById(R.id.ticket_no_edt);
        //报销状态
        airAllTxv = (TextView) findViewById(R.id.air_bx_all_txv);
        // The expense chips register this activity directly; onClick matches them by view id.
        airAllTxv.setOnClickListener(AvicCarExpenseMangerActivity.this);
        airNoExpenseTxv = (TextView) findViewById(R.id.air_bx_expense_not_txv);
        airNoExpenseTxv.setOnClickListener(AvicCarExpenseMangerActivity.this);
        airExpensePartTxv = (TextView) findViewById(R.id.air_bx_expense_part_txv);
        airExpensePartTxv.setOnClickListener(AvicCarExpenseMangerActivity.this);
        airExpenseTxv = (TextView) findViewById(R.id.air_bx_expensed_txv);
        airExpenseTxv.setOnClickListener(this);
        allStateTxv = (TextView) findViewById(R.id.air_state_all);
        allStateTxv.setOnClickListener(this);
        zpTxv = (TextView) findViewById(R.id.air_zp_state_all);
        zpTxv.setOnClickListener(this);
        gqTxv = (TextView) findViewById(R.id.air_gq_state_all);
        gqTxv.setOnClickListener(this);
        tpTxv = (TextView) findViewById(R.id.air_tp_state_all);
        tpTxv.setOnClickListener(this);
        //查询
        selectAirTxv = (TextView) findViewById(R.id.select_txv);
        selectAirTxv.setOnClickListener(this);
        resetAirTxv = (TextView) findViewById(R.id.reset_txv);
        resetAirTxv.setOnClickListener(this);

        // The close buttons of the train, car and hotel panels all run the same branch in onClick,
        // hiding every panel and the mask.
        closeTrainImv = (ImageView) findViewById(R.id.train_close_imv);
        closeTrainImv.setOnClickListener(this);
        closeCarImv = (ImageView) findViewById(R.id.car_close_imv);
        closeCarImv.setOnClickListener(this);
        closeHotelImv = (ImageView) findViewById(R.id.hotel_close_imv);
        closeHotelImv.setOnClickListener(this);

        startDateTrainTxv = (TextView) findViewById(R.id.train_departure_time_txv);
        endDateTrainTxv = (TextView) findViewById(R.id.train_arrive_time_txv);
        startDateTrainImv = (ImageView) findViewById(R.id.train_departure_time_imv);
        startDateTrainImv.setOnClickListener(this);
        endDateTrainImv = (ImageView) findViewById(R.id.train_arrive_time_imv);
        endDateTrainImv.setOnClickListener(this);
        //入住人
        occupantEdt = (EditText) findViewById(R.id.hotel_passenger_edt);
        //酒店名称
        hotelNameEdt = (EditText) findViewById(R.id.hotel_name_edt);
        //订单号
        orderNoEdt = (EditText) findViewById(R.id.hotel_order_no_edt);
        //用车
        startDateCarTxv = (TextView) findViewById(R.id.car_start_time_txv);
        endDateCarTxv = (TextView) findViewById(R.id.car_end_time_txv);
        startDateCarImv = (ImageView) findViewById(R.id.car_start_time_imv);
        startDateCarImv.setOnClickListener(this);
        endDateCarImv = (ImageView) findViewById(R.id.car_end_time_imv);
        endDateCarImv.setOnClickListener(this);
        //查询
        selectCarTxv = (TextView) findViewById(R.id.car_select_txv);
        resetCarTxv = (TextView) findViewById(R.id.car_reset_txv);
        selectCarTxv.setOnClickListener(this);
        resetCarTxv.setOnClickListener(this);
        //乘车人
        carPassengerEdt = (EditText) findViewById(R.id.car_passenger_edt);
        //用车类型
        carTypeAllTxv = (TextView) findViewById(R.id.car_type_txv);
        carTypeRcycTxv = (TextView) findViewById(R.id.car_type_rcyc_txv);
        carTypeJsjTxv = (TextView) findViewById(R.id.car_type_jsj_txv);
        carTypeJszTxv = (TextView) findViewById(R.id.car_type_jsz_txv);
        carTypeAllTxv.setOnClickListener(this);
        carTypeRcycTxv.setOnClickListener(this);
        carTypeJsjTxv.setOnClickListener(this);
        carTypeJszTxv.setOnClickListener(this);
        //订单号
        orderNoCarEdt = (EditText) findViewById(R.id.car_order_no_edt);
        //报销状态
        expenseAllCarTxv = (TextView) findViewById(R.id.car_bx_all_txv);
        expenseNotCarTxv = (TextView) findViewById(R.id.car_bx_expense_not_txv);
        expensingCarTxv = (TextView) findViewById(R.id.car_bx_expensing_txv);
        expensedCarTxv = (TextView) findViewById(R.id.car_bx_expensed_txv);
        expenseAllCarTxv.setOnClickListener(this);
        expenseNotCarTxv.setOnClickListener(this);
        expensingCarTxv.setOnClickListener(this);
        expensedCarTxv.setOnClickListener(this);
        startDateHotelTxv = (TextView) findViewById(R.id.hotel_start_time_txv);
        endDateHotelTxv = (TextView) findViewById(R.id.hotel_end_time_txv);
        startDateHotelImv = (ImageView) findViewById(R.id.hotel_start_time_imv);
        endDateHotelImv = (ImageView) findViewById(R.id.hotel_end_time_imv);
        startDateHotelImv.setOnClickListener(this);
        endDateHotelImv.setOnClickListener(this);
        // Hotel panel buttons. Select copies the inputs into the hotel fields and triggers a
        // refresh; reset clears fields, inputs and chips without fetching.
        selectHotelTxv = (TextView) findViewById(R.id.hotel_select_txv);
        resetHotelTxv = (TextView) findViewById(R.id.hotel_reset_txv);
        selectHotelTxv.setOnClickListener(this);
        resetHotelTxv.setOnClickListener(this);
        // Hotel protocol type has three options, so it uses the three-view ticketStat helper.
        hotelTypeAll = (TextView) findViewById(R.id.hotel_type_all_txv);

        hotelTypeXy = (TextView) findViewById(R.id.hotel_type_xy_txv);
        hotelTypeHy = (TextView) findViewById(R.id.hotel_type_hy_txv);
        hotelTypeAll.setOnClickListener(this);
        hotelTypeXy.setOnClickListener(this);
        hotelTypeHy.setOnClickListener(this);
        // Hotel expense chips: all "", not expensed "0", expensed "1", in progress "2".
        expenseAllHotelTxv = (TextView) findViewById(R.id.hotel_bx_all_txv);
        expenseNotHotelTxv = (TextView) findViewById(R.id.hotel_bx_expense_not_txv);
        expensedHotelTxv = (TextView) findViewById(R.id.hotel_bx_expensed_txv);
        expensingHotelTxv = (TextView) findViewById(R.id.hotel_bx_expense_ing_txv);
        expenseAllHotelTxv.setOnClickListener(this);
        expenseNotHotelTxv.setOnClickListener(this);
        expensedHotelTxv.setOnClickListener(this);
        expensingHotelTxv.setOnClickListener(this);
        // Hotel order-state options: all "", then rz "1", bg "2", tf "3".
        orderTypeAllHotelTxv = (TextView) findViewById(R.id.hotel_state_all);
        orderTypeYrzHotelTxv = (TextView) findViewById(R.id.hotel_rz_state);
        orderTypeYbgHotelTxv = (TextView) findViewById(R.id.hotel_bg_state);
        orderTypeYtfHotelTxv = (TextView) findViewById(R.id.hotel_tf_state);
        orderTypeAllHotelTxv.setOnClickListener(this);
        orderTypeYrzHotelTxv.setOnClickListener(this);
        orderTypeYbgHotelTxv.setOnClickListener(this);
        orderTypeYtfHotelTxv.setOnClickListener(this);
        /* 火车筛选 */
        passengerTrainEdt = (EditText) findViewById(R.id.train_passenger_edt);
        flightNoTrainEdt = (EditText) findViewById(R.id.train_flight_no_edt);
        tickerNoTrainEdt = (EditText) findViewById(R.id.train_ticket_no_edt);
        airAllTrainTxv = (TextView) findViewById(R.id.train_bx_all_txv);//全部
        airAllTrainTxv.setOnClickListener(AvicCarExpenseMangerActivity.this);
        airNoExpenseTrainTxv = (TextView) findViewById(R.id.train_bx_expense_not_txv);//未报销
        airNoExpenseTrainTxv.setOnClickListener(AvicCarExpenseMangerActivity.this);
        airExpenseTrainTxv = (TextView) findViewById(R.id.train_bx_expensed_txv);//已报销
        airExpenseTrainTxv.setOnClickListener(this);
        allStateTrainTxv = (TextView) findViewById(R.id.train_state_all);//全部
        allStateTrainTxv.setOnClickListener(this);
        expensePartTrainTxv = (TextView) findViewById(R.id.train_bx_expense_part_txv);//部分报销
        expensePartTrainTxv.setOnClickListener(this);
        zpTrainTxv = (TextView) findViewById(R.id.train_zp_state_all);//已支票
        zpTrainTxv.setOnClickListener(this);
        gqTrainTxv = (TextView) findViewById(R.id.train_gq_state_all);//已改签
        gqTrainTxv.setOnClickListener(this);
        tpTrainTxv = (TextView) findViewById(R.id.train_tp_state_all);//已退票
        tpTrainTxv.setOnClickListener(this);
        selectAirTrainTxv = (TextView) findViewById(R.id.train_select_txv);//查询
        selectAirTrainTxv.setOnClickListener(this);
        resetAirTrainTxv = (TextView) findViewById(R.id.train_reset_txv);//重置
        resetAirTrainTxv.setOnClickListener(this);
    }
    /**
     * Declared after initView but, as fields, usable inside it. orderNoCarEdt is read by car
     * select and cleared by car reset.
     */
    private EditText orderNoCarEdt;
    private TextView selectHotelTxv, resetHotelTxv;
    /**
     * Shared expense-state dropdown and its backdrop. Their visibility is toggled by the tab
     * clicks and closed by the backdrop and by each dropdown row.
     */
    private LinearLayout layoutBxState;
    private ImageView imageMaskBxState;
    private LinearLayout layoutExpenseAll,layoutExpenseNot;
    private LinearLayout layoutExpensed,layoutExpensing;
    private TextView orderStatusAllCarTxv,orderStatusCompleteCarTxv,orderStatusCancelTxv;

    /**
     * One dispatch over view ids. Chip clicks only restyle their row and store a code in the tab's
     * filter field. Nothing is fetched until a select button or dropdown row calls
     * doPullRefreshing, but the stored codes are used by whatever next fetches that list,
     * including a plain pull-down. Panel texts are copied into fields only on select.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.scan_txv:
                // Runtime permission checks exist from API 23. Below that, permissions are granted
                // at install time, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission("1");
                } else {
                    Intent intent = new Intent(this, AvicCarCodeScanActivity.class);
                    intent.putExtra("titleContent", "扫描确认函");
                    startActivity(intent);
                }
                break;
            // Shows the search panel of the current tab and re-highlights the air or train chips
            // from the stored filter fields, so the chips always show the values the next request
            // will send. Hotel and car panels open without re-highlighting.
            case R.id.btn_search:
                if (type.equals("1")) {
                    airSearchLayout.setVisibility(View.VISIBLE);
                    if (matchStatus.equals("-1")) {
                        ticketStatGet(airAllTxv, airNoExpenseTxv, airExpenseTxv, airExpensePartTxv);
                    } else if (matchStatus.equals("0")) {//未报销
                        ticketStatGet(airNoExpenseTxv, airAllTxv, airExpenseTxv,airExpensePartTxv);
                    } else if (matchStatus.equals("1")) {//已报销
                        ticketStatGet(airExpenseTxv, airNoExpenseTxv, airAllTxv,airExpensePartTxv);
                    } else {//部分报销
                        ticketStatGet(airExpensePartTxv, airNoExpenseTxv, airAllTxv,airExpenseTxv);
                    }
                    // There is no else here. A ticketStatus outside "-1" to "3" leaves the ticket
                    // chips as they were.
                    if (ticketStatus.equals("-1")) {
                        ticketStatGet(allStateTxv, zpTxv, gqTxv, tpTxv);
                    } else if (ticketStatus.equals("1")) {  //支票
                        ticketStatGet(zpTxv, gqTxv, allStateTxv, tpTxv);
                    } else if (ticketStatus.equals("2")) {//改签
                        ticketStatGet(gqTxv, zpTxv, allStateTxv, tpTxv);
                    } else if (ticketStatus.equals("3")) { //退票
                        ticketStatGet(tpTxv, zpTxv, allStateTxv, gqTxv);
                    }
                } else if (type.equals("2")) {
                    trainSearchLayout.setVisibility(View.VISIBLE);
                    // Train codes: "-1" all, "0" not expensed, "2" expensed, and anything else, in
                    // practice "1", partial.
                    if (expenseState.equals("-1")) {
                        ticketStatGet(airAllTrainTxv, airNoExpenseTrainTxv, airExpenseTrainTxv, expensePartTrainTxv);
                    } else if (expenseState.equals("0")) {//未报销
                        ticketStatGet(airNoExpenseTrainTxv, airAllTrainTxv, airExpenseTrainTxv, expensePartTrainTxv);
                    } else if (expenseState.equals("2")) {//已报销
                        ticketStatGet(airExpenseTrainTxv, airNoExpenseTrainTxv, airAllTrainTxv, expensePartTrainTxv);
                    } else {//部分报销
                        ticketStatGet(expensePartTrainTxv, airNoExpenseTrainTxv, airAllTrainTxv, airExpenseTrainTxv);
                    }
                    if (ticketStatusTrain.equals("-1")) {
                        ticketStatGet(allStateTrainTxv, zpTrainTxv, gqTrainTxv, tpTrainTxv);
                    } else if (ticketStatusTrain.equals("1")) {  //支票
                        ticketStatGet(zpTrainTxv, gqTrainTxv, allStateTrainTxv, tpTrainTxv);
                    } else if (ticketStatusTrain.equals("2")) {//改签
                        ticketStatGet(gqTrainTxv, zpTrainTxv, allStateTrainTxv, tpTrainTxv);
                    } else if (ticketStatusTrain.equals("3")) { //退票
                        ticketStatGet(tpTrainTxv, zpTrainTxv, allStateTrainTxv, gqTrainTxv);
                    }
                } else if (type.equals("3")) {
                    hotelSearchLayout.setVisibility(View.VISIBLE);
                }else if (type.equals("4")){
                    carSearchLayout.setVisibility(View.VISIBLE);
                }
                // The mask is shown for every tab, so tapping outside any panel can close it.
                maskImv.setVisibility(View.VISIBLE);
                break;
            // The mask and the close buttons hide every panel rather than the open one. Inputs
            // stay as typed, but the fields keep their last applied values until select.
            case R.id.img_mask_sort:
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            case R.id.close_imv:
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            //机票
            case R.id.departure_time_imv:
                selectDate(startDateTxv);
                break;
            // Air chips store their code in matchStatus at once. The code is sent only with the
            // next air fetch.
            case R.id.air_bx_all_txv:
                ticketStatGet(airAllTxv, airNoExpenseTxv, airExpenseTxv,airExpensePartTxv);
                matchStatus = "-1";
                break;
            case R.id.air_bx_expense_not_txv:
                ticketStatGet(airNoExpenseTxv, airAllTxv, airExpenseTxv,airExpensePartTxv);
                matchStatus = "0";
                break;
            case R.id.air_bx_expensed_txv:
                ticketStatGet(airExpenseTxv, airNoExpenseTxv, airAllTxv,airExpensePartTxv);
                matchStatus = "1";
                break;
            case R.id.air_bx_expense_part_txv:
                ticketStatGet(airExpensePartTxv, airNoExpenseTxv, airAllTxv,airExpenseTxv);
                matchStatus = "2";
                break;
            // Clears train inputs, fields and chips together but starts no fetch, so the list
            // keeps the rows from the previous filter until select or a pull-down.
            case R.id.train_reset_txv:
                flightNoTrainEdt.setText("");
                passengerTrainEdt.setText("");
                tickerNoTrainEdt.setText("");
                airNoTrain = "";
                expNameTrain = "";
                ticketNoTrain = "";
                startDateTrainTxv.setText("");
                endDateTrainTxv.setText("");
                startTimeTrain = "";
                endTimeTrain = "";
                expenseState = "-1";
                ticketStatusTrain = "-1";
                ticketStatGet(airAllTrainTxv, airNoExpenseTrainTxv, airExpenseTrainTxv, expensePartTrainTxv);
                ticketStatGet(allStateTrainTxv, zpTrainTxv, gqTrainTxv, tpTrainTxv);
                break;
            // Copies the train inputs into the fields the request reads. Dates come from the
            // TextViews filled by selectDate, so an unpicked date is sent as an empty string. The
            // panel closes and the refresh restarts from page 1.
            case R.id.train_select_txv:
                airNoTrain = flightNoTrainEdt.getText().toString();
                expNameTrain = passengerTrainEdt.getText().toString();
                ticketNoTrain = tickerNoTrainEdt.getText().toString();
                endTimeTrain = endDateTrainTxv.getText().toString();
                startTimeTrain = startDateTrainTxv.getText().toString();
                trainListView.doPullRefreshing(true, 0);
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            case R.id.train_departure_time_imv:
                selectDate(startDateTrainTxv);
                break;
            case R.id.train_arrive_time_imv:
                selectDate(endDateTrainTxv);
                break;
            // Air reset mirrors train reset: the fields go back to "" and "-1" and the chips to
            // all, with no fetch.
            case R.id.reset_txv:
                flightNoEdt.setText("");
                passengerEdt.setText("");
                tickerNoEdt.setText("");
                airNo = "";
                expName = "";
                ticketNo = "";
                startDateTxv.setText("");
                endDateTxv.setText("");
                startTime = "";
                endTime = "";
                ticketStatGet(airAllTxv, airNoExpenseTxv, airExpenseTxv,  airExpensePartTxv);
                matchStatus = "-1";
                ticketStatGet(allStateTxv, zpTxv, gqTxv, tpTxv);
                ticketStatus = "-1";
                break;
            // Air select: the copied values reach getListCon through the refresh started by
            // doPullRefreshing.
            case R.id.select_txv:
                airNo = flightNoEdt.getText().toString();
                expName = passengerEdt.getText().toString();
                ticketNo = tickerNoEdt.getText().toString();
                endTime = endDateTxv.getText().toString();
                startTime = startDateTxv.getText().toString();
                listView.doPullRefreshing(true, 0);
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            case R.id.arrive_time_imv:
                selectDate(endDateTxv);
                break;
            // Air ticket-state chips: "1", "2" and "3", with "-1" for all.
            case R.id.air_zp_state_all:
                ticketStatGet(zpTxv, allStateTxv, gqTxv, tpTxv);
                ticketStatus = "1";
                break;
            case R.id.air_gq_state_all:
                ticketStatGet(gqTxv, zpTxv, allStateTxv, tpTxv);
                ticketStatus = "2";
                break;
            case R.id.air_state_all:
                ticketStatGet(allStateTxv, zpTxv, gqTxv, tpTxv);
                ticketStatus = "-1";
                break;
            case R.id.air_tp_state_all:
                ticketStatGet(tpTxv, zpTxv, gqTxv, allStateTxv);
                ticketStatus = "3";
                break;
            // Train ticket-state chips use the same codes as the air ones.
            case R.id.train_zp_state_all:
                ticketStatGet(zpTrainTxv, allStateTrainTxv, gqTrainTxv, tpTrainTxv);
                ticketStatusTrain = "1";
                break;
            case R.id.train_gq_state_all:
                ticketStatGet(gqTrainTxv, zpTrainTxv, allStateTrainTxv, tpTrainTxv);
                ticketStatusTrain = "2";
                break;
            case R.id.train_state_all:
                ticketStatGet(allStateTrainTxv, zpTrainTxv, gqTrainTxv, tpTrainTxv);
                ticketStatusTrain = "-1";
                break;
            case R.id.train_tp_state_all:
                ticketStatGet(tpTrainTxv, zpTrainTxv, gqTrainTxv, allStateTrainTxv);
                ticketStatusTrain = "3";
                break;
            case R.id.train_close_imv:
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            // Train expense chips store "0", "2" or "1" in expenseState, the same codes the
            // dropdown rows write when type is "2".
            case R.id.train_bx_expense_not_txv:
                ticketStatGet(airNoExpenseTrainTxv, airAllTrainTxv,  airExpenseTrainTxv, expensePartTrainTxv);
                expenseState = "0";
                break;
            case R.id.train_bx_expensed_txv:
                ticketStatGet(airExpenseTrainTxv, airNoExpenseTrainTxv,  airAllTrainTxv, expensePartTrainTxv);
                expenseState = "2";
                break;
            case R.id.train_bx_expense_part_txv:
                ticketStatGet(expensePartTrainTxv, airNoExpenseTrainTxv,  airAllTrainTxv, airExpenseTrainTxv);
                expenseState = "1";
                break;
            // Shows the air list and hides the others. The first click coming from another tab
            // only switches lists and sets type. A click while already on air toggles the dropdown
            // and highlights its rows from matchStatus. The fourth dropdown row reads 部分报销 for air
            // and train and 报销中 for hotel and car, matching what its code means on each tab.
            case R.id.layout_air:
                airTxv.setTextColor(Color.parseColor("#007EC8"));
                trainTxv.setTextColor(Color.parseColor("#4A4A4A"));
                hotelTxv.setTextColor(Color.parseColor("#4A4A4A"));
                carTxv.setTextColor(Color.parseColor("#4A4A4A"));
                airCursor.setVisibility(View.VISIBLE);
                trainCurson.setVisibility(View.GONE);
                hotelCursor.setVisibility(View.GONE);
                carCurson.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                listView.setVisibility(View.VISIBLE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
                expensingTxv.setText("部分报销");
                if (type.equals("1")) {
                    // Toggle: a closed dropdown opens with the up arrow, an open one closes. The
                    // arrows were all set to down just above, so closing needs no arrow reset.
                    if (layoutBxState.getVisibility() == View.GONE) {
                        airArrowImv.setBackgroundResource(R.drawable.arrow_up_icon);
                        layoutBxState.setVisibility(View.VISIBLE);
                        imageMaskBxState.setVisibility(View.VISIBLE);
                        if (matchStatus.equals("-1")){//全部
                            expenseAllImv.setVisibility(View.VISIBLE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expenseAllTxv.setTextColor(Color.parseColor("#007EC8"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (matchStatus.equals("0")){//未报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.VISIBLE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#007EC8"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (matchStatus.equals("1")){//已报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.VISIBLE);
                            expensingImv.setVisibility(View.GONE);
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#007EC8"));
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (matchStatus.equals("2")){//部分
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.VISIBLE);
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensingTxv.setTextColor(Color.parseColor("#007EC8"));
                        }
                    } else {
                        layoutBxState.setVisibility(View.GONE);
                        imageMaskBxState.setVisibility(View.GONE);
                    }

                } else {
                    // Switching tabs always closes the dropdown, so it is never shown with another
                    // tab's highlights.
                    type = "1";
                    layoutBxState.setVisibility(View.GONE);
                    imageMaskBxState.setVisibility(View.GONE);
                }

                layoutTrainEmpty.setVisibility(View.GONE);
                layoutHotelEmpty.setVisibility(View.GONE);
                layoutCarEmpty.setVisibility(View.GONE);
                // The empty placeholder follows the current contents of list. Rows loaded while
                // another tab was showing are counted too.
                if (list != null && list.size() > 0) {
                    layoutEmpty.setVisibility(View.GONE);
                } else {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                break;
            // Train tab, same structure as air but highlighted from expenseState. The final else
            // covers "1", the partial code.
            case R.id.layout_train:
                airTxv.setTextColor(Color.parseColor("#4A4A4A"));
                hotelTxv.setTextColor(Color.parseColor("#4A4A4A"));
                carTxv.setTextColor(Color.parseColor("#4A4A4A"));
                trainTxv.setTextColor(Color.parseColor("#007EC8"));
                airCursor.setVisibility(View.GONE);
                hotelCursor.setVisibility(View.GONE);
                carCurson.setVisibility(View.GONE);
                trainCurson.setVisibility(View.VISIBLE);

                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                listView.setVisibility(View.GONE);
                trainListView.setVisibility(View.VISIBLE);
                carListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
                expensingTxv.setText("部分报销");

                if (type.equals("2")) {
                    if (layoutBxState.getVisibility() == View.GONE) {
                        layoutBxState.setVisibility(View.VISIBLE);
                        imageMaskBxState.setVisibility(View.VISIBLE);
                        trainArrowImv.setBackgroundResource(R.drawable.arrow_up_icon);
                        if (expenseState.equals("-1")){//全部
                            expenseAllImv.setVisibility(View.VISIBLE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#007EC8"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (expenseState.equals("0")){//未报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.VISIBLE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#007EC8"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (expenseState.equals("2")){//已报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.VISIBLE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#007EC8"));
                        }else {//部分
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.VISIBLE);
                            expensingTxv.setTextColor(Color.parseColor("#007EC8"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }
                    } else {
                        layoutBxState.setVisibility(View.GONE);
                        imageMaskBxState.setVisibility(View.GONE);
                    }

                } else {
                    layoutBxState.setVisibility(View.GONE);
                    imageMaskBxState.setVisibility(View.GONE);
                    type = "2";
                }

                // Hides the other tabs' placeholders and shows the train one only when listTrain
                // has no rows.
                layoutEmpty.setVisibility(View.GONE);
                layoutHotelEmpty.setVisibility(View.GONE);
                layoutCarEmpty.setVisibility(View.GONE);

                if (listTrain != null && listTrain.size() > 0) {
                    layoutTrainEmpty.setVisibility(View.GONE);
                } else {
                    layoutTrainEmpty.setVisibility(View.VISIBLE);
                }
                break;
            // Hotel tab, same structure, with the "" all-value checked by equals("") and the
            // fourth dropdown label switched to 报销中.
            case R.id.layout_hotel:
                airTxv.setTextColor(Color.parseColor("#4A4A4A"));
                trainTxv.setTextColor(Color.parseColor("#4A4A4A"));
                hotelTxv.setTextColor(Color.parseColor("#007EC8"));
                carTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expensingTxv.setText("报销中");
                airCursor.setVisibility(View.GONE);
                trainCurson.setVisibility(View.GONE);
                hotelCursor.setVisibility(View.VISIBLE);
                carCurson.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                listView.setVisibility(View.GONE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.VISIBLE);
                if (type.equals("3")) {
                    if (layoutBxState.getVisibility() == View.GONE) {
                        layoutBxState.setVisibility(View.VISIBLE);
                        imageMaskBxState.setVisibility(View.VISIBLE);
                        hotelArrowImv.setBackgroundResource(R.drawable.arrow_up_icon);
                        if (hotelExpenseState.equals("")){//全部
                            expenseAllImv.setVisibility(View.VISIBLE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#007EC8"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (hotelExpenseState.equals("0")){//未报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.VISIBLE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#007EC8"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (hotelExpenseState.equals("1")){//已报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.VISIBLE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#007EC8"));
                        }
                    } else {
                        layoutBxState.setVisibility(View.GONE);
                        imageMaskBxState.setVisibility(View.GONE);
                    }

                } else {
                    layoutBxState.setVisibility(View.GONE);
                    imageMaskBxState.setVisibility(View.GONE);
                    type = "3";
                }

                // Hotel placeholder follows listHotel's size, the others are hidden.
                layoutEmpty.setVisibility(View.GONE);
                layoutTrainEmpty.setVisibility(View.GONE);
                layoutCarEmpty.setVisibility(View.GONE);
                if (listHotel != null && listHotel.size() > 0) {
                    layoutHotelEmpty.setVisibility(View.GONE);
                } else {
                    layoutHotelEmpty.setVisibility(View.VISIBLE);
                }
                break;
            // Car tab, same structure, highlighted from carExpenseState.
            case R.id.layout_car:
                airTxv.setTextColor(Color.parseColor("#4A4A4A"));
                trainTxv.setTextColor(Color.parseColor("#4A4A4A"));
                carTxv.setTextColor(Color.parseColor("#007EC8"));
                hotelTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expensingTxv.setText("报销中");
                airCursor.setVisibility(View.GONE);
                trainCurson.setVisibility(View.GONE);
                carCurson.setVisibility(View.VISIBLE);
                hotelCursor.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                listView.setVisibility(View.GONE);
                trainListView.setVisibility(View.GONE);
                carListView.setVisibility(View.VISIBLE);
                hotelListView.setVisibility(View.GONE);
                if (type.equals("4")) {
                    if (layoutBxState.getVisibility() == View.GONE) {
                        layoutBxState.setVisibility(View.VISIBLE);
                        imageMaskBxState.setVisibility(View.VISIBLE);
                        carArrowImv.setBackgroundResource(R.drawable.arrow_up_icon);
                        if (carExpenseState.equals("-1")){//全部
                            expenseAllImv.setVisibility(View.VISIBLE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#007EC8"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (carExpenseState.equals("0")){//未报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.VISIBLE);
                            expensedImv.setVisibility(View.GONE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#007EC8"));
                            expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                        }else if (carExpenseState.equals("2")){//已报
                            expenseAllImv.setVisibility(View.GONE);
                            expenseNotImv.setVisibility(View.GONE);
                            expensedImv.setVisibility(View.VISIBLE);
                            expensingImv.setVisibility(View.GONE);
                            expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                            expensedTxv.setTextColor(Color.parseColor("#007EC8"));
                        }
                    } else {
                        layoutBxState.setVisibility(View.GONE);
                        imageMaskBxState.setVisibility(View.GONE);
                    }

                } else {
                    layoutBxState.setVisibility(View.GONE);
                    imageMaskBxState.setVisibility(View.GONE);
                    type = "4";
                }

                // Car placeholder follows listCar's size.
                layoutEmpty.setVisibility(View.GONE);
                layoutTrainEmpty.setVisibility(View.GONE);
                layoutHotelEmpty.setVisibility(View.GONE);
                if (listCar != null && listCar.size() > 0) {
                    layoutCarEmpty.setVisibility(View.GONE);
                } else {
                    layoutCarEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hotel_close_imv:
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            case R.id.hotel_start_time_imv:
                selectDate(startDateHotelTxv);
                break;
            case R.id.hotel_end_time_imv:
                selectDate(endDateHotelTxv);
                break;
            // Clears every hotel field and input and resets the three chip groups to their all
            // options, without fetching. The all-value for each hotel filter is "".
            case R.id.hotel_reset_txv:
                endHotelTime = "";
                startHotelTime = "";
                endDateHotelTxv.setText("");
                startDateHotelTxv.setText("");
                occupant = "";
                occupantEdt.setText("");
                hotelName = "";
                hotelNameEdt.setText("");
                orderNo = "";
                orderNoEdt.setText("");
                ticketStat(hotelTypeAll, hotelTypeXy, hotelTypeHy);
                hotelType = "";
                ticketStatGet(expenseAllHotelTxv, expenseNotHotelTxv, expensedHotelTxv, expensingHotelTxv);
                hotelExpenseState = "";
                ticketStatGet(orderTypeAllHotelTxv,orderTypeYrzHotelTxv,orderTypeYbgHotelTxv,orderTypeYtfHotelTxv);
                orderTypeHotel = "";
                break;
            // Copies the hotel inputs into the fields getHotelData sends, then restarts the hotel
            // list from page 1.
            case R.id.hotel_select_txv:
                endHotelTime = endDateHotelTxv.getText().toString();
                startHotelTime = startDateHotelTxv.getText().toString();
                occupant = occupantEdt.getText().toString();
                hotelName = hotelNameEdt.getText().toString();
                orderNo = orderNoEdt.getText().toString();
                hotelListView.doPullRefreshing(true, 0);
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            // Protocol type chips: all "", xy "1", hy "2".
            case R.id.hotel_type_all_txv:
                ticketStat(hotelTypeAll, hotelTypeXy, hotelTypeHy);
                hotelType = "";
                break;
            case R.id.hotel_type_xy_txv:
                ticketStat(hotelTypeXy, hotelTypeAll, hotelTypeHy);
                hotelType = "1";
                break;
            case R.id.hotel_type_hy_txv:
                ticketStat(hotelTypeHy, hotelTypeXy, hotelTypeAll);
                hotelType = "2";
                break;
            case R.id.hotel_bx_all_txv:
                ticketStatGet(expenseAllHotelTxv, expenseNotHotelTxv, expensedHotelTxv, expensingHotelTxv);
                hotelExpenseState = "";
                break;
            case R.id.hotel_bx_expense_not_txv:
                ticketStatGet(expenseNotHotelTxv, expenseAllHotelTxv, expensedHotelTxv, expensingHotelTxv);
                hotelExpenseState = "0";
                break;
            // The expensed chip stores "1" and the in-progress chip "2" for hotels. The order of
            // the unselected views passed to the helper does not matter.
            case R.id.hotel_bx_expensed_txv:
                ticketStatGet(expensedHotelTxv, expenseNotHotelTxv, expensingHotelTxv, expenseAllHotelTxv);
                hotelExpenseState = "1";
                break;
            case R.id.hotel_bx_expense_ing_txv:
                ticketStatGet(expensingHotelTxv, expenseNotHotelTxv, expenseAllHotelTxv, expensedHotelTxv);
                hotelExpenseState = "2";
                break;
            case R.id.hotel_state_all:
                ticketStatGet(orderTypeAllHotelTxv, orderTypeYrzHotelTxv, orderTypeYbgHotelTxv, orderTypeYtfHotelTxv);
                orderTypeHotel = "";
                break;
            case R.id.hotel_rz_state:
                ticketStatGet(orderTypeYrzHotelTxv, orderTypeAllHotelTxv, orderTypeYbgHotelTxv, orderTypeYtfHotelTxv);
                orderTypeHotel = "1";
                break;
            case R.id.hotel_bg_state:
                ticketStatGet(orderTypeYbgHotelTxv, orderTypeYrzHotelTxv, orderTypeAllHotelTxv, orderTypeYtfHotelTxv);
                orderTypeHotel = "2";
                break;
            case R.id.hotel_tf_state:
                ticketStatGet(orderTypeYtfHotelTxv, orderTypeYrzHotelTxv, orderTypeYbgHotelTxv, orderTypeAllHotelTxv);
                orderTypeHotel = "3";
                break;
            case R.id.train_bx_all_txv:
                ticketStatGet(airAllTrainTxv, airNoExpenseTrainTxv, airExpenseTrainTxv, expensePartTrainTxv);
                expenseState = "-1";
                break;
            case R.id.car_close_imv:
                airSearchLayout.setVisibility(View.GONE);
                trainSearchLayout.setVisibility(View.GONE);
                hotelSearchLayout.setVisibility(View.GONE);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            case R.id.car_start_time_imv:
                selectDate(startDateCarTxv);
                break;
            case R.id.car_end_time_imv:
                selectDate(endDateCarTxv);
                break;
            // Copies the car inputs, which also turns passengerNameCar and carOrderNo from null
            // into strings, and restarts the car list.
            case R.id.car_select_txv:
                endCarTime = endDateCarTxv.getText().toString();
                startCarTime = startDateCarTxv.getText().toString();
                passengerNameCar= carPassengerEdt.getText().toString();
                carOrderNo = orderNoCarEdt.getText().toString();
                carListView.doPullRefreshing(true, 0);
                carSearchLayout.setVisibility(View.GONE);
                maskImv.setVisibility(View.GONE);
                break;
            // Resets all car filters, including orderStatusCar to "-1", without fetching.
            case R.id.car_reset_txv:
                endCarTime = "";
                startCarTime = "";
                endDateCarTxv.setText("");
                startDateCarTxv.setText("");
                passengerNameCar = "";
                carPassengerEdt.setText("");
                carType = "-1";
                ticketStatGet(carTypeAllTxv, carTypeRcycTxv, carTypeJsjTxv, carTypeJszTxv);
                carType = "-1";
                carOrderNo = "";
                orderNoCarEdt.setText("");
                ticketStatGet(expenseAllCarTxv, expenseNotCarTxv, expensingCarTxv, expensedCarTxv);
                carExpenseState = "-1";
                statusGet(orderStatusAllCarTxv,orderStatusCompleteCarTxv,orderStatusCancelTxv);
                orderStatusCar = "-1";
                break;
            // Car type chips store serviceType codes: all "-1", rcyc "3", jsj "1", jsz "2".
            case R.id.car_type_txv:
                ticketStatGet(carTypeAllTxv, carTypeRcycTxv, carTypeJsjTxv, carTypeJszTxv);
                carType = "-1";
                break;
            case R.id.car_type_rcyc_txv:
                ticketStatGet(carTypeRcycTxv, carTypeAllTxv, carTypeJsjTxv, carTypeJszTxv);
                carType = "3";
                break;
            case R.id.car_type_jsj_txv:
                ticketStatGet(carTypeJsjTxv, carTypeRcycTxv, carTypeAllTxv, carTypeJszTxv);
                carType = "1";
                break;
            case R.id.car_type_jsz_txv:
                ticketStatGet(carTypeJszTxv, carTypeRcycTxv, carTypeJsjTxv, carTypeAllTxv);
                carType = "2";
                break;
            // Car expense chips: expensing "2", expensed "1", the reverse of the train pairing.
            case R.id.car_bx_all_txv:
                ticketStatGet(expenseAllCarTxv, expenseNotCarTxv, expensingCarTxv, expensedCarTxv);
                carExpenseState = "-1";
                break;
            case R.id.car_bx_expense_not_txv:
                ticketStatGet(expenseNotCarTxv, expenseAllCarTxv, expensingCarTxv, expensedCarTxv);
                carExpenseState = "0";
                break;
            case R.id.car_bx_expensing_txv:
                ticketStatGet(expensingCarTxv, expenseNotCarTxv, expenseAllCarTxv, expensedCarTxv);
                carExpenseState = "2";
                break;
            case R.id.car_bx_expensed_txv:
                ticketStatGet(expensedCarTxv, expenseNotCarTxv, expensingCarTxv, expenseAllCarTxv);
                carExpenseState = "1";
                break;
            // Car order-state options: all "-1", complete "1", cancel "0".
            case R.id.car_state_all:
                statusGet(orderStatusAllCarTxv,orderStatusCompleteCarTxv,orderStatusCancelTxv);
                orderStatusCar = "-1";
                break;
            case R.id.car_complete_state:
                statusGet(orderStatusCompleteCarTxv,orderStatusAllCarTxv,orderStatusCancelTxv);
                orderStatusCar = "1";
                break;
            case R.id.car_cancel_state:
                statusGet(orderStatusCancelTxv,orderStatusCompleteCarTxv,orderStatusAllCarTxv);
                orderStatusCar = "0";
                break;
            // Backdrop click closes the dropdown and resets all arrows, leaving every filter as it
            // was.
            case R.id.img_mask_bx_sort:
                layoutBxState.setVisibility(View.GONE);
                imageMaskBxState.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                break;
            /* 报销状态筛选 */
            case R.id.layout_expense_all:
                expenseAllImv.setVisibility(View.VISIBLE);
                expenseNotImv.setVisibility(View.GONE);
                expensedImv.setVisibility(View.GONE);
                expensingImv.setVisibility(View.GONE);
                expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseAllTxv.setTextColor(Color.parseColor("#007EC8"));
                expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));

                if (type.equals("1")){
                    matchStatus = "-1";
                    listView.doPullRefreshing(true,0);
                }else if (type.equals("2")){
                    expenseState = "-1";
                    trainListView.doPullRefreshing(true,0);
                }else if (type.equals("3")){
                    hotelExpenseState = "";
                    hotelListView.doPullRefreshing(true,0);
                }else if (type.equals("4")){
                    carExpenseState = "-1";
                    carListView.doPullRefreshing(true,0);
                }
                layoutBxState.setVisibility(View.GONE);
                imageMaskBxState.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                break;
            // Dropdown row "not expensed": every tab uses "0".
            case R.id.layout_expense_not:
                expenseAllImv.setVisibility(View.GONE);
                expenseNotImv.setVisibility(View.VISIBLE);
                expensedImv.setVisibility(View.GONE);
                expensingImv.setVisibility(View.GONE);
                expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseNotTxv.setTextColor(Color.parseColor("#007EC8"));
                expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));

                if (type.equals("1")){
                    matchStatus = "0";
                    listView.doPullRefreshing(true,0);
                }else if (type.equals("2")){
                    expenseState = "0";
                    trainListView.doPullRefreshing(true,0);
                }else if (type.equals("3")){
                    hotelExpenseState = "0";
                    hotelListView.doPullRefreshing(true,0);
                }else if (type.equals("4")){
                    carExpenseState = "0";
                    carListView.doPullRefreshing(true,0);
                }
                layoutBxState.setVisibility(View.GONE);
                imageMaskBxState.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                break;
            // Dropdown row "expensed": air "1", train "2", hotel "1", car "1". The train value
            // matches the train chips, which put expensed at "2".
            case R.id.layout_expensed:
                expenseAllImv.setVisibility(View.GONE);
                expenseNotImv.setVisibility(View.GONE);
                expensedImv.setVisibility(View.VISIBLE);
                expensingImv.setVisibility(View.GONE);
                expensingTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expensedTxv.setTextColor(Color.parseColor("#007EC8"));
                if (type.equals("1")){
                    matchStatus = "1";
                    listView.doPullRefreshing(true,0);
                }else if (type.equals("2")){
                    expenseState = "2";
                    trainListView.doPullRefreshing(true,0);
                }else if (type.equals("3")){
                    hotelExpenseState = "1";
                    hotelListView.doPullRefreshing(true,0);
                }else if (type.equals("4")){
                    carExpenseState = "1";
                    carListView.doPullRefreshing(true,0);
                }
                layoutBxState.setVisibility(View.GONE);
                imageMaskBxState.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                break;
            // Fourth dropdown row: air "2" partial, train "1" partial, hotel "2" in progress, car
            // "2" in progress, matching each tab's chips and the relabelled text.
            case R.id.layout_expense_ing:
                expenseAllImv.setVisibility(View.GONE);
                expenseNotImv.setVisibility(View.GONE);
                expensedImv.setVisibility(View.GONE);
                expensingImv.setVisibility(View.VISIBLE);

                expensingTxv.setTextColor(Color.parseColor("#007EC8"));
                expenseAllTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expenseNotTxv.setTextColor(Color.parseColor("#4A4A4A"));
                expensedTxv.setTextColor(Color.parseColor("#4A4A4A"));
                if (type.equals("1")){
                    matchStatus = "2";
                    listView.doPullRefreshing(true,0);
                }else if (type.equals("2")){
                    expenseState = "1";
                    trainListView.doPullRefreshing(true,0);
                }else if (type.equals("3")){
                    hotelExpenseState = "2";
                    hotelListView.doPullRefreshing(true,0);
                }else if (type.equals("4")){
                    carExpenseState = "2";
                    carListView.doPullRefreshing(true,0);
                }
                layoutBxState.setVisibility(View.GONE);
                imageMaskBxState.setVisibility(View.GONE);
                trainArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                airArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                hotelArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                carArrowImv.setBackgroundResource(R.drawable.arrow_down_icon);
                break;
            default:
                break;
        }
    }

    /**
     * 设置状态
     *
     * @param view1
     * @param view2
     * @param view3
     */
    private void statusGet(TextView view1, TextView view2, TextView view3) {
        view1.setBackgroundResource(R.drawable.bg_selected_state);
        view1.setTextColor(Color.parseColor("#007EC8"));
        view2.setBackgroundResource(R.drawable.bg_expense_txv);
        view2.setTextColor(Color.parseColor("#ff81878e"));
        view3.setBackgroundResource(R.drawable.bg_expense_txv);
        view3.setTextColor(Color.parseColor("#ff81878e"));
    }


    /**
     * Four-view version of the same styling: the first argument is selected and the remaining
     * three are reset. Example: ticketStatGet(zpTxv, allStateTxv, gqTxv, tpTxv) marks only zpTxv.
     */
    private void ticketStatGet(TextView view, TextView view2, TextView view3,TextView view4) {
        view.setBackgroundResource(R.drawable.bg_selected_state);
        view.setTextColor(Color.parseColor("#007EC8"));
        view2.setBackgroundResource(R.drawable.bg_expense_txv);
        view2.setTextColor(Color.parseColor("#ff81878e"));
        view3.setBackgroundResource(R.drawable.bg_expense_txv);
        view3.setTextColor(Color.parseColor("#ff81878e"));
        view4.setBackgroundResource(R.drawable.bg_expense_txv);
        view4.setTextColor(Color.parseColor("#ff81878e"));
    }

    /**
     * Same effect as statusGet, used by the three hotel protocol-type options.
     */
    private void ticketStat(TextView view, TextView view2, TextView view3) {
        view.setBackgroundResource(R.drawable.bg_selected_state);
        view.setTextColor(Color.parseColor("#007EC8"));
        view2.setBackgroundResource(R.drawable.bg_expense_txv);
        view2.setTextColor(Color.parseColor("#ff81878e"));
        view3.setBackgroundResource(R.drawable.bg_expense_txv);
        view3.setTextColor(Color.parseColor("#ff81878e"));

    }

    /**
     * 时间选择
     *
     * @param textView
     */
    private void selectDate(final TextView textView) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerView = inflater.inflate(R.layout.timepicker, null);
        final ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerView);
        // The wheel is given the screen height from ScreenInfo before it is initialised.
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd")) {
            try {
                calendar.setTime(formatter.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based (January is 0) and is passed as it is.
        wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder().setTitle("请选择日期").setView(timepickerView).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Round-trips the picker's string through StrToDateFun and DateToStr, so the
                // written text has DateToStr's format whatever format getTime returns.
                String cityName = Tools.DateToStr(Tools.StrToDateFun(wheelMain.getTime()));
                textView.setText(cityName);
            }
        });
        myAlertDialog.show();
    }
    /**
     * Maps comma-separated codes to permissions ("1" camera, "2" write storage, "3" call phone,
     * "4" fine location). It then requests them under code 100, or opens the scanner when all are
     * already granted. Example: "1,3" gives [CAMERA, CALL_PHONE]. The scan button passes "1", so
     * only the camera is involved here.
     */
    private void initPermission(String lab) {
        if (TextUtils.isEmpty(lab)) {
            Toast.makeText(this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
        }
        String[] lebals = lab.split(",");
        String[] permissions = new String[lebals.length];
        for (int i = 0; i < lebals.length; i++) {
            if (lebals[i].equals("1")) {
                permissions[i] = Manifest.permission.CAMERA;
            } else if (lebals[i].equals("2")) {
                permissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else if (lebals[i].equals("3")) {
                permissions[i] = Manifest.permission.CALL_PHONE;
            } else if (lebals[i].equals("4")) {
                permissions[i] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
        }
        // Collects the permissions not yet granted, only to decide whether a request is needed.
        ArrayList<String> needRequests = new ArrayList<String>();
        for (int i = 0, len = permissions.length; i < len; i++) {
            int status = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (status != PackageManager.PERMISSION_GRANTED) {
                needRequests.add(permissions[i]);
            }
        }
        if (needRequests.size() > 0) {
            // Request code 100 is what onRequestPermissionsResult matches. When nothing needs
            // asking, the scanner opens right away instead.
            ActivityCompat.requestPermissions(this, permissions, 100);
        } else {//已授权
            Intent intent = new Intent(this, AvicCarCodeScanActivity.class);
            intent.putExtra("titleContent", "扫描确认函");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (100 == requestCode) {
            boolean isLalk = false;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)){
                        stringBuilder.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
                    }else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        stringBuilder.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
                    }else if (permissions[i].equals(Manifest.permission.CALL_PHONE)){
                        stringBuilder.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
                    }else {
                        // 其他权限被拒绝时不提示
                        continue;
                    }
                    isLalk = true;
                }
            }
            if (isLalk) {
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this, "2", false);
                builder.setMessage(stringBuilder.toString());
                builder.setTitle("差旅平台权限申请");

                builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent();
                        // Opens the system details page of the app, where denied permissions can
                        // be turned on by hand. The scanner is not opened from here.
                        intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.tallevia.newbluesky", null);
                        intent1.setData(uri);
                        startActivity(intent1);
                    }
                });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                builder.create(true).show();
            } else {
                Intent intent = new Intent(this, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫描确认函");
                startActivity(intent);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(AvicCarExpenseMangerActivity.this, AvicCarRecordDetailActivity.class);
        String journeyId = list.get(position).getId()+"";
        String ticketNo = list.get(position).getTicket_id()+"";
        intent.putExtra("ticketNo", ticketNo);
        intent.putExtra("flag", "1");
        intent.putExtra("journeyId", journeyId);
        startActivity(intent);
    }
    /**
     * Writes the current time into the air list's last-updated label. Only the air listener's
     * offline branches call this.
     */
    private void setLastUpdateTime() {
        String text = Tools.getCurrentTime();
        listView.setLastUpdatedLabel(text);
    }

    @Override
    public void onResponse(int reqCode, int resultCode, String resultMsg, final JSONObject resultData) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        trainListView.onPullDownRefreshComplete();
        trainListView.onPullUpRefreshComplete();
        hotelListView.onPullDownRefreshComplete();
        hotelListView.onPullUpRefreshComplete();
        carListView.onPullDownRefreshComplete();
        carListView.onPullUpRefreshComplete();
        dialog.dismiss();
        // The failure path touches no list or page counter, so the rows shown before the request
        // stay, and a pull-down will have cleared them first.
        if (resultData.has("msg")) {
            Toast.makeText(AvicCarExpenseMangerActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (reqCode) {
                case 137:
                    // Starts at 0, so if the bean is null or reports a token refresh, currentPage
                    // >= 0 holds and further air loading is switched off.
                    int totalPageNum = 0;
                    AvicCarTravelListBean bean = new Gson().fromJson(resultData.toString(), AvicCarTravelListBean.class);
                    if (bean != null) {
                        if (bean.getPage().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            // Rows are appended only for state 1. Any other state leaves the list
                            // unchanged but still reads the total page count.
                            if (bean.getPage().getState() == 1) {
                                List<AvicCarTravelListBean.TravelListBean> data = bean.getPage().getList();
                                list.addAll(data);
                            }
                            totalPageNum = bean.getPage().getTotalPage();
                        }
                    }
                    // The air placeholder is revealed only when type is "1", so a reply arriving
                    // while another tab is shown does not cover that tab.
                    if (list != null && list.size() > 0) {
                        layoutEmpty.setVisibility(View.GONE);
                    } else {
                        if (type.equals("1")) {
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Example: currentPage 2 with 5 total pages leaves scroll loading on, and page
                    // 5 of 5 turns it off. Only a new pull-down can turn it back on, through the
                    // widget.
                    if (currentPage >= totalPageNum) {
                        listView.setHasMoreData(false);
                    }
                    break;
                // Train replies, code 280. Same flow as air, but the placeholder is updated only
                // inside the state-1 branch.
                case 280:
                    AvicCarTrainTravelListBean beanTrain = new Gson().fromJson(resultData.toString(), AvicCarTrainTravelListBean.class);
                    if (beanTrain != null) {
                        if (beanTrain.getPage().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (beanTrain.getPage().getState() == 1) {
                                List<AvicCarTrainTravelListBean.TrainTravelListBean> lists = beanTrain.getPage().getList();
                                listTrain.addAll(lists);
                                if (listTrain != null && listTrain.size() > 0) {
                                    layoutTrainEmpty.setVisibility(View.GONE);
                                } else {
                                    if (type.equals("2")) {
                                        layoutTrainEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            int totalPage = beanTrain.getPage().getTotalPage();
                            if (trainAdapter != null) {
                                trainAdapter.notifyDataSetChanged();
                            }else {
                                trainListViewData.setAdapter(trainAdapter);
                            }
                            // Compares the counter the request used with the server's total.
                            // Example: pageNumTrain 1 and total 1 stop further train loading.
                            if (pageNumTrain >= totalPage) {
                                trainListView.setHasMoreData(false);
                            }
                        }
                    }
                    break;
                // Hotel replies, code 296, read from getCommonPage rather than getPage. A null
                // page list is skipped, so it adds no rows.
                case 296:
                    AvicCarHotelTravelBean beanHotel = new Gson().fromJson(resultData.toString(), AvicCarHotelTravelBean.class);
                    if (beanHotel != null) {
                        if (beanHotel.getCommonPage().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (beanHotel.getCommonPage().getState() == 1) {
                                List<AvicCarHotelTravelBean.AvicCarHotelTravelListBean> lists = beanHotel.getCommonPage().getList();
                                if (lists != null) {
                                    listHotel.addAll(lists);
                                }
                                if (listHotel != null && listHotel.size() > 0) {
                                    layoutHotelEmpty.setVisibility(View.GONE);
                                } else {
                                    if (type.equals("3")) {
                                        layoutHotelEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            int totalPage = beanHotel.getCommonPage().getTotalPage();
                            if (hotelAdapter != null) {
                                hotelAdapter.notifyDataSetChanged();
                            }else {
                                hotelListViewData.setAdapter(hotelAdapter);
                            }
                            // Same stop rule as the other lists, using pageNumHotel.
                            if (pageNumHotel >= totalPage) {
                                hotelListView.setHasMoreData(false);
                            }
                        }
                    }
                    break;
                // Car replies, code 289, same structure as hotel: getCommonPage, null-checked rows
                // and the car placeholder only when type is "4".
                case 289://用车
                    AvicCarCarTravelBean beanCar = new Gson().fromJson(resultData.toString(), AvicCarCarTravelBean.class);
                    if (beanCar != null) {
                        if (beanCar.getCommonPage().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (beanCar.getCommonPage().getState() == 1) {
                                List<AvicCarCarTravelBean.AvicCarCarTravelListBean> lists = beanCar.getCommonPage().getList();
                                if (lists != null) {
                                    listCar.addAll(lists);
                                }
                                if (listCar != null && listCar.size() > 0) {
                                    layoutCarEmpty.setVisibility(View.GONE);
                                } else {
                                    if (type.equals("4")) {
                                        layoutCarEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            int totalPage = beanCar.getCommonPage().getTotalPage();
                            if (carAdapter != null) {
                                carAdapter.notifyDataSetChanged();
                            }else {
                                carListViewData.setAdapter(carAdapter);
                            }
                            // Same stop rule, using pageNumCar.
                            if (pageNumCar >= totalPage) {
                                carListView.setHasMoreData(false);
                            }

                        }
                    }
                    break;
            }
        }
    }
}
