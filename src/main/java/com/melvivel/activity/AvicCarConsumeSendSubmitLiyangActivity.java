/*
 * Submits a travel expense reimbursement built from an `AvicCarConsumeWipeBean` received in the
 * intent. On start it asks the server for the approval flow (request 229). The answer picks one of
 * two modes for the approver grid: a fixed list of rule nodes, or a free list the user fills in.
 * Finance approvers, approvers and cc persons are collected in three grids whose pickers report
 * back through `onActivityResult`, keyed by request codes 3, 4, 5 and 0. The submit button
 * validates the approvers, builds a form including an approval JSON, and posts it as request 186,
 * whose response closes the screen on success.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.ApprovalDetailBean;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarApprovalFlowBean.ApprovalPersonBean;
import com.melvivel.bean.AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean;
import com.melvivel.bean.AvicCarApprovalFlowBean.SubModelFlowBean;
import com.melvivel.bean.AvicCarConsumeWipeBean;
import com.melvivel.bean.AvicCarHistorySelectBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.NameEntity;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.adapter.AuditGridNewAdapter;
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
 * The activity is both the click listener and the HTTP listener, so button taps are routed by view
 * id in `onClick` and every server reply is routed by request id in `onResponse`.
 */
public class AvicCarConsumeSendSubmitLiyangActivity extends AvicCarBaseActivity implements OnClickListener, HttpHandlerListener {
	
