/*
 * Shows one reimbursement claim fetched from the server and offers actions that depend on the tab
 * that opened it and on who is viewing it. onCreate binds the views and reads the company id,
 * login name and person id from shared preferences and taskId and tabSelect from the intent. It
 * then sends request 189 for the claim detail and request 188 for the finance staff list.
 * onResponse dispatches on the request id: 189 fills the texts, the consumption list, the two
 * approval-flow lists and the action bars, 188 fills cwList, and 153 handles a revoke. Child
 * screens report back by result code, which either closes this screen with result 1 or reloads the
 * detail.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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
import com.melvivel.bean.AvicCarConsumeSelectStaffBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.WipeSpDetailBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeCwStatusAdapter;
import com.melvivel.ui.adapter.AvicCarConsumeRecordSelectAdapter;
import com.melvivel.ui.adapter.AvicCarConsumeSpStatusAdapter;
import com.melvivel.ui.view.ExpandListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarConsumeWipeDetailActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener {
	
	private RelativeLayout layoutBack;
	private TextView centerNameTxv,spNumTxv, statusTxv, hzMoneyTxv,dateTxv,titleTxv,wipeDesTxv,wipeNameTxv,wipeDepartTxv,browwerNameTxv,
	wipeJingBanTxv,wipeGetMoneyTxv,spNameTxv,spStatusTxv,spTimeTxv,chuchaiPlaceTxv,startTimeTxv,endTimeTxv,chuchaiDayTxv,skName,skBankName,skBankNo;
	private ListView consumeListView;
	private ExpandListView spListView,cwListView;
	private LinearLayout layoutSp,layoutApply;
	/**
	 * companyId, personId and taskId are set in onCreate. approveNo, approveId, spersonId and
	 * wipeMoneyStr stay null until a successful 189 response sets them; onClick forwards them to
	 * child screens.
	 */
	private String companyId,personId,approveNo,approveId,taskId,spersonId,wipeMoneyStr;
	private RelativeLayout layoutSpDetail,layoutSkMsg;
	private AvicCarSharedPreference share;
	private String userName,approveState;
	private AvicCarConsumeRecordSelectAdapter adapter;
	/**
	 * Backing list shared with adapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<AvicCarConsumeRecordListBean.ConsumeRecordListBean> recordListBean;
	private View spLine;//我的审批审批记录的view
	/**
	 * tabSelect is compared with "1", "2" and "3" through equals, so the intent must supply it or
	 * getListData and onResponse throw. name, bankName and bankNo hold the payee from the 189
	 * response.
	 */
	private String tabSelect,name,bankName,bankNo;
	private TextView totalMoneyTxv,expenseMoneyTxv,agreeTxv,rejectTxv,zjTxv,cxTxv,txvHz,csTextView;
	private AvicCarConsumeSpStatusAdapter statusAdapter;
	private AvicCarConsumeCwStatusAdapter cwAdapter;
	/**
	 * list holds the business approval flow, padded as described in onResponse. listCw holds the
	 * finance approval flow, copied as is.
	 */
	private List<WipeSpDetailBean.ApprovalFlowListBean> list,listCw;
	/**
	 * Stays 0 on the first load when the detail has no approval task, so the header then reads as
	 * in progress.
	 */
	private int taskStatus;
	private View hzLine;
	private RelativeLayout layoutHz;
	/**
	 * Ids of finance staff as strings, so contains(personId) compares text, e.g. "57" matches a
	 * model id of 57.
	 */
	private List<String> cwList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_wipe_detail);
		layoutBack=(RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		dateTxv=(TextView) findViewById(R.id.shenpi_date);
		titleTxv=(TextView) findViewById(R.id.shenpi_title);
		spNumTxv=(TextView) findViewById(R.id.shenpi_number);
		statusTxv=(TextView) findViewById(R.id.shenpi_status);
		hzMoneyTxv=(TextView) findViewById(R.id.shenpi_money);
		wipeDesTxv=(TextView) findViewById(R.id.wipe_des_txv);
		wipeNameTxv=(TextView) findViewById(R.id.wipe_name_txv);
		wipeDepartTxv=(TextView) findViewById(R.id.wipe_depart_txv);
		wipeJingBanTxv=(TextView) findViewById(R.id.jingban_name_txv);
		wipeGetMoneyTxv=(TextView) findViewById(R.id.get_money_txv);
		spNameTxv=(TextView) findViewById(R.id.sp_name_tip);
		spStatusTxv=(TextView) findViewById(R.id.sp_status_txv);
		spTimeTxv=(TextView) findViewById(R.id.sp_time_txv);
		chuchaiPlaceTxv=(TextView) findViewById(R.id.chuchai_palce_txv);
		startTimeTxv=(TextView) findViewById(R.id.start_time_edt);
		// Created before getData is sent, so a 188 response always has a list to append to.
		cwList= new ArrayList<String>();
		endTimeTxv=(TextView) findViewById(R.id.end_time_edt);
		chuchaiDayTxv=(TextView) findViewById(R.id.day_count_edt);
		centerNameTxv=(TextView) findViewById(R.id.center_name_txv);
		browwerNameTxv=(TextView) findViewById(R.id.brorrow_money_edt);
		consumeListView=(ListView) findViewById(R.id.listview);
		totalMoneyTxv=(TextView) findViewById(R.id.total_money_txv);
		expenseMoneyTxv=(TextView) findViewById(R.id.expendse_money_txv);
		spListView=(ExpandListView) findViewById(R.id.sp_listview);
		cwListView=(ExpandListView) findViewById(R.id.cw_listview);
		layoutSp=(LinearLayout) findViewById(R.id.my_sp_layout);
		layoutSpDetail=(RelativeLayout) findViewById(R.id.layout_sp_msg);
		layoutSpDetail.setOnClickListener(this);
		spLine=findViewById(R.id.line_view);
		layoutApply=(LinearLayout) findViewById(R.id.my_apply_layout);
		csTextView=(TextView) findViewById(R.id.cs_txv);
		cxTxv=(TextView) findViewById(R.id.chexiao_txv);
		cxTxv.setOnClickListener(this);
		agreeTxv=(TextView) findViewById(R.id.agree_txv);
		agreeTxv.setOnClickListener(this);
		rejectTxv=(TextView) findViewById(R.id.reject_txv);
		rejectTxv.setOnClickListener(this);
		zjTxv=(TextView) findViewById(R.id.zhuanjiao_txv);
		skName=(TextView) findViewById(R.id.sk_name_txv);
		skBankName=(TextView) findViewById(R.id.sk_bank_txv);
		skBankNo=(TextView) findViewById(R.id.sk_bank_no_txv);
		txvHz=(TextView) findViewById(R.id.hezhun_money_txv);
		layoutHz=(RelativeLayout) findViewById(R.id.layout_hz_money);
		hzLine=findViewById(R.id.hz_line);
		zjTxv.setOnClickListener(this);
		share=AvicCarSharedPreference.getInstance(AvicCarConsumeWipeDetailActivity.this);
		companyId=share.getString("company_id");
		userName=share.getString("login_name");
		personId=share.getString("person_id");
		taskId=getIntent().getStringExtra("taskId");
		tabSelect=getIntent().getStringExtra("tabSelect");
		recordListBean=new ArrayList<AvicCarConsumeRecordListBean.ConsumeRecordListBean>();
		// The adapter keeps the recordListBean reference, which is why that list is never
		// reassigned.
		adapter=new AvicCarConsumeRecordSelectAdapter(recordListBean, AvicCarConsumeWipeDetailActivity.this,"1");
		consumeListView.setAdapter(adapter);
		// Opens the tapped consumption record by its id with request code 0. The outcome is
		// handled by result code in onActivityResult.
		consumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent struIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarConsumeAddRecordActivity.class);
				struIntent.putExtra("flag", "1");
				struIntent.putExtra("showFlag", "0");
				struIntent.putExtra("recordId", recordListBean.get(position).getId()+"");
				startActivityForResult(struIntent, 0);
			}
		});
		list= new ArrayList<WipeSpDetailBean.ApprovalFlowListBean>();
		listCw= new ArrayList<WipeSpDetailBean.ApprovalFlowListBean>();
		layoutSkMsg=(RelativeLayout) findViewById(R.id.get_money_layout);
		layoutSkMsg.setOnClickListener(this);
		// Both requests go out together, and their responses may arrive in either order. cwList is
		// only read when "agree" is tapped, so order matters only if the user taps before 188
		// returns.
		getListData();
		getData();
	}
	/**
	 * 获取公司财务人员
	 */
	private void getData(){
		// Request id 188 links this call to the finance staff branch of onResponse. With no
		// network a centred toast is shown and cwList stays empty.
		if (Tools.isNetworkConnected(AvicCarConsumeWipeDetailActivity.this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			JsonHttpController.loginRequest(AvicCarConsumeWipeDetailActivity.this, AvicCarConsumeWipeDetailActivity.this,
					"https://etrip.example/wsReimburseEvection/financiaList", 188, params);

		} else {
			Toast toast = Toast
					.makeText(AvicCarConsumeWipeDetailActivity.this, "网络请求失败，请检查您的网络设置",
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Request id 189 links to the detail branch of onResponse. There is no offline message here,
	 * unlike getData. onActivityResult calls this again on result code 4.
	 */
	private void getListData(){
		if (Tools.isNetworkConnected(AvicCarConsumeWipeDetailActivity.this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("approvalTaskId", taskId));
			// The extra state parameter is sent only when the screen was opened from tab "3".
			if(tabSelect.equals("3")){
				params.add(new BasicNameValuePair("state", "3"));
			}
			JsonHttpController.loginRequest(AvicCarConsumeWipeDetailActivity.this, AvicCarConsumeWipeDetailActivity.this,
					"https://etrip.example/wsReimburseEvection/view", 189, params);

		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Switches on resultCode, not requestCode, so any child screen returning 1 or 10 closes
		// this one with result 1, and 4 reloads the detail in place.
		switch (resultCode) {
		case 1:
			//审批拒绝或者通过
			setResult(1);
			finish();
			break;
		case 4:
			getListData();
			break;
		case 10:
			setResult(1);
			finish();
			break;
		default:
			break;
		}

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back://返回
			// Result 1 is returned on every back press, the same code used after approve, reject
			// or revoke.
			setResult(1);
			finish();
			break;
		case R.id.zhuanjiao_txv://转交
			// Transfer screen, request code 5. Its outcome is handled by the result-code switch
			// like the others.
			Intent struIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarSelectDepartActivity.class);
			struIntent.putExtra("flag", "2");
			struIntent.putExtra("approvalTaskId", taskId);
			startActivityForResult(struIntent, 5);
			break;
		case R.id.chexiao_txv://撤销
			// Revoke runs only from the positive button. Cancel just dismisses the dialog.
			AvicCarDialogActivity.Builder apply=new AvicCarDialogActivity.Builder(AvicCarConsumeWipeDetailActivity.this,"1",false);
			apply.setMessage("是否撤销报销申请?");
			apply.setTitle("提示");
			apply.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					cxApply();
				}
			});
			apply.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			apply.create(true).show();
			break;
		case R.id.agree_txv:
			// Until the 188 response fills cwList, every viewer takes the non-finance path.
			// Finance staff instead open the amount-check screen with the claim's real price in
			// wipeMoneyStr.
			if(!cwList.contains(personId)){//不是财务人员点击同意
				Intent sureIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarShenpiAdviseActivity.class);
				sureIntent.putExtra("flag", "1");
				sureIntent.putExtra("taskId",taskId);
				startActivityForResult(sureIntent, 1);
			}else{//财务人员点击同意
				Intent moneyIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarConsumeMoneyHzActivity.class);
				moneyIntent.putExtra("taskId",taskId);
				moneyIntent.putExtra("wipeMoneyStr",wipeMoneyStr);
				startActivityForResult(moneyIntent, 1);
			}
			
			break;
		case R.id.layout_sp_msg:
			// Opens the linked travel approval. Before a 189 response, approveNo+"" and
			// approveState+"" become the text "null" because string concatenation renders null
			// that way.
			Intent spIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarShenPiDetailActivity.class);
			spIntent.putExtra("taskId", approveId);
			spIntent.putExtra("taskRuleId", approveNo+"");
			spIntent.putExtra("tabSelect", "3");
			spIntent.putExtra("taskPersonId", spersonId);
			spIntent.putExtra("status", approveState+"");
			startActivity(spIntent);
			break;
		case R.id.get_money_layout:
			// Shows the payee fields last stored from the 189 response.
			Intent struIntent1= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarConsumePayMsgActivity.class);
			struIntent1.putExtra("flag", "2");
			struIntent1.putExtra("name", name);
			struIntent1.putExtra("bankName", bankName);
			struIntent1.putExtra("bankNo", bankNo);
			startActivity(struIntent1);
			break;
		case R.id.reject_txv:
			// Reject reuses the advice screen that non-finance "agree" opens, told apart by flag
			// "2" instead of "1".
			Intent refuseIntent= new Intent(AvicCarConsumeWipeDetailActivity.this,AvicCarShenpiAdviseActivity.class);
			refuseIntent.putExtra("flag", "2");
			refuseIntent.putExtra("taskId",taskId);
			startActivityForResult(refuseIntent, 1);
			break;

		default:
			break;
		}
	}
	/**
	 * 撤销报销申请
	 */
	private void cxApply() {

		// Sends request 153 with the viewer's personId. On success onResponse closes the screen
		// with result 1.
		if (Tools
				.isNetworkConnected(AvicCarConsumeWipeDetailActivity.this)) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			params.add(new BasicNameValuePair("obtUserName", userName));
			params.add(new BasicNameValuePair("approvalTaskId", taskId));
			params.add(new BasicNameValuePair("personId", personId));
			JsonHttpController.loginRequest(AvicCarConsumeWipeDetailActivity.this,
					AvicCarConsumeWipeDetailActivity.this, "https://etrip.example/wsNewApproval/approvalRepeal", 153, params);

		} else {
			Toast.makeText(AvicCarConsumeWipeDetailActivity.this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
			.show();
		}
	}
	@Override
	public void onResponse(int httpRequestId, int errorCode, String responseInfo,
			JSONObject jsonObject) {
		// A "msg" key in the response marks a failed call and only shows the connection toast. Any
		// other response is dispatched by its request id.
		if (!jsonObject.has("msg")) {
			switch (httpRequestId) {
			case 189:
				WipeSpDetailBean bean=new Gson().fromJson(jsonObject.toString(), WipeSpDetailBean.class);
				if(bean!=null){
					int state=bean.getCommonModel().getState();
					// When the token refresh flag is set, Tools.isExpire is called and nothing is
					// drawn. States other than 1 are ignored silently for this request.
					if(!bean.getCommonModel().isTokenRefreshState()){
						if(state==1){
							WipeSpDetailBean.ReimburseBean detailBean=bean.getCommonModel().getModel().getReimburse();
							WipeSpDetailBean.ExpenseBean expenseBean=bean.getCommonModel().getModel().getExpense();
							WipeSpDetailBean.CreatorBean creatorBean=bean.getCommonModel().getModel().getCreator();
							if(detailBean!=null){
								wipeDesTxv.setText(detailBean.getExpenseRemarker());
								browwerNameTxv.setText(detailBean.getBorrowMoney()+"元");
								chuchaiDayTxv.setText(detailBean.getEvectionDay()+"");
								centerNameTxv.setText(detailBean.getCost());
								endTimeTxv.setText(detailBean.getEndDate());
								if(detailBean.getEvection()!=null){
									if(detailBean.getEvection().getPerson_name()!=null){
										spNameTxv.setText(detailBean.getEvection().getPerson_name()+"发起的出差审批");
									}
									String createDate=detailBean.getEvection().getCreate_time();
									if(createDate!=null&&!createDate.equals("")){
										// Keeps the text before the first space, so a "date time"
										// value shows only its date part.
										spTimeTxv.setText(detailBean.getEvection().getCreate_time().split(" ")[0]);
									}

									// Maps 0 to in progress, 1 to approved, 2 to revoked, 3 to
									// rejected, and any other value to not yet approved, each with
									// its own colour. The header status below uses the same
									// mapping.
									int approvalState=detailBean.getEvection().getApprovalState();
									if(approvalState==0){
										spStatusTxv.setText("审批中");
										spStatusTxv.setTextColor(Color.parseColor("#FF9900"));
									}else if(approvalState==1){
										spStatusTxv.setText("已通过");
										spStatusTxv.setTextColor(Color.parseColor("#00A91C"));
									}else if(approvalState==2){
										spStatusTxv.setText("已撤销");
										spStatusTxv.setTextColor(Color.parseColor("#999999"));
									}else if(approvalState==3){
										spStatusTxv.setText("审批拒绝");
										spStatusTxv.setTextColor(Color.parseColor("#FF0000"));
									}else{
										spStatusTxv.setText("未审批");
										spStatusTxv.setTextColor(Color.parseColor("#666666"));
									}
								}else{
									// Without a linked travel approval, its row and divider are
									// hidden, and approveId and approveState keep their previous
									// values.
									layoutSpDetail.setVisibility(View.GONE);
									spLine.setVisibility(View.GONE);
								}
								chuchaiPlaceTxv.setText(detailBean.getEvectionSite());
								startTimeTxv.setText(detailBean.getStartDate());
								// getPayee() is dereferenced without a check, so the detail is
								// expected to always carry a payee.
								name=detailBean.getPayee().getName();
								bankName=detailBean.getPayee().getBankName();
								bankNo=detailBean.getPayee().getBankCard();
								skName.setText(name);
								skBankName.setText(bankName);
								skBankNo.setText(bankNo);
								wipeGetMoneyTxv.setText(name+"  "+bankNo);
								if(detailBean.getApprovalTask()!=null){
									spNumTxv.setText(detailBean.getApprovalTask().getApprovalTaskNo()+"");
								}
								// When a finance person has set a checked amount, both the header
								// and the extra row show that amount. Otherwise both show
								// realPrice and the extra row and its line are hidden.
								if(detailBean.getReimburseFinancial().getFinancialRealpricePersonId()!=null){
									layoutHz.setVisibility(View.VISIBLE);
									hzLine.setVisibility(View.VISIBLE);
									txvHz.setText("￥"+detailBean.getReimburseFinancial().getFinancialRealprice());
									hzMoneyTxv.setText("￥"+detailBean.getReimburseFinancial().getFinancialRealprice());
								}else{
									hzMoneyTxv.setText("￥"+detailBean.getRealPrice());
									txvHz.setText("￥"+detailBean.getRealPrice());
									layoutHz.setVisibility(View.GONE);
									hzLine.setVisibility(View.GONE);
								}
								
								List<WipeSpDetailBean.ConsumeListBean> listBeans=detailBean.getConsumeList();
								dateTxv.setText(detailBean.getCreateTime().split(" ")[0]);
								// Cleared first so a reload via result code 4 does not duplicate
								// rows.
								recordListBean.clear();
								// Sum of the listed consumption prices, e.g. 120.5 + 79.5 = 200.0,
								// shown as "￥200.0" because a double is concatenated.
								double totleMoney=0;
								if(listBeans!=null&&listBeans.size()>0){
									for (int i = 0; i < listBeans.size(); i++) {
										AvicCarConsumeRecordListBean.ConsumeRecordListBean bean1= new AvicCarConsumeRecordListBean()
										.new ConsumeRecordListBean();
										bean1.setId(listBeans.get(i).getConsumeId());
										bean1.setTypeName(listBeans.get(i).getTypeName());
										bean1.setType(listBeans.get(i).getType());
										bean1.setPayType(listBeans.get(i).getPayType());
										bean1.setJourneyId(listBeans.get(i).getJourneyId());
										bean1.setExpenseName(listBeans.get(i).getExpenseName());
										bean1.setExpenseId(listBeans.get(i).getExpenseId());
										bean1.setDesc(listBeans.get(i).getDesc());
										bean1.setConsumePrice(listBeans.get(i).getConsumePrice());
										bean1.setConsumeDate(listBeans.get(i).getConsumeDate());
										recordListBean.add(bean1);
										totleMoney=totleMoney+listBeans.get(i).getConsumePrice();
									}

								}
								// The amount handed to the finance screen is realPrice, not the
								// computed sum above.
								wipeMoneyStr=detailBean.getRealPrice()+"";
								totalMoneyTxv.setText("￥"+totleMoney);
								expenseMoneyTxv.setText("￥"+detailBean.getRealPrice());	
								if(detailBean.getEvection()!=null){
									approveId=detailBean.getEvection().getApproval_id()+"";
									approveState=detailBean.getEvection().getApprovalState()+"";
								}

								if(detailBean.getApprovalTask()!=null){
									spersonId=detailBean.getApprovalTask().getProcessingPersonId()+"";
									approveNo=detailBean.getApprovalTask().getApprovalTaskNo()+"";
									titleTxv.setText(detailBean.getApprovalTask().getApprovalTaskInfo());
									taskStatus=detailBean.getApprovalTask().getCompleteState();
								}
								// Same state mapping as the linked travel approval above, applied
								// to the task's completeState.
								if(taskStatus==0){
									statusTxv.setText("审批中");
									statusTxv.setTextColor(Color.parseColor("#FF9900"));
								}else if(taskStatus==1){
									statusTxv.setText("已通过");
									statusTxv.setTextColor(Color.parseColor("#00A91C"));
								}else if(taskStatus==2){
									statusTxv.setText("已撤销");
									statusTxv.setTextColor(Color.parseColor("#999999"));
								}else if(taskStatus==3){
									statusTxv.setText("审批拒绝");
									statusTxv.setTextColor(Color.parseColor("#FF0000"));
								}else{
									statusTxv.setText("未审批");
									statusTxv.setTextColor(Color.parseColor("#666666"));
								}
								// Like the earlier null check on the approval task, this line
								// and the cc and flow lookups below fall back to empty values
								// when the detail has no approval task.
								int processingPersonId=detailBean.getApprovalTask()!=null?detailBean.getApprovalTask().getProcessingPersonId():0;
								// Tab "1" with the task in progress shows revoke. Tab "2" shows
								// agree, reject and transfer only while in progress and when the
								// viewer is the processing person, e.g. "57".equals(57+""). Every
								// other case hides both bars.
								if(tabSelect.equals("1")&&taskStatus==0){//我的出差在审批状态下显示撤销
									layoutApply.setVisibility(View.VISIBLE);
									layoutSp.setVisibility(View.GONE);
								}else if(tabSelect.equals("2")&&taskStatus==0&&personId.equals(processingPersonId+"")){//待我审批显示同意拒绝转交
									layoutApply.setVisibility(View.GONE);
									layoutSp.setVisibility(View.VISIBLE);
								}else{
									layoutApply.setVisibility(View.GONE);
									layoutSp.setVisibility(View.GONE);//所有人
								}
								List<WipeSpDetailBean.PersonCcBean> ccList=detailBean.getApprovalTask()!=null?detailBean.getApprovalTask().getCcPersonList():null;
								String ccName="";
								// Names are joined with a trailing comma that substring then
								// drops, e.g. A and B give "A,B," and then "A,B".
								if(ccList!=null&&ccList.size()>0){
									for (int i = 0; i < ccList.size(); i++) {
										ccName=ccName+ccList.get(i).getName()+",";
									}
									csTextView.setText(ccName.substring(0, ccName.length()-1));
								}else{
									// Hidden here and not made visible again by a later response.
									csTextView.setVisibility(View.GONE);
								}
								
								list.clear();
								List<WipeSpDetailBean.ApprovalFlowListBean> listData=detailBean.getApprovalTask()!=null?detailBean.getApprovalTask().getBusinessApprovalFlowList():null;
								if(listData!=null){
									// The first flow entry always appears twice: [a] becomes [a,a]
									// and [a,b,c] becomes [a,a,b,c]. A non-empty flow therefore
									// gets one more row than the data, and an empty or missing
									// flow stays empty.
									if(listData.size()==1){//如果只有一条数据,那么就在下面再添加一条数据
										list.add(listData.get(0));
										list.add(listData.get(0));
									}else if(listData.size()>1){
										list.add(listData.get(0));
										list.addAll(listData);
									}
								}
								// Each height helper runs only after its list's data or adapter
								// has been refreshed, so it works on the new rows.
								adapter.notifyDataSetChanged();
								Tools.setListViewHeightBasedOnChildren(consumeListView);
								// A new adapter is built on every 189 response, wrapping the same
								// list instance.
								statusAdapter= new AvicCarConsumeSpStatusAdapter(AvicCarConsumeWipeDetailActivity.this, list);
								spListView.setAdapter(statusAdapter);
								Tools.setListViewHeightBasedOnChildren(spListView);
								listCw.clear();
								List<WipeSpDetailBean.ApprovalFlowListBean> listCWData=detailBean.getApprovalTask()!=null?detailBean.getApprovalTask().getFinancialApprovalFlowList():null;
								if(listCWData!=null){
									listCw.addAll(listCWData);
								}
								cwAdapter= new AvicCarConsumeCwStatusAdapter(AvicCarConsumeWipeDetailActivity.this, listCw);
								cwListView.setAdapter(cwAdapter);
								Tools.setListViewHeightBasedOnChildren(cwListView);
							}
							// Applicant, department and handler are filled independently of
							// whether the reimbursement part was present.
							if(expenseBean!=null){
								wipeNameTxv.setText(expenseBean.getName());
								wipeDepartTxv.setText(expenseBean.getDeptName());
							}
							if(creatorBean!=null){
								wipeJingBanTxv.setText(creatorBean.getName());
							}
						}
					}else{
						Tools.isExpire(AvicCarConsumeWipeDetailActivity.this);
					}
				}
				break;
			case 153:
				CommonBean applyBean = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
				// Unlike the other branches, a missing common model here returns instead of
				// throwing.
				if(applyBean==null||applyBean.getCommonModel()==null){
					return;
				}
				if(!applyBean.getCommonModel().isTokenRefreshState()){
					if(applyBean.getCommonModel().getState()==1){
						// On success the server message is shown and result 1 tells the caller to
						// refresh. On failure the message is shown and the screen stays open.
						Toast.makeText(AvicCarConsumeWipeDetailActivity.this, applyBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
						setResult(1);
						finish();
					}else{
						Toast.makeText(AvicCarConsumeWipeDetailActivity.this, applyBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Tools.isExpire(AvicCarConsumeWipeDetailActivity.this);
				}
				break;
			case 188:
				AvicCarConsumeSelectStaffBean beanType=new  Gson().fromJson(jsonObject.toString(), AvicCarConsumeSelectStaffBean.class);
				if(beanType!=null){
					if(!beanType.getCommonModel().isTokenRefreshState()){
						if(beanType.getCommonModel().getState()==1){
							List<AvicCarConsumeSelectStaffBean.ModelBean>modeList=beanType.getCommonModel().getModel();
							if(modeList!=null&&modeList.size()>0){
								// Ids are appended without clearing the list first; getData runs
								// once, from onCreate.
								for (int i = 0; i < modeList.size(); i++) {
									cwList.add(modeList.get(i).getId()+"");
								}
							}
						}else{
							// A non-success state shows the server's message, and cwList stays as
							// it was.
							Toast.makeText(AvicCarConsumeWipeDetailActivity.this, beanType.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
						}
					}else{
						Tools.isExpire(AvicCarConsumeWipeDetailActivity.this);
					}
				}
				break;
			}
		}else {
			// Reached only for responses that carry "msg", whatever the request id.
			Toast.makeText(AvicCarConsumeWipeDetailActivity.this,
					"连接服务器失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
