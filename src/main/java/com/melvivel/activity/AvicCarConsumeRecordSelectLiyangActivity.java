/*
 * Lets the user pick consumption records to attach to an expense claim, filling a pull-to-refresh
 * list page by page from one of three server lists. payType chooses the source: 1 for personal
 * records, 2 for train journeys, and any other value (0 here) for air journeys. Journey rows are
 * converted into ConsumeRecordListBean items so one adapter and one list serve all three sources,
 * and rows matching the incoming "listBean" extra start flagged. Tapping a row toggles its flag
 * unless a status check blocks it, and the confirm button returns the flagged rows. The refresh
 * listener and result code 3 reset currentPage to 1 and clear the list before requesting,
 * load-more bumps the page, and onResponse appends rows.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean;
import com.melvivel.bean.AvicCarTrainTravelListBean;
import com.melvivel.bean.AvicCarTravelListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeRecordSelectAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumeRecordSelectLiyangActivity extends AvicCarBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpHandler.HttpHandlerListener {
	
	private RelativeLayout layoutBack;

	/**
	 * 1-based page number sent as pageNum. Load-more increments it, a page-1 reload resets it, and
	 * an error response steps it back down, but never below 1.
	 */
	private int currentPage = 1;
	
	/**
	 * Page length sent with every request.
	 */
	private int pageSize = 10;
	
	/**
	 * Assigned in each onCreate. The refresh callbacks, onClick and onResponse reach the widget
	 * through this field.
	 */
	public static PullToRefreshListView listView;
	
	private ListView listviewData;
	
	private AvicCarConsumeRecordSelectAdapter adapter;
	
	/**
	 * Rows backing the adapter, which holds this same list object. onResponse appends to it and
	 * reloads clear it, so every change needs a notify call to reach the screen. Each row's flag
	 * marks whether it is selected.
	 */
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> list;

	/**
	 * Read from the "company_id" preference and sent as categoryId in all three requests.
	 */
	private String companyId;
	
	/**
	 * Read from the "login_name" preference and sent as obtUserName in all three requests.
	 */
	private String userName;

	private AvicCarSharedPreference share;
	
	/**
	 * Set once from the "wipeName" extra. It is shown in nameTxv and sent as personName in the
	 * air-journey request.
	 */
	private String defaultName;
	
	/**
	 * Person whose records are listed. It starts from the "wipeId" extra and is replaced by the
	 * staff picker's result (code 9). It is sent as expenseId for personal records and as personId
	 * for air journeys.
	 */
	private String expenseId;
	
	private TextView nameTxv;
	
	private TextView confirmTxv;
	
	private String token;
	
	private TextView personalTxv;
	
	private TextView companyTxv;
	
	private TextView airTxv;
	
	private TextView trainTxv;
	
	private LinearLayout layoutType;
	
	private LinearLayout layoutPublic;
	
	private TextView typeNameTxv;
	
	private LinearLayout layoutName;
	
	/**
	 * Category filter for personal records. It stays empty until the type picker returns result
	 * code 2.
	 */
	private String type = "";
	
	private TextView consumeTypeTxv;
	
	private TextView addRecordTxv;
	
	/**
	 * Total page count from the last successful response, compared with currentPage to switch
	 * load-more on or off.
	 */
	private int totalSize;
	
	private String loginName;
	
	/**
	 * Records already chosen, from the "listBean" extra. It is null when that extra is absent, and
	 * is only used to pre-flag matching rows.
	 */
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> listSel;
	
	private View personalLine;
	
	private View companyLine;
	
	/**
	 * Selects the data source: 1 for personal records (the default), 2 for train journeys,
	 * anything else for air journeys. On confirm, payType 1 yields flagType "1" and any other
	 * value yields "2".
	 */
	private int payType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_record_select_liyang);
		
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		
		Intent intent = getIntent();
		defaultName = intent.getStringExtra("wipeName");
		expenseId = intent.getStringExtra("wipeId");
		
		// Unchecked cast of the serialized extra. Every later use checks it for null first.
		listSel = (List<AvicCarConsumeRecordListBean.ConsumeRecordListBean>) intent.getSerializableExtra("listBean");
		
		layoutPublic = (LinearLayout) findViewById(R.id.layout_public);
		
		airTxv = (TextView) findViewById(R.id.ticket_txv);
		airTxv.setOnClickListener(this);
		trainTxv = (TextView) findViewById(R.id.train_txv);
		trainTxv.setOnClickListener(this);
		nameTxv = (TextView) findViewById(R.id.name_txv);
		typeNameTxv = (TextView) findViewById(R.id.type_name_txv);
		layoutName = (LinearLayout) findViewById(R.id.name_layout);
		layoutName.setOnClickListener(this);
		
		layoutType = (LinearLayout) findViewById(R.id.type_layout);
		layoutType.setOnClickListener(this);
		
		personalLine = findViewById(R.id.personal_line);
		companyLine = findViewById(R.id.company_line);
		
		addRecordTxv = (TextView) findViewById(R.id.travel_record_add);
		addRecordTxv.setOnClickListener(this);
		
		confirmTxv = (TextView) findViewById(R.id.travel_record_tip);
		confirmTxv.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		
		share=AvicCarSharedPreference.getInstance(this);
		loginName = share.getString("user_name");
		
		personalTxv = (TextView) findViewById(R.id.personal_pay_txv);
		personalTxv.setOnClickListener(this);
		
		companyTxv = (TextView) findViewById(R.id.company_pay_txv);
		companyTxv.setOnClickListener(this);
		
		companyId = share.getString("company_id");
		userName = share.getString("login_name");
		
		token = share.getString("token_val");
		
		nameTxv.setText(defaultName);
		
		// Enables load-more, which drives onPullUpToRefresh below.
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		list = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
		// The adapter receives the same list instance, so the clears and appends done in this
		// class are what it displays.
		adapter = new AvicCarConsumeRecordSelectAdapter(list, AvicCarConsumeRecordSelectLiyangActivity.this, "2");
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0x00000000);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline the pull is marked complete at once, so the indicator stops without
				// sending a request.
				if (!Tools.isNetworkConnected(AvicCarConsumeRecordSelectLiyangActivity.this)) {
					Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullDownRefreshComplete();
					return;
				}
				// Page 1 replaces the contents, so old rows are dropped before the request rather
				// than after the reply.
				currentPage = 1;
				list.clear();
				adapter.notifyDataSetInvalidated();
				if(payType == 1){
					getListData();
				}else if(payType == 2){
					getTrainData();
				}else{
					getJourneyData();
				}
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Tools.isNetworkConnected(AvicCarConsumeRecordSelectLiyangActivity.this)) {
					Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this,"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
					return;
				}
				// Advances before the request. If the reply carries "msg", onResponse steps
				// currentPage back so the next pull asks for the same page again.
				currentPage++;
				if(payType == 1){
					getListData();
				}else if(payType == 2){
					getTrainData();
				}else{
					getJourneyData();
				}
				
			}

		});
		setLastUpdateTime();
		listviewData.setDivider(null);
		listviewData.setOnItemClickListener(this);
		
		// Asks the list widget for its initial refresh, with payType still at its default of 1.
		listView.doPullRefreshing(true, 0l);
	}
	