	private RelativeLayout layoutBack;
	private AvicCarSharedPreference share;
	/**
	 * Static and written only by the 157 response, so its value outlives this instance and is
	 * shared by every instance of the class.
	 */
	public static int spRule;
	/**
	 * `costListOrTree` decides the cost fields at submit: "0" sends a single cost value, and any
	 * other value sends the six cost control centre names plus the secrecy flag.
	 */
	private String companyCode,loginName,costListOrTree;
 	private NewGridView gridView,spGridView,csGridView;
	//财务审批  抄送人
	private AvicCarBxSpAdapter adapter,spAdapter,csAdapter;	
	//选择的人员列表
	private List<NameEntity> namelist=new ArrayList<NameEntity>();
	/**
	 * Approvers picked by hand; this list is only used when the server supplies no approval rule.
	 */
	private List<NameEntity> nameSplist=new ArrayList<NameEntity>();
	/**
	 * Cc persons sent as `ccPersonIds`; it holds both server-supplied and hand-picked entries.
	 */
	private List<NameEntity> nameCslist=new ArrayList<NameEntity>();
	//新的审批接口
	private List<SimpleApprovalFlowModelBean> spList;
	private AuditGridNewAdapter spNewAdapter;
	//选择审批人的节点位置
	private int pos;
	/**新增审批人*/
	//0不能新增审批人,1 可以新增审批人
	public static int addPerson;
	/**审批规则ID*/
	private String approvalRuleId;
	/**
	 * Read from the draft in `onCreate` and sent as a parameter of the approval flow request.
	 */
	private String evectionDeptId;
	/**是否有审批规则*/
	private boolean hasSpRule;
	private TextView submitTxv;
	private String personId;
	private AvicCarConsumeWipeBean wipeBean;
	private String departId;
	private List<ApprovalDetailBean> listDetail ;
	/**
	 * Cc persons that came from the server's rule; the cc grid refuses to remove any entry whose
	 * id appears here.
	 */
	private List<NameEntity> hasSpList=new ArrayList<NameEntity>();
	private List<NameEntity> hasCslist=new ArrayList<NameEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_send_submit);
		share=AvicCarSharedPreference.getInstance(this);
		companyCode=share.getString("company_id");
    	loginName=share.getString("login_name");
    	personId=share.getString("person_id");
    	// The draft extra is a precondition: it is dereferenced on the next line, so starting this
    	// screen without it throws.
    	wipeBean=(AvicCarConsumeWipeBean) getIntent().getSerializableExtra("wipeBean");
    	// String concatenation turns a null department id into the text "null" rather than
    	// failing.
    	evectionDeptId=wipeBean.getEvectionDeptId()+"";
    	departId=wipeBean.getDeptId();
		layoutBack=(RelativeLayout) this.findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
	 	dialog=new AvicCarLoadingDialog(this);
	  	// The dialog is only shown before the submit request, but `onResponse` dismisses it for
	  	// every reply.
	  	listDetail = new ArrayList<ApprovalDetailBean>();	
	  	costListOrTree=share.getString("cost_list_or_tree");
 

		//报销审批
		gridView=(NewGridView) findViewById(R.id.cw_gridview);
		adapter=new AvicCarBxSpAdapter(this,namelist,"1");
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
 				// The click handler treats a position equal to the list size as the trailing "add"
 				// cell, which opens the finance picker under request code 3. A tap on any other
 				// cell removes that person at once, without confirmation.
 				if (position == namelist.size()) {
					Intent intent = new Intent(AvicCarConsumeSendSubmitLiyangActivity.this,
							AvicCarConsumeSelectCaiwuActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 3);
 				}else{
					namelist.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});

		//审批
		spGridView=(NewGridView) findViewById(R.id.sp_gridview);
		// `spAdapter` is not attached here; the 229 response attaches it or `spNewAdapter`, so
		// until that reply arrives the approver grid has no adapter.
		spAdapter=new AvicCarBxSpAdapter(this,nameSplist,"2");
		spList=new ArrayList<SimpleApprovalFlowModelBean>();
		spNewAdapter=new AuditGridNewAdapter(this, spList);
		spGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// `hasSpRule` is set in the same step that picks the adapter, so this branch always
		// matches the adapter the grid is showing.
		spGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				//如果没有审批规则，就走旧的流程
				if (!hasSpRule) {
	 				if (position == nameSplist.size()) {
	 					Intent intent = new Intent(AvicCarConsumeSendSubmitLiyangActivity.this,
	 							AvicCarSelectDepartActivity.class);
						intent.putExtra("flag", "1");
						startActivityForResult(intent, 4);
	 				}else{
 						nameSplist.remove(position);
 						spAdapter.notifyDataSetChanged();
	 				}
				}//如果有审批规则，就走新的审批流程
				else{
	  				// Only nodes with more than one candidate open the chooser. The tapped index
	  				// is kept in `pos` so that the result-code-7 branch of `onActivityResult`
	  				// knows which node to update. The cast to `ArrayList` lets the list be passed
	  				// as a Serializable extra.
	  				ArrayList<ApprovalPersonBean> listPerson=(ArrayList<ApprovalPersonBean>) spList.get(position).getPersonModelList();
					 if (listPerson.size()>1) {
  						pos=position;
						Intent intent=new Intent(AvicCarConsumeSendSubmitLiyangActivity.this,AvicCarShenPiPersonActivity.class);
						intent.putExtra("listPerson", listPerson);
						intent.putExtra("type", spList.get(pos).getFlow_nodes_type());
 						startActivityForResult(intent, 0);
					}
  				}

			}
		});

		//抄送
		csGridView=(NewGridView) findViewById(R.id.cs_gridview);
		csAdapter=new AvicCarBxSpAdapter(this,nameCslist,"3");
		csGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		csGridView.setAdapter(csAdapter);
		csGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 				if (position == nameCslist.size()) {
					Intent intent = new Intent(AvicCarConsumeSendSubmitLiyangActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 5);
				}else{
					// The loop does not stop at a match; it only clears the flag, so a person is
					// protected if their id equals any server-supplied cc id.
					boolean canRemove=true;
					for (int i = 0; i < hasCslist.size(); i++) {
						if (nameCslist.get(position).getId().equals(hasCslist.get(i).getId())) {
							canRemove=false;
 						}
					}
					if (canRemove) {
						nameCslist.remove(position);
						csAdapter.notifyDataSetChanged();
					}else{
						Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
					}

				}
			}
		});
		submitTxv=(TextView) findViewById(R.id.submit_ok);
		submitTxv.setOnClickListener(this);


		// This is called last, after every adapter and list exists, because the 229 handler writes
		// to the cc list and sets the approver grid's adapter.
		getSpLiuCheng(evectionDeptId);
	}

	/**从服务器里面获取审批节点*/
	private void getSpLiuCheng(String evectionDeptId){
  		if (Tools.isNetworkConnected(AvicCarConsumeSendSubmitLiyangActivity.this)) {		 
 		 	List<NameValuePair> list =new ArrayList<NameValuePair>();
 		 	list.add(new BasicNameValuePair("categoryId", companyCode));
 		 	list.add(new BasicNameValuePair("obtUserName", loginName));
 		 	list.add(new BasicNameValuePair("personId", personId));
 		 	list.add(new BasicNameValuePair("deptId", departId+""));
 		 	list.add(new BasicNameValuePair("evectionDeptId", evectionDeptId));
 		 	list.add(new BasicNameValuePair("approvalApplyType", "2"));
	  		JsonHttpController.loginRequest(AvicCarConsumeSendSubmitLiyangActivity.this,AvicCarConsumeSendSubmitLiyangActivity.this, "https://travel.example/wsNewApproval/getApprovalDetail", 229, list);
 		} else {
			Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("unused")
	private void getHisData(){
  		if (Tools.isNetworkConnected(AvicCarConsumeSendSubmitLiyangActivity.this)) {
 			List<NameValuePair> list =new ArrayList<NameValuePair>();
 			list.add(new BasicNameValuePair("categoryId", companyCode));
 			list.add(new BasicNameValuePair("obtUserName", loginName));
 			list.add(new BasicNameValuePair("personId", personId));
 			list.add(new BasicNameValuePair("approvalApplyType", "2"));
 			JsonHttpController.loginRequest(AvicCarConsumeSendSubmitLiyangActivity.this ,AvicCarConsumeSendSubmitLiyangActivity.this, "https://travel.example/wsPerson/getHistoryPersonLists", 157, list);
 		} else {
			Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResponse(int requestID, int statusCode,String pContent, JSONObject jSon) {
		dialog.dismiss();	
		if(!jSon.has("msg")) {	
		switch (requestID) {		 	
		// This is the save result. State 1 shows the server text, sets result 4 and closes the
		// screen. Any other state only shows the text, so the user stays here and can submit
		// again.
		case 186:
			CommonBean bean2=new Gson().fromJson(jSon.toString(),CommonBean.class);
			if (bean2!=null) {
				if (!bean2.getCommonModel().isTokenRefreshState()) {			
					if (bean2.getCommonModel().getState()==1) {
						Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();	
						setResult(4);
						finish();
					} else {
						Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
					}	
				}else{
					Tools.isExpire(this);
				} 
		}
		break;
		case 229:
			// The server cc persons are appended to both `nameCslist` and `hasCslist` without
			// clearing either list first. A non-null rule id switches to rule mode with the
			// server's nodes. A null model or null rule id falls back to the hand-picked approver
			// list.
			AvicCarApprovalFlowBean flowBean=new Gson().fromJson(jSon.toString(),AvicCarApprovalFlowBean.class);
			if (flowBean!=null) {
				if (!flowBean.isTokenRefreshState()) {											
				if (flowBean.getState()==1) {
					SubModelFlowBean model=flowBean.getModel();
					if (model!=null) {				
					for (int i = 0; i < model.getCcPersonModelList().size(); i++) {		 
						NameEntity entity=new NameEntity();
						entity.setName(model.getCcPersonModelList().get(i).getName());
						entity.setId(model.getCcPersonModelList().get(i).getId()+"");
						nameCslist.add(entity);
						hasCslist.add(entity);
					}
					csAdapter.notifyDataSetChanged();
					if (model.getApprovalRuleId()!=null) {
						approvalRuleId=model.getApprovalRuleId()+"";
						// The list is refilled in place instead of replaced, because
						// `spNewAdapter` holds this same instance.
						spList.clear();
						spList.addAll(model.getSimpleApprovalFlowModelList()) ;
						hasSpRule=true;
						spGridView.setAdapter(spNewAdapter);
					}else{
						//公司未设置，走临时审批流程
						hasSpRule=false;
						spGridView.setAdapter(spAdapter);
					}
				}else{
					//公司未设置，走临时审批流程
					hasSpRule=false;
					spGridView.setAdapter(spAdapter);
				}
					
			}
				}else {		
				Tools.isExpire(this);
				}
			}
			break;
	    case 157:
		     AvicCarHistorySelectBean bean=new Gson().fromJson(jSon.toString(),AvicCarHistorySelectBean.class);
		     if (bean!=null) {	    	 
		    	 if (!bean.getCommonModel().isTokenRefreshState()) {		    		 
		      if (bean.getCommonModel().getState()==1) {
		    	  // `spRule` and `addPerson` are only changed when state is 1; otherwise they keep
		    	  // their earlier static values.
		    	  spRule=bean.getCommonModel().getModel().getApprovalRuleState();
		    	  addPerson=bean.getCommonModel().getModel().getAdditionalState(); //0不能新增审批人,1 可以新增审批人
		      }	
		   }else {
			   Tools.isExpire(this);
		   }
	}
	}
		}else {
			Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==10){
			String staffId=data.getStringExtra("staffId");
	    	String staffName=data.getStringExtra("staffName");
	    	NameEntity entity=new NameEntity();
			entity.setName(staffName);
			entity.setId(staffId);
			if (requestCode==3) {
				boolean canAdd=true;
				for (int i = 0; i < namelist.size(); i++) {
					if (namelist.get(i).getId().equals(staffId)) {
						canAdd=false;
					}
				}
				if (canAdd) {
					namelist.add(entity);
					adapter.notifyDataSetChanged();	
				} else {
 					Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "该财务已在列表中", Toast.LENGTH_LONG).show();
				}
			} else if(requestCode==4) {
				boolean canAdd=true;
					for (int i = 0; i < nameSplist.size(); i++) {
						if (nameSplist.get(i).getId().equals(staffId)) {
							canAdd=false;
						}
					}
					if (canAdd) {		
 						nameSplist.add(entity);
						spAdapter.notifyDataSetChanged();
	 		    	}else {
						Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
					}
			} else if(requestCode==5) {
				boolean canAdd=true;
				for (int i = 0; i < nameCslist.size(); i++) {
					if (nameCslist.get(i).getId().equals(staffId)) {
						canAdd=false;
					}
				}
				if (canAdd) {
					nameCslist.add(entity);
					csAdapter.notifyDataSetChanged();	
				} else {
 					Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "该抄送人已在列表中", Toast.LENGTH_LONG).show();
				}
			}
			
		}else if (resultCode==7) {
 			// `pos2` is the chosen candidate's index inside node `pos`, defaulting to 0 if the
 			// extra is absent.
 			int pos2=data.getIntExtra("pos", 0);
			// Clearing every flag before setting one keeps a single selected candidate per node.
			// For example, with three candidates and `pos2` = 1, the flags become false, true,
			// false.
			for (int i = 0; i < spList.get(pos).getPersonModelList().size(); i++) {			
				spList.get(pos).getPersonModelList().get(i).setSelected(false);
			}
 			spList.get(pos).getPersonModelList().get(pos2).setSelected(true);
 			spNewAdapter.notifyDataSetChanged();
 		}
		
	}

   @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;

		case R.id.submit_ok:

			// Each id is followed by a comma, and the last comma is cut off just before sending,
			// so ids 12 and 15 become "12,15," and then "12,15".
			String ccPersonIds="";
			if (nameCslist!=null&&nameCslist.size()>0) {
				for (int i = 0; i < nameCslist.size(); i++) {
					ccPersonIds=ccPersonIds+nameCslist.get(i).getId()+",";
 				}}

		if (Tools.isNetworkConnected(AvicCarConsumeSendSubmitLiyangActivity.this)) {
			List<NameValuePair> list =new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("categoryId", companyCode));
			list.add(new BasicNameValuePair("obtUserName", loginName));
			list.add(new BasicNameValuePair("draftId", wipeBean.getDraftId()));
			list.add(new BasicNameValuePair("expenseId", wipeBean.getExpenseId()));
			list.add(new BasicNameValuePair("payeeName", wipeBean.getPayeeName()));
			list.add(new BasicNameValuePair("payeeBankCard", wipeBean.getPayeeBankCard()));
			list.add(new BasicNameValuePair("payeeBankName", wipeBean.getPayeeBankName()));
			list.add(new BasicNameValuePair("consumeIds", wipeBean.getConsumeIds()));
			list.add(new BasicNameValuePair("evectionApprovalTaskId", wipeBean.getEvectionApprovalTaskId()));
			list.add(new BasicNameValuePair("evectionSite", wipeBean.getEvectionSite()));
			list.add(new BasicNameValuePair("startDate", wipeBean.getStartDate()));
			list.add(new BasicNameValuePair("endDate", wipeBean.getEndDate()));
			list.add(new BasicNameValuePair("evectionDay", wipeBean.getEvectionDay()));
			list.add(new BasicNameValuePair("evectionReason", wipeBean.getEvectionReason()));
			list.add(new BasicNameValuePair("expenseRemarker", wipeBean.getExpenseRemarker()));
			list.add(new BasicNameValuePair("borrowMoney", wipeBean.getBorrowMoney()));
			list.add(new BasicNameValuePair("realPrice", wipeBean.getRealPrice()));
			list.add(new BasicNameValuePair("totalTicketNum", wipeBean.getFpCount()));
 			list.add(new BasicNameValuePair("journeyIds", wipeBean.getJourneyId()));
			list.add(new BasicNameValuePair("trainJourneyIds", wipeBean.getTrainJourneyId()));
			String approvalJsonStr;
 			// In rule mode every node must have at least one candidate, or submission stops with a
 			// toast and no request. For nodes of type 3, at least one candidate must be selected,
 			// and only selected candidates go into the detail list along with the node id. Nodes
 			// of other types are checked for candidates but add nothing to the list.
 			if (hasSpRule) {
				if (spList!=null&&spList.size()>0) {
   					ApprovalDetailBean bean=new ApprovalDetailBean();
 					List<ApprovalDetailBean.SubApprovalDetailBean> subApprovalDetailBeanList=new ArrayList<ApprovalDetailBean.SubApprovalDetailBean>();
					//开始选择审批后，选择审批规则
					if (approvalRuleId!=null) {
						// The rule id kept from the 229 reply is parsed back to an int here; it
						// came from the server as a number turned into text.
						bean.setApprovalRuleId(Integer.parseInt(approvalRuleId));
					}
					//判断不同的节点类型
					for (int i = 0; i < spList.size(); i++) {
						if (spList.get(i).getFlow_nodes_type()==3) {
							List<ApprovalPersonBean> personModelList = spList.get(i).getPersonModelList();
							if (personModelList!=null&&personModelList.size()>0) {
								//单节点，多人下的逻辑判断
								boolean isSelectPerson=false;
								for (int j = 0; j < personModelList.size(); j++) {
									// `SubApprovalDetailBean` is an inner class, so a throwaway
									// outer `ApprovalDetailBean` is created just to construct each
									// entry.
									ApprovalDetailBean.SubApprovalDetailBean subApprovalDetailBean=new ApprovalDetailBean().new SubApprovalDetailBean();
									subApprovalDetailBean.setApprovalFlowId(spList.get(i).getId()+"");
									subApprovalDetailBean.setApprovePersonId(personModelList.get(j).getId()+"");

									if (personModelList.get(j).isSelected()) {
										subApprovalDetailBeanList.add(subApprovalDetailBean);
										isSelectPerson=true;
									}
								}
								if (!isSelectPerson) {
									Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
									return;
								}

							}else{
								Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
								return;
							}
						}else{
							List<ApprovalPersonBean> personList = spList.get(i).getPersonModelList();
							if (personList!=null&&personList.size()!=0) {
								//节点下有审批人，无需处理
							}else{
								Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}

					bean.setApprovalDetailJsonStr(subApprovalDetailBeanList);
					approvalJsonStr=new Gson().toJson(bean);
				}else{
					Toast.makeText(this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
					return;
				}
  			}else{
 				// In free mode each hand-picked approver becomes one entry in picking order, with
 				// no flow id and no rule id. An empty list blocks submission with a toast.
 				ApprovalDetailBean bean=new ApprovalDetailBean();
				List<ApprovalDetailBean.SubApprovalDetailBean> subApprovalDetailBeanList=new ArrayList<ApprovalDetailBean.SubApprovalDetailBean>();
  					if (nameSplist!=null&&nameSplist.size()>0) {
 						for (int i = 0; i < nameSplist.size(); i++) {
							ApprovalDetailBean.SubApprovalDetailBean subApprovalDetailBean=new ApprovalDetailBean().new SubApprovalDetailBean();
 							subApprovalDetailBean.setApprovePersonId(nameSplist.get(i).getId()+"");
 							subApprovalDetailBeanList.add(subApprovalDetailBean);
						}
						bean.setApprovalDetailJsonStr(subApprovalDetailBeanList);
						approvalJsonStr=new Gson().toJson(bean);
					}else{
						Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
						return;
					}

 			}

			// `costListOrTree` is read from preferences in `onCreate`, so the cost fields sent
			// depend on the stored setting, not on the draft.
			if(costListOrTree.equals("0")){ 			
				list.add(new BasicNameValuePair("cost", wipeBean.getCost()));
			} else{
				list.add(new BasicNameValuePair("costcontrolcenterName", wipeBean.getCostcontrolcenterName()));
				list.add(new BasicNameValuePair("costcontrolcenterName1", wipeBean.getCostcontrolcenterName1()));
				list.add(new BasicNameValuePair("costcontrolcenterName2", wipeBean.getCostcontrolcenterName2()));
				list.add(new BasicNameValuePair("costcontrolcenterName3", wipeBean.getCostcontrolcenterName3()));
				list.add(new BasicNameValuePair("costcontrolcenterName4", wipeBean.getCostcontrolcenterName4()));
				list.add(new BasicNameValuePair("costcontrolcenterName5", wipeBean.getCostcontrolcenterName5()));
				list.add(new BasicNameValuePair("isSecrecy", wipeBean.getIsSecrecy()+""));
			}
			list.add(new BasicNameValuePair("evectionDeptId", wipeBean.getEvectionDeptId()+""));
			list.add(new BasicNameValuePair("allowanceTotalPrice", wipeBean.getAllowanceTotalPrice()+""));
			// The cc parameter is sent only when the list is non-empty; trimming an empty string
			// would fail.
			if (nameCslist!=null&&nameCslist.size()>0) {
				list.add(new BasicNameValuePair("ccPersonIds", ccPersonIds.substring(0,ccPersonIds.length()-1)));
			}
			// The finance approvers picked in the finance grid go the same way, as cashierPersonIds.
			if (namelist!=null&&namelist.size()>0) {
				String cashierPersonIds="";
				for (int i = 0; i < namelist.size(); i++) {
					cashierPersonIds=cashierPersonIds+namelist.get(i).getId()+",";
				}
				list.add(new BasicNameValuePair("cashierPersonIds", cashierPersonIds.substring(0,cashierPersonIds.length()-1)));
			}
					// The dialog is shown only once validation has passed and the request is about
					// to be sent. `approvalJson` is the last parameter added.
					dialog.show();
					list.add(new BasicNameValuePair("approvalJson", approvalJsonStr));
					// The reply arrives in `onResponse` under id 186, which dismisses the dialog
					// and either closes the screen or shows the server's message.
					JsonHttpController.loginRequest(AvicCarConsumeSendSubmitLiyangActivity.this ,AvicCarConsumeSendSubmitLiyangActivity.this, "https://travel.example/wsReimburseEvection/save", 186, list);
			} else {
				Toast.makeText(AvicCarConsumeSendSubmitLiyangActivity.this, "网络请求失败，请检查您的网络设置",
						Toast.LENGTH_LONG).show();
			}		 
		break;

		default:
			break;
		}
		
	}
}
