/*
 * Drives the app's home screen: it reads the stored login name, company code and user name, then
 * either requests the user's function permissions from the server or, when offline, rebuilds them
 * from a cached map. initPermission turns that map of permission names to states into visible,
 * greyed or hidden tiles, plus boolean flags that the click handlers check before opening a
 * feature. Every server call goes through JsonHttpController with a request code, and onResponse
 * switches on that code to handle permissions, banners, the batch expense upload, car and train
 * links, and the version check. A connectivity broadcast reaches this screen through EventBus, and
 * onEventMainThread uploads locally saved expense records when the network comes back.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AdInfoBean;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.AvicCarSaveRecordBean;
import com.melvivel.bean.AvicCarTrainTokenBean;
import com.melvivel.bean.AvicCarVersionBean;
import com.melvivel.bean.HomeFunctionBean;
import com.melvivel.bean.NetEventBean;
import com.melvivel.braodcast.AvicCarNetReceiver;
import com.melvivel.dbmanger.AvicCarRecordManger;
import com.melvivel.fragment.FragmentRecordList;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.MainPageListAdapter;
import com.melvivel.ui.adapter.ViewPagerAdapter;
import com.melvivel.ui.view.MyGridView;
import com.melvivel.ui.view.flashview.FlashView;
import com.melvivel.ui.view.flashview.FlashViewListener;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.melvivel.util.UpdateManager;
import com.example.abase.Abase;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.tallevia.bluesky.service.CozyGoService;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.newbluesky.R;
import com.tallevia.plugin.MyPlugin;
import com.tallevia.sdkPlugin.SharedStore;
import com.tallevia.service.OpenfireReceiver;
import com.tallevia.service.OpenfireService;
import com.umeng.analytics.MobclickAgent;
import com.drasator.YggcSdk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the callback for HTTP replies, view clicks, grid item clicks and banner
 * page taps. The two onClick overloads are told apart by parameter type: View for tiles, int
 * position for FlashViewListener banner pages.
 */
public class AvicCarMainActivity extends AvicCarBaseActivity implements ViewPagerAdapter.ItemClickListener,HttpHandler.HttpHandlerListener,View.OnClickListener,YggcSdk.GetMessage, AdapterView.OnItemClickListener,FlashViewListener{
	/**
	 * Created and registered by initReceive, which initPermission calls at its end, and
	 * unregistered in onDestroy.
	 */
	private AvicCarNetReceiver mReceiver;
	/**
	 * Time of the last back press that showed the exit prompt; onKeyDown compares the current time
	 * against it with a 2000 ms window.
	 */
	private long mExitTime;
	private ImageButton scanBtn,imvBtn;
	private TextView nameTxv;
	/**
	 * loginName comes from the "login_name" preference in initView and is sent as tel or
	 * obtUserName in most requests.
	 */
	private String loginName,userName,companyId;
	private MyGridView gridView;
	private RelativeLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layoutCollect,layoutDiDi,layoutSZ,layoutCar,laoutTrain,layoutOffice
	,layoutXc,layoutZhf,layoutTicket,layoutXY,layoutXcHotel,layoutTravelRecord,layoutHotelDian,travelLayout,layoutTrain;
	private LinearLayout layoutRecord,layoutBill,layoutBillExpend;
	private List<AdInfoBean.ModelBean> listModel;
	private List<AvicCarSaveRecordBean> uploadRecords;//正在上传的本地账目, 上传成功后只删除这些
	/**
	 * Grid entries appended by initPermission in a fixed key order; the adapter shows the same
	 * list, so onItemClick can index it by position.
	 */
	private ArrayList<HomeFunctionBean> meumList;
	private ImageView shenzhouImv,trainImv,expectMoreImv,zhfImv,xcImv,didiImv,officeImv,xcHotelImv,xyHotelImv,lineImv;
	/**
	 * Most of these are set true by initPermission only when the matching permission value is "0".
	 * specitlTicketFlag and privateFlag depend only on whether their key is present.
	 */
	private boolean trainFlag,shopFlag,didiFlag,szFlag,xcFlag,zhfFlag,specitlTicketFlag
	,airTicketFlag,recordFlag,privateFlag,billClickableFlag;
	private List<AvicCarPermissionBean.PermissionSubBean> phoneBeanList;
	/**
	 * Maps a permission name to its grey state. It is filled from response 103 or from the "info"
	 * preference, and written back with saveInfo.
	 */
	private Map<String, String> phoneList;
	private String companyCode;
	/**
	 * True when the version response has forceUpdate equal to 1; it is passed to the dialog
	 * builder and UpdateManager and decides whether a "later" button exists.
	 */
	private boolean forceFlag;
	/**
	 * Mirrors the evaluation permission and is stored as "evaluate_flag".
	 */
	private boolean evaControl;
	private boolean travelRecordFlag;
	/**
	 * Listens for the "update" action, which case 112 of onResponse broadcasts after deleting
	 * uploaded records.
	 */
	private FragmentRecordList.MyReciver receiver;
	private AvicCarSharedPreference share;
	private View lineHotel;
	private FlashView sliderViewPager;
	
	/**
	 * Shown before the permission request and dismissed at the start of every onResponse, whatever
	 * the request code.
	 */
	protected AvicCarLoadingDialog dialog;
	private boolean layoutFlag ;
	
	private AvicCarDialogActivity.Builder builder;

