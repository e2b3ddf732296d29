/*
 * Shows the details of one hotel journey and lets the user confirm or unconfirm it, download its
 * confirmation file, set or clear its expense state and change its cost center. The journey id and
 * a display flag come from the launching Intent, and the user and company ids come from shared
 * preferences. Every action posts form parameters through JsonHttpController with its own request
 * code. onResponse then handles each reply by that code. Successful changes call getDetail again,
 * which refills the views and the confrimState and bxState fields that decide how later clicks
 * branch.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.bean.AvicCarHotelJourneyDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarHotelPersonAdapter;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//酒店行程详情界面
public class AvicCarHotelTravelDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener{
	private RelativeLayout layoutCenter;
	private TextView downloadTxv;
	private TextView confirmTxv;
	private TextView bxBtn;
	private TextView hotelNameTxv,bedTypeTxv,orderStateTxv,centerNameTxv,orderNoTxv;
	private TextView confirmStateTxv,downloadStateTxv,expenseStateTxv,hotelTypeTxv;
	private TextView hotelTimeTxv,hotelStartTimeTxv,hotelEndTimeTxv,hotelAddressTxv,hotelNightNumTxv;
	private TextView roomPriceTxv,cancelPriceTxv,totalPriceTxv,servicePriceTxv;
	private TextView bookerNameTxv,bookerTelTxv,bookerTimeTxv;
	private RelativeLayout layoutBack;
	private ListView listView;
	private AvicCarHotelPersonAdapter adapter;
	/**
	 * Read from the cost_list_or_tree preference. "0" opens the list picker and "1" opens the tree
	 * picker for the cost center; with any other value, tapping the cost center row does nothing.
	 */
	private String costType;
	private AvicCarSharedPreference share;
	/**
	 * Read from the company_id preference and sent as categoryId to the detail and confirmation
	 * endpoints, but not to the expense endpoints.
	 */
	private String categoryId;
	/**
	 * Sent as id to the detail endpoint, as orderId to the confirmation and download endpoints,
	 * and as hotelRoomOrderInfoId to the expense endpoints.
	 */
	private String journeyId;
	/**
	 * Chosen by the caller. It decides which of the confirm, download and expense buttons onCreate
	 * shows, and whether the cost center row accepts clicks.
	 */
	private String flag;
	private String obtUserName;
	/**
	 * Kept as an Integer so that "no detail loaded yet" (null) differs from the server's 0, 1 and
	 * 2 expense states.
	 */
	private Integer bxState;
	/**
	 * Set only after a successful confirm or unconfirm reply (codes 290 and 291). The back button
	 * reads it to return result 8 instead of 7. Expense changes do not set it.
	 */
	private boolean flagBack;
	/**
	 * Set only in the download button's confirm dialog. It is cleared in the 290/291 reply handler
	 * after the download request has been chained, and only when that reply reports success.
	 */
	private boolean jumpFlag; //是否跳转到确认下载页面
	/**
	 * Copied from the detail reply, where 1 means confirmed. Until the first reply arrives it
	 * keeps the int default of 0, so the confirm and download buttons take their unconfirmed
	 * branches.
	 */
	private int confrimState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hotel_travel_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		confirmTxv = (TextView) findViewById(R.id.confirm_travel_txv);
		confirmTxv.setOnClickListener(this);
		downloadTxv = (TextView) findViewById(R.id.download_txv);
		downloadTxv.setOnClickListener(this);
		bxBtn = (TextView) findViewById(R.id.bx_txv);
		bxBtn.setOnClickListener(this);
		hotelNameTxv = (TextView) findViewById(R.id.hotel_name_txv);
		hotelTypeTxv = (TextView) findViewById(R.id.hotel_type_txv);
		hotelAddressTxv = (TextView) findViewById(R.id.hotel_address_txv);
		bedTypeTxv = (TextView) findViewById(R.id.bed_type_txv);
		hotelStartTimeTxv = (TextView) findViewById(R.id.hotel_start_time);
		hotelEndTimeTxv = (TextView) findViewById(R.id.hotel_end_time);
		confirmStateTxv = (TextView) findViewById(R.id.confirm_state_txv);
		downloadStateTxv = (TextView) findViewById(R.id.download_state_txv);
		expenseStateTxv = (TextView) findViewById(R.id.bx_state_txv);
		centerNameTxv = (TextView) findViewById(R.id.center_name_txv);
		orderNoTxv = (TextView) findViewById(R.id.order_no_txv);
		orderStateTxv = (TextView) findViewById(R.id.order_state_txv);
		hotelTimeTxv = (TextView) findViewById(R.id.hotel_time_txv);
		hotelNightNumTxv = (TextView) findViewById(R.id.hotel_night_num_txv);
		roomPriceTxv = (TextView) findViewById(R.id.hotel_room_price_txv);
		cancelPriceTxv = (TextView) findViewById(R.id.hotel_cancel_price_txv);
		servicePriceTxv = (TextView) findViewById(R.id.hotel_service_price_txv);
		totalPriceTxv = (TextView) findViewById(R.id.total_price_txv);
		bookerNameTxv = (TextView) findViewById(R.id.booker_name_txv);
		bookerTelTxv = (TextView) findViewById(R.id.booker_tel_txv);
		bookerTimeTxv = (TextView) findViewById(R.id.booker_time_txv);
		listView = (ListView) findViewById(R.id.list_view);
		// The two Intent extras must be read before the flag checks and getDetail below use them.
		journeyId = getIntent().getStringExtra("journeyId");
		flag = getIntent().getStringExtra("flag");
		
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center_name);
		layoutCenter.setOnClickListener(this);
		// These preference values are all read before getDetail, because every request sends them
		// as parameters.
		share = AvicCarSharedPreference.getInstance(this);
		costType = share.getString("cost_list_or_tree");
		obtUserName = share.getString("login_name");
		categoryId = share.getString("company_id");
		dialog = new AvicCarLoadingDialog(this);
		// With "2" only the expense button shows. With "3" no action buttons show and the cost
		// center row cannot be tapped. With "4" only the confirm button shows. Any other flag
		// keeps the visibility set in the layout. setClickable(false) works because it runs after
		// setOnClickListener above, which makes the view clickable again.
		if(flag.equals("2")){
			confirmTxv.setVisibility(View.GONE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.VISIBLE);
		}else if(flag.equals("3")){
			confirmTxv.setVisibility(View.GONE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.GONE);
			layoutCenter.setClickable(false);
		}else if(flag.equals("4")){
			confirmTxv.setVisibility(View.VISIBLE);
			downloadTxv.setVisibility(View.GONE);
			bxBtn.setVisibility(View.GONE);
		}
		// Loads the data on every creation. All displayed values and the state fields come from
		// the 289 reply.
		getDetail();
	}
	//获取酒店行程详情
		public void getDetail(){
			if(Tools.isNetworkConnected(this)){
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("categoryId", categoryId));
				params.add(new BasicNameValuePair("obtUserName", obtUserName));
				params.add(new BasicNameValuePair("id",journeyId));
				params.add(new BasicNameValuePair("type","3"));
				JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsCommonJourney/getCommonJourneyDetail", 289, params);	
			}else{
				Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		//取消确认行程
		public void cancelJourney(){
			if(Tools.isNetworkConnected(this)){
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("obtUserName", obtUserName));
				params.add(new BasicNameValuePair("categoryId", categoryId));
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("orderId", journeyId));
				JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsCommon/cancelConfirmOrder", 290, params);	
			}else{
				Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		//确认行程
		public void confirmJourney(){
			if(Tools.isNetworkConnected(this)){
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("obtUserName", obtUserName));
				params.add(new BasicNameValuePair("categoryId", categoryId));
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("orderId", journeyId));
				JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsCommon/confirmOrder", 291, params);	
			}else{
				Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}		
		//确认下载
		public void downloadConfirmation(){
			if(Tools.isNetworkConnected(this)){
				dialog.show();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("obtUserName", obtUserName));
				params.add(new BasicNameValuePair("categoryId", categoryId));
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("orderId", journeyId));
				JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsCommon/downloadConfirmation", 292, params);	
			}else{
				Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.iv_title_back : 
			// Tells the caller whether the confirmation state changed here: 8 means changed and 7
			// means not.
			if(flagBack){
				setResult(8);//当前界面有修改
			}else{
				setResult(7);//当前界面没有修改
			}
			finish();
			break;
		case R.id.confirm_travel_txv :
			//已确认
			if(confrimState ==1){
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarHotelTravelDetailActivity.this,"3",false);
				builder.setMessage("是否取消该行程的确认状态");
				builder.setTitle("提示信息");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();				 
						cancelJourney();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				//判断Activity是否仍在运行
				if(!isFinishing()){  
					builder.create(true)  .show(); 
				} 
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarHotelTravelDetailActivity.this,"3",false);
				builder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
				builder.setTitle("提示信息");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确认行程", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						confirmJourney();
					}
				});
				//判断Activity是否仍在运行
				if(!isFinishing()){  
					builder.create(true)  .show(); 
				} 
			}
			break;
		case R.id.download_txv :
			// An already confirmed journey downloads at once. Otherwise the user must first
			// confirm it. jumpFlag makes the successful confirm reply start the download with no
			// second tap.
			if(confrimState ==1){
				downloadConfirmation();
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarHotelTravelDetailActivity.this,"2",false);
				builder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();	
						jumpFlag = true;
						confirmJourney();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create(true).show();
			}
			break;
		case R.id.bx_txv :
			// The null check is needed because bxState stays null until a detail reply arrives.
			// Only state 1 offers cancellation; null, 0 and any other value take the "expense it"
			// branch.
			if(bxState != null && bxState == 1){//已报销
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarHotelTravelDetailActivity.this,"3",false);
				builder.setMessage("确认要取消该行程的报销状态？");
				builder.setTitle("提示信息");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();	
						cancelBx();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				//判断Activity是否仍在运行
				if(!isFinishing()){  
					builder.create(true)  .show(); 
				} 
			}else{//未报销
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarHotelTravelDetailActivity.this,"3",false);
				builder.setMessage("确认要报销该行程？");
				builder.setTitle("提示信息");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();	
						confirmBx();
					}
				});
				//判断Activity是否仍在运行
				if(!isFinishing()){  
					builder.create(true)  .show(); 
				} 
			}
			break;
		case R.id.layout_center_name : 
			// Changing the cost center is blocked only when the expense state is 2. For example,
			// bxState 2 shows the toast, while null, 0 or 1 opens a picker.
			if(bxState == null || bxState !=2){//非报销中
				// The list picker starts with request code 10 and the tree picker with 7.
				// onActivityResult ignores the request code and reloads only on result code 0 or
				// 5.
				if(costType.equals("0")){//列表
					Intent intent = new Intent(AvicCarHotelTravelDetailActivity.this,AvicCarConsumeCenterActivity.class);
					intent.putExtra("journeyId", journeyId);
					intent.putExtra("flag", "4");
					startActivityForResult(intent, 10);
				}else if(costType.equals("1")){//树状
					Intent intent = new Intent(AvicCarHotelTravelDetailActivity.this,AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "8");
					intent.putExtra("journeyId", journeyId);
					startActivityForResult(intent, 7);
				}
			}else{
				Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "报销中的行程不可修改成本中心", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		default:
			break;
		}
		
	}
	//取消报销
	public void cancelBx(){
		if(Tools.isNetworkConnected(this)){
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("hotelRoomOrderInfoId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsHotel/hotelOrderCancelExpense", 299, params);	
		}else{
			Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	//确认报销
	public void confirmBx(){
		if(Tools.isNetworkConnected(this)){
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", obtUserName));
			params.add(new BasicNameValuePair("hotelRoomOrderInfoId", journeyId));
			JsonHttpController.loginRequest(this, this, "https://travel-service.example/wsHotel/hotelOrderExpense", 300, params);	
		}else{
			Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 0){
			getDetail();
		}else if(resultCode == 5){
			getDetail();
		}
		
	}
	@Override
	public void onResponse(int requestCode, int resposeCode, String resposeMessage,
			JSONObject response) {
		if(!isFinishing()){
			dialog.dismiss();
		}
		// A reply that contains a "msg" key is treated as a failed connection and gets the generic
		// toast; every other reply is handled by its request code.
		if (!response.has("msg")) {
			switch (requestCode) {
			//获取行程详情
			case 289:
				Gson gsonr = new Gson();
				AvicCarHotelJourneyDetailBean mModel=gsonr.fromJson(response.toString(), AvicCarHotelJourneyDetailBean.class);
				if (mModel != null) {
					if(mModel.getCommonModel()!=null){
						// When the server says the token needs refreshing, Tools.isExpire is
						// called and the screen is left as it was.
						if(!mModel.getCommonModel().isTokenRefreshState()){
							if(mModel.getCommonModel().getState()==1){
								AvicCarHotelJourneyDetailBean.SubModelBean model = mModel.getCommonModel().getModel();
								if(model!=null){
									hotelNameTxv.setText(model.getHotelName());
									// Protocol type 0 hides the tag, 1 shows the blue "agreement
									// hotel" tag and 2 shows the brown "member hotel" tag. Any
									// other value leaves the tag as the previous reply set it.
									if(model.getProtocolType() == 0){
										hotelTypeTxv.setVisibility(View.GONE);
									}else if(model.getProtocolType()== 1){
										hotelTypeTxv.setVisibility(View.VISIBLE);
										hotelTypeTxv.setText("协议酒店");
										hotelTypeTxv.setTextColor(Color.parseColor("#007EC8"));
										hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type);
									}else if(model.getProtocolType()== 2){
										hotelTypeTxv.setVisibility(View.VISIBLE);
										hotelTypeTxv.setText("会员酒店");
										hotelTypeTxv.setTextColor(Color.parseColor("#C86600"));
										hotelTypeTxv.setBackgroundResource(R.drawable.bg_hotel_type_huiyuan);
									}
									// Each price is the getter's value joined to a yuan sign with
									// no formatting, so the server's number text is shown as
									// given.
									totalPriceTxv.setText("￥"+model.getCategoryTotalPrice());
									servicePriceTxv.setText("￥"+model.getServicePrice());
									roomPriceTxv.setText("￥"+model.getCategoryPrice());
									cancelPriceTxv.setText("￥"+model.getCategoryRefundFee());
									hotelAddressTxv.setText(model.getHotelAddress());
									bedTypeTxv.setText(model.getRoomName()+" "+model.getBedType());
									orderNoTxv.setText(model.getOrderNo());
									centerNameTxv.setText(model.getCostName());
									bookerTimeTxv.setText(model.getPreTime());
									bookerTelTxv.setText(model.getBookingPersonTel());
									bookerNameTxv.setText(model.getBookingPersonName());
									// The room count is fixed at one in the label. For example,
									// nightNum 3 gives "1间3晚".
									hotelNightNumTxv.setText("1间"+model.getNightNum()+"晚");//间夜
									// Only states 1, 2 and 3 have labels. Any other value keeps
									// the text from the previous reply or from the layout.
									if(model.getState() ==1){
										orderStateTxv.setText("已入住");
									}else if(model.getState() ==2){
										orderStateTxv.setText("已变更");
									}else if(model.getState() ==3){
										orderStateTxv.setText("已退房");
									}
									//入住时间
									String arrivalDate = model.getCheckInDate();
									String[] arr1 = null;
									if(!TextUtils.isEmpty(arrivalDate)){
										// The check-in text is normalized by Tools.StrToDate and
										// Tools.DateToStr and then split on hyphens. Pieces 1 and
										// 2 become the month and day shown in the start label.
										arrivalDate = Tools.DateToStr(Tools.StrToDate(arrivalDate));
										arr1 = arrivalDate.split("-");
									}
									hotelStartTimeTxv.setText(arr1[1]+"月"+arr1[2]+"日");
									//离店时间
									String leaveDate = model.getCheckOutDate();
									String[] arr2 = null;
									if(!TextUtils.isEmpty(leaveDate)){
										leaveDate = Tools.DateToStr(Tools.StrToDate(leaveDate));
										arr2 = leaveDate.split("-");
									}
									hotelEndTimeTxv.setText(arr2[1]+"月"+arr2[2]+"日");
									// The range label uses the full normalized check-in and
									// check-out strings, not the month and day pieces.
									hotelTimeTxv.setText(arrivalDate+"至"+leaveDate);
									//入住人列表
									if(model.getResidentPersonList()!=null){
										adapter = new AvicCarHotelPersonAdapter(this, model.getResidentPersonList());
										listView.setAdapter(adapter);
										Tools.setListViewHeightBasedOnChildren(listView);
									}
									//用户确认状态 1.已确认  otherwise.未确认
									//结算单下载状态 1.已下载  otherwise.未下载
									//报销状态：1.已报销，0，未报销，2.报销中
									confrimState = model.getUserConfirmState();
									if(model.getUserConfirmState() !=null&&model.getUserConfirmState() ==1){
										confirmStateTxv.setText("已确认");
										confirmTxv.setText("取消确认");
									}else{
										confirmStateTxv.setText("未确认");
										confirmTxv.setText("确认行程");
									}
									if(model.getConfirmationDownloadState() !=null && model.getConfirmationDownloadState() ==1){
										downloadStateTxv.setText("已下载");
									}else{
										downloadStateTxv.setText("未下载");
									}
									// Expense state 1 offers cancellation and 0 offers expensing.
									// State 2 hides the expense button, so the in-progress state
									// cannot be changed from here.
									if(model.getExpenseState() !=null &&model.getExpenseState() ==1){
										expenseStateTxv.setText("已报销");
										bxBtn.setText("取消报销");
									}else if(model.getExpenseState() !=null &&model.getExpenseState() ==0){
										expenseStateTxv.setText("未报销");
										bxBtn.setText("报销");
									}else if(model.getExpenseState() !=null &&model.getExpenseState() ==2){
										expenseStateTxv.setText("报销中");
										bxBtn.setVisibility(View.GONE);
									}
									// bxState is set only by a successful detail reply. Before
									// that it is null, which the expense and cost center branches
									// of onClick treat as not in expense.
									bxState = model.getExpenseState();
								}
							}else{
								// When the server state is not 1, its own result text is shown and
								// no view is changed.
								Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, mModel.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}else{
							Tools.isExpire(AvicCarHotelTravelDetailActivity.this);
						}
					}
				}
				break;
			case 290:
			case 291:
				// Unconfirm (290) and confirm (291) share one reply shape. The server's result
				// text is shown whether or not the call succeeded.
				Gson gsonM3 = new Gson();
				AvicCarDownLoadTrainFileBean model3=gsonM3.fromJson(response.toString(), AvicCarDownLoadTrainFileBean.class);
				if (model3 != null) {
					String resultStr = model3.getCommonModel().getResultStr();
					int state3 = model3.getCommonModel().getState();
					if(!model3.getCommonModel().isTokenRefreshState()){
						if(state3 == 1){//操作成功
							flagBack = true;
							getDetail();
							// getDetail and downloadConfirmation are both sent here, so their 289
							// and 292 replies may arrive in either order.
							if(jumpFlag){//是否跳转到确认下载
								downloadConfirmation();
								jumpFlag = false;
							}
						}
						Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, resultStr, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						Tools.isExpire(AvicCarHotelTravelDetailActivity.this);
					}
				}
				break;
			case 292:
				Gson gsonM4 = new Gson();
				AvicCarDownLoadTrainFileBean model4=gsonM4.fromJson(response.toString(), AvicCarDownLoadTrainFileBean.class);
				int state4 = model4.getCommonModel().getState();
				String resultStr = model4.getCommonModel().getResultStr();
				if(!model4.getCommonModel().isTokenRefreshState()){
					if(state4 == 1){//文件请求成功
						// The reply model is a path relative to the service. The file name is the
						// text after the last slash, so "/a/b/x.pdf" gives "x.pdf".
						String model = "https://travel-service.example"+model4.getCommonModel().getModel();
						if(model != null && !model.equals("")){
							String fileUrl = model.trim();
							final String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
							DownLoadUtil downLoadUtil = new DownLoadUtil();
							// The file is saved under the "zh/file" subfolder. onDownloadSuccess
							// rebuilds the same local path from Tools.getFilePath and the file
							// name, then opens the viewer with type "4" and request code 0.
							downLoadUtil.download(AvicCarHotelTravelDetailActivity.this, model,fileName,"zh/file",false, new DownLoadUtil.OnDownloadListener() {
								@Override
								public void onDownloadSuccess() {
									String pdfPath = Tools.getFilePath(AvicCarHotelTravelDetailActivity.this)+ "/zh/file"+"/"+fileName;
									if(pdfPath != null && !pdfPath.equals("")){
										Intent intent = new Intent(AvicCarHotelTravelDetailActivity.this,AvicCarDownLoadFileActivity.class);
										intent.putExtra("pdfPath", pdfPath);
										intent.putExtra("journeyId", journeyId);
										intent.putExtra("type", "4");
										startActivityForResult(intent, 0);
									}else{
										Toast.makeText(AvicCarHotelTravelDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
									}
								}
								
								@Override
								public void onDownloadFailed() {
									
								}
								
								@Override
								public void onDownloading(int progress) {
									
								}
							});
						}else{
							Toast.makeText(AvicCarHotelTravelDetailActivity.this, "未找到该文件", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(AvicCarHotelTravelDetailActivity.this, resultStr, Toast.LENGTH_SHORT).show();
					}
				}else{
					Tools.isExpire(AvicCarHotelTravelDetailActivity.this);
				}
				break;
			case 299:
			case 300:
				// Expense (300) and expense cancellation (299) share one reply handler. On success
				// it reloads the detail so that the expense labels and bxState follow the server,
				// and it does not set flagBack.
				Gson gsonM = new Gson();
				AvicCarDownLoadTrainFileBean mModel3=gsonM.fromJson(response.toString(), AvicCarDownLoadTrainFileBean.class);
				if (mModel3 != null) {
					String bxResultStr = mModel3.getCommonModel().getResultStr();
					int state3 = mModel3.getCommonModel().getState();
					if(!mModel3.getCommonModel().isTokenRefreshState()){
						if(state3 == 1){//报销状态修改成功，刷新详情
							getDetail();
						}
						Toast toast=Toast.makeText(AvicCarHotelTravelDetailActivity.this, bxResultStr, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						Tools.isExpire(AvicCarHotelTravelDetailActivity.this);
					}
				}
				break;
			}
		}else {
			Toast.makeText(AvicCarHotelTravelDetailActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
