/*
 * Shows one trip's bill detail and lets the user file or withdraw an expense claim for it.
 * onCreate binds the views and reads the login name, company id and permission map from shared
 * preferences, plus the journey id, ticket number and flag from the intent. It then sends two
 * requests: tag 135 for the trip detail and tag 118 for the trip's ticket orders. Every reply goes
 * to onResponse, which routes it by tag; the 135 reply fills travelBean, which the submit button,
 * the cost-centre row and later reloads depend on. The submit button's label decides whether a tap
 * sends an expense request (138) or a cancel request (139), and a successful one reloads the trip
 * detail.
 */
package com.melvivel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarExpendListBean;
import com.melvivel.bean.AvicCarTravelDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.fragment.FragmentNewRecordList;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarExpendAdapter;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @Description 账单详情
 */
public class AvicCarRecordDetailActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener, AdapterView.OnItemClickListener {
	
	private TextView startPlaceTxv;//出发地
	private TextView endPlaceTxv;//目的地
	private TextView confirmStatusTxv;//确认状态
	private TextView downLoadStatusTxv;//下载状态
	private TextView expenseStatusTxv;//报销状态
	private TextView ticketTxv;//机票金额
	private TextView serverPriceTxv;//服务费
	private TextView baoxianPriceTxv;//保险
	private TextView youhuiPriceTxv;//优惠券
	private TextView exitPriceTxv;//应退金额
	private TextView zhekouTxv;//折扣和折扣率
	private TextView allPriceTxv;//总金额
	private TextView realPriceTxv;//实付金额
	private TextView passengerNameTxv;//乘机人姓名
	private TextView bookNameTxv;//预订人姓名
	private TextView bookDateTxv;//预定人日期
	private TextView contactNameTxv;//紧急联系人姓名
	private TextView phoneNumTxv;//紧急联系人电话
	private TextView departmentTxv;//部门
	private TextView buyWayTxv;//购买方式
	private TextView centerName;//成本中心
	private TextView submitTxv;//提交报销
	
	/**
	 * Filled only by the 118 reply and shared with the adapter and with onItemClick, which indexes
	 * it by row position.
	 */
	private List<AvicCarExpendListBean.ModelBean> list;//机票信息列表
	private ListView listView;
	private AvicCarExpendAdapter adapter;
	
	private RelativeLayout layoutBack, centerLayout;
	private RelativeLayout layoutBottom;//报销按钮是否显示
	
	private AvicCarSharedPreference share;
	public Map<String, String> phoneListMain;
	private String userName,jId,ticketNo;
	private String companyId;
	private String journeyId;//行程ID
	/**
	 * Set from the trip's id by the 135 reply and passed to the cost-centre screen as its
	 * journeyId extra.
	 */
	private String jourId;//行程ID
	/**
	 * Set from the emergency phone text when it is tapped, and read again in the permission
	 * callback so the same number can be dialed after a grant.
	 */
	private String tel;//电话号码
	/**
	 * Null until a 135 reply with state 1 arrives; the submit click does nothing while it is null.
	 */
	private AvicCarTravelDetailBean.ModelBean travelBean;
	
	/**
	 * Read from the "info" preference; its "报销-记一笔" entry decides whether the expense features
	 * show.
	 */
	private Map<String, String> phoneList;
	private String flag;
	private String costType;
	
	private ImageView goImv;
	private View line1;
	
