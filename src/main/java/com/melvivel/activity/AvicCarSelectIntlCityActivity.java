/*
 * Lets the user pick a domestic or international city from a lettered list, a hot-city or history
 * grid, or a name search, and returns it to the caller as "cityName" and "cityCode" extras before
 * finishing. onCreate wires the views and restores the saved history, then cityInit seeds two
 * header rows and requests both base lists. onResponse routes replies by request code: 243 and 247
 * build the two list adapters, and 242 fills the search results. flagType ("1" or "2") is read at
 * event and render time to choose the visible list, the search request and the row text. Picks
 * from the lists, hot grids and search are de-duplicated by id into city_history and saved under
 * "city_history_intl".
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarSelectCityBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.view.city.City;
import com.melvivel.ui.view.city.DatabaseHelper;
import com.melvivel.ui.view.city.MyLetterListView;
import com.melvivel.ui.view.city.PingYinUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as the scroll listener for both city lists, the click listener for the tab, cancel and back
 * views, and the HttpHandlerListener for every request it sends. onScroll, onClick and onResponse
 * therefore branch on flagType, view id or request code.
 */
public class AvicCarSelectIntlCityActivity extends AvicCarBaseActivity implements OnScrollListener, OnClickListener, HttpHandlerListener {
    private ListView personList;
    private ListAdapter adapter;
    private ListAdapter intlAdapter;
    /**
     * Holds the two header placeholders at indexes 0 and 1, followed by every domestic city from
     * the 243 reply. List clicks and onScroll index it with adapter positions, so its order must
     * match the adapter built from it.
     */
    private ArrayList<City> allCity_lists;               //所有城市列表
    /**
     * Same layout as allCity_lists for the international tab; it is filled by the 247 reply and
     * read by the international list's click handler and by onScroll.
     */
    private ArrayList<City> allIntlCity_lists;
    private MyLetterListView letterListView;  // A-Z listview
    /**
     * Each ListAdapter constructor replaces this map with its own, so after both replies it points
     * at whichever adapter was built last. The letter bar uses it only when the active tab has no
     * adapter yet.
     */
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;// 存放存在的汉语拼音首字母
    private Handler handler;
    private OverlayThread overlayThread; // 显示首字母对话框
    private TextView overlay; // 对话框首字母textview
    /**
     * Set by initOverlay; onScroll touches the overlay only once this is true.
     */
    private boolean mReady; // overlay是否已初始化
    /**
     * The same instance is handed to ResultListAdapter, so it is always cleared and refilled in
     * place rather than reassigned.
     */
    private ArrayList<City> city_result;
    private ResultListAdapter resultListAdapter; // 搜索结果Adapter
    private ListView resultList;// 搜索结果listview
    private EditText sh;
    private ArrayList<City> city_lists;
    private DatabaseHelper helper;
    private ArrayList<City> city_intl_lists;
    private TextView tv_noresult;
    private ArrayList<City> city_hot;
    private ArrayList<City> city_hot_intl;
    private String currentCity;
    private AvicCarSharedPreference share;
    /**
     * Shared by reference with both ListAdapters' history grids, so additions and the clear button
     * show up there after notifyDataSetChanged. Domestic and international picks go into this one
     * list and are saved under the single key "city_history_intl".
     */
    private ArrayList<City> city_history;//历史城市列表
    private List<String> hisCityList;//历史城市列表
    private RelativeLayout layoutBack;//返回
    private boolean isNeedFresh;
    private TextView txvGuoNei, txvGuoJi, cancelTxv;
    /**
     * Read whenever an event or row render happens rather than cached, so a tab switch changes the
     * search request, the letter bar target and the row text format from then on.
     */
    private String flagType = "1";//1-国内 2-国际
    private ImageView lineGuoNei, lineGuoJi;
    private ListView listViewGjHot;

