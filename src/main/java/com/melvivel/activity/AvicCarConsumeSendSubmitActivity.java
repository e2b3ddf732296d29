/*
 * Collects the approvers, finance staff and copy recipients for a travel expense claim and then
 * submits the claim. onCreate loads login values from shared preferences and binds three grids to
 * three lists. It takes the claim bean from the launching intent and requests the company's
 * history list. That response (id 157) prefills the lists and sets the two static rule flags,
 * which the grid tap handlers read to decide whether an entry may be removed. Picks from the
 * selector screens return through onActivityResult, and the submit button posts everything with
 * request id 186.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeWipeBean;
import com.melvivel.bean.AvicCarHistorySelectBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.NameEntity;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarBxSpAdapter;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 差旅提交界面
 *
 */
public class AvicCarConsumeSendSubmitActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

	/**
	 * Each grid is tied to one list below through its own adapter: gridView to namelist (finance),
	 * spGridView to nameSplist (approvers) and csGridView to nameCslist (copy recipients).
	 */
	private NewGridView gridView;
	private NewGridView spGridView;
	private NewGridView csGridView;
	/**
	 * Every list change must be followed by notifyDataSetChanged on the matching adapter, or the
	 * grid keeps showing stale cells.
	 */
	private List<NameEntity> namelist=new ArrayList<NameEntity>();
	private List<NameEntity> nameSplist=new ArrayList<NameEntity>();
	private List<NameEntity> nameCslist=new ArrayList<NameEntity>();
	private AvicCarBxSpAdapter adapter;
	private AvicCarBxSpAdapter spAdapter;
	private AvicCarBxSpAdapter csAdapter;
	private RelativeLayout layoutBack; // 返回按钮的布局
	private TextView submitTxv;
	private AvicCarSharedPreference share;
	private String loginName; // 登录名
	private int departId; // 部门ID
	private String companyCode; // 公司编号
	private String personId; // 员工编码
	//差旅详情
	private AvicCarConsumeWipeBean wipeBean;
	/**
	 * Hold the same NameEntity objects the history response added to nameSplist and nameCslist.
	 * Tap handlers match against them by id to tell prefilled people from ones the user picked.
	 */
	private List<NameEntity> hasSpList=new ArrayList<NameEntity>();
	private List<NameEntity> hasCslist=new ArrayList<NameEntity>();
	/**
	 * Set only from a successful history response. A value of 1 switches the approver and copy
	 * grids into restricted removal.
	 */
	public static int spRule;
	public static int addPerson;//公司是否可以自己添加流程审批人和抄送人,0为不能，1为能

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_send_submit);

		// These four values feed both the history query and the submit request, so they are read
		// once here, before any network call.
		share = AvicCarSharedPreference.getInstance(this);
		companyCode = share.getString("company_id");
		loginName = share.getString("login_name");
		departId = share.getInt("depart_id");
		personId = share.getString("person_id");

		layoutBack = (RelativeLayout) this.findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		//财务人员gridview
		gridView=(NewGridView)findViewById(R.id.cw_gridview);
		adapter=new AvicCarBxSpAdapter(this, namelist,"1");
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A tap one position past the last name opens the finance selector with request
				// code 3; a tap on a name removes it with no rule check.
				if(position==namelist.size())
				{
					Intent intent=new Intent(AvicCarConsumeSendSubmitActivity.this,AvicCarConsumeSelectCaiwuActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 3);
				}else{
					namelist.remove(position);
					adapter.notifyDataSetChanged();
				}

			}
		});

		//审批人gridview
		spGridView=(NewGridView)findViewById(R.id.sp_gridview);
		spAdapter=new AvicCarBxSpAdapter(this, nameSplist,"2");
		spGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		spGridView.setAdapter(spAdapter);
		spGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Request code 4 tells onActivityResult to append the returned person to the
				// approver list.
				if(position==nameSplist.size())
				{
					Intent intent=new Intent(AvicCarConsumeSendSubmitActivity.this,AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 4);
				}else{
					// spRule != 1 allows any removal. spRule 1 with addPerson 1 removes only
					// people absent from hasSpList. spRule 1 with any other addPerson blocks every
					// removal and shows a toast.
					if (spRule != 1){
						nameSplist.remove(position);
						spAdapter.notifyDataSetChanged();
					}else if(spRule == 1 && addPerson == 1){//审批规则下可自行添加时，历史审批人不可删除，自己添加的可以删除
						// bool ends false if any prefilled approver shares the tapped entry's id.
						// For example, with hasSpList ids {12, 7}, tapping id 7 is refused while
						// tapping a picked id 30 removes it.
						boolean bool=true;
						for(int i=0;i<hasSpList.size();i++){
							if(nameSplist.get(position).getId().equals(hasSpList.get(i).getId())){
								bool=false;
							}
						}
						if(bool){
							nameSplist.remove(position);
							spAdapter.notifyDataSetChanged();
						}else{
							Toast.makeText(AvicCarConsumeSendSubmitActivity.this, "\u516c\u53f8\u5df2\u8bbe\u7f6e\u5ba1\u6279\u89c4\u5219\uff0c\u4e0d\u53ef\u4fee\u6539", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(AvicCarConsumeSendSubmitActivity.this, "\u516c\u53f8\u5df2\u8bbe\u7f6e\u5ba1\u6279\u89c4\u5219\uff0c\u4e0d\u53ef\u4fee\u6539", Toast.LENGTH_LONG).show();
					}
				}

			}
		});

		//抄送人gridview
		csGridView=(NewGridView)findViewById(R.id.cs_gridview);
		csAdapter=new AvicCarBxSpAdapter(this, nameCslist,"3");
		csGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		csGridView.setAdapter(csAdapter);
		csGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Request code 5 routes the selector result into the copy-recipient list.
				if(position==nameCslist.size())
				{
					Intent intent=new Intent(AvicCarConsumeSendSubmitActivity.this,AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 5);
				}else{
					// Unlike approvers, copy recipients under spRule 1 are checked only against
					// hasCslist, whatever addPerson is.
					if (spRule != 1){
						nameCslist.remove(position);
						csAdapter.notifyDataSetChanged();
					}else if(spRule == 1){//审批规则下，历史抄送人不可删除，自己添加的可以删除
						boolean bool=true;
						for(int i=0;i<hasCslist.size();i++){
							if(nameCslist.get(position).getId().equals(hasCslist.get(i).getId())){
								bool=false;
							}
						}
						if(bool){
							nameCslist.remove(position);
							csAdapter.notifyDataSetChanged();
						}else{
							Toast.makeText(AvicCarConsumeSendSubmitActivity.this, "\u516c\u53f8\u5df2\u8bbe\u7f6e\u5ba1\u6279\u89c4\u5219\uff0c\u4e0d\u53ef\u4fee\u6539", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(AvicCarConsumeSendSubmitActivity.this, "\u516c\u53f8\u5df2\u8bbe\u7f6e\u5ba1\u6279\u89c4\u5219\uff0c\u4e0d\u53ef\u4fee\u6539", Toast.LENGTH_LONG).show();
					}
				}

			}
		});

		submitTxv=(TextView)this.findViewById(R.id.submit_ok);
		submitTxv.setOnClickListener(this);
		// wipeBean supplies every claim field sent on submit, so the launching screen must put it
		// under the key "wipeBean".
		wipeBean=(AvicCarConsumeWipeBean)getIntent().getSerializableExtra("wipeBean");
		getHisData();

	}

	//查询公司是否需要审批规则和信息
	private void getHisData(){
		// Without a connection no request is sent, the lists stay empty and the rule flags are not
		// updated here.
		if(Tools.isNetworkConnected(this)){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyCode));
			params.add(new BasicNameValuePair("obtUserName", loginName));
			params.add(new BasicNameValuePair("personId", personId));
			// Request id 157 is echoed back as the id argument of onResponse, which selects the
			// branch that parses this reply.
			params.add(new BasicNameValuePair("approvalApplyType", "2"));
			JsonHttpController.loginRequest(AvicCarConsumeSendSubmitActivity.this,
					AvicCarConsumeSendSubmitActivity.this,
					"https://etrip.example/wsPerson/getHistoryPersonLists",
					157, params);
		}else{
			Toast.makeText(this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onResponse(int id, int statusCode, String error,
						   JSONObject jsonObj) {
		// Any reply carrying a "msg" key is treated as a failure for both request ids, and the
		// switch is skipped.
		if (jsonObj.has("msg")) {
			Toast.makeText(this, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
		} else {
			switch (id) {
				case 157:
					Gson gson=new Gson();
					AvicCarHistorySelectBean bean=gson.fromJson(jsonObj.toString(), AvicCarHistorySelectBean.class);
					if (bean!=null) {
						// A true token-refresh flag hands control to Tools.isExpire instead of
						// reading the model.
						if (!bean.getCommonModel().isTokenRefreshState()) {
							if (bean.getCommonModel().getState()==1) {
								AvicCarHistorySelectBean.ModelSubBean modelbean=bean.getCommonModel().getModel();
								// Approvers go into both nameSplist and hasSpList, so they become
								// protected entries under the approval rule. Finance staff go only
								// into namelist and stay freely removable.
								for (int i = 0; i < modelbean.getWfPersonModelList().size(); i++) {
									NameEntity staffBean=new NameEntity();
									staffBean.setName(modelbean.getWfPersonModelList().get(i).getName());
									staffBean.setId(""+modelbean.getWfPersonModelList().get(i).getId());
									// Numeric ids are turned into strings here so they compare
									// with equals against the string ids returned by the selector
									// screens.
									nameSplist.add(staffBean);
									hasSpList.add(staffBean);
								}
								for (int i = 0; i < modelbean.getCashierPersonModelList().size(); i++) {
									NameEntity staffBean=new NameEntity();
									staffBean.setName(modelbean.getCashierPersonModelList().get(i).getName());
									staffBean.setId(""+modelbean.getCashierPersonModelList().get(i).getId());
									namelist.add(staffBean);
								}
								for (int i = 0; i < modelbean.getCcPersonModelList().size(); i++) {
									NameEntity staffBean=new NameEntity();
									staffBean.setName(modelbean.getCcPersonModelList().get(i).getName());
									staffBean.setId(""+modelbean.getCcPersonModelList().get(i).getId());
									nameCslist.add(staffBean);
									hasCslist.add(staffBean);
								}
								adapter.notifyDataSetChanged();
								spAdapter.notifyDataSetChanged();
								csAdapter.notifyDataSetChanged();
								// The flags are set after the lists are filled; until this point
								// the tap handlers see whatever values the fields already hold.
								spRule = bean.getCommonModel().getModel().getApprovalRuleState();
								addPerson = bean.getCommonModel().getModel().getAdditionalState();
							}
						}else{
							Tools.isExpire(this);
						}
					}
					break;
				case 186: // 提交
					Gson gsonSubmit = new Gson();
					CommonBean submitBean = gsonSubmit.fromJson(jsonObj.toString(), CommonBean.class);
					if (submitBean != null) {
						if (!submitBean.getCommonModel().isTokenRefreshState()) {
							// State 1 counts as success: the server's result text is shown, result
							// code 4 goes back to the caller, and the screen closes. Any other
							// state only shows the text and leaves the screen open for another
							// try.
							if (submitBean.getCommonModel().getState() == 1) {
								Toast.makeText(AvicCarConsumeSendSubmitActivity.this, submitBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
								setResult(4);
								finish();
							}else {
								Toast.makeText(AvicCarConsumeSendSubmitActivity.this, submitBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
							}
						}else{
							Tools.isExpire(this);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 from a selector carries a picked person. Any other result code, such
		// as a cancel, leaves all three lists untouched.
		if(resultCode==10){
			String staffId=data.getStringExtra("staffId");
			String staffName=data.getStringExtra("staffName");
			NameEntity nameBean=new NameEntity();
			nameBean.setName(staffName);
			nameBean.setId(staffId);
			// Each branch scans its own list by id before appending. For example, picking id 7
			// when nameSplist already holds 7 shows a toast, and the list size stays the same.
			if(requestCode==3){
				boolean boo=true;
				for(int i=0;i<namelist.size();i++){
					if(namelist.get(i).getId().equals(staffId)){
						boo=false;
					}
				}
				if(boo==false){
					Toast.makeText(this, "\u8be5\u8d22\u52a1\u5df2\u5728\u5217\u8868\u4e2d", Toast.LENGTH_LONG).show();
				}else{
					namelist.add(nameBean);
					adapter.notifyDataSetChanged();
				}
			}else if(requestCode==4){
				boolean boo=true;
				for(int i=0;i<nameSplist.size();i++){
					if(nameSplist.get(i).getId().equals(staffId)){
						boo=false;
					}
				}
				if(boo==false){
					Toast.makeText(this, "\u8be5\u5ba1\u6279\u4eba\u5df2\u5728\u5217\u8868\u4e2d", Toast.LENGTH_LONG).show();
				}else{
					nameSplist.add(nameBean);
					spAdapter.notifyDataSetChanged();
				}
			}else if(requestCode==5){
				boolean boo=true;
				for(int i=0;i<nameCslist.size();i++){
					if(nameCslist.get(i).getId().equals(staffId)){
						boo=false;
					}
				}
				if(boo==false){
					Toast.makeText(this, "\u8be5\u6284\u9001\u4eba\u5df2\u5728\u5217\u8868\u4e2d", Toast.LENGTH_LONG).show();
				}else{
					nameCslist.add(nameBean);
					csAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.submit_ok:
				// An approver and at least one finance person are required; copy recipients are
				// optional.
				if(nameSplist==null||nameSplist.size()<=0){
					Toast.makeText(this, "\u8bf7\u9009\u62e9\u5ba1\u6279\u4eba", Toast.LENGTH_LONG).show();
					return;
				}else if(namelist==null||namelist.size()<=0){
					Toast.makeText(this, "\u8bf7\u9009\u62e9\u8d22\u52a1\u4eba\u5458", Toast.LENGTH_LONG).show();
					return;
				}
				String sp_list="";
				String cw_list="";
				String cs_list="";
				// Each id is followed by a comma, so two approvers 12 and 7 build "12,7,".
				for(int i=0;i<nameSplist.size();i++){
					sp_list+=nameSplist.get(i).getId()+",";
				}

				for(int i=0;i<namelist.size();i++){
					cw_list+=namelist.get(i).getId()+",";
				}

				if(nameCslist!=null&&nameCslist.size()>0){
					for(int i=0;i<nameCslist.size();i++){
						cs_list+=nameCslist.get(i).getId()+",";
					}
				}
				if (!Tools.isNetworkConnected(this)) {
					Toast.makeText(this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
				}else {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("categoryId", companyCode));
					params.add(new BasicNameValuePair("obtUserName", loginName));
					params.add(new BasicNameValuePair("draftId", wipeBean.getDraftId()));
					params.add(new BasicNameValuePair("expenseId", wipeBean.getExpenseId()));
					params.add(new BasicNameValuePair("payeeName", wipeBean.getPayeeName()));
					params.add(new BasicNameValuePair("payeeBankCard", wipeBean.getPayeeBankCard()));
					params.add(new BasicNameValuePair("payeeBankName", wipeBean.getPayeeBankName()));
					params.add(new BasicNameValuePair("consumeIds", wipeBean.getConsumeIds()));
					params.add(new BasicNameValuePair("evectionApprovalTaskId", wipeBean.getEvectionApprovalTaskId()));
					params.add(new BasicNameValuePair("evectionSite", wipeBean.getEvectionSite()));
					params.add(new BasicNameValuePair("startDate", wipeBean.getStartDate()));
					params.add(new BasicNameValuePair("endDate", wipeBean.getEndDate()));
					params.add(new BasicNameValuePair("evectionDay", wipeBean.getEvectionDay()));
					params.add(new BasicNameValuePair("cost", wipeBean.getCost()));
					params.add(new BasicNameValuePair("expenseRemarker", wipeBean.getExpenseRemarker()));
					params.add(new BasicNameValuePair("borrowMoney", wipeBean.getBorrowMoney()));
					params.add(new BasicNameValuePair("realPrice", wipeBean.getRealPrice()));
					// substring drops the trailing comma, so "12,7," becomes "12,7". This is safe
					// because the checks above make both lists non-empty.
					params.add(new BasicNameValuePair("wfPersonIds", sp_list.substring(0,sp_list.length()-1)));
					params.add(new BasicNameValuePair("cashierPersonIds", cw_list.substring(0,cw_list.length()-1)));
					// ccPersonIds is sent only when at least one copy recipient exists, since an
					// empty cs_list has no trailing comma to strip.
					if(nameCslist!=null&&nameCslist.size()>0){
						params.add(new BasicNameValuePair("ccPersonIds", cs_list.substring(0,cs_list.length()-1)));
					}
					// Request id 186 routes the server reply to the submit branch of onResponse.
					JsonHttpController.loginRequest(AvicCarConsumeSendSubmitActivity.this,
							AvicCarConsumeSendSubmitActivity.this,
							"https://etrip.example/wsReimburseEvection/save",
							186, params);

				}
				break;
		}
	}
}
