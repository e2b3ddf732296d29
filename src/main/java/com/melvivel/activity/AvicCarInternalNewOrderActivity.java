/*
 * Collects the second part of an international air-ticket order: journeys with places, times,
 * flight numbers and cabin class; an upgrade reason when a cabin is above the allowed level; and
 * order-wide choices such as days abroad, programme type, luggage, change and refund needs.
 * onCreate wires the fixed first journey and asks the server for quote defaults and, when needed,
 * the reason list. addContent adds further journeys whose views sit in parallel lists, where entry
 * k matches orderList entry k+1. Pickers report through onActivityResult into both views and
 * beans, and next validates, serialises with Gson and posts; onResponse splits the replies by
 * request code.
 */
package com.melvivel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarFarebasisReasonBean;
import com.melvivel.bean.AvicCarInternalCommonBean;
import com.melvivel.bean.AvicCarInternalOrderBean;
import com.melvivel.bean.AvicCarInternalOrderPropertyBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Handles clicks on the fixed views itself and receives every HTTP reply through
 * HttpHandlerListener; views built at runtime in addContent get anonymous listeners instead.
 */
public class AvicCarInternalNewOrderActivity extends AvicCarBaseActivity
		implements View.OnClickListener, HttpHandler.HttpHandlerListener {
	private RelativeLayout layoutBack;
	private TextView startPlaceTxv, destTxv, jjTxv, czjjTxv, gwTxv, tdTxv,
			startTimeTxv, bjTxv, reasonTxv;
	/**
	 * Counter for journeys added by addContent. It is incremented before use, so the first added
	 * journey gets 1. Each generated view id is this value plus a fixed offset for its role, so a
	 * listener can recover its journey from the id of the view it receives.
	 */
	private int iIndex = 0;
	private LinearLayout layoutTravel;
	private TextView addTravelTxv;
	/**
	 * Holds the card of each added journey, in the order the cards were added.
	 */
	private LinkedList<LinearLayout> layoutHeader;
	/**
	 * Per-journey view lists kept in step. addContent appends one entry to each, and the delete
	 * handler removes the same position from each. Position k in any of them therefore belongs to
	 * the journey stored at orderList position k+1.
	 */
	private ArrayList<TextView> travelNameTxvList, startPlaceTxvList,
			endPlaceTxvList, startTimeTxvList, jjTxvList, jjczTxvList,
			gwTxvList, tdTxvList, reasonTxvList;
	private ArrayList<EditText> flightNoEdtList, otherReasonTxvList;
	private EditText flightEdt, spNoEdt, bzEdt, gOtherBz, tOtherBz,
			dayOutEdt, otherReasonEdt,xltyBzEdt,tgBzEdt;
	/**
	 * Journey beans sent to the server. Entry 0 is the first journey, created in onCreate and fed
	 * by the fixed views; later entries belong to added journeys, in the order they were added.
	 */
	private List<AvicCarInternalOrderBean.SubJourneyBean> orderList;
	private ArrayList<LinearLayout> reasonLayoutList, otherReasonLayoutList;
	private TextView nextTxv, xlTxv, tgTxv, gTxv, faTypeTxv, tTxv, costTxv;
	private RelativeLayout layoutFaType,layoutTgbz,layoutTyxlBz,
			layoutXl, layoutCenter, layoutTg, layoutG, layoutT, layoutReason,
			layoutGRemarkLayout, layoutTRemarkLayout,layoutPjNum;
	private CheckBox chBx;
    private View line1,line2,line3,lineView,lineCost,lineT,lineG;
	private int roleName;
	private int maxLevel;
	private AvicCarSharedPreference share;
	/**
	 * 1 when the appointed-journey checkbox is ticked, otherwise 0. It is sent as is, and when the
	 * quote way is 2 it makes a flight number compulsory for every journey.
	 */
	private int isAppointJourneyState;
	private RelativeLayout layoutTral;
	/**
	 * Flags read from shared preferences in onCreate and compared as strings with "1" or "2";
	 * centerId is filled only by the cost-centre picker result.
	 */
	private String companyId, centerId, isNeedInstructionNum,costRequired,isShowCost,farebasisState;
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * reasonCode remembers the request code, which is the reason-row id, of the last
	 * upgrade-reason picker opened for an added journey. bjWay is the default quote way from reply
	 * 197. farecis is the allowed cabin level on the same scale as farebasis, where a smaller
	 * number means a higher class.
	 */
	private int reasonCode, bjWay, farecis;
	private LinearLayout layoutShowReason, layoutOtherReasonFrist;
	/**
	 * Each label list and its id list are handed to the spinner activity in matching order, so the
	 * label at position n has the id at position n.
	 */
	private ArrayList<String> reasonIdList, matchFaTypeIdList,
			matchFaTypeList, matchList, matchIdList, matchTgList, matchTgIdList,
			matchTList, matchTIdList, matchGList, matchGIdList;
	/**
	 * Map the id returned by a spinner back to its label. These fields are static, so every
	 * instance of this activity shares them, and each onCreate refills them.
	 */
	static Map<String, String> nameIdMap, nameTgIdMap, nameTIdMap, nameGIdMap,
			nameFaTypeIdMap;
	static Map<String, String> reasonIdMap;
	/**
	 * Reason labels in server order, parallel to reasonIdList; both stay empty until reply 258
	 * arrives.
	 */
	private ArrayList<String> reasonList;
	public String instructionNumState;
	private String loginName, orderId;
	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	public static AvicCarInternalNewOrderActivity activity = null;
	/**
	 * Luggage, change, rebook and refund states start at 1 and are overwritten with the id picked
	 * in the spinner. The value 2 means "other" and brings up a free-text remark row.
	 */
	private int xlState = 1, tgState = 1, gState = 1, tState = 1;
	/**
	 * Programme type stays null until it is picked under request code 20008; the next button
	 * refuses to continue while it is null.
	 */
	private Integer faTypeState = null;

	/**
	 * Every view and list is created before the shared-preference flags are read, because those
	 * flags toggle visibility and hints on the views. Both network requests are issued last, since
	 * their replies write into the views and lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.layout_internal_create_order);
		Tools.initSystemBar(this,R.color.internal_blue,AvicCarInternalNewOrderActivity.this);
		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);
		layoutTravel = (LinearLayout) findViewById(R.id.layout_travel_content);
		addTravelTxv = (TextView) findViewById(R.id.add_travel_txv);
		line1 = (View) findViewById(R.id.line1);
		line2 = (View) findViewById(R.id.line2);
		layoutTgbz=(RelativeLayout)findViewById(R.id.layout_tg_bz);
		layoutTyxlBz=(RelativeLayout)findViewById(R.id.layout_xlty_bz);
		xltyBzEdt=(EditText)findViewById(R.id.xlty_bz_edt);
		tgBzEdt=(EditText)findViewById(R.id.tg_bz_edt);
		line3 = (View) findViewById(R.id.line3);
		layoutTral = (RelativeLayout) findViewById(R.id.layout_is_travel);
		bjTxv = (TextView) findViewById(R.id.bj_way);
		addTravelTxv.setOnClickListener(this);
		startPlaceTxv = (TextView) findViewById(R.id.start_place_txv);
		startPlaceTxv.setOnClickListener(this);
		layoutPjNum=(RelativeLayout)findViewById(R.id.layout_sp_num);
		lineView=(View)findViewById(R.id.sp_num_line);
		layoutShowReason = (LinearLayout) findViewById(R.id.layout_reason);
		layoutOtherReasonFrist = (LinearLayout) findViewById(R.id.layout_other_reason);
		otherReasonEdt = (EditText) findViewById(R.id.qt_edt);
		layoutReason = (RelativeLayout) findViewById(R.id.layout_scyy);
		layoutReason.setOnClickListener(this);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_cbzx);
		layoutCenter.setOnClickListener(this);
		costTxv=(TextView)findViewById(R.id.cost_txv);
		lineCost=(View)findViewById(R.id.line_cost);
		// orderId comes from the "modelNum" extra. It is echoed back on exit and parsed as an
		// integer on submit, so by then it must hold a decimal number.
		orderId = this.getIntent().getStringExtra("modelNum");
		reasonTxv = (TextView) findViewById(R.id.scyy_txv);
		destTxv = (TextView) findViewById(R.id.end_place_txv);
		destTxv.setOnClickListener(this);
		startTimeTxv = (TextView) findViewById(R.id.start_time_txv);
		startTimeTxv.setOnClickListener(this);
		flightEdt = (EditText) findViewById(R.id.flight_no_edt);
		spNoEdt = (EditText) findViewById(R.id.sp_edt);
		dayOutEdt = (EditText) findViewById(R.id.day_out_edt);
		dialog = new AvicCarLoadingDialog(this);
		bzEdt = (EditText) findViewById(R.id.beizu_edt);
		layoutHeader = new LinkedList<LinearLayout>();
		travelNameTxvList = new ArrayList<TextView>();
		startPlaceTxvList = new ArrayList<TextView>();
		endPlaceTxvList = new ArrayList<TextView>();
		startTimeTxvList = new ArrayList<TextView>();
		flightNoEdtList = new ArrayList<EditText>();
		orderList = new ArrayList<AvicCarInternalOrderBean.SubJourneyBean>();
		jjTxvList = new ArrayList<TextView>();
		jjczTxvList = new ArrayList<TextView>();
		gwTxvList = new ArrayList<TextView>();
		tdTxvList = new ArrayList<TextView>();
		reasonTxvList = new ArrayList<TextView>();
		tdTxvList = new ArrayList<TextView>();
		reasonLayoutList = new ArrayList<LinearLayout>();
		otherReasonLayoutList = new ArrayList<LinearLayout>();
		otherReasonTxvList = new ArrayList<EditText>();
		jjTxv = (TextView) findViewById(R.id.jingji_txv);
		czjjTxv = (TextView) findViewById(R.id.cz_jingji_txv);
		gwTxv = (TextView) findViewById(R.id.gongwu_txv);
		tdTxv = (TextView) findViewById(R.id.tou_txv);
		jjTxv.setOnClickListener(this);
		gwTxv.setOnClickListener(this);
		tdTxv.setOnClickListener(this);
		czjjTxv.setOnClickListener(this);
		layoutXl = (RelativeLayout) findViewById(R.id.layout_xlty);
		layoutXl.setOnClickListener(this);
		layoutTg = (RelativeLayout) findViewById(R.id.layout_tgxq);
		layoutTg.setOnClickListener(this);
		xlTxv = (TextView) findViewById(R.id.xl_txv);
		tgTxv = (TextView) findViewById(R.id.tgxq_txv);
		chBx = (CheckBox) findViewById(R.id.select_cb);
		// Mirrors the checkbox state into isAppointJourneyState as 1 or 0.
		chBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isAppointJourneyState = 1;
				} else {
					isAppointJourneyState = 0;
				}
			}
		});
		// The first journey starts as economy (farebasis 30) with empty strings. The next button
		// tests for empty strings, not nulls, to find missing fields.
		AvicCarInternalOrderBean.SubJourneyBean result = new AvicCarInternalOrderBean().new SubJourneyBean();
		result.setDepartureTime("");
		result.setDestination("");
		result.setFarebasis(30);
		result.setFlightnos("");
		result.setPlaceofdeparture("");
		orderList.add(result);
		gOtherBz=(EditText)findViewById(R.id.g_bz_edt);
		tOtherBz=(EditText)findViewById(R.id.t_bz_edt);
		gTxv=(TextView)findViewById(R.id.gxq_txv);
		layoutG=(RelativeLayout)findViewById(R.id.layout_gxq);
		layoutG.setOnClickListener(this);
		// Rebook choices: label "yes" has id 1, "no" has id 0 and "other" has id 2. The map lets
		// onActivityResult turn the returned id back into the label.
		matchGList=new ArrayList<String>();
		matchGList.add("是");
		matchGList.add("否");
		matchGList.add("其它");
		matchGIdList=new ArrayList<String>();
		matchGIdList.add("1");
		matchGIdList.add("0");
		matchGIdList.add("2");
		nameGIdMap=new HashMap<String, String>();
		nameGIdMap.put("1", "是");
		nameGIdMap.put("0", "否");
		nameGIdMap.put("2", "其它");
		layoutFaType=(RelativeLayout)findViewById(R.id.layout_fa_type);
		layoutFaType.setOnClickListener(this);
		faTypeTxv=(TextView)findViewById(R.id.fa_type_txv);
		// Programme type choices: id 0 for all flights and id 1 for direct flights only.
		matchFaTypeList=new ArrayList<String>();
		matchFaTypeList.add("全部");
		matchFaTypeList.add("仅直飞");
		matchFaTypeIdList=new ArrayList<String>();
		matchFaTypeIdList.add("0");
		matchFaTypeIdList.add("1");
		nameFaTypeIdMap=new HashMap<String, String>();
		nameFaTypeIdMap.put("0", "全部");
		nameFaTypeIdMap.put("1", "仅直飞");
		tTxv=(TextView)findViewById(R.id.txq_txv);
		layoutT=(RelativeLayout)findViewById(R.id.layout_txq);
		layoutT.setOnClickListener(this);
		// Refund choices use the same yes, no and other ids as the rebook choices.
		matchTList=new ArrayList<String>();
		matchTList.add("是");
		matchTList.add("否");
		matchTList.add("其它");
		matchTIdList=new ArrayList<String>();
		matchTIdList.add("1");
		matchTIdList.add("0");
		matchTIdList.add("2");
		nameTIdMap=new HashMap<String, String>();
		nameTIdMap.put("1", "是");
		nameTIdMap.put("0", "否");
		nameTIdMap.put("2", "其它");
		layoutTRemarkLayout=(RelativeLayout)findViewById(R.id.layout_t_bz);
		lineT=(View)findViewById(R.id.line_t);
		layoutGRemarkLayout=(RelativeLayout)findViewById(R.id.layout_g_bz);
		lineG=(View)findViewById(R.id.line_g);
		// Luggage choices: 0 means no requirement, 1 free checked luggage and 2 other.
		matchList=new ArrayList<String>();
		matchList.add("无要求");
		matchList.add("免费托运行李");
		matchList.add("其它");
		matchIdList=new ArrayList<String>();
		matchIdList.add("0");
		matchIdList.add("1");
		matchIdList.add("2");
		nameIdMap=new HashMap<String, String>();
		nameIdMap.put("0","无要求");
		nameIdMap.put("1","免费托运行李");
		nameIdMap.put("2","其它");
		
		// Change and refund requirement choices: 0 means no requirement, 1 changeable and
		// refundable, and 2 other.
		matchTgList=new ArrayList<String>();
		matchTgList.add("无要求");
		matchTgList.add("可改签可退票");
		matchTgList.add("其它");
		matchTgIdList=new ArrayList<String>();
		matchTgIdList.add("0");
		matchTgIdList.add("1");
		matchTgIdList.add("2");
		nameTgIdMap=new HashMap<String, String>();
		nameTgIdMap.put("0","无要求");
		nameTgIdMap.put("1","可改签可退票");
		nameTgIdMap.put("2","其它");
		// Filled by reply 258; until then the upgrade-reason picker receives empty lists.
		reasonList = new ArrayList<String>();
		reasonIdList = new ArrayList<String>();
		reasonIdMap = new HashMap<String, String>();
		nextTxv = (TextView) findViewById(R.id.next_txv);
		nextTxv.setOnClickListener(this);
		// Each flag below is compared with "1" to show its row and to mark the field as required
		// ("必填") or optional ("非必填") through its hint. The next button repeats the same tests
		// before it submits.
		share = AvicCarSharedPreference.getInstance(this);
		instructionNumState=share.getString("instruction_num_state");
    	isNeedInstructionNum=share.getString("is_need_instructionnum");
    	isShowCost=share.getString("is_show_cost");
    	costRequired=share.getString("cost_required");
    	// The cost-centre row shows only when is_show_cost is "1"; cost_required then decides
    	// whether next insists on a value.
    	if(isShowCost.equals("1")){
    		lineCost.setVisibility(View.VISIBLE);
    		layoutCenter.setVisibility(View.VISIBLE);
    		if(costRequired.equals("1")){
    			costTxv.setHint("必填");
    		}else{
    			costTxv.setHint("非必填");
    		}
    	}else{
    		lineCost.setVisibility(View.GONE);
    		layoutCenter.setVisibility(View.GONE);
    	}
		farebasisState = share.getString("farebasis_state");
		loginName = share.getString("login_name");
		roleName = share.getInt("order_permission");
		// The "farecis" extra is multiplied by 10 to land on the farebasis scale. An extra of 2
		// gives 20, so business (20) is allowed and first class (10) needs a reason. A missing
		// extra gives -1 × 10 = -10, which is below every cabin, so no cabin then asks for a
		// reason.
		farecis = this.getIntent().getIntExtra("farecis", -1) * 10;
		companyId = share.getString("company_id");
		// The instruction-number row follows the same show-and-required pattern as the cost
		// centre.
		if(isNeedInstructionNum.equals("1")){
			layoutPjNum.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			if(instructionNumState.equals("1")){
				spNoEdt.setHint("必填");
			}else{
				spNoEdt.setHint("非必填");
			}
		}else{
			layoutPjNum.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
		// Quote defaults are always requested. The reason list is requested only when
		// farebasis_state is "2", the only state in which a cabin above farecis can be chosen.
		getData();
		if (farebasisState.equals("2")) {
			getReasonData();
		}
	}

	/**
	 * Posts the company id to ask for upgrade reasons; the reply arrives in onResponse under
	 * request code 258. Without a connection it only shows a centred toast.
	 */
	private void getReasonData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryId", companyId));
			JsonHttpController
					.loginRequest(
							this,
							this,
							"https://travel-api.example/wsInternationalAirTicket/getViolateFarebasisLimitReasonList",
							258, params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Requests the form defaults for the logged-in user; reply 197 carries the default quote way.
	 */
	private void getData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			JsonHttpController.loginRequest(this, this,
					"https://travel-api.example/wsInternationalAirTicket/toAddOrderlist", 197,
					params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Shows the loading dialog before posting, and onResponse dismisses it. The JSON string is
	 * sent as one form field beside the user name, and the reply comes back under code 201.
	 */
	private void submitData(String json) {
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			params.add(new BasicNameValuePair("json", json));
			JsonHttpController.loginRequest(this, this,
					"https://travel-api.example/wsInternationalAirTicket/toSaveSecondPart", 201,
					params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Dispatches clicks on the fixed views; added journeys use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Leaving by the title back arrow returns result code 2 with the order id, the same as the
		// hardware back key in onKeyDown.
		case R.id.iv_title_back:
			intent = new Intent();
			intent.putExtra("orderId", orderId);
			setResult(2, intent);
			finish();
			break;
		// Checks run top to bottom and stop at the first gap with a toast, so nothing is posted
		// until all of them pass. The order is instruction number, cost centre, days abroad,
		// programme type, then each journey, then the rebook and refund remarks.
		case R.id.next_txv:
			if(isNeedInstructionNum.equals("1")){
				if(instructionNumState.equals("1")){
					if(spNoEdt.getText().toString().length()<=0){
						Toast.makeText(this, "请填写批件号", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			if(isShowCost.equals("1")){
				if(costRequired.equals("1")){
					if(costTxv.getText().toString().length()<=0){
						Toast.makeText(this, "请选择成本中心", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			if (dayOutEdt.getText().toString().length() <= 0) {
				Toast.makeText(this, "请填写出国天数", Toast.LENGTH_LONG).show();
				return;
			}
			if (faTypeState==null) {
				Toast.makeText(this, "请填写方案类型", Toast.LENGTH_LONG).show();
				return;
			}
			// For journey i, journey 0 reads the fixed views and any later journey reads position
			// i-1 of the per-journey lists. Toast messages number journeys from 1.
			for (int i = 0; i < orderList.size(); i++) {
				if (orderList.get(i).getPlaceofdeparture().equals("")) {
					Toast.makeText(this,
							"请填写行程" + (i + 1) + "的出发城市", Toast.LENGTH_LONG).show();
					return;
				}
				if (orderList.get(i).getDestination().equals("")) {
					Toast.makeText(this, "请填写行程" + (i + 1) + "的目的城市",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (orderList.get(i).getDepartureTime().equals("")) {
					Toast.makeText(this, "请填写行程" + (i + 1) + "的出发时间",
							Toast.LENGTH_LONG).show();
					return;
				}
				// A farebasis below farecis means a higher cabin than allowed. With farecis 20, a
				// first-class pick (10) needs a reason but business (20) does not.
				if (orderList.get(i).getFarebasis() < farecis) {
					if (i == 0) {
						if (reasonTxv.getText().toString().length() <= 0) {
							Toast.makeText(this,
									"请填写行程" + (i + 1) + "的升舱原因",
									Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						if (reasonTxvList.get(i - 1).getText().toString().length() <= 0) {
							Toast.makeText(this,
									"请填写行程" + (i + 1) + "的升舱原因",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
					// Reason id -1 is the "other" choice, which also needs that journey's
					// free-text box to be filled.
					if (orderList.get(i)
							.getInternationalViolateFarebasisLimitReasonId() != null) {
						if (orderList.get(i)
								.getInternationalViolateFarebasisLimitReasonId() == -1) {
							if (i == 0) {
								if (otherReasonEdt.getText().toString()
										.length() <= 0) {
									Toast.makeText(this,
											"请填写行程" + (i + 1) + "的其它原因",
											Toast.LENGTH_LONG).show();
									return;
								}
								if (otherReasonEdt.getText().toString()
										.length() <= 0) {
									Toast.makeText(this,
											"请填写行程" + (i + 1) + "的其它原因",
											Toast.LENGTH_LONG).show();
									return;
								}
							} else {
								if (otherReasonTxvList.get(i - 1).getText()
										.toString().length() <= 0) {
									Toast.makeText(this,
											"请填写行程" + (i + 1) + "的其它原因",
											Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
					}
				}
				// With the second quote way and the appointed-journey box ticked, every journey
				// needs a flight number.
				if (bjWay == 2) {
					if (isAppointJourneyState == 1) {
						if (i == 0) {
							if(flightEdt.getText().toString().equals("")){
								Toast.makeText(this, "请填写行程1的航班号", Toast.LENGTH_LONG)
								.show();
								return;
							}
						} else {
							if (flightNoEdtList.get(i - 1).getText().toString()
									.length() <= 0) {
								Toast.makeText(this,
										"请填写行程" + (i + 1) + "的航班号", Toast.LENGTH_LONG)
										.show();
								return;
							}
						}
					}
				}
				// Besides checking, this loop copies each added journey's typed flight number into
				// its bean and, for reason -1, the typed other-reason text. When no reason id was
				// picked, both reason fields are reset to null. Journey 0's flight number is
				// copied after the loop.
				if (i > 0) {
					if(!flightNoEdtList.get(i - 1).getText()
							.toString().equals("")){
						orderList.get(i).setFlightnos(
								flightNoEdtList.get(i - 1).getText().toString());
					}else{
						orderList.get(i).setFlightnos("");
					}
					if (orderList.get(i).getInternationalViolateFarebasisLimitReasonId() != null) {
						if (orderList.get(i).getInternationalViolateFarebasisLimitReasonId() != null) {
							if (orderList.get(i)
									.getInternationalViolateFarebasisLimitReasonId() == -1) {
								if (otherReasonTxvList.get(i - 1).getText()
										.toString().length() > 0) {
									orderList.get(i)
											.setInternationalOtherUpFarebasisReason(
													otherReasonTxvList.get(i - 1)
															.getText()
															.toString());
								}
							}
						}
					} else {
						orderList.get(i).setInternationalOtherUpFarebasisReason(
								null);
						orderList.get(i)
								.setInternationalViolateFarebasisLimitReasonId(
										null);
					}
				} else {
					// The same copy for journey 0, which uses the fixed other-reason box.
					if (orderList.get(i)
							.getInternationalViolateFarebasisLimitReasonId() != null) {
						if (orderList.get(i)
								.getInternationalViolateFarebasisLimitReasonId() != null) {
							if (orderList.get(i)
									.getInternationalViolateFarebasisLimitReasonId() == -1) {
								if (otherReasonEdt.getText().toString()
										.length() > 0) {
									orderList
											.get(i)
											.setInternationalOtherUpFarebasisReason(
													otherReasonEdt.getText()
															.toString());
								}
							}
						}
					} else {
						orderList.get(i).setInternationalOtherUpFarebasisReason(
								null);
						orderList.get(i)
								.setInternationalViolateFarebasisLimitReasonId(
										null);
					}
				}
			}
			// A rebook or refund state of 2 ("other") needs its remark text.
			if (gState==2) {
				if (gOtherBz.getText().toString().length() <= 0) {
					Toast.makeText(this, "请填写改签需求的其它原因", Toast.LENGTH_LONG).show();
					return;
				}
			}
			if (tState==2) {
				if (tOtherBz.getText().toString().length() <= 0) {
					Toast.makeText(this, "请填写退票需求的其它原因", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Runs after the loop, which is why the flight-number check for journey 0 above reads
			// the box directly rather than the bean.
			if(flightEdt.getText().toString().length()>0){
				orderList.get(0).setFlightnos(
						flightEdt.getText().toString());
			}else{
				orderList.get(0).setFlightnos("");
			}
			maxLevel = 3;
			for (int i = 0; i < orderList.size(); i++) {
				if (orderList.get(i).getFarebasis() < maxLevel) {
					maxLevel = orderList.get(i).getFarebasis();
				}
			}
			// Assembles the order from the journeys, the appointed flag, the optional cost centre,
			// the instruction number (an empty string when blank), days abroad, programme type,
			// order id, the four requirement states and free remarks. Each requirement remark is
			// included only when its state is 2.
			AvicCarInternalOrderBean bean = new AvicCarInternalOrderBean();
			bean.setJourney(orderList);
			bean.setAppointJourneyState(isAppointJourneyState);
			// costId comes from centerId, which the 30111 result stores together with the name
			// shown in this view, so the two are set at the same time.
			if (costTxv.getText().toString().length()>0) {
				bean.setCost(costTxv.getText().toString());
				bean.setCostId(Integer.parseInt(centerId));
			}
			if(spNoEdt.getText().toString().length()>0){
				bean.setInstructionNum(spNoEdt.getText().toString());
			}else{
				bean.setInstructionNum("");
			}
			// Days abroad is parsed as an int; the earlier check ensures the box is not empty.
			if (dayOutEdt.getText().toString().length() > 0) {
				bean.setDaysOut(Integer.parseInt(dayOutEdt.getText()
						.toString()));
			}
			bean.setProgrammeType(faTypeState);
			bean.setId(Integer.parseInt(orderId));
			bean.setWhetherRebook(gState);
			if(gState==2){
				bean.setWhetherRebookContent(gOtherBz.getText().toString());
			}
			bean.setWhetherReturnTicket(tState);
			if(tState==2){
				bean.setWhetherReturnTicketContent(tOtherBz.getText().toString());
			}
			bean.setLuggageTransportationState(xlState);
			if(xlState==2){
				bean.setLuggageTransportationContent(xltyBzEdt.getText().toString());
			}
			bean.setNeedChangeState(tgState);
			if(tgState==2){
				bean.setNeedChangeContent(tgBzEdt.getText().toString());
			}
			bean.setRemarks(bzEdt.getText().toString());
			// Gson writes the bean's fields as JSON, and submitData posts the string.
			Gson gson = new Gson();
			String json = gson.toJson(bean);
			submitData(json);
			break;
		// Opens the cost-centre picker with flag "0"; its answer comes back under 30111 with
		// centerName and centerId.
		case R.id.layout_cbzx:
			intent = new Intent(this, AvicCarConsumeCenterActivity.class);
			intent.putExtra("flag","0");
			startActivityForResult(intent, 30111);
			break;
		// The first journey's upgrade-reason picker receives the labels and ids loaded by reply
		// 258 and answers under 20003.
		case R.id.layout_scyy:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", reasonList);
			intent.putStringArrayListExtra("spinner_id_list", reasonIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20003);
			break;
		// Each single-choice picker gets a label list and a matching id list and returns the
		// chosen id as spinner_select. Request codes 20001 to 20008 tell onActivityResult which
		// field to update.
		case R.id.layout_tgxq:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchTgList);
			intent.putStringArrayListExtra("spinner_id_list", matchTgIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20002);
			break;
		case R.id.layout_xlty:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchList);
			intent.putStringArrayListExtra("spinner_id_list", matchIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20001);
			break;
		case R.id.layout_gxq:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchGList);
			intent.putStringArrayListExtra("spinner_id_list", matchGIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20006);
			break;
		case R.id.layout_txq:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchTList);
			intent.putStringArrayListExtra("spinner_id_list", matchTIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20007);
			break;
		case R.id.layout_fa_type:
			intent = new Intent();
			intent.putStringArrayListExtra("spinner_list", matchFaTypeList);
			intent.putStringArrayListExtra("spinner_id_list", matchFaTypeIdList);
			intent.setClass(this, AvicCarSingleIdSpinner.class);
			startActivityForResult(intent, 20008);
			break;
		// Index -1 tells setDate to write into orderList entry 0.
		case R.id.start_time_txv:
			setDate(startTimeTxv, -1);
			break;
		// Request codes 1 and 2 mark the first journey's origin and destination. Added journeys
		// use their view ids, which are 201 or more, instead.
		case R.id.end_place_txv:
			intent = new Intent(this, AvicCarInternalPlaceActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.start_place_txv:
			intent = new Intent(this, AvicCarInternalPlaceActivity.class);
			startActivityForResult(intent, 1);
			break;
		// A new journey starts where the previous one ends, so the last journey must have a
		// destination before another can be added.
		case R.id.add_travel_txv:
			if (orderList.get(orderList.size() - 1).getDestination().equals("")) {
				Toast.makeText(
						this,
						"请填写行程" + (orderList.size()) + "的目的城市",
						Toast.LENGTH_LONG).show();
				return;
			}
			addContent(v);
			break;
		// Economy (farebasis 30) is the base cabin, so picking it clears and hides the first
		// journey's reason row and reason fields without any check.
		case R.id.jingji_txv:
			layoutShowReason.setVisibility(View.GONE);
			layoutOtherReasonFrist.setVisibility(View.GONE);
			reasonTxv.setText("");
			otherReasonEdt.setText("");
			orderList.get(0).setInternationalOtherUpFarebasisReason(null);
			orderList.get(0).setInternationalViolateFarebasisLimitReasonId(null);
			jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			czjjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			gwTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			tdTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			jjTxv.setTextColor(Color.parseColor("#ffffff"));
			gwTxv.setTextColor(Color.parseColor("#9B9B9B"));
			tdTxv.setTextColor(Color.parseColor("#9B9B9B"));
			czjjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			orderList.get(0).setFarebasis(30);
			break;
		// Premium economy is 25. If farecis is above 25 this is an upgrade, allowed only when
		// farebasis_state is "2", and the reason row is then shown; otherwise the reason row and
		// fields are cleared. A refusal returns before the colours or farebasis change, so the
		// previous cabin stays selected.
		case R.id.cz_jingji_txv:
			if (farecis>25) {
				if (!farebasisState.equals("2")) {
					Toast.makeText(this, "您不能选择此舱位", Toast.LENGTH_LONG).show();
					return;
				}
				layoutShowReason.setVisibility(View.VISIBLE);
			} else {
				layoutShowReason.setVisibility(View.GONE);
				layoutOtherReasonFrist.setVisibility(View.GONE);
				reasonTxv.setText("");
				otherReasonEdt.setText("");
				orderList.get(0).setInternationalOtherUpFarebasisReason(null);
				orderList.get(0)
						.setInternationalViolateFarebasisLimitReasonId(null);
			}
			czjjTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			jjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			gwTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			tdTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			jjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			gwTxv.setTextColor(Color.parseColor("#9B9B9B"));
			tdTxv.setTextColor(Color.parseColor("#9B9B9B"));
			czjjTxv.setTextColor(Color.parseColor("#ffffff"));
			orderList.get(0).setFarebasis(25);
			break;
		// Business is 20 and counts as an upgrade when farecis is above 20; otherwise it follows
		// the same pattern as premium economy.
		case R.id.gongwu_txv:
			if (farecis>20) {
				if (!farebasisState.equals("2")) {
					Toast.makeText(this, "您不能选择此舱位", Toast.LENGTH_LONG).show();
					return;
				}
				layoutShowReason.setVisibility(View.VISIBLE);
			} else {
				layoutShowReason.setVisibility(View.GONE);
				layoutOtherReasonFrist.setVisibility(View.GONE);
				reasonTxv.setText("");
				otherReasonEdt.setText("");
				orderList.get(0).setInternationalOtherUpFarebasisReason(null);
				orderList.get(0)
						.setInternationalViolateFarebasisLimitReasonId(null);
			}
			jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			czjjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			gwTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			tdTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			jjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			gwTxv.setTextColor(Color.parseColor("#ffffff"));
			tdTxv.setTextColor(Color.parseColor("#9B9B9B"));
			czjjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			orderList.get(0).setFarebasis(20);
			break;
		// First class is 10 and counts as an upgrade when farecis is above 10, for example when
		// farecis is 20.
		case R.id.tou_txv:
			if (farecis>10) {
				if (!farebasisState.equals("2")) {
					Toast.makeText(this, "您不能选择此舱位", Toast.LENGTH_LONG).show();
					return;
				}
				layoutShowReason.setVisibility(View.VISIBLE);
			} else {
				layoutShowReason.setVisibility(View.GONE);
				layoutOtherReasonFrist.setVisibility(View.GONE);
				reasonTxv.setText("");
				otherReasonEdt.setText("");
				orderList.get(0).setInternationalOtherUpFarebasisReason(null);
				orderList.get(0)
						.setInternationalViolateFarebasisLimitReasonId(null);
			}
			jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			czjjTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			gwTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			tdTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			jjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			gwTxv.setTextColor(Color.parseColor("#9B9B9B"));
			tdTxv.setTextColor(Color.parseColor("#ffffff"));
			czjjTxv.setTextColor(Color.parseColor("#9B9B9B"));
			orderList.get(0).setFarebasis(10);
			break;
		}
	}

	/**
	 * Routes each picker result by request code: the fixed spinner codes first, then the cost
	 * centre. Anything else is treated as a place or, for added journeys, an upgrade reason.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String city = null;
		// A result of 6 from a child activity is passed upward with the same code, and this
		// activity finishes, which closes the whole chain.
		if (resultCode == 6) {
			setResult(6);
			finish();
		}
		if (data != null) {
			if (requestCode == 20001) {
				// Luggage pick: the returned id becomes both xlState and the shown label, and id
				// "2" reveals the luggage remark box.
				city = data.getStringExtra("spinner_select");
				String name=nameIdMap.get(city);
				xlTxv.setText(name);
				xlState = Integer.parseInt(city);
				if(city.equals("2")){
					layoutTyxlBz.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
				}else{
					layoutTyxlBz.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
				}
			} else if (requestCode == 20002) {
				// Change and refund requirement, handled like luggage but with its own remark row.
				city = data.getStringExtra("spinner_select");
				String name=nameTgIdMap.get(city);
				tgTxv.setText(name);
				tgState = Integer.parseInt(city);
				if(city.equals("2")){
					layoutTgbz.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
				}else{
					layoutTgbz.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);
				}
			} else if (requestCode == 20006) {
				// Rebook requirement; id "2" shows the rebook remark, which next then requires.
				city = data.getStringExtra("spinner_select");
				String name=nameGIdMap.get(city);
				gTxv.setText(name);
				gState = Integer.parseInt(city);
				if(city.equals("2")){
					layoutGRemarkLayout.setVisibility(View.VISIBLE);
					lineG.setVisibility(View.VISIBLE);
				}else{
					layoutGRemarkLayout.setVisibility(View.GONE);
					lineG.setVisibility(View.GONE);
				}
			} else if (requestCode == 20008) {
				// Programme type only sets the label and faTypeState, which satisfies the null
				// check in next.
				city = data.getStringExtra("spinner_select");
				String name=nameFaTypeIdMap.get(city);
				faTypeTxv.setText(name);
				faTypeState = Integer.parseInt(city);
			} else if (requestCode == 20007) {
				// Refund requirement; id "2" shows the refund remark, which next then requires.
				city = data.getStringExtra("spinner_select");
				String name=nameTIdMap.get(city);
				tTxv.setText(name);
				tState = Integer.parseInt(city);
				if(city.equals("2")){
					layoutTRemarkLayout.setVisibility(View.VISIBLE);
					lineT.setVisibility(View.VISIBLE);
				}else{
					layoutTRemarkLayout.setVisibility(View.GONE);
					lineT.setVisibility(View.GONE);
				}
			} else if (requestCode == 20003) {
				// Reason for journey 0. Id -1 leaves the reason text null and opens the free-text
				// row, whose content next copies in. Any other id stores its label as the reason
				// text at once.
				city = data.getStringExtra("spinner_select");
				String name=reasonIdMap.get(city);
				reasonTxv.setText(name);
				if (city.equals("-1")) {
					orderList.get(0)
							.setInternationalOtherUpFarebasisReason(null);
					orderList.get(0)
							.setInternationalViolateFarebasisLimitReasonId(
									Integer.parseInt(city));
					layoutOtherReasonFrist.setVisibility(View.VISIBLE);
				} else {
					orderList.get(0).setInternationalOtherUpFarebasisReason(
							name);
					orderList.get(0)
							.setInternationalViolateFarebasisLimitReasonId(
									Integer.parseInt(city));
					layoutOtherReasonFrist.setVisibility(View.GONE);
				}
			} else if(requestCode ==30111){
				// Cost centre: the name is shown in the row, and the id is kept in centerId for
				// the submitted costId.
				city = data.getStringExtra("centerName");
				centerId=data.getStringExtra("centerId");
				costTxv.setText(city);
			} else {
				// Every remaining request code carries a city name; 1 and 2 are the first
				// journey's origin and destination.
				city = data.getStringExtra("cityName");
				if (1 == requestCode) {
					startPlaceTxv.setText(city);
					orderList.get(0).setPlaceofdeparture(city);
				} else if (2 == requestCode) {
					destTxv.setText(city);
					orderList.get(0).setDestination(city);
				} else if (requestCode == reasonCode) {
					// reason text ids are offset 300 above their reason layout ids
					for (int i = 0; i < reasonTxvList.size(); i++) {
						if (reasonTxvList.size() > 0) {
							if (reasonTxvList.get(i).getId() - 300 == requestCode) {
								// The matched position i is used on every per-journey list and on
								// orderList entry i+1. Id -1 reveals that journey's other-reason
								// box, and any other id hides it.
								String reasonId = data
										.getStringExtra("spinner_select");
								String name=reasonIdMap.get(reasonId);
								orderList.get(i + 1)
										.setInternationalOtherUpFarebasisReason(name);
								orderList
										.get(i + 1)
										.setInternationalViolateFarebasisLimitReasonId(
												Integer.parseInt(reasonId));
								if (reasonId.equals("-1")) {
									otherReasonLayoutList.get(i).setVisibility(
											View.VISIBLE);
								} else {
									otherReasonLayoutList.get(i).setVisibility(
											View.GONE);
								}
								reasonTxvList.get(i).setText(name);
							}
						}
					}
				} else {
					// Added journeys launch the place picker with the id of the tapped text view
					// as the request code. Matching on that id finds the journey, and position i
					// updates orderList entry i+1.
					for (int i = 0; i < startPlaceTxvList.size(); i++) {
						if (startPlaceTxvList.size() > 0) {
							if (startPlaceTxvList.get(i).getId() == requestCode) {
								startPlaceTxvList.get(i).setText(city);
								orderList.get(i + 1).setPlaceofdeparture(city);
							}
						}
						if (endPlaceTxvList.size() > 0) {
							if (endPlaceTxvList.get(i).getId() == requestCode) {
								endPlaceTxvList.get(i).setText(city);
								orderList.get(i + 1).setDestination(city);
							}
						}
				}
				}
			}
		}
	}

	// Builds the views of one extra journey; each view id is iIndex plus a fixed offset per role
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void addContent(View view) {
		if (iIndex >= 0) {
			// Offsets are 100 for the label, 200 origin, 300 destination, 400 time, 500 flight
			// number, 600, 1000, 700 and 800 for the four cabins, 900 delete, 1100 reason row,
			// 1400 reason text, 1500 other-reason row and 1700 its box. Offsets are far enough
			// apart that ids of different roles do not collide while iIndex stays below 100.
			iIndex = iIndex + 1;
			LinearLayout header = new LinearLayout(this);
			header.setId(iIndex);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			header.setId(iIndex);
			header.setLayoutParams(param);
			header.setOrientation(LinearLayout.VERTICAL);
			header.setBackgroundResource(R.drawable.card_line_bg);
			layoutHeader.add(header);
			RelativeLayout nameLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameLayout.setLayoutParams(nameParam);
			header.addView(nameLayout);
			TextView nameTxv = new TextView(this);
			// The delete handler subtracts 100 from this label's id to find the journey in
			// travelNameTxvList.
			nameTxv.setId(iIndex + 100);
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameTxv.setLayoutParams(param1);
			param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The label number is the count of added journeys plus 2, so the first added journey
			// is journey 2.
			nameTxv.setText("行程"
					+ Tools.numberToChinese(travelNameTxvList.size() + 2));
			nameTxv.setTextColor(Color.parseColor("#ff275b8b"));
			nameTxv.setPadding(Tools.dip2px(this, 10),
					Tools.dip2px(this, 10), Tools.dip2px(this, 10),
					Tools.dip2px(this, 10));
			nameTxv.setTextSize(13);
			nameLayout.addView(nameTxv);
			travelNameTxvList.add(nameTxv);
			ImageView deleteImg = new ImageView(this);
			RelativeLayout.LayoutParams deleteParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			deleteParam.addRule(RelativeLayout.CENTER_VERTICAL);
			deleteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			deleteParam.setMargins(0, 0, Tools.dip2px(this, 10), 0);
			deleteImg.setLayoutParams(deleteParam);
			deleteImg.setBackgroundResource(R.drawable.delete_icon_travel);
			nameLayout.addView(deleteImg);
			// Subtracting 900 from this id gives back iIndex.
			deleteImg.setId(iIndex + 900);
			deleteImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the card and, at the position whose label id matches, the entry of
					// every per-journey list and orderList entry j+1, so all the lists stay in
					// step.
					int i = v.getId();
					i = i - 900;
					layoutTravel.removeView(layoutHeader.get(i - 1));
					layoutHeader.get(i - 1).removeAllViews();
					layoutTravel.invalidate();
					for (int j = 0; j < travelNameTxvList.size(); j++) {
						if (travelNameTxvList.get(j).getId() - 100 == i) {
							travelNameTxvList
									.remove(travelNameTxvList.get(j));
							startPlaceTxvList.remove(startPlaceTxvList.get(j));
							endPlaceTxvList.remove(endPlaceTxvList.get(j));
							startTimeTxvList.remove(startTimeTxvList.get(j));
							flightNoEdtList.remove(flightNoEdtList.get(j));
							jjTxvList.remove(jjTxvList.get(j));
							jjczTxvList.remove(jjczTxvList.get(j));
							gwTxvList.remove(gwTxvList.get(j));
							tdTxvList.remove(tdTxvList.get(j));
							otherReasonLayoutList.remove(otherReasonLayoutList
									.get(j));
							reasonLayoutList.remove(reasonLayoutList.get(j));
							otherReasonTxvList
									.remove(otherReasonTxvList.get(j));
							reasonTxvList.remove(reasonTxvList.get(j));
							orderList.remove(orderList.get(j + 1));
						}
					}
					// Renumbers the remaining labels from 2 upwards so the numbering stays
					// continuous after a deletion.
					for(int k=0;k<travelNameTxvList.size();k++){
						travelNameTxvList.get(k).setText("行程"
								+ Tools.numberToChinese(k + 2));
					}
				}
			});
			RelativeLayout placeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams placeParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			placeParam.setMargins(0, Tools.dip2px(this, 10), 0, 0);
			placeLayout.setLayoutParams(placeParam);
			header.addView(placeLayout);
			TextView startTxv = new TextView(this);
			// Its id doubles as the request code for the place picker, which onActivityResult
			// matches against startPlaceTxvList.
			startTxv.setId(iIndex + 200);
			RelativeLayout.LayoutParams startParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			startParam.setMargins(Tools.dip2px(this, 30), 0, 0, 0);
			startTxv.setLayoutParams(startParam);
			startTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			startTxv.setTextSize(18);
			startTxv.getPaint().setFakeBoldText(true);
			startTxv.setHint("出发地");
			startTxv.setEllipsize(TextUtils.TruncateAt.END);
			// Caps the shown place text at 7 characters; the same filter array is reused for the
			// destination.
			InputFilter[] filters = { new InputFilter.LengthFilter(7) };
			startTxv.setFilters(filters);
			placeLayout.addView(startTxv);
			startTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view id goes out both as the cityId extra and as the request code.
					int key = v.getId();
					Intent intent = new Intent(
							AvicCarInternalNewOrderActivity.this,
							AvicCarInternalPlaceActivity.class);
					intent.putExtra("cityId", key);
					startActivityForResult(intent, key);
				}
			});
			startPlaceTxvList.add(startTxv);
			ImageView airImg = new ImageView(this);
			RelativeLayout.LayoutParams airParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			airParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			airParam.setMargins(Tools.dip2px(this, 10), 0, Tools
					.dip2px(this, 10), 0);
			airImg.setLayoutParams(airParam);
			airImg.setBackgroundResource(R.drawable.internal_create_order_air);
			placeLayout.addView(airImg);
			TextView endTxv = new TextView(this);
			// The destination's id, which is also its place-picker request code.
			endTxv.setId(iIndex + 300);
			RelativeLayout.LayoutParams endParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			endParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			endParam.setMargins(0, 0, Tools.dip2px(this, 30), 0);
			endTxv.setLayoutParams(endParam);
			endTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			endTxv.setTextSize(18);
			startTxv.setEllipsize(TextUtils.TruncateAt.END);
			endTxv.setHint("目的地");
			endTxv.setFilters(filters);
			endTxv.getPaint().setFakeBoldText(true);
			placeLayout.addView(endTxv);
			endTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int key = v.getId();
					Intent intent = new Intent(
							AvicCarInternalNewOrderActivity.this,
							AvicCarInternalPlaceActivity.class);
					intent.putExtra("cityId", key);
					startActivityForResult(intent, key);
				}
			});
			endPlaceTxvList.add(endTxv);
			TextView startTimeTxv = new TextView(this);
			// The departure-time id. The listener finds this view's position by id and passes it
			// to setDate, which writes orderList entry position+1.
			startTimeTxv.setId(iIndex + 400);
			LinearLayout.LayoutParams startTimeParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			startTimeParam.gravity = Gravity.CENTER;
			startTimeTxv.setLayoutParams(startTimeParam);
			startTimeTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			startTimeTxv.setPadding(Tools.dip2px(this, 10), Tools
					.dip2px(this, 10), Tools.dip2px(this, 10), Tools.dip2px(
					this, 10));
			startTimeTxv.setTextSize(14);
			startTimeTxv.setHint("请选择出发时间");
			header.addView(startTimeTxv);
			startTimeTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int key = v.getId();
					for (int i = 0; i < startTimeTxvList.size(); i++) {
						if (startTimeTxvList.get(i).getId() == key) {
							setDate(startTimeTxvList.get(i), i);
						}
					}
				}
			});
			startTimeTxvList.add(startTimeTxv);
			View lineView = new View(this);
			LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);
			lineParam.setMargins(Tools.dip2px(this, 20), 0, Tools.dip2px(this,
					20), 0);
			lineView.setLayoutParams(lineParam);
			lineView.setBackgroundColor(Color.parseColor("#D9D9D9"));
			header.addView(lineView);
			LinearLayout flightNoLayout = new LinearLayout(this);
			LinearLayout.LayoutParams flightNoParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			flightNoParam.setMargins(Tools.dip2px(this, 25), 0, 0, 0);
			flightNoLayout.setLayoutParams(flightNoParam);
			flightNoLayout.setOrientation(LinearLayout.HORIZONTAL);
			header.addView(flightNoLayout);
			TextView flightNoTxv = new TextView(this);
			flightNoTxv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			flightNoTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			flightNoTxv.setPadding(Tools.dip2px(this, 5), Tools.dip2px(
					this, 10), Tools.dip2px(this, 0), Tools.dip2px(this, 10));
			flightNoTxv.setTextSize(12);
			flightNoTxv.setText("航班号:");
			flightNoLayout.addView(flightNoTxv);
			EditText flightNoEdt = new EditText(this);
			// Typed flight numbers are read only when next is pressed.
			flightNoEdt.setId(iIndex + 500);
			flightNoEdt
					.setLayoutParams(new LinearLayout.LayoutParams(
							Tools.dip2px(this, 200),
							LinearLayout.LayoutParams.WRAP_CONTENT));
			flightNoEdt.setHint("选填，如有中转航班请按顺序填写");
			flightNoEdt.setSingleLine(true);
			flightNoEdt.setTextColor(Color.parseColor("#ff4a4a4a"));
			flightNoEdt.setPadding(Tools.dip2px(this, 5), Tools.dip2px(
					this, 10), Tools.dip2px(this, 5), Tools.dip2px(this, 10));
			flightNoEdt.setTextSize(12);
			flightNoEdt.setBackground(null);
			flightNoLayout.addView(flightNoEdt);
			flightNoEdtList.add(flightNoEdt);
			LinearLayout jjLayout = new LinearLayout(this);
			LinearLayout.LayoutParams jjParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			jjParam.setMargins(0, 0, 0, Tools.dip2px(this, 10));
			jjLayout.setLayoutParams(jjParam);
			jjLayout.setGravity(Gravity.CENTER);
			header.addView(jjLayout);
			TextView jjTxv = new TextView(this);
			// Economy starts selected, matching the new bean's farebasis of 30.
			jjTxv.setId(iIndex + 600);
			LinearLayout.LayoutParams jjparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			jjparam.setMargins(0, 0, Tools.dip2px(this, 10), 0);
			jjTxv.setLayoutParams(jjparam);
			jjTxv.setTextColor(Color.parseColor("#ffffff"));
			jjTxv.setPadding(Tools.dip2px(this, 10), Tools.dip2px(this, 5),
					Tools.dip2px(this, 10), Tools.dip2px(this, 5));
			jjTxv.setTextSize(14);
			jjTxv.setText("经济舱");
			jjTxv.setBackgroundResource(R.drawable.layout_internal_cang_bg);
			jjLayout.addView(jjTxv);
			jjTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Subtracting 600 and comparing with the economy ids minus 600 locates this
					// journey's position in the lists.
					int key = view.getId();
					key = key - 600;
					for (int i = 0; i < jjTxvList.size(); i++) {
						if (jjTxvList.get(i).getId() - 600 == key) {
							reasonLayoutList.get(i).setVisibility(View.GONE);
							otherReasonLayoutList.get(i).setVisibility(
									View.GONE);
							reasonTxvList.get(i).setText("");
							otherReasonTxvList.get(i).setText("");
							orderList.get(i + 1).setInternationalOtherUpFarebasisReason(null);
							orderList.get(i + 1).setInternationalViolateFarebasisLimitReasonId(null);
							jjTxvList.get(i).setBackgroundResource(
									R.drawable.layout_internal_cang_bg);
							gwTxvList
									.get(i)
									.setBackgroundResource(
											R.drawable.layout_internal_cang_grey_bg);
							tdTxvList
									.get(i)
									.setBackgroundResource(
											R.drawable.layout_internal_cang_grey_bg);
							jjczTxvList
									.get(i)
									.setBackgroundResource(
											R.drawable.layout_internal_cang_grey_bg);
							jjTxvList.get(i).setTextColor(
									Color.parseColor("#ffffff"));
							gwTxvList.get(i).setTextColor(
									Color.parseColor("#9B9B9B"));
							tdTxvList.get(i)
									.setTextColor(Color.parseColor("#9B9B9B"));
							jjczTxvList.get(i).setTextColor(
									Color.parseColor("#9B9B9B"));
							orderList.get(i + 1).setFarebasis(30);
						}
					}
				}
			});
			TextView jjczTxv = new TextView(this);
			jjczTxv.setId(iIndex + 1000);
			LinearLayout.LayoutParams jjczParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			jjczParam.setMargins(0, 0, Tools.dip2px(this, 7), 0);
			jjczTxv.setLayoutParams(jjczParam);
			jjczTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			jjczTxv.setPadding(Tools.dip2px(this, 7), Tools.dip2px(this, 5),
					Tools.dip2px(this, 7), Tools.dip2px(this, 5));
			jjczTxv.setTextSize(14);
			jjczTxv.setText("超值经济舱");
			jjczTxv
					.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			jjLayout.addView(jjczTxv);
			jjczTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The premium-economy id uses offset 1000, so the key is iIndex, and the
					// journey is found through the economy ids at offset 600.
					int key = view.getId();
					key = key - 1000;
					for (int i = 0; i < jjTxvList.size(); i++) {
						if (jjTxvList.get(i).getId() - 600 == key) {
							if (farecis>25) {
								if (!farebasisState.equals("2")) {
									Toast.makeText(AvicCarInternalNewOrderActivity.this,
											"您不能选择此舱位", Toast.LENGTH_LONG).show();
									return;
								}
								reasonLayoutList.get(i).setVisibility(View.VISIBLE);
							} else {
								reasonLayoutList.get(i).setVisibility(View.GONE);
								otherReasonLayoutList.get(i).setVisibility(View.GONE);
								reasonTxvList.get(i).setText("");
								otherReasonTxvList.get(i).setText("");
								orderList.get(i + 1).setInternationalOtherUpFarebasisReason(null);
								orderList.get(i + 1).setInternationalViolateFarebasisLimitReasonId(null);
							}
							jjTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							gwTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							tdTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							jjczTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_bg);
							jjczTxvList.get(i).setTextColor(Color.parseColor("#ffffff"));
							jjTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							gwTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							tdTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							orderList.get(i + 1).setFarebasis(25);
						}
					}
				}
			});
			TextView gwTxv = new TextView(this);
			gwTxv.setId(iIndex + 700);
			LinearLayout.LayoutParams gwparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gwparam.setMargins(0, 0, Tools.dip2px(this, 10), 0);
			gwTxv.setLayoutParams(gwparam);
			gwTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			gwTxv.setPadding(Tools.dip2px(this, 10), Tools.dip2px(this, 5),
					Tools.dip2px(this, 10), Tools.dip2px(this, 5));
			gwTxv.setTextSize(14);
			gwTxv.setText("公务舱");
			gwTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			jjLayout.addView(gwTxv);
			gwTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The same lookup for business, whose offset is 700.
					int key = view.getId();
					key = key - 700;
					for (int i = 0; i < jjTxvList.size(); i++) {
						if (jjTxvList.get(i).getId() - 600 == key) {
							if (farecis>20) {
								if (!farebasisState.equals("2")) {
									Toast.makeText(AvicCarInternalNewOrderActivity.this,
											"您不能选择此舱位", Toast.LENGTH_LONG).show();
									return;
								}
								reasonLayoutList.get(i).setVisibility(View.VISIBLE);
							} else {
								reasonLayoutList.get(i).setVisibility(View.GONE);
								otherReasonLayoutList.get(i).setVisibility(View.GONE);
								reasonTxvList.get(i).setText("");
								otherReasonTxvList.get(i).setText("");
								orderList.get(i + 1).setInternationalOtherUpFarebasisReason(null);
								orderList.get(i + 1).setInternationalViolateFarebasisLimitReasonId(null);
							}
							jjTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							gwTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_bg);
							tdTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							jjczTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							jjczTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							jjTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							gwTxvList.get(i).setTextColor(Color.parseColor("#ffffff"));
							tdTxvList.get(i).setTextColor(Color.parseColor("#9B9B9B"));
							orderList.get(i + 1).setFarebasis(20);
						}
					}
				}
			});
			TextView tdTxv = new TextView(this);
			tdTxv.setId(iIndex + 800);
			tdTxv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tdTxv.setTextColor(Color.parseColor("#ff9b9b9b"));
			tdTxv.setPadding(Tools.dip2px(this, 10), Tools.dip2px(this, 5),
					Tools.dip2px(this, 10), Tools.dip2px(this, 5));
			tdTxv.setTextSize(14);
			tdTxv.setText("头等舱");
			tdTxv.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
			tdTxv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The same lookup for first class, whose offset is 800.
					int key = view.getId();
					key = key - 800;
					for (int i = 0; i < jjTxvList.size(); i++) {
						if (jjTxvList.get(i).getId() - 600 == key) {
							if (farecis>10) {
								if (!farebasisState.equals("2")) {
									Toast.makeText(AvicCarInternalNewOrderActivity.this,
											"您不能选择此舱位", Toast.LENGTH_LONG).show();
									return;
								}
								reasonLayoutList.get(i).setVisibility(View.VISIBLE);
							} else {
								reasonLayoutList.get(i).setVisibility(View.GONE);
								otherReasonLayoutList.get(i).setVisibility(View.GONE);
								reasonTxvList.get(i).setText("");
								otherReasonTxvList.get(i).setText("");
								orderList.get(i + 1).setInternationalOtherUpFarebasisReason(null);
								orderList.get(i + 1).setInternationalViolateFarebasisLimitReasonId(null);
							}
							jjTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							gwTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							tdTxvList.get(i).setBackgroundResource(R.drawable.layout_internal_cang_bg);
							jjczTxvList.get(i)
									.setBackgroundResource(R.drawable.layout_internal_cang_grey_bg);
							jjczTxvList.get(i).setTextColor(
									Color.parseColor("#9B9B9B"));
							jjTxvList.get(i).setTextColor(
									Color.parseColor("#9B9B9B"));
							gwTxvList.get(i).setTextColor(
									Color.parseColor("#9B9B9B"));
							tdTxvList.get(i).setTextColor(
									Color.parseColor("#ffffff"));
							orderList.get(i + 1).setFarebasis(10);
						}
					}
				}
			});
			jjLayout.addView(tdTxv);
			LinearLayout sclayout = new LinearLayout(this);
			// The reason row starts hidden and appears only when the chosen cabin is above
			// farecis.
			sclayout.setVisibility(View.GONE);
			sclayout.setId(iIndex + 1100);
			sclayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			sclayout.setOrientation(LinearLayout.VERTICAL);
			header.addView(sclayout);
			View scLineView = new View(this);
			LinearLayout.LayoutParams scLineParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);
			scLineParam.setMargins(Tools.dip2px(this, 20), 0, Tools.dip2px(
					this, 20), 0);
			scLineView.setLayoutParams(scLineParam);
			scLineView.setBackgroundColor(Color.parseColor("#D9D9D9"));
			sclayout.addView(scLineView);
			RelativeLayout scShowLayout = new RelativeLayout(this);
			scShowLayout
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			sclayout.addView(scShowLayout);
			sclayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row's id (iIndex+1100) serves both as the request code and as
					// reasonCode, which lets onActivityResult recognise the answer. Only the last
					// opened row is remembered.
					reasonCode = v.getId();
					Intent intent = new Intent();
					intent.putStringArrayListExtra("spinner_list", reasonList);
					intent.putStringArrayListExtra("spinner_id_list",
							reasonIdList);
					intent.setClass(AvicCarInternalNewOrderActivity.this,
							AvicCarSingleIdSpinner.class);
					startActivityForResult(intent, v.getId());
				}
			});
			TextView shcResonTxv = new TextView(this);
			shcResonTxv.setId(iIndex + 1200);
			RelativeLayout.LayoutParams shcResonParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			shcResonParam.setMargins(Tools.dip2px(this, 20), 0, 0, 0);
			shcResonTxv.setLayoutParams(shcResonParam);
			shcResonTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			shcResonTxv.setPadding(Tools.dip2px(this, 10), Tools.dip2px(
					this, 10), Tools.dip2px(this, 10), Tools.dip2px(this, 10));
			shcResonTxv.setTextSize(14);
			shcResonTxv.setText("升舱原因");
			scShowLayout.addView(shcResonTxv);
			ImageView arrowImg = new ImageView(this);
			arrowImg.setId(iIndex + 1300);
			RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowParam.setMargins(0, 0, Tools.dip2px(this, 20), 0);
			arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowImg.setLayoutParams(arrowParam);
			arrowImg.setBackgroundResource(R.drawable.arrow_go);
			scShowLayout.addView(arrowImg);
			TextView frstReasonTxv = new TextView(this);
			// Shows the picked reason label. Its id minus 300 equals the row id used as the
			// request code.
			frstReasonTxv.setId(iIndex + 1400);
			RelativeLayout.LayoutParams frstReasonParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Placed between the fixed label and the arrow by their ids, so both views must sit in
			// the same RelativeLayout.
			frstReasonParam.addRule(RelativeLayout.RIGHT_OF, iIndex + 1200);
			frstReasonParam.addRule(RelativeLayout.LEFT_OF, iIndex + 1300);
			frstReasonTxv.setLayoutParams(frstReasonParam);
			frstReasonTxv.setHintTextColor(Color.parseColor("#ff9b9b9b"));
			frstReasonTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			frstReasonTxv.setBackground(null);
			frstReasonTxv.setPadding(0, Tools.dip2px(this, 10), Tools
					.dip2px(this, 10), Tools.dip2px(this, 10));
			frstReasonTxv.setTextSize(14);
			frstReasonTxv.setHint("本订单所有出行人员将全部升舱");
			scShowLayout.addView(frstReasonTxv);
			LinearLayout otherReasonLayout = new LinearLayout(this);
			// Shown only when reason -1 is picked for this journey.
			otherReasonLayout.setVisibility(View.GONE);
			otherReasonLayout.setId(iIndex + 1500);
			otherReasonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			otherReasonLayout.setOrientation(LinearLayout.VERTICAL);
			header.addView(otherReasonLayout);
			View otherReasonLineView = new View(this);
			LinearLayout.LayoutParams otherReasonLineParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);
			otherReasonLineParam.setMargins(Tools.dip2px(this, 20), 0, Tools
					.dip2px(this, 20), 0);
			otherReasonLineView.setLayoutParams(otherReasonLineParam);
			otherReasonLineView.setBackgroundColor(Color.parseColor("#D9D9D9"));
			otherReasonLayout.addView(otherReasonLineView);
			RelativeLayout otherReasonShowLayout = new RelativeLayout(this);
			otherReasonShowLayout
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			otherReasonLayout.addView(otherReasonShowLayout);
			TextView otherReasonTxv = new TextView(this);
			otherReasonTxv.setId(iIndex + 1600);
			RelativeLayout.LayoutParams otherReasonParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			otherReasonParam.setMargins(Tools.dip2px(this, 20), 0, 0, 0);
			otherReasonTxv.setLayoutParams(otherReasonParam);
			otherReasonTxv.setTextColor(Color.parseColor("#ff4a4a4a"));
			otherReasonTxv.setPadding(Tools.dip2px(this, 10), Tools.dip2px(
					this, 10), Tools.dip2px(this, 10), Tools.dip2px(this, 10));
			otherReasonTxv.setTextSize(14);
			otherReasonTxv.setText("其它原因");
			otherReasonShowLayout.addView(otherReasonTxv);
			EditText otherReasonEdt = new EditText(this);
			otherReasonEdt.setId(iIndex + 1700);
			RelativeLayout.LayoutParams otherReasonTxvParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			otherReasonTxvParam.addRule(RelativeLayout.RIGHT_OF, iIndex + 1600);
			otherReasonEdt.setLayoutParams(otherReasonTxvParam);
			otherReasonEdt.setHintTextColor(Color.parseColor("#ff9b9b9b"));
			otherReasonEdt.setTextColor(Color.parseColor("#ff4a4a4a"));
			otherReasonEdt.setBackground(null);
			otherReasonEdt.setPadding(Tools.dip2px(this, 10), Tools.dip2px(
					this, 10), Tools.dip2px(this, 10), Tools.dip2px(this, 10));
			otherReasonEdt.setTextSize(14);
			otherReasonEdt.setHint("请填写其它原因");
			otherReasonShowLayout.addView(otherReasonEdt);
			// Appending to every list in the same call keeps position k of all the lists on the
			// same journey.
			otherReasonLayoutList.add(otherReasonLayout);
			otherReasonTxvList.add(otherReasonEdt);
			reasonLayoutList.add(sclayout);
			jjTxvList.add(jjTxv);
			gwTxvList.add(gwTxv);
			jjczTxvList.add(jjczTxv);
			tdTxvList.add(tdTxv);
			reasonTxvList.add(frstReasonTxv);
			layoutTravel.addView(header);
			// The new bean starts as economy with empty fields, like the first journey.
			AvicCarInternalOrderBean.SubJourneyBean result = new AvicCarInternalOrderBean().new SubJourneyBean();
			result.setDepartureTime("");
			result.setDestination("");
			result.setFarebasis(30);
			result.setFlightnos("");
			// the new journey starts where the previous one ends
			int i = orderList.size() - 1;
			startTxv.setText(orderList.get(i).getDestination());
			result.setPlaceofdeparture(orderList.get(i).getDestination());
			// Appended last, so its orderList position is one more than the journey's position in
			// the per-journey lists.
			orderList.add(result);
		}
	}

	/**
	 * Opens a date-and-time wheel in a dialog, seeded from the text view's current text. On
	 * confirm it writes the formatted time to both the view and the bean.
	 */
	@SuppressLint("SimpleDateFormat")
	private void setDate(final TextView txvDate, final int index) {
		DateFormat fmtDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = txvDate.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Text that is not a "yyyy-MM-dd HH:mm" date, such as an empty view, leaves the calendar
		// at the current time.
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(fmtDateAndTime.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int mYear = calendar.get(Calendar.YEAR);
		int mMonth = calendar.get(Calendar.MONTH);
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		int mHour = calendar.get(Calendar.HOUR_OF_DAY);
		int mMinute = calendar.get(Calendar.MINUTE);
		// Calendar months start at 0 and are passed to the wheel exactly as read here.
		wheelMain.initDateTimePicker(mYear, mMonth, mDay, mHour, mMinute);
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle(
				"请选择日期").setView(timepickerview).setNegativeButton("取消",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		// Cancel only closes the dialog. Confirm passes the wheel's time through the Tools parse
		// and format helpers before storing it.
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					String pickedTime = wheelMain.getTime();
					String departTime = Tools.DateToMinStr(Tools
							.StrToDateMinFun(pickedTime));
					// index -1 is the first journey, otherwise an added journey
					if (index >= 0) {
						orderList.get(index + 1).setDepartureTime(departTime);
					} else {
						orderList.get(0).setDepartureTime(departTime);
					}
					txvDate.setText(departTime);
			}
		});
		dialog.show();
	}

	/**
	 * The hardware back key behaves like the title back arrow: result 2 with the order id, and the
	 * event counts as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("orderId", orderId);
			setResult(2, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every reply dismisses the loading dialog first. A "msg" key in the JSON is taken as a failed
	 * call; otherwise the request code picks the bean type. A set token-refresh flag sends the
	 * user to Tools.isExpire instead of using the data.
	 */
	@Override
	public void onResponse(int requestCode, int code, String msg,
			JSONObject json) {
		dialog.dismiss();
		if (json.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			switch (requestCode) {
			// Reply to getData; only state 1 updates the quote way, and any other state leaves the
			// form unchanged.
			case 197:
				AvicCarInternalOrderPropertyBean result = new Gson().fromJson(
						json.toString(),
						AvicCarInternalOrderPropertyBean.class);
				if (result != null) {
					if (!result.getCommonModel().isTokenRefreshState()) {
						if (result.getCommonModel().getState() == 1) {
							// Quote way 1 hides the appointed-journey row. Quote way 2 shows it,
							// unticked, only when the server allows appointing.
							bjWay=result.getCommonModel().getModel().getDefaultQuoteWay();
							if(bjWay==1){
								bjTxv.setText("一次报价");
								line3.setVisibility(View.GONE);
								layoutTral.setVisibility(View.GONE);
							}else if(bjWay==2){
								// This local variable shadows the field, so the field keeps
								// following the checkbox.
								int isAppointJourneyState=result.getCommonModel().getModel().getIsAppointJourneyState();
								bjTxv.setText("二次报价");
								if(isAppointJourneyState==1){
									line3.setVisibility(View.VISIBLE);
									layoutTral.setVisibility(View.VISIBLE);
									chBx.setChecked(false);
								}else{
									line3.setVisibility(View.GONE);
									layoutTral.setVisibility(View.GONE);
								}
							}
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			// Reply to submitData; a state other than 1 shows the server's resultStr.
			case 201:
				AvicCarInternalCommonBean propertyResult = new Gson()
						.fromJson(json.toString(),
								AvicCarInternalCommonBean.class);
				if (propertyResult != null) {
					if (!propertyResult.getCommonModel().isTokenRefreshState()) {
						if (propertyResult.getCommonModel().getState() == 1) {
							// On success, moves on to the confirmation screen with the same order
							// id. A result of 6 from that screen closes this one too.
							Intent nextIntent = new Intent(this,
									AvicCarInternalOrderConfirmActivity.class);
							nextIntent.putExtra("modelNum", orderId);
							startActivityForResult(nextIntent, 0);
						} else {
							Toast.makeText(this,
									propertyResult.getCommonModel()
											.getResultStr(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			// Reply to getReasonData; a state other than 1 shows the server's resultStr.
			case 258:
				AvicCarFarebasisReasonBean reasonBean = new Gson().fromJson(
						json.toString(),
						AvicCarFarebasisReasonBean.class);
				if (reasonBean != null) {
					if (!reasonBean.getCommonModel().isTokenRefreshState()) {
						if (reasonBean.getCommonModel().getState() == 1) {
							List<AvicCarFarebasisReasonBean.SubModelBean> list = reasonBean
									.getCommonModel().getModel();
							if (list != null) {
								if (list.size() > 0) {
									// Each reason fills the label list, the id list and the
									// id-to-label map together, so the picker and the lookups stay
									// aligned.
									for (int i = 0; i < list.size(); i++) {
										reasonList.add(list.get(i).getReason());
										reasonIdList.add(""
												+ list.get(i).getId());
										reasonIdMap.put(""
												+ list.get(i).getId(), list.get(i).getReason());
									}
								}
							}
						} else {
							Toast.makeText(this,
									reasonBean.getCommonModel().getResultStr(),
									0).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
				break;
			}
		}
	}
}
