/*
 * Lets the user pick a staff member of one department from a paged, searchable server list, and
 * hands the choice back to the calling screen through a result code. onCreate reads login values
 * from shared preferences and intent extras, and wires the search box, pull-to-refresh and row
 * clicks. It then starts a pull refresh so the first page loads. getData posts the current page,
 * page size and search text as request 155. onResponse merges each page into the list behind the
 * adapter and tells the list view whether more pages remain. A tapped row either returns the
 * person's details at once or, after a confirmation dialog, returns a handover choice.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDepartBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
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

public class AvicCarSelectDepartStaffActivity extends AvicCarBaseActivity
		implements View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	/**
	 * Backing list handed to the adapter at creation; it is cleared and refilled in place so the
	 * adapter keeps seeing the same instance.
	 */
	private List<AvicCarDepartBean.SubListBean> list;
	private AvicCarSelectDeptStaffAdapter adapter;
	private RelativeLayout layoutBack;
	private RelativeLayout layoutSearch;
	/**
	 * Sent as text with every page request; fixed at "10" in onCreate.
	 */
	private String pageSize;
	/**
	 * One-based page to request: reset to 1 on refresh or search, raised on pull-up, and lowered
	 * again when a request fails.
	 */
	private int pageNum;
	private ListView listviewData;
	private TextView companyNameTxv;
	private String companyName;
	private EditText edtTxv;
	private TextView txvCancel;
	private String loginName;
	private AvicCarSharedPreference share;
	private String companyCode;
	private String personId;
	private String departId;
	private String taskId;
	/**
	 * Intent extra that picks the row-click behaviour: "1" or "3" return details directly,
	 * anything else asks to confirm a handover.
	 */
	private String flag;
	private String departName;
	private TextView txvDepart;
	private ImageView goDepartImv;
	private ListView listViewDepart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_depart);
		Tools.initSystemBar(this,R.color.travel_blue ,this);
		share = AvicCarSharedPreference.getInstance(this);
		loginName = share.getString("login_name");
		companyCode = share.getString("company_id");
		personId = share.getString("person_id");
		listView = (PullToRefreshListView) findViewById(R.id.listview_search);
		listViewDepart = (ListView) findViewById(R.id.listview);
		listViewDepart.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		layoutSearch = (RelativeLayout) findViewById(R.id.layout_search_s);
		layoutSearch.setVisibility(View.VISIBLE);
		txvCancel = (TextView) findViewById(R.id.text_cancel);
		txvDepart= (TextView) findViewById(R.id.text_depart_name);
		goDepartImv = (ImageView) findViewById(R.id.go_depart_imv);
		goDepartImv.setVisibility(View.VISIBLE);
		txvCancel.setOnClickListener(this);
		edtTxv = (EditText) findViewById(R.id.search_content_edt);
		edtTxv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every edit, including clearing the box, restarts from page 1 and refetches with the
			// new text; the cancel button is shown only while text is present.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					txvCancel.setVisibility(View.VISIBLE);
					pageNum = 1;
					list.clear();
					adapter.notifyDataSetInvalidated();
					if (list.size() != 0) {
						list.clear();
					}
					getData();
				} else {
					txvCancel.setVisibility(View.GONE);
					pageNum = 1;
					list.clear();
					adapter.notifyDataSetInvalidated();
					if (list.size() != 0) {
						list.clear();
					}
					getData();
				}
			}
		});
		
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		flag=getIntent().getStringExtra("flag");
		// The approval task id is read only when flag is "2"; it is used only by the handover
		// request.
		if(flag.equals("2")){
			taskId=getIntent().getStringExtra("approvalTaskId");
		}
		departName=getIntent().getStringExtra("departName");
		txvDepart.setText(departName);
		companyName = share.getString("company_name");
		companyNameTxv = (TextView) findViewById(R.id.text_company_name);
		watchSearch();
		companyNameTxv.setText(companyName);
		layoutBack.setOnClickListener(this);
		list = new ArrayList<AvicCarDepartBean.SubListBean>();
		// Enables loading the next page when the user pulls up at the bottom of the list.
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		adapter = new AvicCarSelectDeptStaffAdapter(this, list, flag);
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0);
		pageSize = "10";
		departId = getIntent().getStringExtra("departId");
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!Tools.isNetworkConnected(AvicCarSelectDepartStaffActivity.this)){
					Toast.makeText(AvicCarSelectDepartStaffActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullDownRefreshComplete();
					return;
				}
				// A pull-down always starts over from the first page, so stale rows are dropped
				// before the request.
				pageNum = 1;
				list.clear();
				adapter.notifyDataSetInvalidated();
				if (list.size() != 0) {
					list.clear();
				}
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!Tools.isNetworkConnected(AvicCarSelectDepartStaffActivity.this)){
					Toast.makeText(AvicCarSelectDepartStaffActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
					listView.onPullUpRefreshComplete();
					return;
				}
				// Moves to the next page before fetching; if the server reports an error,
				// onResponse steps pageNum back so the same page is retried.
				pageNum++;
				getData();
			}

		});

		setLastUpdateTime();
		listviewData.setOnItemClickListener(this);
		// 自动刷新
		listView.doPullRefreshing(true, 0L);
	}

	// 软键盘上的回车键监听
	public void watchSearch() {
		edtTxv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's search action only hides the keyboard and reruns the pull
				// refresh; typing has already triggered a fetch through the text watcher.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) edtTxv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					listView.doPullRefreshing(true, 0L);
					return true;
				}

				return false;
			}

		});
	}

	// 刷新时打上标志
	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}

	// 获取数据
	private void getData() {
		// When offline, only a centered toast is shown and no request is sent.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("categoryId", companyCode));
			pairs.add(new BasicNameValuePair("obtUserName", loginName));
			pairs.add(new BasicNameValuePair("personId", personId));
			pairs.add(new BasicNameValuePair("deptId", departId));
			// Current search text filters by person name; it is an empty string when the box is
			// clear.
			pairs.add(new BasicNameValuePair("personName", edtTxv.getText().toString()));
			pairs.add(new BasicNameValuePair("pageNum", pageNum + ""));
			pairs.add(new BasicNameValuePair("pageSize", pageSize));
			// Request id 155 is what onResponse switches on to parse this reply as a staff page.
			JsonHttpController.loginRequest(
					this,
					this,
					"https://trip.service.example/wsDept/getPersonPage",
					155, pairs);
		} else {
			Toast toasts = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toasts.setGravity(Gravity.CENTER, 0, 0);
			toasts.show();
		}

	}
	@Override
	public void onResponse(int id, int status, String statusMsg,
			JSONObject response) {
		// Both indicators are closed because the reply may answer either a pull-down or a pull-up.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		// A "msg" key in the reply is treated as failure. Example: a pull-up from page 2 to 3 that
		// fails rolls pageNum back to 2, so the next pull-up asks for page 3 again.
		if (response.has("msg")) {
			if (id == 155 && pageNum > 1) {
				pageNum--;
			}
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			switch (id) {
			case 155:

				AvicCarDepartBean bean = new Gson().fromJson(response.toString(),
						AvicCarDepartBean.class);
				if (bean != null) {
					int totalPage = 0;
					// When the token-refresh state is set, the page is ignored and Tools.isExpire
					// handles the session instead.
					if(!bean.getPage().isTokenRefreshState()){
						if (bean.getPage().getState() == 1) {
							List<AvicCarDepartBean.SubListBean> list = bean.getPage().getList();
							// Page 1 replaces the rows; later pages are appended after the
							// existing ones.
							if (pageNum == 1) {
								this.list.clear();
							}
							if (list != null && list.size() > 0) {
								this.list.addAll(list);
							}
							totalPage = bean.getPage().getTotalPage();
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(this, bean.getPage().getResultMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}else{
						Tools.isExpire(this);
					}
				
					// totalPage stays 0 unless the page state is 1, so any other answer turns off
					// further loading. Example: pageNum 2 with totalPage 5 keeps loading on; at
					// pageNum 5 it stops.
					if (pageNum >= totalPage) {
						listView.setHasMoreData(false);
					} else {
						listView.setHasMoreData(true);
					}
				}
				break;
			// Reply to the handover request: state 1 shows the server text, sets result 2 and
			// closes; any other state only shows the text.
			case 156:
				CommonBean commonbean=new Gson().fromJson(response.toString(), CommonBean.class);
				if(commonbean!=null && commonbean.getCommonModel()!=null)
				if(!commonbean.getCommonModel().isTokenRefreshState()){
					if(commonbean.getCommonModel().getState()==1){
						Toast.makeText(this, commonbean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
						setResult(2);
						AvicCarSelectDepartStaffActivity.this.finish();
					}else{
						Toast.makeText(this, commonbean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Tools.isExpire(this);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is turned into a string by concatenation, and both values are final so the dialog
		// listener can use them.
		final String staffIdStr = list.get(position).getId() + "";
		final String name = list.get(position).getName();
		Tools.hideSoftKeyboard(edtTxv, this);
		// Flags "1" and "3" return the person's id, name, bank name, card number, email and
		// department with result 1, without asking.
		if(flag.equals("1")||flag.equals("3")){
			String bankName=list.get(position).getBankName();
			String bankNo=list.get(position).getBankCard();
			Intent intent=new Intent();
			intent.putExtra("staffId", staffIdStr);
			intent.putExtra("staffName", name);
			intent.putExtra("bankName", bankName);
			intent.putExtra("bankNo", bankNo);
			intent.putExtra("email", list.get(position).getEmail());
			intent.putExtra("departId", list.get(position).getDeptId());
			intent.putExtra("departName", list.get(position).getDeptName());
			setResult(1,intent);
			finish();
		}else{
			// Other flags ask for confirmation first; confirming returns only the id and name with
			// result 2, and cancelling just closes the dialog.
			AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
					this,"1",false);
			builder.setMessage("是否转交给" + name);
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.putExtra("staffId", staffIdStr);
							intent.putExtra("staffName", name);
							setResult(2, intent);
							finish();
						}
					});

			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builder.create(true).show();
		}

	}
	//转交申请
	private void zfApply(String transmitId){
		if(Tools.isNetworkConnected(this)){
			List<NameValuePair> pairs=new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("categoryId", companyCode));
			pairs.add(new BasicNameValuePair("obtUserName", loginName));
			pairs.add(new BasicNameValuePair("personId", personId));
			pairs.add(new BasicNameValuePair("approvalTaskId", taskId));
			pairs.add(new BasicNameValuePair("transmitPersonId", transmitId));
			JsonHttpController.loginRequest(this, this, "https://trip.service.example/wsNewApproval/approvalTransmit", 156, pairs);
		}else{
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 9, the same code as the title back button, so the caller can tell that
		// no one was chosen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Tools.hideSoftKeyboard(edtTxv, this);
			setResult(9);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back:
				Tools.hideSoftKeyboard(edtTxv, this);
				// Result 9 marks leaving without a selection.
				setResult(9);
				finish();
				break;
			case R.id.text_cancel:
				// Clearing the text fires the watcher, which hides this button and reloads page 1
				// without a name filter.
				edtTxv.setText("");
				break;
 
			default:
				break;
		}
	}
}
