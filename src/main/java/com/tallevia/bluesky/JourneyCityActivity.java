/*
 * Lets the user pick a domestic or international city and returns it to the caller as a RESULT_OK
 * intent. onCreate builds the views, starts LoadJourneyCityList and starts a SearchThread.
 * LoadJourneyCityList reads the full city lists from a JSON asset and the hot and history lists
 * from the intent extras. When the user types in domestic mode, the list is filtered on the UI
 * thread. In international mode, afterTextChanged only flags the change; the polling SearchThread
 * then filters off the UI thread and posts the result to a handler. The radio group, side bar,
 * search box and list all go through the shared adapter and the *_curr lists, which point at the
 * selected mode's data.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.content.Intent;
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

import com.tallevia.bluesky.adapter.SortJourneyCityAdapter;
import com.tallevia.bluesky.utils.CharacterParser;
import com.tallevia.bluesky.utils.JourneyPinyinComparator;
import com.tallevia.bluesky.utils.SortModelJourney;
import com.tallevia.bluesky.view.ClearEditText;
import com.tallevia.bluesky.view.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyCityActivity extends Activity {

	/**
	 * Selected mode: 1 for domestic, 2 for international. It is set from the caller's extras and
	 * changed by the radio group.
	 */
	public int InlandOrInter = 1;
	/**
	 * Created on the UI thread by afterTextChanged, so messages that SearchThread posts to it are
	 * handled on the UI thread.
	 */
	Handler handler = null;
	/**
	 * Set by afterTextChanged in international mode and cleared by SearchThread once it has
	 * filtered. The flag keeps the thread from refiltering on every 1.5 second pass.
	 */
	private boolean isChange = false;
	/**
	 * Volatile so SearchThread sees the write in onDestroy and leaves its loop after its current
	 * sleep.
	 */
	private volatile boolean searchRunning = true;
	/**
	 * Latest search text, written by onTextChanged and read by the international handler to decide
	 * whether to hide the radio group.
	 */
	private String tempStr = null;
	private TextView backTv;

	private RadioGroup rgbtn;
	private RadioButton button1, button2;
	/**
	 * Values stored in each model's international field: "Y" for entries from the international
	 * array and "N" for domestic ones.
	 */
	private static final String international = "Y";
	private static final String nonInternational = "N";
	public final static String JOURNEY_CITY_DATA_DOMESTIC = "hotel_city";
	public final static String JOURNEY_CITY_DATA_INTERNATIONAL = "international_city";

	public final static String JOURNEY_CITY_PARAM_DATA_INLAND_OR_INTER = "inlandOrInter";
	public final static String JOURNEY_CITY_PARAM_DATA_DOMESTIC = "cityList";
	public final static String JOURNEY_CITY_PARAM_DATA_INTERNATIONAL = "intelCityList";
	public final static String JOURNEY_CITY_KEY_CITYCODE = "cityCode";
	public final static String JOURNEY_CITY_KEY_CITYNAME = "cityName";
	public final static String JOURNEY_CITY_KEY_CITYPINYIN = "cityPinYin";
	public final static String JOURNEY_CITY_KEY_INTERNATIONAL = "international";

	/**
	 * Full lists parsed from the asset. The _curr lists are aliases of the domestic or
	 * international lists, not copies, and the radio listener swaps them.
	 */
	private List<SortModelJourney> SourceDateList_city;
	private List<SortModelJourney> SourceDateList_intel;
	private List<SortModelJourney> SourceDateList_curr;
	private List<SortModelJourney> Hot_city, Hot_intel, Hot_curr;
	private List<SortModelJourney> His_city, His_intel, His_curr;

	private ClearEditText mClearEditText;
	private CharacterParser characterParser;
	private JourneyPinyinComparator pinyinComparator;
	private View emptyView = null;
	private static final String fileName = "journeyCity.json";

	private SortJourneyCityAdapter adapter;

	private SideBar sideBar;
	private TextView dialog;
	private ListView sortListView;

	/**
	 * Passed unchanged to the adapter; it stays 0 in this class.
	 */
	private int cityType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "flightair_city_main"));
		initViews();
		// Loading runs in the background. Until onPostExecute assigns the adapter, the side bar
		// and the domestic search return early.
		new LoadJourneyCityList(this).execute();
		// The search thread polls for the whole life of the activity and is stopped through
		// searchRunning in onDestroy.
		new Thread(new SearchThread()).start();
	}

	@Override
	protected void onDestroy() {
		searchRunning = false;
		super.onDestroy();
	}

	/**
	 * Loads the city data off the UI thread. Then, on the UI thread, it selects the mode's lists,
	 * creates the adapter and hooks up the radio group.
	 */
	class LoadJourneyCityList extends AsyncTask<List<SortModelJourney>, Integer, String> {

		Bundle bundle = null;
		JourneyCityActivity mct = null;

		public LoadJourneyCityList(JourneyCityActivity mContext) {
			mct = mContext;
			// Extras are read in the constructor, which runs on the UI thread when the task is
			// created in onCreate.
			bundle = mct.getIntent().getExtras();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(List<SortModelJourney>... params) {

			long t1 = System.currentTimeMillis();
			// Each caller-supplied list holds the hot cities at index 0 and the history at index
			// 1.
			ArrayList inLandList = bundle
					.getParcelableArrayList(JOURNEY_CITY_PARAM_DATA_DOMESTIC); // cityList
			ArrayList intelList = bundle
					.getParcelableArrayList(JOURNEY_CITY_PARAM_DATA_INTERNATIONAL); // intelCityList
			// getInt returns 0 when the key is absent, and onPostExecute treats 0 as international
			// because only 1 selects domestic.
			InlandOrInter = bundle.getInt(JOURNEY_CITY_PARAM_DATA_INLAND_OR_INTER);
			SourceDateList_city = new ArrayList<SortModelJourney>();
			SourceDateList_intel = new ArrayList<SortModelJourney>();
			getCityData(SourceDateList_city, SourceDateList_intel);
			His_city = (List<SortModelJourney>) inLandList.get(1);
			His_intel = (List<SortModelJourney>) intelList.get(1);

			Hot_city = (List<SortModelJourney>) inLandList.get(0);
			Hot_intel = (List<SortModelJourney>) intelList.get(0);
			long t4 = System.currentTimeMillis();
			System.out.println("Time 数据初始化的总时间：  " + (t4 - t1) + " s");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (InlandOrInter == 1) {
				SourceDateList_curr = SourceDateList_city;
				His_curr = His_city;
				Hot_curr = Hot_city;
				button1.setChecked(true);
			} else {
				SourceDateList_curr = SourceDateList_intel;
				His_curr = His_intel;
				Hot_curr = Hot_intel;
				button2.setChecked(true);
			}

			// The adapter is created only here; the side bar and domestic typing skip it until
			// loading has finished.
			adapter = new SortJourneyCityAdapter(mct, SourceDateList_curr, His_curr, Hot_curr, cityType, InlandOrInter);
			sortListView.setAdapter(adapter);
			// rgbt 1,2 为国内还是国外
			rgbtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.button1) {
						InlandOrInter = 1;
						SourceDateList_curr = SourceDateList_city;
						His_curr = His_city;
						Hot_curr = Hot_city;
					} else if (checkedId == R.id.button2) {
						InlandOrInter = 2;
						SourceDateList_curr = SourceDateList_intel;
						His_curr = His_intel;
						Hot_curr = Hot_intel;
					}

					// Reapplies the current search text to the newly selected mode; an empty box
					// shows the mode's full list.
					List<SortModelJourney> filterDateList;
					String keyWord = mClearEditText.getText().toString();
					if (!_isEmpty(keyWord)) {
						filterDateList = filterData(keyWord);
					} else {
						filterDateList = SourceDateList_curr;
					}
					adapter.setData(filterDateList, His_curr, Hot_curr, cityType, InlandOrInter);

					// The empty tip is shown only when nothing matches.
					if (filterDateList.size() > 0) {
						emptyView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	private void initViews() {
		rgbtn = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "rgbtn"));
		button1 = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "button1"));
		button2 = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "button2"));
		// Starts with no button checked. onPostExecute checks the button for the caller's mode
		// before it attaches the listener, so that first check does not trigger a refilter.
		rgbtn.clearCheck();

		backTv = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "air_cancel"));
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JourneyCityActivity.this.finish();
				JourneyCityActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new JourneyPinyinComparator();

		sideBar = (SideBar) findViewById(MResource.getIdByName(getApplication(), "id", "sidrbar"));
		dialog = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "dialog"));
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
				// Entries longer than one character jump to the top. A single letter scrolls to
				// its first row, or to the top when no city starts with it (position -1).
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

		sortListView = (ListView) findViewById(MResource.getIdByName(getApplication(), "id",
				"country_lvcountry"));
		emptyView = findViewById(MResource.getIdByName(getApplication(), "id", "empty_tip"));
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				SortModelJourney mod = (SortModelJourney) adapter.getItem(position);
				// Returns the chosen city's code, name, pinyin and Y/N flag under the
				// JOURNEY_CITY_KEY_* keys, then closes the screen with a fade.
				Bundle bundle = new Bundle();
				bundle.putString(JOURNEY_CITY_KEY_CITYCODE, mod.getCityCode());
				bundle.putString(JOURNEY_CITY_KEY_CITYNAME, mod.getCityName());
				bundle.putString(JOURNEY_CITY_KEY_CITYPINYIN, mod.getCityPinYin());
				bundle.putString(JOURNEY_CITY_KEY_INTERNATIONAL, mod.getInternational());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				JourneyCityActivity.this.finish();
				JourneyCityActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		mClearEditText = (ClearEditText) findViewById(MResource.getIdByName(getApplication(), "id", "filter_edit"));

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Domestic mode filters synchronously on every keystroke. International mode skips
				// this branch and is handled by afterTextChanged.
				tempStr = s.toString();
				if (InlandOrInter == 1) {
					if (adapter == null) {
						return;
					}
					boolean isHide = false;
					// Any text hides the radio group, so the mode can't change mid-search;
					// clearing the box shows it again.
					if (!_isEmpty(tempStr) && tempStr.length() > 0) {
						isHide = true;
						rgbtn.setVisibility(View.GONE);
					} else {
						rgbtn.setVisibility(View.VISIBLE);
					}
					List<SortModelJourney> filterDateList = filterData(tempStr);
					if (filterDateList.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					adapter.updateListView(filterDateList, isHide);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit only raises the flag and replaces the handler. SearchThread picks up
				// the change within about 1.5 seconds, so several quick edits cost one filter
				// pass.
				if (InlandOrInter == 2) {
					isChange = true;
					handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								boolean isHide = false;
								if (!_isEmpty(tempStr) && tempStr.length() > 0) {
									isHide = true;
									rgbtn.setVisibility(View.GONE);
								} else {
									rgbtn.setVisibility(View.VISIBLE);
								}
								// The list comes from SearchThread's message 1 and was built from
								// the box text as it stood when the thread ran.
								List<SortModelJourney> dataList = (List<SortModelJourney>) msg.obj;
								if (dataList.size() == 0) {
									emptyView.setVisibility(View.VISIBLE);
								} else {
									emptyView.setVisibility(View.GONE);
								}
								adapter.updateListView(dataList, isHide);
								adapter.notifyDataSetChanged();
							}
						}
					};
				}
			}
		});
	}

	/**
	 * Background loop for the international search. Every 1500 ms it checks isChange, filters the
	 * current text and hands the list to handler as message 1.
	 */
	class SearchThread implements Runnable {

		@Override
		public void run() {
			while (searchRunning) {
				try {
					Thread.sleep(1500);
					if (isChange) {
						List<SortModelJourney> filterDateList;
						String keyWord = mClearEditText.getText().toString();
						if (!_isEmpty(keyWord)) {
							filterDateList = filterData(keyWord);
						} else {
							filterDateList = SourceDateList_curr;
						}
						// Cleared before sending, so an edit that arrives after this point raises
						// the flag again for the next pass.
						isChange = false;
						handler.sendMessage(handler.obtainMessage(1, filterDateList));
					}
				} catch (Exception e) {
					// Any failure during a pass is printed, and the loop keeps running.
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Matches the text against both the domestic and international lists, whatever the mode, and
	 * sorts the result with pinyinComparator. For empty text it returns SourceDateList_curr
	 * itself, which is then sorted in place.
	 */
	private List<SortModelJourney> filterData(String filterStr) {
		List<SortModelJourney> filterDateList = new ArrayList<SortModelJourney>();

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

	private void getFilterDataFromList(String filterStr, List<SortModelJourney> SourceDateList,
			List<SortModelJourney> filterDateList) {
		for (SortModelJourney sortModel : SourceDateList) {
			String cityName = sortModel.getCityName();
			String cityCode = sortModel.getCityCode();
			String cityPinYin = sortModel.getCityPinYin();
			// Case-sensitive substring match on name, code or pinyin. For example, "sh" finds the
			// pinyin "shanghai" but not a code written "SHA".
			if (cityName.indexOf(filterStr) != -1 || cityCode.indexOf(filterStr) != -1
					|| cityPinYin.indexOf(filterStr) != -1) {
				filterDateList.add(sortModel);
			}
		}
	}

	private boolean _isEmpty(String str) {
		boolean rs = false;
		// Comparing against the literal first means a null argument returns true rather than
		// throwing.
		if ("".equals(str) || str == null) {
			rs = true;
		}
		return rs;
	}

	/**
	 * Reads the UTF-8 asset journeyCity.json into one string. It parses the "hotel_city" array
	 * into the domestic list and the "international_city" array into the international list.
	 */
	private void getCityData(List<SortModelJourney> SourceDateList_city, List<SortModelJourney> SourceDateList_intel) {
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open(fileName), "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = null;
			StringBuilder stringBuilder = new StringBuilder();
			while ((line = bufReader.readLine()) != null) {
				stringBuilder.append(line);
			}
			bufReader.close();
			inputStreamReader.close();
			JSONObject jsonObject = new JSONObject(stringBuilder.toString());
			JSONArray jsonArrayCity = jsonObject.getJSONArray(JOURNEY_CITY_DATA_DOMESTIC);
			JSONArray jsonArrayIntel= jsonObject.getJSONArray(JOURNEY_CITY_DATA_INTERNATIONAL);
			String cityName, cityCode, cityPinYin;
			JSONObject arrayObject;
			int arrayLength = 0;
			arrayLength = jsonArrayCity.length();
			for (int i = 0; i < arrayLength; i++) {
				// Null entries and entries whose pinyin is a single character are skipped.
				if (!jsonArrayCity.isNull(i)) {
					arrayObject = jsonArrayCity.getJSONObject(i);
					cityPinYin = arrayObject.getString(JOURNEY_CITY_KEY_CITYPINYIN);
					if(cityPinYin.length()==1){
						continue;
					}
					SortModelJourney model = new SortModelJourney();
					cityName = arrayObject.getString(JOURNEY_CITY_KEY_CITYNAME);
					cityCode = arrayObject.getString(JOURNEY_CITY_KEY_CITYCODE);

					model.setCityName(cityName);
					model.setCityCode(cityCode);
					model.setCityPinYin(cityPinYin);
					model.setInternational(nonInternational);
					// The sort letter is the upper-cased first pinyin character; for example,
					// "beijing" gives "B".
					model.setSortLetters(cityPinYin.substring(0, 1).toUpperCase());
					SourceDateList_city.add(model);
				}
			}
			arrayLength = 0;
			arrayLength = jsonArrayIntel.length();
			for (int i = 0; i < arrayLength; i++) {
				if (!jsonArrayIntel.isNull(i)) {
					arrayObject = jsonArrayIntel.getJSONObject(i);
					cityPinYin = arrayObject.getString(JOURNEY_CITY_KEY_CITYPINYIN);
					if(cityPinYin.length()==1){
						continue;
					}
					SortModelJourney model = new SortModelJourney();
					cityName = arrayObject.getString(JOURNEY_CITY_KEY_CITYNAME);
					cityCode = arrayObject.getString(JOURNEY_CITY_KEY_CITYCODE);

					model.setCityName(cityName);
					model.setCityCode(cityCode);
					model.setCityPinYin(cityPinYin);
					model.setInternational(international);
					model.setSortLetters(cityPinYin.substring(0, 1).toUpperCase());
					SourceDateList_intel.add(model);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// A read or parse error is only printed. The lists keep whatever entries were added
			// before it, possibly none.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
