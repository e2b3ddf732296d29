/*
 * Builds and submits a business-trip approval request: one fixed trip row from the layout plus any
 * number of trip rows built in code, a reason, notes, a cost center, and grids of companions,
 * approvers and copy recipients. On start it asks the server for previously used people (request
 * code 157) and fills the grids and the static rule flags spRule and addPerson from the reply.
 * Each trip row writes its choices into trafficList, where index 0 belongs to the fixed row and
 * index i+1 to the i-th added row, kept in line with the per-row view lists. People, cities and
 * the cost center come back from picker screens through onActivityResult, dates come from a wheel
 * dialog, and each date change recomputes the day count. Submit validates the form, turns it into
 * JSON with Gson, posts it (request code 156) and finishes with result 10 on success.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarHistorySelectBean;
import com.melvivel.bean.AvicCarSubmitBean;
import com.melvivel.bean.AvicCarTravelPlanBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.NameEntity;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.adapter.AuditGridAdapter;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 添加删除新行程
 */
public class AvicCarApplyShenPiActivity extends AvicCarBaseActivity implements OnClickListener, HttpHandlerListener {
	/**
	 * Set from the history reply. Because it is static it keeps the last stored value for the
	 * whole process, so until this screen's reply arrives the grid click handlers see whatever an
	 * earlier instance stored, or 0.
	 */
	public static int spRule;//1：公司已设置审批规则
	/**
	 * Only the approver grid reads this, and only when spRule is 1: then approvers that came from
	 * history stay fixed, and approvers the user added can be removed only if this is 1.
	 */
	public static int addPerson;//1：允许追加审批人
	private LinearLayout layoutNewTravel;//新添加的行程
	private ImageView txvAddTravel;
	private EditText reasonEdt, colleageEdt;
	private RelativeLayout layoutBack;
	private AvicCarSharedPreference share;
	private String userName, departName, companyCode, loginName, param, personId;
	private TextView txvDepartName;
	private TextView submitTxv;
	private TextView txvDepart;
	private ImageView imvAir, imvTrain, imvCar, imvOther, imvOne, imvTwo;
	private EditText dayTxv;
	private RelativeLayout layoutCenter;
	private TextView startPlaceTxv, endPlaceTxv, startTimeTxv, endTimeTxv, centerEdt;
	private LinearLayout startPlaceLayout, endPlaceLayout;
	private LinearLayout startTimeLayout, endEndLayout;
	private EditText chucaiEdt;
	private NewGridView gridView, spGridView, csGridView;
	private List<NameEntity> namelist;
	private List<NameEntity> nameSplist;//审批人集合
	private List<NameEntity> nameCslist;//抄送人集合
	private AuditGridAdapter adapter;
	private AuditGridAdapter spAdapter;
	private AuditGridAdapter csAdapter;
	/**
	 * Goes up by one for each added row and is never lowered, so it acts as a row key that stays
	 * unique after deletions. Every view of row k gets id k plus a fixed offset (10 delete, 100 to
	 * 400 vehicle icons, 500 and 600 one-way and round trip, 700 label, 800 to 1500 city and time
	 * fields), and click handlers subtract that offset to get k back.
	 */
	private int iIndex = 0;//标识创建的对象
	/**
	 * Outer layout of every added row in creation order. Entries are never removed, so the row
	 * with key k stays at index k-1 even after other rows are deleted, which the delete handler
	 * relies on.
	 */
	private LinkedList<LinearLayout> layoutHeader;
	/**
	 * Position i of this and every other per-row list below, together with trafficList position
	 * i+1, describes the same added row. Deleting a row removes the same position from all of them
	 * so this alignment holds.
	 */
	private ArrayList<ImageView> airImvList;
	private ArrayList<ImageView> trainImvList;
	private ArrayList<ImageView> carImvList;
	private ArrayList<ImageView> otherImvList;
	private ArrayList<ImageView> oneImvList;//单程
	private ArrayList<ImageView> twoImvList;//往返
	private ArrayList<TextView> xcTxvList;//行程
	private ArrayList<LinearLayout> startPlaceLayoutList;//出发城市layout
	private ArrayList<TextView> startPlaceTxvList;//出发城市txv
	private ArrayList<LinearLayout> endPlaceLayoutList;//目的城市layout
	private ArrayList<TextView> endPlaceTxvList;//目的城市txv
	private ArrayList<LinearLayout> startTimeLayoutList;//出发时间layout
	private ArrayList<TextView> startTimeTxvList;
	private ArrayList<LinearLayout> endTimeLayoutList;
	private ArrayList<TextView> endTimeTxvList;
	/**
	 * One bean per trip. Index 0 is the fixed row seeded in initCtrl, so the list is never empty
	 * and added rows start at index 1.
	 */
	private List<AvicCarTravelPlanBean> trafficList;
	/**
	 * Only used to parse a date field's current text back into a Calendar for the picker's
	 * starting position.
	 */
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Scratch list rebuilt before each day-count calculation. It holds every non-empty start and
	 * end date across all trips.
	 */
	private List<String> dateList;
	/**
	 * Last computed trip span. It starts at 3 and keeps its previous value when no trip has a date
	 * or when the span calculation throws.
	 */
	private long day = 3;
	/**
	 * Approvers and copy recipients supplied by the history reply. The grids compare tapped ids
	 * against these lists to refuse removing them when the company rule is on.
	 */
	private List<NameEntity> hasSpList = new ArrayList<NameEntity>(), hasCslist = new ArrayList<NameEntity>();//已有审批和抄送人
	/**
	 * Read as an int from preferences and sent as the string dept_id on submit.
	 */
	private int departId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_apply_chuchai);
		// The add icon goes through onClick to addContent, which appends new trip rows into
		// layoutNewTravel.
		txvAddTravel = (ImageView) findViewById(R.id.add_travel_txv);
		txvAddTravel.setOnClickListener(this);
		layoutNewTravel = (LinearLayout) findViewById(R.id.layout_new_travel);
		// Must run before getHisData, because the request uses companyCode, loginName and personId
		// read here, and the reply fills the lists and adapters created here.
		initCtrl();
		getHisData();
	}

	/**
	 * Reads the user profile from shared preferences, binds the fixed views with this activity as
	 * click listener, creates the three person grids and all per-row lists, and seeds trafficList
	 * with the fixed row's bean.
	 */
	private void initCtrl(){
		share = AvicCarSharedPreference.getInstance(this);
		userName = share.getString("user_name");
		departName = share.getString("depart_name");
		companyCode = share.getString("company_id");
		loginName = share.getString("login_name");
		departId = share.getInt("depart_id");
		personId = share.getString("person_id");
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		reasonEdt = (EditText) findViewById(R.id.chucai_reason_edt);
		colleageEdt = (EditText) findViewById(R.id.colleage_edt);
		txvDepartName = (TextView) findViewById(R.id.department_txv);
		// Shows department and user name separated by a space.
		txvDepartName.setText(departName + " " + userName);
		submitTxv = (TextView) findViewById(R.id.submit_txv);
		submitTxv.setOnClickListener(this);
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
		dayTxv = (EditText) findViewById(R.id.day_count_txv);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);
		layoutCenter.setOnClickListener(this);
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
		namelist = new ArrayList<NameEntity>();
		nameSplist = new ArrayList<NameEntity>();
		nameCslist = new ArrayList<NameEntity>();
		// Companion grid with adapter type "1". No rule applies here, so any name can be removed.
		gridView = (NewGridView) findViewById(R.id.gv_audit);
		adapter = new AuditGridAdapter(this, namelist, "1");
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// A position equal to the list size is one past the last name, which this code
				// treats as the add cell. It opens the staff picker with request code 3, and
				// onActivityResult appends the pick. Any other position removes that companion at
				// once.
				if (position == namelist.size()) {
					Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 3);
				} else {
					namelist.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		spGridView = (NewGridView) findViewById(R.id.sp_gridview);
		spAdapter = new AuditGridAdapter(this, nameSplist, "2");
		spGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		spGridView.setAdapter(spAdapter);
		spGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// Add cell for approvers. It uses request code 4 so the result lands in
				// nameSplist.
				if (position == nameSplist.size()) {
					Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 4);
				} else {
					// With no company approval rule (spRule not 1, which includes 0 before the
					// history reply), any approver can be removed by tapping it.
					if(spRule != 1) {
						nameSplist.remove(position);
						spAdapter.notifyDataSetChanged();
					} else {
						// With the rule on, removal needs addPerson to be 1 and the tapped
						// approver's id to be absent from hasSpList. Example: history gave ids 7
						// and 9 and the user added 12; tapping 12 removes it, while tapping 7
						// shows the toast.
						if (spRule == 1 && addPerson == 1) {
							boolean isCanDele = true;
							// Compares ids as strings and scans the whole list; a single match is
							// enough to block removal.
							for (int i = 0; i < hasSpList.size(); i++) {
								String pId = hasSpList.get(i).getId();
								if (nameSplist.get(position).getId().equals(pId)) {
									isCanDele = false;
								}
							}
							if (isCanDele) {
								nameSplist.remove(position);
								spAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(AvicCarApplyShenPiActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(AvicCarApplyShenPiActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		// Copy-recipient grid with adapter type "3". Its add cell uses request code 5.
		csGridView = (NewGridView) findViewById(R.id.cs_gridview);
		csAdapter = new AuditGridAdapter(this, nameCslist, "3");
		csGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		csGridView.setAdapter(csAdapter);
		csGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				if (position == nameCslist.size()) {
					Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectDepartActivity.class);
					intent.putExtra("flag", "1");
					startActivityForResult(intent, 5);
				} else {
					// Same scheme as the approver grid, except addPerson is not consulted. With
					// the rule on, only copy recipients not supplied by history can be removed.
					if(spRule != 1) {
						nameCslist.remove(position);
						csAdapter.notifyDataSetChanged();
					} else {
						if (spRule == 1){
							boolean isCanDele = true;
							for(int i=0; i<hasCslist.size(); i++){
								String cId = hasCslist.get(i).getId();
								if(nameCslist.get(position).getId().equals(cId)){
									isCanDele = false;
								}
							}
							if(isCanDele){
								nameCslist.remove(position);
								csAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(AvicCarApplyShenPiActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(AvicCarApplyShenPiActivity.this, "公司已设置审批规则，不可修改", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		layoutHeader = new LinkedList<LinearLayout>();
		airImvList = new ArrayList<ImageView>();//航空图标集合
		trainImvList = new ArrayList<ImageView>();//火车图标集合
		carImvList = new ArrayList<ImageView>();//汽车图标集合
		otherImvList = new ArrayList<ImageView>();//其他图标集合
		oneImvList = new ArrayList<ImageView>();//单程图标集合
		twoImvList = new ArrayList<ImageView>();//往返图标集合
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
		// Bean for the fixed row, defaulting to air ("0") and round trip ("1"). It uses empty
		// strings rather than null because validation, date and day-count code compare these
		// fields with equals("").
		AvicCarTravelPlanBean travelPlanBean = new AvicCarTravelPlanBean();
		travelPlanBean.setTrafficTool("0");
		travelPlanBean.setTrafficWf("1");
		travelPlanBean.setStartPlace("");
		travelPlanBean.setEndPlace("");
		travelPlanBean.setStartDate("");
		travelPlanBean.setEndDate("");
		trafficList.add(travelPlanBean);
		dateList = new ArrayList<String>();
	}

	/**
	 * Builds one more trip row in code, appends it to layoutNewTravel, registers its views in the
	 * per-row lists, adds a default bean to trafficList and then recomputes the day count.
	 */
	private void addContent(View view) {//添加一行
		if (iIndex >= 0) {
			// Incremented before use, so the first added row gets key 1 and ids never start at 0.
			iIndex++;
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The outer layout's id is the bare row key.
			layout.setId(iIndex);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layoutLine = new LinearLayout(this);
			layoutLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
			layoutLine.setBackgroundResource(R.drawable.splite_line);
			layout.addView(layoutLine);
			RelativeLayout layoutHead = new RelativeLayout(this);
			layoutHead.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			layout.addView(layoutHead);
			// Appended here so this row sits at index iIndex-1, where the delete handler looks it
			// up.
			layoutHeader.add(layout);
			LinearLayout layout1 = new LinearLayout(this);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			params1.setMargins(0, 0, 0, Tools.dip2px(this, 5));
			layout1.setLayoutParams(params1);
			layout1.setBackgroundColor(Color.parseColor("#EDF1F5"));
			layout.addView(layout1);
			TextView textView = new TextView(this);
			textView.setId(iIndex+700);
			// The fixed row is trip 1 and xcTxvList does not yet hold this row, so with two added
			// rows already present the new one reads 行程4.
			textView.setText("行程"+(xcTxvList.size() + 2));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			textView.setLayoutParams(params2);
			textView.setGravity(Gravity.CENTER);
			textView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			textView.setPadding(Tools.dip2px(this, 10), Tools.dip2px(this, 10), Tools.dip2px(this, 10), Tools.dip2px(this, 10));
			textView.setTextSize(14);
			textView.setTextColor(Color.parseColor("#4a4a4a"));
			layoutHead.addView(textView);
			xcTxvList.add(textView);

			ImageView imageView2 = new ImageView(this);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.setMargins(0, 0, Tools.dip2px(this, 15), 0);
			imageView2.setLayoutParams(params3);
			imageView2.setBackgroundResource(R.drawable.delete_travel_icon);
			layoutHead.addView(imageView2);
			// Delete icon id is key+10.
			imageView2.setId(iIndex + 10);
			imageView2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Gets the key back from the id: id 13 gives key 3, and layoutHeader.get(2) is
					// that row's outer layout, which is taken off screen and emptied.
					int currentId = view.getId()-10;
					layoutNewTravel.removeView(layoutHeader.get(currentId-1));
					layoutHeader.get(currentId-1).removeAllViews();
					layoutNewTravel.invalidate();
					// Finds the row's current position by matching the air icon id key+100. It
					// then drops that position from every per-row list and position+1 from
					// trafficList. Example: rows with keys 1, 2, 3 sit at positions 0, 1, 2;
					// deleting key 2 removes position 1 and trafficList index 2.
					for(int i=0; i<airImvList.size(); i++) {
						if(airImvList.get(i).getId()-100 == currentId){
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
							trafficList.remove(trafficList.get(i+1));
							//重新计算天数
							dateList.clear();
							// The removed trip may have held the earliest or latest date, so the
							// span is rebuilt from the remaining trips. isSelectAll becomes true
							// if any single trip has both dates.
							boolean isSelectAll = false;
							for(int j=0; j<trafficList.size(); j++){
								if(!trafficList.get(j).getStartDate().equals("")) {
									dateList.add(trafficList.get(j).getStartDate());
								}
								if(!trafficList.get(j).getEndDate().equals("")) {
									dateList.add(trafficList.get(j).getEndDate());
								}
								if(!trafficList.get(j).getStartDate().equals("") &&
										!trafficList.get(j).getEndDate().equals("")){
									isSelectAll = true;
								}
							}
							try {
								if(dateList.size() > 0) {
									// Dates are stored in one yyyy-MM-dd form, so the string max
									// and min of the list are the latest and earliest dates. The
									// span is whatever Tools.getDistanceDays returns for that
									// pair.
									String maxDate = Collections.max(dateList);
									String minDate = Collections.min(dateList);
									day = Tools.getDistanceDays(maxDate, minDate);
								}
							} catch (Exception e){e.printStackTrace();}
							// The day field is only updated when at least one trip has both dates;
							// otherwise it keeps what is shown. The cursor goes to the end because
							// the field is editable.
							if(isSelectAll) {
								dayTxv.setText(day + "");
								int len = dayTxv.getText().toString().length();
								dayTxv.setSelection(len);
							}
						}
					}
					// Renumbers labels by position after a deletion, so the remaining added rows
					// read 行程2, 行程3 and so on, whatever their keys.
					for(int i=0; i<xcTxvList.size(); i++){
						xcTxvList.get(i).setText("行程" + (i+2));
					}
				}
			});

			LinearLayout layout2 = new LinearLayout(this);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params4.setMargins(Tools.dip2px(this, 20), 0, Tools.dip2px(this, 20), Tools.dip2px(this, 10));
			layout2.setLayoutParams(params4);
			layout2.setGravity(Gravity.CENTER_VERTICAL);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			// Four equally weighted columns, one for each vehicle choice.
			layout2.setWeightSum(4);
			layout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
			layout.addView(layout2);
			LinearLayout layout3 = new LinearLayout(this);
			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params4.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			params5.weight = 1;
			layout3.setLayoutParams(params5);
			layout3.setGravity(Gravity.CENTER);
			layout3.setOrientation(LinearLayout.VERTICAL);
			layout2.addView(layout3);
			ImageView imageView = new ImageView(this);
			// Air icon id is key+100. This id is the anchor every per-row handler uses to find the
			// row's list position. It starts selected, matching the bean default "0".
			imageView.setId(iIndex + 100);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundResource(R.drawable.travel_air_selected);
			layout3.addView(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// For row key 3 the id is 103, giving 3. The loop finds the position whose air
					// icon id minus 100 is 3, selects air there and sets trafficList[position+1]
					// tool to "0".
					int currentId = view.getId()-100;
					for (int i = 0; i < airImvList.size(); i++) {
						if (airImvList.get(i).getId()-100 == currentId) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_selected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i+1).setTrafficTool("0");
						}
					}
				}
			});
			TextView textView2 = new TextView(this);
			LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView2.setLayoutParams(params6);
			textView2.setText("飞机");
			textView2.setTextColor(Color.parseColor("#4a4a4a"));
			textView2.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView2.setTextSize(14);
			layout3.addView(textView2);
			LinearLayout layout4 = new LinearLayout(this);
			LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params7.weight = 1;
			layout4.setLayoutParams(params7);
			layout4.setGravity(Gravity.CENTER);
			layout4.setOrientation(LinearLayout.VERTICAL);
			layout2.addView(layout4);
			ImageView imageView3 = new ImageView(this);
			imageView3.setId(iIndex + 200);
			LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView3.setLayoutParams(params8);
			imageView3.setBackgroundResource(R.drawable.travel_train_unselected);
			layout4.addView(imageView3);
			imageView3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Train icon id key+200 gives the key, but the lookup still goes through the
					// air icon ids. A match selects train and stores tool "1".
					int currentId = view.getId()-200;
					for(int i=0; i<airImvList.size(); i++){
						if(airImvList.get(i).getId()-100 == currentId) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_selected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i+1).setTrafficTool("1");
						}
					}
				}
			});
			TextView textView3 = new TextView(this);
			LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView3.setLayoutParams(params9);
			textView3.setText("火车");
			textView3.setTextColor(Color.parseColor("#4a4a4a"));
			textView3.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView3.setTextSize(14);
			layout4.addView(textView3);
			LinearLayout layout5 = new LinearLayout(this);
			LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params10.weight = 1;
			layout5.setLayoutParams(params10);
			layout5.setGravity(Gravity.CENTER);
			layout5.setOrientation(LinearLayout.VERTICAL);
			layout2.addView(layout5);
			ImageView imageView4 = new ImageView(this);
			imageView4.setId(iIndex + 300);
			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView4.setLayoutParams(params11);
			imageView4.setBackgroundResource(R.drawable.travel_car_unselected);
			layout5.addView(imageView4);
			imageView4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Car icon: id key+300, stores tool "2".
					int currentId = view.getId()-300;
					for(int i=0; i<airImvList.size(); i++){
						if(airImvList.get(i).getId()-100 == currentId) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_selected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_unselected);
							trafficList.get(i+1).setTrafficTool("2");
						}
					}
				}
			});
			TextView textView4 = new TextView(this);
			LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView4.setLayoutParams(params12);
			textView4.setText("汽车");
			textView4.setTextColor(Color.parseColor("#4a4a4a"));
			textView4.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView4.setTextSize(14);
			layout5.addView(textView4);
			LinearLayout layout6 = new LinearLayout(this);
			LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params13.weight = 1;
			layout6.setLayoutParams(params13);
			layout6.setGravity(Gravity.CENTER);
			layout6.setOrientation(LinearLayout.VERTICAL);
			layout2.addView(layout6);
			ImageView imageView5 = new ImageView(this);
			imageView5.setId(iIndex + 400);
			LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView5.setLayoutParams(params14);
			imageView5.setBackgroundResource(R.drawable.travel_other_unselected);
			layout6.addView(imageView5);
			imageView5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Other icon: id key+400, stores tool "3".
					int currentId = view.getId()-400;
					for(int i=0; i<airImvList.size(); i++){
						if (airImvList.get(i).getId()-100 == currentId) {
							airImvList.get(i).setBackgroundResource(R.drawable.travel_air_unselected);
							trainImvList.get(i).setBackgroundResource(R.drawable.travel_train_unselected);
							carImvList.get(i).setBackgroundResource(R.drawable.travel_car_unselected);
							otherImvList.get(i).setBackgroundResource(R.drawable.travel_other_selected);
							trafficList.get(i+1).setTrafficTool("3");
						}
					}
				}
			});
			TextView textView5 = new TextView(this);
			LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView5.setLayoutParams(params12);
			textView5.setText("其它");
			textView5.setTextColor(Color.parseColor("#4a4a4a"));
			textView5.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView5.setTextSize(14);
			layout6.addView(textView5);
			View view10 = new View(this);
			LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			params16.setMargins(0, Tools.dip2px(this, 5), 0, Tools.dip2px(this, 5));
			view10.setLayoutParams(params16);
			view10.setBackgroundColor(Color.parseColor("#EDF1F5"));
			layout.addView(view10);
			//单程往返
			LinearLayout layout7 = new LinearLayout(this);
			LinearLayout.LayoutParams params17 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout7.setLayoutParams(params17);
			layout7.setGravity(Gravity.CENTER_VERTICAL);
			layout7.setOrientation(LinearLayout.HORIZONTAL);
			layout7.setBackgroundColor(Color.parseColor("#FFFFFF"));
			layout.addView(layout7);
			LinearLayout layout8 = new LinearLayout(this);
			LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params18.weight = 1;
			layout8.setLayoutParams(params18);
			layout8.setGravity(Gravity.CENTER);
			layout8.setOrientation(LinearLayout.VERTICAL);
			layout7.addView(layout8);
			ImageView imageView6 = new ImageView(this);
			// One-way icon id is key+500. It starts unselected because the bean default trafficWf
			// is "1".
			imageView6.setId(iIndex + 500);
			LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView6.setLayoutParams(params19);
			imageView6.setBackgroundResource(R.drawable.one_unselect_icon);
			layout8.addView(imageView6);
			imageView6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Selects one-way for the matched position and stores trafficWf "0".
					int currentId = view.getId()-500;
					for(int i=0; i<oneImvList.size(); i++) {
						if (oneImvList.get(i).getId()-500 == currentId) {
							oneImvList.get(i).setBackgroundResource(R.drawable.one_select_icon);
							twoImvList.get(i).setBackgroundResource(R.drawable.double_unselect_icon);
							trafficList.get(i+1).setTrafficWf("0");
						}
					}
				}
			});
			TextView textView6 = new TextView(this);
			LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params20.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView6.setLayoutParams(params20);
			textView6.setText("单程");
			textView6.setTextColor(Color.parseColor("#4a4a4a"));
			textView6.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView6.setTextSize(14);
			layout8.addView(textView6);
			LinearLayout layout9 = new LinearLayout(this);
			LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params21.weight = 1;
			layout9.setLayoutParams(params21);
			layout9.setGravity(Gravity.CENTER);
			layout9.setOrientation(LinearLayout.VERTICAL);
			layout7.addView(layout9);
			ImageView imageView7 = new ImageView(this);
			// Round-trip icon id is key+600. It starts selected, matching the default.
			imageView7.setId(iIndex + 600);
			LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView7.setLayoutParams(params22);
			imageView7.setBackgroundResource(R.drawable.double_select_icon);
			layout9.addView(imageView7);
			imageView7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Subtracts 600 from its own id but matches against the one-way icons' ids
					// minus 500; both give the row key. A match stores trafficWf "1".
					int currentId = view.getId()-600;
					for(int i=0; i<oneImvList.size(); i++) {
						if (oneImvList.get(i).getId()-500 == currentId) {
							oneImvList.get(i).setBackgroundResource(R.drawable.one_unselect_icon);
							twoImvList.get(i).setBackgroundResource(R.drawable.double_select_icon);
							trafficList.get(i+1).setTrafficWf("1");
						}
					}
				}
			});
			TextView textView7 = new TextView(this);
			LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params23.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView7.setLayoutParams(params23);
			textView7.setText("往返");
			textView7.setTextColor(Color.parseColor("#4a4a4a"));
			textView7.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			textView7.setTextSize(14);
			layout9.addView(textView7);
			LinearLayout layout10 = new LinearLayout(this);
			LinearLayout.LayoutParams params24 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params24.weight = 1;
			layout10.setLayoutParams(params18);
			layout10.setGravity(Gravity.CENTER);
			layout10.setOrientation(LinearLayout.VERTICAL);
			layout7.addView(layout10);
			LinearLayout layout11 = new LinearLayout(this);
			LinearLayout.LayoutParams params25 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params25.weight = 1;
			layout11.setLayoutParams(params25);
			layout11.setGravity(Gravity.CENTER);
			layout11.setOrientation(LinearLayout.VERTICAL);
			layout7.addView(layout11);
			// The six icons are registered together, after all of them exist, so the same position
			// in every icon list refers to this row.
			airImvList.add(imageView);
			trainImvList.add(imageView3);
			carImvList.add(imageView4);
			otherImvList.add(imageView5);
			oneImvList.add(imageView6);
			twoImvList.add(imageView7);

			View view11 = new View(this);
			LinearLayout.LayoutParams params26 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			view11.setLayoutParams(params26);
			view11.setBackgroundColor(Color.parseColor("#EDF1F5"));
			layout.addView(view11);
			//出发地，目的地
			RelativeLayout layout12 = new RelativeLayout(this);
			RelativeLayout.LayoutParams params27 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout12.setLayoutParams(params27);
			layout12.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			layout12.setBackgroundColor(Color.parseColor("#FFFFFF"));
			layout.addView(layout12);
			LinearLayout layoutStartCity = new LinearLayout(this);
			// Start-city layout id is key+800. The click adds 100, which gives key+900, the id of
			// the city text view below.
			layoutStartCity.setId(iIndex + 800);
			RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(Tools.dip2px(this, 120), LayoutParams.WRAP_CONTENT);
			layoutStartCity.setGravity(Gravity.CENTER_HORIZONTAL);
			params28.setMargins(Tools.dip2px(this, 32), 0, 0, 0);
			layoutStartCity.setLayoutParams(params28);
			layoutStartCity.setOrientation(LinearLayout.VERTICAL);
			layout12.addView(layoutStartCity);
			layoutStartCity.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// key+900 is both the picker's request code and the text view id that
					// onActivityResult matches. Example: row key 3 sends request code 903.
					int cityId = view.getId()+100;
					Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectCityActivity.class);
					intent.putExtra("cityId", cityId);
					startActivityForResult(intent, cityId);
				}
			});
			TextView textView8 = new TextView(this);
			textView8.setText("出发城市");
			LinearLayout.LayoutParams params29 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params29.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView8.setLayoutParams(params29);
			textView8.setTextSize(12);
			textView8.setTextColor(Color.parseColor("#4a4a4a"));
			layoutStartCity.addView(textView8);
			TextView textView9 = new TextView(this);
			textView9.setText("请选择");
			// Start-city text id key+900, the value the picker result is matched against.
			textView9.setId(iIndex + 900);
			LinearLayout.LayoutParams params30 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params30.setMargins(0, Tools.dip2px(this, 3), 0, 0);
			textView9.setLayoutParams(params30);
			textView9.setTextSize(20);
			textView9.setTextColor(Color.parseColor("#4a4a4a"));
			layoutStartCity.addView(textView9);

			//layoutStartCity, textView9保存到集合
			startPlaceLayoutList.add(layoutStartCity);
			startPlaceTxvList.add(textView9);

			ImageView imageView8 = new ImageView(this);
			RelativeLayout.LayoutParams params31 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params31.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView8.setLayoutParams(params31);
			imageView8.setBackgroundResource(R.drawable.city_travel_icon);
			layout12.addView(imageView8);
			LinearLayout layoutEndCity = new LinearLayout(this);
			// End-city layout id is key+1000. Its click uses request code key+1100, the id of
			// textView11.
			layoutEndCity.setId(iIndex + 1000);
			RelativeLayout.LayoutParams params32 = new RelativeLayout.LayoutParams(Tools.dip2px(this, 120), LayoutParams.WRAP_CONTENT);
			params32.setMargins(0, 0, Tools.dip2px(this, 32), 0);
			layoutEndCity.setGravity(Gravity.CENTER_HORIZONTAL);
			params32.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutEndCity.setLayoutParams(params32);
			layoutEndCity.setOrientation(LinearLayout.VERTICAL);
			layout12.addView(layoutEndCity);
			layoutEndCity.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same +100 step as the start city, so the request code equals the end-city
					// text id.
					int cityId = view.getId()+100;
					Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectCityActivity.class);
					intent.putExtra("cityId", cityId);
					startActivityForResult(intent, cityId);
				}
			});
			TextView textView10 = new TextView(this);
			textView10.setText("目的城市");
			LinearLayout.LayoutParams params33 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params33.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView10.setLayoutParams(params33);
			textView10.setTextSize(12);
			textView10.setTextColor(Color.parseColor("#4a4a4a"));
			layoutEndCity.addView(textView10);
			TextView textView11 = new TextView(this);
			textView11.setId(iIndex + 1100);
			textView11.setText("请选择");
			LinearLayout.LayoutParams params34 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params34.setMargins(0, Tools.dip2px(this, 3), 0, 0);
			textView11.setLayoutParams(params34);
			textView11.setTextSize(20);
			textView11.setTextColor(Color.parseColor("#4a4a4a"));
			layoutEndCity.addView(textView11);

			//layoutEndCity, textView11保存到集合
			endPlaceLayoutList.add(layoutEndCity);
			endPlaceTxvList.add(textView11);

			View view12 = new View(this);
			LinearLayout.LayoutParams params35 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			view12.setLayoutParams(params35);
			view12.setBackgroundColor(Color.parseColor("#EDF1F5"));
			layout.addView(view12);
			//开始、结束时间
			RelativeLayout layout13 = new RelativeLayout(this);
			RelativeLayout.LayoutParams params36 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout13.setLayoutParams(params36);
			layout13.setPadding(0, 0, 0, Tools.dip2px(this, 5));
			layout13.setBackgroundColor(Color.parseColor("#FFFFFF"));
			layout.addView(layout13);
			LinearLayout layoutStartTime = new LinearLayout(this);
			// Start-time layout id is key+1200. The click adds 100 to reach key+1300, textView13's
			// id.
			layoutStartTime.setId(iIndex + 1200);
			RelativeLayout.LayoutParams params37 = new RelativeLayout.LayoutParams(Tools.dip2px(this, 120), LayoutParams.WRAP_CONTENT);
			layoutStartTime.setGravity(Gravity.CENTER_HORIZONTAL);
			params37.setMargins(Tools.dip2px(this, 32), 0, 0, 0);
			layoutStartTime.setLayoutParams(params37);
			layoutStartTime.setOrientation(LinearLayout.VERTICAL);
			layout13.addView(layoutStartTime);
			layoutStartTime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Finds the position whose start-time text id matches and opens the picker
					// with that position and flag "0" (added-row start date).
					int timeId = view.getId()+100;
					for(int i=0; i<startTimeTxvList.size(); i++){
						if(startTimeTxvList.get(i).getId() == timeId){
							setDate(startTimeTxvList.get(i), i , "0");
						}
					}
				}
			});
			TextView textView12 = new TextView(this);
			textView12.setText("开始时间");
			LinearLayout.LayoutParams params38 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params38.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView12.setLayoutParams(params38);
			textView12.setTextSize(12);
			textView12.setTextColor(Color.parseColor("#4a4a4a"));
			layoutStartTime.addView(textView12);
			TextView textView13 = new TextView(this);
			textView13.setText("请选择");
			textView13.setId(iIndex + 1300);
			LinearLayout.LayoutParams params39 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params39.setMargins(0, Tools.dip2px(this, 3), 0, 0);
			textView13.setLayoutParams(params39);
			textView13.setTextSize(20);
			textView13.setTextColor(Color.parseColor("#4a4a4a"));
			layoutStartTime.addView(textView13);

			//layoutStartTime, textView13保存到集合
			startTimeLayoutList.add(layoutStartTime);
			startTimeTxvList.add(textView13);

			ImageView imageView9 = new ImageView(this);
			RelativeLayout.LayoutParams params40 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params40.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView9.setLayoutParams(params40);
			imageView9.setBackgroundResource(R.drawable.time_travel_icon);
			layout13.addView(imageView9);
			LinearLayout layoutEndTime = new LinearLayout(this);
			RelativeLayout.LayoutParams params41 = new RelativeLayout.LayoutParams(Tools.dip2px(this, 120), LayoutParams.WRAP_CONTENT);
			// End-time layout id key+1400. The click looks for text id key+1500.
			layoutEndTime.setId(iIndex+1400);
			params41.setMargins(0, 0, Tools.dip2px(this, 28), 0);
			layoutEndTime.setGravity(Gravity.CENTER_HORIZONTAL);
			params41.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutEndTime.setLayoutParams(params41);
			layoutEndTime.setOrientation(LinearLayout.VERTICAL);
			layout13.addView(layoutEndTime);
			layoutEndTime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Matches textView15's id and opens the picker with flag "1" (added-row end
					// date).
					int timeId = view.getId()+100;
					for(int i=0; i<endTimeTxvList.size(); i++){
						if(endTimeTxvList.get(i).getId() == timeId){
							setDate(endTimeTxvList.get(i), i , "1");
						}
					}
				}
			});
			TextView textView14 = new TextView(this);
			textView14.setText("结束时间");
			LinearLayout.LayoutParams params42 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params42.setMargins(0, Tools.dip2px(this, 5), 0, 0);
			textView14.setLayoutParams(params42);
			textView14.setTextSize(12);
			textView14.setTextColor(Color.parseColor("#4a4a4a"));
			layoutEndTime.addView(textView14);
			TextView textView15 = new TextView(this);
			textView15.setText("请选择");
			textView15.setId(iIndex + 1500);
			LinearLayout.LayoutParams params43 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params43.setMargins(0, Tools.dip2px(this, 3), 0, 0);
			textView15.setLayoutParams(params43);
			textView15.setTextSize(20);
			textView15.setTextColor(Color.parseColor("#4a4a4a"));
			layoutEndTime.addView(textView15);
			layoutNewTravel.addView(layout);
			//layoutEndTime, textView15保存到集合
			endTimeLayoutList.add(layoutEndTime);
			endTimeTxvList.add(textView15);
			//保存交通信息
			AvicCarTravelPlanBean travelPlanBean = new AvicCarTravelPlanBean();
			travelPlanBean.setTrafficTool("0");
			travelPlanBean.setTrafficWf("1");
			travelPlanBean.setStartPlace("");
			travelPlanBean.setEndPlace("");
			travelPlanBean.setStartDate("");
			travelPlanBean.setEndDate("");
			trafficList.add(travelPlanBean);
			//计算天数
			dateList.clear();
			// Runs the same day-count steps used after deletion and date picks, over all trips
			// including the new, still dateless one.
			boolean isSelectAll = false;
			for(int j=0; j<trafficList.size(); j++){
				if(!trafficList.get(j).getStartDate().equals("")) {
					dateList.add(trafficList.get(j).getStartDate());
				}
				if(!trafficList.get(j).getEndDate().equals("")) {
					dateList.add(trafficList.get(j).getEndDate());
				}
				if(!trafficList.get(j).getStartDate().equals("") &&
						!trafficList.get(j).getEndDate().equals("")){
					isSelectAll = true;
				}
			}
			try {
				if(dateList.size() > 0) {
					String maxDate = Collections.max(dateList);
					String minDate = Collections.min(dateList);
					day = Tools.getDistanceDays(maxDate, minDate);
				}
			} catch (Exception e){e.printStackTrace();}
			if(isSelectAll) {
				dayTxv.setText(day + "");
				int len = dayTxv.getText().toString().length();
				dayTxv.setSelection(len);
			}
		}
	}

	/**
	 * The reply arrives in onResponse under request code 157. Without a network only a toast is
	 * shown, the grids stay empty and spRule and addPerson keep their earlier values.
	 */
	private void getHisData() {//获取审批历史数据
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("categoryId", companyCode));
			nameValuePairs.add(new BasicNameValuePair("obtUserName", loginName));
			nameValuePairs.add(new BasicNameValuePair("personId", personId));
			// Always sends approval type "1".
			nameValuePairs.add(new BasicNameValuePair("approvalApplyType", "1"));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsPerson/getHistoryPersonLists", 157, nameValuePairs);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View view) {
		// Handles only the fixed views bound in initCtrl and onCreate; added rows have their own
		// listeners.
		switch (view.getId()) {
			case R.id.add_travel_txv:
				addContent(view);
				break;
			case R.id.submit_txv:
				// Checks in order: reason, then each trip's start and end city in turn, then at
				// least one approver. The first failure shows a toast and stops. Dates, the day
				// count and the cost center are not checked. Trip numbers in messages are i+1,
				// matching the labels.
				if(reasonEdt.getText().toString().length() <= 0){
					Toast.makeText(this, "请填写出差事由", Toast.LENGTH_LONG).show();
					return;
				} else {
					for(int i=0; i<trafficList.size(); i++) {
						if(trafficList.get(i).getStartPlace().equals("")){
							Toast.makeText(this, "请填写行程" + (i+1) + "的出发城市", Toast.LENGTH_LONG).show();
							return;
						} else if (trafficList.get(i).getEndPlace().equals("")){
							Toast.makeText(this, "请填写行程" + (i+1) + "的目的城市", Toast.LENGTH_LONG).show();
							return;
						}
					}
					if(nameSplist.size() <= 0){
						Toast.makeText(this, "请填写审批人", Toast.LENGTH_LONG).show();
						return;
					}
					AvicCarSubmitBean submitBean = new AvicCarSubmitBean();
					// The nested bean types are inner classes, so each instance is created through
					// a fresh outer AvicCarSubmitBean.
					AvicCarSubmitBean.SubDataBean dataBean = new AvicCarSubmitBean().new SubDataBean();
					dataBean.setCategory_id(companyCode);
					dataBean.setObtUserName(loginName);
					// Sends the editable day field's current text, not the computed day value, so
					// a manual edit is what gets submitted.
					dataBean.setEvection_day(dayTxv.getText().toString());
					dataBean.setDept_id("" + departId);
					dataBean.setEvection_reason(reasonEdt.getText().toString());
					dataBean.setColleague(colleageEdt.getText().toString());
					dataBean.setCost(centerEdt.getText().toString());
					dataBean.setEvection_remarks(chucaiEdt.getText().toString());
					List<AvicCarSubmitBean.WfBean> wfBeanList = new ArrayList<AvicCarSubmitBean.WfBean>();
					// Approver, copy and companion id lists are only set on the bean when their
					// grid has names, so an empty grid leaves that field unset.
					if (nameSplist.size() > 0) {
						for(int i=0; i<nameSplist.size(); i++){
							AvicCarSubmitBean.WfBean wfBean = new AvicCarSubmitBean().new WfBean();
							wfBean.setWfIds(nameSplist.get(i).getId());
							wfBeanList.add(wfBean);
						}
						dataBean.setWfPersonIds(wfBeanList);
					}
					List<AvicCarSubmitBean.CcBean> ccBeanList = new ArrayList<AvicCarSubmitBean.CcBean>();
					if(nameCslist.size() > 0){
						for(int i=0; i < nameCslist.size(); i++){
							AvicCarSubmitBean.CcBean ccBean = new AvicCarSubmitBean().new CcBean();
							ccBean.setCcIds(nameCslist.get(i).getId());
							ccBeanList.add(ccBean);
						}
						dataBean.setCcPersonIds(ccBeanList);
					}
					List<AvicCarSubmitBean.PeerBean> peerBeanList = new ArrayList<AvicCarSubmitBean.PeerBean>();
					if (namelist.size() > 0) {
						for (int i = 0; i < namelist.size(); i++) {
							AvicCarSubmitBean.PeerBean peerBean = new AvicCarSubmitBean().new PeerBean();
							peerBean.setPeerIds(namelist.get(i).getId());
							peerBeanList.add(peerBean);
						}
						dataBean.setPeerPersonIds(peerBeanList);
					}
					List<AvicCarSubmitBean.JourneyBean> journeyBeanList = new ArrayList<AvicCarSubmitBean.JourneyBean>();
					if(trafficList.size() > 0){
						for(int i=0; i<trafficList.size(); i++){
							AvicCarSubmitBean.JourneyBean journeyBean = new AvicCarSubmitBean().new JourneyBean();
							journeyBean.setEnd_city(trafficList.get(i).getEndPlace());
							journeyBean.setEnd_time(trafficList.get(i).getEndDate());
							// parseInt is fed the codes this class writes: "0" or "1" for trip
							// type and "0" to "3" for vehicle.
							journeyBean.setSingle_round(Integer.parseInt(trafficList.get(i).getTrafficWf()));
							journeyBean.setStart_city(trafficList.get(i).getStartPlace());
							journeyBean.setStart_time(trafficList.get(i).getStartDate());
							journeyBean.setVehicle(Integer.parseInt(trafficList.get(i).getTrafficTool()));
							journeyBeanList.add(journeyBean);
						}
					}
					dataBean.setJourneyList(journeyBeanList);

					submitBean.setEvectionModel(dataBean);
					Gson gson = new Gson();
					// param holds the JSON until submitData posts it.
					param = gson.toJson(submitBean);

					submitData();
				}
				break;
			case R.id.iv_title_back:
				// Result 1 tells the caller the form was left without submitting. The back key
				// does the same.
				setResult(1);
				finish();
				break;
			case R.id.btn_air_imv:
				imvAir.setBackgroundResource(R.drawable.travel_air_selected);
				imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
				imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
				imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
				// The fixed row's vehicle and trip-type choices write to trafficList index 0.
				trafficList.get(0).setTrafficTool("0");
				break;
			case R.id.btn_train_imv:
				imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
				imvTrain.setBackgroundResource(R.drawable.travel_train_selected);
				imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
				imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
				trafficList.get(0).setTrafficTool("1");
				break;
			case R.id.btn_car_imv:
				imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
				imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
				imvCar.setBackgroundResource(R.drawable.travel_car_selected);
				imvOther.setBackgroundResource(R.drawable.travel_other_unselected);
				trafficList.get(0).setTrafficTool("2");
				break;
			case R.id.btn_other_imv:
				imvAir.setBackgroundResource(R.drawable.travel_air_unselected);
				imvTrain.setBackgroundResource(R.drawable.travel_train_unselected);
				imvCar.setBackgroundResource(R.drawable.travel_car_unselected);
				imvOther.setBackgroundResource(R.drawable.travel_other_selected);
				trafficList.get(0).setTrafficTool("3");
				break;
			case R.id.btn_one_way:
				imvOne.setBackgroundResource(R.drawable.one_select_icon);
				imvTwo.setBackgroundResource(R.drawable.double_unselect_icon);
				trafficList.get(0).setTrafficWf("0");
				break;
			case R.id.btn_two_way:
				imvOne.setBackgroundResource(R.drawable.one_unselect_icon);
				imvTwo.setBackgroundResource(R.drawable.double_select_icon);
				trafficList.get(0).setTrafficWf("1");
				break;
			case R.id.layout_center:
				// Cost-center picker. It shares request code 2 with the fixed end city, but its
				// result comes with result code 5, which onActivityResult handles before the city
				// branch.
				Intent intent = new Intent(AvicCarApplyShenPiActivity.this, AvicCarConsumeCenterActivity.class);
				intent.putExtra("flag", "0");
				startActivityForResult(intent, 2);
				break;
			case R.id.start_place_layout:
				Intent intent3 = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectCityActivity.class);
				// The fixed row uses request codes 1 and 2, far below the added rows' codes (901
				// and up), so the two never collide.
				intent3.putExtra("cityId", 1);
				startActivityForResult(intent3, 1);
				break;
			case R.id.end_place_layout:
				Intent intent2 = new Intent(AvicCarApplyShenPiActivity.this, AvicCarSelectCityActivity.class);
				intent2.putExtra("cityId", 2);
				startActivityForResult(intent2, 2);
				break;
			case R.id.layout_start_time:
				// Index -1 selects the fixed row. Flags "2" and "3" mark its start and end date.
				setDate(startTimeTxv, -1, "2");
				break;
			case R.id.end_time_layout:
				setDate(endTimeTxv, -1, "3");
				break;
		}
	}

	/**
	 * Posts the JSON built in onClick under "evectionModel". The reply goes to onResponse as
	 * request code 156.
	 */
	private void submitData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("evectionModel", param));
			JsonHttpController.loginRequest(this, this, "https://travel.example/wsEvection/saveEvection", 156, nameValuePairs);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Opens a wheel date picker starting at the field's current date, or today. On confirm it
	 * stores the date into trafficList (index+1 for added rows, 0 for the fixed row), updates the
	 * field and recomputes the day count.
	 */
	private void setDate(final TextView dateTxv, final int index, final String flag) {//调用日期选择器
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String nowSelect = dateTxv.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// The placeholder "请选择" is not a date, so the wheel starts at today until a date has been
		// picked.
		if (JudgeDate.isDate(nowSelect, "yyyy-MM-dd")) {
			try {
				calendar.setTime(fmtDate.parse(nowSelect));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based and are passed to the wheel unchanged.
		wheelMain.initDateTimePicker(year, month, dayOfMonth);
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择日期").setView(timepickerview)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				String dateFlag = wheelMain.getTime();
				// The wheel's text goes through Tools' parse and format helpers, so every stored
				// date has one format, which the string max and min below depend on.
				String dateNow = Tools.DateToStr(Tools.StrToDateFun(dateFlag));
				// index 0 or more means an added row: flag "0" sets its start date, any other flag
				// its end date.
				if(index >= 0) {
					if (flag.equals("0")) {
						trafficList.get(index+1).setStartDate(dateNow);
					} else {
						// An end date needs a start date first and must pass Tools.compareDate
						// against it. A rejection returns before the field or the span changes, so
						// the old value stays.
						if(trafficList.get(index+1).getStartDate().equals("")){
							Toast.makeText(AvicCarApplyShenPiActivity.this, "请先选择开始时间", Toast.LENGTH_LONG).show();
							return;
						} else {
							boolean b = Tools.compareDate(trafficList.get(index+1).getStartDate(), dateNow);
							if (b) {
								trafficList.get(index+1).setEndDate(dateNow);
							} else {
								Toast.makeText(AvicCarApplyShenPiActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				} else {
					// Fixed row: flag "2" sets the start date; otherwise the same end-date checks
					// apply to trafficList index 0.
					if(flag.equals("2")){
						trafficList.get(0).setStartDate(dateNow);
					} else {
						if(trafficList.get(0).getStartDate().equals("")){
							Toast.makeText(AvicCarApplyShenPiActivity.this, "请先选择开始时间", Toast.LENGTH_LONG).show();
							return;
						}else {
							boolean b = Tools.compareDate(trafficList.get(0).getStartDate(), dateNow);
							if (b) {
								trafficList.get(0).setEndDate(dateNow);
							} else {
								Toast.makeText(AvicCarApplyShenPiActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}

				// Reached only when the date was accepted.
				dateTxv.setText(dateNow);
				//计算天数
				dateList.clear();
				// Rebuilds the span from all trips, as after adding or deleting a row.
				boolean isSelectAll = false;
				for(int i=0; i<trafficList.size(); i++){
					if(!trafficList.get(i).getStartDate().equals("")) {
						dateList.add(trafficList.get(i).getStartDate());
					}
					if(!trafficList.get(i).getEndDate().equals("")) {
						dateList.add(trafficList.get(i).getEndDate());
					}
					if(!trafficList.get(i).getStartDate().equals("") &&
							!trafficList.get(i).getEndDate().equals("")){
						isSelectAll = true;
					}
				}
				try {
					if(dateList.size() > 0) {
						String maxDate = Collections.max(dateList);
						String minDate = Collections.min(dateList);
						day = Tools.getDistanceDays(maxDate, minDate);
					}
				} catch (Exception e){e.printStackTrace();}
				if(isSelectAll) {
					dayTxv.setText(day + "");
					int len = dayTxv.getText().toString().length();
					dayTxv.setSelection(len);
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 comes from the staff picker. Request code 3 means companions, 4 approvers
		// and 5 copy recipients; in each list an id already present is refused with a toast.
		if(resultCode == 10){
			String userId = data.getStringExtra("staffId");
			String userName = data.getStringExtra("staffName");
			NameEntity entity = new NameEntity();
			entity.setName(userName);
			entity.setId(userId);
			if (requestCode == 3) {
				boolean nameE = true;
				for (int i = 0; i < namelist.size(); i++) {
					String id = namelist.get(i).getId();
					if (id.equals(userId)) {
						nameE = false;
					}
				}
				if (nameE) {
					namelist.add(entity);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(AvicCarApplyShenPiActivity.this, "该同行人已在列表中", Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == 4) {
				// isIn stays true only when no current approver has this id, and only then is the
				// person appended.
				boolean isIn = true;
				for (int i = 0; i < nameSplist.size(); i++) {
					String id = nameSplist.get(i).getId();
					if (id.equals(userId)) {
						isIn = false;
					}
				}
				if (isIn) {
					nameSplist.add(entity);
					spAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(AvicCarApplyShenPiActivity.this, "该审批人已在列表中", Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == 5) {
				boolean isIn = true;
				for (int i = 0; i < nameCslist.size(); i++) {
					String id = nameCslist.get(i).getId();
					if (id.equals(userId)) {
						isIn = false;
					}
				}
				if (isIn) {
					nameCslist.add(entity);
					csAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(AvicCarApplyShenPiActivity.this, "该抄送人已在列表中", Toast.LENGTH_LONG).show();
				}
			}
		} else if (resultCode == 5) {
			// Result code 5 carries the cost-center name shown in centerEdt. Only the text is sent
			// on submit.
			String centerName = data.getStringExtra("centerName");
			centerEdt.setText(centerName);
		} else if(data != null){
			String cityName = data.getStringExtra("cityName");
			for(int i=0; i<startPlaceTxvList.size(); i++){
				if(startPlaceTxvList.size()>0 && startPlaceTxvList.get(i).getId() == requestCode){
					startPlaceTxvList.get(i).setText(cityName);
					trafficList.get(i+1).setStartPlace(cityName);
				}
				if(endPlaceTxvList.size()>0 && endPlaceTxvList.get(i).getId() == requestCode){
					endPlaceTxvList.get(i).setText(cityName);
					trafficList.get(i+1).setEndPlace(cityName);
				}
			}
			// Fixed-row start city. Request codes 1 and 2 cannot equal any added-row text id, so
			// only one branch fires.
			if (1 == requestCode) {
				startPlaceTxv.setText(cityName);
				trafficList.get(0).setStartPlace(cityName);
			}
			if (2 == requestCode) {
				endPlaceTxv.setText(cityName);
				trafficList.get(0).setEndPlace(cityName);
			}
		}
	}

	@Override
	public void onResponse(int requestCode, int statusCode, String msg, JSONObject jsonObject) {
		// Any reply containing a "msg" key is treated as a server failure before the request code
		// is checked.
		if (jsonObject.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
			case 156:
				// Submit reply. State 1 shows the server's message, sets result 10 and finishes. A
				// token-refresh flag sends the user to Tools.isExpire. Any other state shows
				// nothing and the form stays open.
				CommonBean commonBean = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
				if (commonBean != null) {
					if(!commonBean.getCommonModel().isTokenRefreshState()) {
						if (commonBean.getCommonModel().getState() == 1) {
							Toast.makeText(this, commonBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
							setResult(10);
							finish();
						}
					} else {
						Tools.isExpire(AvicCarApplyShenPiActivity.this);
					}
				}
				break;
			case 157:
				AvicCarHistorySelectBean mhistorySelectBean;
				mhistorySelectBean = new Gson().fromJson(jsonObject.toString(), AvicCarHistorySelectBean.class);
				if (mhistorySelectBean != null) {
					if(!mhistorySelectBean.getCommonModel().isTokenRefreshState()){
						if (mhistorySelectBean.getCommonModel().getState() == 1) {
							AvicCarHistorySelectBean.ModelSubBean modelSubBean = mhistorySelectBean.getCommonModel().getModel();
							// History reply. Each approver goes into both nameSplist and hasSpList
							// so it is protected later. Ids are turned into strings so they
							// compare with picker ids. Entries are appended, not replacing what is
							// already there.
							for (int i = 0; i < modelSubBean.getWfPersonModelList().size(); i++) {
								NameEntity entity = new NameEntity();
								entity.setName(modelSubBean.getWfPersonModelList().get(i).getName());
								entity.setId(modelSubBean.getWfPersonModelList().get(i).getId() + "");
								nameSplist.add(entity);
								hasSpList.add(entity);
							}
							// The cashier-person list from the reply fills the companion grid
							// (namelist), which is sent as peer ids on submit.
							for (int i = 0; i < modelSubBean.getCashierPersonModelList().size(); i++) {
								NameEntity entity = new NameEntity();
								entity.setName(modelSubBean.getCashierPersonModelList().get(i).getName());
								entity.setId(modelSubBean.getCashierPersonModelList().get(i).getId() + "");
								namelist.add(entity);
							}
							// Copy recipients are likewise added to both the grid list and
							// hasCslist.
							for (int i = 0; i < modelSubBean.getCcPersonModelList().size(); i++) {
								NameEntity entity = new NameEntity();
								entity.setName(modelSubBean.getCcPersonModelList().get(i).getName());
								entity.setId(modelSubBean.getCcPersonModelList().get(i).getId() + "");
								nameCslist.add(entity);
								hasCslist.add(entity);
							}
							adapter.notifyDataSetChanged();
							spAdapter.notifyDataSetChanged();
							csAdapter.notifyDataSetChanged();
							// The rule flags are set after the grids are filled; the grid click
							// handlers read them on each tap.
							spRule = mhistorySelectBean.getCommonModel().getModel().getApprovalRuleState();
							addPerson = mhistorySelectBean.getCommonModel().getModel().getAdditionalState();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same result 1 as the title bar's back button before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
