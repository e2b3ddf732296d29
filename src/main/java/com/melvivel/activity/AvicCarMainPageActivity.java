/*
 * Runs the home screen after login: a five-image auto-scrolling banner, a grid of travel services,
 * record and bill shortcuts and a popup menu. onCreate asks the server for the user's function
 * permissions (request 103), or falls back to the map cached under "info". initPermission turns
 * that map into grid entries and visibility flags, then registers the connectivity receiver and
 * the EventBus subscriber and sends the version check (201). Every JsonHttpController result comes
 * back through onResponse, switched on the request code. When a NetEventBean reports a connection,
 * setNetState uploads the locally stored expense records in one batch (112).
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AdvInfo;
import com.melvivel.bean.AvicCarAddRecordBean;
import com.melvivel.bean.AvicCarPermissionBean;
import com.melvivel.bean.AvicCarSaveRecordBean;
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
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.melvivel.util.UpdateManager;
import com.example.abase.Abase;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ToastUtil;
import com.google.gson.Gson;
import com.tallevia.bluesky.service.CozyGoService;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.newbluesky.R;
import com.tallevia.plugin.MyPlugin;
import com.tallevia.sdkPlugin.SharedStore;
import com.tallevia.service.OpenfireReceiver;
import com.tallevia.service.OpenfireService;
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

public class AvicCarMainPageActivity extends AvicCarBaseActivity implements
		View.OnClickListener, HttpHandler.HttpHandlerListener, AdapterView.OnItemClickListener,
		ViewPagerAdapter.ItemClickListener, YggcSdk.GetMessage {
	private ImageButton imvBtn;
	private GridView gridView;
	private LinearLayout layoutRecord;
	private LinearLayout layoutBill;
	private LinearLayout layoutRecoreBill;
	/**
	 * Grid entries built by initPermission; onItemClick indexes this list by grid position, so its
	 * order must match what the adapter shows.
	 */
	private ArrayList<HomeFunctionBean> meumList;
	private AvicCarSharedPreference share;
	/**
	 * Permission name mapped to its state string, where "0" means enabled and any other value
	 * means grayed out or hidden. It is filled from response 103 and also saved to preferences
	 * under "info" for offline starts.
	 */
	private Map<String, String> phoneList;
	private List<AvicCarPermissionBean.PermissionSubBean> phoneBeanList;
	private PopupWindow popupWindow;
	private RelativeLayout layoutTicket;
	private ImageView lineImv;
	// 网络请求转菊
	protected AvicCarLoadingDialog dialog;
	private String userName;
	private String companyId;
	// 正在上传的本地账目(112), 上传成功后只删除这些
	private List<AvicCarSaveRecordBean> uploadRecords;
	/**
	 * True only when the "专票信息-查看" permission is "0"; initPopWindow reads it to show or hide the
	 * special-ticket row.
	 */
	private boolean ticketFlag;
	private boolean recordFlag;
	private boolean billFlag;
	/**
	 * True when both the record and bill shortcuts are hidden; initPermission then adds the two
	 * default grid entries if the grid is still empty.
	 */
	private boolean layoutFlag;
	private AvicCarDialogActivity.Builder builder;
	/**
	 * Set from forceUpdate == 1 in response 201 and read again inside the update button's click
	 * handler.
	 */
	private boolean forceFlag;
	// 上次按返回键的时间
	private long mExitTime;
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private LinearLayout mDotLayout;
	/**
	 * Banner pages, indexed modulo their count because the pager starts far into a very large item
	 * range.
	 */
	private ArrayList<AdvInfo> list = new ArrayList<AdvInfo>();
	private MainPageListAdapter adapter;
	/**
	 * Registered for "update" broadcasts, which case 112 of onResponse sends after deleting
	 * uploaded records.
	 */
	private FragmentRecordList.MyReciver receiver;
	private AvicCarNetReceiver mReceiver;
	private TextView titleTxv;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData uses mViewPager and mDotLayout, and
		// before the share reads below, because initView creates share.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_main);
		initView();
		setLinstener();
		initData();
		userName = share.getString("login_name");
		String companyCode = share.getString("login_code");
		// Online, the loading dialog stays up until onResponse dismisses it. Offline, the cached
		// permission map is used without any request.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("tel", userName));
			nvps.add(new BasicNameValuePair("obt_code", companyCode));
			JsonHttpController.loginRequest(this, this,
					"https://etrip.travel.example/ws/getPersonByPhone", 103, nvps);
		} else {
			phoneList = share
					.getInfo("info");
			initPermission(phoneList);
		}
	}

	private void initView() {
		// share is needed by onCreate right after this method returns, so it is created here
		// first.
		share = AvicCarSharedPreference.getInstance(this);
		String userNameString = share
				.getString("user_name");
		titleTxv = (TextView) findViewById(R.id.main_title);
		titleTxv.setText("欢迎您,"+userNameString);
		dialog = new AvicCarLoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		imvBtn = (ImageButton) findViewById(R.id.iv_code);
		imvBtn.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(com.tallevia.bluesky.R.id.viewPager);
		mDotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		layoutRecord = (LinearLayout) findViewById(R.id.layout_record);
		layoutRecord.setOnClickListener(this);
		layoutBill = (LinearLayout) findViewById(R.id.layout_bill);
		layoutBill.setOnClickListener(this);
		layoutRecoreBill = (LinearLayout) findViewById(R.id.layout_record_bill);
		FragmentRecordList fragmentRecordList = new FragmentRecordList();
		// The inner receiver needs an outer FragmentRecordList instance, so one is created only to
		// host it.
		receiver = fragmentRecordList.new MyReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("update");
		registerReceiver(receiver, filter);
		// Starts empty; response 103 adds entries into this same map before it is saved.
		phoneList = new HashMap<String, String>();
	}

	private void setLinstener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.e("Activity", "position: " + position);
				// Keeps the lit dot in step with both swipes and the handler's automatic page
				// changes.
				updateIntroAndDot();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initData() {
		meumList = new ArrayList<HomeFunctionBean>();
		list.add(new AdvInfo(R.drawable.index_1, ""));
		list.add(new AdvInfo(R.drawable.index_2, ""));
		list.add(new AdvInfo(R.drawable.index_3, ""));
		list.add(new AdvInfo(R.drawable.index_4, ""));
		list.add(new AdvInfo(R.drawable.index_5, ""));
		initDots();
		mViewPagerAdapter = new ViewPagerAdapter(list, this);
		mViewPagerAdapter.setItemClickListener(this);
		mViewPager.setAdapter(mViewPagerAdapter);
		// Starts in the middle of a huge range so the user can swipe backwards a long way. Because
		// % binds tighter than -, this is 1073741823 - (1073741823 % 5) = 1073741823 - 3 =
		// 1073741820, which is 0 modulo 5, so the first banner and the first dot are shown.
		mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
				% list.size());
		// Posts the first auto-scroll tick; mMyHandler then re-posts itself every 5 seconds.
		mMyHandler.sendEmptyMessageDelayed(0, 5000);
		updateIntroAndDot();
	}

	private void initDots() {
		for (int i = 0; i < list.size(); i++) {
			View view = new View(this);
			// Each dot is 20 by 20 pixels, and every dot after the first gets a 15-pixel left gap.
			// The selector drawable switches the look through setEnabled in updateIntroAndDot.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			if (i != 0) {
				params.leftMargin = 15;
			}
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.selector_dot);
			mDotLayout.addView(view);
		}
	}

	private void updateIntroAndDot() {
		// Maps the large pager index back to a banner index, for example 1073741822 % 5 = 2, which
		// lights only the third dot.
		int currentPage = mViewPager.getCurrentItem() % list.size();
		for (int i = 0; i < mDotLayout.getChildCount(); i++) {
			mDotLayout.getChildAt(i).setEnabled(i == currentPage);
		}
	}

	/**
	 * Each message advances the pager one page and queues the next tick, so auto-scroll repeats
	 * every 5 seconds once initData posts the first message. onDestroy removes the pending
	 * messages.
	 */
	private Handler mMyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			mMyHandler.sendEmptyMessageDelayed(0, 5000);
		}

	};

	@Override
	public void onResponse(int requestCode, int responseCode, String msg,
			JSONObject json) {
		// The dialog is dismissed for every request code, including 201 and 112, which never
		// showed it.
		dialog.dismiss();
		// A "msg" key in the response is treated as the failure form; in that case only request
		// 103 is handled, and it falls back to the cached map.
		if (!json.has("msg")) {
			switch (requestCode) {
			case 201:
				Gson versionGson = new Gson();
				AvicCarVersionBean versionBean = versionGson.fromJson(
						json.toString(), AvicCarVersionBean.class);
				if (versionBean != null) {
					final AvicCarVersionBean.SubVersionBean subBean = versionBean.getVersionctlModel();
					boolean updateFlag = subBean.isIs_update();
					if (updateFlag) {
						int force = subBean.getForceUpdate();
						// Reset on each version response so an earlier forced result does not
						// carry over.
						forceFlag = false;
						if (force == 1) {
							forceFlag = true;
						}
						builder = new AvicCarDialogActivity.Builder(this, "2", forceFlag);
						builder.setMessage(subBean.getDescribeation());
						builder.setTitle("发现新版本("
								+ subBean.getVersionName() + ")");
						builder.setPositiveButton("立即更新",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										UpdateManager manager = new UpdateManager(
												AvicCarMainPageActivity.this,
												subBean.getDownloadAddress(),
												forceFlag);
										// 显示下载对话框
										manager.showDownloadDialog();
									}
								});
						// A forced update gets no "暂不更新" button, which leaves the update action as
						// the only choice.
						if (force != 1) {
							builder.setNegativeButton("暂不更新",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
						}
						builder.create(!forceFlag).show();
					}
				}
				break;
			case 103:
				Gson infoGson = new Gson();
				AvicCarPermissionBean permissionBean = infoGson.fromJson(
						json.toString(), AvicCarPermissionBean.class);
				if (permissionBean != null) {
					AvicCarPermissionBean.PhoneModelMsg phoneMsgBean = permissionBean.getPhoneModel();
					// company_id is stored before the result flag is checked. initPermission and
					// setNetState later read it back as categoryId.
					share.putString(
							"company_id",
							phoneMsgBean.getCategoryId());
					boolean result = phoneMsgBean.isResult();
					if (result) {
						phoneBeanList = phoneMsgBean.getFunctionModelList();
						if (phoneBeanList != null && phoneBeanList.size() > 0) {
							// Each function name maps to its grayState; a repeated name keeps the
							// last value.
							for (int i = 0; i < phoneBeanList.size(); i++) {
								phoneList.put(phoneBeanList.get(i).getName(),
										phoneBeanList.get(i).getGrayState());
							}
							share.saveInfo(
									"info",
									phoneList);
							initPermission(phoneList);
						} else {
							// With no function list, only the four 机票酒店 keys are set to "0". The
							// record, bill and ticket keys stay absent, so initPermission hides
							// those features.
							phoneList.put("机票酒店-中航服", "0");
							phoneList.put("机票酒店-金翔凤", "0");
							phoneList.put("机票酒店", "0");
							phoneList.put("机票酒店-携程", "0");
							share.saveInfo(
									"info",
									phoneList);
							initPermission(phoneList);
						}
					} else {
						phoneList.put("机票酒店-中航服", "0");
						phoneList.put("机票酒店-金翔凤", "0");
						phoneList.put("机票酒店", "0");
						phoneList.put("机票酒店-携程", "0");
						share.saveInfo(
								"info",
								phoneList);
						initPermission(phoneList);
					}
				} else {
					// No parsed body, so the last saved permissions are used, and the four default
					// keys are added if nothing was saved.
					phoneList = share
							.getInfo("info");
					if (phoneList.size() <= 0) {
						phoneList.put("机票酒店-中航服", "0");
						phoneList.put("机票酒店-金翔凤", "0");
						phoneList.put("机票酒店", "0");
						phoneList.put("机票酒店-携程", "0");
						share.saveInfo(
								"info",
								phoneList);
					}
					initPermission(phoneList);
				}
				break;
			// 112 is the batch upload from setNetState. When the server reports state 1, the local
			// records that the batch sent are deleted (records kept since then stay for the next
			// upload) and an "update" broadcast is sent so the registered list receiver refreshes.
			case 112:
				Gson stateListGson = new Gson();
				AvicCarAddRecordBean stateListBean = stateListGson.fromJson(
						json.toString(), AvicCarAddRecordBean.class);
				if (stateListBean != null) {
					if (stateListBean.getExpense().getState() == 1) {
						List<AvicCarSaveRecordBean> recordListBean = uploadRecords;
						if (recordListBean != null
								&& recordListBean.size() > 0) {
							for (AvicCarSaveRecordBean record : recordListBean) {
								AvicCarRecordManger.delete(record.getUuId());
							}
							Intent intent = new Intent();
							intent.setAction("update");
							sendBroadcast(intent);
						}
					}
				}
				break;
			}
		} else {
			switch (requestCode) {
			case 103:
				phoneList = share
						.getInfo("info");
				if (phoneList.size() <= 0) {
					phoneList.put("机票酒店-中航服", "0");
					phoneList.put("机票酒店-金翔凤", "0");
					phoneList.put("机票酒店", "0");
					phoneList.put("机票酒店-携程", "0");
					share.saveInfo(
							"info",
							phoneList);
				}
				initPermission(phoneList);
				break;
			}
		}
	}

	private void initPermission(Map<String, String> phoneList) {
		// A null or empty map skips this whole block, so layoutFlag keeps its earlier value (false
		// on a fresh instance) and the default grid below is not added.
		if (phoneList != null && phoneList.size() > 0) {
			if (phoneList.containsKey("机票酒店-携程")) {
				HomeFunctionBean xcBean = new HomeFunctionBean();
				xcBean.setServerName("携程");
				xcBean.setServerId("1");
				xcBean.setServerVisible(phoneList.get("机票酒店-携程"));
				// "0" selects the normal icon; any other state selects the gray icon, and
				// onItemClick then shows a toast instead of opening the service.
				if (phoneList.get("机票酒店-携程").equals("0")) {
					xcBean.setResId(R.drawable.server_xc_normal);
				} else {
					xcBean.setResId(R.drawable.server_xc_gray);
				}
				meumList.add(xcBean);
			}
			if (phoneList.containsKey("机票酒店-中航服")) {
				HomeFunctionBean zhfBean = new HomeFunctionBean();
				zhfBean.setServerName("中航服");
				zhfBean.setServerId("2");
				zhfBean.setServerVisible(phoneList.get("机票酒店-中航服"));
				if (phoneList.get("机票酒店-中航服").equals("0")) {
					zhfBean.setResId(R.drawable.server_zhf_normal);
				} else {
					zhfBean.setResId(R.drawable.server_zhf_gray);
				}
				meumList.add(zhfBean);
			}
			if (phoneList.containsKey("专票信息-查看")) {
				if (phoneList.get("专票信息-查看").equals("0")) {
					ticketFlag = true;
				} else {
					ticketFlag = false;
				}
			} else {
				ticketFlag = false;
			}
			if (phoneList.containsKey("报销-记一笔")) {
				if (phoneList.get("报销-记一笔").equals("0")) {
					recordFlag = true;
					layoutRecord.setVisibility(View.VISIBLE);
				} else {
					recordFlag = false;
					layoutRecord.setVisibility(View.GONE);
				}
			} else {
				recordFlag = false;
				layoutRecord.setVisibility(View.GONE);
			}
			if (phoneList.containsKey("报销-账单管理")) {
				if (phoneList.get("报销-账单管理").equals("0")) {
					billFlag = true;
					layoutBill.setVisibility(View.VISIBLE);
				} else {
					billFlag = false;
					layoutBill.setVisibility(View.GONE);
				}
			} else {
				billFlag = false;
				layoutBill.setVisibility(View.GONE);
			}
			// The shared record/bill container is hidden only when both of its children are
			// hidden.
			if (!billFlag && !recordFlag) {
				layoutRecoreBill.setVisibility(View.GONE);
				layoutFlag = true;
			} else {
				layoutFlag = false;
			}
		}
		// Example: a map holding only "报销-记一笔" = "1" adds no grid entries and hides both
		// shortcuts, so layoutFlag is true and server ids 1 and 2 are added, both enabled.
		if (meumList.size() == 0 && layoutFlag) {
			HomeFunctionBean xcBean = new HomeFunctionBean();
			xcBean.setServerName("携程");
			xcBean.setServerId("1");
			xcBean.setServerVisible("0");
			xcBean.setResId(R.drawable.server_xc_normal);
			meumList.add(xcBean);
			HomeFunctionBean zhfBean = new HomeFunctionBean();
			zhfBean.setServerName("中航服");
			zhfBean.setServerId("2");
			zhfBean.setServerVisible("0");
			zhfBean.setResId(R.drawable.server_zhf_normal);
			meumList.add(zhfBean);
			ticketFlag = false;
			billFlag = false;
			recordFlag = false;
		}
		// These registrations are undone in onDestroy, and EventBus rejects a second registration
		// of the same subscriber, so this method is expected to run once per activity instance.
		initReceive();
		EventBus.getDefault().register(this);
		adapter = new MainPageListAdapter(this, meumList);
		gridView.setAdapter(adapter);
		if (Tools.isNetworkConnected(this)) {
			int versionCode = Tools.getVersionCode(this);
			// The version request carries the category id saved from response 103 together with
			// the login name read in onCreate.
			share = AvicCarSharedPreference.getInstance(this);
			companyId = share
					.getString("company_id");
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("versionNumber", versionCode + ""));
			nvps.add(new BasicNameValuePair("osType", "1"));
			nvps.add(new BasicNameValuePair("categoryId", companyId));
			nvps.add(new BasicNameValuePair("obtUserName", userName));
			JsonHttpController.loginRequest(this, this,
					"https://etrip.travel.example/ws/getVersion", 201, nvps);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * EventBus delivers each posted NetEventBean here on the main thread, which lets setNetState
	 * update fields without extra synchronization.
	 */
	public void onEventMainThread(NetEventBean event) {
		setNetState(event.isNet());
	}

	private void initReceive() {
		mReceiver = new AvicCarNetReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Does nothing when offline or when no local records exist. uploadRecords keeps the exact list
	 * that was sent, so the 112 response deletes only these records.
	 */
	public void setNetState(boolean netState) {
		if (netState) {
			share = AvicCarSharedPreference.getInstance(this);
			companyId = share
					.getString("company_id");
			List<AvicCarSaveRecordBean> listBean = AvicCarRecordManger
					.getRecordList();
			if (listBean != null && listBean.size() > 0) {
				uploadRecords = listBean;
				List<NameValuePair> saveListParam = new ArrayList<NameValuePair>();
				String expTime = "";
				String expName = "";
				String expNo = "";
				String expType = "";
				String expTicket = "";
				// Each field is built as a comma-joined list with a leading comma, which
				// substring(1) removes. For example, two records with times "a" and "b" give
				// ",a,b", which becomes "a,b". Every record gets expense type "1".
				for (int i = 0; i < listBean.size(); i++) {
					expTime += "," + listBean.get(i).getExpenseTime();
					expName += "," + listBean.get(i).getExpenseName();
					expNo += "," + listBean.get(i).getPayActual();
					expType += "," + "1";
					expTicket += "," + listBean.get(i).getExpenseTicketNo();
				}
				saveListParam.add(new BasicNameValuePair("expenseTime", expTime
						.substring(1, expTime.length())));
				saveListParam.add(new BasicNameValuePair("expenseName", expName
						.substring(1, expName.length())));
				saveListParam
						.add(new BasicNameValuePair("expensePrice", expNo
								.substring(1, expNo.length())));
				saveListParam
						.add(new BasicNameValuePair("expenseType", expType
								.substring(1, expType.length())));
				saveListParam.add(new BasicNameValuePair("expenseTicketNos",
						expTicket.substring(1, expTicket.length())));
				// This local variable shadows the field and is read fresh from preferences for the
				// upload.
				String userName = share
						.getString("login_name");
				saveListParam.add(new BasicNameValuePair("categoryId",
						companyId));
				saveListParam.add(new BasicNameValuePair("obtUserName",
						userName));
				JsonHttpController.loginRequest(this, this,
						"https://etrip.travel.example/wsExpense/batchSaveExpense", 112, saveListParam);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HomeFunctionBean itemBean = meumList.get(position);
		String serverId = itemBean.getServerId();
		String serverName = itemBean.getServerName();
		// State "0" opens the service. Server id "1" has its own activity; any other id goes to
		// AvicCarHomeTralvelActivity with the id as an extra.
		if (itemBean.getServerVisible().equals("0")) {
			if (serverId.equals("1")) {
				Intent intent = new Intent(this, AvicCarXCActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AvicCarHomeTralvelActivity.class);
				intent.putExtra("id", serverId);
				startActivity(intent);
			}
		} else {
			Toast.makeText(this, "您当前未开通" + serverName + "的服务功能", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A second back press within 2000 ms of the first exits; otherwise the press only
			// records its time and shows a hint.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				Utils.stopAlarmTask();
				OpenfireReceiver.setNeedPushFlag(this, false);
				Intent intent = new Intent(this, OpenfireService.class);
				stopService(intent);
				// The token is read here, before it is cleared below, so the sign-out request
				// still carries it.
				String token = SharedStore.getObtToken(this);
				final CozyGoService cgs = new CozyGoService();
				cgs.signOut(token, new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						SharedStore.setObtToken(
								AvicCarMainPageActivity.this, "");
						cgs.singOutClearData();
						finish();
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
					}
				});

				// The token is cleared and the app exits right away, without waiting for the
				// sign-out callback; onSuccess clears the token again and finishes.
				SharedStore.setObtToken(this, "");
				ExitAppUtils.getInstance().exit();
			}
			result = true;
			break;
		// The menu key is consumed so it has no effect on this screen.
		case KeyEvent.KEYCODE_MENU:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_record:
			Intent intentRecord = new Intent(this, AvicCarAddRecordActivity.class);
			startActivity(intentRecord);
			break;
		case R.id.layout_bill:
			Intent intentBill = new Intent(this, AvicCarBillMangerListActivity.class);
			startActivity(intentBill);
			break;
		case R.id.iv_code:
			// The button toggles the popup. A new window and content view are built each time it
			// opens.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				initPopWindow();
			}
			break;
		default:
			break;
		}
	}

	private void initPopWindow() {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.grid_popup, null);
		// The width is 160 dp converted to pixels; the height wraps its content.
		popupWindow = new PopupWindow(contentView, GraphicsUtil.dip2px(this, 160), LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with setOutsideTouchable below, so a touch outside
		// the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(contentView);
		RelativeLayout layoutSetting = (RelativeLayout) contentView
				.findViewById(R.id.layout_home_code);
		layoutSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intent = new Intent(AvicCarMainPageActivity.this, AvicCarCodeActivity.class);
				startActivity(intent);
			}
		});
		RelativeLayout layoutExit = (RelativeLayout) contentView
				.findViewById(R.id.layout_home_exit);
		layoutExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Abase.setContext(AvicCarMainPageActivity.this);
				HttpUtils.init(AvicCarMainPageActivity.this);
				HashMap<String, String> params = new HashMap<>();
				params.put("code", "YOUR_CLIENT_CODE");
				params.put("auth_code", "YOUR_AUTH_CODE");
				// This row sends a users/auth request. On a true "status" it logs in to YggcSdk
				// with userName and the returned "data" value as the password; otherwise it shows
				// the "error_message" text.
				HttpUtils.executePost("users/auth",  params, new HttpRequestListener() {
					@Override
					public void onSuccess(String result) {
						// 响应中含登录密码，不写入日志
						Log.i("TAG", "users/auth response received");
						YggcSdk.newInstance(AvicCarMainPageActivity.this);
						// The activity is set as the SDK listener, so SDK messages arrive in
						// getJson.
						YggcSdk.mListeners = AvicCarMainPageActivity.this;
						JSONObject json = null;
						try {
							json = new JSONObject(result);
							if (json.getBoolean("status")) {
								HashMap<String, String> p = new HashMap<>();
								p.put("login", userName);
								p.put("password", json.getString("data"));
								YggcSdk.Login(AvicCarMainPageActivity.this, p);
							} else {
								ToastUtil.show(AvicCarMainPageActivity.this, json.getString("error_message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int errCode, String reason) {
						Log.i("TAG", reason);
					}
				});
			}
		});
		layoutTicket = (RelativeLayout) contentView
				.findViewById(R.id.layout_special_ticket);
		lineImv = (ImageView) contentView.findViewById(R.id.line);
		// The divider line and the special-ticket row are shown or hidden together, following
		// ticketFlag from initPermission.
		if (ticketFlag) {
			lineImv.setVisibility(View.VISIBLE);
			layoutTicket.setVisibility(View.VISIBLE);
		} else {
			lineImv.setVisibility(View.GONE);
			layoutTicket.setVisibility(View.GONE);
		}
		layoutTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent intentTicket = new Intent(
						AvicCarMainPageActivity.this, AvicCarTicketAddValueActivity.class);
				startActivity(intentTicket);
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The popup drops down under the code button with a 25-pixel vertical offset.
		popupWindow.showAsDropDown(imvBtn,0,25);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 is forwarded to the current plugin's result handler; other codes
		// are ignored here.
		if (requestCode == 10001) {
			MyPlugin myPlugin = (MyPlugin) Utils
					.getCurrentPlugin();
			myPlugin.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending messages stops the 5-second auto-scroll loop from touching the
		// pager after the activity is destroyed.
		mMyHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(mReceiver);
		EventBus.getDefault().unregister(this);
		unregisterReceiver(receiver);
		receiver = null;
	}

	@Override
	public void OnItemClick(View view, int position) {
		// Only position 5 opens AvicCarAdActivity; taps at any other position do nothing.
		if (position == 5){
			Intent intent = new Intent(this,AvicCarAdActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void getJson(String json) {

	}
}
