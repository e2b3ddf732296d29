/*
 * Cordova plugin that opens native pickers for flight cities, train stations and journey cities,
 * then sends the chosen item back to JavaScript as a JSON object. execute reads the first object
 * of the argument array and parses it into Parcelable lists. Flights and journey cities are parsed
 * in an AsyncTask, and trains in a Runnable posted to flightAirHandler. The parse sets the app
 * language through Utils and LangConstants and launches the matching activity with those lists in
 * a Bundle. A selection comes back either through onActivityResult, keyed by request code, or as a
 * Message with what 1 on flightAirHandler, keyed by arg1, and each path answers through the
 * callbackContext saved by the latest execute call. The list fields are shared scratch space for
 * the parsing tasks, and the inland-or-international choice is kept in shared preferences between
 * a result handler and the next launch.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallevia.bluesky.FlightAirCityActivity;
import com.tallevia.bluesky.JourneyCityActivity;
import com.tallevia.bluesky.TrainCityActivity;
import com.tallevia.bluesky.common.LangConstants;
import com.tallevia.bluesky.utils.CharacterParser;
import com.tallevia.bluesky.utils.PreferenceUtils;
import com.tallevia.bluesky.utils.SortModel;
import com.tallevia.bluesky.utils.SortModelJourney;
import com.tallevia.bluesky.utils.SortModelTrain;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市插件
 */
@SuppressLint("NewApi")
public class FligthAirCity extends MyPlugin {
	/**
	 * Replaced on every execute call, so the next result is sent to the most recent JavaScript
	 * caller. onActivityResult, returnResult and handleActivityResult all answer through it.
	 */
	private CallbackContext callbackContext;
	private static final String EVENT = "showFligthAirCity";// 函数名
	private static final String TRAIN_EVENT = "showTrainStation";// 函数名
	private static final String JOURNEY_CITY_EVENT = "showJourneyCity";// 函数名
	/**
	 * Host activity captured in execute; every start*Activity method launches from it, so execute
	 * must have run before any of them is called.
	 */
	private Activity currentCtx;

	/**
	 * Filled by getJsonData for one parse and nulled again once their contents are in the Bundle.
	 * The lists split domestic and international entries into all, hot (kw "*") and history (kw
	 * "#").
	 */
	private ArrayList<SortModel> cityList = null;// 国内所有城市
	private ArrayList<SortModel> cityHotList = null;// 国内热门城市
	private ArrayList<SortModel> cityHisList = null;// 国内历史城市
	private ArrayList<SortModel> intelCityList = null;// 国际所有城市
	private ArrayList<SortModel> intelHotList = null;// 国际热门城市
	private ArrayList<SortModel> intelHisList = null;// 国际历史城市

