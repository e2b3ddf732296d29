/*
 * Shows a searchable, letter-indexed list of train stations and hands the chosen one to a plugin
 * handler before closing. In onCreate a LoadAirList task takes history and extra stations from the
 * launch intent and parses stations and hot entries from the train.json asset off the UI thread.
 * Only its onPostExecute builds the adapter that the sidebar and search callbacks wait for. Typing
 * filters the list directly in onTextChanged when InlandOrInter is 3. When it is 2, SearchThread
 * checks a change flag every 1.5 seconds and posts its results to a Handler. That thread starts in
 * onCreate and is interrupted in onDestroy.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.bluesky.adapter.SortTrainAdapter;
import com.tallevia.bluesky.utils.CharacterParser;
import com.tallevia.bluesky.utils.SortModelTrain;
import com.tallevia.bluesky.utils.TrainPinyinComparator;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.bluesky.view.ClearEditText;
import com.tallevia.bluesky.view.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainCityActivity extends Activity {
    /**
     * Sorted station list that the adapter shows and filterData searches; it is replaced by
     * SourceDateList_intel when loading finishes.
     */
    private List<SortModelTrain> SourceDateList_curr = new ArrayList<SortModelTrain>();
    /**
     * Stations parsed from the asset plus the extra stations passed in; doInBackground parses only
     * while this list is empty.
     */
    private List<SortModelTrain> SourceDateList_intel = new ArrayList<SortModelTrain>();
    private List<SortModelTrain> Hot_curr = new ArrayList<SortModelTrain>();
    private List<SortModelTrain> Hot_intel = new ArrayList<SortModelTrain>();
    private List<SortModelTrain> His_curr = new ArrayList<SortModelTrain>();
    private List<SortModelTrain> His_intel = new ArrayList<SortModelTrain>();
    /**
     * Stations from index 1 of the intent's "list" extra; they are appended to the parsed
     * stations, so this must be set before getCityDataIntel runs.
     */
    private List<SortModelTrain> addingTrainStationList = new ArrayList<SortModelTrain>();
    /**
     * Selects the search path: 3 filters synchronously in onTextChanged and 2 sets isChange for
     * SearchThread; any other value leaves the list unfiltered.
     */
    public int InlandOrInter = 3;
    Handler handler = null;
    private Thread searchThread = null;
    /**
     * Set on the UI thread by afterTextChanged and cleared by SearchThread once it has read the
     * text and filtered.
     */
    private boolean isChange = false;
    /**
     * Latest text seen by onTextChanged; the Handler uses it to compute the isHide flag passed to
     * the adapter.
     */
    private String tempStr = null;
    private CharacterParser characterParser;

    private TextView backTv, dialog;
    private SideBar sideBar;
    private ListView sortListView;
    private SortTrainAdapter adapter;
    private ClearEditText mClearEditText;
    private TrainPinyinComparator pinyinComparator;
    private int cityType = 0;
    private View emptyView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MResource.getIdByName(getApplication(), "layout", "train_city_main"));

        // 初始化ui
        initViews();
        // The adapter exists only after LoadAirList.onPostExecute, so sidebar and search
        // callbacks skip it until loading ends.
        LoadAirList task = new LoadAirList(TrainCityActivity.this);
        task.execute();
        // 创建刷新线程
        searchThread = new Thread(new SearchThread());
        // The thread does nothing until isChange is set, and the same edit that sets isChange also
        // creates the handler it posts to.
        searchThread.start();
    }

    @Override
    protected void onDestroy() {
        if (searchThread != null) {
            // Interrupting makes Thread.sleep in SearchThread throw InterruptedException, which
            // returns from its loop.
            searchThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        backTv = (TextView) this.findViewById(MResource.getIdByName(getApplication(),
                "id", "train_cancel"));
        backTv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new TrainPinyinComparator();
        sideBar = (SideBar) findViewById(MResource.getIdByName(getApplication(), "id", "sidrbar_train"));
        dialog = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "dialog_train"));
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A label longer than one character jumps to the top. A single letter jumps to the
                // first row of its section, or to row 0 when getPositionForSection returns -1, for
                // example a letter with no stations.
                if (!_isEmpty(s) && s.length() > 1) {
                    sortListView.setSelection(0);
                } else {
                    if (position != -1) {
                        sortListView.setSelection(position);
                    } else {
                        sortListView.setSelection(0);
                    }
                }
            }
        });

        sortListView = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "country_lvcountry_train"));
        emptyView = (View) findViewById(MResource.getIdByName(getApplication(), "id", "empty_tip_train"));

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SortModelTrain mod = (SortModelTrain) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("nameCN", mod.getNameCN());
                bundle.putString("nameEN", mod.getNameEN());
                bundle.putString("nameTW", mod.getNameTW());
                bundle.putString("province", mod.getProvince());
                // Result message with what 1 and arg1 2, carrying the four names in its data
                // bundle; it is sent only when Utils holds a plugin handler, and the screen closes
                // in either case.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.setData(bundle);

                // 业务端返回数据
                if (Utils.getPluginHanlder() != null) {
                    Utils.getPluginHanlder().sendMessage(msg);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        mClearEditText = (ClearEditText) findViewById(MResource.getIdByName(getApplication(), "id", "filter_edit_train"));
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                tempStr = s.toString();

                // Synchronous path: it filters on every keystroke once the adapter exists, and
                // isHide is true for any non-empty text.
                if (InlandOrInter == 3 && adapter != null) {
                    boolean isHide = false;
                    if (!_isEmpty(tempStr) && tempStr.length() > 0) {
                        isHide = true;
                    }
                    List<SortModelTrain> list = filterData(tempStr);
                    adapter.updateListView(list, isHide);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InlandOrInter == 2) {
                    isChange = true;

                    // A new Handler is created on each edit; because afterTextChanged runs on the
                    // UI thread, handleMessage runs there too and may touch the list and the empty
                    // view.
                    handler = new Handler() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                boolean isHide = false;
                                if (!_isEmpty(tempStr) && tempStr.length() > 0) {
                                    isHide = true;
                                }
                                List<SortModelTrain> list = (List<SortModelTrain>) msg
                                        .obj;
                                // The empty tip is toggled only on this polled path; the
                                // synchronous path leaves it as it is.
                                if (list.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                                adapter.updateListView(list, isHide);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    };
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private List<SortModelTrain> filterData(String filterStr) {
        List<SortModelTrain> filterDateList = new ArrayList<SortModelTrain>();

        // Empty input returns SourceDateList_curr itself, so the sort below reorders the shared
        // source list in place rather than a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList_curr;
        } else {
            filterDateList.clear();
            for (SortModelTrain sortModelTrain : SourceDateList_curr) {
                String name = sortModelTrain.getNameCN();
                String nameEn = sortModelTrain.getNameEN();
                String nameTw = sortModelTrain.getNameTW();
                // The Chinese name is matched against the input as typed, and the English and TW
                // names against the lowercased input. For example, "Bei" is searched as "Bei" in
                // nameCN and as "bei" in nameEN and nameTW, and any substring hit keeps the
                // station.
                if (name.indexOf(filterStr.toString()) != -1
                        || nameEn.indexOf(filterStr.toLowerCase().toString()) != -1
                        || nameTw.indexOf(filterStr.toLowerCase().toString()) != -1) {
                    filterDateList.add(sortModelTrain);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        return filterDateList;
    }

    /**
     * 识别关键字是否是用其中
     *
     * @param str
     * @param _key
     * @return
     */
    private boolean _filterbyKey(String str, String _key) {
        // Returns true only when both strings are non-empty and str contains _key. Because
        // startsWith and equals both imply indexOf != -1, both branches give the same answer
        // whether or not either string contains Han characters.
        boolean rs = false;
        if (!_isEmpty(str) && !_isEmpty(_key)) {
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");// 汉字正则表达式
            CharacterParser characterParser = CharacterParser.getInstance();
            Matcher m = p.matcher(str), mKey = p.matcher(_key);
            if (m.find() || mKey.find()) {
                if (m.find()) {
                    characterParser.getStringPinYin(str);
                }
                if (mKey.find()) {
                    characterParser.getStringPinYin(_key);
                }
                if (str.indexOf(_key.toString()) != -1
                        || str.startsWith(_key) || str.equals(_key)) {
                    rs = true;
                } else {
                    rs = false;
                }
            } else {
                if (str.indexOf(_key.toString()) != -1
                        || str.startsWith(_key) || str.equals(_key)) {
                    rs = true;
                } else {
                    rs = false;
                }
            }
        }
        return rs;
    }

    private boolean _isEmpty(String str) {
        boolean rs = false;
        // The "".equals test comes first and is false for null, so null input reaches the second
        // test and counts as empty.
        if ("".equals(str) || str == null) {
            rs = true;
        }
        return rs;
    }

    /**
     * 为ListView填充数据
     *
     * @return
     */
    private List<SortModelTrain> getCityDataIntel() {

        List<SortModelTrain> cityList = new ArrayList<SortModelTrain>();

        try {
            String _fileName = "train.json";
            // 加载assets文件中的数据
            InputStreamReader isr = new InputStreamReader(getAssets().open(_fileName), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String str = "";
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            isr.close();

            JSONObject jsonObj = new JSONObject(sb.toString());
            JSONArray array = jsonObj.getJSONArray("trainStation");
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject o = array.getJSONObject(i);
                SortModelTrain cityModel = new SortModelTrain();
                cityModel.setNameCN(o.getString("nameCN"));
                cityModel.setNameEN(o.getString("nameEN"));
                cityModel.setNameTW(o.getString("nameTW"));
                cityModel.setProvince(o.getString("province"));
                // The station's code is stored both as its filter character and as its sort
                // letters.
                cityModel.setFilter_char(o.getString("code"));
                cityModel.setSortLetters(o.getString("code"));
                cityList.add(cityModel);
            }
            // Extra stations are added before the sort, so they are ordered together with the
            // asset stations.
            cityList.addAll(addingTrainStationList);
            // 热门城市
            array = jsonObj.getJSONArray("Hot");
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject o = array.getJSONObject(i);
                // Hot entries are built with the fixed values 0 and "*" ahead of the four names,
                // and they go to Hot_intel rather than the sorted list.
                SortModelTrain cityModel = new SortModelTrain(0, "*",
                        o.getString("nameCN"), o.getString("nameEN"),
                        o.getString("nameTW"), o.getString("province"));
                Hot_intel.add(cityModel);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 根据a-z进行排序源数据
        Collections.sort(cityList, pinyinComparator);
        return cityList;
    }

    /**
     * Loads station data off the UI thread and publishes it on the UI thread; the constructor
     * reads the intent extras so that doInBackground can use them.
     */
    class LoadAirList extends AsyncTask<List<SortModelTrain>, Integer, String> {
        Bundle bundle = null;
        TrainCityActivity mct = null;

        public LoadAirList(TrainCityActivity mContext) {
            mct = mContext;
            bundle = mct.getIntent().getExtras();
        }

        @Override
        @SuppressWarnings("unchecked")
        protected String doInBackground(List<SortModelTrain>... params) {
            long t1 = System.currentTimeMillis();
            // The "list" extra holds two lists: index 0 is the history kept as His_intel and index
            // 1 is the extra stations. Index 1 is stored first because getCityDataIntel appends
            // it.
            ArrayList intelList = bundle.getParcelableArrayList("list");
            TrainCityActivity.this.addingTrainStationList = (List<SortModelTrain>) intelList.get(1);
            if (SourceDateList_intel.size() == 0) {
                SourceDateList_intel = getCityDataIntel();
            }
            His_intel = (List<SortModelTrain>) intelList.get(0);
            long t4 = System.currentTimeMillis();
            System.out.println("Time 数据初始化的总时间：  " + (t4 - t1) + " s");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread: the loaded lists become the displayed ones and the adapter is
            // created, which the sidebar and search callbacks wait for.
            SourceDateList_curr = SourceDateList_intel;
            His_curr = His_intel;
            Hot_curr = Hot_intel;
            adapter = new SortTrainAdapter(mct, SourceDateList_curr, His_curr, Hot_curr,
                    InlandOrInter);
            sortListView.setAdapter(adapter);
        }
    }

    /**
     * Description: 动态搜索线程，通过handler和主程通讯，避免阻塞输入
     *
     * @ClassName SearchThread
     */
    class SearchThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    // The 1.5 s sleep batches quick keystrokes: several edits within one interval
                    // lead to a single filter run on the text current at that moment.
                    Thread.sleep(1500);
                    if (isChange) {
                        List<SortModelTrain> list = null;
                        String _key = mClearEditText.getText().toString();
                        if (!TrainCityActivity.this._isEmpty(_key)) {
                            list = filterData(_key);
                        } else {
                            list = SourceDateList_curr;
                        }
                        isChange = false;
                        handler.sendMessage(handler.obtainMessage(1, list));
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
