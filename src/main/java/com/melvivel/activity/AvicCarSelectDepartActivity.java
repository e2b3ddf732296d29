/*
 * Shows the company's departments and a paged person search, and hands the user's choice back to
 * the calling screen as an activity result. The "flag" extra sets what a tap does: flag 4 returns
 * the department at once, flags 6 to 8 look up the department's cost centers and then open a
 * tree-selection screen, and other flags open a staff picker for that department. Each network
 * call goes through JsonHttpController with a numeric request code. The single onResponse callback
 * switches on that code to refill list or listSearch and refresh their adapters. Results from
 * child screens come back in onActivityResult and are passed up by result code, while the title
 * back button and the back key finish with result 9.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartBean;
import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.melvivel.bean.AvicCarZgDeptBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarSelectDepartAdapter;
import com.melvivel.ui.adapter.AvicCarSelectDeptStaffAdapter;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** 选择公司或者部门用户Activity
 *
 */
public class AvicCarSelectDepartActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener,View.OnClickListener{
	
	private RelativeLayout layoutBack;
	/**
	 * listView shows the department rows; listviewSearch is the plain ListView inside
	 * searchListView that shows person search hits.
	 */
	private ListView listView,listviewSearch;
	private AvicCarSelectDepartAdapter adapter;
	
	/**
	 * Backs adapter. Responses 154 and 289 clear and refill it, and the item click reads it by
	 * position, so a row index always maps to the same entry the adapter drew.
	 */
	private List<AvicCarDepartBean.SubListBean> list;
	/**
	 * loginName, companyCode and personId are read from shared preferences in getData
	 * (getZGDepartData sets only the first two), and the later requests reuse them. pageSearchSize
	 * is fixed at "10" in onCreate.
	 */
	private String loginName,companyCode,personId,pageSearchSize;
	/**
	 * One-based page of the person search. It is reset to 1 for new text or a pull-down and raised
	 * by one on each pull-up.
	 */
	private int pageNumSearch;
	private TextView companyNameTxv,txvCancel;
	private String companyName ;
	/**
	 * 共享偏好
	 */
	private AvicCarSharedPreference share;
	private PullToRefreshListView searchListView;
    private AvicCarSelectDeptStaffAdapter adapterSearch;
	/**
	 * flag is the caller's mode string, compared against "1" to "8". taskId is the approval task
	 * id, forwarded to the staff picker only when flag is "2" and sent by zfApply.
	 */
	private String flag,taskId;
	private EditText edtTxv;
	/**
	 * Person search results backing adapterSearch. A page-1 response replaces them and later pages
	 * are appended.
	 */
	private List<AvicCarDepartBean.SubListBean> listSearch;
	/**
	 * departId and departName keep the chosen department in fields because response 228 reads them
	 * after getYuSuan returns. personIdStr is read from the intent only in mode 4.
	 */
	private String departId,departName,personIdStr;
	/**
	 * Read from preferences; "AVICSTEEL" together with flag "4" selects getZGDepartData instead of
	 * getData.
	 */
	private String serviceCode;
	/**
	 * 行程ID
	 */
	private String journeyId;
	
	/**
	 * Hidden in mode 4, so that mode offers only the department list and no person search.
	 */
	private LinearLayout searchLayout;
	