	/**
	 * Raw lists of lists handed to the picker in a fixed order. getJsonData stores all, history,
	 * hot, while ProcessJourneyCityData stores hot, history.
	 */
	private ArrayList inLangList = null;// 国内数据
	private ArrayList intelList = null;// 国际数据

	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) {
		// Dispatches on the action name and returns immediately; the actual selection is sent
		// later, from a result handler, through the callbackContext stored here.
		currentCtx = this.cordova.getActivity();
		final Bundle bundle = new Bundle();
		PluginResult pluginResult = null;
		this.callbackContext = callbackContext;
		// Registers flightAirHandler with Utils on each call; messages with what 1 on that handler
		// are routed to returnResult.
		Utils.setPluginHanlder(flightAirHandler);
		if (EVENT.equals(action)) {
			try {
				// The JSON array reaches the task through its constructor; the argument passed to
				// execute is not read by doInBackground.
				new getJsonData(data).execute(data);
				// keepCallback leaves the JavaScript callback open, so the later success call from
				// a result handler can still reach it.
				pluginResult = new PluginResult(Status.NO_RESULT, "");
				pluginResult.setKeepCallback(true); // Keep callback
				callbackContext.sendPluginResult(pluginResult);
				// 保持原始的CallbackContext
				cordova.setActivityResultCallback(FligthAirCity.this);
			} catch (Exception e) {
				// A failure here reaches the JS side as an error.
				pluginResult = new PluginResult(Status.JSON_EXCEPTION);
				callbackContext.sendPluginResult(pluginResult);
				e.printStackTrace();
			}
		} else if (TRAIN_EVENT.equals(action)) {
			try {
				// Train data is parsed inside a Runnable posted to flightAirHandler, so it runs on
				// that handler's Looper rather than in an AsyncTask.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try {
							// 获取json中的数据的值
							ArrayList list = new ArrayList();
							// Only the first element of the argument array is read. language,
							// recent and addingTrainStations must be present, as must the three
							// name keys in every entry; otherwise a JSONException is caught below
							// and no activity is started.
							JSONObject json = data.getJSONObject(0);
							String language = json.getString("language");

							List<SortModelTrain> hisList = new ArrayList<SortModelTrain>();
							JSONArray hisJsonArray = new JSONArray();
							hisJsonArray = json.getJSONArray("recent");

							for (int i = 0; i < hisJsonArray.length(); i++) {
								JSONObject jo = hisJsonArray.getJSONObject(i);
								String nameCN = jo.getString("nameCN");
								String nameEN = jo.getString("nameEN");
								String nameTW = jo.getString("nameTW");
								if(jo.has("province"))jo.getString("province");
								// An empty Traditional Chinese name falls back to the Simplified
								// one, so a recent entry with nameCN "上海" and nameTW "" shows 上海
								// in both.
								if (nameTW == null || nameTW.equals("")) {
									nameTW = nameCN;
								}

								// Recent entries are tagged with type 0 and the code "#", while
								// searchable stations below get type 2 and their real code.
								SortModelTrain smt = new SortModelTrain(0, "#",
										nameCN, nameEN, nameTW);
								hisList.add(smt);
							}
							list.add(hisList);

							List<SortModelTrain> addingTrainStationList = new ArrayList<SortModelTrain>();
							JSONArray addingTrainStationsJsonArray = json
									.getJSONArray("addingTrainStations");
							System.out
									.println("addingTrainStationsJsonArray.length : "
											+ addingTrainStationsJsonArray
													.length());
							for (int i = 0; i < addingTrainStationsJsonArray
									.length(); i++) {
								JSONObject jo = addingTrainStationsJsonArray
										.getJSONObject(i);
								String nameCN = jo.getString("nameCN");
								String nameEN = jo.getString("nameEN");
								String nameTW = jo.getString("nameTW");
								if(jo.has("province"))jo.getString("province");
								String code=jo.getString("code");
								// Stations missing a Simplified name, an English name or a code
								// are dropped; an empty nameTW is kept as it is.
								if (StringUtils.isNotEmpty(nameCN)
										&& StringUtils.isNotEmpty(nameEN)&&StringUtils.isNotEmpty(code)) {
									SortModelTrain smt = new SortModelTrain(2,
											code, nameCN, nameEN, nameTW);
									addingTrainStationList.add(smt);
								}
							}
							list.add(addingTrainStationList);

							System.out.println("list.size:" + list.size());
							// The Bundle carries one list under "list": index 0 holds the recent
							// stations and index 1 the searchable stations.
							bundle.putParcelableArrayList("list", list);
							// en-us maps to 1, zh-cn to 0 and zh-tw to 2. Any other value leaves
							// the language type from an earlier call unchanged before
							// switchLanguage runs.
							switch (language) {
							case "en-us":
								Utils.setLangType(1);
								break;
							case "zh-cn":
								Utils.setLangType(0);
								break;
							case "zh-tw":
								Utils.setLangType(2);
								break;
							default:
								break;
							}
							new LangConstants().switchLanguage();
							startTrainActivity(bundle);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
				// Posting returns at once; the parse and the activity launch happen later on the
				// handler's thread.
				flightAirHandler.post(runnable);
				pluginResult = new PluginResult(Status.NO_RESULT, "");
				pluginResult.setKeepCallback(true); // Keep callback
			} catch (Exception e) {
				pluginResult = new PluginResult(Status.JSON_EXCEPTION);
				callbackContext.sendPluginResult(pluginResult);
				e.printStackTrace();
			}

		}else if (JOURNEY_CITY_EVENT.equals(action)) {
			try {
				// Same pattern as the flight branch. ProcessJourneyCityData parses in the
				// background, then launches JourneyCityActivity with request code 10004, which
				// onActivityResult maps to the cityCode, cityName, cityPinYin and international
				// fields.
				new ProcessJourneyCityData(data).execute(data);
				pluginResult = new PluginResult(Status.NO_RESULT, "");
				pluginResult.setKeepCallback(true); // Keep callback
				callbackContext.sendPluginResult(pluginResult);
				// 保持原始的CallbackContext
				cordova.setActivityResultCallback(FligthAirCity.this);
			} catch (Exception e) {
				pluginResult = new PluginResult(Status.JSON_EXCEPTION);
				callbackContext.sendPluginResult(pluginResult);
				e.printStackTrace();
			}

	} else {
			// An unrecognised action name never starts an activity and never registers the plugin
			// for activity results.
			pluginResult = new PluginResult(Status.INVALID_ACTION);
			callbackContext.sendPluginResult(pluginResult);
		}
		// Always returns true; an unknown action is answered with INVALID_ACTION above.
		return true;
	}
	/**
	 * 启动航班、用车、国际目的地选择Activity
	 * @param bundle
	 */
	public void startFlightActivity(Bundle bundle) {
		// The parsed lists travel as extras. Cordova forwards the activity result to this plugin
		// because execute registered it with setActivityResultCallback.
		Intent intent = new Intent(currentCtx, FlightAirCityActivity.class);
		intent.putExtras(bundle);
		// Request code 10002 falls into the default branch of the result handlers.
		currentCtx.startActivityForResult(intent, 10002);
		// Applied right after the launch so the picker fades in and out instead of using the
		// default transition.
		currentCtx.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * 启动火车票地选择Activity
	 * @param bundle
	 */
	public void startTrainActivity(Bundle bundle) {
		// Launched with startActivity, so this launch produces no activity result; the station
		// lists reach the screen only through the Bundle key "list".
		Intent intent = new Intent(currentCtx, TrainCityActivity.class);
		intent.putExtras(bundle);
		currentCtx.startActivity(intent);
		currentCtx.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
	/**
	 * 启动行程城市选择Activity
	 * @param bundle
	 */
	public void startJourneyCityActivity(Bundle bundle) {
		Intent intent = new Intent(currentCtx, JourneyCityActivity.class);
		intent.putExtras(bundle);
		// Request code 10004 selects the journey-city branch of onActivityResult.
		currentCtx.startActivityForResult(intent, 10004);

		currentCtx.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
	/**
	 * 调用api处理返回值
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Builds one JSON answer from the returned extras and always passes it to
		// callbackContext.success, even when data is null or a JSONException stops it midway.
		JSONObject json=new JSONObject();
		try{
			//若是火车票
			if(requestCode==10003){
				// In the 10003 and 10004 branches resultCode is not checked. A null Intent yields
				// empty strings for every field, so a picker that returns no Intent still reports
				// an empty selection.
				if(data!=null){
					Bundle bundle=data.getExtras();
					String name=bundle.getString("nameCN");
					// org.json removes a key when put receives null, so a missing extra leaves
					// that field out of the JSON instead of sending null.
					json.put("nameCN", name);
					String nameEN=bundle.getString("nameEN");
					System.out.println("nameEN:"+nameEN);
					json.put("nameEN", nameEN);
					String nameTW=bundle.getString("nameTW");
					json.put("nameTW", nameTW);
					String province=bundle.getString("province");
					json.put("province", province);
				}else{
					json.put("nameCN", "");
					json.put("nameEN", "");
					json.put("nameTW", "");
					json.put("province", "");
				}				
			}else if(requestCode==10004){
				// Journey-city results carry the four fields that ProcessJourneyCityData also
				// reads from its input entries.
				if(data!=null){
					Bundle bundle=data.getExtras();
					json.put("cityCode", bundle.getString("cityCode"));
					json.put("cityName", bundle.getString("cityName"));
					json.put("cityPinYin", bundle.getString("cityPinYin"));
					json.put("international", bundle.getString("international"));
				}else {
				    json.put("cityCode", "");
				    json.put("cityName", "");
					json.put("cityPinYin", "");
					json.put("international", "");
				}
			}else{//若是机票、用车、国际目的地
				// A flight, car or international-destination pick counts as a selection only when
				// it returns RESULT_OK with data; otherwise the defaults below are sent.
				if (resultCode == Activity.RESULT_OK && data != null) {
				    Bundle bundle=data.getExtras();
				    int cityType= bundle.getInt("cityType");
					int inlandOrInter = bundle.getInt("inlandOrInter");
					String code = bundle.getString("code");
					String cityCode = bundle.getString("cityCode");
					String nationCode= bundle.getString("nationCode");
					boolean depInternational = bundle.getBoolean("depInternational");
					boolean arrInternational = bundle.getBoolean("arrInternational");
					
					// isAp is copied only when either end is international. For example,
					// depInternational true with arrInternational false still sends the returned
					// isAp, while a domestic pair sends "".
					if(depInternational || arrInternational){
						String isAp = bundle.getString("isAp");
						json.put("isAp", isAp);
					}else{
						json.put("isAp", "");
					}
					json.put("cityType", cityType);
					json.put("inlandOrInter", inlandOrInter);
					json.put("code", code);
					json.put("cityCode", cityCode);
					json.put("depInternational", depInternational);
					json.put("arrInternational", arrInternational);
					json.put("nationCode", nationCode);
					// Stores which side the user picked from. getJsonData and
					// ProcessJourneyCityData read this key, with a default of 1, and pass it to
					// the next picker as inlandOrInter.
					PreferenceUtils.setValue(Utils.getAppContext(),"com.tallevia.bluesky.prefs", "defcityList", inlandOrInter);
				}else{
				    // Cancel or missing data sends zeros, empty strings and false flags, and
				    // leaves the stored preference untouched.
				    json.put("cityType", 0);
					 json.put("inlandOrInter", 0);
					 json.put("code", "");
					 json.put("cityCode", "");
					 json.put("depInternational", false);
					 json.put("arrInternational", false);
					 json.put("nationCode", "");
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		// success sends an OK result without keepCallback, so the JavaScript callback is released
		// after this answer.
		callbackContext.success(json);
		super.onActivityResult(requestCode, resultCode, data);
	}
	//接收原生页面返回结果的handler
	public Handler flightAirHandler = new Handler() {
		// Created without a Looper argument, so it is bound to the Looper of the thread that
		// constructs the plugin; the train Runnable and returnResult both run there.
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; any other message code is ignored and no answer is sent.
			if (msg.what == 1) {
				returnResult(msg);
			}
		}
	};
	
	@Override
	public void returnResult(Message msg){
		System.out.println("native return here........................");
		// Message-based counterpart of onActivityResult. arg1 2 yields the train station fields,
		// arg1 1 yields the flight fields, and any other arg1 sends an empty JSON object.
		JSONObject json=new JSONObject();
		try{
			// Message.getData creates an empty Bundle when none was set, so a message without data
			// reaches the branches below with every getString returning null.
			Bundle bundle=msg.getData();
			//若是火车票
			if(msg.arg1==2){
				if(bundle!=null){
					String name=bundle.getString("nameCN");
					json.put("nameCN", name);
					String nameEN=bundle.getString("nameEN");
					System.out.println("nameEN:"+nameEN);
					json.put("nameEN", nameEN);
					String nameTW=bundle.getString("nameTW");
					json.put("nameTW", nameTW);
					String province=bundle.getString("province");
					json.put("province", province);
				}else{
					json.put("nameCN", "");
					json.put("nameEN", "");
					json.put("nameTW", "");
					json.put("province", "");
				}				
			}else{//若是机票、用车、国际目的地
			// The flight branch here sends no nationCode and does not check a result code, but it
			// still updates the stored inland-or-international preference.
			if (msg.arg1 == 1) {
				if(bundle!=null){
				    int cityType= bundle.getInt("cityType");
					int inlandOrInter = bundle.getInt("inlandOrInter");
					String code = bundle.getString("code");
					String cityCode = bundle.getString("cityCode");
					boolean depInternational = bundle.getBoolean("depInternational");
					boolean arrInternational = bundle.getBoolean("arrInternational");
					
					if(depInternational || arrInternational){
						String isAp = bundle.getString("isAp");
						json.put("isAp", isAp);
					}else{
						json.put("isAp", "");
					}
					json.put("cityType", cityType);
					json.put("inlandOrInter", inlandOrInter);
					json.put("code", code);
					json.put("cityCode", cityCode);
					json.put("depInternational", depInternational);
					json.put("arrInternational", arrInternational);
					PreferenceUtils.setValue(Utils.getAppContext(),"com.tallevia.bluesky.prefs", "defcityList", inlandOrInter);
				}else{
				    json.put("cityType", 0);
					 json.put("inlandOrInter", 0);
					 json.put("code", "");
					 json.put("cityCode", "");
					 json.put("depInternational", false);
					 json.put("arrInternational", false);
				}

			}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Every message with what 1 completes the saved callback, whatever arg1 held.
		callbackContext.success(json);
	}
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Same mapping as onActivityResult, but without the 10004 branch, the province field or
		// nationCode. Any request code other than 10003 is read as a flight-style result.
		JSONObject json=new JSONObject();
		try{
			//若是火车票
			if(requestCode==10003){
				if(data!=null){
					Bundle bundle=data.getExtras();
					String name=bundle.getString("nameCN");
					json.put("nameCN", name);
					String nameEN=bundle.getString("nameEN");
					json.put("nameEN", nameEN);
					String nameTW=bundle.getString("nameTW");
					json.put("nameTW", nameTW);
				}else{
					json.put("nameCN", "");
					json.put("nameEN", "");
					json.put("nameTW", "");
				}				
			}else{//若是机票、用车、国际目的地
			// As in onActivityResult, only RESULT_OK with an Intent counts as a pick; everything
			// else sends the zero and empty defaults.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle bundle=data.getExtras();
			    int cityType= bundle.getInt("cityType");
				int inlandOrInter = bundle.getInt("inlandOrInter");
				String code = bundle.getString("code");
				String cityCode = bundle.getString("cityCode");
				boolean depInternational = bundle.getBoolean("depInternational");
				boolean arrInternational = bundle.getBoolean("arrInternational");
				
				if(depInternational || arrInternational){
					String isAp = bundle.getString("isAp");
					json.put("isAp", isAp);
				}else{
					json.put("isAp", "");
				}
				json.put("cityType", cityType);
				json.put("inlandOrInter", inlandOrInter);
				json.put("code", code);
				json.put("cityCode", cityCode);
				json.put("depInternational", depInternational);
				json.put("arrInternational", arrInternational);
				PreferenceUtils.setValue(Utils.getAppContext(),"com.tallevia.bluesky.prefs", "defcityList", inlandOrInter);
			}else{
			    json.put("cityType", 0);
				 json.put("inlandOrInter", 0);
				 json.put("code", "");
				 json.put("cityCode", "");
				 json.put("depInternational", false);
				 json.put("arrInternational", false);
			}
			
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		callbackContext.success(json);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 解析传入的城市json串，用异步请求处理
	class getJsonData extends AsyncTask<JSONArray, Integer, String> {
		/**
		 * Holds the argument array given to the constructor and the Bundle that onPostExecute
		 * hands to startFlightActivity; each task instance has its own Bundle.
		 */
		private JSONArray data = null;
				private Bundle bundle = null;
				// 构造函数
				public getJsonData(JSONArray data) {
					this.data = data;
					bundle = new Bundle();
				}
				@Override
				protected String doInBackground(JSONArray... params) {
					// 获取json中的数据的值
					try {
						// The shared fields are recreated on each run, so lists from an earlier
						// parse never mix into this Bundle.
						inLangList = new ArrayList();
						cityList= new ArrayList<SortModel>();// 国内所有城市
						cityHotList= new ArrayList<SortModel>();// 国内热门城市
						cityHisList= new ArrayList<SortModel>();// 国内历史城市
						intelList=new ArrayList();
						intelCityList= new ArrayList<SortModel>();
						// 国际所有城市
						intelHotList= new ArrayList<SortModel>();
						// 国际热门城市
						intelHisList= new ArrayList<SortModel>();
						// cityType, international, language, cityList and intelCityList are
						// required. Every put into the Bundle happens at the end, so any exception
						// here or in the loops below leaves the Bundle empty.
						JSONObject json = data.getJSONObject(0);
						int cityType = json.getInt("cityType");
						String isInternational = json
								.getString("international");
						String language = json.getString("language");
						
						// Only en-us switches to English here; zh-tw and any other value become
						// type 0, unlike the train parser, which maps zh-tw to 2.
						if(language.equals("en-us")){
						    Utils.setLangType(1);
						}else {
						    Utils.setLangType(0);
						}
						new LangConstants().switchLanguage();
						//用户获取汉字的全拼
						CharacterParser characterParser = CharacterParser
								.getInstance();
						JSONArray _cityList = json.getJSONArray("cityList");
						// 获取国际城市
						JSONArray _intelCityList = json
								.getJSONArray("intelCityList");

							// Each domestic entry must have name, code, city and kw; a missing key
							// throws and ends the whole parse.
							for (int i = 0, length = _cityList.length(); i < length; i++) {
								JSONObject object = _cityList.getJSONObject(i);
								SortModel model = new SortModel();
								model.setName(object.getString("name"));
								model.setCode(object.getString("code"));
								model.setCity(object.getString("city"));
								model.setKw(object.getString("kw"));

								String tmpName = model.getName();
								String kw = model.getKw();
								boolean isCn = characterParser
										.isChineseCharacter(tmpName);
								// The sort letter is chosen in priority order. kw "*" marks a hot
								// city and kw "#" a history city. Next, a non-empty filter_char
								// wins; then Chinese names use kw or pinyin, and other names use
								// their first character uppercased, e.g. "abc" gives "A".
								if (model.getKw().equals("*")) {
									model.setSortLetters("*");
									cityHotList.add(model);
								} else if (model.getKw().equals("#")) {
									model.setSortLetters("#");
									cityHisList.add(model);
								} else if (object.has("filter_char")
										&& object.getString("filter_char") != null
										&& !"".equals(object.getString("filter_char"))) {
									model.setSortLetters(object
											.getString("filter_char"));
								} else {
									// 若为中文
									if (isCn) {
										// 如果有提供关键字母，取关键字母的首字母
										if (kw != null && !"".equals(kw)) {
											// Example: name 北京 with kw "beijing" sorts under "B"
											// without calling the pinyin converter.
											model.setSortLetters(kw
													.substring(0, 1)
													.toUpperCase());
										} else {
											// The pinyin is converted only when kw is empty, and
											// its first letter, uppercased, becomes the sort
											// letter.
											String pinyin = characterParser
													.getStringPinYin(tmpName);
											String sortString = pinyin
													.substring(0, 1)
													.toUpperCase();
											// Names containing 德宏芒市 or 厦门 get the fixed letters D
											// and X, stored both as sort letter and filter_char,
											// instead of the pinyin initial.
											if (tmpName
													.indexOf("德宏芒市") != -1
													|| tmpName
															.startsWith("德宏芒市")) {
												model.setSortLetters("D"
														.toUpperCase());
												model.setFilter_char("D"
														.toUpperCase());
											} else if (tmpName.indexOf("厦门") != -1
													|| tmpName
															.startsWith("厦门")) {
												model.setSortLetters("X"
														.toUpperCase());
												model.setFilter_char("X"
														.toUpperCase());
											} else {
												model.setSortLetters(sortString);
											}
										}
									} else {
										// 数字和字母就用首字母
										model.setSortLetters(tmpName.substring(
												0, 1).toUpperCase());
									}
								}

								// 含有字母的匹配为英文
								if (isCn && !Pattern.compile("[A-Z]")
										.matcher(tmpName).find()) {
									// Chinese names without an uppercase Latin letter join the
									// full list unless they are 科罗萨尔 or were sorted under # or *,
									// so hot and history cities appear only in their own lists.
									if ("科罗萨尔".equals(tmpName)
											|| model.getSortLetters().equals("#")
											|| model.getSortLetters()
													.equals("*")) {
										// Nothing
									} else {
										cityList.add(model);
									}
								} else {
									// Other names, such as ones containing an uppercase letter,
									// must also be longer than one character; a one-character name
									// never enters the full list.
									if (tmpName.length() > 1) {
										if (model.getSortLetters().equals("#")
												|| model.getSortLetters()
														.equals("*")) {
											// Nothing
										} else {
											cityList.add(model);
										}
									} else {
										// Nothing
									}
								}
							}
							// The picker receives this order under cityList: 0 all, 1 history, 2
							// hot. intelList below uses the same order.
							inLangList.add(cityList);
							inLangList.add(cityHisList);
							inLangList.add(cityHotList);
							
							//国际城市信息处理
							for (int i = 0, length = _intelCityList.length(); i < length; i++) {
								JSONObject object = _intelCityList.getJSONObject(i);
								SortModel model = new SortModel();
								// Each international field is copied only when the entry has it.
								if (object.has("name")) {
									model.setName(object.getString("name"));
								}
								if (object.has("code")) {
									model.setCode(object.getString("code"));
								}
								if (object.has("city")) {
									model.setCity(object.getString("city"));
								}
								if (object.has("city_code")) {
									model.setCity_code(object.getString("city_code"));
								}
								if (object.has("nation_name")) {
									model.setNation_name(object
											.getString("nation_name"));
								}
								if (object.has("nation_code")) {
									model.setNation_code(object
											.getString("nation_code"));
								}
								if (object.has("kw")) {
									model.setKw(object.getString("kw"));
								}
								if (object.has("filter_char")) {
									model.setFilter_char(object
											.getString("filter_char"));
								}
								if (object.has("isAp")) {
									model.setIsAp(object.getString("isAp"));
								}
								// Hot and history international entries get the letters "*" and
								// "#" and stay out of the full international list.
								if (model.getKw().equals("*")) {
									model.setSortLetters("*");
									intelHotList.add(model);
								} else if (model.getKw().equals("#")) {
									model.setSortLetters("#");
									intelHisList.add(model);
								} else {
									// Ordinary international entries sort by filter_char read
									// directly. If it is missing, getString throws and the parse
									// ends with an empty Bundle.
									model.setSortLetters(object.getString("filter_char"));
									intelCityList.add(model);
								}
							}
							intelList.add(intelCityList);
							intelList.add(intelHisList);
							intelList.add(intelHotList);
							// The side stored by the last result handler, or 1 when nothing has
							// been stored yet, is passed to the picker as inlandOrInter.
							int inlandOrInter = PreferenceUtils.getValue(Utils.getAppContext(),"com.tallevia.bluesky.prefs","defcityList", 1);
							this.bundle.putInt("cityType", cityType);
							this.bundle.putString("isInternational",
									isInternational);// 是否国际
							this.bundle.putParcelableArrayList("cityList",
									inLangList);// 国内数据
							bundle.putParcelableArrayList("intelCityList",
									intelList);// 国际数据
							this.bundle.putString("lang", language);
							this.bundle.putInt("inlandOrInter", inlandOrInter);
							//设置为空是回收内存
							inLangList = null;
							// The Bundle now holds the lists, so dropping the field references
							// does not empty what the picker receives.
							cityList = null;// 国内所有城市
							cityHotList = null;// 国内热门城市
							cityHisList = null;// 国内历史城市
							intelList = null;
							intelCityList =null;// 国际所有城市
							intelHotList = null;// 国际热门城市
							intelHisList = null;// 国际历史城市
						

					} catch (Exception e) {
						// Errors are only printed; onPostExecute still runs and opens the picker.
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					// Runs on the main thread after doInBackground and launches the activity with
					// whatever this Bundle holds.
					startFlightActivity(this.bundle);

				}

				@Override
				protected void onPreExecute() {

				}

				@Override
				protected void onProgressUpdate(Integer... values) {

				}

			}
	// 解析传入的火车站json串，用异步请求处理
		class getTrainJsonData extends AsyncTask<JSONArray, Integer, String> {
			private JSONArray data = null;
					private Bundle bundle = null;
					// 构造函数
					public getTrainJsonData(JSONArray data) {
						this.data = data;
						// Logs the whole argument array at error level before any parsing.
						Log.e("火車票Data", data.toString());
						bundle = new Bundle();
					}
					@Override
					protected String doInBackground(JSONArray... params) {
						// 获取json中的数据的值
						try {
							ArrayList list = new ArrayList();
							// 获取json中的数据的值
							JSONObject json = data.getJSONObject(0);
							String language = json.getString("language");

							List<SortModelTrain> hisList = new ArrayList<SortModelTrain>();
							JSONArray hisJsonArray = json.getJSONArray("recent");
							// An empty recent array still adds an empty list at index 0, keeping
							// the searchable stations at index 1.
							if (hisJsonArray !=null && hisJsonArray.length() >0) {
								for (int i = 0; i < hisJsonArray.length(); i++) {
									JSONObject jo = hisJsonArray.getJSONObject(i);
									String nameCN = jo.getString("nameCN");
									String nameEN = jo.getString("nameEN");
									String nameTW = jo.getString("nameTW");
									String province="";
									// Unlike the Runnable in execute, this parser keeps province,
									// empty when absent, and passes it to the six-argument
									// SortModelTrain constructor.
									if(jo.has("province"))province=jo.getString("province");
									if (nameTW == null || nameTW.equals("")) {
										nameTW = nameCN;
									}
									SortModelTrain smt = new SortModelTrain(0, "#", nameCN, nameEN, nameTW,province);
									hisList.add(smt);
								}
							}
							list.add(hisList);
							
							List<SortModelTrain> addingTrainStationList = new ArrayList<SortModelTrain>();
							JSONArray addingTrainStationsJsonArray = json.getJSONArray("addingTrainStations");
							
							for (int i = 0; i < addingTrainStationsJsonArray.length(); i++) {
								JSONObject jo = addingTrainStationsJsonArray.getJSONObject(i);
								String nameCN = jo.getString("nameCN");
								String nameEN = jo.getString("nameEN");
								String nameTW = jo.getString("nameTW");
								String province="";
								if(jo.has("province"))province=jo.getString("province");
								String code=jo.getString("code");
								if (StringUtils.isNotEmpty(nameCN)
										&& StringUtils.isNotEmpty(nameEN)&&StringUtils.isNotEmpty(code)) {
									SortModelTrain smt = new SortModelTrain(2,code, nameCN, nameEN, nameTW,province);
									addingTrainStationList.add(smt);	
								}
							}
							list.add(addingTrainStationList);
							
							// Bundle layout matches the train branch of execute: key "list", with
							// the recent stations at index 0 and the searchable stations at index
							// 1.
							bundle.putParcelableArrayList("list", list);
							switch (language) {
							case "en-us":
								Utils.setLangType(1);
								break;
							case "zh-cn":
								Utils.setLangType(0);
								break;
							case "zh-tw":
								Utils.setLangType(2);
								break;
							default:
								break;
							}
							new LangConstants().switchLanguage();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return null;	
					}

					@Override
					protected void onPostExecute(String result) {
						// Opens TrainCityActivity on the main thread even when parsing failed.
						startTrainActivity(this.bundle);
					}

					@Override
					protected void onPreExecute() {
					}

					

				}
		// 用于处理传入的json得到国内国际行程城市信息，用异步请求处理
		class ProcessJourneyCityData extends AsyncTask<JSONArray, Integer, String> {
			//存放从json中获取的数据
			private JSONArray data = null;
			//需要放到bundle里的数据
			private Bundle bundle = null;
			// 构造函数
			public ProcessJourneyCityData(JSONArray data) {
				this.data = data;
				this.bundle = new Bundle();
			}

			@Override
			protected String doInBackground(JSONArray... params) {
				// 获取json中的数据的值
				try {
					//初始化临时存放的国内和国际数据
					inLangList = new ArrayList();
					// These four lists are local; only inLangList and intelList are shared fields,
					// and both are rebuilt on each run.
					ArrayList<SortModelJourney> journeyCityHotList = new ArrayList<SortModelJourney>();
					ArrayList<SortModelJourney> journeyCityHisList = new ArrayList<SortModelJourney>();
					intelList=new ArrayList();
					ArrayList<SortModelJourney> journeyIntelHotList = new ArrayList<SortModelJourney>();
					ArrayList<SortModelJourney> journeyIntelHisList = new ArrayList<SortModelJourney>();
					//获取json中的数据的值
					JSONObject json = data.getJSONObject(0);
					String language = json.getString("language");
					// Any language other than en-us, zh-tw included, selects type 0.
					boolean isCn=language.equals("en-us")?false:true;
					if(isCn){
						Utils.setLangType(0);
					}else{
						Utils.setLangType(1);
						
					}
					new LangConstants().switchLanguage();
					//获取json中的剩下的数据
					JSONArray domesticHotList=json.getJSONArray("domesticHotList");
					// All four arrays are required. A missing one throws before any put into the
					// Bundle, and the picker opens with no lists.
					JSONArray domesticRecentList=json.getJSONArray("domesticRecentList");
					//处理国内数据
					getSortModelJourneyList(journeyCityHotList, domesticHotList);
					getSortModelJourneyList(journeyCityHisList, domesticRecentList);
					//获取数据并放进bundle里
					inLangList.add(journeyCityHotList);
					// Here index 0 is hot and index 1 is recent, and there is no full list, unlike
					// the all, history, hot layout of getJsonData.
					inLangList.add(journeyCityHisList);
					
					//获取json中的剩下的数据
					JSONArray internationalHotList=json.getJSONArray("internationalHotList");
					JSONArray internationalRecentList=json.getJSONArray("internationalRecentList");
					//处理国际数据
					getSortModelJourneyList(journeyIntelHotList, internationalHotList);
					getSortModelJourneyList(journeyIntelHisList, internationalRecentList);
					//获取数据并放进bundle里
					intelList.add(journeyIntelHotList);
					intelList.add(journeyIntelHisList);
					// Reads the same stored preference as the flight picker, defaulting to 1.
					int inlandOrInter = PreferenceUtils.getValue(Utils.getAppContext(),"com.tallevia.bluesky.prefs","defcityList", 1);
					bundle.putParcelableArrayList("cityList",inLangList);// 国内数据
					bundle.putParcelableArrayList("intelCityList",intelList);// 国际数据
					this.bundle.putString("lang", language);
					bundle.putInt("inlandOrInter", inlandOrInter);
					
					
				} catch (Exception e) {
					// The error is only printed; onPostExecute still launches the picker.
					e.printStackTrace();

				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread and launches with request code 10004, so the pick
				// returns through the journey branch of onActivityResult.
				startJourneyCityActivity(this.bundle);

			}


			@Override
			protected void onProgressUpdate(Integer... values) {

			}
			/**
			 * 对部分业务城市的数据进行封装
			 * @param targetList
			 * @param sourceJsonArray
			 */
			@SuppressWarnings("unchecked")
			protected void getSortModelJourneyList(ArrayList targetList, JSONArray sourceJsonArray) {
				// A null source yields no entries. Each element needs cityCode, cityName,
				// cityPinYin and international, and an element lacking any of them is skipped
				// after its error is printed while the rest are still added.
				int sourceJsonArrayLength = (null == sourceJsonArray) ? 0 : sourceJsonArray.length();
				for (int i = 0; i < sourceJsonArrayLength; i++) {
					try {
						// Example: three elements where the second has no cityPinYin give a target
						// list of two models, because add is never reached for the failing one.
						JSONObject jsonObject = sourceJsonArray.getJSONObject(i);
						SortModelJourney model = new SortModelJourney();
						model.setCityCode(jsonObject.getString("cityCode"));
						model.setCityName(jsonObject.getString("cityName"));
						model.setCityPinYin(jsonObject.getString("cityPinYin"));
						model.setInternational(jsonObject.getString("international"));
						targetList.add(model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}	
		}
}
