/*
 * Lets the user pick a cost center from a paged, searchable list fetched from the server, then
 * either return the choice to the caller or save it to a journey. onCreate reads the mode from the
 * "flag" extra, and the login name and company id from shared preferences. It then wires the
 * pull-to-refresh list so that pulling down loads page 1 and pulling up loads the next page, both
 * through getData. Typing in the search box or pressing the keyboard search key reloads the list
 * with the text sent as costName. onResponse routes each reply by its request tag: 192 fills the
 * list, while 160, 277 and 294 are save calls that, on success, return the chosen name with result
 * code 5 and close.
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
import com.melvivel.bean.AvicCarConsumeCenterBean;
import com.melvivel.bean.AvicCarTrainTravelDeatailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeCenterAdapter;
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

/**
 * Acts as its own click, item-click and HTTP listener, so every request made here reports back to
 * onResponse with the tag it was sent with.
 */
public class AvicCarConsumeCenterActivity extends AvicCarBaseActivity implements View.OnClickListener,HttpHandler.HttpHandlerListener,AdapterView.OnItemClickListener{
    private PullToRefreshListView listView;
    private AvicCarSharedPreference share;
    private ListView listviewData;
	/**
	 * Backing rows for the adapter; getData reloads, onResponse and onItemClick all share it, and
	 * onItemClick indexes it by the clicked position.
	 */
	private List<AvicCarConsumeCenterBean.SubListBean> list;
	private AvicCarConsumeCenterAdapter adapter;
	private EditText edtTxv;
	private String pageSize;
	/**
	 * Page to request next; it holds the int default 0 until a refresh or search sets it to 1, and
	 * each pull-up increments it.
	 */
	private int pageNum;
	private String loginName;
	private String companyCode;
	private RelativeLayout layoutSearch;
	private TextView txvCancel;
	private RelativeLayout layoutBack;
	private TextView companyNameTxv;
	private TextView txvDepart;
	/**
	 * Mode from the launching intent: "0" only returns the selection, while "1" to "4" save it to
	 * journeyId through one of the save methods.
	 */
	private String flag;
	private String journeyId;
	/**
	 * Cost name of the last clicked row; kept as a field because onResponse puts it in the result
	 * intent after a successful save.
	 */
	private String name;
	private String departId;
	private String companyName;
	private ImageView goDepartImv;
	private String personId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_center);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		share=AvicCarSharedPreference.getInstance(this);
		flag = getIntent().getStringExtra("flag");
		// journeyId is read only in the saving modes; for "0" it stays null, and only the save
		// methods send it.
		if(flag.equals("1") || flag.equals("2") || flag.equals("3") || flag.equals("4")){
			journeyId = getIntent().getStringExtra("journeyId");
        }
		loginName = share.getString("login_name");
		companyCode = share.getString("company_id");
		personId = share.getString("person_id");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		layoutSearch = (RelativeLayout) findViewById(R.id.layout_search_s);
		layoutSearch.setVisibility(View.VISIBLE);
		txvCancel = (TextView) findViewById(R.id.text_cancel);
		txvDepart = (TextView) findViewById(R.id.text_depart_name);
		goDepartImv = (ImageView) findViewById(R.id.go_depart_imv);
		goDepartImv.setVisibility(View.VISIBLE);
		txvCancel.setOnClickListener(this);

		edtTxv = (EditText) findViewById(R.id.search_content_edt);
        edtTxv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					txvCancel.setVisibility(View.VISIBLE);
					// The list is cleared before each reload; onResponse also replaces the rows
					// for page 1 and appends later pages.
					list.clear();
					adapter.notifyDataSetInvalidated();
					if (list.size() != 0) {
						list.clear();
					}
					// pageNum is reset here, so a search issued after paging up requests page 1.
					pageNum = 1;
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
		watchSearch();
		layoutBack.setOnClickListener(this);

		list = new ArrayList<AvicCarConsumeCenterBean.SubListBean>();
		// Enables pull-up loading so onPullUpToRefresh can fetch further pages.
		listView.setScrollLoadEnabled(true);
		listviewData = listView.getRefreshableView();
		adapter = new AvicCarConsumeCenterAdapter(this, list);
		listviewData.setAdapter(adapter);
		listviewData.setDivider(null);
		listviewData.setCacheColorHint(0);
		pageSize = "10";
		//设置上拉下拉监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)) {
					pageNum = 1;
					list.clear();
					adapter.notifyDataSetInvalidated();
					if (list.size() != 0) {
						list.clear();
					}
					getData();
				} else {
					// Without a network no request is sent, so the refresh indicator has to be
					// ended here; otherwise no reply would arrive to end it.
					Toast.makeText(AvicCarConsumeCenterActivity.this, "网络请求失败，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
					listView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)) {
					// From page 1 this asks for page 2 with the same pageSize of 10 and the
					// current search text.
					pageNum++;
					getData();
				} else {
					Toast.makeText(AvicCarConsumeCenterActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT)
							.show();
					listView.onPullUpRefreshComplete();
				}
			}
		});

		setLastUpdateTime();
		// Starts the first load with no delay; the pull-down listener above resets pageNum to 1
		// and calls getData.
		listView.doPullRefreshing(true, 0L);
		listviewData.setOnItemClickListener(this);
	}

	private void setLastUpdateTime() {
		String text = Tools.getCurrentTime();
		listView.setLastUpdatedLabel(text);
	}

	//软键盘回车搜索监听
	public void watchSearch() {
        edtTxv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 先隐藏键盘
					InputMethodManager imm = (InputMethodManager) edtTxv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus() supplies the window token for hiding the keyboard. The
					// search then reuses the pull-down refresh path, which resets pageNum and
					// clears the rows.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					listView.doPullRefreshing(true,0L);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Builds the list query from the company code, login name, current search text and paging
	 * fields, and tags it 192 so onResponse parses it as a list page. The text is read at call
	 * time, so each reload reflects what is in the box.
	 */
	private void getData() {
		if (Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)) {
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId",companyCode));
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("costName",edtTxv.getText().toString()));
			params.add(new BasicNameValuePair("pageNum",""+pageNum));
			params.add(new BasicNameValuePair("pageSize",""+pageSize));
			JsonHttpController.loginRequest(this,this, "https://api.trip.example/wsCostCenter/getCostCenterList", 192, params);
		}else{
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void onResponse(int tag, int state, String msg, JSONObject response) {
		// Both refresh indicators are ended first, for every tag and for error replies, so any
		// reply that arrives ends the loading state.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		// A top-level "msg" key is treated as a server failure and skips all tag handling.
		if(response.has("msg")){
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}else{
			switch (tag) {
				case 192:
					AvicCarConsumeCenterBean centerBean= new Gson().fromJson(response.toString(),AvicCarConsumeCenterBean.class);
					if (centerBean != null) {
						// When the token refresh flag is set, Tools.isExpire handles the expired
						// session and no rows are shown.
						if(centerBean.getPage().isTokenRefreshState()){
							Tools.isExpire(this);
						}else {
							// State 1 means success; any other state shows the server's result
							// message and leaves the rows as they are.
							if (centerBean.getPage().getState() == 1) {
								List<AvicCarConsumeCenterBean.SubListBean> listRep=centerBean.getPage().getList();
								// Page 1 replaces the rows, so replies to overlapping searches do
								// not pile up.
								if (pageNum == 1) {
									list.clear();
								}
								// A null or empty page adds nothing but still notifies the
								// adapter, so a cleared page-1 list shows as empty.
								if(listRep != null && listRep.size()>0){
									list.addAll(listRep);
								}
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(this, centerBean.getPage().getResultMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
				// Reply to saveCost; on state 1 the saved name is returned with result code 5, the
				// same code the "0" mode uses for a plain selection.
				case 160:
					CommonBean common = new Gson().fromJson(response.toString(),CommonBean.class);
					if(common!=null){
						if(common.getCommonModel().isTokenRefreshState()){
							Tools.isExpire(this);
						}else {
							Toast.makeText(this, common.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
							if (common.getCommonModel().getState() == 1) {
								Intent intent = new Intent();
								intent.putExtra("centerName", name);
								setResult(5, intent);
								finish();
							}
						}
					}
					break;
				// Train, car and hotel saves share one reply shape and one handling, and car and
				// hotel also share the tag 294.
				case 277:
				case 294:
					AvicCarTrainTravelDeatailBean deatailBean= new Gson().fromJson(response.toString(),AvicCarTrainTravelDeatailBean.class);
					if(deatailBean!=null){
						if(deatailBean.getCommonModel().isTokenRefreshState()){
							Tools.isExpire(this);
						}else {
							Toast.makeText(this, deatailBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
							if (deatailBean.getCommonModel().getState() == 1) {
								Intent intent = new Intent();
								intent.putExtra("centerName", name);
								setResult(5, intent);
								finish();
							}
						}
					}
					break;
			}
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		name = list.get(position).getCostName();
			// costId is final so the confirm listener can use it; name, being a field, is also
			// read later by onResponse.
			final int costId = list.get(position).getId();
			// In mode "0" the name and id go straight back to the caller with result code 5, and
			// nothing is saved.
			if(flag.equals("0")) {
				Intent intent = new Intent();
				intent.putExtra("centerName", name);
				intent.putExtra("centerId", list.get(position).getId() + "");
				setResult(5, intent);
				finish();
			}else{
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
						AvicCarConsumeCenterActivity.this,"1",false);
				builder.setMessage("是否确认修改成本中心?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								// Network is checked again on confirm. Flags "2", "3" and "4" use
								// an id-based save, and any other flag, such as "1", saves by name
								// only through saveCost.
								if (Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)) {
									if (flag.equals("2")) {
										saveTrainCost(name, costId);
									}else if(flag.equals("3")){
										saveCarCost(name, costId);
									}else if(flag.equals("4")){
										saveHotelCost(name, costId);
									}else {
										saveCost(name);
									}
								} else {
									Toast.makeText(AvicCarConsumeCenterActivity.this,
											"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
								}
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
	}

	/**
	 * Sends the name as cost for journeyId under the company code, with no id; the reply comes
	 * back as tag 160.
	 */
	private void saveCost(String name) {
		if(Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId",companyCode));
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("journeyId",journeyId));
			params.add(new BasicNameValuePair("cost", name));
			JsonHttpController.loginRequest(this,this, "https://api.trip.example/wsJourney/changeCost", 160, params);
		}else{
			Toast.makeText(this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Train variant: sends both name and id, with the journey id passed as trainJourneyId; the
	 * reply tag is 277.
	 */
	private void saveTrainCost(String centerName,int centerId) {
		if(Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("trainJourneyId",journeyId));
			params.add(new BasicNameValuePair("cost",centerName));
			params.add(new BasicNameValuePair("costId",centerId+""));
			JsonHttpController.loginRequest(this,this, "https://api.trip.example/wsTrain/updateCost", 277, params);
		}else{
			Toast.makeText(this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses the same endpoint as saveHotelCost and differs only in type "2"; both replies use tag
	 * 294.
	 */
	private void saveCarCost(String centerName,int centerId) {
		if(Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("journeyId",journeyId));
			params.add(new BasicNameValuePair("costName",centerName));
			params.add(new BasicNameValuePair("costId",centerId+""));
			params.add(new BasicNameValuePair("type","2"));
			JsonHttpController.loginRequest(this,this, "https://api.trip.example/wsCommon/updateJourneyCost", 294, params);
		}else{
			Toast.makeText(this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends type "3" and is otherwise the same as saveCarCost.
	 */
	private void saveHotelCost(String centerName,int centerId) {
		if(Tools.isNetworkConnected(AvicCarConsumeCenterActivity.this)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName",loginName));
			params.add(new BasicNameValuePair("journeyId",journeyId));
			params.add(new BasicNameValuePair("costName", centerName));
			params.add(new BasicNameValuePair("costId",centerId+""));
			params.add(new BasicNameValuePair("type","3"));
			JsonHttpController.loginRequest(this,this, "https://api.trip.example/wsCommon/updateJourneyCost", 294, params);
		}else{
			Toast.makeText(this,
					"网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns result code 11 with no data, unlike a selection's code 5, and then
        // passes the event on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	setResult(11);
			finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_title_back:
				setResult(11);
				finish();
				break;
			case R.id.text_cancel:
				// Clearing the text fires afterTextChanged, which hides this button and reloads
				// the first page with no search text.
				edtTxv.setText("");
				break;
			default:
				break;
		}
	}
}
