/*
 * Drives a business-trip application form: it collects the trip department, trip type, a cost
 * center or a budget path, the traveler, fellow travelers, approvers, a copy list, itinerary legs
 * and photo attachments, then posts them as one JSON document. onCreate wires the static views and
 * initCtrl reads the user's settings from preferences, then starts the approval-flow and trip-type
 * requests. Every server reply returns through onResponse, keyed by task id, and every picker
 * screen returns through onActivityResult, keyed first by result code and then by request code.
 * trafficList is shared by all itinerary code: index 0 is the fixed header leg, and index i+1
 * belongs to the dynamic leg whose widgets sit at index i of the parallel widget lists. Submitting
 * validates the form, uploads any images through OkHttp, and only then serializes and saves the
 * application.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.bean.AvicCarDeptYsBean;
import com.melvivel.bean.AvicCarEvectionNewModelBean;
import com.melvivel.bean.AvicCarEvectionTypeBean;
import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.melvivel.bean.AvicCarHistorySelectBean;
import com.melvivel.bean.AvicCarTravelPlanBean;
import com.melvivel.bean.AvicCarZgDeptBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.bean.NameEntity;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AuditGridAdapter;
import com.melvivel.ui.adapter.AuditGridNewAdapter;
import com.melvivel.ui.adapter.AvicCarChuChaiImageAdapter;
import com.melvivel.ui.adapter.AvicCarYusuanLiyangAdapter;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.ConstellationWheelAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.SelectPopupWindow;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 * 出差申请
 */
public class AvicCarApplyShenPiLiyangActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

	/**
	 * Preference store read in initCtrl for the user, company, department, cost mode, trip-type
	 * switch and service code, and read again in upLoad for the upload token.
	 */
	private AvicCarSharedPreference share;
	private TextView txvDepart;
	/**
	 * dayTxv is editable and holds the trip length in days; date changes overwrite it, and at
	 * submit its text goes through Integer.parseInt, so it must hold plain digits by then.
	 */
	private EditText reasonEdt, dayTxv, chucaiEdt,colleageEdt;
	private TextView departNameTxv, centerEdt, yusuanTxv;
	private RelativeLayout layoutDepart, layoutCenter, layoutYusuan, layoutBack;
	private TextView txvDepartName, submitTxv;
	/**
	 * costType is the cost mode from preferences: "0" shows the cost-center row, "1" shows the
	 * budget tree row, "2" shows neither; it also decides which field submit checks and is sent as
	 * an int.
	 */
	private String userName, departName, companyCode, loginName, costType;
	/**
	 * The traveler's own department id; it is sent as deptId with every approval-flow request and
	 * is replaced when another traveler is picked.
	 */
	private int departId;
	private AuditGridAdapter adapter;
	/**
	 * Fellow travelers shown in gridView; request 3 adds to it and a tap on an existing cell
	 * removes that entry at once.
	 */
	private List<NameEntity> namelist = new ArrayList<NameEntity>();
	private ImageView imvAir, imvTrain, imvCar, imvOther, imvOne, imvTwo;
	/**
	 * Request code for runtime permission requests, matched again in onRequestPermissionsResult.
	 */
	private final int mRequestCode = 100;
	private AvicCarChuChaiImageAdapter imageAdapter;
	private NewGridView imgGridView, gridView;
	/**
	 * Local paths of the chosen images; the grid shows one extra cell after the last path for
	 * adding more, and a non-empty list makes submit upload before saving.
	 */
	private ArrayList<String> mSelectPath;
	/**
	 * evectionTypeState "1" shows the trip-type row and makes submit include the selected type id.
	 */
	private String personId, staffName, evectionTypeState;// 出差员工数据，及申请类型 
	/**
	 * Static edit mode, set to 0 in initCtrl before the image adapter is built with it.
	 */
	public static int canEdit;
	private AvicCarYusuanLiyangAdapter yusuanAdapter;
	/**
	 * Chosen budget path from root downward; an entry with an empty name is a placeholder row that
	 * means a deeper level can still be picked. At submit the first five names fill the level
	 * fields and the last entry supplies the tree name and id.
	 */
	private List<AvicCarFeiYongCenterBean.SubModelBean> listYusuan; // 预算数据
	/**
	 * Rebuilt from scratch each time a leg is added, deleted or gets a date, so it always mirrors
	 * the dates currently stored in trafficList.
	 */
	private List<String> dateList;// 出差所有开始时间、结束时间数据集合,取最大最小之间天数，初始化天数值
	/**
	 * Starts at 3 and is replaced only when a day computation succeeds; it is shown in dayTxv only
	 * when some leg has both dates.
	 */
	private long day = 3;
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	private LinearLayout endPlaceLayout, startPlaceLayout;
	private TextView endPlaceTxv, startPlaceTxv;
	private LinearLayout startTimeLayout, endEndLayout;
	private TextView startTimeTxv, endTimeTxv;
	/**
	 * spFlag true blocks submit with a "fill in budget" or "fill in cost center" message; it is
	 * set true when a budget node with children is chosen or when the department changes in budget
	 * mode, and cleared by a cost-center pick or a leaf budget node.
	 */
	private boolean spFlag = false;
	/**
	 * nameSplist holds approvers chosen by hand when no approval rule exists; nameCslist is the
	 * copy list; hasCslist keeps the copy entries the server supplied, which the grid refuses to
	 * remove.
	 */
	private List<NameEntity> nameSplist = new ArrayList<NameEntity>(), nameCslist = new ArrayList<NameEntity>(), hasCslist = new ArrayList<NameEntity>();
	/**
	 * spAdapter serves the hand-picked approver list and csAdapter the copy list; spGridView
	 * switches between spAdapter and spNewAdapter in onResponse.
	 */
	private AuditGridAdapter spAdapter, csAdapter;
	private NewGridView spGridView, csGridView;

	/**
	 * Index of the budget row last tapped; the budget result handlers cut listYusuan after this
	 * index before appending the new node.
	 */
	private int posi;
	private View centerLineView;
	private RelativeLayout layoutChuchaiType;
	private TextView chuChaiTypeTxv;
	/**
	 * Id of the selected trip type as a string; submit parses it with Integer.parseInt only when
	 * the type row is enabled and a type was chosen.
	 */
	private String selectType;// 出差类型id
	private ArrayList<String> matchList;
	private ArrayList<String> matchIdList;
	/**
	 * nameIdMap maps a trip-type id to its display name; idTypeMap maps the same id to "1" when
	 * that type needs a specified department and budget fetched. Both are refilled by reply 245.
	 */
	private Map<String, String> nameIdMap;
	private Map<String, String> idTypeMap;
	private View lineTypeView;
	private RelativeLayout layoutPerson;
	private TextView personTxv;// 出差人
	/**
	 * Name of the currently chosen trip department, rewritten by every department change.
	 */
	private String zgDept;// 直管部门
	private LinearLayout layoutNewTravel;
	private ImageView txvAddTravel;
	/**
	 * One plan bean per leg: index 0 is the header leg with bean id 0, and each dynamic leg's bean
	 * carries the iIndex value it was built with.
	 */
	private List<AvicCarTravelPlanBean> trafficList;// 行程路线集合
	/**
	 * Dynamic leg containers in creation order; entries are never removed, so a leg number n
	 * always finds its container at index n-1.
	 */
	private LinkedList<LinearLayout> layoutHeader;
	/**
	 * Parallel widget lists: element i of each belongs to the dynamic leg stored at trafficList
	 * index i+1, and deleting a leg removes index i from every list together.
	 */
	private ArrayList<LinearLayout> startPlaceLayoutList, endPlaceLayoutList, startTimeLayoutList, endTimeLayoutList;// 行程动态控件集合
	private ArrayList<TextView> startPlaceTxvList, endPlaceTxvList, startTimeTxvList, endTimeTxvList;
	private ArrayList<ImageView> airImvList, trainImvList, carImvList, otherImvList, oneImvList, twoImvList;
	private ArrayList<TextView> xcTxvList;
	/**
	 * Counts dynamic legs ever created and never goes down; each leg's view ids are iIndex plus a
	 * fixed offset (10 delete, 100 air, 200 train, 300 car, 400 other, 500 one-way, 600 round
	 * trip, 700 title, 800/900 start city layout/text, 1000/1100 end city layout/text, 1200/1300
	 * start time, 1400/1500 end time). For leg 3 the air icon is 103 and the start city text is
	 * 903.
	 */
	private int iIndex = 0;// 生成id控件
	/**
	 * Gson JSON of the whole submission, built either in onClick or in uploadFinished and posted
	 * by submitData.
	 */
	private String param;// 提交数据
	private String serviceCode;
	/**
	 * Chosen trip department id as a string; it starts as the user's departId and is compared
	 * against new picks before the budget path is cleared.
	 */
	private String evectionId;
	private ConstellationWheelAdapter adapterWheel;
	/**
	 * Options from the latest budget reply; they are passed to the wheel picker screen and read
	 * again by resultClick.
	 */
	private ArrayList<AvicCarFeiYongCenterBean.SubModelBean> listWheel;
	private SelectPopupWindow pop;
	private AuditGridNewAdapter spNewAdapter;
	/**
	 * Approval nodes from the server rule plus nodes added by hand; a hand-added node has
	 * flow_nodes_type 3 and one person marked canDel.
	 */
	private List<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean> spList;
	/**
	 * Index of the approval node whose person picker is open, read when result code 7 returns the
	 * choice.
	 */
	private int pos;
	private String approvalRuleId;
	/**
	 * True when the approval-flow reply carries a rule id; it switches the approver grid and the
	 * submit logic between server nodes in spList and hand-picked names in nameSplist.
	 */
	private boolean hasSpRule = false;
	private List<NameEntity> hasSpList = new ArrayList<NameEntity>();
	/**
	 * fristFlag marks that the budget picker was opened from the top row, so the result replaces
	 * the root; yusuanFlag marks a trip type that needs a specified department, which locks the
	 * department and budget rows for one service code.
	 */
	private boolean fristFlag, yusuanFlag;
	/**
	 * Text view that receives the root budget name when fristFlag is set.
	 */
	private TextView txv;
	// 加签状态
	private static int additionalState;
	//审批链设置状态
	public static int spRule;
	//是否增加审批人状态
	public static int addPerson;

	/**
	 * Sets the layout and bar color, creates the wheel option list and the budget path list with
	 * its row taps, then hands the rest of the setup to initCtrl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_apply_chuchai_liyang);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		// Created here because reply 228 clears and refills it in place.
		listWheel = new ArrayList<AvicCarFeiYongCenterBean.SubModelBean>();
		txvAddTravel = (ImageView) findViewById(R.id.add_travel_txv);
		txvAddTravel.setOnClickListener(this);

		centerLineView = (View) findViewById(R.id.center_view);
		layoutNewTravel = (LinearLayout) findViewById(R.id.layout_new_travel);
		layoutDepart = (RelativeLayout) findViewById(R.id.layout_depart);// 出差部门
		layoutDepart.setOnClickListener(this);
		departNameTxv = (TextView) findViewById(R.id.chucai_depart_txv);
		layoutYusuan = (RelativeLayout) findViewById(R.id.layout_yusuan);
		layoutYusuan.setOnClickListener(this);// 费用预算
		layoutChuchaiType = (RelativeLayout) findViewById(R.id.layout_chuchai_type);
		layoutChuchaiType.setOnClickListener(this);
		lineTypeView = (View) findViewById(R.id.line_chuchai_type);
		chuChaiTypeTxv = (TextView) findViewById(R.id.chucai_type_txv);
		layoutPerson = (RelativeLayout) findViewById(R.id.layout_chuchai_person);
		layoutPerson.setOnClickListener(this);
		personTxv = (TextView) findViewById(R.id.chucai_person_txv);
		yusuanTxv = (TextView) findViewById(R.id.chucai_yusuan_txv);// 预算显示
		// Budget path list; its field is declared next to onResponse.
		listView = (ListView) findViewById(R.id.listview_yusuan);
		listYusuan = new ArrayList<AvicCarFeiYongCenterBean.SubModelBean>();
		yusuanAdapter = new AvicCarYusuanLiyangAdapter(listYusuan, this);
		listView.setAdapter(yusuanAdapter);
		idTypeMap = new HashMap<String, String>();
		// The list height is recomputed after each change to listYusuan throughout the file, not
		// only here.
		Tools.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 费用预算点击事件
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int poi, long arg3) {
				// A row tap asks for the options below the tapped node; with rows [A, B,
				// placeholder], tapping row 2 swaps in B, so the request asks for B's children.
				AvicCarFeiYongCenterBean.SubModelBean bean = listYusuan.get(poi);
				// The empty placeholder row stands for the children of the row above it.
				if ("".equals(bean.getName()) && poi > 0) {
					bean = listYusuan.get(poi - 1);
				}
				// Remembered so the result handler can cut the path after this row before adding
				// the chosen node.
				posi = poi;
				// The request is built from the node name as parentName and the current trip
				// department.
				getYuSuan("" + bean.getParentId(), bean.getName());
			}
		});

		initCtrl();
	}

	/***
	 * 页面数据展示及控件初始化
	 */
	private void initCtrl() {
		// Reads the user identity, company, department, cost mode, trip-type switch and service
		// code from preferences, then builds every static widget and ends by starting the first
		// network requests.
		share = AvicCarSharedPreference.getInstance(this);
		userName = share.getString("user_name");
		departName = share.getString("depart_name");
		companyCode = share.getString("company_id");
		loginName = share.getString("login_name");
		departId = share.getInt("depart_id");
		personId = share.getString("person_id");
		costType = share.getString("cost_list_or_tree");
		staffName = share.getString("user_name");
		evectionTypeState = share.getString("evection_type_state");// 是否选择出差类型标识
		serviceCode = share.getString("service_code");// 客户简称

		// The trip-type row and its divider appear only when the preference is exactly "1".
		if (evectionTypeState.equals("1")) {
			layoutChuchaiType.setVisibility(View.VISIBLE);
			lineTypeView.setVisibility(View.VISIBLE);
		} else {
			layoutChuchaiType.setVisibility(View.GONE);
			lineTypeView.setVisibility(View.GONE);
		}
		personTxv.setText(staffName);
		// 出差部门初始值
		evectionId = "" + departId;
		zgDept = departName;
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);// 标题栏后退键
		layoutBack.setOnClickListener(this);
		reasonEdt = (EditText) findViewById(R.id.chucai_reason_edt);// 出差事由
		colleageEdt = (EditText) findViewById(R.id.colleage_edt);//同事名称
		txvDepartName = (TextView) findViewById(R.id.department_txv);
		txvDepartName.setText(departName + " " + userName);
		// 头布局静态初始化
		departNameTxv.setText(departName);// 出差部门

		submitTxv = (TextView) findViewById(R.id.submit_txv);
		submitTxv.setOnClickListener(this);// 提交控件
		txvDepart = (TextView) findViewById(R.id.department_txv);
		imvAir = (ImageView) findViewById(R.id.btn_air_imv);
		imvAir.setOnClickListener(this);
		imvTrain = (ImageView) findViewById(R.id.btn_train_imv);
		imvTrain.setOnClickListener(this);
		imvCar = (ImageView) findViewById(R.id.btn_car_imv);
		imvCar.setOnClickListener(this);
		imvOther = (ImageView) findViewById(R.id.btn_other_imv);
		imvOther.setOnClickListener(this);
		imvOne = (ImageView) findViewById(R.id.btn_one_way);
		imvOne.setOnClickListener(this);
		imvTwo = (ImageView) findViewById(R.id.btn_two_way);
		imvTwo.setOnClickListener(this);
		dayTxv = (EditText) findViewById(R.id.day_count_txv);// 天数
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);
		layoutCenter.setOnClickListener(this);// 成本中心
		matchList = new ArrayList<String>();
		matchIdList = new ArrayList<String>();
		nameIdMap = new HashMap<String, String>();
		// Shows the cost-center row for mode "0", the budget row for mode "1" and neither for mode
		// "2"; any other value leaves the layout defaults.
		if (costType.equals("0")) {
			layoutYusuan.setVisibility(View.GONE);
			layoutCenter.setVisibility(View.VISIBLE);
			centerLineView.setVisibility(View.VISIBLE);
		} else if (costType.equals("1")) {
			layoutCenter.setVisibility(View.GONE);
			layoutYusuan.setVisibility(View.VISIBLE);
			centerLineView.setVisibility(View.GONE);
		} else if (costType.equals("2")) {
			layoutCenter.setVisibility(View.GONE);
			layoutYusuan.setVisibility(View.GONE);
			centerLineView.setVisibility(View.GONE);
		}
		// Edit mode 0 is set before the image adapter is created so the adapter receives it.
		canEdit = 0;
		mSelectPath = new ArrayList<String>();
		imgGridView = (NewGridView) findViewById(R.id.img_gridview);
		imageAdapter = new AvicCarChuChaiImageAdapter(this, mSelectPath, canEdit, "1");
		imgGridView.setAdapter(imageAdapter);
		imgGridView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long view_id) {
				// The cell at index mSelectPath.size() is the trailing add cell; any lower index
				// is an existing image.
				if(position == mSelectPath.size()){
					//检查SDK是否是6.0，动态申请权限
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						initPermission("1,2");
					}else{
						// Older devices open the selector directly, with up to 9 images, camera
						// allowed, and the current paths preselected; the result returns with
						// RESULT_OK.
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, MultiImageSelectorActivity.class);
						// 是否显示调用相机拍照
						intent.putExtra("show_camera", true);
						// 最大可选择图片数量
						intent.putExtra("max_select_count", 9);
						// 选择模式
						intent.putExtra("select_count_mode", 1);
						// 默认选择
						if (mSelectPath != null && mSelectPath.size() > 0) {
							intent.putExtra("default_list", mSelectPath);
						}
						startActivityForResult(intent, 2);
					}
				}else{
					// Tapping an existing image opens the full-screen viewer at that image's
					// index.
					Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, ImagePagerActivity.class);
					intent.putExtra("image_urls", mSelectPath.toArray(new String[mSelectPath.size()]));
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			}
		});
		imgGridView.setFocusable(false);
		imgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Loading dialog shown by several requests; onResponse dismisses it for every reply.
		dialog = new AvicCarLoadingDialog(AvicCarApplyShenPiLiyangActivity.this);
		// 出发地、目的地选择
		startPlaceLayout = (LinearLayout) findViewById(R.id.start_place_layout);
		startPlaceLayout.setOnClickListener(this);
		endPlaceLayout = (LinearLayout) findViewById(R.id.end_place_layout);
		endPlaceLayout.setOnClickListener(this);
		startPlaceTxv = (TextView) findViewById(R.id.start_place_txv);
		endPlaceTxv = (TextView) findViewById(R.id.end_place_txv);
		startTimeLayout = (LinearLayout) findViewById(R.id.layout_start_time);
		startTimeLayout.setOnClickListener(this);
		endEndLayout = (LinearLayout) findViewById(R.id.end_time_layout);
		endEndLayout.setOnClickListener(this);
		startTimeTxv = (TextView) findViewById(R.id.start_time_txv);
		endTimeTxv = (TextView) findViewById(R.id.end_time_txv);
		centerEdt = (TextView) findViewById(R.id.center_edt);
		chucaiEdt = (EditText) findViewById(R.id.chucai_des_edt);
		// 创建同行人适配器
		gridView = (NewGridView) findViewById(R.id.gv_audit);

		// Tapping the cell after the last traveler opens the person picker with request 3; tapping
		// a traveler removes that traveler.
		adapter = new AuditGridAdapter(this, namelist, "1");
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 == namelist.size()) {
					Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 3);
				} else {
					namelist.remove(arg2);
					adapter.notifyDataSetChanged();
				}
			}
		});
		// 审批链静态数据
		spList = new ArrayList<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean>();
		// spGridView gets no adapter here; reply 229 attaches spNewAdapter when a rule exists and
		// spAdapter otherwise.
		spGridView = (NewGridView) findViewById(R.id.sp_gridview);// GridView加载
		spAdapter = new AuditGridAdapter(this, nameSplist, "2");
		spGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		spGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Without a rule the grid edits nameSplist directly: the add cell opens request 4
				// and a tap removes the name.
				if (!hasSpRule) {
					if (pos == nameSplist.size()) {
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
						intent.putExtra("flag", "1");
						startActivityForResult(intent, 4);
					} else {
						nameSplist.remove(pos);
						spAdapter.notifyDataSetChanged();
					}
				} else {
					// With a rule, additionalState 1 allows adding nodes by hand through request 6
					// and removing a node whose single person is marked canDel; every other tap
					// falls through to the candidate picker below.
					if (additionalState == 1) {
						//跳转审批人选择
						if (pos == spList.size()) {
							Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
							intent.putExtra("flag", "1");
							startActivityForResult(intent, 6);
							return;
						} else {
							//判断加签的审批人是否可删除
							ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPos = (ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>) spList
									.get(pos).getPersonModelList();
							if (listPos != null && listPos.size() == 1) {
								if (listPos.get(0).isCanDel()) {
									spList.remove(pos);
									spNewAdapter.notifyDataSetChanged();
									return;
								}
							}
						}
					}
					//跳转至单选审批人选择界面
					ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPos = (ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>) spList
							.get(pos).getPersonModelList();
					// Only a node with more than one candidate opens the picker; a
					// single-candidate node has nothing to choose, so the tap does nothing.
					if (listPos.size() > 1) {
						// Saved into the activity field, since the local parameter shadows it, for
						// the result-code 7 handler.
						AvicCarApplyShenPiLiyangActivity.this.pos = pos;
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarShenPiPersonActivity.class);
						intent.putExtra("listPerson", listPos);
						intent.putExtra("type", spList.get(pos).getFlow_nodes_type());
						// The picker answers with result code 7 and the chosen index under "pos".
						startActivityForResult(intent, 0);
					}
				}

			}
		});
		csGridView = (NewGridView) findViewById(R.id.cs_gridview);
		csAdapter = new AuditGridAdapter(this, nameCslist, "3");
		csGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		csGridView.setAdapter(csAdapter);
		csGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The add cell opens request 5; removal is refused, with a toast, when the tapped
				// entry's id matches any server-supplied copy entry.
				if (arg2 == nameCslist.size()) {
					Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 5);
				} else {
					boolean canRemove = true;// 可删除标识
					for (int i = 0; i < hasCslist.size(); i++) {
						if (nameCslist.get(arg2).getId().equals(hasCslist.get(i).getId())) {
							canRemove = false;
						}
					}
					if (canRemove) {
						nameCslist.remove(arg2);
						csAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
					}

				}
			}
		});
		layoutHeader = new LinkedList<LinearLayout>();
		airImvList = new ArrayList<ImageView>();
		trainImvList = new ArrayList<ImageView>();
		carImvList = new ArrayList<ImageView>();
		otherImvList = new ArrayList<ImageView>();
		oneImvList = new ArrayList<ImageView>();
		twoImvList = new ArrayList<ImageView>();
		xcTxvList = new ArrayList<TextView>();
		trafficList = new ArrayList<AvicCarTravelPlanBean>();
		startPlaceLayoutList = new ArrayList<LinearLayout>();
		startPlaceTxvList = new ArrayList<TextView>();
		endPlaceLayoutList = new ArrayList<LinearLayout>();
		endPlaceTxvList = new ArrayList<TextView>();
		startTimeLayoutList = new ArrayList<LinearLayout>();
		startTimeTxvList = new ArrayList<TextView>();
		endTimeLayoutList = new ArrayList<LinearLayout>();
		endTimeTxvList = new ArrayList<TextView>();
		// The header leg starts as air travel ("0"), round trip ("1"), with empty places and dates
		// and id 0; the empty strings are what submit and the day count test for.
		AvicCarTravelPlanBean bean = new AvicCarTravelPlanBean();
		bean.setTrafficTool("0");
		bean.setTrafficWf("1");
		bean.setStartPlace("");
		bean.setEndPlace("");
		bean.setStartDate("");
		bean.setEndDate("");
		bean.setId(0);
		trafficList.add(bean);
		dateList = new ArrayList<String>();// 行程时间
		// 获取审批流程
		getSpLiuCheng("" + evectionId);
		// 获取出差类型
		getEvectionType();
	}

	/**
	 * 获取审批流程数据
	 *
	 * @param evectionDeptId
	 */
	private void getSpLiuCheng(String evectionDeptId) {
		// Posts the company, login name, person id, own department, trip department and apply type
		// "4" as task 229; no loading dialog is shown for it, and offline it only shows a toast.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("categoryId", companyCode));// 公司id
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			map.add(new BasicNameValuePair("personId", personId));// 当前人员personId
			map.add(new BasicNameValuePair("deptId", "" + departId));// 部门Id
			map.add(new BasicNameValuePair("evectionDeptId", evectionDeptId));// 出差部门ID
			map.add(new BasicNameValuePair("approvalApplyType", "4"));//审批类别类型
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsNewApproval/getApprovalDetail", 229, map);
		} else {
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Maps each comma-separated code to a permission: "1" camera, "2" storage, "3" phone, "4" fine
	 * location. With "1,2" it checks CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing, both
	 * are requested, otherwise the image selector opens at once.
	 */
	private void initPermission(String permissionPrama){
		if(TextUtils.isEmpty(permissionPrama)){
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
		}
		//未通过的权限
		String[] permissions = permissionPrama.split(",");
		String[] permissionsValue = new String[permissions.length];
		for(int i = 0; i < permissions.length; i++){
			if(permissions[i].equals("1")){
				permissionsValue[i] = Manifest.permission.CAMERA;
			}else if(permissions[i].equals("2")){
				permissionsValue[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			}else if(permissions[i].equals("3")){
				permissionsValue[i] = Manifest.permission.CALL_PHONE;
			}else if(permissions[i].equals("4")){
				permissionsValue[i] = Manifest.permission.ACCESS_FINE_LOCATION;
			}
		}
		List<String> requestPermissions = new ArrayList<String>();
		for(int i = 0; i < permissionsValue.length; i++){
			//检查权限是否通过
			if (ContextCompat.checkSelfPermission(this, permissionsValue[i]) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions.add(permissionsValue[i]);
			}
		}
		// The whole translated array is requested, not just the missing entries, under code 100.
		if(requestPermissions.size() > 0){
			// 请求权限
			ActivityCompat.requestPermissions(this, permissionsValue, mRequestCode);
		}else{
			Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, MultiImageSelectorActivity.class);
			// 是否显示调用相机拍照
			intent.putExtra("show_camera", true);
			// 最大可选择图片数量
			intent.putExtra("max_select_count", 9);
			// 选择模式
			intent.putExtra("select_count_mode", 1);
			// 默认选择
			if (mSelectPath != null && mSelectPath.size() > 0) {
				intent.putExtra("default_list", mSelectPath);
			}
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Collects a message for each denied camera, storage or phone permission; if any was denied it
	 * offers the app settings page, otherwise it opens the image selector. A denial of location
	 * alone adds no message, so the selector still opens.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(mRequestCode == requestCode){
			StringBuilder sb = new StringBuilder();
			boolean permisson_list = false;
			for (int i = 0; i < grantResults.length; i++) {
				//找到未通过的权限
				if(grantResults[i] == PackageManager.PERMISSION_DENIED){
					if (permissions[i].equals(Manifest.permission.CAMERA)) {
						sb.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
						permisson_list = true;
					}else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						sb.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
						permisson_list = true;
					}else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
						sb.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
						permisson_list = true;
					}
				}
			}
			if(permisson_list){
				AvicCarDialogActivity.Builder builder=new AvicCarDialogActivity.Builder(this,"2",false);
				builder.setMessage(sb.toString());
				builder.setTitle("差旅平台权限申请");
				builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 跳转应用设置页
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// Opens the system details page of this application so the user can grant
						// the permissions by hand.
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
				builder.create(true).show();
			}else{
				// 权限均已通过，打开图片选择
				Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, MultiImageSelectorActivity.class);
				// 是否显示调用相机拍照
				intent.putExtra("show_camera", true);
				// 最大可选择图片数量
				intent.putExtra("max_select_count", 9);
				// 选择模式
				intent.putExtra("select_count_mode", 1);
				// 默认选择
				if (mSelectPath != null && mSelectPath.size() > 0) {
					intent.putExtra("default_list", mSelectPath);
				}
				startActivityForResult(intent, 2);
			}
		}
	}

	/**
	 * 根据出差类型获取默认部门,预算
	 */
	private void getDeptData() {
		// Posts the selected trip type and login name as task 257; the reply sets the trip
		// department and the budget root for types that need a specified department.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("evectionTypeId", selectType));
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsDept/getSpecifiedDeptCost", 257, map);
		} else {
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 出差类型
	 */
	private void getEvectionType() {
		// Posts the company and login name as task 245; the reply fills the trip-type picker and
		// may select a default type.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("categoryId", companyCode));// 公司id
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsEvectionNew/getEvectionTypeList", 245, map);
		} else {
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}

	}

	// 添加行程
	private void addContent(View view) {
		if (iIndex >= 0) {
			// 行程根布局--动态添加布局
			iIndex++;
			// 新建行程布局
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The container's id equals the leg number, which the delete handler uses to find it
			// in layoutHeader at index id-1.
			itemLayout.setId(iIndex);
			itemLayout.setLayoutParams(itemParams);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			// 新建分线
			LinearLayout lineLayoutTop = new LinearLayout(this);
			LinearLayout.LayoutParams viewParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			lineLayoutTop.setLayoutParams(viewParamsTop);
			lineLayoutTop.setBackgroundResource(R.drawable.splite_line);
			itemLayout.addView(lineLayoutTop);
			// 新建行程标题栏布局
			RelativeLayout titleLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			titleLayout.setLayoutParams(titleLayoutParams);
			itemLayout.addView(titleLayout);
			layoutHeader.add(itemLayout);
			// 创建分割线
			LinearLayout lineLayout = new LinearLayout(this);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			viewParams.setMargins(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			lineLayout.setLayoutParams(viewParams);
			lineLayout.setBackgroundColor(Color.parseColor("#EDF1F5"));
			itemLayout.addView(lineLayout);
			// 创建行程标题
			TextView lineTxv = new TextView(this);
			lineTxv.setId(iIndex + 700);
			// Leg titles count from 2 because the header leg is leg 1: with no dynamic legs yet,
			// the new title reads 行程2.
			lineTxv.setText("行程" + (xcTxvList.size() + 2));
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			lineTxv.setLayoutParams(lineParams);
			lineTxv.setGravity(Gravity.CENTER);
			lineTxv.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			lineTxv.setPadding(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 10), Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 10), Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 10),
					Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 10));
			lineTxv.setTextSize(14);
			lineTxv.setTextColor(Color.parseColor("#4a4a4a"));
			titleLayout.addView(lineTxv);
			xcTxvList.add(lineTxv);
			// 创建行程删除按钮
			ImageView deleteImv = new ImageView(AvicCarApplyShenPiLiyangActivity.this);
			RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
			deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			deleteParams.setMargins(0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 15), 0);
			deleteImv.setLayoutParams(deleteParams);
			deleteImv.setBackgroundResource(R.drawable.delete_travel_icon);
			titleLayout.addView(deleteImv);
			deleteImv.setId(iIndex + 10);
			deleteImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The delete icon id minus 10 gives the leg number; the container is taken off
					// screen and emptied, but its layoutHeader slot stays so later leg numbers
					// still map to the right index.
					int id = arg0.getId() - 10;
					layoutNewTravel.removeView(layoutHeader.get(id - 1));
					layoutHeader.get(id - 1).removeAllViews();
					layoutNewTravel.invalidate();// 刷新界面
					// The leg's position i is found through the air icon's id minus 100; that
					// index is removed from every widget list, and index i+1 from trafficList.
					// Deleting leg 2 of legs 1, 2, 3 removes widget index 1 and trafficList index
					// 2.
					for (int i = 0; i < airImvList.size(); i++) {
						if ((airImvList.get(i).getId() - 100) == id) {
							airImvList.remove(airImvList.get(i));
							trainImvList.remove(trainImvList.get(i));
							carImvList.remove(carImvList.get(i));
							otherImvList.remove(otherImvList.get(i));
							oneImvList.remove(oneImvList.get(i));
							twoImvList.remove(twoImvList.get(i));
							xcTxvList.remove(xcTxvList.get(i));
							startPlaceLayoutList.remove(startPlaceLayoutList.get(i));
							startPlaceTxvList.remove(startPlaceTxvList.get(i));
							endPlaceLayoutList.remove(endPlaceLayoutList.get(i));
							endPlaceTxvList.remove(endPlaceTxvList.get(i));
							startTimeLayoutList.remove(startTimeLayoutList.get(i));
							startTimeTxvList.remove(startTimeTxvList.get(i));
							endTimeLayoutList.remove(endTimeLayoutList.get(i));
							endTimeTxvList.remove(endTimeTxvList.get(i));
							trafficList.remove(trafficList.get(i + 1));
							// Recomputes days from all non-empty dates across legs; comparing the
							// strings with max and min works because the fixed yyyy-MM-dd format
							// sorts in date order.
							dateList.clear();
							boolean dateLegal = false;// 天数统计合法标识
							for (int j = 0; j < trafficList.size(); j++) {
								if (!trafficList.get(j).getStartDate().equals("")) {
									dateList.add(trafficList.get(j).getStartDate());
								}
								if (!trafficList.get(j).getEndDate().equals("")) {
									dateList.add(trafficList.get(j).getEndDate());
								}
								if (!trafficList.get(j).getStartDate().equals("") && !trafficList.get(j).getEndDate().equals("")) {
									dateLegal = true;
								}
							}
							try {
								if (dateList.size() > 0) {
									String maxDate = Collections.max(dateList);// 最大值
									String minDate = Collections.min(dateList);// 最小值
									// Any exception here is printed and leaves day at its previous
									// value.
									day = Tools.getDistanceDays(maxDate, minDate);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The field is rewritten only when at least one leg has both a start
							// and an end date.
							if (dateLegal) {
								dayTxv.setText("" + day);
								dayTxv.setSelection(dayTxv.getText().toString().length());
							}
						}
					}
					// Renumbers the remaining titles from 2 upward so they follow screen order
					// after a deletion.
					for (int k = 0; k < xcTxvList.size(); k++) {
						xcTxvList.get(k).setText("行程" + (k + 2));
					}
				}
			});
			// 行程交通工具选择布局
			LinearLayout trainLayout = new LinearLayout(this);
			LinearLayout.LayoutParams trainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trainParams.setMargins(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 20), 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 20),
					Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 10));
			trainLayout.setLayoutParams(trainParams);
			trainLayout.setGravity(Gravity.CENTER_VERTICAL);
			trainLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Four tool columns share the row through weight 1 each out of a sum of 4.
			trainLayout.setWeightSum(4.0f);
			trainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			itemLayout.addView(trainLayout);
			// 飞机布局
			LinearLayout airLayout = new LinearLayout(this);
			LinearLayout.LayoutParams airParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trainParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			airParams.weight = 1;
			airLayout.setLayoutParams(airParams);
			airLayout.setGravity(Gravity.CENTER);
			airLayout.setOrientation(LinearLayout.VERTICAL);
			trainLayout.addView(airLayout);
			// 飞机图标
			ImageView airImv = new ImageView(this);
			// The air icon starts selected to match the default tool "0" stored in the new bean.
			airImv.setId(iIndex + 100);// 飞机选中状态下id
			LinearLayout.LayoutParams airImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			airImv.setLayoutParams(airImvParams);
			airImv.setBackgroundResource(R.drawable.travel_air_selected);
			airLayout.addView(airImv);
			airImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Subtracting 100 gives the leg number, which is matched against the air icon
					// ids to find index i; tool codes stored in the bean are "0" air, "1" train,
					// "2" car and "3" other, and submit sends them as the vehicle int.
					int id = arg0.getId() - 100;
					for (int i = 0; i < airImvList.size(); i++) {
						if ((airImvList.get(i).getId() - 100) == id) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_selected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i + 1).setTrafficTool("0");
						}
					}

				}
			});
			// 飞机文字
			TextView airTxv = new TextView(this);
			LinearLayout.LayoutParams airTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			airTxv.setLayoutParams(airTxvParams);
			airTxv.setText("飞机");
			airTxv.setTextColor(Color.parseColor("#4a4a4a"));
			airTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			airTxv.setTextSize(14);
			airLayout.addView(airTxv);

			// 火车布局
			LinearLayout trainLayoutItem = new LinearLayout(this);
			LinearLayout.LayoutParams trainLayoutItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trainLayoutItemParams.weight = 1;
			trainLayoutItem.setLayoutParams(trainLayoutItemParams);
			trainLayoutItem.setGravity(Gravity.CENTER);
			trainLayoutItem.setOrientation(LinearLayout.VERTICAL);
			trainLayout.addView(trainLayoutItem);
			// 火车图标
			ImageView trainImv = new ImageView(this);
			trainImv.setId(iIndex + 200);
			LinearLayout.LayoutParams trainImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trainImv.setLayoutParams(trainImvParams);
			trainImv.setBackgroundResource(R.drawable.travel_train_unselected);
			trainLayoutItem.addView(trainImv);
			trainImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Train ids use offset 200, but the lookup still compares with the air icon
					// ids minus 100, so all four tool handlers resolve the same index i.
					int id = arg0.getId() - 200;
					for (int i = 0; i < airImvList.size(); i++) {
						if ((airImvList.get(i).getId() - 100) == id) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_selected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i + 1).setTrafficTool("1");
						}
					}
				}
			});
			// 火车文字
			TextView trainTxv = new TextView(this);
			LinearLayout.LayoutParams trainTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trainTxv.setLayoutParams(trainTxvParams);
			trainTxv.setText("火车");
			trainTxv.setTextColor(Color.parseColor("#4a4a4a"));
			trainTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			trainTxv.setTextSize(14);
			trainLayoutItem.addView(trainTxv);

			// 汽车布局
			LinearLayout carLayout = new LinearLayout(this);
			LinearLayout.LayoutParams carLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			carLayoutParams.weight = 1;
			carLayout.setLayoutParams(carLayoutParams);
			carLayout.setGravity(Gravity.CENTER);
			carLayout.setOrientation(LinearLayout.VERTICAL);
			trainLayout.addView(carLayout);

			// 创建汽车图标按钮
			ImageView carImv = new ImageView(this);
			LinearLayout.LayoutParams carImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			carImv.setId(iIndex + 300);
			carImv.setLayoutParams(carImvParams);
			carImv.setBackgroundResource(R.drawable.travel_car_unselected);
			carLayout.addView(carImv);// 汽车按钮添加到汽车布局
			carImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() - 300;
					for (int i = 0; i < airImvList.size(); i++) {
						if ((airImvList.get(i).getId() - 100) == id) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_selected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i + 1).setTrafficTool("2");
						}
					}
				}
			});
			// 汽车文字
			TextView carTxv = new TextView(this);
			LinearLayout.LayoutParams carTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			carTxv.setLayoutParams(carTxvParams);
			carTxv.setText("汽车");
			carTxv.setTextColor(Color.parseColor("#4a4a4a"));
			carTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			carTxv.setTextSize(14);
			carLayout.addView(carTxv);

			// 其他布局
			LinearLayout otherLayout = new LinearLayout(this);
			LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			otherLayoutParams.weight = 1;
			otherLayout.setLayoutParams(otherLayoutParams);
			otherLayout.setGravity(Gravity.CENTER);
			otherLayout.setOrientation(LinearLayout.VERTICAL);
			trainLayout.addView(otherLayout);
			// 创建其他按钮
			ImageView otherImv = new ImageView(this);
			LinearLayout.LayoutParams otherImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			otherImv.setId(iIndex + 400);
			otherImv.setLayoutParams(otherImvParams);
			otherImv.setBackgroundResource(R.drawable.travel_other_unselected);
			otherLayout.addView(otherImv);
			otherImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() - 400;
					for (int i = 0; i < airImvList.size(); i++) {
						if ((airImvList.get(i).getId() - 100) == id) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_selected);
							trafficList.get(i + 1).setTrafficTool("3");
						}
					}
				}
			});
			// 创建其他Txv按钮
			TextView otherTxv = new TextView(this);
			LinearLayout.LayoutParams otherTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			otherTxv.setLayoutParams(carTxvParams);
			otherTxv.setText("其它");
			otherTxv.setTextColor(Color.parseColor("#4a4a4a"));
			otherTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			otherTxv.setTextSize(14);
			otherLayout.addView(otherTxv);

			// ========下方布局==========
			// 分割线
			View viewLine = new View(this);
			LinearLayout.LayoutParams viewParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			viewParamsItem.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			viewLine.setLayoutParams(viewParamsItem);
			viewLine.setBackgroundColor(Color.parseColor("#EDF1F5"));
			itemLayout.addView(viewLine);
			// 单程、往返布局
			LinearLayout lineLayoutItem = new LinearLayout(this);
			LinearLayout.LayoutParams lineParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineLayoutItem.setLayoutParams(lineParamsItem);
			lineLayoutItem.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			itemLayout.addView(lineLayoutItem);
			// 左空布局
			LinearLayout tleft = new LinearLayout(this);
			LinearLayout.LayoutParams tleftp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tleftp.weight = 1;
			tleft.setLayoutParams(tleftp);
			tleft.setGravity(Gravity.CENTER);
			tleft.setOrientation(LinearLayout.VERTICAL);
			lineLayoutItem.addView(tleft);

			// 往返布局
			LinearLayout twowayLayout = new LinearLayout(this);
			LinearLayout.LayoutParams twowayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			twowayParams.weight = 1;
			twowayLayout.setLayoutParams(twowayParams);
			twowayLayout.setGravity(Gravity.CENTER);
			twowayLayout.setOrientation(LinearLayout.VERTICAL);
			lineLayoutItem.addView(twowayLayout);
			// 往返图标
			ImageView twowayImv = new ImageView(this);
			twowayImv.setId(iIndex + 600);
			LinearLayout.LayoutParams twowayImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			twowayImv.setLayoutParams(twowayImvParams);
			// The round-trip icon starts selected to match the default "1".
			twowayImv.setBackgroundResource(R.drawable.double_select_icon);
			twowayLayout.addView(twowayImv);
			twowayImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Trip direction codes are "1" round trip and "0" one way; the index is found
					// through the one-way icon ids minus 500, and submit sends the value as
					// single_round.
					int id = arg0.getId() - 600;
					for (int i = 0; i < oneImvList.size(); i++) {
						if ((oneImvList.get(i).getId() - 500) == id) {
							oneImvList.get(i).setBackgroundResource(R.drawable.one_unselect_icon);
							twoImvList.get(i).setBackgroundResource(R.drawable.double_select_icon);
							trafficList.get(i + 1).setTrafficWf("1");
						}
					}
				}
			});
			// 往返文字
			TextView twowayTxv = new TextView(this);
			LinearLayout.LayoutParams twowayTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			twowayTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			twowayTxv.setLayoutParams(twowayTxvParams);
			twowayTxv.setText("往返");
			twowayTxv.setTextColor(Color.parseColor("#4a4a4a"));
			twowayTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			twowayTxv.setTextSize(14);
			twowayLayout.addView(twowayTxv);

			// 单程布局
			LinearLayout onewayLayout = new LinearLayout(this);
			LinearLayout.LayoutParams onewayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			onewayParams.weight = 1;
			onewayLayout.setLayoutParams(onewayParams);
			onewayLayout.setGravity(Gravity.CENTER);
			onewayLayout.setOrientation(LinearLayout.VERTICAL);
			lineLayoutItem.addView(onewayLayout);
			// 单程图标
			ImageView onewayImv = new ImageView(this);
			onewayImv.setId(iIndex + 500);
			LinearLayout.LayoutParams onewayImvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			onewayImv.setLayoutParams(onewayImvParams);
			onewayImv.setBackgroundResource(R.drawable.one_unselect_icon);
			onewayLayout.addView(onewayImv);
			onewayImv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() - 500;
					for (int i = 0; i < oneImvList.size(); i++) {
						if ((oneImvList.get(i).getId() - 500) == id) {
							oneImvList.get(i).setBackgroundResource(R.drawable.one_select_icon);
							twoImvList.get(i).setBackgroundResource(R.drawable.double_unselect_icon);
							trafficList.get(i + 1).setTrafficWf("0");
						}
					}
				}
			});
			// 单程文字
			TextView onewayTxv = new TextView(this);
			LinearLayout.LayoutParams onewayTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			onewayTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			onewayTxv.setLayoutParams(onewayTxvParams);
			onewayTxv.setText("单程");
			onewayTxv.setTextColor(Color.parseColor("#4a4a4a"));
			onewayTxv.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			onewayTxv.setTextSize(14);
			onewayLayout.addView(onewayTxv);
			// 右空布局
			LinearLayout tright = new LinearLayout(this);
			LinearLayout.LayoutParams trightp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			trightp.weight = 1;
			tright.setLayoutParams(trightp);
			tright.setGravity(Gravity.CENTER);
			tright.setOrientation(LinearLayout.VERTICAL);
			lineLayoutItem.addView(tright);

			// The tool and direction icons are registered here, before any click can happen, so
			// index i lines up across all parallel lists.
			airImvList.add(airImv);
			trainImvList.add(trainImv);
			carImvList.add(carImv);
			otherImvList.add(otherImv);
			oneImvList.add(onewayImv);
			twoImvList.add(twowayImv);
			// 分割线
			View tripLine = new View(this);
			LinearLayout.LayoutParams tripLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			tripLine.setLayoutParams(tripLineParams);
			tripLine.setBackgroundColor(Color.parseColor("#EDF1F5"));
			itemLayout.addView(tripLine);

			// 出发、目的地布局
			RelativeLayout triplayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams triplayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			triplayout.setLayoutParams(triplayoutParams);
			triplayout.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			triplayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			itemLayout.addView(triplayout);
			// 创建出发地按钮
			LinearLayout endLayout = new LinearLayout(this);
			// The start-city layout id is iIndex+800; its click adds 100 to get iIndex+900, which
			// is the id of its city text, the picker's request code and the "cityId" extra.
			endLayout.setId(iIndex + 800);
			RelativeLayout.LayoutParams endLayoutParams = new RelativeLayout.LayoutParams(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
			endLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			endLayoutParams.setMargins(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 32), 0, 0, 0);
			endLayout.setLayoutParams(endLayoutParams);
			endLayout.setOrientation(LinearLayout.VERTICAL);
			triplayout.addView(endLayout);
			endLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The bean with id iIndex supplies the leg's tool: air opens the international
					// city picker, anything else the train city picker. For leg 2 the layout id
					// 802 gives request 902 and bean id 2.
					int id = arg0.getId() + 100;
					// If no bean matches, the empty tool string sends the user to the train city
					// picker.
					String trafficTool = "";
					for (int j = 0; j < trafficList.size(); j++) {
						if (trafficList.get(j).getId() == (id - 900)) {
							trafficTool = trafficList.get(j).getTrafficTool();
							break;
						}
					}
					if (trafficTool.equals("0")) {// 飞机
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectIntlCityActivity.class);
						intent.putExtra("cityId", id);
						startActivityForResult(intent, id);
					} else {
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectTrainCityActivity.class);
						intent.putExtra("cityId", id);
						startActivityForResult(intent, id);
					}
				}
			});
			// 创建出发地文字
			TextView endTxv = new TextView(this);
			endTxv.setText("出发城市");
			LinearLayout.LayoutParams endTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			endTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			endTxv.setLayoutParams(endTxvParams);
			endTxv.setTextSize(12);
			endTxv.setTextColor(Color.parseColor("#4a4a4a"));
			endLayout.addView(endTxv);
			// 创建出发地地名
			TextView endPlaceTxv = new TextView(this);
			endPlaceTxv.setText("请选择");
			endPlaceTxv.setId(iIndex + 900);
			LinearLayout.LayoutParams endPlaceTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			endPlaceTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 3), 0, 0);
			endPlaceTxv.setLayoutParams(endPlaceTxvParams);
			endPlaceTxv.setTextSize(20);
			endPlaceTxv.setTextColor(Color.parseColor("#4a4a4a"));
			endLayout.addView(endPlaceTxv);

			startPlaceLayoutList.add(endLayout);
			startPlaceTxvList.add(endPlaceTxv);
			// 创建中间图标
			ImageView viewMid = new ImageView(this);
			RelativeLayout.LayoutParams viewMidParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewMidParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewMid.setLayoutParams(viewMidParams);
			viewMid.setBackgroundResource(R.drawable.city_travel_icon);
			triplayout.addView(viewMid);
			// 创建目的地按钮
			LinearLayout endplayout = new LinearLayout(this);
			// The end-city layout id is iIndex+1000; its click adds 100 to reach iIndex+1100, the
			// id of its city text, and subtracts 1100 to find the bean.
			endplayout.setId(iIndex + 1000);
			RelativeLayout.LayoutParams endplayoutParams = new RelativeLayout.LayoutParams(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
			endplayoutParams.setMargins(0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 32), 0);
			endplayout.setGravity(Gravity.CENTER_HORIZONTAL);
			endplayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			endplayout.setLayoutParams(endplayoutParams);
			endplayout.setOrientation(LinearLayout.VERTICAL);
			triplayout.addView(endplayout);
			endplayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() + 100;
					String trafficTool = "";
					for (int j = 0; j < trafficList.size(); j++) {
						if (trafficList.get(j).getId() == (id - 1100)) {
							trafficTool = trafficList.get(j).getTrafficTool();
							break;
						}
					}
					if (trafficTool.equals("0")) {// 飞机
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectIntlCityActivity.class);
						intent.putExtra("cityId", id);
						startActivityForResult(intent, id);
					} else {
						Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectTrainCityActivity.class);
						intent.putExtra("cityId", id);
						startActivityForResult(intent, id);
					}
				}
			});
			// 创建目的地文字
			TextView endplayoutTxv = new TextView(this);
			endplayoutTxv.setText("目的城市");
			LinearLayout.LayoutParams endplayoutTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			endplayoutTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			endplayoutTxv.setLayoutParams(endplayoutTxvParams);
			endplayoutTxv.setTextSize(12);
			endplayoutTxv.setTextColor(Color.parseColor("#4a4a4a"));
			endplayout.addView(endplayoutTxv);
			// 目的地地名
			TextView endplayoutRegionTxv = new TextView(this);
			endplayoutRegionTxv.setId(iIndex + 1100);
			endplayoutRegionTxv.setText("请选择");
			LinearLayout.LayoutParams endplayoutRegionTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			endplayoutRegionTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 3), 0, 0);
			endplayoutRegionTxv.setLayoutParams(endplayoutRegionTxvParams);
			endplayoutRegionTxv.setTextSize(20);
			endplayoutRegionTxv.setTextColor(Color.parseColor("#4a4a4a"));
			endplayout.addView(endplayoutRegionTxv);

			endPlaceLayoutList.add(endplayout);
			endPlaceTxvList.add(endplayoutRegionTxv);
			// 创建分割线
			View endplayoutLine = new View(this);
			LinearLayout.LayoutParams endplayoutLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			endplayoutLine.setLayoutParams(endplayoutLineParams);
			endplayoutLine.setBackgroundColor(Color.parseColor("#EDF1F5"));
			itemLayout.addView(endplayoutLine);
			// 行程时间
			RelativeLayout playPlanLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams playPlanLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			playPlanLayout.setLayoutParams(playPlanLayoutParams);
			playPlanLayout.setPadding(0, 0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5));
			playPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			itemLayout.addView(playPlanLayout);

			// 开始时间
			LinearLayout startTimeLayout = new LinearLayout(this);
			// The start-time layout id iIndex+1200 plus 100 equals the start-time text id
			// iIndex+1300, which the click looks up to pass index i and flag "0" to setDate.
			startTimeLayout.setId(iIndex + 1200);
			RelativeLayout.LayoutParams startTimeLayoutParams = new RelativeLayout.LayoutParams(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 120),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			startTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			startTimeLayoutParams.setMargins(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 32), 0, 0, 0);
			startTimeLayout.setLayoutParams(startTimeLayoutParams);
			startTimeLayout.setOrientation(LinearLayout.VERTICAL);
			playPlanLayout.addView(startTimeLayout);
			startTimeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() + 100;
					for (int i = 0; i < startTimeTxvList.size(); i++) {
						if (startTimeTxvList.get(i).getId() == id) {
							setDate(startTimeTxvList.get(i), i, "0");
						}
					}
				}
			});
			// 开始时间标题
			TextView startTimeTxv = new TextView(this);
			startTimeTxv.setText("开始时间");
			LinearLayout.LayoutParams startTimeTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			startTimeTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			startTimeTxv.setLayoutParams(startTimeTxvParams);
			startTimeTxv.setTextSize(12);
			startTimeTxv.setTextColor(Color.parseColor("#4a4a4a"));
			startTimeLayout.addView(startTimeTxv);
			// 开始时间文字
			TextView startTimeTxvItem = new TextView(this);
			startTimeTxvItem.setText("请选择");
			startTimeTxvItem.setId(iIndex + 1300);
			LinearLayout.LayoutParams startTimeTxvItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			startTimeTxvItemParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 3), 0, 0);
			startTimeTxvItem.setLayoutParams(startTimeTxvItemParams);
			startTimeTxvItem.setTextSize(20);
			startTimeTxvItem.setTextColor(Color.parseColor("#4a4a4a"));
			startTimeLayout.addView(startTimeTxvItem);

			startTimeLayoutList.add(startTimeLayout);
			startTimeTxvList.add(startTimeTxvItem);
			// 创建中间图标
			ImageView playTimeMidImv = new ImageView(this);
			RelativeLayout.LayoutParams playTimeMidParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			playTimeMidParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			playTimeMidImv.setLayoutParams(playTimeMidParams);
			playTimeMidImv.setBackgroundResource(R.drawable.time_travel_icon);
			playPlanLayout.addView(playTimeMidImv);
			// 结束时间
			LinearLayout pattenTimeLayout = new LinearLayout(this);
			RelativeLayout.LayoutParams pattenTimeLayoutParams = new RelativeLayout.LayoutParams(Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 120),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The end-time layout id iIndex+1400 plus 100 equals the end-time text id iIndex+1500;
			// its click calls setDate with flag "1".
			pattenTimeLayout.setId(iIndex + 1400);
			pattenTimeLayoutParams.setMargins(0, 0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 28), 0);
			pattenTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			pattenTimeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pattenTimeLayout.setLayoutParams(pattenTimeLayoutParams);
			pattenTimeLayout.setOrientation(LinearLayout.VERTICAL);
			playPlanLayout.addView(pattenTimeLayout);
			pattenTimeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int id = arg0.getId() + 100;
					for (int i = 0; i < endTimeTxvList.size(); i++) {
						if (endTimeTxvList.get(i).getId() == id) {
							setDate(endTimeTxvList.get(i), i, "1");
						}
					}
				}
			});
			// 结束时间
			TextView pattenTimeTxv = new TextView(this);
			pattenTimeTxv.setText("结束时间");
			LinearLayout.LayoutParams pattenTimeTxvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pattenTimeTxvParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 5), 0, 0);
			pattenTimeTxv.setLayoutParams(pattenTimeTxvParams);
			pattenTimeTxv.setTextSize(12);
			pattenTimeTxv.setTextColor(Color.parseColor("#4a4a4a"));
			pattenTimeLayout.addView(pattenTimeTxv);
			// 结束时间文字
			TextView pattenTimeTxvItem = new TextView(this);
			pattenTimeTxvItem.setText("请选择");
			pattenTimeTxvItem.setId(iIndex + 1500);
			LinearLayout.LayoutParams pattenTimeTxvItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pattenTimeTxvItemParams.setMargins(0, Tools.dip2px(AvicCarApplyShenPiLiyangActivity.this, 3), 0, 0);
			pattenTimeTxvItem.setLayoutParams(pattenTimeTxvItemParams);
			pattenTimeTxvItem.setTextSize(20);
			pattenTimeTxvItem.setTextColor(Color.parseColor("#4a4a4a"));
			pattenTimeLayout.addView(pattenTimeTxvItem);
			layoutNewTravel.addView(itemLayout);
			endTimeLayoutList.add(pattenTimeLayout);
			endTimeTxvList.add(pattenTimeTxvItem);
			// 动态添加行程列表
			AvicCarTravelPlanBean bean = new AvicCarTravelPlanBean();
			bean.setTrafficTool("0");
			bean.setTrafficWf("1");
			bean.setStartPlace("");
			bean.setEndPlace("");
			bean.setStartDate("");
			bean.setEndDate("");
			bean.setId(iIndex);
			trafficList.add(bean);
			// A new leg has no dates yet, so this recount mainly re-shows the day value from the
			// existing legs.
			dateList.clear();// 清理天数集合
			boolean dayLegal = false;// 天数统计合法标识
			for (int i = 0; i < trafficList.size(); i++) {
				if (!trafficList.get(i).getStartDate().equals("")) {
					dateList.add(trafficList.get(i).getStartDate());
				}
				if (!trafficList.get(i).getEndDate().equals("")) {
					dateList.add(trafficList.get(i).getEndDate());
				}
				if (!trafficList.get(i).getStartDate().equals("") && !trafficList.get(i).getEndDate().equals("")) {
					dayLegal = true;
				}
			}
			try {
				if (dateList.size() > 0) {
					String maxDate = Collections.max(dateList);// 最大值
					String minDate = Collections.min(dateList);// 最小值
					day = Tools.getDistanceDays(maxDate, minDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dayLegal) {
				dayTxv.setText("" + day);
				dayTxv.setSelection(dayTxv.getText().toString().length());
			}

		}
	}

	/**
	 * 获取审批规则状态
	 */
	private void getHisData() {
		// Posts company, login, person and apply type "1" as task 157; the reply stores the
		// approval-rule and add-approver states in the static fields.
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("categoryId", companyCode));// 公司id
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			map.add(new BasicNameValuePair("personId", personId));// 人员Id
			map.add(new BasicNameValuePair("approvalApplyType", "1"));//申请类型
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsPerson/getHistoryPersonLists", 157, map);
		} else {
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles every static widget by view id; the header leg's tool, direction, cities and dates
	 * are written into trafficList index 0.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_travel_txv:// 添加行程
			addContent(v);
			break;
		case R.id.btn_air_imv:// 飞机
			imvAir.setBackgroundResource(R.drawable.travel_air_selected);
			imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
			imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
			imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
			// Same tool codes as the dynamic legs: "0" air, "1" train, "2" car, "3" other.
			trafficList.get(0).setTrafficTool("0");
			break;
		case R.id.btn_train_imv:// 火车
			imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
			imvTrain.setBackgroundResource(R.drawable.travel_train_selected);
			imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
			imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
			trafficList.get(0).setTrafficTool("1");
			break;
		case R.id.btn_car_imv:// 汽车
			imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
			imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
			imvCar.setBackgroundResource(R.drawable.travel_car_selected);
			imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
			trafficList.get(0).setTrafficTool("2");
			break;
		case R.id.btn_other_imv:// 其它
			imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
			imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
			imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
			imvOther.setBackgroundResource(R.drawable.travel_other_selected);
			trafficList.get(0).setTrafficTool("3");
			break;
		case R.id.btn_one_way:// 单程
			imvOne.setBackgroundResource(R.drawable.one_select_icon);
			imvTwo.setBackgroundResource(R.drawable.double_unselect_icon);
			trafficList.get(0).setTrafficWf("0");
			break;
		case R.id.btn_two_way:// 往返
			imvOne.setBackgroundResource(R.drawable.one_unselect_icon);
			imvTwo.setBackgroundResource(R.drawable.double_select_icon);
			trafficList.get(0).setTrafficWf("1");
			break;
		case R.id.layout_chuchai_type:// 出差类型布局
			// Passes the type names, their ids and the current selection to the spinner screen;
			// the choice returns with result code 1000.
			Intent nameSpinnerIntent = new Intent();
			nameSpinnerIntent.putStringArrayListExtra("spinner_list", matchList);
			nameSpinnerIntent.putStringArrayListExtra("spinner_id_list", matchIdList);
			nameSpinnerIntent.putExtra("spinner_selected", selectType);
			nameSpinnerIntent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(nameSpinnerIntent, 20001);
			break;
		case R.id.layout_chuchai_person:// 出差人
			// The person picker returns the new traveler with result code 10 under request 7.
			Intent personIntent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
			personIntent.putExtra("flag", "1");
			startActivityForResult(personIntent, 7);
			break;
		case R.id.iv_title_back:// 返回键
			// Result 1 tells the caller the form was left without saving; a successful save
			// returns 10.
			setResult(1);
			finish();
			break;
		case R.id.layout_depart:// 出差部门
            // For one service code, a trip type that needs a specified department locks the
            // department row.
            if (serviceCode.equals("AVICSTEEL") && yusuanFlag) {
                Toast.makeText(this, "出差类型为出国境时，此项不可修改", Toast.LENGTH_SHORT).show();
                return;
            }
			Intent departIntent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectDepartActivity.class);
			departIntent.putExtra("flag", "4");
			departIntent.putExtra("personId",personId);
			startActivityForResult(departIntent, 1);
			break;
		case R.id.layout_yusuan:// 费用预算
			if (serviceCode.equals("AVICSTEEL") && yusuanFlag) {
                Toast.makeText(this, "出差类型为出国境时，此项不可修改  ", Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard is hidden before the budget request so it does not cover the picker
            // that follows.
            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm2 != null) {
                imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // Marks a root pick and targets yusuanTxv; empty arguments ask for the top level,
            // reply 228 opens the wheel picker, and the choice comes back with result code 8.
            fristFlag = true;
            txv = yusuanTxv;
            getYuSuan("", "");
            break;
		case R.id.layout_center:// 成本中心
			// The cost-center screen answers with result code 5 and the name under "centerName".
			Intent centerIntent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarConsumeCenterActivity.class);
			centerIntent.putExtra("flag", "0");
			startActivityForResult(centerIntent, 2);
			break;
		case R.id.start_place_layout:// 出发地
			// Header cities use request codes 1 (start) and 2 (end); air travel picks from the
			// international city list, other tools from the train city list.
			if (trafficList.get(0).getTrafficTool().equals("0")) {// 飞机
				Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectIntlCityActivity.class);
				intent.putExtra("cityId", 1);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectTrainCityActivity.class);
				intent.putExtra("cityId", 1);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.end_place_layout:// 目的地
			if (trafficList.get(0).getTrafficTool().equals("0")) {// 飞机
				Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectIntlCityActivity.class);
				intent.putExtra("cityId", 2);
				startActivityForResult(intent, 2);
			} else {
				Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this, AvicCarSelectTrainCityActivity.class);
				intent.putExtra("cityId", 2);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.layout_start_time:// 开始时间
			// Index -1 routes setDate to the header leg; flags "2" and "3" mark its start and end.
			setDate(startTimeTxv, -1, "2");
			break;
		case R.id.end_time_layout:// 结束时间
			setDate(endTimeTxv, -1, "3");
			break;
		case R.id.submit_txv:// 提交
			// Checks run in order: reason, cost field, spFlag, each leg's start and end city, then
			// the day count; the first failure shows a toast and stops. Leg numbers in the
			// messages start at 1 for the header leg.
			if (reasonEdt.getText().toString().length() <= 0) {
				Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写出差事由", Toast.LENGTH_LONG).show();
				return;
			}
			if (costType.equals("0")) {
				if (centerEdt.getText().toString().length() <= 0) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写成本中心", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (costType.equals("1")) {
				if (yusuanTxv.getText().toString().length() <= 0) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写费用预算", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// A budget path that still ends at a node with children, or a department change in
			// budget mode, stops submit here even when the text field is filled.
			if (spFlag) {
				if (costType.equals("0")) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写成本中心", Toast.LENGTH_LONG).show();
				} else if (costType.equals("1")) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写费用预算", Toast.LENGTH_LONG).show();
				}

				return;
			}
			for (int i = 0; i < trafficList.size(); i++) {
				if (trafficList.get(i).getStartPlace().equals("")) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写行程" + (i + 1) + "的出发城市", Toast.LENGTH_LONG).show();
					return;
				} else if (trafficList.get(i).getEndPlace().equals("")) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写行程" + (i + 1) + "的目的城市", Toast.LENGTH_LONG).show();
					return;
				}
			}
			if (dayTxv.getText().toString().length() <= 0) {
				Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请填写出差天数", Toast.LENGTH_LONG).show();
				return;
			}
			// 接口参数加载
			AvicCarEvectionNewModelBean modelBean = new AvicCarEvectionNewModelBean();
			// The request beans are non-static inner classes, so each needs an outer instance; a
			// fresh outer object is created just for that.
			AvicCarEvectionNewModelBean.SubApprovalJson approvalJsonBean = new AvicCarEvectionNewModelBean().new SubApprovalJson();
			// 审批参数加载
			if (hasSpRule) {// 有审批便赋值
				approvalJsonBean.setApprovalRuleId(approvalRuleId);
				List<AvicCarEvectionNewModelBean.SubApprovalDetailBean> spSubList = new ArrayList<AvicCarEvectionNewModelBean.SubApprovalDetailBean>();
				if (spList.size() <= 0) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
					return;
				} else {
					for (int i = 0; i < spList.size(); i++) {
						AvicCarEvectionNewModelBean.SubApprovalDetailBean subApprovalDetailBean = new AvicCarEvectionNewModelBean().new SubApprovalDetailBean();
						// Example: nodes [type 1 with two people, type 3 with hand-added person
						// 42] produce one detail entry, person "42" with flow id "".
						if (spList.get(i).getFlow_nodes_type() == 3) {// 动态审批人
							List<AvicCarApprovalFlowBean.ApprovalPersonBean> personList = spList.get(i).getPersonModelList();
							if (personList != null && personList.size() > 0) {
								boolean hasSelect = false;
								for (int j = 0; j < personList.size(); j++) {
									if (personList.get(j).isSelected()) {
										if (personList.get(j).isCanDel()) {
											subApprovalDetailBean.setApprovePersonId("" + personList.get(j).getId());
											subApprovalDetailBean.setApprovalFlowId("");
										} else {
											subApprovalDetailBean.setApprovePersonId("" + personList.get(j).getId());
											subApprovalDetailBean.setApprovalFlowId("" + spList.get(i).getId());
										}
										spSubList.add(subApprovalDetailBean);
										hasSelect = true;
									}
								}
								if (!hasSelect) {
									Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请选择审批人", Toast.LENGTH_LONG).show();
									return;
								}
							} else {
								Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							List<AvicCarApprovalFlowBean.ApprovalPersonBean> personList = spList.get(i).getPersonModelList();
							if (personList == null || personList.size() == 0) {
								Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "此节点下无可用审批人，请联系管理员", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
					approvalJsonBean.setApprovalDetailJsonStr(spSubList);
				}
			} else {// 无审批链
				// Without a rule, each hand-picked approver becomes a detail entry with a null
				// flow id; an empty list stops submit.
				List<AvicCarEvectionNewModelBean.SubApprovalDetailBean> spSubList = new ArrayList<AvicCarEvectionNewModelBean.SubApprovalDetailBean>();
				if (nameSplist == null || nameSplist.size() <= 0) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请选择审批人", Toast.LENGTH_LONG).show();
					return;
				}
				for (int i = 0; i < nameSplist.size(); i++) {
					AvicCarEvectionNewModelBean.SubApprovalDetailBean subBean = new AvicCarEvectionNewModelBean().new SubApprovalDetailBean();
					subBean.setApprovePersonId(nameSplist.get(i).getId());
					subBean.setApprovalFlowId(null);
					spSubList.add(subBean);
				}
				approvalJsonBean.setApprovalDetailJsonStr(spSubList);
			}
			modelBean.setApprovalJson(approvalJsonBean);
			// 抄送人加载
			List<AvicCarEvectionNewModelBean.SubPersonBean> ccList = new ArrayList<AvicCarEvectionNewModelBean.SubPersonBean>();
			// The copy list is attached only when non-empty, so otherwise the field stays unset in
			// the JSON.
			if (nameCslist.size() > 0) {
				for (int i = 0; i < nameCslist.size(); i++) {
					AvicCarEvectionNewModelBean.SubPersonBean subCc = new AvicCarEvectionNewModelBean().new SubPersonBean();
					subCc.setCcIds(nameCslist.get(i).getId());
					ccList.add(subCc);
				}
				modelBean.setCcPersonIds(ccList);
			}
			// 出差参数加载
			AvicCarEvectionNewModelBean.SubEvectionNewModelBean evectionModelBean = new AvicCarEvectionNewModelBean().new SubEvectionNewModelBean();
			// costType is sent as an int, so it must be a numeric string.
			evectionModelBean.setCategory_cost_type(Integer.parseInt(costType));
			// 出差类型id
			if (evectionTypeState.equals("1")) {// 选择类型
				if (selectType!=null){
					evectionModelBean.setEvection_type_id(Integer.parseInt(selectType));
				}
			}
			evectionModelBean.setPerson_id(personId);
			evectionModelBean.setCategory_id(companyCode);
			evectionModelBean.setColleague(colleageEdt.getText().toString());//同事
			if (costType.equals("0")) {// 成本中心
				evectionModelBean.setCost(centerEdt.getText().toString());
				evectionModelBean.setCost_list_name(centerEdt.getText().toString());
				evectionModelBean.setCost_list_id("");
			} else if (costType.equals("1")) {// 预算
				// The first five path names fill level fields 1 to 5, and the last entry gives the
				// tree name and id; path [A, B, C] sends name1 A, name2 B, name3 C and tree C.
				// spFlag normally keeps a placeholder from being last at this point.
				if (listYusuan.size() > 0) {
					for (int i = 0; i < listYusuan.size(); i++) {
						if (i == 0) {
							evectionModelBean.setCostcontrolcenter_name1(listYusuan.get(i).getName());
						} else if (i == 1) {
							evectionModelBean.setCostcontrolcenter_name2(listYusuan.get(i).getName());
						} else if (i == 2) {
							evectionModelBean.setCostcontrolcenter_name3(listYusuan.get(i).getName());
						} else if (i == 3) {
							evectionModelBean.setCostcontrolcenter_name4(listYusuan.get(i).getName());
						} else if (i == 4) {
							evectionModelBean.setCostcontrolcenter_name5(listYusuan.get(i).getName());
						}
					}
					evectionModelBean.setCost_tree_name(listYusuan.get(listYusuan.size() - 1).getName());
					evectionModelBean.setCost_tree_id(listYusuan.get(listYusuan.size() - 1).getId());
				}
			}
			// The day count and trip department are parsed to ints here; the department id comes
			// from evectionId, not the user's departId.
			evectionModelBean.setEvection_day(Integer.parseInt(dayTxv.getText().toString()));
			evectionModelBean.setEvection_dept_id(Integer.parseInt(evectionId));
			evectionModelBean.setEvection_reason(reasonEdt.getText().toString());
			evectionModelBean.setEvection_remarks(chucaiEdt.getText().toString());
			evectionModelBean.setObtUserName(loginName);
			// 同行人
			List<AvicCarEvectionNewModelBean.PeerPersonBean> personList = new ArrayList<AvicCarEvectionNewModelBean.PeerPersonBean>();
			if (namelist.size() > 0) {
				for (int i = 0; i < namelist.size(); i++) {
					AvicCarEvectionNewModelBean.PeerPersonBean personBean = new AvicCarEvectionNewModelBean().new PeerPersonBean();
					personBean.setPeerIds(namelist.get(i).getId());
					personList.add(personBean);
				}
				evectionModelBean.setPeerPersonIds(personList);
			}
			// 行程参数加载
			List<AvicCarEvectionNewModelBean.JoureyBean> joureyList = new ArrayList<AvicCarEvectionNewModelBean.JoureyBean>();
			if (trafficList.size() > 0) {
				for (int i = 0; i < trafficList.size(); i++) {
					AvicCarEvectionNewModelBean.JoureyBean joureyBean = new AvicCarEvectionNewModelBean().new JoureyBean();
					// Each city is sent as its name, a comma and its city code.
					joureyBean.setEnd_city(trafficList.get(i).getEndPlace() + "," + trafficList.get(i).getEndCityCode());
					joureyBean.setEnd_time(trafficList.get(i).getEndDate());
					joureyBean.setSingle_round(Integer.parseInt(trafficList.get(i).getTrafficWf()));
					joureyBean.setStart_city(trafficList.get(i).getStartPlace() + "," + trafficList.get(i).getStartCityCode());
					joureyBean.setStart_time(trafficList.get(i).getStartDate());
					joureyBean.setVehicle(Integer.parseInt(trafficList.get(i).getTrafficTool()));
					joureyList.add(joureyBean);
				}
				evectionModelBean.setJourneyList(joureyList);
			}

			// With attachments, the JSON is finished in uploadFinished after every upload answers;
			// without them it is serialized and sent at once.
			if (mSelectPath.size() > 0) {// 提交附件
				upLoad(mSelectPath, evectionModelBean, modelBean);
			} else {// 无附件直接提交
				modelBean.setEvectionNewModel(evectionModelBean);
				Gson gson = new Gson();
				param = gson.toJson(modelBean);
				// 提交
				submitData();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 费用预算数据选择
	 *
	 * @param pid
	 * @param parentName
	 */
	private void getYuSuan(String pid, String parentName) {
		if (Tools.isNetworkConnected(AvicCarApplyShenPiLiyangActivity.this)) {
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			map.add(new BasicNameValuePair("parentName", parentName));// 上级名称
			map.add(new BasicNameValuePair("deptId", "" + evectionId));// 出差部门Id
			JsonHttpController.loginRequest(AvicCarApplyShenPiLiyangActivity.this, AvicCarApplyShenPiLiyangActivity.this, "https://travel.example/wsCostControlCenter/list",
					228, map);
		} else {
			Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/***
	 * 提交接口
	 */
	private void submitData() {
		if (Tools.isNetworkConnected(AvicCarApplyShenPiLiyangActivity.this)) {
			dialog.show();
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("evectionNewModel", param));
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			JsonHttpController.loginRequest(AvicCarApplyShenPiLiyangActivity.this, AvicCarApplyShenPiLiyangActivity.this, "https://travel.example/wsEvectionNew/save", 156, map);
		} else {
			Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/***
	 * 设置时间
	 *
	 * @param textView
	 * @param index
	 * @param flag
	 */
	private void setDate(final TextView textView, final int index, final String flag) {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View textEntryView = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(textEntryView);
		// The wheel uses the screen height, read through ScreenInfo, to size itself.
		wheelMain.screenheight = screenInfo.getHeight();
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(fmtDate.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based and are passed to the wheel unchanged.
		int month = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, dayOfMonth);
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择日期").setView(textEntryView)
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
		dialog.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The wheel's time string is normalized through the Tools date conversions into
				// the stored text format.
				String dateString = Tools.DateToStr(Tools.StrToDateFun(wheelMain.getTime()));
				if (index >= 0) {// 动态行程日期设置
					if (flag.equals("0")) {// 开始时间
						trafficList.get(index + 1).setStartDate(dateString);
					} else {// 结束时间
						// An end date is refused when the leg has no start date or when
						// Tools.compareDate rejects the pair; the dialog handler returns before
						// anything is stored or shown.
						if (trafficList.get(index + 1).getStartDate().equals("")) {
							Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请先选择开始时间", Toast.LENGTH_LONG).show();
							return;
						} else if (!Tools.compareDate(trafficList.get(index + 1).getStartDate(), dateString)) {
							Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
							return;
						} else {
							trafficList.get(index + 1).setEndDate(dateString);
						}
					}
				} else {// 头布局
					if (flag.equals("2")) {// 开始时间
						trafficList.get(0).setStartDate(dateString);
					} else {// 结束时间
						if (trafficList.get(0).getStartDate().equals("")) {
							Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "请先选择开始时间", Toast.LENGTH_LONG).show();
							return;
						} else if (!Tools.compareDate(trafficList.get(0).getStartDate(), dateString)) {
							Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
							return;
						} else {
							trafficList.get(0).setEndDate(dateString);
						}
					}
				}
				// The text changes only after the value has been stored in trafficList, so screen
				// and model stay the same.
				textView.setText(dateString);
				dateList.clear();// 清理天数集合
				boolean dayLegal = false;// 天数统计合法标识
				// Same day recount as in addContent: collect non-empty dates, take the string max
				// and min, and show the result only when some leg has both dates.
				for (int i = 0; i < trafficList.size(); i++) {
					if (!trafficList.get(i).getStartDate().equals("")) {
						dateList.add(trafficList.get(i).getStartDate());
					}
					if (!trafficList.get(i).getEndDate().equals("")) {
						dateList.add(trafficList.get(i).getEndDate());
					}
					if (!trafficList.get(i).getStartDate().equals("") && !trafficList.get(i).getEndDate().equals("")) {
						dayLegal = true;
					}
				}
				try {
					if (dateList.size() > 0) {
						String maxDate = Collections.max(dateList);// 最大值
						String minDate = Collections.min(dateList);// 最小值
						day = Tools.getDistanceDays(maxDate, minDate);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dayLegal) {
					dayTxv.setText("" + day);
					dayTxv.setSelection(dayTxv.getText().toString().length());
				}
			}
		});
		dialog.show();
	}

	/**
	 * The result code tells which kind of screen answered and the request code which caller: 10
	 * person picker (requests 3 traveler, 4 approver, 5 copy, 6 added node, 7 new traveler), 5
	 * cost center, 6 department, 7 approver choice, 8 budget node, 9 traveler from the budget
	 * flow, 1000 trip type, RESULT_OK images; any other result with data is a city pick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 10) {
			String staffId = data.getStringExtra("staffId");
			String personName = data.getStringExtra("staffName");
			NameEntity entity = new NameEntity();
			entity.setName(personName);
			entity.setId(staffId);
			if (requestCode == 3) {// 同行人
				// The flag stays true only if no entry already has the returned staff id; one
				// match stops the add with a toast.
				boolean sameName = true;// 可添加标识
				for (int i = 0; i < namelist.size(); i++) {
					if (namelist.get(i).getId().equals(staffId)) {
						sameName = false;
					}
				}
				if (!sameName) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "该同行人已在列表中", Toast.LENGTH_LONG).show();
					return;
				}
				namelist.add(entity);
				adapter.notifyDataSetChanged();
			} else if (requestCode == 4) {// 审批人
				boolean sameName = true;// 可添加标识
				for (int i = 0; i < nameSplist.size(); i++) {
					if (nameSplist.get(i).getId().equals(staffId)) {
						sameName = false;
					}
				}
				if (!sameName) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
					return;
				}
				nameSplist.add(entity);
				spAdapter.notifyDataSetChanged();
			} else if (requestCode == 5) {// 抄送人
				boolean sameName = true;// 可添加标识
				for (int i = 0; i < nameCslist.size(); i++) {
					if (nameCslist.get(i).getId().equals(staffId)) {
						sameName = false;
					}
				}
				if (!sameName) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "该抄送人已在列表中", Toast.LENGTH_LONG).show();
					return;
				}
				nameCslist.add(entity);
				csAdapter.notifyDataSetChanged();
			} else if (requestCode == 6) {// 人工添加审批人
				boolean sameName = true;// 可添加标识
				for (int i = 0; i < spList.size(); i++) {
					// The duplicate test compares the returned staff id, as an int, with each
					// node's id.
					if (spList.get(i).getId() == (Integer.parseInt(staffId))) {
						sameName = false;
					}
				}
				if (!sameName) {
					Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
					return;
				}
				// A hand-added node is type 3 with one person marked canDel, so the grid lets it
				// be removed and submit sends it with an empty flow id.
				AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean bean = new AvicCarApprovalFlowBean().new SimpleApprovalFlowModelBean();
				bean.setFlow_nodes_type(3);// 审批人3
				ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> persList = new ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>();
				AvicCarApprovalFlowBean.ApprovalPersonBean personBean = new AvicCarApprovalFlowBean().new ApprovalPersonBean();
				personBean.setId(Integer.parseInt(staffId));
				personBean.setName(personName);
				personBean.setCanDel(true);
				persList.add(personBean);
				bean.setPersonModelList(persList);
				spList.add(bean);
				spNewAdapter.notifyDataSetChanged();
			} else if (requestCode == 7) {// 出差人切换
                // Replaces the traveler and department; the budget path is cleared only when the
                // department differs from the trip department, spFlag is reset by cost mode, and
                // the approval flow is fetched again.
                if (data != null) {
                    personId = data.getStringExtra("staffId");
                    staffName = data.getStringExtra("staffName");
                    // The department id arrives here as a string extra, while result code 9 reads
                    // it as an int extra.
                    departId = Integer.parseInt(data.getStringExtra("departId"));
                    String deptName2 = data.getStringExtra("departName");
                    zgDept = deptName2;
                    String temp = "" + departId;
                    if (!temp.equals(evectionId)) {
                        yusuanTxv.setText("");
                        listYusuan.clear();
                        yusuanAdapter.notifyDataSetChanged();
                        evectionId = temp;
                        zgDept = deptName2;
                        Tools.setListViewHeightBasedOnChildren(listView);
                    }
                    if (costType.equals("0")) {
                        spFlag = false;
                    } else if (costType.equals("1")) {
                        spFlag = true;
                    }
                    departNameTxv.setText(deptName2);
                    personTxv.setText(staffName);
                    getSpLiuCheng("" + evectionId);
                }
                // 切换出差人
                if (serviceCode.equals("AVICSTEEL")) {
                    getEvectionType();
                }
            }
		} else if (resultCode == 5) {// 成本中心
			// A picked cost center fills the field and clears the submit block.
			String tag_value = data.getStringExtra("centerName");
			centerEdt.setText(tag_value);
			spFlag = false;
		} else if (resultCode == 6) {// 部门选择
			// The department picker returns the id under "departId"; the budget is cleared and the
			// flow fetched again only when the id differs from the current trip department.
			String departName1 = data.getStringExtra("departId");
			if (!departName1.equals(evectionId)) {
				yusuanTxv.setText("");
				listYusuan.clear();
				yusuanAdapter.notifyDataSetChanged();
				evectionId = departName1;
				getSpLiuCheng("" + evectionId);
				Tools.setListViewHeightBasedOnChildren(listView);
			}
			// spFlag is reset by cost mode even when the same department was picked, so budget
			// mode has to be picked again.
			if (costType.equals("0")) {
				spFlag = false;
			} else if (costType.equals("1")) {
				spFlag = true;
			}
			String dptName = data.getStringExtra("departName");
			zgDept = dptName;
			departNameTxv.setText(dptName);
		} else if (resultCode == 7) {// 选择审批人
			// Clears every person in node pos and then selects index pos1, so exactly one
			// candidate stays selected; picking index 1 in a three-person node leaves only person
			// 1 marked.
			int pos1 = data.getIntExtra("pos", 0);
			for (int i = 0; i < spList.get(pos).getPersonModelList().size(); i++) {
				spList.get(pos).getPersonModelList().get(i).setSelected(false);
			}
			spList.get(pos).getPersonModelList().get(pos1).setSelected(true);
			spNewAdapter.notifyDataSetChanged();
		} else if (resultCode == 8) {// 费用预算选择
			AvicCarFeiYongCenterBean.SubModelBean bean = (AvicCarFeiYongCenterBean.SubModelBean) data.getSerializableExtra("modelBean");
			// In root mode a different root name replaces the whole path, and spFlag follows the
			// node's child flag; the same name keeps the existing path and flag as they were.
			if (fristFlag) {
				if (listYusuan.size() > 0) {
					if (!listYusuan.get(0).getName().equals(bean.getName())) {
						listYusuan.clear();
						listView.setAdapter(null);
						Tools.setListViewHeightBasedOnChildren(listView);
						listYusuan.add(bean);
						if (bean.getChild() == 1) {
							spFlag = true;
						} else {
							spFlag = false;
						}
					}
				} else {
					if (bean.getChild() == 1) {
						listYusuan.add(bean);
						spFlag = true;
					} else {
						listYusuan.add(bean);
						spFlag = false;
					}
				}
				txv.setText(bean.getName());
			} else {
				// Trims the path below the tapped row, working back from the end of the list.
				if (posi < listYusuan.size()) {
					for (int i = listYusuan.size() - 1; i > posi; i--) {
						listYusuan.remove(i);
					}
				}

				// flag records whether the picked name is already in the trimmed path; placeholder
				// rows are taken out before the new node is appended.
				boolean flag = false;
				for (int i = 0; i < listYusuan.size(); i++) {
					if (listYusuan.get(i).getName().equals("")) {
						listYusuan.remove(i);
					} else if (listYusuan.get(i).getName().equals(bean.getName())) {
						flag = true;
					}
				}
				if (!flag) {
					listYusuan.add(bean);
				}

				// A new node with children gets a placeholder row after it and blocks submit. From
				// [A], tapping row 0 and picking B gives [A, B, placeholder]; tapping the
				// placeholder and picking leaf C gives [A, B, C] and clears spFlag.
				if (bean.getChild() == 1 && !flag) {// 有孩子节点
					AvicCarFeiYongCenterBean.SubModelBean subBean = new AvicCarFeiYongCenterBean().new SubModelBean();
					subBean.setName("");
					listYusuan.add(subBean);
					spFlag = true;
				} else if (bean.getChild() != 1 || !flag) {
					spFlag = false;
				}
			}
			// The adapter is set again because root mode may have detached it, and the height is
			// recomputed for the new row count.
			fristFlag = false;
			listView.setAdapter(yusuanAdapter);
			Tools.setListViewHeightBasedOnChildren(listView);
		} else if (resultCode == 9) {// 预算切换出差人更新
            if (data != null) {
                personId = data.getStringExtra("staffId");
                staffName = data.getStringExtra("staffName");
                // Same steps as request 7 above, but the id arrives as an int extra with -1 as
                // default, the name uses the key "deptName", and the trip types are not fetched
                // again.
                departId = data.getIntExtra("departId", -1);
                String deptName = data.getStringExtra("deptName");
                String temp = "" + departId;
                if (!temp.equals(evectionId)) {
                    yusuanTxv.setText("");
                    listYusuan.clear();
                    yusuanAdapter.notifyDataSetChanged();
                    evectionId = temp;
                    zgDept = deptName;
                    Tools.setListViewHeightBasedOnChildren(listView);
                }
                if (costType.equals("0")) {
                    spFlag = false;
                } else if (costType.equals("1")) {
                    spFlag = true;
                }
                departNameTxv.setText(deptName);
                personTxv.setText(staffName);
                getSpLiuCheng("" + evectionId);
            }

        } else if (resultCode == 1000) {// 出差类型选择
			// A type mapped to "1" fetches its specified department and budget (257) and locks
			// those rows; any other type resets spFlag by cost mode, fetches the direct
			// departments (289), clears the budget path and unlocks them.
			String typeId = data.getStringExtra("spinner_select");
			String nameType = nameIdMap.get(typeId);
			selectType = typeId;
			String flag = idTypeMap.get(typeId);
			if (flag.equals("1")) {
				yusuanFlag = true;
				getDeptData();
			} else {
				if (costType.equals("0")) {
					spFlag = false;
				} else if (costType.equals("1")) {
					spFlag = true;
				}
				getZGDepartData();
				yusuanTxv.setText("");
				listYusuan.clear();
				yusuanAdapter.notifyDataSetChanged();
				Tools.setListViewHeightBasedOnChildren(listView);
				yusuanFlag = false;
			}
			chuChaiTypeTxv.setText(nameType);
		} else if (resultCode == RESULT_OK) {// 图片选择

            // The selector got the previous selection as its default, so its result replaces the
            // whole list rather than adding to it.
            mSelectPath.clear();
            imageAdapter.notifyDataSetInvalidated();
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            mSelectPath.addAll(list);
            imageAdapter.notifyDataSetChanged();
        } else if (data != null) {

            // For dynamic legs the request code is the id of the target city text (iIndex+900 or
            // iIndex+1100), so request 902 updates startPlaceTxvList's entry with id 902 and
            // trafficList index i+1. Both lists are checked at the same i because they always have
            // the same length.
            String cityName = data.getStringExtra("cityName");
            String cityCode = data.getStringExtra("cityCode");
            for (int i = 0; i < startPlaceTxvList.size(); i++) {
                if (startPlaceTxvList.size() > 0) {
                    if (startPlaceTxvList.get(i).getId() == requestCode) {
                        startPlaceTxvList.get(i).setText(cityName);
                        trafficList.get(i + 1).setStartPlace(cityName);
                        trafficList.get(i + 1).setStartCityCode(cityCode);
                    }
                }
                if (endPlaceTxvList.size() > 0) {
                    if (endPlaceTxvList.get(i).getId() == requestCode) {
                        endPlaceTxvList.get(i).setText(cityName);
                        trafficList.get(i + 1).setEndPlace(cityName);
                        trafficList.get(i + 1).setEndCityCode(cityCode);
                    }
                }
            }
            // Request codes 1 and 2 here mean the header's start and end city; this branch runs
            // only when the result code matched none of the branches above and data is present.
            if (1 == requestCode) {
                startPlaceTxv.setText(cityName);
                trafficList.get(0).setStartPlace(cityName);
                trafficList.get(0).setStartCityCode(cityCode);
            }
            if (2 == requestCode) {
                endPlaceTxv.setText(cityName);
                trafficList.get(0).setEndPlace(cityName);
                trafficList.get(0).setEndCityCode(cityCode);
            }
        }

	}

	/**
	 * count is the number of uploads that have answered, successfully or not; size is the number
	 * started; filePath holds the server paths of successful uploads.
	 */
	private int count;// 文件上传完成计数
	private int size;// 文件数量大小，用于控制文件上传完毕后提交信息
	private List<String> filePath;

	/***
	 * 文件上传
	 *
	 * @param imagePaths
	 * @param subModelBean
	 * @param modelBean
	 */
	private void upLoad(List<String> imagePaths, final AvicCarEvectionNewModelBean.SubEvectionNewModelBean subModelBean, final AvicCarEvectionNewModelBean modelBean) {
		dialog.show();
		// count is increased from both callbacks, always on the UI thread.
		count = 0;
		size = imagePaths.size();
		// filePath is filled in arrival order, so the submitted file list follows response order,
		// not selection order.
		filePath = new ArrayList<String>();
		// 获取token
		if (imagePaths != null) {
			String token = share.getString("token_val");
			OkHttpClient client = new OkHttpClient();
			for (int i = 0; i < imagePaths.size(); i++) {
				File file1 = GraphicsUtil.getFile(GraphicsUtil.getSmallBitmap(AvicCarApplyShenPiLiyangActivity.this, imagePaths.get(i)), AvicCarApplyShenPiLiyangActivity.this);// 压缩后返回文件
				RequestBody body1 = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("obtUserName", loginName).addFormDataPart("token", token)
						.addFormDataPart("file", file1.getName(), RequestBody.create(MediaType.parse("image/*"), file1)).build();
				Request request = new Request.Builder().url("https://travel.example/wsEvectionNew/uploadFile").post(body1).build();
				Call call = client.newCall(request);
				call.enqueue(new okhttp3.Callback() {
					@Override
					public void onFailure(Call arg0, final IOException arg1) {
						runOnUiThread(new Runnable() {
							public void run() {
								String msgString = arg1.getMessage();
								count++;
								uploadFinished(subModelBean, modelBean);
							}
						});
					}

					@Override
					public void onResponse(Call arg0, Response arg1) throws IOException {// 成功返回文件路径
						// The body is read and parsed on the network thread; a null parse result
						// still counts as answered but contributes no path.
						final String result = arg1.body().string();
						final Gson gson = new Gson();
						final CommonModelBean busBean = gson.fromJson(result, CommonModelBean.class);
						runOnUiThread(new Runnable() {
							public void run() {
								count++;
								if (busBean != null) {
									int state = busBean.getCommonModel().getState();
									// When the reply asks for a token refresh, Tools.isExpire
									// handles the session and no path is kept.
									if (!busBean.getCommonModel().isTokenRefreshState()) {
										if (state == 1) {// 成功
											final String url = busBean.getCommonModel().getModel();
											filePath.add(url);
										}
									} else {
										Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
									}
								}
								// Submission starts once every upload has answered and all of
								// them succeeded.
								uploadFinished(subModelBean, modelBean);
							}
						});

					}
				});
			}
		}
	}

	/**
	 * Does nothing until the last upload has answered; then it submits only if every upload
	 * returned a path, otherwise it closes the dialog and shows a retry toast. With 3 images and
	 * one failure, count reaches 3 but filePath holds 2.
	 */
	private void uploadFinished(AvicCarEvectionNewModelBean.SubEvectionNewModelBean subModelBean, AvicCarEvectionNewModelBean modelBean) {
		if (count == size) {// 全部上传完成，提交数据
			if (filePath.size() == size) {
				subModelBean.setEvectionFileList(filePath);
				modelBean.setEvectionNewModel(subModelBean);
				param = new Gson().toJson(modelBean);
				submitData();
			} else {
				dialog.dismiss();
				Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "附件上传失败，请重试", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Single callback for every JsonHttpController request, switched on task id: 157 rule state,
	 * 156 save, 228 budget options, 245 trip types, 257 specified department, 229 approval flow,
	 * 289 direct departments. Each case routes a token-refresh reply to Tools.isExpire, treats
	 * state 1 as success and otherwise shows the server's resultStr.
	 */
	@Override
	public void onResponse(int taskId, int status, String msg, JSONObject obj) {
		// The dialog is dismissed for every reply, including requests that never showed it.
		dialog.dismiss();
		// A top-level "msg" key is treated as a failed connection and ends handling before the
		// task switch.
		if (obj.has("msg")) {
			Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskId) {
        case 157:// 获取审批规则状态
            AvicCarHistorySelectBean personBean = new Gson().fromJson(obj.toString(), AvicCarHistorySelectBean.class);
            if (personBean != null) {
                if (!personBean.getCommonModel().isTokenRefreshState()) {
                    if (personBean.getCommonModel().getState() == 1) {
                    	//获取审批规则状态
                        spRule = personBean.getCommonModel().getModel().getApprovalRuleState();
                        //查看是否可以添加审批人
                        addPerson = personBean.getCommonModel().getModel().getAdditionalState();
                    } else {
                        Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, personBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }
            }
            break;
        case 156:// 提交
            CommonBean cBean = new Gson().fromJson(obj.toString(), CommonBean.class);
            if (cBean != null) {
                if (!cBean.getCommonModel().isTokenRefreshState()) {
                    if (cBean.getCommonModel().getState() == 1) {
                        Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, cBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                        // Result 10 tells the caller the application was saved; the back paths
                        // return 1.
                        setResult(10);
                        AvicCarApplyShenPiLiyangActivity.this.finish();
                    } else {
                        Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, cBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }
            }
            break;
        case 228:// 费用预算
            AvicCarFeiYongCenterBean feiBean = new Gson().fromJson(obj.toString(), AvicCarFeiYongCenterBean.class);
            if (feiBean != null) {
                if (!feiBean.getCommonModel().isTokenRefreshState()) {
                    if (feiBean.getCommonModel().getState() == 1) {
                        if (feiBean.getCommonModel().getModel() != null) {
                        	// The options are copied into listWheel and sent to the wheel picker
                        	// screen with request 0; the choice returns with result code 8, and an
                        	// empty list only shows "no budget".
                        	listWheel.clear();
                        	listWheel.addAll(feiBean.getCommonModel().getModel());
                        	if(listWheel == null ||listWheel.size() <= 0){
                        		Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "无费用预算", Toast.LENGTH_SHORT);
                                toast.show();
                        		return;
                        	}
                        	
                        	Intent intent = new Intent(AvicCarApplyShenPiLiyangActivity.this,AvicCarWheelSelectActivity.class);
                        	intent.putExtra("listData", listWheel);
                        	startActivityForResult(intent,0);
                            
                        }
                    } else {
                        Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, feiBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }
            }
            break;
        case 245: // 获取出差类型
            AvicCarEvectionTypeBean evectionTypeBean = new Gson().fromJson(obj.toString(), AvicCarEvectionTypeBean.class);
            if (evectionTypeBean != null) {
                if (!evectionTypeBean.getCommonModel().isTokenRefreshState()) {
                    if (evectionTypeBean.getCommonModel().getState() == 1) {
                        if (evectionTypeBean.getCommonModel().getModel() != null) {
                            // Rebuilds the type names, ids and both maps; the entry with
                            // defaultOption 1 becomes the selection, and if it needs a specified
                            // department, request 257 follows. When several entries are defaults,
                            // the last one wins.
                            List<AvicCarEvectionTypeBean.ModelBean> evectionTypeList = evectionTypeBean.getCommonModel().getModel();
                            matchList.clear();
                            matchIdList.clear();
                            nameIdMap.clear();
                            idTypeMap.clear();
                            for (int i = 0; i < evectionTypeList.size(); i++) {
                                matchList.add(evectionTypeList.get(i).getEvectionTypeName());
                                matchIdList.add("" + evectionTypeList.get(i).getId());
                                nameIdMap.put("" + evectionTypeList.get(i).getId(), evectionTypeList.get(i).getEvectionTypeName());
                                idTypeMap.put("" + evectionTypeList.get(i).getId(), "" + evectionTypeList.get(i).getIsGetSpecifiedDept());
                                if (evectionTypeList.get(i).getDefaultOption() == 1) {
                                    selectType = "" + evectionTypeList.get(i).getId();// 出差类型id
                                    chuChaiTypeTxv.setText(evectionTypeList.get(i).getEvectionTypeName());// 当前出差的名称
                                    if (evectionTypeList.get(i).getIsGetSpecifiedDept() == 1) {// 获取默认部门
                                        yusuanFlag = true;
                                        getDeptData();
                                    } else {
                                        yusuanFlag = false;
                                    }
                                }
                            }
                            // yusuanFlag is written only for a default entry, so with no default
                            // it keeps its previous value, and that value decides whether the
                            // direct departments are requested.
                            if (!yusuanFlag) {// 取公司部门
                                getZGDepartData();
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, evectionTypeBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }
            }
            break;
        case 257:// 获取特殊部门
            AvicCarDeptYsBean eDptBean = new Gson().fromJson(obj.toString(), AvicCarDeptYsBean.class);
            if (eDptBean != null) {
                if (!eDptBean.getCommonModel().isTokenRefreshState()) {
                    if (eDptBean.getCommonModel().getState() == 1) {
                        if (eDptBean.getCommonModel().getModel() != null) {
                            // The returned department becomes the trip department, the approval
                            // flow is fetched for it, and the budget path is reset to the first
                            // root of the returned control tree.
                            evectionId = "" + eDptBean.getCommonModel().getModel().getDeptModel().getId();// 出差部门id
                            getSpLiuCheng("" + evectionId);
                            zgDept = eDptBean.getCommonModel().getModel().getDeptModel().getName();
                            departNameTxv.setText(eDptBean.getCommonModel().getModel().getDeptModel().getName());
                            // 预算值初始化
                            listYusuan.clear();
                            AvicCarFeiYongCenterBean.SubModelBean bean = new AvicCarFeiYongCenterBean().new SubModelBean();
                            bean.setId(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getId());
                            bean.setCategoryId(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getCategoryId());
                            bean.setChild(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getChild());
                            bean.setDeptId(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getDeptId());
                            bean.setName(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getName());
                            bean.setCategoryId(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getCategoryId());
                            // Both branches add the root; the child flag decides whether submit
                            // stays blocked until a deeper level is picked.
                            if (bean.getChild() == 1) {
                                listYusuan.add(bean);
                                spFlag = true;
                            } else {
                                listYusuan.add(bean);
                                spFlag = false;
                            }
                            yusuanTxv.setText(eDptBean.getCommonModel().getModel().getCostCenterControlTree().get(0).getName());
                        }
                    } else {
                        Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, eDptBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }

            }
            break;
        case 229:// 审批流程数据
            AvicCarApprovalFlowBean flowBean = new Gson().fromJson(obj.toString(), AvicCarApprovalFlowBean.class);
            if (flowBean != null) {
                if (!flowBean.isTokenRefreshState()) {
                    if (flowBean.getState() == 1) {
                        AvicCarApprovalFlowBean.SubModelFlowBean subModelBean = flowBean.getModel();
                        if (subModelBean != null) {
                            // Clears the copy lists and reloads the server's default copy entries
                            // into both lists, which makes them impossible to remove in the grid.
                            nameCslist.clear();
                            hasCslist.clear();
                            // 加签状态
                            additionalState = subModelBean.getAdditionalState();
                            // 默认抄送人
                            for (int i = 0; i < subModelBean.getCcPersonModelList().size(); i++) {
                                NameEntity entity = new NameEntity();
                                entity.setName(subModelBean.getCcPersonModelList().get(i).getName());
                                entity.setId("" + subModelBean.getCcPersonModelList().get(i).getId());
                                nameCslist.add(entity);
                                hasCslist.add(entity);
                            }
                            csAdapter.notifyDataSetChanged();
                            // 判断审批链是否存在
                            if (subModelBean.getApprovalRuleId() != null) {// 存在审批链
                                approvalRuleId = "" + subModelBean.getApprovalRuleId();
                                spList.clear();
                                spList.addAll(subModelBean.getSimpleApprovalFlowModelList());
                                hasSpRule = true;
                                spNewAdapter = new AuditGridNewAdapter(AvicCarApplyShenPiLiyangActivity.this, spList,additionalState);
                                spGridView.setAdapter(spNewAdapter);
                            } else {// 不存在审批链，清空数值
                                // Without a rule, the hand-picked approvers are cleared and the
                                // grid switches back to manual mode, so a department change
                                // discards earlier manual approvers.
                                hasSpRule = false;
                                nameSplist.clear();
                                spGridView.setAdapter(spAdapter);
                            }
                        } else {
                            // A reply with no model clears every approver and copy list and
                            // returns the grid to manual mode.
                            hasSpRule = false;
                            nameCslist.clear();
                            hasCslist.clear();
                            spList.clear();
                            nameSplist.clear();
                            csAdapter.notifyDataSetChanged();
                            spGridView.setAdapter(spAdapter);
                        }
                    } else {
                        Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, flowBean.getResultStr(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Tools.isExpire(AvicCarApplyShenPiLiyangActivity.this);
                }
            }
            break;
        case 289:// 获取直管部门
            AvicCarZgDeptBean dptBean = new Gson().fromJson(obj.toString(), AvicCarZgDeptBean.class);
            if (dptBean != null) {
                if (!dptBean.getCommonModel().isTokenRefreshState()) {
                    if (dptBean.getCommonModel().getState() == 1) {
                        // The first returned department becomes the trip department and the flow
                        // is fetched for it; an empty or null list leaves the current department.
                        List<AvicCarZgDeptBean.SubModelBean> dptList = dptBean.getCommonModel().getModel();
                        if (dptList != null) {
                            if (dptList.size() > 0) {
                                departNameTxv.setText(dptList.get(0).getName());// 出差部门
                                zgDept = dptList.get(0).getName();
                                evectionId = "" + dptList.get(0).getId();// 出差部门
                                getSpLiuCheng("" + evectionId);
                            }
                        }
                    } else {
                        Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, dptBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.isExpire(this);
                }

            }
            break;
        }
	}

	/**
	 * Budget path list assigned in onCreate and redrawn after each change to listYusuan.
	 */
	private ListView listView;

	/**
	 * 直管部门创建
	 */
	private void getZGDepartData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> map = new ArrayList<NameValuePair>();
			map.add(new BasicNameValuePair("categoryId", companyCode));// 公司id
			map.add(new BasicNameValuePair("obtUserName", loginName));// 登录用户名
			String personId = share.getString("person_id");// 当前登录人信息
			map.add(new BasicNameValuePair("personId", personId));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsDept/getDeptSelfAndRelationDeptList", 289, map);
		} else {
			Toast toast = Toast.makeText(AvicCarApplyShenPiLiyangActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// 费用预算滚轮选择结果
	private View.OnClickListener resultClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The wheel index refers to listWheel, so the list must still hold the options the
			// popup was built from.
			AvicCarFeiYongCenterBean.SubModelBean bean = listWheel.get(pop.getWheelView().getCurrentItem());
			if (fristFlag) {
				if (listYusuan.size() > 0) {
					if (!listYusuan.get(0).getName().equals(bean.getName())) {
						listYusuan.clear();
						listView.setAdapter(null);
						Tools.setListViewHeightBasedOnChildren(listView);
						listYusuan.add(bean);
						if (bean.getChild() == 1) {
							spFlag = true;
						} else {
							spFlag = false;
						}
					}
				} else if (bean.getChild() == 1) {
					listYusuan.add(bean);
					spFlag = true;
				} else {
					spFlag = false;
				}
				txv.setText(bean.getName());
			} else {
				if (posi < listYusuan.size()) {
					for (int i = posi + 1; i < listYusuan.size(); i++) {
						listYusuan.remove(i);
					}
				}

				boolean flag = false;
				for (int i = 0; i < listYusuan.size(); i++) {
					if (listYusuan.get(i).getName().equals("")) {
						listYusuan.remove(i);
					} else if (listYusuan.get(i).getName().equals(bean.getName())) {
						flag = true;
					}
				}
				if (!flag) {
					listYusuan.add(bean);
				}

				if (bean.getChild() == 1 && !flag) {// 有孩子节点
					AvicCarFeiYongCenterBean.SubModelBean subBean = new AvicCarFeiYongCenterBean().new SubModelBean();
					subBean.setName("");
					listYusuan.add(subBean);
					spFlag = true;
				} else if (bean.getChild() != 1 || !flag) {
					spFlag = false;
				}
			}
			fristFlag = false;
			listView.setAdapter(yusuanAdapter);
			Tools.setListViewHeightBasedOnChildren(listView);
			pop.dismiss();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