    /**
     * 第一个字母排在第一个
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City city, City t1) {
            String former = city.getPinyi().substring(0, 1);
            String latter = t1.getPinyi().substring(0, 1);
            int result = former.compareTo(latter);
            if (result == 0) {
                return former.compareTo(latter);
            }
            return result;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_city_intl);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        share = AvicCarSharedPreference.getInstance(this);
        personList = (ListView) findViewById(R.id.list_view);
        listViewGjHot = (ListView) findViewById(R.id.list_view_gj_hot);
        // The international list starts hidden because flagType starts as "1", the domestic tab.
        listViewGjHot.setVisibility(View.GONE);
        cancelTxv = (TextView) findViewById(R.id.cancel_txv);
        txvGuoNei = (TextView) findViewById(R.id.text_guonei);
        txvGuoNei.setOnClickListener(this);
        txvGuoJi = (TextView) findViewById(R.id.text_guoji);
        txvGuoJi.setOnClickListener(this);
        lineGuoNei = (ImageView) findViewById(R.id.img_cursor1);
        lineGuoJi = (ImageView) findViewById(R.id.img_cursor2);
        cancelTxv.setOnClickListener(this);

        // Both base-list requests show this loading dialog; onResponse dismisses it on an error
        // reply or when the international list arrives.
        dialog = new AvicCarLoadingDialog(this);
        allCity_lists = new ArrayList<City>();
        allIntlCity_lists = new ArrayList<City>();
        city_hot = new ArrayList<>();
        city_hot_intl = new ArrayList<>();
        city_result = new ArrayList<City>();
        city_history = new ArrayList<City>();
        resultList = (ListView) findViewById(R.id.search_result);
        sh = (EditText) findViewById(R.id.sh);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        helper = new DatabaseHelper(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // The watcher reads letterListView and resultListAdapter, which are assigned further down.
        // That works because text changes cannot arrive before onCreate returns.
        sh.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || "".equals(s.toString())) {
                    // Empty text restores the letter bar and the active tab's list, and hides the
                    // search result views and the cancel button.
                    letterListView.setVisibility(View.VISIBLE);
                    if (flagType.equals("1")) {
                        personList.setVisibility(View.VISIBLE);
                        listViewGjHot.setVisibility(View.GONE);
                    } else {
                        personList.setVisibility(View.GONE);
                        listViewGjHot.setVisibility(View.VISIBLE);
                    }
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                    cancelTxv.setVisibility(View.GONE);
                } else {
                    // Stale results are cleared and the adapter refreshed before the request goes
                    // out, so the list never shows matches for an older query while the new reply
                    // is pending.
                    city_result.clear();
                    resultListAdapter.notifyDataSetChanged();
                    letterListView.setVisibility(View.GONE);
                    personList.setVisibility(View.GONE);
                    listViewGjHot.setVisibility(View.GONE);
                    cancelTxv.setVisibility(View.VISIBLE);
                    // A request is sent on every keystroke; searches from both tabs reply under
                    // code 242.
                    if (flagType.equals("1")) {
                        getJourneyData2(s.toString());
                    } else {
                        getJourneyDataIntl(s.toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Starts empty, so a letter touched before either adapter exists finds nothing and does
        // nothing.
        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();
        // One runnable instance is reused so that removeCallbacks can cancel the pending hide
        // before a new one is posted.
        overlayThread = new OverlayThread();
        isNeedFresh = true;

        personList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                                    long arg3) {
                // Positions 0 and 1 are the history and hot-city header rows, whose own grids
                // handle clicks, so only city rows at index 2 and up return a result.
                if (position >= 2) {
                    Intent data = new Intent();
                    data.putExtra("cityName", allCity_lists.get(position).getName());
                    data.putExtra("cityCode", allCity_lists.get(position).getCityCode());
                    // Result code 0 equals Activity.RESULT_CANCELED, the same code the back button
                    // sends, so the caller tells a pick apart by the extras present.
                    setResult(0, data);

                    // Scans the whole history for a matching id, and appends and saves only when
                    // none matches. For example, with ids 3 and 315 stored, picking id 315 changes
                    // nothing, while picking 32 appends it and writes the three-entry list. An
                    // empty history always takes the append path.
                    boolean is = false;
                    int id = allCity_lists.get(position).getId();
                    if (city_history != null && city_history.size() > 0) {
                        for (int i = 0; i < city_history.size(); i++) {
                            if (city_history.get(i).getId() == id) {
                                is = true;
                            }
                        }
                        if (!is) {
                            city_history.add(allCity_lists.get(position));
                            share.setBeanDataList("city_history_intl", city_history);
                        }
                    } else {
                        city_history.add(allCity_lists.get(position));
                        share.setBeanDataList("city_history_intl", city_history);
                    }
                    // finish runs after setResult, so the extras reach the caller.
                    finish();
                }
            }
        });

        // Mirrors the domestic handler but reads allIntlCity_lists, the list the international
        // adapter was built from, and saves under the same history key.
        listViewGjHot.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                                    long arg3) {
                if (position >= 2) {
                    Intent data = new Intent();
                    data.putExtra("cityName", allIntlCity_lists.get(position).getName());
                    data.putExtra("cityCode", allIntlCity_lists.get(position).getCityCode());
                    setResult(0, data);

                    boolean is = false;
                    int id = allIntlCity_lists.get(position).getId();
                    if (city_history != null && city_history.size() > 0) {
                        for (int i = 0; i < city_history.size(); i++) {
                            if (city_history.get(i).getId() == id) {
                                is = true;
                            }
                        }
                        if (!is) {
                            city_history.add(allIntlCity_lists.get(position));
                            share.setBeanDataList("city_history_intl", city_history);
                        }
                    } else {
                        city_history.add(allIntlCity_lists.get(position));
                        share.setBeanDataList("city_history_intl", city_history);
                    }
                    finish();
                }
            }
        });

        // Each stored element is written back to JSON and parsed as City, so the history list
        // holds City instances. size() is called directly, so this loop relies on getBeanDataList
        // returning a list rather than null.
        List<City> city_lists2 = share.getBeanDataList("city_history_intl");
        for (int i = 0; i < city_lists2.size(); i++) {
            Gson gson = new Gson();
            String json = gson.toJson(city_lists2.get(i));
            City city = gson.fromJson(json, City.class);
            city_history.add(city);
        }

        // adapter and intlAdapter are still null here; setAdapter and setIntlAdapter install the
        // real adapters when the 243 and 247 replies arrive.
        personList.setAdapter(adapter);
        personList.setOnScrollListener(this);
        listViewGjHot.setAdapter(intlAdapter);
        listViewGjHot.setOnScrollListener(this);
        // 搜索结果
        resultListAdapter = new ResultListAdapter(this, city_result);
        resultList.setAdapter(resultListAdapter);

        // Search rows have no header rows, so position indexes city_result directly. The keyboard
        // is hidden through the focused view before finishing.
        resultList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                Intent data = new Intent();
                data.putExtra("cityName", city_result.get(position).getName());
                data.putExtra("cityCode", city_result.get(position).getCityCode());
                setResult(0, data);

                boolean is = false;
                int id = city_result.get(position).getId();
                if (city_history != null && city_history.size() > 0) {
                    for (int i = 0; i < city_history.size(); i++) {
                        if (city_history.get(i).getId() == id) {
                            is = true;
                        }
                    }
                    if (!is) {
                        city_history.add(city_result.get(position));
                        share.setBeanDataList("city_history_intl", city_history);
                    }
                } else {
                    city_history.add(city_result.get(position));
                    share.setBeanDataList("city_history_intl", city_history);
                }
                hideSoftKeyboard(AvicCarSelectIntlCityActivity.this);
                finish();
            }
        });

        // The overlay is created before any letter or scroll event can use it. The hot lists are
        // filled before cityInit sends the requests whose replies pass them to the adapters.
        initOverlay();
        hotCityInit();
        hotCityIntlInit();
        cityInit();
    }

    /**
     * 隐藏软盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from whichever view holds focus; with no focused view the
        // keyboard is left alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取国内城市基础列表
     */
    private void getJourneyData1() {
        // Offline, only a toast is shown and no dialog appears. Online, the dialog is shown and
        // the parameterless request replies to onResponse under code 243.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            String httpUrl = "https://service.booking.example/wsCity/getCity";
            List<NameValuePair> params = new ArrayList<>();
            JsonHttpController.loginRequest(this, this, httpUrl, 243, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取国际城市基础列表
     */
    private void getIntlCityData() {
        // Same pattern as getJourneyData1, but it replies under code 247, which builds the
        // international adapter.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            String httpUrl = "https://service.booking.example/wsCity/getInternationalAirportCity";
            List<NameValuePair> params = new ArrayList<>();
            JsonHttpController.loginRequest(this, this, httpUrl, 247, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据城市名称获取国内城市列表
     */
    private void getJourneyData2(String cityName) {
        // The name parameter is added only for non-empty text. No dialog is shown, so typing is
        // not blocked, and the reply comes back under code 242.
        if (Tools.isNetworkConnected(this)) {
            String httpUrl = "https://service.booking.example/wsCity/getCity";
            List<NameValuePair> params = new ArrayList<>();
            if (cityName != null && !cityName.equals("")) {
                params.add(new BasicNameValuePair("name", cityName));
            }
            JsonHttpController.loginRequest(this, this, httpUrl, 242, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据城市名称获取国际城市列表
     */
    private void getJourneyDataIntl(String cityName) {
        // Shares request code 242 with the domestic search, so onResponse fills the same
        // city_result either way, and ResultListAdapter picks the row format from flagType at
        // render time.
        if (Tools.isNetworkConnected(this)) {
            String httpUrl = "https://service.booking.example/wsCity/getInternationalAirportCity";
            List<NameValuePair> params = new ArrayList<>();
            if (cityName != null && !cityName.equals("")) {
                params.add(new BasicNameValuePair("name", cityName));
            }
            JsonHttpController.loginRequest(this, this, httpUrl, 242, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    public void InsertCity(String newCityName) {
        // Rows matching the name are deleted before the insert, so re-adding a name replaces its
        // rows with one carrying the current time in milliseconds.
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from recentcity where name = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{newCityName});
        if (cursor.getCount() > 0) {
            db.delete("recentcity", "name = ?", new String[]{newCityName});
        }
        String insertSql = "insert into recentcity(name, date) values(?, ?)";
        db.execSQL(insertSql, new Object[]{newCityName, System.currentTimeMillis()});
        db.close();
    }

    private void cityInit() {
        // The same two City objects go into both lists, so indexes 0 and 1 line up with
        // ListAdapter's history and hot-city view types in either tab.
        City city1 = new City("定位", "0");
        allCity_lists.add(city1);
        allIntlCity_lists.add(city1);
        City city2 = new City("最近", "1");
        allCity_lists.add(city2);
        allIntlCity_lists.add(city2);

        // Both requests go out back to back and may answer in either order; each reply appends to
        // its own list and builds its own adapter.
        getJourneyData1();     //国内基础城市列表
        getIntlCityData();       //国际基础城市列表

    }


    /**
     * Twelve fixed domestic cities, built with the same argument order onResponse uses for server
     * cities (name, pinyin, country, code, id), so their last value is what history de-duplication
     * compares.
     */
    public void hotCityInit() {
        City city1 = new City("上海", "shanghai", "中国", "SHA", 3);
        city_hot.add(city1);
        City city2 = new City("北京", "beijing", "中国", "BJS", 315);
        city_hot.add(city2);
        City city3 = new City("广州", "guangzhou", "中国", "CAN", 32);
        city_hot.add(city3);

        City city4 = new City("深圳", "shenzhen", "中国", "SZX", 29);
        city_hot.add(city4);
        City city5 = new City("杭州", "hangzhou", "中国", "HGH", 164);
        city_hot.add(city5);
        City city6 = new City("厦门", "xiamen", "中国", "XMN", 141);
        city_hot.add(city6);

        City city7 = new City("成都", "chengdu", "中国", "CTU", 60);
        city_hot.add(city7);
        City city8 = new City("重庆", "chongqing", "中国", "CKG", 48);
        city_hot.add(city8);
        City city9 = new City("南京", "nanjing", "中国", "NKG", 328);
        city_hot.add(city9);

        City city10 = new City("苏州", "suzhou", "中国", "SZV", 28);
        city_hot.add(city10);
        City city11 = new City("武汉", "wuhan", "中国", "WUH", 118);
        city_hot.add(city11);
        City city12 = new City("西安", "xian", "中国", "SIA", 8);
        city_hot.add(city12);
    }

    /**
     * Twelve fixed international hot cities in the same argument order; they feed the second grid
     * of the international tab's hot-city row.
     */
    public void hotCityIntlInit() {
        City city1 = new City("香港", "xianggang", "中国", "HKG", 8305);
        city_hot_intl.add(city1);
        City city2 = new City("首尔", "shouer", "韩国", "SEL", 741);
        city_hot_intl.add(city2);
        City city3 = new City("澳门", "aomen", "中国", "MFM", 8306);
        city_hot_intl.add(city3);

        City city4 = new City("东京", "dongjing", "日本", "TYO", 4212);
        city_hot_intl.add(city4);
        City city5 = new City("新加坡", "xinjiapo", "新加坡", "SIN", 279);
        city_hot_intl.add(city5);
        City city6 = new City("台北", "taibei", "中国", "TPE", 8312);
        city_hot_intl.add(city6);

        City city7 = new City("曼谷", "mangu", "泰国", "BKK", 442);
        city_hot_intl.add(city7);
        City city8 = new City("大阪", "daban", "日本", "OSA", 2257);
        city_hot_intl.add(city8);
        City city9 = new City("胡志明市", "huzhimingshi", "越南", "SGN", 189);
        city_hot_intl.add(city9);

        City city10 = new City("马尼拉", "manila", "菲律宾", "MNL", 187);
        city_hot_intl.add(city10);
        City city11 = new City("名古屋", "mingguwu", "日本", "NGO", 6550);
        city_hot_intl.add(city11);
        City city12 = new City("伦敦", "lundun", "英国", "LON", 92);
        city_hot_intl.add(city12);
    }

    /**
     * The hot list goes into the hotList slot and null into hotIntlList, so the domestic hot row
     * fills only its first grid.
     */
    private void setAdapter(List<City> list, List<City> hotList, List<City> hisCity) {
        adapter = new ListAdapter(this, list, hotList, hisCity, null);
        personList.setAdapter(adapter);
    }

    /**
     * Here the hot list goes into the hotIntlList slot and hotList is null, so the international
     * hot row fills only its second grid. Building the adapter also rebuilds alphaIndexer and
     * sections from the list.
     */
    private void setIntlAdapter(List<City> list, List<City> hotList, List<City> hisCity) {
        intlAdapter = new ListAdapter(this, list, null, hisCity, hotList);
        listViewGjHot.setAdapter(intlAdapter);
    }

    private void initOverlay() {
        // mReady is set before the view is added, and onScroll relies on it to reach the overlay.
        mReady = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is added straight to the window, not to the layout. Because it is neither
        // focusable nor touchable, it floats over the lists without taking input, and it starts
        // invisible until a letter is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Jumps the active tab's list to the first row of the touched letter and shows that letter in
     * the overlay.
     */
    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {

            // Clearing isScroll makes onScroll ignore the scroll events that setSelection causes,
            // so the touched letter stays in the overlay until the user drags or flings again.
            isScroll = false;
            // The index comes from the active tab's adapter; before that adapter exists, it falls
            // back to alphaIndexer.
            ListAdapter current = flagType.equals("1") ? adapter : intlAdapter;
            HashMap<String, Integer> indexer = current != null ? current.letterIndex : alphaIndexer;
            // Letters with no city in the list are ignored, leaving the selection and overlay
            // unchanged.
            if (indexer.get(s) != null) {
                int position = indexer.get(s);
                if (flagType.equals("1")) {
                    personList.setSelection(position);
                } else {
                    listViewGjHot.setSelection(position);
                }
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                // Each touch cancels the pending hide and posts a new one, so the overlay stays up
                // until one second after the last touched letter.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }

    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {

        /**
         * A Runnable posted on the main handler, not a thread; it only hides the overlay.
         */
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    /**
     * Builds rows from one list whose first two entries are placeholders. Position 0 shows the
     * history grid, position 1 the hot-city grid or grids, and every later position a city row
     * with an optional letter header.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<City> list;
        private List<City> hotList;
        ViewHolder holder;
        /**
         * Must match the number of distinct values getItemViewType returns (0, 1 and 2), since
         * ListView recycles views per type.
         */
        final int VIEW_TYPE = 3;
        private List<City> hisCity;
        private List<City> hotIntlList;
        private Context context;
        /**
         * Points at the same map the constructor stores into alphaIndexer, but stays tied to this
         * adapter after later adapters replace that field.
         */
        private HashMap<String, Integer> letterIndex;

        public ListAdapter(Context context, List<City> list, List<City> _hotList, List<City> _hisCity, List<City> _hotIntlList) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            this.hotList = _hotList;
            this.hisCity = _hisCity;
            this.hotIntlList = _hotIntlList;
            // Each new ListAdapter replaces the activity's alphaIndexer and sections, and keeps
            // its own letterIndex, which the letter bar uses for the active tab. For example,
            // pinyins "0","1","baoding","beijing","chengdu" give {定位:0, 最近:1, B:2, C:4}.
            alphaIndexer = new HashMap<String, Integer>();
            letterIndex = alphaIndexer;
            // Sized to the whole list, with an entry only at the first index of each letter; the
            // other slots stay null.
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(i).getPinyi());
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
                        .getPinyi()) : " ";
                // For i of 0 the previous letter is a space, which getAlpha never returns, so the
                // first row always starts a section.
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getPinyi());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1 keep their own type and everything from 2 up shares type 2, so any
            // list given to this adapter needs its two leading placeholder rows.
            if (position >= 2) {
                return 2;
            }
            return position;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Header rows inflate a fresh view on every call and ignore convertView. Their grids,
            // adapters and listeners are therefore rebuilt on each bind and always reflect the
            // current lists.
            if (type == 0) {
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
                // hisCity is the activity's city_history list, so the grid shows additions and
                // clears after notifyDataSetChanged.
                gridView.setAdapter(new HitCityAdapter(context, hisCity));
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // A history pick is already in the history, so it returns the city without
                        // touching the stored list.
                        Intent data = new Intent();
                        data.putExtra("cityName", hisCity.get(position).getName());
                        data.putExtra("cityCode", hisCity.get(position).getCityCode());
                        setResult(0, data);
                        finish();
                    }
                });
                TextView textView = (TextView) convertView.findViewById(R.id.recentHint);
                textView.setText("历史搜索");
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_his);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes null to setDataList for the history key, empties the in-memory
                        // list and refreshes both adapters, since both tabs' history grids read
                        // this same list.
                        share.setDataList("city_history_intl", null);
                        city_history.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (intlAdapter != null) {
                            intlAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else if (type == 1) {        //热门城市
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
                // Both grids exist in every hot-city row; which one gets an adapter depends on
                // whether hotList or hotIntlList was passed.
                GridView gridIntlView = (GridView) convertView.findViewById(R.id.recent_city_intl);
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent data = new Intent();
                        data.putExtra("cityName", city_hot.get(position).getName());
                        data.putExtra("cityCode", city_hot.get(position).getCityCode());
                        setResult(0, data);

                        // Same de-duplication by id as the list click handlers, applied to
                        // city_hot.
                        boolean is = false;
                        int id = city_hot.get(position).getId();
                        if (city_history != null && city_history.size() > 0) {
                            for (int i = 0; i < city_history.size(); i++) {
                                if (city_history.get(i).getId() == id) {
                                    is = true;
                                }
                            }
                            if (!is) {
                                city_history.add(city_hot.get(position));
                                share.setBeanDataList("city_history_intl", city_history);
                            }
                        } else {
                            city_history.add(city_hot.get(position));
                            share.setBeanDataList("city_history_intl", city_history);
                        }
                        finish();
                    }
                });
                gridIntlView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent data = new Intent();
                        data.putExtra("cityName", city_hot_intl.get(position).getName());
                        data.putExtra("cityCode", city_hot_intl.get(position).getCityCode());
                        setResult(0, data);

                        // Same de-duplication by id, applied to city_hot_intl.
                        boolean is = false;
                        int id = city_hot_intl.get(position).getId();
                        if (city_history != null && city_history.size() > 0) {
                            for (int i = 0; i < city_history.size(); i++) {
                                if (city_history.get(i).getId() == id) {
                                    is = true;
                                }
                            }
                            if (!is) {
                                city_history.add(city_hot_intl.get(position));
                                share.setBeanDataList("city_history_intl", city_history);
                            }
                        } else {
                            city_history.add(city_hot_intl.get(position));
                            share.setBeanDataList("city_history_intl", city_history);
                        }
                        finish();
                    }
                });
                // A grid whose list is null gets no adapter and stays empty.
                if (hotList != null) {
                    gridView.setAdapter(new HotCityAdapter(context, hotList));
                }
                if (hotIntlList != null) {
                    gridIntlView.setAdapter(new HotCityAdapter(context, hotIntlList));
                }
                TextView textView = (TextView) convertView.findViewById(R.id.recentHint);
                textView.setText("热门城市");
            } else {
                // Only type-2 views reach this branch when recycled, so the tag is always a
                // ViewHolder set here.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item, null);
                    holder = new ViewHolder();
                    holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    // The domestic tab shows the bare name, while the international tab shows
                    // "name,code(country)". For example, the hot entry 伦敦 with code LON and
                    // country 英国 would read 伦敦,LON(英国).
                    if (flagType.equals("1")) {
                        holder.name.setText(list.get(position).getName());
                    } else {
                        String name = list.get(position).getName() + "," + list.get(position).getCityCode() + "(" + list.get(position).getNameCountry() + ")";
                        holder.name.setText(name);
                    }
                    // The header letter shows only where the first letter changes from the row
                    // above. For example, rows "baoding" then "beijing" show B on the first row
                    // and hide it on the second.
                    String currentStr = getAlpha(list.get(position).getPinyi());
                    String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
                                    position - 1).getPinyi())
                            : " ";
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.alpha.setText(currentStr);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
        }
    }

    /**
     * 搜索结果
     *
     */
    private class ResultListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<City> results = new ArrayList<City>();

        public ResultListAdapter(Context context, ArrayList<City> results) {
            inflater = LayoutInflater.from(context);
            // Replaces the default empty list with the caller's list, so later changes to
            // city_result show after notifyDataSetChanged.
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the city; the click handler reads city_result
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The format follows the current tab at render time, the same way city rows do in
            // ListAdapter.
            if (flagType.equals("1")) {
                holder.name.setText(results.get(position).getName());
            } else {
                String name = results.get(position).getName() + "," + results.get(position).getCityCode() + "(" + results.get(position).getNameCountry() + ")";
                holder.name.setText(name);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }

    }

    /**
     * 根据拼音来获取显示的字母
     */
    private String getAlpha(String pinyin) {
        // Null or blank input gives "#". A leading letter is uppercased, so "beijing" gives "B".
        // Otherwise only the exact untrimmed strings "0" to "3" map to the four labels, so " 0"
        // gives "#": its trimmed first character is not a letter, and the untrimmed string is not
        // "0".
        if (pinyin == null) {
            return "#";
        }
        if (pinyin.trim().length() == 0) {
            return "#";
        }
        char firstSpell = pinyin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstSpell + "").matches()) {
            return (firstSpell + "").toUpperCase();
        } else if (pinyin.equals("0")) {
            return "定位";
        } else if (pinyin.equals("1")) {
            return "最近";
        } else if (pinyin.equals("2")) {
            return "热门";
        } else if (pinyin.equals("3")) {
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * Set by a drag or fling and cleared by a letter touch; onScroll does nothing while it is
     * false.
     */
    private boolean isScroll = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scroll and fling set the flag. Going idle leaves it set, so later scroll
        // callbacks keep updating the overlay until a letter touch clears it.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    /**
     * 将字符串中的全角标点替换为半角
     *
     * @param cityName
     * @return
     */
    private String replaceZh(String cityName) {
        // Converts the full-width brackets and comma and the em dash to ASCII one char at a time,
        // keeping the length; for example, "（A）" becomes "(A)".
        char[] chars = cityName.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '（') {
                chars[i] = '(';
            }
            if (chars[i] == '）') {
                chars[i] = ')';
            }
            if (chars[i] == '，') {
                chars[i] = ',';
            }
            if (chars[i] == '—') {
                chars[i] = '-';
            }
        }
        return new String(chars);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Until the user drags or flings, scroll callbacks return here, including those caused by
        // setSelection after a letter touch.
        if (!isScroll) {
            return;
        }
        if (mReady) {
            String currentName = "";
            String cityName = "";
            // firstVisibleItem indexes the tab's backing list directly, which works because each
            // adapter was built from that same list with no extra rows. The international name is
            // cut at its first comma.
            if (flagType.equals("1")) {
                currentName = allCity_lists.get(firstVisibleItem).getName();
                cityName = allCity_lists.get(firstVisibleItem).getPinyi();
            } else {
                currentName = allIntlCity_lists.get(firstVisibleItem).getName().split(",")[0];
                cityName = allIntlCity_lists.get(firstVisibleItem).getPinyi();
            }
            // Rows before index 4 leave the overlay text unchanged, though the hide timer below is
            // still restarted.
            if (firstVisibleItem >= 4) {
                cityName = replaceZh(cityName);
                System.out.println("pinyin2=====:" + cityName + "===" + currentName);
                // The overlay letter is the first character, uppercased, of
                // PingYinUtil.converterToFirstSpell applied to the pinyin after the full-width
                // punctuation is replaced.
                String firstSpell = PingYinUtil.converterToFirstSpell(cityName)
                        .substring(0, 1).toUpperCase();

                overlay.setText(firstSpell);
                overlay.setVisibility(View.VISIBLE);
            }
            // Restarting the one-second hide on every scroll callback keeps the overlay up while
            // scrolling continues.
            handler.removeCallbacks(overlayThread);

            // 延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_txv:
                // Clearing the text fires the search watcher's empty branch, which hides the
                // results and restores the active list.
                sh.setText("");
                break;
            case R.id.iv_title_back:
                // Back sends RESULT_CANCELED with no extras.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.text_guoji:
                // Switching tabs swaps the indicator line and text colors, sets flagType and shows
                // the other list; the search box and any visible results are left as they are.
                lineGuoNei.setVisibility(View.INVISIBLE);
                lineGuoJi.setVisibility(View.VISIBLE);
                txvGuoNei.setTextColor(Color.parseColor("#9B9B9B"));
                txvGuoJi.setTextColor(Color.parseColor("#3970E1"));
                flagType = "2";
                personList.setVisibility(View.GONE);
                listViewGjHot.setVisibility(View.VISIBLE);
                break;
            case R.id.text_guonei:
                lineGuoNei.setVisibility(View.VISIBLE);
                lineGuoJi.setVisibility(View.INVISIBLE);
                txvGuoNei.setTextColor(Color.parseColor("#3970E1"));
                txvGuoJi.setTextColor(Color.parseColor("#9B9B9B"));
                flagType = "1";
                personList.setVisibility(View.VISIBLE);
                listViewGjHot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResponse(int result, int HttpStatus, String resultStr, JSONObject jsonObject) {
        // Any reply carrying a "msg" key is treated as a failure, whatever the request code: the
        // dialog is dismissed and a generic toast is shown.
        if (jsonObject.has("msg")) {
            dialog.dismiss();
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (result) {
                case 243:             //国内城市基础列表
                    // Each branch parses the whole reply with Gson. A refreshed-token flag sends
                    // control to Tools.isExpire, and an empty model shows the server's result
                    // string as a toast.
                    AvicCarSelectCityBean json = new Gson().fromJson(jsonObject.toString(), AvicCarSelectCityBean.class);
                    if (json != null) {
                        if (!json.getCommonModel().isTokenRefreshState()) {
                            List<AvicCarSelectCityBean.SubModelBean> model = json.getCommonModel().getModel();
                            if (model != null && model.size() > 0) {
                                ArrayList<City> list = new ArrayList<City>();
                                for (int i = 0; i < model.size(); i++) {
                                    City mCityModel = new City(model.get(i).getCity_name(), model.get(i).getCity_pinyin(), model.get(i).getCity_country(), model.get(i).getCity_code(), model.get(i).getId());
                                    list.add(mCityModel);
                                }
                                city_lists = list;
                                // Server cities are appended after the two placeholders, and the
                                // adapter is rebuilt over the whole list, which also rebuilds the
                                // letter index. This branch leaves the loading dialog as it is.
                                allCity_lists.addAll(city_lists);
                                setAdapter(allCity_lists, city_hot, city_history);
                            } else {
                                Toast.makeText(this, json.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 242:             //城市名称查找列表
                    AvicCarSelectCityBean mCitySearchBean = new Gson().fromJson(jsonObject.toString(), AvicCarSelectCityBean.class);
                    if (mCitySearchBean != null) {
                        if (!mCitySearchBean.getCommonModel().isTokenRefreshState()) {
                            List<AvicCarSelectCityBean.SubModelBean> model = mCitySearchBean.getCommonModel().getModel();
                            if (model != null && model.size() > 0) {
                                // city_result is cleared and refilled in place because
                                // ResultListAdapter holds the same instance. An empty model
                                // reaches the toast instead and leaves city_result as the watcher
                                // cleared it.
                                city_result.clear();
                                for (int i = 0; i < model.size(); i++) {
                                    if (model.get(i).getCity_country() != null) {
                                        String city_name = model.get(i).getCity_name();
                                        String city_code = model.get(i).getCity_code();
                                        String city_country = model.get(i).getCity_country();
                                    } else {
                                        String city_name = model.get(i).getCity_name();
                                    }
                                    City mCityModel = new City(model.get(i).getCity_name(), model.get(i).getCity_pinyin(), model.get(i).getCity_country(), model.get(i).getCity_code(), model.get(i).getId());
                                    city_result.add(mCityModel);
                                }
                                if (city_result.size() <= 0) {
                                    tv_noresult.setVisibility(View.VISIBLE);
                                    resultList.setVisibility(View.GONE);
                                } else {
                                    tv_noresult.setVisibility(View.GONE);
                                    resultList.setVisibility(View.VISIBLE);
                                    // 刷新适配器
                                    resultListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(this, mCitySearchBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 247:        //国际城市列表
                    AvicCarSelectCityBean mIntlCityBean = new Gson().fromJson(jsonObject.toString(), AvicCarSelectCityBean.class);
                    if (mIntlCityBean != null) {
                        if (!mIntlCityBean.getCommonModel().isTokenRefreshState()) {
                            List<AvicCarSelectCityBean.SubModelBean> model = mIntlCityBean.getCommonModel().getModel();
                            if (model != null && model.size() > 0) {
                                ArrayList<City> list = new ArrayList<City>();
                                for (int i = 0; i < model.size(); i++) {
                                    String city_name = model.get(i).getCity_name();
                                    String city_code = model.get(i).getCity_code();
                                    String city_country = model.get(i).getCity_country();
                                    City mCityModel = new City(model.get(i).getCity_name(), model.get(i).getCity_pinyin(), model.get(i).getCity_country(), model.get(i).getCity_code(), model.get(i).getId());
                                    list.add(mCityModel);
                                }
                                // Apart from the error path, only this branch dismisses the
                                // loading dialog shown by the base requests.
                                dialog.dismiss();
                                city_intl_lists = list;
                                // Same append-after-placeholders step as the domestic branch;
                                // setIntlAdapter then builds the international adapter.
                                allIntlCity_lists.addAll(city_intl_lists);
                                setIntlAdapter(allIntlCity_lists, city_hot_intl, city_history);
                            } else {
                                Toast.makeText(this, mIntlCityBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Grid adapter for hot cities. Each cell is a freshly inflated item_city view showing the city
     * name, and getItem returns the position.
     */
    class HotCityAdapter extends BaseAdapter {
        private Context context;
        private List<City> hotCitys;
        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<City> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.hotCitys = list;
        }

        @Override
        public int getCount() {
            return hotCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_city, null);
            TextView cityName = (TextView) view.findViewById(R.id.city);
            cityName.setText(hotCitys.get(position).getName());
            return view;
        }
    }

    /**
     * Same cell layout as HotCityAdapter, used for the history grid over city_history.
     */
    class HitCityAdapter extends BaseAdapter {
        private Context context;
        private List<City> hotCitys;
        private LayoutInflater inflater;

        public HitCityAdapter(Context context, List<City> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.hotCitys = list;
        }

        @Override
        public int getCount() {
            return hotCitys.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_city, null);
            TextView cityName = (TextView) view.findViewById(R.id.city);
            cityName.setText(hotCitys.get(pos).getName());
            return view;
        }
    }

}