/**
 * Requests air journeys for the person in defaultName/expenseId, tagged with id 125 for
 * onResponse. tickettype is fixed at "-1". When offline nothing is sent and no message appears
 * here; the refresh callbacks run their own check before calling.
 */
private void getJourneyData() {
		
		if(Tools.isNetworkConnected(AvicCarConsumeRecordSelectLiyangActivity.this)){
			List<NameValuePair> value = new ArrayList<NameValuePair>();
			value.add(new BasicNameValuePair("categoryId", companyId));
			value.add(new BasicNameValuePair("obtUserName", userName));
			value.add(new BasicNameValuePair("personName", defaultName));
			value.add(new BasicNameValuePair("tickettype", "-1"));
			value.add(new BasicNameValuePair("pageNum", ""+currentPage));
			value.add(new BasicNameValuePair("pageSize", ""+pageSize));
			value.add(new BasicNameValuePair("personId", expenseId+""));

			JsonHttpController.loginRequest(AvicCarConsumeRecordSelectLiyangActivity.this, this, "https://travel.example/wsJourney/getList", 125, value);
		
		}
	}
	
	/**
	 * Requests personal consumption records, tagged with id 176. It is the only request that sends
	 * the type filter, the token and payType.
	 */
	private void getListData() {
		
		if(Tools.isNetworkConnected(AvicCarConsumeRecordSelectLiyangActivity.this)){
			List<NameValuePair> value = new ArrayList<NameValuePair>();
			value.add(new BasicNameValuePair("categoryId", companyId));
			value.add(new BasicNameValuePair("obtUserName", userName));
			value.add(new BasicNameValuePair("expenseId", expenseId));
			value.add(new BasicNameValuePair("type", type));
			value.add(new BasicNameValuePair("pageNum", ""+currentPage));
			value.add(new BasicNameValuePair("pageSize", ""+pageSize));
			value.add(new BasicNameValuePair("token", token));
			value.add(new BasicNameValuePair("payType", payType+""));

			JsonHttpController.loginRequest(AvicCarConsumeRecordSelectLiyangActivity.this, this, "https://travel.example/wsReimburseEvection/getConsumePage", 176, value);
		
		}
	}