	private PopupWindow popupWindow;
	private MainPageListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_page);
		
		// initView has to run first: it creates dialog and share and loads loginName and
		// companyCode, all of which the steps below use.
		initView();
		
		// Online, the permission request goes out with code 103 and its reply drives
		// initPermission. Offline, the cached map is used straight away.
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			dialog.show();
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("tel",loginName));
			nvps.add(new BasicNameValuePair("obt_code",companyCode));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/ws/getPersonByPhone", 103, nvps);
		}else{
			phoneList = share.getInfo("info");
			// getInfo can return null when nothing has been saved. An empty map instead makes
			// initPermission install default permissions.
			if(phoneList == null){
				phoneList = new HashMap<String, String>();
			}
			initPermission(phoneList);
		}
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			// Terminal info is sent with code 144. onResponse has no case for 144, so its reply
			// only dismisses the loading dialog.
			uploadOper();
		}
		// This uses whatever company_id is already stored. Response 103 stores a fresh id and
		// calls getBanner again, so online starts can request banners twice.
		getBanner();
		// Ties the analytics session to the login name; onResume and onPause below report the page
		// lifecycle to the same library.
		MobclickAgent.onProfileSignIn(loginName);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Binds views and reads the login values from preferences. Click listeners go only on the
	 * tappable tiles; layout1 to layout7 are whole sections that onResponse hides together.
	 */
	private void initView() {
		meumList = new ArrayList<HomeFunctionBean>();
		
		share = AvicCarSharedPreference.getInstance(AvicCarMainActivity.this);
		sliderViewPager = (FlashView) this.findViewById(R.id.flash_view);
		sliderViewPager.setOnPageClickListener(this);
		
		layoutXcHotel = (RelativeLayout) findViewById(R.id.layout_xc_hotel);
		layoutXcHotel.setOnClickListener(this);
		
		dialog = new AvicCarLoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		
		nameTxv = (TextView) findViewById(R.id.user_name_txv);
		loginName = share.getString("login_name");
		userName = share.getString("user_name");
		layoutHotelDian = (RelativeLayout) findViewById(R.id.layout_hotel_jiu);
		companyCode = share.getString("login_code");
		nameTxv.setText("欢迎您,"+userName);
		// MyReciver is a non-static inner class, so an enclosing FragmentRecordList instance has
		// to be created to construct it.
		receiver = new FragmentRecordList().new MyReciver();
		
		gridView = (MyGridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		
		// Registered for "update" here and unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter("update"));
		// Starts empty. The offline branch of onCreate replaces it with the cached map.
		phoneList = new HashMap<String, String>();
		
		// initPermission shows or hides this grid section. initPopWindow later reassigns the same
		// field to a row inside the popup.
		layoutTicket = (RelativeLayout) findViewById(R.id.layout_hotel_air);
		
		layoutXY = (RelativeLayout) findViewById(R.id.layout_xy);
		layoutXY.setOnClickListener(this);
		lineHotel = (View) findViewById(R.id.line_hotel);
		
		xcHotelImv = (ImageView) findViewById(R.id.xc_hotel_imv);
		xyHotelImv = (ImageView) findViewById(R.id.xy_imv);
		layoutTrain = (RelativeLayout) findViewById(R.id.layout_train_cliable);
		layoutTrain.setOnClickListener(this);
		layoutBillExpend = (LinearLayout) findViewById(R.id.layout_record_bill);
		layoutBillExpend.setOnClickListener(this);
		layoutRecord = (LinearLayout) findViewById(R.id.layout_record);
		layoutRecord.setOnClickListener(this);
		layoutBill = (LinearLayout) findViewById(R.id.layout_bill);
		layoutBill.setOnClickListener(this);
		layoutTravelRecord = (RelativeLayout) findViewById(R.id.layout_travel);
		layoutTravelRecord.setOnClickListener(this);
		imvBtn = (ImageButton) findViewById(R.id.func_imv);
		imvBtn.setOnClickListener(this);
		
		layoutOffice = (RelativeLayout) findViewById(R.id.layout_office);
		officeImv = (ImageView) findViewById(R.id.office_icon_imv);
		
		
		laoutTrain = (RelativeLayout) findViewById(R.id.layout_train_order);
		
		trainImv = (ImageView) findViewById(R.id.train_icon_imv);
		
		layoutCar = (RelativeLayout) findViewById(R.id.layout_car_order);
		
		didiImv = (ImageView) findViewById(R.id.didi_icon_imv);
		
		shenzhouImv = (ImageView) findViewById(R.id.shenzhou_icon_imv);
		expectMoreImv = (ImageView) findViewById(R.id.expect_icon_imv);
		travelLayout = (RelativeLayout) findViewById(R.id.layout_travel);
		
		layoutCollect = (RelativeLayout) findViewById(R.id.layout_office_col);
		layoutCollect.setOnClickListener(this);
		
		layoutDiDi = (RelativeLayout) findViewById(R.id.layout_didi);
		layoutDiDi.setOnClickListener(this);
		layoutSZ = (RelativeLayout) findViewById(R.id.layout_shenzhou);
		layoutSZ.setOnClickListener(this);
		
		scanBtn = (ImageButton) findViewById(R.id.scan_imv);
		scanBtn.setOnClickListener(this);
		
		
		// These seven sections are touched only by onResponse, which hides them all when the
		// permission list is empty or the state is 4.
		layout1 = (RelativeLayout) findViewById(R.id.layout_ticket);
		layout2 = (RelativeLayout) findViewById(R.id.layout_hotel_dian);
		layout3 = (RelativeLayout) findViewById(R.id.layout_car);
		layout4 = (RelativeLayout) findViewById(R.id.layout_train);
		layout5 = (RelativeLayout) findViewById(R.id.layout_office_collect);
		layout6 = (RelativeLayout) findViewById(R.id.layout_record_expend);
		layout7 = (RelativeLayout) findViewById(R.id.layout_travel_record);
		
	}
	
	private void setLinstener() {
		
	}
	
	private void initData() {
		
	}

	// A permission value of "0" means the service is enabled; any other value shows it greyed out
	private void initPermission(Map<String, String> phoneList) {
		// A non-empty map drives the tiles. An empty map takes the else branch, which saves
		// default keys and calls this method again.
		if(phoneList != null && phoneList.size() > 0){
			// Each grid key adds one HomeFunctionBean with a fixed server id from 1 to 4 and keeps
			// the raw state in serverVisible, which onItemClick compares with "0" again. The order
			// of these checks fixes grid positions: for the default map, position 0 gets id "1"
			// and position 1 gets id "2".
			if(phoneList.containsKey("机票酒店-携程")){
				HomeFunctionBean xcBean = new HomeFunctionBean();
				xcBean.setServerName("携程");
				xcBean.setServerId("1");
				xcBean.setServerVisible(phoneList.get("机票酒店-携程"));
				if(phoneList.get("机票酒店-携程").equals("0")){
					xcBean.setResId(R.drawable.xc_new_icon);
				}else{
					xcBean.setResId(R.drawable.xc_new_gray_icon);
				}
				meumList.add(xcBean);
			}
			if(phoneList.containsKey("机票酒店-中航服")){
				HomeFunctionBean zhfBean = new HomeFunctionBean();
				zhfBean.setServerName("中航服");
				zhfBean.setServerId("2");
				zhfBean.setServerVisible(phoneList.get("机票酒店-中航服"));
				if(phoneList.get("机票酒店-中航服").equals("0")){
					zhfBean.setResId(R.drawable.zhf_new_icon);
				}else{
					zhfBean.setResId(R.drawable.zhf_new_gray_icon);
				}
				meumList.add(zhfBean);
			}
			if(phoneList.containsKey("空港嘉华")){
				HomeFunctionBean jxfBean = new HomeFunctionBean();
				jxfBean.setServerName("空港嘉华");
				jxfBean.setServerId("3");
				jxfBean.setServerVisible(phoneList.get("空港嘉华"));
				if(phoneList.get("空港嘉华").equals("0")){
					jxfBean.setResId(R.drawable.sponsor_logo);
				}else{
					jxfBean.setResId(R.drawable.sponsor_grey_logo);
				}
				meumList.add(jxfBean);
			}
			if(phoneList.containsKey("阳光之旅")){
				HomeFunctionBean jxfBean = new HomeFunctionBean();
				jxfBean.setServerName("阳光之旅");
				jxfBean.setServerId("4");
				jxfBean.setServerVisible(phoneList.get("阳光之旅"));
				if(phoneList.get("阳光之旅").equals("0")){
					jxfBean.setResId(R.drawable.sunsine_icon);
				}else{
					jxfBean.setResId(R.drawable.sunsine_grey_icon);
				}
				meumList.add(jxfBean);
			}
			// meumList is never null here. If none of the four grid keys is present, the whole
			// section is hidden.
			if(meumList != null && meumList.size() > 0){
				layoutTicket.setVisibility(View.VISIBLE);
				adapter = new MainPageListAdapter(AvicCarMainActivity.this,meumList);
				gridView.setAdapter(adapter);
			}else{
				layoutTicket.setVisibility(View.GONE);
			}
			
			// The hotel section is hidden only when both hotel keys are missing. Either key
			// missing hides the divider lineHotel: with only "协议酒店" present, its row shows, while
			// the other hotel row and the divider are gone.
			boolean hotelFlag = false;
			if(phoneList.containsKey("协议酒店")){
				hotelFlag = true;
				layoutXY.setVisibility(View.VISIBLE);
				if(phoneList.get("协议酒店").equals("0")){
					xyHotelImv.setBackgroundResource(R.drawable.xy_hotel_icon);
				}else{
					xyHotelImv.setBackgroundResource(R.drawable.xy_public_hotel_icon);
				}
			}else{
				layoutXY.setVisibility(View.GONE);
				lineHotel.setVisibility(View.GONE);
			}
			
			if(phoneList.containsKey("携程-酒店")){
				hotelFlag = true;
				layoutXcHotel.setVisibility(View.VISIBLE);
				
				if(phoneList.get("携程-酒店").equals("0")){
					xcHotelImv.setBackgroundResource(R.drawable.xc_hotel_icon);
				}else{
					xcHotelImv.setBackgroundResource(R.drawable.xc_public_hotel_icon);
				}
			}else{
				layoutXcHotel.setVisibility(View.GONE);
				lineHotel.setVisibility(View.GONE);
			}
			
			if(!hotelFlag){
				layoutHotelDian.setVisibility(View.GONE);
			}
			
			
			// When the key is present the tile stays visible either way; only the icon and
			// shopFlag change, and a greyed tile answers taps with a toast.
			if(phoneList.containsKey("办公采购")){
				layoutOffice.setVisibility(View.VISIBLE);
				if(phoneList.get("办公采购").equals("0")){
					shopFlag = true;
					officeImv.setBackgroundResource(R.drawable.office_collect_icon);
				}else{
					shopFlag = false;
					officeImv.setBackgroundResource(R.drawable.office_collect_gray_icon);
				}
			}else{
				layoutOffice.setVisibility(View.GONE);
			}
			
			if(phoneList.containsKey("火车票")){
				laoutTrain.setVisibility(View.VISIBLE);
				if(phoneList.get("火车票").equals("0")){
					trainFlag = true;
					trainImv.setBackgroundResource(R.drawable.train_icon);
				}else{
					trainFlag = false;
					trainImv.setBackgroundResource(R.drawable.train_gray_icon);
				}
			}else{
				laoutTrain.setVisibility(View.GONE);
			}
			
			
			// Unlike most tiles, a non-"0" value hides the travel record tile entirely instead of
			// greying it.
			if(phoneList.containsKey("行程记录")){
				if(phoneList.get("行程记录").equals("0")){
					travelRecordFlag = true;
					travelLayout.setVisibility(View.VISIBLE);
				}else{
					travelRecordFlag = false;
					travelLayout.setVisibility(View.GONE);
				}
			}else{
				travelLayout.setVisibility(View.GONE);
			}
			if(phoneList.containsKey("行程记录-评价")){
				if(phoneList.get("行程记录-评价").equals("0")){
					evaControl = true;
				}else{
					evaControl = false;
				}
			}else{
				evaControl = false;
			}
			
			// Written to preferences; this class never reads "evaluate_flag" back.
			share.putBoolean("evaluate_flag", evaControl);
			// The car section is shown first and hidden again only if neither car key exists. A
			// single missing key hides just that provider's tile.
			boolean hasCarFlag = false;
			layoutCar.setVisibility(View.VISIBLE);
			if(phoneList.containsKey("出行用车-滴滴")){
				hasCarFlag = true;
				if(phoneList.get("出行用车-滴滴").equals("0")){
					didiFlag = true;
					didiImv.setBackgroundResource(R.drawable.didi_new_icon);
				}else{
					didiFlag = false;
					didiImv.setBackgroundResource(R.drawable.didi_gray_icon);
				}
			}else{
				layoutDiDi.setVisibility(View.GONE);
			}
			
			if(phoneList.containsKey("出行用车-神州")){
				hasCarFlag = true;
				if(phoneList.get("出行用车-神州").equals("0")){
					szFlag = true;
					shenzhouImv.setBackgroundResource(R.drawable.shenzhou_new_icon);
				}else{
					szFlag = false;
					shenzhouImv.setBackgroundResource(R.drawable.shenzhou_gray_icon);
				}
			}else{
				layoutSZ.setVisibility(View.GONE);
			}
			
			if(!hasCarFlag){
				layoutCar.setVisibility(View.GONE);
			}
			
			
			// Only the key's presence counts, not its value. The stored "special_ticket"
			// preference is what initPopWindow reads to show the evaluate row.
			if(phoneList.containsKey("专票信息-查看")){
				specitlTicketFlag = true;
				share.putBoolean("special_ticket", true);
			}else{
				specitlTicketFlag = false;
				share.putBoolean("special_ticket", false);
			}
			
			if(phoneList.containsKey("因私出行")){
				privateFlag = true;
			}else{
				privateFlag = false;
			}
			
			// The expense section disappears only when both bill keys are missing. A present key
			// whose value is not "0" hides just its own button.
			boolean billFlag = false;
			
			if(phoneList.containsKey("报销-记一笔")){
				billFlag= true;
				if(phoneList.get("报销-记一笔").equals("0")){
					recordFlag = true;
					layoutRecord.setVisibility(View.VISIBLE);
				}else{
					recordFlag = false;
					layoutRecord.setVisibility(View.GONE);
				}
			}else{
				layoutRecord.setVisibility(View.GONE);
			}
			
			if(phoneList.containsKey("报销-账单管理")){
				billFlag= true;
				if(phoneList.get("报销-账单管理").equals("0")){
					layoutBill.setVisibility(View.VISIBLE);
					billClickableFlag = true;
				}else{
					layoutBill.setVisibility(View.GONE);
					billClickableFlag =false;
				}
			}else{
				layoutBill.setVisibility(View.GONE);
			}
			
			if(!billFlag){
				layoutBillExpend.setVisibility(View.GONE);
			}
			
		}else{
			// Four default keys, all "0", are saved so later offline starts reuse them. The
			// recursive call sees a non-empty map, so it recurses only once.
			phoneList.put("机票酒店-中航服", "0");
			phoneList.put("机票酒店-金翔凤", "0");
			phoneList.put("机票酒店", "0");
			phoneList.put("机票酒店-携程", "0");
			share.saveInfo("info", phoneList);
			initPermission(phoneList);
			// The return matters because the recursive call has already registered the receiver
			// and EventBus and sent the version check.
			return;
		}
		
		// Registration happens at the end of every completed initPermission call, including calls
		// made later from onResponse.
		initReceive();
		
		//注册事件
		 EventBus.getDefault().register(this);
		
		 // Version check with code 201. categoryId is read fresh from preferences; on the online
		 // path response 103 has stored it before calling initPermission.
		 if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
				int versionCode = Tools.getVersionCode(this);
				
				share = AvicCarSharedPreference.getInstance(this);
				companyId = share.getString("company_id");
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				// The build's version code is sent, and osType is fixed at "1".
				nvps.add(new BasicNameValuePair("versionNumber", ""+versionCode));
				nvps.add(new BasicNameValuePair("osType", "1"));
				nvps.add(new BasicNameValuePair("categoryId", companyId));
				nvps.add(new BasicNameValuePair("obtUserName", loginName));
				JsonHttpController.loginRequest(this, this, "https://etrip.example/ws/getVersion", 201, nvps);
			}else{
				Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
			}
		
		
	}
	
	private void initDots(){
		
	}
	
	private void updateIntroAndDot(){
		
	}

	@Override
	public void OnItemClick(View view, int position) {
		
	}
	
	/**
	 * Banner request with code 145 for the "index_top" slot. Without a network it silently does
	 * nothing.
	 */
	private void getBanner(){
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			companyId = share.getString("company_id");
			nvps.add(new BasicNameValuePair("fieldCode", "index_top"));
			nvps.add(new BasicNameValuePair("categoryId", companyId));
			nvps.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/wsAdvertisment/getAdvertisment", 145, nvps);
		}
		
	}
	
	
	@Override
	public void onResponse(int requestCode, int responseCode, String msg,JSONObject json) {
		dialog.dismiss();
		String msgStr = "";
		int state = 0;
		if(!json.has("msg")){
			 switch (requestCode) {
			 	 case 103:
			 	 {
			 		 	Gson infoGson = new Gson();
						// Gson maps the whole reply onto the bean. The nested getters below assume
						// the model objects are present.
						AvicCarPermissionBean permissionBean = infoGson.fromJson(json.toString(), AvicCarPermissionBean.class);
						if(permissionBean != null){
							AvicCarPermissionBean.PhoneModelMsg phoneMsgBean = permissionBean.getPhoneModel();
							
							// company_id is stored before getBanner so that the repeated banner
							// request carries the new category id.
							share.putString("company_id", phoneMsgBean.getCategoryId());
							companyId = "" + phoneMsgBean.getCategoryId();
							getBanner();
							// State 1 with functions merges each name and grey state into
							// phoneList. Names in the reply overwrite cached values, and cached
							// names absent from the reply stay. For example, a function "火车票" with
							// grey state "1" leaves the train tile grey and trainFlag false.
							if(phoneMsgBean.getState() == 1){
								phoneBeanList = phoneMsgBean.getFunctionModelList();
								if(phoneBeanList != null && phoneBeanList.size() > 0){
									for(int i=0;i<phoneBeanList.size();i++){
										phoneList.put(phoneBeanList.get(i).getName(), phoneBeanList.get(i).getGrayState());
									}
									share.saveInfo("info", phoneList);
									initPermission(phoneList);
								}else{
									// An empty function list hides all seven sections, turns off
									// the special ticket preference and shows the server's
									// message.
									layout1.setVisibility(View.GONE);
									layout2.setVisibility(View.GONE);
									layout3.setVisibility(View.GONE);
									layout4.setVisibility(View.GONE);
									layout5.setVisibility(View.GONE);
									layout6.setVisibility(View.GONE);
									layout7.setVisibility(View.GONE);
									share.putBoolean("special_ticket", false);
									Toast.makeText(this, phoneMsgBean.getResultMsg(), Toast.LENGTH_LONG).show();
								}
							}else if(phoneMsgBean.getState() == 4){//隐藏界面
								layout1.setVisibility(View.GONE);
								layout2.setVisibility(View.GONE);
								layout3.setVisibility(View.GONE);
								layout4.setVisibility(View.GONE);
								layout5.setVisibility(View.GONE);
								layout6.setVisibility(View.GONE);
								layout7.setVisibility(View.GONE);
								share.putBoolean("special_ticket", false);
								Toast.makeText(this, phoneMsgBean.getResultMsg(), Toast.LENGTH_LONG).show();
							}else{
								// Any other state falls back to the cache. If the cache is empty
								// nothing is rebuilt, so the receivers are not registered and no
								// version check is sent.
								phoneList = share.getInfo("info");
								if(phoneList != null && phoneList.size() > 0){
									initPermission(phoneList);
								}
							}
						}else{
							phoneList = share.getInfo("info");
							if(phoneList != null && phoneList.size() > 0){
								initPermission(phoneList);
							}
						}
			 	 }
			 	 break;
			 	 case 145:
			 	 {
			 		 Gson adGson = new Gson();
			 		 AdInfoBean adInfoBean = adGson.fromJson(json.toString(), AdInfoBean.class);
			 		 if(adInfoBean != null){
			 			 if(adInfoBean.getAdvertismentModel().getState() == 1){
			 				 // Each model's path is appended to the fixed host to form an absolute
			 				 // image URL. listModel is kept so onClick(int) can map a page index
			 				 // back to its model.
			 				 listModel = adInfoBean.getAdvertismentModel().getModel();
				 				if(listModel !=null && listModel.size() > 0){
				 					List<String> urls = new ArrayList<String>();
				 					for(AdInfoBean.ModelBean modelBean : listModel){
				 						String url = "https://etrip.example"+modelBean.getPath();
				 						urls.add(url);
				 					}
				 					sliderViewPager.setImageUris(urls);
				 				}
			 			 }
			 		 }
			 	 }
			 	 break;
			 	 case 112:
			 	 {
			 		 Gson stateListGson = new Gson();
			 		 AvicCarAddRecordBean stateListBean = stateListGson.fromJson(json.toString(), AvicCarAddRecordBean.class);
			 		 if(stateListBean != null){
			 			 // Only the uuids in the snapshot taken by setNetState are deleted. The
			 			 // "update" broadcast then reaches the receiver registered in initView.
			 			 if(stateListBean.getExpense().getState() == 1){
			 				List<AvicCarSaveRecordBean> recordListBean = uploadRecords;
			 				if(recordListBean != null && recordListBean.size() > 0){
			 					for(AvicCarSaveRecordBean record : recordListBean){
			 						AvicCarRecordManger.delete(record.getUuId());
			 					}
			 					Intent intent = new Intent();
			 					intent.setAction("update");
			 					AvicCarMainActivity.this.sendBroadcast(intent);
			 				}
			 			}
			 		 }
			 	 }
			 	 break;
			 	 case 140:
			 	 {
			 		 Gson szGson = new Gson();
			 		 AvicCarTrainTokenBean szBean = szGson.fromJson(json.toString(), AvicCarTrainTokenBean.class);
			 		 if(szBean != null){
			 			 AvicCarTrainTokenBean.SubDataBean subbean = szBean.getCommonModel();
			 			 if(subbean != null ){
			 				 // On state 1 the model string is the page opened in the web view with
			 				 // titleText "5"; otherwise the server's result string is shown.
			 				 state = subbean.getState();
			 				 msgStr = subbean.getResultStr();
			 				 if(state ==1){
			 					String url = subbean.getModel();
			 					Intent intent = new  Intent(this, AvicCarWebViewActivity.class);
			 					intent.putExtra("url", url);
			 					intent.putExtra("titleText", "5");
			 					startActivity(intent);
			 				 }else{
			 					Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
			 				 }
			 			 }
			 		 }
			 	 }
			 	break;
			 	case 141:
			 	{
			 		Gson trainGson = new Gson();
			 		AvicCarTrainTokenBean trainBean = trainGson.fromJson(json.toString(), AvicCarTrainTokenBean.class);
			 		if(trainBean != null){
			 			// On state 1 the model value is URL-encoded into the loginName query
			 			// parameter of the train site. Any other state shows nothing.
			 			state = trainBean.getCommonModel().getState();
			 			if(state == 1){
			 				String trainUrl = "https://www.dtg-china.com:9020/DaTan/loginTrain?loginName="+Uri.encode(trainBean.getCommonModel().getModel());
			 				Intent intent = new Intent(this, AvicCarWebViewActivity.class);
			 				intent.putExtra("url", trainUrl);
			 				intent.putExtra("titleText", "1");
			 				startActivity(intent);
			 			}
			 		}
			 	}
			 	break;
			 	case 201:
			 	{
			 		Gson versionGson = new Gson();
					AvicCarVersionBean versionBean = versionGson.fromJson(json.toString(), AvicCarVersionBean.class);
					
					if(versionBean != null){
						final AvicCarVersionBean.SubVersionBean subBean = versionBean.getVersionctlModel();
						// When is_update is false, no dialog appears.
						boolean updateFlag = subBean.isIs_update();
						if(updateFlag){
							int force = subBean.getForceUpdate();
							forceFlag = false;
							if(force == 1){
								forceFlag = true;
							}
							
							builder = new AvicCarDialogActivity.Builder(this, "2",forceFlag);
							
							builder.setMessage(subBean.getDescribeation());
							builder.setTitle("发现新版本"+"("+subBean.getVersionName()+")");
							// The update button hands the download address to UpdateManager. The
							// "later" button is added only when the update is not forced, and
							// create receives false for a forced update.
							builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									UpdateManager manager = new UpdateManager(AvicCarMainActivity.this, subBean.getDownloadAddress(),forceFlag);
									manager.showDownloadDialog();
								}
							});
							
							if(force != 1){
								builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
							}
							
							builder.create(!forceFlag).show();
						}
					}
			 	}
			 	break;
			default:
				break;
			 }
		}else{
			switch (requestCode) {
			case 103:
				// A failed permission request falls back to the cached map, just like an unknown
				// state in the success path.
				phoneList = share.getInfo("info");
				if(phoneList != null && phoneList.size() > 0){
					initPermission(phoneList);
				}
				break;

			default:
				break;
			}
			
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 is forwarded to the plugin returned by Utils.getCurrentPlugin;
		// other results are dropped here.
		if (requestCode == 10001) {
			MyPlugin myPlugin = (MyPlugin) Utils.getCurrentPlugin();
			myPlugin.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the two receiver registrations and the EventBus registration made in initView and
		// initPermission.
		super.onDestroy();
		
		unregisterReceiver(mReceiver);//解除广播接收器
		EventBus.getDefault().unregister(this);//解除事件注册
		unregisterReceiver(receiver);
		receiver = null;
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	// Back key: the first press, or any press more than 2000 ms after the last prompt, shows a
	 	// toast and records the time. mExitTime starts at 0, so the first press always prompts.
	 	// Presses at 0 ms and 1500 ms exit, while a second press at 2500 ms prompts again.
	 	boolean _r = true;
	 	if(keyCode == KeyEvent.KEYCODE_BACK){
				if((System.currentTimeMillis()-mExitTime) > 2000){
					Toast.makeText(this,"再按一次退出", Toast.LENGTH_SHORT).show();                
					mExitTime = System.currentTimeMillis(); 
				}else{
					// Exit path: stop the alarm task, disable push, stop OpenfireService, then
					// sign out with the stored token.
					Utils.stopAlarmTask();
					OpenfireReceiver.setNeedPushFlag(this, false);
					final Intent intent = new Intent(this, OpenfireService.class);
					stopService(intent);
					final String token = SharedStore.getObtToken(this);
					final CozyGoService cgs = new CozyGoService();
					
					cgs.signOut(token, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							SharedStore.setObtToken(AvicCarMainActivity.this, "");
							cgs.singOutClearData();
							finish();
							super.onSuccess(t);
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
						}
					});
					SharedStore.setObtToken(AvicCarMainActivity.this, "");
					ExitAppUtils.getInstance().exit(); 
				}             
	 		}else if(keyCode == KeyEvent.KEYCODE_MENU){
	 		      
		}else{
			_r = super.onKeyDown(keyCode, event); 
		}
			return _r;              
		}
	
	/**
	 * Each call creates a new net receiver and overwrites mReceiver, listening for connectivity
	 * changes.
	 */
	private void initReceive(){
		//新建IntentFilter
				mReceiver = new AvicCarNetReceiver();
				IntentFilter mFilter = new IntentFilter();
				//添加接收网络连接状态改变Action
				mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				//注册广播
				this.registerReceiver(mReceiver, mFilter);
	}
	
	//事件处理函数
    public void onEventMainThread(NetEventBean event){
    	setNetState(event.isNet());
    }
    
    
	
	/**
	 * Runs only on a connected event with local records. It joins each record field into parallel
	 * comma-separated lists, and substring(1) drops the leading comma: times "a" and "b" build
	 * ",a,b" and send "a,b". Every record is sent with expenseType "1".
	 */
	public void setNetState(boolean netState){
			if(netState){
				share = AvicCarSharedPreference.getInstance(AvicCarMainActivity.this);
				companyId = share.getString("company_id");
				List<AvicCarSaveRecordBean> listBean = AvicCarRecordManger.getRecordList();
				if(listBean != null && listBean.size() > 0){
					// The snapshot kept here is what case 112 deletes after a successful upload.
					uploadRecords = listBean;
					List<NameValuePair> saveListParam = new ArrayList<NameValuePair>();
					String expTime = "";
					String expName = "";
					String expNo = "";
					String expType = "";
					String expTicket = "";
					for(int i=0;i<listBean.size();i++){
						expTime +=","+listBean.get(i).getExpenseTime();
						expName +=","+listBean.get(i).getExpenseName();
						expNo +=","+listBean.get(i).getPayActual();
						expType +=","+"1";
						expTicket +=","+listBean.get(i).getExpenseTicketNo();
					}
					saveListParam.add(new BasicNameValuePair("expenseTime", expTime.substring(1, expTime.length())));
					saveListParam.add(new BasicNameValuePair("expenseName", expName.substring(1, expName.length())));
					saveListParam.add(new BasicNameValuePair("expensePrice", expNo.substring(1, expNo.length())));
					saveListParam.add(new BasicNameValuePair("expenseType", expType.substring(1, expType.length())));
					saveListParam.add(new BasicNameValuePair("expenseTicketNos", expTicket.substring(1, expTicket.length())));
					
					String userName = share.getString("login_name");
					saveListParam.add(new BasicNameValuePair("categoryId", companyId));
					saveListParam.add(new BasicNameValuePair("obtUserName", userName));
					JsonHttpController.loginRequest(this, this, "https://etrip.example/wsExpense/batchSaveExpense", 112, saveListParam);
				}
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_record://记一笔
			MobclickAgent.onEvent(this, "public_expend_manager");
			if(recordFlag){
				Intent intentRecord = new Intent(AvicCarMainActivity.this,AvicCarAddRecordActivity.class);
				startActivity(intentRecord);
			}else{
				Toast.makeText(this, "您当前未开通报销管理的服务", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.layout_travel://行程记录
			MobclickAgent.onEvent(this, "public_travel_record");
			if(travelRecordFlag){
				Intent intentTravelRecord = new Intent(AvicCarMainActivity.this,AvicCarTravelRecordActivity.class);
				startActivity(intentTravelRecord);
			}else{
				Toast.makeText(this, "您当前未开通行程记录的服务", Toast.LENGTH_LONG).show();
			}
			break;
			case R.id.scan_imv:
				Intent intentCode = new Intent(AvicCarMainActivity.this, AvicCarCodeScanActivity.class);
				intentCode.putExtra("titleContent", "扫一扫");
				MobclickAgent.onEvent(this, "auto_logo");
				startActivity(intentCode);
				break;
			case R.id.func_imv:
				// Toggles the popup. initPopWindow builds a new popup every time it opens.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					initPopWindow();
				}
				break;
			case R.id.layout_xy://协议酒店
				// The hotel rows have no flag field, so the value is read from phoneList directly.
				if(phoneList.get("协议酒店").equals("0")){
					String url = "https://etrip.example/xieyi_hotel/index.html";
					Intent intent1 = new Intent(AvicCarMainActivity.this,AvicCarWebViewActivity.class);
					intent1.putExtra("url", url);
					intent1.putExtra("titleText", "8");
					MobclickAgent.onEvent(this, "public_hotel_xy");
					startActivity(intent1);
				}else{
					Toast.makeText(this, "您当前未开通协议酒店的服务", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_xc_hotel://携程订酒店
				if(phoneList.get("携程-酒店").equals("0")){
					MobclickAgent.onEvent(this, "public_hotel_xc");
					Intent intentXc = new Intent(AvicCarMainActivity.this, AvicCarXCActivity.class);
					intentXc.putExtra("flag", "2");
					startActivity(intentXc);
				}else{
					Toast.makeText(this, "您当前未开通携程酒店的服务", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_shenzhou:
				MobclickAgent.onEvent(this, "public_travel_sz");
				if (szFlag) {
					getSzUrl();
				} else {
					Toast.makeText(this, "您当前未开通神州专车的服务",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_didi:
				MobclickAgent.onEvent(this, "public_travel_didi");
				if (didiFlag) {
					// Even when enabled, this tile only shows a toast.
					Toast.makeText(this, "开发中，敬请期待",Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "您当前未开通滴滴用出行的服务",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_train_cliable://火车票
				MobclickAgent.onEvent(this, "public_train");
				if (trainFlag) {
					getTrainUrl();
				} else {
					Toast.makeText(this, "您当前未开通火车票的服务",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.layout_office_col://办公采购
				MobclickAgent.onEvent(this, "public_shop");
				if (shopFlag) {
					// Office purchasing posts "users/auth". When the status is true, the returned
					// data serves as the password for YggcSdk.Login with loginName, and this
					// activity becomes the SDK listener. The loading indicator is dismissed here
					// only on an error status, a parse error or a request failure.
					ProgressDialogUtil.showLoading(this);
					Abase.setContext(this);
					HttpUtils.init(this);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("code", "YOUR_CLIENT_CODE");
					params.put("auth_code", "YOUR_AUTH_CODE");
					HttpUtils.executePost("users/auth", params,new HttpRequestListener() {

						@Override
						public void onSuccess(String result) {
							Log.i("TAG", "users/auth response received");
							YggcSdk.newInstance(AvicCarMainActivity.this);
							YggcSdk.mListeners = AvicCarMainActivity.this;
							try {
								JSONObject json = new JSONObject(result);
								if (json.getBoolean("status")) {
									HashMap<String, String> p = new HashMap<String, String>();
									p.put("login", loginName);
									p.put("password", json.getString("data"));
									YggcSdk.Login(AvicCarMainActivity.this, p);
								} else {
									ProgressDialogUtil.dismiss(AvicCarMainActivity.this);
									ToastUtil.show(AvicCarMainActivity.this,json.getString("error_message"));
								}
							} catch (JSONException e) {
								ProgressDialogUtil.dismiss(AvicCarMainActivity.this);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int errCode, String reason) {
							Log.i("TAG", reason);
							ProgressDialogUtil.dismiss(AvicCarMainActivity.this);
						}

					});
				} else {
					Toast.makeText(this, "您当前未开通办公用品的服务", Toast.LENGTH_LONG).show();
				}
				break;
		
			case R.id.layout_bill://账单管理
				MobclickAgent.onEvent(this, "public_account_manager");
				if(billClickableFlag){
					Intent intentBill = new Intent(AvicCarMainActivity.this,AvicCarBillMangerListActivity.class);
					startActivity(intentBill);
				}else{
					Toast.makeText(this, "您当前未开通账单管理的服务", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sends OS release, device id from TelephonyManager, model, app version and user name under
	 * code 144.
	 */
	private void uploadOper(){
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("loginMobilePhoneNo", loginName));
			String companyCode = share.getString("login_code");
			nvps.add(new BasicNameValuePair("companyNo", companyCode));
			nvps.add(new BasicNameValuePair("os", android.os.Build.VERSION.RELEASE));
			TelephonyManager TelephonyMgr = (TelephonyManager) this  
					  .getSystemService(Context.TELEPHONY_SERVICE);  
					String szImei = TelephonyMgr.getDeviceId();
			nvps.add(new BasicNameValuePair("imeiNumber",szImei));
			nvps.add(new BasicNameValuePair("modelNumber", android.os.Build.MODEL));
			String versionNum = Tools.getVersion(AvicCarMainActivity.this);
			nvps.add(new BasicNameValuePair("versionNum", versionNum));
			nvps.add(new BasicNameValuePair("userName", userName));
			nvps.add(new BasicNameValuePair("actionType", "1"));
			
			JsonHttpController.loginRequest(this, this, "https://etrip.example/wsTerminalinforecord/getTerminalinfoInfo", 144, nvps);
		}else{
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Code 140; the reply opens the returned page in the web view.
	 */
	private void getSzUrl(){
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/wsUcar/businessRemitLogin", 140, nvps);
		}else{
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Code 141; the reply builds the train URL from the returned model value.
	 */
	private void getTrainUrl(){
		if(Tools.isNetworkConnected(AvicCarMainActivity.this)){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("linkKey", "train"));
			nvps.add(new BasicNameValuePair("linkSteganogram", "train"));
			nvps.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(this, this, "https://etrip.example/wsTrainValue/getTrainValue", 141,nvps);
		}else{
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * The popup is 140 dp wide, converted to pixels. A background drawable together with
	 * setOutsideTouchable lets taps outside close it.
	 */
	private void initPopWindow() {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.grid_popup, null);
		popupWindow = new PopupWindow(contentView,GraphicsUtil.dip2px(AvicCarMainActivity.this, 140), LayoutParams.WRAP_CONTENT);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(contentView);
		
		// Every popup row dismisses the popup first and then starts its activity.
		RelativeLayout layoutSetting = (RelativeLayout) contentView.findViewById(R.id.layout_home_code);
		layoutSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				
				Intent intent = new Intent(AvicCarMainActivity.this,AvicCarCodeActivity.class);
				startActivity(intent);
			}
		});
		
		RelativeLayout layoutExit = (RelativeLayout) contentView.findViewById(R.id.layout_home_exit);
		layoutExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intentCenter = new Intent(AvicCarMainActivity.this, AvicCarMyNewCenterActivity.class);
				startActivity(intentCenter);
			}
		});
		
		RelativeLayout layoutScan = (RelativeLayout) contentView.findViewById(R.id.layout_scan);
		
		// The private-trip row follows privateFlag, meaning the permission key is present.
		if(privateFlag){
			layoutScan.setVisibility(View.VISIBLE);
		}else{
			layoutScan.setVisibility(View.GONE);
		}
		
		layoutScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intentCode = new Intent(AvicCarMainActivity.this, AvicCarPrivateTripActivity.class);
				startActivity(intentCode);
			}
		});
		
		layoutTicket = (RelativeLayout) contentView.findViewById(R.id.layout_special_ticket);
		if(!specitlTicketFlag){
			layoutTicket.setVisibility(View.GONE);
		}
		layoutTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intentTicket = new Intent(AvicCarMainActivity.this, AvicCarTicketAddValueActivity.class);
				startActivity(intentTicket);
			}
		});
		
		RelativeLayout layoutEvaluate = (RelativeLayout) contentView.findViewById(R.id.layout_evaluate);
		// The evaluate row follows the stored "special_ticket" preference and opens the same
		// activity as the special ticket row.
		boolean flag = share.getBoolean("special_ticket");
		if(flag){
			layoutEvaluate.setVisibility(View.VISIBLE);
		}else{
			layoutEvaluate.setVisibility(View.GONE);
		}
		layoutEvaluate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intentTicket = new Intent(AvicCarMainActivity.this, AvicCarTicketAddValueActivity.class);
				startActivity(intentTicket);
			}
		});
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Anchored below imvBtn, offset by 15 and 10 pixels.
		popupWindow.showAsDropDown(imvBtn,15,10);
	}

	@Override
	public void getJson(String message) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		HomeFunctionBean itemBean = meumList.get(position);
		String serverId = itemBean.getServerId();
		String serverName = itemBean.getServerName();
		
		if (itemBean.getServerVisible().equals("0")) {
			if(serverId.equals("1")){
				Intent intentXc = new Intent(AvicCarMainActivity.this, AvicCarXCActivity.class);
				intentXc.putExtra("flag", "1");
				startActivity(intentXc);
				MobclickAgent.onEvent(this, "public_air_ticket_xc");
			}else{
				Intent intent = new Intent(AvicCarMainActivity.this, AvicCarHomeTralvelActivity.class);
				intent.putExtra("id", serverId);
				if(serverId.equals("2")){
					MobclickAgent.onEvent(this, "public_air_ticket_zhf");
				}else if(serverId.equals("3")){
					MobclickAgent.onEvent(this, "public_air_ticket_kgjh");
				}else if(serverId.equals("4")){
					MobclickAgent.onEvent(this, "public_air_ticket_ygzl");
				}
				startActivity(intent);
			}
		} else {
			 Toast.makeText(this, "您当前未开通" + serverName + "的服务", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onClick(int position) {
		if(!listModel.get(position).getOuter_url().equals("")){
			Intent intent = new Intent(AvicCarMainActivity.this,AvicCarWebViewActivity.class);
			intent.putExtra("url", listModel.get(position).getOuter_url());
			intent.putExtra("title", listModel.get(position).getTitle());
			intent.putExtra("titleText", "9");
			startActivity(intent);
		}
		
	}

}
