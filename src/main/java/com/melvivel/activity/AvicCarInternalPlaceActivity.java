/*
 * Shows a two-tab city picker, domestic and international, filled from one server request.
 * onCreate wires the views and listeners, then calls getData. onResponse splits the returned
 * cities by country into list and listGj, rebuilds each with filledData to add sort letters, sorts
 * both and attaches one SortCityAdapter per tab. The flag field ("1" domestic, "2" international)
 * is read by the side bar, filterData and the tab logic to choose which list, adapter and ListView
 * to use. Tapping a city ends the activity with result code 1 and the chosen name under the
 * "cityName" extra.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalCityBean;
import com.melvivel.bean.SortCityAdapter;
import com.melvivel.bean.SortCityBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.SideBar;
import com.melvivel.util.CharacterParser;
import com.melvivel.util.PinyinCityComparator;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class AvicCarInternalPlaceActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener{
	private RelativeLayout layoutBack;//返回按钮
	
	/**
	 * 请求参数
	 */
	private AvicCarSharedPreference share;
	/**
	 * Read from the shared preference key "login_name" and sent as obtUserName in the city
	 * request.
	 */
	private String userName;
	private TextView txvGuoNei;
	private TextView txvGuoJi;
	private ImageView lineGuoNei;
	private ImageView lineGuoJi;
	//汉字转换成拼音的类
	private CharacterParser characterParser;
	/**
	 * Holds cities whose country equals "中国"; listGj holds all others. Both are replaced in
	 * onResponse by the sorted copies the adapters show, so an unfiltered row position indexes
	 * straight into them.
	 */
	private List<SortCityBean> list;//国内城市集合
	private List<SortCityBean> listGj;//国际城市集合
	/**
	 * Result of the last filterData call, which item clicks index into while the search box has
	 * text. For an empty query it is the same object as list or listGj, not a copy.
	 */
	private List<SortCityBean> filterDateList;
	/**
	 * "1" selects the domestic tab and "2" the international one; set here in onCreate and by the
	 * tab clicks in onClick.
	 */
	private String flag;
	private SideBar sideBar;
	private TextView dialogTxv;
	private ListView listViewGuoNei;
	private ListView listViewGuoJi;
	/**
	 * Both adapters stay null until the response arrives, so every user of them checks for null
	 * first.
	 */
	private SortCityAdapter adapter;
	private SortCityAdapter adapterGj;
	private EditText searchEdt;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinCityComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_internal_place);
		Tools.initSystemBar(this,R.color.white,this);//设置状态栏背景色
		// 初始化请求参数
		share = AvicCarSharedPreference.getInstance(this);
		userName=share.getString("login_name");
		// Start on the domestic tab, matching the list visibility set below.
		flag="1";
		dialog=new AvicCarLoadingDialog(this);
		txvGuoNei=(TextView)findViewById(R.id.text_guonei);
		txvGuoNei.setOnClickListener(this);
		txvGuoJi=(TextView)findViewById(R.id.text_guoji);
		txvGuoJi.setOnClickListener(this);
		lineGuoNei=(ImageView)findViewById(R.id.img_cursor1);
		lineGuoJi=(ImageView)findViewById(R.id.img_cursor2);
		sideBar = (SideBar)findViewById(R.id.sidebar);
		dialogTxv = (TextView) findViewById(R.id.dialog);
		listViewGuoNei=(ListView)findViewById(R.id.listview_guonei);
		listViewGuoJi=(ListView)findViewById(R.id.listview_guoji);
		listViewGuoNei.setVisibility(View.VISIBLE);
		listViewGuoJi.setVisibility(View.GONE);
		layoutBack =(RelativeLayout)findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		
		searchEdt=(EditText)findViewById(R.id.search_edt);
		list=new ArrayList<SortCityBean>();
		listGj=new ArrayList<SortCityBean>();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinCityComparator();
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position=0;
				// Asks the current tab's adapter for the first row of the touched letter; e.g. if
				// the first "B" city is row 12, the list jumps to row 12. Before the data arrives
				// position stays 0, so the list scrolls to the top; -1 means no city has that
				// letter and the list is not moved.
				if(flag.equals("1")){
					if(adapter!=null){
						position = adapter.getPositionForSection(s.charAt(0));
					}
					
				}else{
					if(adapterGj!=null){
						position = adapterGj.getPositionForSection(s.charAt(0));
					}
					
				}
				if(position != -1){
					if(flag.equals("1")){
						listViewGuoNei.setSelection(position);
					}else{
						listViewGuoJi.setSelection(position);
					}
					
				}
				
			}
		});

		// 根据搜索框输入监听事件显示列表数据
		searchEdt.addTextChangedListener(new TextWatcher() {

			// Runs on every edit. Clearing the box in onClick also lands here, before flag is
			// switched, so the previous tab's adapter is reset to its full list.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据输入框中的值来过滤数据并更新ListView
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listViewGuoNei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				//搜索时点击的position对应过滤后的列表
				if(searchEdt.getText().toString().length()>0){
					String cityName=filterDateList.get(position).getCity();
					Intent intent=new Intent();
					intent.putExtra("cityName", cityName);
					setResult(1, intent);
					finish();
				}else{
					String cityName=list.get(position).getCity();
					Intent intent=new Intent();
					intent.putExtra("cityName", cityName);
					setResult(1, intent);
					finish();
				}
				
			}
		});
		
		// Same selection rule as the domestic list, but the unfiltered case reads listGj.
		listViewGuoJi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				if(searchEdt.getText().toString().length()>0){
					String cityName=filterDateList.get(position).getCity();
					Intent intent=new Intent();
					intent.putExtra("cityName", cityName);
					setResult(1, intent);
					finish();
				}else{
					String cityName=listGj.get(position).getCity();
					Intent intent=new Intent();
					intent.putExtra("cityName", cityName);
					setResult(1, intent);
					finish();
				}
			}
		});
		// The request is sent once per onCreate; both lists stay empty until onResponse runs.
		getData();
	}
	
	/**
	 * 请求数据方法
	 */
	private void getData() {
		// With no network no request is sent and no loading dialog is shown, so the lists stay
		// empty.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("obtUserName", userName));
			// Request code 200 is passed along so that onResponse can recognise this call.
			JsonHttpController.loginRequest(AvicCarInternalPlaceActivity.this, this,
					"https://api.example/wsInternationalAirTicket/findCityList", 200, params1);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * 为ListView填充数据
	 * @param gnOrJi "1"为国内，其他为国际
	 * @return
	 */
	private List<SortCityBean> filledData(String gnOrJi){
		// Builds fresh SortCityBean copies of the chosen list, copying seven fields and deriving
		// sortLetters from the first pinyin letter of the city name. If getSelling returns
		// "beijing", sortString is "B"; any first character outside A–Z gives "#". getSelling must
		// return at least one character, since substring(0, 1) throws on an empty string.
		List<SortCityBean> mSortList = new ArrayList<SortCityBean>();
		if(gnOrJi.equals("1")){
			for(int i=0; i<list.size(); i++){
				SortCityBean sortModel = new SortCityBean();
				sortModel.setCity(list.get(i).getCity());
				sortModel.setCountry(list.get(i).getCountry());
				sortModel.setCityShortening(list.get(i).getCityShortening());
				sortModel.setPrn(list.get(i).getPrn());
				sortModel.setAirportName(list.get(i).getAirportName());
				sortModel.setCityPinyin(list.get(i).getCityPinyin());
				sortModel.setCountryAbbreviation(list.get(i).getCountryAbbreviation());
				//汉字转换成拼音
				String pinyin = characterParser.getSelling(list.get(i).getCity());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				
				//正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					sortModel.setSortLetters(sortString.toUpperCase());
				}else{
					sortModel.setSortLetters("#");
				}
				
				mSortList.add(sortModel);
			}
		}else{
			// Same copy for the international list.
			for(int i=0; i<listGj.size(); i++){
				SortCityBean sortModel = new SortCityBean();
				sortModel.setCity(listGj.get(i).getCity());
				sortModel.setCountry(listGj.get(i).getCountry());
				sortModel.setCityShortening(listGj.get(i).getCityShortening());
				sortModel.setPrn(listGj.get(i).getPrn());
				sortModel.setAirportName(listGj.get(i).getAirportName());
				sortModel.setCityPinyin(listGj.get(i).getCityPinyin());
				sortModel.setCountryAbbreviation(listGj.get(i).getCountryAbbreviation());
				//汉字转换成拼音
				String pinyin = characterParser.getSelling(listGj.get(i).getCity());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				
				//正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					sortModel.setSortLetters(sortString.toUpperCase());
				}else{
					sortModel.setSortLetters("#");
				}
				
				mSortList.add(sortModel);
			}
		}
		
		return mSortList;
		
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// A fresh list is made on every call, so an adapter updated earlier keeps the previous
		// list object.
		filterDateList = new ArrayList<SortCityBean>();
		
		// An empty query restores the full list of the current tab. Sorting it below keeps its
		// order, since it was already sorted with the same comparator.
		if(TextUtils.isEmpty(filterStr)){
			if(flag.equals("1")){
				filterDateList = list;
			}else{
				filterDateList = listGj;
			}
			
		}else{
			filterDateList.clear();
			if(flag.equals("1")){
				// Each city is added at most once, because the checks form an else-if chain tried
				// in order. The query is matched as typed against the name (contained), its pinyin
				// (prefix), country and airport name. Lowercased, it is matched against the
				// shortening and city pinyin, and uppercased against prn and the country
				// abbreviation; e.g. "pek" is checked against prn as "PEK". Each of these fields
				// must be non-null for every city, because indexOf is called on them directly.
				for(SortCityBean sortModel : list)
				{
					String name = sortModel.getCity();
					String describeCity = sortModel.getCityShortening();
					String prn=sortModel.getPrn();
					String country=sortModel.getCountry();
					String countryAbbreviation=sortModel.getCountryAbbreviation();
					String airportName=sortModel.getAirportName();
					String cityPinyin=sortModel.getCityPinyin();
					if(name.indexOf(filterStr.toString()) != -1 ||
							characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}else if(describeCity.indexOf(filterStr.toString().toLowerCase()) != -1){
						filterDateList.add(sortModel);
					}else if(prn.indexOf(filterStr.toString().toUpperCase()) != -1){
						filterDateList.add(sortModel);
					}else if(country.indexOf(filterStr.toString()) != -1){
						filterDateList.add(sortModel);
					}else if(countryAbbreviation.indexOf(filterStr.toString().toUpperCase()) != -1){
						filterDateList.add(sortModel);
					}
					else if(airportName.indexOf(filterStr.toString()) != -1){
						filterDateList.add(sortModel);
					}
					else if(cityPinyin.indexOf(filterStr.toString().toLowerCase()) != -1){
						filterDateList.add(sortModel);
					}
				}	
			}else{
				// Same matching rules applied to the international list.
				for(SortCityBean sortModel : listGj)
				{
					String name = sortModel.getCity();
					String describeCity = sortModel.getCityShortening();
					String prn=sortModel.getPrn();
					String country=sortModel.getCountry();
					String countryAbbreviation=sortModel.getCountryAbbreviation();
					String airportName=sortModel.getAirportName();
					String cityPinyin=sortModel.getCityPinyin();
					if(name.indexOf(filterStr.toString()) != -1 ||
							characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}else if(describeCity.indexOf(filterStr.toString().toLowerCase()) != -1){
						filterDateList.add(sortModel);
					}else if(prn.indexOf(filterStr.toString().toUpperCase()) != -1){
						filterDateList.add(sortModel);
					}else if(country.indexOf(filterStr.toString()) != -1){
						filterDateList.add(sortModel);
					}else if(countryAbbreviation.indexOf(filterStr.toString().toUpperCase()) != -1){
						filterDateList.add(sortModel);
					}
					else if(airportName.indexOf(filterStr.toString()) != -1){
						filterDateList.add(sortModel);
					}
					else if(cityPinyin.indexOf(filterStr.toString().toLowerCase()) != -1){
						filterDateList.add(sortModel);
					}
				}	
			}
			
		}
		
		// 根据a-z进行排序
		if(flag.equals("1")){
			// The filtered result is sorted with the same comparator and shown only if that tab's
			// adapter already exists.
			Collections.sort(filterDateList, pinyinComparator);
			if(adapter!=null){
				adapter.updateListView(filterDateList);
			}
		}else{
			Collections.sort(filterDateList, pinyinComparator);
			if(adapterGj!=null){
				adapterGj.updateListView(filterDateList);
			}
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen. A tab click swaps the cursor image, the label colours
		// (blue for the active tab, grey for the other) and the visible list, then clears the
		// search and sets flag.
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.text_guoji:
			lineGuoNei.setVisibility(View.INVISIBLE);
			lineGuoJi.setVisibility(View.VISIBLE);
			txvGuoNei.setTextColor(Color.parseColor("#9B9B9B"));
			txvGuoJi.setTextColor(Color.parseColor("#3970E1"));
			listViewGuoNei.setVisibility(View.GONE);
			listViewGuoJi.setVisibility(View.VISIBLE);
			searchEdt.setText("");
			flag="2";
			break;
		case R.id.text_guonei:
			lineGuoNei.setVisibility(View.VISIBLE);
			lineGuoJi.setVisibility(View.INVISIBLE);
			txvGuoNei.setTextColor(Color.parseColor("#3970E1"));
			txvGuoJi.setTextColor(Color.parseColor("#9B9B9B"));
			listViewGuoNei.setVisibility(View.VISIBLE);
			listViewGuoJi.setVisibility(View.GONE);
			searchEdt.setText("");
			flag="1";
			break;
		default:
			break;
		}
		
	}
	/**
	 * 接收返回信息
	 */
	@Override
	public void onResponse(int requestCode,int resultCode, String errorMessage, JSONObject result) {
		// The loading dialog is closed before parsing, so it is dismissed whatever the outcome.
		dialog.dismiss();
		// A top-level "msg" key is treated as a failed call and only raises a toast. Without it,
		// only request code 200 is parsed.
		if(!result.has("msg")){
			if (requestCode == 200) {
				Gson gson = new Gson();
				AvicCarInternalCityBean model = gson.fromJson(result.toString(), AvicCarInternalCityBean.class);
				if (model != null) {
					// If the token-refresh state is set, the session-expiry path runs and no lists
					// are built. A state other than 1 leaves both tabs empty.
					if (!model.getCommonModel().isTokenRefreshState()) {
						if (model.getCommonModel().getState() == 1) {
							List<AvicCarInternalCityBean.SubModelBean> subList = model.getCommonModel().getModel();
							if(subList!=null&&subList.size()>0){
								for(int i=0;i<subList.size();i++){
									SortCityBean sortModel = new SortCityBean();
									sortModel.setCity(subList.get(i).getCity());
									sortModel.setCountry(subList.get(i).getCountry());
									sortModel.setPrn(subList.get(i).getPrn());
									sortModel.setCityPinyin(subList.get(i).getCityPinyin());
									sortModel.setCityShortening(subList.get(i).getCityShortening());
									sortModel.setCountryAbbreviation(subList.get(i).getCountryAbbreviation());
									sortModel.setAirportName(subList.get(i).getAirportName());
									// Entries are appended to the existing lists. getCountry must
									// be non-null here; "中国" entries go to the domestic tab.
									if(subList.get(i).getCountry().equals("中国")){
										list.add(sortModel);
									}else{
										listGj.add(sortModel);
									}
								}
							}
							// The order matters: filledData reads list and listGj, so both must be
							// filled first. Each is then replaced by its sorted copy, and a new
							// adapter is attached even when the response held no cities.
							list = filledData("1");
							Collections.sort(list, pinyinComparator);
							adapter = new SortCityAdapter(AvicCarInternalPlaceActivity.this, list);
							listViewGuoNei.setAdapter(adapter);
							listGj = filledData("2");
							Collections.sort(listGj, pinyinComparator);
							adapterGj = new SortCityAdapter(AvicCarInternalPlaceActivity.this, listGj);
							listViewGuoJi.setAdapter(adapterGj);
						}
					} else {
						Tools.isExpire(AvicCarInternalPlaceActivity.this);
					}
				}
			}
		}else{
			Toast.makeText(this,"连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		
	}
}
