/*
 * Loads the city list once in onCreate and lets the user narrow it by typing; tapping a row
 * returns that city's name and code with result code 0. allCities holds the full reply.
 * shownCities and shownNames are rebuilt together by filter, so a row position points to the same
 * city in both. filter runs on every text change and again after the reply, so text typed while
 * loading is applied once the data arrives. Subclasses can change only the endpoint, through
 * getCityUrl.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarSelectCityBean;
import com.melvivel.common.Constant;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 国内城市选择：extra cityId（同时是请求码），返回结果码 0 与 cityName、cityCode
 */
public class AvicCarSelectCityActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private EditText searchEdt;
    private ListView cityListView;
    private TextView noResultTxv;
    private AvicCarLoadingDialog loadingDialog;
    /**
     * Holds the full list from the last reply; onResponse clears and refills it, and filter never
     * modifies it.
     */
    private final List<AvicCarSelectCityBean.SubModelBean> allCities = new ArrayList<>();
    /**
     * Stays index-aligned with shownNames, which the adapter shows; onItemClick looks up a city
     * here by row position.
     */
    private final List<AvicCarSelectCityBean.SubModelBean> shownCities = new ArrayList<>();
    private final List<String> shownNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_city_page);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        searchEdt = (EditText) findViewById(R.id.sh);
        noResultTxv = (TextView) findViewById(R.id.tv_noresult);
        cityListView = (ListView) findViewById(R.id.list_view);
        // filter edits shownNames in place and then calls notifyDataSetChanged, instead of
        // building a new adapter.
        adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.name, shownNames);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AvicCarSelectCityBean.SubModelBean city = shownCities.get(position);
                Intent data = new Intent();
                data.putExtra("cityName", city.getCity_name());
                data.putExtra("cityCode", city.getCity_code());
                // Code 0 equals Activity.RESULT_CANCELED, which a back press also produces. A
                // caller can therefore tell a pick apart only by the cityName and cityCode extras.
                setResult(0, data);
                finish();
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the in-memory list; no network request is made.
                filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadingDialog = new AvicCarLoadingDialog(this);
        getCityData();
    }

    /**
     * 城市列表的地址（火车站城市另有一个）
     */
    protected String getCityUrl() {
        return Constant.GET_CITY_LIST_URL;
    }

    private void getCityData() {
        if (Tools.isNetworkConnected(this)) {
            loadingDialog.show();
            List<NameValuePair> params = new ArrayList<>();
            // The request code 243 is fixed here, and onResponse does not check it.
            JsonHttpController.loginRequest(this, this, getCityUrl(), 243, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 按城市名称或拼音筛选
     */
    private void filter(String key) {
        shownCities.clear();
        shownNames.clear();
        String lower = key.toLowerCase();
        for (AvicCarSelectCityBean.SubModelBean city : allCities) {
            // A null name or pinyin becomes empty. Such a city can still match on an empty key or
            // on its pinyin, and then shows as a blank row.
            String name = city.getCity_name() == null ? "" : city.getCity_name();
            String pinyin = city.getCity_pinyin() == null ? "" : city.getCity_pinyin().toLowerCase();
            // An empty key matches every city. The name test is a case-sensitive "contains"; the
            // pinyin test is a case-insensitive prefix. For example, "Bei" matches a city with
            // pinyin "beijing" through the prefix test.
            if (key.length() == 0 || name.contains(key) || pinyin.startsWith(lower)) {
                shownCities.add(city);
                shownNames.add(name);
            }
        }
        // The no-result text appears only for a non-empty key, so an empty list with an empty
        // search box shows no message.
        noResultTxv.setVisibility(shownCities.isEmpty() && key.length() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        loadingDialog.dismiss();
        // A top-level "msg" key in the reply means the connection failed.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarSelectCityBean bean = new Gson().fromJson(json.toString(), AvicCarSelectCityBean.class);
        if (bean == null || bean.getCommonModel() == null) {
            return;
        }
        // The token refresh state is checked before allCities is touched, so the list already
        // shown is kept.
        if (bean.getCommonModel().isTokenRefreshState()) {
            Tools.isExpire(this);
            return;
        }
        allCities.clear();
        if (bean.getCommonModel().getModel() != null) {
            allCities.addAll(bean.getCommonModel().getModel());
        }
        // An empty or missing model shows the server's result text, and filter then leaves the
        // list empty.
        if (allCities.isEmpty()) {
            Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
        }
        // Reapplies the current search text so the new data appears already filtered.
        filter(searchEdt.getText().toString().trim());
    }
}