/**
 * Requests train journeys, tagged with id 270. Besides paging it sends only the company and user,
 * with no person filter. Unlike the other two loaders, it shows a long toast when offline.
 */
private void getTrainData() {
		
		if(Tools.isNetworkConnected(AvicCarConsumeRecordSelectLiyangActivity.this)){
			List<NameValuePair> value = new ArrayList<NameValuePair>();
			value.add(new BasicNameValuePair("categoryId", companyId));
			value.add(new BasicNameValuePair("obtUserName", userName));
			value.add(new BasicNameValuePair("pageNum", ""+currentPage));
			value.add(new BasicNameValuePair("pageSize", ""+pageSize));

			JsonHttpController.loginRequest(AvicCarConsumeRecordSelectLiyangActivity.this, this, "https://travel.example/wsTrain/getTrainJourneyPage", 270, value);
		
		}else{
			Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Every case that launches a picker uses request code 0. onActivityResult tells the
		// pickers apart by result code alone: 2 for type, 3 for an added record, 9 for staff.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.travel_record_add:
			intent = new Intent(AvicCarConsumeRecordSelectLiyangActivity.this,AvicCarConsumeAddRecordActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("expenseId", expenseId);
			intent.putExtra("expenseName", defaultName);
			startActivityForResult(intent, 0);
			break;
		case R.id.travel_record_tip:
			// Collects the flagged rows and clears their flags, so the returned beans carry flag
			// false. flagType is stamped from the current payType.
			List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> listBean = new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
			for(int i = 0;i<list.size();i++){
				if(list.get(i).isFlag()){
						list.get(i).setFlag(false);
						if(payType == 1){
							list.get(i).setFlagType("1");
						}else{
							list.get(i).setFlagType("2");
						}
						listBean.add(list.get(i));
				}
			}
			// Nothing is returned when no row is selected; the activity stays open and shows a
			// prompt.
			if (listBean.size() <= 0) {
				Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "请选择消费记录", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent();
			intent.putExtra("recordList", (Serializable) listBean);
			// The caller receives the selection under "recordList" with result code 3; back
			// instead returns 20 with no data.
			setResult(3, intent);
			finish();
			break;
		case R.id.iv_title_back:
			setResult(20);
			finish();
			break;
		case R.id.name_layout:
			// Opens the staff picker. Its reply with result code 9 replaces expenseId and the
			// shown name.
			intent = new Intent(AvicCarConsumeRecordSelectLiyangActivity.this,AvicCarConsumeSelectStaffActivity.class);
			intent.putExtra("flag","0");
			startActivityForResult(intent, 0);
			break;
		case R.id.type_layout:
			// Opens the type picker. Its reply with result code 2 sets the type filter.
			intent = new Intent(AvicCarConsumeRecordSelectLiyangActivity.this,AvicCarConsumeSelectTypeActivity.class);
			intent.putExtra("flag","1");
			startActivityForResult(intent, 0);
			break;
		// Switches to personal records and hides layoutPublic, which holds the air/train tabs.
		case R.id.personal_pay_txv:
			payType = 1;
			listView.doPullRefreshing(true, 0l);
			personalTxv.setTextColor(Color.parseColor("#007EC8"));
			companyTxv.setTextColor(Color.parseColor("#4A4A4A"));
			personalLine.setVisibility(View.VISIBLE);
			companyLine.setVisibility(View.GONE);
			layoutPublic.setVisibility(View.GONE);
			break;
		case R.id.company_pay_txv:
			// Company pay always starts on the air tab: payType 0 selects air journeys, and the
			// air tab is styled as selected to match.
			payType = 0;
			listView.doPullRefreshing(true, 0l);
			airTxv.setBackgroundResource(R.drawable.bg_air);
			airTxv.setTextColor(Color.parseColor("#007EC8"));
			trainTxv.setBackgroundResource(R.drawable.bg_train_bx);
			trainTxv.setTextColor(Color.parseColor("#4A4A4A"));
			personalTxv.setTextColor(Color.parseColor("#4A4A4A"));
			companyTxv.setTextColor(Color.parseColor("#007EC8"));
			personalLine.setVisibility(View.GONE);
			companyLine.setVisibility(View.VISIBLE);
			layoutPublic.setVisibility(View.VISIBLE);
			break;
		case R.id.ticket_txv:
			// Air tab. Any payType other than 1 or 2 loads air journeys; 0 is the value used here.
			payType = 0;
			airTxv.setBackgroundResource(R.drawable.bg_air);
			airTxv.setTextColor(Color.parseColor("#007EC8"));
			trainTxv.setBackgroundResource(R.drawable.bg_train_bx);
			trainTxv.setTextColor(Color.parseColor("#4A4A4A"));
			listView.doPullRefreshing(true, 0l);
			break;
		case R.id.train_txv:
			payType = 2;
			airTxv.setBackgroundResource(R.drawable.bg_train_bx);
			airTxv.setTextColor(Color.parseColor("#4A4A4A"));
			trainTxv.setBackgroundResource(R.drawable.bg_air);
			trainTxv.setTextColor(Color.parseColor("#007EC8"));
			listView.doPullRefreshing(true, 0l);
			break;
		}
		
	}
	
	@Override
	public void onResponse(int requestId, int statusCode, String msg,JSONObject jsonObj) {
		// Both refresh states are ended on every reply, because the reply does not say whether it
		// answered a pull-down or a load-more.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		// A "msg" key marks a failed call. That skips parsing and paging, and the error branch
		// below rolls back the page counter.
		if (!jsonObj.has("msg")) {
			
			if(requestId == 125){
				AvicCarTravelListBean travelListBean = new Gson().fromJson(jsonObj.toString(), AvicCarTravelListBean.class);
				if(null !=travelListBean){
					// When the token needs refreshing, Tools.isExpire handles it and no rows are
					// added.
					if (!travelListBean.getPage().isTokenRefreshState()) {
						if (travelListBean.getPage().getState() == 1) {
							List<AvicCarTravelListBean.TravelListBean> listBean = travelListBean.getPage().getList();
							for(int i = 0;i<listBean.size();i++){
								AvicCarConsumeRecordListBean recordListBean = new AvicCarConsumeRecordListBean();
								AvicCarConsumeRecordListBean.ConsumeRecordListBean bean = recordListBean.new ConsumeRecordListBean();
								bean.setConsumeDate(listBean.get(i).getDeparturetime());
								bean.setConsumePrice(listBean.get(i).getSumrealprice());
								bean.setExpenseName(listBean.get(i).getPassengername());
								bean.setType(1);
								bean.setId(listBean.get(i).getId());
								bean.setJourneyId(listBean.get(i).getId());
								bean.setTypeName("机票");
								bean.setDesc("");
								bean.setStartPlace(listBean.get(i).getPlaceofdeparture());
								bean.setEndPlace(listBean.get(i).getDestination());
								bean.setPayType(0);
								bean.setExpense_exception_state(listBean.get(i).getExpense_exception_state());
								bean.setJourney_expense_state(listBean.get(i).getJourney_expense_state());
								// An air row starts selected when a previously chosen record has
								// the same id, payType 0 and type 1. Type 1 marks an air ticket,
								// as set above.
								for(int n = 0;listSel != null && n<listSel.size();n++){
									if((listBean.get(i).getId() == listSel.get(n).getId()) && (listSel.get(n).getPayType() == 0) && (listSel.get(n).getType() == 1)){
										bean.setFlag(true);
									}
								}
								// The reimbursement id is copied only when nonzero. onItemClick
								// treats a non-null id on an air row as already claimed and blocks
								// the tap.
								if(listBean.get(i).getReimburse_evection_id().intValue() != 0){
									bean.setReimburse_evection_id(listBean.get(i).getReimburse_evection_id());
								}
								bean.setReimburse_evection_person_name(listBean.get(i).getReimburse_evection_person_name());
								list.add(bean);
							}
						}
						totalSize = travelListBean.getPage().getTotalPage();
					}else{
						Tools.isExpire(this);
					}
					adapter.notifyDataSetChanged();
				}
			}else if(requestId == 270){
				AvicCarTrainTravelListBean trainTraveListBean = new Gson().fromJson(jsonObj.toString(), AvicCarTrainTravelListBean.class);
				if(null !=trainTraveListBean){
					if (!trainTraveListBean.getPage().isTokenRefreshState()) {
						if (trainTraveListBean.getPage().getState() == 1) {
							List<AvicCarTrainTravelListBean.TrainTravelListBean> listBean = trainTraveListBean.getPage().getList();
							for(int i = 0;i<listBean.size();i++){
								AvicCarConsumeRecordListBean recordListBean = new AvicCarConsumeRecordListBean();
								AvicCarConsumeRecordListBean.ConsumeRecordListBean bean = recordListBean.new ConsumeRecordListBean();
								bean.setConsumeDate(listBean.get(i).getDepartureTime());
								bean.setConsumePrice(listBean.get(i).getTotalPrice());
								bean.setExpenseName(listBean.get(i).getPassengerName());
								// Type 2 marks a train ticket, as checked in onItemClick and in
								// the pre-flag match below.
								bean.setType(2);
								bean.setId(listBean.get(i).getId());
								bean.setJourneyId(listBean.get(i).getId());
								bean.setTypeName("火车票");
								bean.setDesc("");
								bean.setStartPlace(listBean.get(i).getDepartureStn());
								bean.setEndPlace(listBean.get(i).getArrivingStn());
								bean.setPayType(0);
								bean.setExpense_exception_state(listBean.get(i).getJourneyExceptionState());
								bean.setJourney_expense_state(listBean.get(i).getExpenseState());
								for(int n = 0;listSel != null && n<listSel.size();n++){
									if((listBean.get(i).getId() == listSel.get(n).getId()) && (listSel.get(n).getPayType() == 0) && (listSel.get(n).getType() == 2)){
										bean.setFlag(true);
									}
								}
								// Unlike the air branch, the train branch copies this id without a
								// zero check.
								bean.setReimburse_evection_id(listBean.get(i).getReimburseId());
								list.add(bean);
							}
						}
						totalSize = trainTraveListBean.getPage().getTotalPage();
					}else{
						Tools.isExpire(this);
					}
					adapter.notifyDataSetChanged();
				}
			}else if(requestId == 176){
				AvicCarConsumeRecordListBean recordListBean = new Gson().fromJson(jsonObj.toString(), AvicCarConsumeRecordListBean.class);
				if(null !=recordListBean){
					int state = recordListBean.getPage().getState();
					if (!recordListBean.getPage().isTokenRefreshState()) {
						if (state == 1) {
							for(int i = 0;i<recordListBean.getPage().getList().size();i++){
								// Only records with reimburseState 0 are listed. For example, a
								// page of 10 with 3 already reimbursed adds 7 rows.
								if(recordListBean.getPage().getList().get(i).getReimburseState() == 0){
									if((null != listSel) && (listSel.size() > 0)){
										for(int j = 0;j<listSel.size();j++){
											// Personal rows are pre-flagged by matching id, but
											// only when the record's own payType is nonzero. This
											// keeps them apart from journey rows, which carry
											// payType 0.
											if(recordListBean.getPage().getList().get(i).getId() == listSel.get(j).getId() && (recordListBean.getPage().getList().get(i).getPayType() != 0)){
												recordListBean.getPage().getList().get(i).setFlag(true);
											}
										}
									}
									list.add(recordListBean.getPage().getList().get(i));
								}
							}
							
							adapter.notifyDataSetChanged();
							// For this request, totalSize and the adapter are updated only when
							// state is 1. Other states leave the previous page count in place.
							totalSize = recordListBean.getPage().getTotalPage();
						}
					}else{
						Tools.isExpire(this);
					}
				}
			}
			// totalSize is a page count, not a row count. For example, with totalPage 3, load-more
			// is turned off once page 3 has arrived, and turned back on while more pages remain.
			if (currentPage >= totalSize) {
				listView.setHasMoreData(false);
			} else {
				listView.setHasMoreData(true);
			}
			setLastUpdateTime();
		}else {
			Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			// Undoes the increment made by load-more so the failed page is asked for again. Page 1
			// stays at 1.
			if (currentPage > 1) {
				currentPage--;
			}
		}
	}
	
	/**
	 * Shows the current time as the list's last-updated label.
	 */
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}
	

	/**
	 * 接收选中的申请人姓名
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reply is chosen by result code only. Any other code, such as a picker closed without
		// a choice, changes nothing.
		switch (resultCode) {
		case 2:
			// The type picker returns an id for the filter and a name for display. The list then
			// reloads from page 1 through the widget's refresh.
			String typeId = data.getStringExtra("typeId");
			type = typeId;
			String name = data.getStringExtra("typeName");
			typeNameTxv.setText(name);
			listView.doPullRefreshing(true, 0l);
			break;
		case 3:
			// Reloads without the pull animation. payType 1 goes to personal records, 2 to train
			// journeys, and every other value to air journeys.
			currentPage = 1;
			list.clear();
			adapter.notifyDataSetInvalidated();
			if(payType == 1){
				getListData();
			}else if(payType == 2){
				getTrainData();
			}else{
				getJourneyData();
			}
			
			break;
		case 9:
			// The staff picker's id becomes the person filter for personal and air requests.
			// defaultName is not changed.
			expenseId = data.getStringExtra("staffId");
			String staffName = data.getStringExtra("staffName");
			nameTxv.setText(staffName);
			listView.doPullRefreshing(true, 0l);
			break;
			
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only journey rows (payType 0) are checked here; personal records always toggle. For an
		// air row, a journey_expense_state of 1 blocks the tap when the exception state is 0 or 1.
		// Otherwise the tap is blocked when a reimbursement id is set.
		if(list.get(position).getPayType() == 0){
			if(list.get(position).getType() == 1){
				if(list.get(position).getJourney_expense_state() == 1){//已报销
					if (list.get(position).getExpense_exception_state() == 0) {
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程记录已报销", Toast.LENGTH_SHORT).show();
						return;
					} else if (list.get(position) .getExpense_exception_state() == 1) {
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程记录发生变化，请联系管理员", Toast.LENGTH_SHORT).show();
						return;
					} 
				}else{
					if(list.get(position).getReimburse_evection_id() != null){
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, list.get(position).getReimburse_evection_person_name()+"已生成消费记录", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
			}else if(list.get(position).getType() == 2){
				// For a train row, any nonzero exception state blocks the tap. Expense state 2 or
				// 1 also blocks it, and finally a set reimbursement id does.
				if(list.get(position).getExpense_exception_state() != 0){
					Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程记录已标记异常", Toast.LENGTH_SHORT).show();
					return;
				}else{
					if(list.get(position).getJourney_expense_state() == 2){//已报销
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程记录已报销", Toast.LENGTH_SHORT).show();
						return;
					}else if(list.get(position).getJourney_expense_state() == 1){
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程记录发生变化，请联系管理员", Toast.LENGTH_SHORT).show();
						return;
					}else if(list.get(position).getReimburse_evection_id() != null){
						Toast.makeText(AvicCarConsumeRecordSelectLiyangActivity.this, "该行程报销中", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		}
		
		// Flips the selection. The confirm button later collects rows whose flag is true.
		if(list.get(position).isFlag()){
			list.get(position).setFlag(false);
		}else{
			list.get(position).setFlag(true);
		}
		adapter.notifyDataSetChanged();
	}
}
