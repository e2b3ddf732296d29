/*
 * Lets the user pick a domestic or international city or airport and sends the choice to the
 * plugin handler from Utils. An AsyncTask reads the three lists (full, history, hot) for each
 * group from intent extras, then builds the SortAdapter from the group named by "inlandOrInter".
 * In domestic mode, typing filters the list at once on the UI thread. In international mode,
 * typing only sets isChange and a Handler; a polling thread started in onCreate does the filtering
 * and posts the result to that handler. The radio group switches which group's lists the *_curr
 * fields point to.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevia.bluesky.adapter.SortAdapter;
import com.tallevia.bluesky.utils.CharacterParser;
import com.tallevia.bluesky.utils.PinyinComparator;
import com.tallevia.bluesky.utils.SortModel;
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

public class FlightAirCityActivity extends Activity {
	
	/**
	 * 1 means domestic and 2 means international. It is set from the extras in the background task
	 * and changed by the radio group, and it decides between immediate and polled filtering.
	 */
	public int InlandOrInter=1;
	
	/** 显示的ListView */
	private ListView sortListView;

	/** 右侧边缘滑动列表字母索引 */
	private SideBar sideBar;

	/** 汉字转换成拼音的类. */
	private CharacterParser characterParser;

	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;

	/** listview适配器 */
	private SortAdapter adapter;

	/** 过滤输入数据 */
	private ClearEditText mClearEditText;

	/** 定位右侧边缘滑动列表字母索引字母弹出 */
	private TextView dialog;

	/** 国内国外按钮 */
	private RadioGroup rgbtn;
	
	/** 返回按钮 */
	private TextView backTv;
	
	private RadioButton button1;
	
	private RadioButton button2;
	
	/**
	 * Each group keeps three lists: the full list, the history list and the hot list. The *_curr
	 * fields hold references to the active group's lists, not copies.
	 */
	private List<SortModel> SourceDateList_city, SourceDateList_intel;
	private List<SortModel> SourceDateList_curr;
	private List<SortModel> His_city, His_intel;
	private List<SortModel> His_curr;
	private List<SortModel> Hot_city, Hot_intel;
	private List<SortModel> Hot_curr;
	
	Handler handler = null;
	
	/**
	 * Set on the UI thread by afterTextChanged in international mode and cleared by SearchThread
	 * once it has filtered.
	 */
	private boolean isChange=false;
	
	/**
	 * Volatile so that the polling thread sees the write made in onDestroy.
	 */
	private volatile boolean searchStopped=false;
	
	/**
	 * The latest input text, also read by the international handler to decide whether to hide the
	 * radio group.
	 */
	private String tempStr=null;
	
	/**
	 * Read from the extras. A value of 1 makes a selection fill "depInternational"; any other
	 * value fills "arrInternational".
	 */
	private int cityType=0;
	
	private View emptyView=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "flightair_city_main"));
		
		initViews();
		// The adapter only exists after this task's onPostExecute; the side bar and domestic
		// typing are ignored until the load finishes.
		new loadAirList(FlightAirCityActivity.this).execute();
		// This thread polls until the activity is destroyed.
		new Thread(new SearchThread()).start();
	}

	@Override
	protected void onDestroy() {
		// The polling loop checks this flag after each sleep, so it exits within about 1.5 s of
		// destruction.
		searchStopped = true;
		super.onDestroy();
	}

	private void initViews() {
		rgbtn = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "rgbtn"));
		button1 = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "button1"));
		button2 = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "button2"));
		rgbtn.clearCheck();
		
		backTv=(TextView)findViewById(MResource.getIdByName(getApplication(), "id", "air_cancel"));
		backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlightAirCityActivity.this.finish();
				FlightAirCityActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(MResource.getIdByName(getApplication(), "id", "sidrbar"));
		dialog = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "dialog"));
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter == null) return;
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// An index label longer than one character goes to the top of the list, not to its
				// first character's position.
				if(!_isEmpty(s) && s.length()>1){
				//多字符索引时回到列表顶部
					sortListView.setSelection(0);
				}else{
					if (position != -1) {
						sortListView.setSelection(position);
					} else {
						sortListView.setSelection(0);
					}
				}
			}
		});

		sortListView = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "country_lvcountry"));
		emptyView = findViewById(MResource.getIdByName(getApplication(), "id", "empty_tip"));
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				SortModel mod = (SortModel) adapter.getItem(position);
				
				String _code = mod.getCode();
				String citycode = mod.getCity_code();
				String isAp = mod.getIsAp();
				String nationCode = mod.getNation_code();
				Bundle bundle = new Bundle();
				bundle.putInt("cityType", cityType);
				//机场代码
				bundle.putString("code", _code);
				//城市代码
				bundle.putString("cityCode", citycode);
				//是否为机场
				if(!_isEmpty(isAp)) {
					bundle.putString("isAp", isAp);
				}
				//当前选择为国际
				if(nationCode != null && !nationCode.equals("")){
					if(cityType==1){
						bundle.putBoolean("depInternational", true);
					}else{
						bundle.putBoolean("arrInternational", true);
					}
					//国内=1，国际=2
					bundle.putInt("inlandOrInter", 2);
					bundle.putString("nationCode", nationCode);
				}else{
					if(cityType==1){
						bundle.putBoolean("depInternational", false);
					}else{
						bundle.putBoolean("arrInternational", false);
					}
					bundle.putInt("inlandOrInter", 1);
					bundle.putString("nationCode", "");
				}
				
				// Message what=1, arg1=1 carries the selection bundle. If no plugin handler is
				// set, the choice is dropped but the activity still closes.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 1;
				msg.setData(bundle);
				if(Utils.getPluginHanlder()!=null)	Utils.getPluginHanlder().sendMessage(msg);
				FlightAirCityActivity.this.finish();
				FlightAirCityActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		mClearEditText = (ClearEditText) findViewById(MResource.getIdByName(getApplication(), "id", "filter_edit"));
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				tempStr = s.toString();
				// Only domestic mode filters here, and only once the adapter exists. International
				// input goes through afterTextChanged and SearchThread.
				if(InlandOrInter==1 && adapter!=null){
					// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
					boolean isHide=false;
					if(!_isEmpty(tempStr) && tempStr.length()>0){
						// Non-empty text hides the domestic/international switch and tells the
						// adapter to hide its header rows.
						isHide=true;
						rgbtn.setVisibility(View.GONE);
					}else{
						rgbtn.setVisibility(View.VISIBLE);
					}
					List<SortModel> list= filterData(tempStr);
					if(list.size() == 0){
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView.setVisibility(View.GONE);
					}
					adapter.updateListView(list,isHide);
					adapter.notifyDataSetChanged();
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {
				// Each keystroke in international mode creates a new Handler on the UI thread's
				// looper. SearchThread posts to whichever one is current, and its handleMessage
				// applies the filtered list the same way as the domestic path.
				if(InlandOrInter==2){
					isChange=true;
					handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								boolean isHide=false;
								if(!_isEmpty(tempStr) && tempStr.length()>0){
									isHide=true;
									rgbtn.setVisibility(View.GONE);
								}else{
									rgbtn.setVisibility(View.VISIBLE);
								}
								List<SortModel> list=(List<SortModel>)msg.obj;
								if(list.size() == 0){
									emptyView.setVisibility(View.VISIBLE);
								}else{
									emptyView.setVisibility(View.GONE);
								}
								adapter.updateListView(list,isHide);
								adapter.notifyDataSetChanged();
							}
						}
					};
				}
			}
		});

	}
	
	/**
	 * Unpacks the extras off the UI thread. Only onPostExecute touches views and builds the
	 * adapter.
	 */
	class loadAirList extends AsyncTask<List<SortModel>, Integer, String> {
		
		Bundle bundle=null;
		FlightAirCityActivity mct=null;

		public loadAirList(FlightAirCityActivity mContext){
			mct=mContext;
			bundle = mct.getIntent().getExtras();
		}

		@Override
		protected String doInBackground(List<SortModel>... params) {
			
			long t1 = System.currentTimeMillis();
			
			cityType=bundle.getInt("cityType");
			bundle.getString("isInternational");
			// "cityList" and "intelCityList" must each be lists whose elements 0, 1 and 2 are the
			// full, history and hot lists.
			ArrayList inLandList = bundle.getParcelableArrayList("cityList");	
			ArrayList intelList = bundle.getParcelableArrayList("intelCityList");
			InlandOrInter = bundle.getInt("inlandOrInter");
			
			SourceDateList_city = (List<SortModel>) inLandList.get(0);
			SourceDateList_intel = (List<SortModel>) intelList.get(0);
			// An international list with fewer than 10 entries is replaced by the bundled asset
			// file for the current language.
			if(SourceDateList_intel.size()<10) SourceDateList_intel=getCityDataIntel();
			
			His_city = (List<SortModel>) inLandList.get(1);
			His_intel = (List<SortModel>) intelList.get(1);
			
			Hot_city = (List<SortModel>) inLandList.get(2);
			Hot_intel = (List<SortModel>) intelList.get(2);
			
			long t4 = System.currentTimeMillis();
			System.out.println("Time 数据初始化的总时间：  " + (t4 - t1) + " s");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Picks the starting group and checks its radio button. The check-change listener is
			// attached only afterwards, so this first check does not trigger it.
			if(InlandOrInter==1){
				SourceDateList_curr=SourceDateList_city;
				His_curr=His_city;
				Hot_curr=Hot_city;
				button1.setChecked(true);
			}else{
				SourceDateList_curr=SourceDateList_intel;
				His_curr=His_intel;
				Hot_curr=Hot_intel;
				button2.setChecked(true);
			}
			adapter = new SortAdapter(mct, SourceDateList_curr,His_curr,Hot_curr,cityType,InlandOrInter);
			sortListView.setAdapter(adapter);
			
			rgbtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId==MResource.getIdByName(getApplication(), "id", "button1")){
						InlandOrInter=1;
						SourceDateList_curr=SourceDateList_city;
						His_curr=His_city;
						Hot_curr=Hot_city;
					}else if(checkedId==MResource.getIdByName(getApplication(), "id", "button2")){
						InlandOrInter=2;
						SourceDateList_curr=SourceDateList_intel;
						His_curr=His_intel;
						Hot_curr=Hot_intel;
					}
					List<SortModel> list=null;
					String keyWord = mClearEditText.getText().toString();
					// A non-empty keyword is filtered across both groups. Otherwise the full list
					// of the newly chosen group is shown.
					if(!_isEmpty(keyWord)){
						list= filterData(keyWord);	
					}else{
						list= SourceDateList_curr;
					}
					adapter.setData(list,His_curr,Hot_curr,cityType,InlandOrInter);
					
					if(list.size() > 0){
						emptyView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			});
			
		}
	}

	/** 为字符串数组中的名称生成排序数据
	 * @return */
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// 汉字转换成拼音
			String sortString = characterParser.getStringPinYin(date[i]).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} 
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/** 根据输入框中的值来过滤数据并更新ListView */
	private List<SortModel> filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList_curr;
		} else {
			filterDateList.clear();
			getFilterDataFromList(filterStr, SourceDateList_city, filterDateList);
			getFilterDataFromList(filterStr, SourceDateList_intel, filterDateList);
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		return filterDateList;
	}

	/**
	 * Entries whose kw is "#" or "*" are skipped. A match on kw ignores case. Code and city code
	 * are compared against the upper-cased query, so "pek" matches the code "PEK". Name, city and
	 * nation must contain the query exactly as typed.
	 */
	private void getFilterDataFromList(String filterStr, List<SortModel> sourceList, List<SortModel> resultList){
		for (SortModel sortModel : sourceList) {
			
			String name = sortModel.getName();
			final String _code = sortModel.getCode();
			final String _cityCode = sortModel.getCity_code();
			String cityName = sortModel.getCity();
			String kw = sortModel.getKw();
			String nation = sortModel.getNation_name();
			
			
			if(!"#".equals(kw)&&!"*".equals(kw))
			if (kw.toLowerCase().indexOf(filterStr.toString().toLowerCase())!=-1
					|| kw.toLowerCase().startsWith(filterStr.toString())
					|| _code.indexOf(filterStr.toString().toUpperCase())!=-1 
					|| !_isEmpty(_cityCode) && _cityCode.indexOf(filterStr.toString().toUpperCase())!=-1
					|| name.indexOf(filterStr.toString())!=-1
					|| cityName.indexOf(filterStr.toString())!=-1
					||!_isEmpty(nation) && nation.indexOf(filterStr.toString())!=-1) {
				resultList.add(sortModel);
			}
		}
	}
	
	
	
	// 模糊查询根据关键字
	private boolean _filterbyKey(String str,String _key){
		boolean rs=false;
		if(_isEmpty(str) ||_isEmpty(_key))return rs;
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			CharacterParser characterParser = CharacterParser.getInstance();  
			Matcher m = p.matcher(str);
			Matcher mKey = p.matcher(_key); 
			if(m.find() || mKey.find()){
				if(m.find()){//汉字字符
					characterParser.getStringPinYin(str);
				}
				if(mKey.find()){//汉字字符
					characterParser.getStringPinYin(_key);
				}
				rs = str.indexOf(_key.toString())==-1?(str.startsWith(_key) || str.equals(_key) ?true:false):true;
			}else{
				rs = str.indexOf(_key.toString())==-1?(str.startsWith(_key) || str.equals(_key) ?true:false):true;
			}
		
		return rs;
	}
	//判断是否为空
	private boolean _isEmpty(String str){
		boolean rs=false;
		if("".equals(str) || null == str){
			rs=true;
		}
		return rs;
	}

    /**
     * Wakes every 1.5 s. Several keystrokes within one interval cause only one filter pass, using
     * the text as it reads at wake time. Any exception is printed and the loop carries on.
     */
    class SearchThread implements Runnable {

		@Override
		public void run() {
			
			while (!searchStopped) {
				try {
					Thread.sleep(1500l);
					if(isChange){
						List<SortModel> list;
						String keyWord = mClearEditText.getText().toString();
						if(!_isEmpty(keyWord)){
							list= filterData(keyWord);	
						}else{
							list= SourceDateList_curr;
						}
						isChange=false;
						// The list goes to the UI thread as message what=1, where the current
						// handler hands it to the adapter.
						handler.sendMessage(handler.obtainMessage(1, list));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads the "intelCity" array from city.json. The sort letter comes from filter_char when it
	 * is non-empty. Otherwise it is the first pinyin letter if the name contains a Chinese
	 * character, or else the name's first character. On an I/O or JSON error the entries parsed so
	 * far are returned.
	 */
	private List<SortModel> getCityData() {
		
		List<SortModel> cityList=new ArrayList<SortModel>();
		
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open("city.json"), "UTF-8"); 
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			StringBuilder stringBuilder = new StringBuilder(); 
			String line;
			while((line= bufferedReader.readLine())!=null) { 
			     stringBuilder.append(line); 
			}
			bufferedReader.close(); 
			inputStreamReader.close(); 
			JSONObject jsonObject = new JSONObject(stringBuilder.toString());

			JSONArray jsonArray = jsonObject.getJSONArray("intelCity");
			final Pattern p = Pattern.compile("[\u4e00-\u9fa5]");  
			
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				   JSONObject object = jsonArray.getJSONObject(i);
				   SortModel model=new SortModel();
				   model.setName(object.getString("name"));
				   model.setCode(object.getString("code"));
				   model.setCity(object.getString("city"));
				   model.setKw(object.getString("kw"));
				   
				   if(object.has("filter_char") && object.getString("filter_char")!=null && !object.getString("filter_char").equals(""))
					   model.setSortLetters(object.getString("filter_char")); 
				   else{
					   Matcher m = p.matcher(model.getName());
					   if(m.find()){//汉字字符
						   String pinyin = characterParser.getStringPinYin(model.getName());
						   String sortString = pinyin.substring(0, 1).toUpperCase();
						   model.setSortLetters(sortString);
					   }else{
						   model.setSortLetters(model.getName().substring(0, 1));
					   }
				   }
				  
				   cityList.add(model);
			}
		}catch(UnsupportedEncodingException e){  
			e.printStackTrace();  
		}catch(IOException ex){
			ex.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return cityList;
	}
	
	/**
	 * Language type 0 selects the Chinese asset, and any other value the English one. Every field
	 * is read with getString, so an entry missing any key throws a JSONException and ends parsing,
	 * leaving the entries read before it.
	 */
	private List<SortModel> getCityDataIntel() {
		
		List<SortModel> cityList=new ArrayList<SortModel>();
		
		try {
			String fileName=Utils.getLangType()==0?"intelCityZh.json":"intelCityEn.json";
			InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open(fileName), "UTF-8"); 
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			StringBuilder stringBuilder = new StringBuilder(); 
			String line;
			while((line= bufferedReader.readLine())!=null) { 
			     stringBuilder.append(line); 
			}
			bufferedReader.close(); 
			inputStreamReader.close(); 
			JSONObject jsonObject = new JSONObject(stringBuilder.toString());

			JSONArray jsonArray = jsonObject.getJSONArray("intelCity");

			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				   JSONObject object = jsonArray.getJSONObject(i);
				   SortModel model=new SortModel();
				   model.setName(object.getString("name"));
				   model.setCode(object.getString("code"));
				   model.setCity(object.getString("city"));
				   model.setCity_code(object.getString("city_code"));
				   model.setNation_name(object.getString("nation_name"));
				   model.setNation_code(object.getString("nation_code"));
				   model.setKw(object.getString("kw"));
				   model.setFilter_char(object.getString("filter_char"));
				   model.setSortLetters(object.getString("filter_char")); 
				   model.setIsAp(object.getString("isAp"));
				   cityList.add(model);
			}
		}catch(UnsupportedEncodingException e){  
			e.printStackTrace();  
		}catch(IOException ex){
			ex.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return cityList;
	}
	
}