	@Override
	protected void onCreate(Bundle arg0) {
		// Wires the views, reads the mode from the intent, starts the first department request and
		// sets up the search list with its paging.
		super.onCreate(arg0);
		setContentView(R.layout.layout_select_depart);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		share = AvicCarSharedPreference.getInstance(this);
		listView = (ListView) findViewById(R.id.listview);
		searchListView = (PullToRefreshListView) findViewById(R.id.listview_search);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		companyName = share.getString("company_name");
		companyNameTxv = (TextView) findViewById(R.id.text_company_name);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		serviceCode = share.getString("service_code");
        companyNameTxv.setText(companyName);
        flag = getIntent().getStringExtra("flag");
        // The caller must pass a "flag" extra; each branch below calls equals on it.
        if(flag.equals("4")){
        	searchLayout.setVisibility(View.GONE);
        	if(getIntent().getStringExtra("personId") != null){
    			personIdStr=getIntent().getStringExtra("personId");
    		}
        }
        // journeyId is only needed by modes 6 to 8, which forward it to the tree-selection screen.
        if(flag.equals("6")||flag.equals("7")||flag.equals("8")){
        	journeyId = getIntent().getStringExtra("journeyId");
        }
        // Shown by getYuSuan and dismissed only in the 228 branch of onResponse.
        dialog = new AvicCarLoadingDialog(this);
		
		
		taskId = getIntent().getStringExtra("approvalTaskId");
		layoutBack.setOnClickListener(AvicCarSelectDepartActivity.this);
		list = new ArrayList<AvicCarDepartBean.SubListBean>();
		adapter = new AvicCarSelectDepartAdapter(AvicCarSelectDepartActivity.this, list,flag);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The mode decides the tap. Modes 6 to 8 query cost centers first, mode 4 returns
				// the department directly, and the rest drill into the department's staff.
				if(flag.equals("6")||flag.equals("7")||flag.equals("8")){
					//选择部门后查询费用中心
					departId = list.get(arg2).getId()+"";
	            	departName = list.get(arg2).getName();
	            	getYuSuan();
				}else if(flag.equals("4")){
					//选择部门后直接返回
					String departId = list.get(arg2).getId()+"";
					String departName = list.get(arg2).getName();
					Intent i = new Intent();
					i.putExtra("departId", departId);
					i.putExtra("departName", departName);
					// Result code 6 tells the caller a department, not a person, was picked.
					setResult(6, i);
					finish();
				}else{
					Intent i=new Intent(AvicCarSelectDepartActivity.this,AvicCarSelectDepartStaffActivity.class);
					if(flag.equals("2")){
						i.putExtra("approvalTaskId", taskId);
					}
					departId = list.get(arg2).getId()+"";
	            	departName = list.get(arg2).getName();
	            	i.putExtra("departId", list.get(arg2).getId()+"");
	            	i.putExtra("departName", list.get(arg2).getName());
	            	i.putExtra("flag", flag);
	            	// Request code 0. onActivityResult switches only on the result code the staff
	            	// picker returns.
	            	startActivityForResult(i,0);
				}
			}
		});
		if(serviceCode.equals("AVICSTEEL")&&flag.equals("4")){
			getZGDepartData();
		}else{
			getData();
		}
		//搜索栏点击取消事件点击事件
		txvCancel = (TextView) findViewById(R.id.text_cancel);
		txvCancel.setOnClickListener(this);
		edtTxv = (EditText) findViewById(R.id.search_content_edt);
		// The watcher uses listSearch and adapterSearch, which are created further down. This
		// works because afterTextChanged runs only when the text changes, after onCreate has
		// finished.
		edtTxv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every change to non-empty text restarts at page 1 and sends a new request.
				// Typing "abc" therefore sends three searches, each replacing the last page-1
				// result.
				if (s.toString().length() > 0) {
					searchListView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					pageNumSearch = 1;
					listSearch.clear();
					txvCancel.setVisibility(View.VISIBLE);
					adapterSearch.notifyDataSetInvalidated();
					if (listSearch.size() != 0) {
						listSearch.clear();
					}
					getSearchData();
				}else{
					// Empty text, including the clear done by the cancel button, hides the search
					// list and shows the departments again.
					txvCancel.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
		watchSearch();
		listSearch = new ArrayList<AvicCarDepartBean.SubListBean>();
		searchListView.setScrollLoadEnabled(true);
		listviewSearch = searchListView.getRefreshableView();
		adapterSearch = new AvicCarSelectDeptStaffAdapter(AvicCarSelectDepartActivity.this, listSearch,flag);
		listviewSearch.setAdapter(adapterSearch);
		listviewSearch.setDivider(null);
		listviewSearch.setCacheColorHint(0);
		// Page size sent with each search request and used with pageNumSearch for paging.
		pageSearchSize = "10";
		// A pull-down reloads page 1 and a pull-up fetches the next page. Offline, the matching
		// indicator is completed at once so it does not keep spinning.
		searchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {				
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (Tools.isNetworkConnected(AvicCarSelectDepartActivity.this)) {
						pageNumSearch =  1;
						listSearch.clear();
						adapterSearch.notifyDataSetInvalidated();
						if(listSearch.size()!=0){
							listSearch.clear();
						}
						getSearchData();
					}else{
						Toast.makeText(AvicCarSelectDepartActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
						searchListView.onPullDownRefreshComplete();
					}
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					if (Tools.isNetworkConnected(AvicCarSelectDepartActivity.this)) {
						// Because pageNumSearch is no longer 1, response 155 appends this page
						// instead of replacing the list.
						pageNumSearch++;
						getSearchData();
					}else{
						Toast.makeText(AvicCarSelectDepartActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
						searchListView.onPullUpRefreshComplete();
					}
				}
			});
			setSearchLastUpdateTime();
			listviewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Kept final so the confirm-dialog listener below can use the tapped person
					// after onItemClick returns.
					final String id = listSearch.get(arg2).getId()+"";
					final String name = listSearch.get(arg2).getName();
					Tools.hideSoftKeyboard(edtTxv, AvicCarSelectDepartActivity.this);
					// Modes 1 and 3 return the person together with their department and email as
					// result 10.
					if(flag.equals("1") || flag.equals("3")){
						Intent i = new Intent();
						i.putExtra("staffId", listSearch.get(arg2).getId()+"");
						i.putExtra("staffName", listSearch.get(arg2).getName());
						i.putExtra("departId", listSearch.get(arg2).getDeptId());
						i.putExtra("departName", listSearch.get(arg2).getDeptName());
						i.putExtra("email", listSearch.get(arg2).getEmail());
						setResult(10, i);
						finish();
					}else if(flag.equals("6")){
						departId = listSearch.get(arg2).getDeptId()+"";
			            departName = listSearch.get(arg2).getDeptName();
			            getYuSuan();
					}else{
						// Any other mode asks the user to confirm handing over to this person. On
						// confirm it returns only the id and name as result 10, and cancel just
						// closes the dialog.
						AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarSelectDepartActivity.this,"1",false);
						builder.setMessage("是否转交给" + name);
						builder.setTitle("提示");
						builder.setPositiveButton("确认",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();	
										Intent i = new Intent();
										i.putExtra("staffId", id);
										i.putExtra("staffName", name);
										setResult(10, i);
										finish();					
									}
								});
						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create(true).show();
					}
					
				}
			});
		
	}
	/**
	 * 获取费用中心
	 */
	private void getYuSuan(){
		// Sends request code 228 for the department in departId. loginName is filled only once
		// getData or getZGDepartData has run.
		if(Tools.isNetworkConnected(this)){
			dialog.show();
	        List<NameValuePair> param = new ArrayList<NameValuePair>();
	        param.add(new BasicNameValuePair("obtUserName", loginName));
	        param.add(new BasicNameValuePair("parentId", ""));	
	        param.add(new BasicNameValuePair("deptId",departId));
	        JsonHttpController.loginRequest(AvicCarSelectDepartActivity.this, this,
	        		"https://travel-api.example/wsCostControlCenter/list", 228, param);
		}else{
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
		}
	}
	/**
	 * Makes the keyboard's search action hide the keyboard and start a pull-down refresh of the
	 * search list. That uses the same path as a manual pull-down and shows the results.
	 */
	public void watchSearch() {
		edtTxv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager m = (InputMethodManager) edtTxv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchListView.doPullRefreshing(true, 0);
					searchListView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Requests one page of people whose name matches the typed text, under request code 155.
	 * onResponse decides from pageNumSearch whether to replace or append the rows.
	 */
	private void getSearchData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("categoryId", companyCode));
			param.add(new BasicNameValuePair("obtUserName", loginName));
			param.add(new BasicNameValuePair("personId", personId));
			param.add(new BasicNameValuePair("personName", edtTxv
					.getText().toString()));
			param.add(new BasicNameValuePair("pageNum", pageNumSearch + ""));
			param.add(new BasicNameValuePair("pageSize", pageSearchSize));
			JsonHttpController.loginRequest(
					AvicCarSelectDepartActivity.this,
					AvicCarSelectDepartActivity.this, "https://travel-api.example/wsDept/getPersonPage",
					155, param);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Shows the current time as the search list's last-updated label.
	 */
	private void setSearchLastUpdateTime() {

		String text = Tools.getCurrentTime();
		searchListView.setLastUpdatedLabel(text);

	}
    /**
     * 获取部门列表
     */
	private void getData() {
		// Refreshes the credentials from preferences into the fields the other requests reuse,
		// then asks for the department list under request code 154.
		if(Tools.isNetworkConnected(AvicCarSelectDepartActivity.this)){
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			share=AvicCarSharedPreference.getInstance(this);
			loginName = share.getString("login_name");
			companyCode = share.getString("company_id");
			personId = share.getString("person_id");
			param.add(new BasicNameValuePair("categoryId", companyCode));
			param.add(new BasicNameValuePair("obtUserName", loginName));
			param.add(new BasicNameValuePair("personId", personId));
			JsonHttpController.loginRequest(AvicCarSelectDepartActivity.this, AvicCarSelectDepartActivity.this, "https://travel-api.example/wsCategory/getDeptPage", 154, param);
		}else{
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
		}
		
	}
	
	/**
	 * 获取中钢的部门列表
	 */
	private void getZGDepartData(){
		// Same inputs as getData except that the personId field is not stored. It asks for the
		// department's own and related departments under request code 289.
		if(Tools.isNetworkConnected(AvicCarSelectDepartActivity.this)){
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			share=AvicCarSharedPreference.getInstance(this);
			loginName = share.getString("login_name");
			companyCode = share.getString("company_id");
			param.add(new BasicNameValuePair("categoryId", companyCode));
			param.add(new BasicNameValuePair("obtUserName", loginName));
			param.add(new BasicNameValuePair("personId", share.getString("person_id")));
			JsonHttpController.loginRequest(AvicCarSelectDepartActivity.this, AvicCarSelectDepartActivity.this, "https://travel-api.example/wsDept/getDeptSelfAndRelationDeptList", 289, param);
		}else{
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
		}
	}

	@Override
	public void onResponse(int requestCode1, int result, String ret,
			JSONObject obj) {
		// A "msg" key in the reply is treated as a server failure: only a toast is shown and no
		// request-specific handling runs.
		if(obj.has("msg")){
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}else{
			// Both refresh indicators are completed for every reply that reaches here, whichever
			// request it answers.
			searchListView.onPullDownRefreshComplete();
			searchListView.onPullUpRefreshComplete();
			switch(requestCode1){
			case 228:
				dialog.dismiss();
				Gson gson3 = new Gson();
				AvicCarFeiYongCenterBean feiYongBean = gson3.fromJson(obj.toString(), AvicCarFeiYongCenterBean.class);
				if(feiYongBean != null){
					// In each branch a token refresh state of true means the login expired, which
					// is handed to Tools.isExpire and not treated as data.
					if(!feiYongBean.getCommonModel().isTokenRefreshState()){
						if(feiYongBean.getCommonModel().getState()==1){
							// Only a non-empty cost-center model opens the tree-selection screen
							// (request code 1); an empty one shows a toast instead.
							if(feiYongBean.getCommonModel().getModel() != null && feiYongBean.getCommonModel().getModel().size()>0){
								Intent i = new Intent(AvicCarSelectDepartActivity.this,AvicCarSelectTreeCenterActivity.class);
								i.putExtra("departId", departId+"");
								i.putExtra("departName", departName);
								i.putExtra("journeyId", journeyId);
								i.putExtra("flag", flag);
				            	startActivityForResult(i,1);
							}else{
								Toast.makeText(AvicCarSelectDepartActivity.this, "该部门没有设置费用预算", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(AvicCarSelectDepartActivity.this, feiYongBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
						}
					}else{
						//登录过期
						Tools.isExpire(AvicCarSelectDepartActivity.this);
					}
				}
			break;
			case 154:
				// The list is cleared before parsing, so a reply with no rows leaves the
				// department list empty.
				list.clear();
				Gson gson = new Gson();
				AvicCarDepartBean bean = gson.fromJson(obj.toString(), AvicCarDepartBean.class);
				gson.toJson(bean);
				if(bean!=null){
					if(!bean.getPage().isTokenRefreshState()){
						if(bean.getPage().getState()==1){
							List<AvicCarDepartBean.SubListBean> l = bean.getPage().getList();
							if(l != null && l.size()>0){
								list.addAll(l);
							}
			            	adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(AvicCarSelectDepartActivity.this, bean.getPage().getResultMsg(), Toast.LENGTH_SHORT).show();
						}
					}else{
						//登录过期
						Tools.isExpire(AvicCarSelectDepartActivity.this);
					}
				}
					
				break;
				
				// The reply has a different shape, so each item is copied into a SubListBean with
				// only id and name. That lets the same department adapter and click handler serve
				// both sources.
				case 289://获取中钢部门
					list.clear();
					Gson gson2 = new Gson();
					AvicCarZgDeptBean bean2 = gson2.fromJson(obj.toString(), AvicCarZgDeptBean.class);
					
							if(bean2!=null){
								if(!bean2.getCommonModel().isTokenRefreshState()){
									if(bean2.getCommonModel().getState()==1){	
										List<AvicCarZgDeptBean.SubModelBean> l = bean2.getCommonModel().getModel();
										if(l != null && l.size()>0){
											for(int i=0;i<l.size();i++){
												// SubListBean is an inner class, so creating one
												// needs an outer AvicCarDepartBean instance.
												AvicCarDepartBean.SubListBean sub = new AvicCarDepartBean().new SubListBean();
												sub.setId(l.get(i).getId());
												sub.setName(l.get(i).getName());
												list.add(sub);
											}
										}
						            	adapter.notifyDataSetChanged();
									}else{
										Toast.makeText(AvicCarSelectDepartActivity.this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
									}
								}else{
									//登录过期
									Tools.isExpire(AvicCarSelectDepartActivity.this);
								}
							}
				break;
				// Paged person search. totalpage stays 0 unless the state is 1, so a failed page
				// turns off loading more.
				case 155:
					Gson gson1 = new Gson();
					AvicCarDepartBean bean1 = gson1.fromJson(obj.toString(), AvicCarDepartBean.class);
					int totalpage = 0;
					if(bean1!=null){
						if(!bean1.getPage().isTokenRefreshState()){
							if(bean1.getPage().getState()==1){	
								if(pageNumSearch == 1){
									listSearch.clear();
								}
								List<AvicCarDepartBean.SubListBean> l = bean1.getPage().getList();
								if(l != null && l.size()>0){
									listSearch.addAll(l);
								}
								totalpage = bean1.getPage().getTotalPage();
				            	adapterSearch.notifyDataSetChanged();
							}else{
								Toast.makeText(AvicCarSelectDepartActivity.this, bean1.getPage().getResultMsg(), Toast.LENGTH_SHORT).show();
							}
							// Example: on page 2 of 3 more data stays available, and on page 3 of
							// 3 the pull-up load is turned off.
							if(pageNumSearch >=totalpage){
								searchListView.setHasMoreData(false);
							}else{
								searchListView.setHasMoreData(true);
							}
						}else{
							//登录过期
							Tools.isExpire(AvicCarSelectDepartActivity.this);
						}
					}
				break;
				
				// Reply to the handover request from zfApply. On success the server's message is
				// shown and the screen finishes with result 10 and no data.
				case 156:
					Gson gson4 = new Gson();
					CommonBean commonBean = gson4.fromJson(obj.toString(), CommonBean.class);
					if(commonBean!=null){
						if(commonBean.getCommonModel()!=null){
							if(!commonBean.getCommonModel().isTokenRefreshState()){
								if(commonBean.getCommonModel().getState()==1){
									Toast.makeText(AvicCarSelectDepartActivity.this, commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
									setResult(10);
									finish();
								}else{
									Toast.makeText(AvicCarSelectDepartActivity.this, commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
								}
							}else{
								//登录过期
								Tools.isExpire(AvicCarSelectDepartActivity.this);
							}
						}
					}
					break;
			}
		}
		
	}
	/**
	 * 转办申请
	 * @param s
	 */
	private void zfApply(String s){
		// Sends the handover of approval task taskId to the person id s under request code 156,
		// using the credentials getData stored.
		if(Tools.isNetworkConnected(this)){
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("categoryId", companyCode));
			param.add(new BasicNameValuePair("obtUserName", loginName));
			param.add(new BasicNameValuePair("personId", personId));
			param.add(new BasicNameValuePair("approvalTaskId", taskId));
			param.add(new BasicNameValuePair("transmitPersonId", s));
			JsonHttpController.loginRequest(this, this, "https://travel-api.example/wsNewApproval/approvalTransmit", 156, param);
		}else{
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}
	
	
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_title_back) {
    		Tools.hideSoftKeyboard(edtTxv, this);
    		// Result 9 tells the caller nothing was chosen.
    		setResult(9);
			finish();
		} else if (id == R.id.text_cancel) {
			// Clearing the text also fires afterTextChanged with empty text, which hides the
			// cancel button.
			searchListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			edtTxv.setText("");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code matters here, whatever the request code. Codes 1 and 2 require a
		// non-null data intent.
		switch (resultCode) {
		// Passes the staff picker's full selection, including email and bank details, up to the
		// caller as result 10.
		case 1:
			String staffId = data.getStringExtra("staffId");
			String staffName = data.getStringExtra("staffName");
			String email = data.getStringExtra("email");
			String bankName = data.getStringExtra("bankName");
			String bankNo = data.getStringExtra("bankNo");
			String departId = data.getStringExtra("departId");
			String departName = data.getStringExtra("departName");
			Intent i = new Intent();
			i.putExtra("staffId", staffId);
			i.putExtra("staffName", staffName);
			i.putExtra("email", email);
			i.putExtra("departId", departId);
			i.putExtra("departName", departName);
			i.putExtra("bankName", bankName);
			i.putExtra("bankNo", bankNo);
			i.putExtra("departId", departId);
			i.putExtra("departName", departName);
			setResult(10,i);
			finish();
			break;
		// Passes only the person's id and name up as result 10.
		case 2:
			String staffId2 = data.getStringExtra("staffId");
			String staffName2 = data.getStringExtra("staffName");
			Intent i1 = new Intent();
			i1.putExtra("staffId", staffId2);
			i1.putExtra("staffName", staffName2);
			setResult(10, i1);
			finish();
			break;
		// Turned into result 5 for the caller without data.
		case 3:
			setResult(5);
			finish();
			break;

		default:
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with result 9 and hides the keyboard first; the event is still
		// passed to the superclass.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			Tools.hideSoftKeyboard(edtTxv, this);
			setResult(9);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