	/**
	 * Order matters: views, list, share, companyId, userName, jId and ticketNo must all be set
	 * before getJourneyData and getJourneyList run, because both build their parameters from those
	 * fields and the replies write into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_record_detail);
		Tools.initSystemBar(this,R.color.travel_blue,this);
		
		startPlaceTxv = (TextView)findViewById(R.id.start_place_txv);
		endPlaceTxv = (TextView)findViewById(R.id.end_place_txv);
		
		confirmStatusTxv = (TextView)findViewById(R.id.confirm_status_txv);
		downLoadStatusTxv = (TextView)findViewById(R.id.download_status_txv);
		expenseStatusTxv = (TextView)findViewById(R.id.expense_status_txv);
		ticketTxv = (TextView)findViewById(R.id.ticket_price_txv);
		serverPriceTxv = (TextView)findViewById(R.id.server_price_txv);
		baoxianPriceTxv = (TextView)findViewById(R.id.baoxian_price_txv);
		youhuiPriceTxv = (TextView)findViewById(R.id.youhui_price_txv);
		exitPriceTxv = (TextView)findViewById(R.id.exit_price_txv);
		zhekouTxv = (TextView)findViewById(R.id.zhekou_txv);
		allPriceTxv = (TextView)findViewById(R.id.all_price_txv);
		realPriceTxv = (TextView)findViewById(R.id.real_price_txv);
		passengerNameTxv = (TextView)findViewById(R.id.passenger_name_txv);
		bookNameTxv = (TextView)findViewById(R.id.book_name_txv);
		bookDateTxv = (TextView)findViewById(R.id.book_date_txv);
		contactNameTxv = (TextView)findViewById(R.id.jinji_name_txv);
		phoneNumTxv = (TextView)findViewById(R.id.phone_txv);
		// The emergency phone text is tappable; onClick dials the number it shows.
		phoneNumTxv.setOnClickListener(this);
		departmentTxv = (TextView)findViewById(R.id.department_txv);
		buyWayTxv = (TextView)findViewById(R.id.method_txv);
		submitTxv = (TextView)findViewById(R.id.submit_ok);
		submitTxv.setOnClickListener(this);
		
		// Created empty here so getJourneyList can clear it and the 118 reply can append to it;
		// the adapter reads this same list.
		list = new ArrayList<AvicCarExpendListBean.ModelBean>();
		listView = (ListView)findViewById(R.id.ticket_list);
		listView.setOnItemClickListener(this);
		
		layoutBack = (RelativeLayout)findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		layoutBottom = (RelativeLayout)findViewById(R.id.layout_func);
		
		share = AvicCarSharedPreference.getInstance(AvicCarRecordDetailActivity.this);
		phoneListMain = share.getInfo("info");
		userName = share.getString("login_name");
		companyId = share.getString("company_id");
		// Same preference map as phoneListMain; its "报销-记一笔" entry gates the expense bar, the
		// cost-centre row and that row's tap.
		phoneList = share.getInfo("info");
		costType = share.getString("cost_list_or_tree");
		// Either extra may be absent, and the request builders then leave out the matching
		// parameter.
		jId = getIntent().getStringExtra("journeyId");
		ticketNo = getIntent().getStringExtra("ticketNo");
		flag = getIntent().getStringExtra("flag");
		
		centerName = (TextView)findViewById(R.id.center_name_txv);
		
		centerLayout = (RelativeLayout)findViewById(R.id.layout_center);
		centerLayout.setOnClickListener(this);
		line1 = findViewById(R.id.line_1);
		
		goImv = (ImageView)findViewById(R.id.go_imv);
		
		// Shown by getJourneyData and dismissed at the top of onResponse for every reply, whatever
		// its tag.
		dialog = new AvicCarLoadingDialog(this);
		
		// Both requests go out together, so their replies may arrive in either order; each is
		// routed by its tag in onResponse.
		getJourneyData();
		getJourneyList();
		
		// Only the value "0" shows the expense bar and the arrow and makes the cost-centre row
		// clickable. Any other value under the key hides only the bar, leaving the arrow and
		// clickability as the layout set them. A missing key, or an empty or null map, hides the
		// bar and the arrow and disables the row.
		if(phoneList!=null && phoneList.size()>0){
			if(phoneList.containsKey("报销-记一笔")){
				if(phoneList.get("报销-记一笔").equals("0")){
					layoutBottom.setVisibility(View.VISIBLE);
					goImv.setVisibility(View.VISIBLE);
					centerLayout.setClickable(true);
				}else {
					layoutBottom.setVisibility(View.GONE);
				}
			}else {
				goImv.setVisibility(View.GONE);
				centerLayout.setClickable(false);
				layoutBottom.setVisibility(View.GONE);
			}
		}else {
			goImv.setVisibility(View.GONE);
			centerLayout.setClickable(false);
			layoutBottom.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * @Description 获取机票列表
	 */
	private void getJourneyList(){
		// Without a network only a centred toast shows, and the list keeps whatever it held.
		if(Tools.isNetworkConnected(this)){
			// Cleared before the request because the 118 reply appends to list rather than
			// replacing it.
			list.clear();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Reads the same preference keys as userName and companyId, but at call time.
			String loginName = share.getString("login_name");
			String categoryId = share.getString("company_id");
			params.add(new BasicNameValuePair("categoryId", categoryId));
			params.add(new BasicNameValuePair("obtUserName", loginName));
			// ticketNo and journeyId are each sent only when the intent carried them.
			if(ticketNo!=null){
				params.add(new BasicNameValuePair("ticketNo", ""+ticketNo));
			}
			if(jId!=null){
				params.add(new BasicNameValuePair("journeyId", jId+""));
			}
			// Tag 118 routes the reply to the ticket-list branch of onResponse.
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsExpense/getOrderlistByTicketNo", 118, params);
			
		}else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
 	/**
	 * 获得行程详情数据
	 */
	private void getJourneyData(){
		// Also called after a successful expense or cancel and when a started screen returns
		// result code 5, so every field is repainted from fresh server data.
		if(Tools.isNetworkConnected(this)){
			// The loading dialog stays up until onResponse dismisses it.
			dialog.show();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			if(ticketNo!=null){
				params.add(new BasicNameValuePair("ticketNo", ""+ticketNo));
			}
			if(jId!=null){
				params.add(new BasicNameValuePair("journeyId", jId+""));
			}
			
			// Tag 135 routes the reply to the trip-detail branch of onResponse, which sets
			// travelBean.
			JsonHttpController.loginRequest(AvicCarRecordDetailActivity.this, AvicCarRecordDetailActivity.this, "https://travel.example/wsJourney/getJourney", 135, params);
			
		}else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	/**
	 * Receives the reply to every request this screen sends; cmdTag is the tag given when the
	 * request was sent.
	 */
	@Override
	public void onResponse(int cmdTag, int errCode, String errStr, JSONObject response) {
		dialog.dismiss();
		
		// For every tag, a reply with a top-level msg key counts as a server failure: only a toast
		// shows and nothing is parsed.
		if(response.has("msg")){
			Toast toast = Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		
		AvicCarExpendListBean bean;
		CommonBean bean2;
		Gson gson;
		switch (cmdTag) {
		case 135://行程详情
			// Gson maps the whole reply. The detail sits under the journey model, where state 1
			// means success and the token flag leads to the expired-login handling.
			AvicCarTravelDetailBean avicCarTravelDetailBean  =new Gson().fromJson(response.toString(), AvicCarTravelDetailBean.class);
			if (avicCarTravelDetailBean != null)
			{
				String msg = avicCarTravelDetailBean.getJourneyModel().getResultStr();
				int state = avicCarTravelDetailBean.getJourneyModel().getState();
				if(!avicCarTravelDetailBean.getJourneyModel().isTokenRefreshState()){
					if(state==1){
						travelBean = avicCarTravelDetailBean.getJourneyModel().getModel();
						// The submit label is written twice, first from the confirm state and then
						// from the expense state below when that is 0 or 1. For example, confirm
						// state 1 with expense state 0 ends as "报销", because the second write
						// wins.
						int confirmState = travelBean.getUser_confirm_state();
						if(confirmState==0){
							confirmStatusTxv.setText("未确认");
							submitTxv.setText("确认");
						}else if(confirmState==1){
							confirmStatusTxv.setText("已确认");
							submitTxv.setText("取消");
						}else if(confirmState==2){
							// Confirm state 2 leaves the submit label unchanged.
							confirmStatusTxv.setText("部分确认");
						}
						
						int expenseStatue = travelBean.getJourney_expense_state();//是否报销(0：未报销 1：已报销)
						Integer expenseException = travelBean.getExpense_exception_state();//是否异常报销
						
						// The label set here picks the action in onClick: exactly "报销" leads to
						// the expense request, and any other label leads to the cancel request.
						// Expense state 1 with exception flag 1 counts as partly claimed and still
						// offers "报销".
						if(expenseStatue==0){
							expenseStatusTxv.setText("未报销");
							submitTxv.setText("报销");
						}else if(expenseStatue==1){
							if(expenseException==1){
								expenseStatusTxv.setText("部分报销");
								submitTxv.setText("报销");
							}else {
								expenseStatusTxv.setText("已报销");
								submitTxv.setText("取消报销");
							}
						}
						
						int isDownLoad = travelBean.getCustomer_is_download();//是否下载报销(0：未下载 1：已下载)
						if(isDownLoad==0){
							downLoadStatusTxv.setText("未下载");
						}else if(isDownLoad==1){
							downLoadStatusTxv.setText("已下载");
						}
						
						// Kept as text for the cost-centre screen.
						jourId = travelBean.getId()+"";
						startPlaceTxv.setText(travelBean.getPlaceofdeparture());//出发地
						
						String preDate = travelBean.getPredate();
						String disday = preDate;
						// A non-empty booking date is parsed and reformatted through Tools; an
						// empty or null date is shown as it came.
						if (!TextUtils.isEmpty(preDate)) {
							Date date = Tools.StrToDate(preDate);
							disday = Tools.DateToStr(date);
						}
						endPlaceTxv.setText(travelBean.getDestination());//目的地
						ticketTxv.setText(travelBean.getSumparpriceandtax()+"元");//机票款
						serverPriceTxv.setText(travelBean.getSumservicefee()+"元");//服务费
						baoxianPriceTxv.setText(travelBean.getInsurance()+"元");//保险
						youhuiPriceTxv.setText(travelBean.getCoupon()+"元");//优惠券
						exitPriceTxv.setText(travelBean.getSumbackrealprice()+"元");//应退金额
						allPriceTxv.setText(travelBean.getSumtotalprice()+"元");//总金额
						zhekouTxv.setText("折扣："+travelBean.getDiscount_cn());//折扣
						realPriceTxv.setText(travelBean.getSumrealprice()+"元");//实付款
						// Shows the passenger as name(phone).
						passengerNameTxv.setText(travelBean.getPassengername()+"("+travelBean.getPhoneNumber()+")");//乘机人
						bookNameTxv.setText(travelBean.getBooking_name());//预订人
						bookDateTxv.setText(disday);//预定时间
						contactNameTxv.setText(travelBean.getTmcEmergencyPerson());//紧急联系人
						phoneNumTxv.setText(travelBean.getTmcEmergencyPhone());//紧急联系人电话
						departmentTxv.setText(travelBean.getDeptment());//部门
						
						centerName.setText(travelBean.getCostcenter_name());
						
						// Modes other than 1 and 2 leave the text from the previous load or from
						// the layout.
						int buyWay = travelBean.getReservation_mode();
						if(buyWay==1){
							buyWayTxv.setText("APP预订");//预定方式(1:APP;2.电话)
						}else if(buyWay==2){
							buyWayTxv.setText("400电话预订");//预定方式(1:APP;2.电话)
						}
					}else {
						// For a state other than 1, only the server's result text is shown and no
						// field changes.
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					}
				}else {
					// When the token flag is set, Tools.isExpire handles the expired login instead
					// of any data being shown.
					Tools.isExpire(this);
				}
			}
			break;
		case 118://机票列表
			// Ticket-order reply: each model entry is appended to list in the order the server
			// sent it.
			bean = new Gson().fromJson(response.toString(), AvicCarExpendListBean.class);
			if(bean!=null){
				if(!bean.getCommonModel().isTokenRefreshState()){
					AvicCarExpendListBean.CommonModelBean commonModel = bean.getCommonModel();
					if(commonModel!=null){
						List<AvicCarExpendListBean.ModelBean> modelList = commonModel.getModel();
						if(modelList!=null && modelList.size()>0){
							for (int i = 0; i < modelList.size(); i++) {
								list.add(modelList.get(i));
							}
						}
					}
					
					// A new adapter is set on every 118 reply, even when no entries came back, so
					// an empty result still shows as an empty list.
					adapter = new AvicCarExpendAdapter(this, list);
					listView.setAdapter(adapter);
					// Recomputes the list view's height from its children after the adapter
					// changes.
					Tools.setListViewHeightBasedOnChildren(listView);
				}else {
					Tools.isExpire(this);
				}
			}
			break;
		// Expense and cancel-expense replies share one handler, and the server's message is shown
		// whatever the state.
		case 138://报销
		case 139://取消报销
			gson = new Gson();
			bean2 = gson.fromJson(response.toString(), CommonBean.class);
			if(bean2!=null){
				String msg = bean2.getCommonModel().getResultStr();
				int state = bean2.getCommonModel().getState();
				Toast.makeText(this, msg,Toast.LENGTH_LONG).show();
				if(!bean2.getCommonModel().isTokenRefreshState()){//是否重新登录
					// On success the trip detail is fetched again, so the status texts and submit
					// label switch over. The record-list fragment's static list view, if one
					// exists, is also pulled to refresh.
					if(state==1){
						getJourneyData();
						if(FragmentNewRecordList.listView!=null){
							FragmentNewRecordList.listView.doPullRefreshing(true, 0);
						}
					}
				}else {
					Tools.isExpire(AvicCarRecordDetailActivity.this);
				}
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Switches on the result code, not the request code. Result 5 from any started screen,
            // such as the cost-centre screen opened with request 0, reloads the trip detail.
            switch (resultCode) {
            case 5:
                      getJourneyData();
                    break;

            default:
                 break;
            }
    }

	//keyDown 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key; other keys get the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.layout_center:
			// The permission map is checked again on tap. Only "0" under the key opens the
			// cost-centre screen; every other case shows a toast that the service is not enabled.
			if(phoneList.containsKey("报销-记一笔")){
				if(phoneList.get("报销-记一笔").equals("0")){
					// Opened for a result with flag "1"; jourId stays null until the 135 reply has
					// set it.
					Intent intent = new Intent(AvicCarRecordDetailActivity.this, AvicCarConsumeCenterActivity.class);
					intent.putExtra("flag", "1");
					intent.putExtra("journeyId", jourId);
					startActivityForResult(intent, 0);
				}else {
					Toast toast = Toast.makeText(this, "您当前未开通报销管理的服务", Toast.LENGTH_SHORT);
					toast.show();
				}
			}else {
				Toast toast = Toast.makeText(this, "您当前未开通报销管理的服务", Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case R.id.phone_txv:
			// Stored in the field so onRequestPermissionsResult can dial the same number after the
			// user grants the permission.
			tel = phoneNumTxv.getText().toString();
			boolean isMobile = Tools.isMobileNO(tel);
			if(isMobile){
				 // From API 23 the call permission is asked for at run time, so the call goes
				 // through initPermission; below that it dials at once.
				 if(Build.VERSION.SDK_INT>=23){
					// 权限检查
					initPermission("3",3,""+tel);
				}else {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
		    		startActivity(intent);
				}
			}else {
				Toast toast = Toast.makeText(this, "电话格式不正确", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.submit_ok://提交报销
			// Taps are ignored until the trip detail has loaded.
			if(travelBean==null){
				break;
			}
			// Captured as a local so the dialog's button listeners can send it.
			String journeyId = ""+travelBean.getId();
			String currentDate = Tools.getCurrentDate();
			boolean istime = false;
			// istime holds Tools.compareDate's result for the departure time against today's date,
			// and it also picks between the two refusal texts below.
			istime = Tools.compareDate(travelBean.getDeparturetime(),currentDate);
			if(submitTxv.getText().toString().equals("报销")){
				// Claiming is allowed when open state is 0 and istime holds, or whenever ticket
				// state is 3, whatever the date. For example, open state 1 with ticket state 2 is
				// refused, while the same trip with ticket state 3 goes ahead.
				if((travelBean.getIs_open_state()==0&&istime)||travelBean.getTicketstate() == 3){
					if(Tools.isNetworkConnected(this)){
						AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarRecordDetailActivity.this,"1",false);
						builder.setMessage("确认要报销？");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss(); 
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("categoryId", companyId));
								params.add(new BasicNameValuePair("obtUserName", userName));
								params.add(new BasicNameValuePair("journeyId", journeyId));
								// Tag 138; on success the reply reloads the detail.
								JsonHttpController.loginRequest(AvicCarRecordDetailActivity.this, AvicCarRecordDetailActivity.this, "https://travel.example/wsJourney/expenseJourney", 138,params);
						        }
						    });
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
						        }
						    });
						
						Dialog dialog = builder.create(true);
						dialog.show();
					}else{
						Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}else{
					// The date text is shown when istime is false, and the unused-ticket text
					// otherwise.
					String msg ="";
					if(!istime){
						msg ="没到起飞日期，不能报销";
					}else{
						msg ="此机票未使用，不可报销";
					}
					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,"1",false);
					builder.setMessage(msg);
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
					        }
					    });
					Dialog dialog = builder.create(true);
					dialog.show();
					// Returns instead of breaking; since nothing follows the switch, the effect is
					// the same.
					return;
				}
			}else {
				// Any label other than "报销" lands here and sends the cancel request, tag 139, once
				// the user confirms.
				if(Tools.isNetworkConnected(this)){
					AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarRecordDetailActivity.this,"1",false);
					builder.setMessage("是否取消报销?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss(); 
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("categoryId", companyId));
							params.add(new BasicNameValuePair("obtUserName", userName));
							params.add(new BasicNameValuePair("journeyId", journeyId));
							JsonHttpController.loginRequest(AvicCarRecordDetailActivity.this, AvicCarRecordDetailActivity.this, "https://travel.example/wsJourney/cancelExpenseJourney", 139,params);
					        }
					    });
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
					        }
					    });
					
					Dialog dialog = builder.create(true);
					dialog.show();
				}else{
					Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 版本号大于6.0的
	 * 
	 * 申请权限：相机和手机存储的权限
	 */
	private void initPermission(String permission_code, int flag,String telphone) {
		if (TextUtils.isEmpty(permission_code)) {
			Toast.makeText(AvicCarRecordDetailActivity.this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
		}
		
		// permission_code is a comma-separated list of codes: 1 is camera, 2 storage, 3 call phone
		// and 4 fine location. This screen passes only "3".
		String[] permission_str = permission_code.split(",");
		String[] permission = new String[permission_str.length];
		for (int i = 0; i < permission_str.length; i++) {
			if (permission_str[i].equals("1")) {//相机
				permission[i] = Manifest.permission.CAMERA;
			}else if (permission_str[i].equals("2")) {//手机存储
				permission[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			}else if (permission_str[i].equals("3")) {//打电话
				permission[i] = Manifest.permission.CALL_PHONE;
			}else if (permission_str[i].equals("4")) {
				permission[i] = Manifest.permission.ACCESS_FINE_LOCATION;
			}
		}
		//1.查看是否已经有权限，没有就去申请
		List<String> permission_list = new ArrayList<String>();//申请的权限集合
		// Collects only the permissions not yet granted.
		for (int i = 0; i < permission.length; i++) {
			int isHavePermission = ContextCompat.checkSelfPermission(AvicCarRecordDetailActivity.this, permission[i]);
			if (isHavePermission!=PackageManager.PERMISSION_GRANTED) {
				permission_list.add(permission[i]);
			}
		}
		// If anything is missing, the request goes out with code 100 and the answer arrives in
		// onRequestPermissionsResult. If everything is already held and flag is 3, the number
		// passed in is dialed at once.
		if (permission_list.size()>0) {
			ActivityCompat.requestPermissions(
					AvicCarRecordDetailActivity.this
					, permission
					, 100);
		}else {
			if (flag==3) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telphone));
	    		startActivity(intent);
			}
		}
	}
	
	/**
	 * 相机等相关的权限允许或拒绝回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only answers to request 100 are handled.
		if (100 == requestCode) {
			StringBuilder sb = new StringBuilder();
			boolean isRefuse = false;
			for (int i = 0; i < grantResults.length; i++) {
				//-1:拒绝
				if (grantResults[i]==-1) {
					if (permissions[i].equals(Manifest.permission.CAMERA)) {
						sb.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
					}else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						sb.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
					}else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
						sb.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
					}else {
						continue;
					}
					isRefuse = true;
				}
			}
			// If any listed permission was denied, the dialog can open this app's system settings
			// page so it can be granted there. If none were denied, the stored tel is dialed; an empty
			// result (the request was dismissed) dials nothing.
			if (isRefuse) {
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,"2",false);
				builder.setMessage(sb.toString());
				builder.setTitle("差旅平台权限申请");
				builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); 
						intent.setData(Uri.parse("package:com.tallevia.newbluesky")); 
						startActivity(intent);
				        }
				    });
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				        }
				    });
				
				Dialog dialog = builder.create(true);
				dialog.show();
			}else if (grantResults.length > 0) {
				// Dials tel, the number saved when the phone text was tapped.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
	    		startActivity(intent);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list, the same list the adapter shows, so the tapped row's order id is
		// passed to the order detail screen.
		Intent intent = new Intent(this, AvicCarTravelOrderDetailActivity.class);
		intent.putExtra("orderId", ""+list.get(position).getId());
		startActivity(intent);
	}
	
	
}
