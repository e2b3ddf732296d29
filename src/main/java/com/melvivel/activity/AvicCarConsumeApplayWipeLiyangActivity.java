/*
 * Runs a travel-expense claim form and submits it. It loads the claimant's details and payee card
 * from the server. The user then picks an approved trip request, expense records, a paying
 * department, and either a cost center or a multi-level budget path, and the filled bean goes to a
 * submit screen. Child screens are opened with startActivityForResult, and onActivityResult
 * dispatches on the result code each one returns, not on the request code. Server replies reach
 * onResponse keyed by the request id given to loginRequest (184, 246 or 228). The records handler,
 * the three text watchers and the record-merge branch all rebuild the same amounts from wipeMoney,
 * the borrow input and the allowance input, while listYusuan and spFlag hold the budget-path state
 * that submission checks.
 */
package com.melvivel.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeRecordListBean.ConsumeRecordListBean;
import com.melvivel.bean.AvicCarConsumeSpBean;
import com.melvivel.bean.AvicCarConsumeWipeBean;
import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.melvivel.bean.AvicCarFeiYongCenterBean.SubModelBean;
import com.melvivel.bean.AvicCarShouKuaiBean;
import com.melvivel.bean.AvicCarShouKuanMsgBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.adapter.AvicCarConsumeRecordApplyAdapter;
import com.melvivel.ui.adapter.AvicCarYusuanLiyangAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.ConstellationWheelAdapter;
import com.melvivel.ui.view.dateview.gghl.view.wheelview2.SelectPopupWindow;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Suppresses the lint warning raised by fmtDate, a SimpleDateFormat built without an explicit
 * locale.
 */
@SuppressLint("SimpleDateFormat")
public class AvicCarConsumeApplayWipeLiyangActivity extends
		AvicCarBaseActivity implements OnClickListener, HttpHandlerListener {

	private TextView skNameEdt, skBankNoEdt, skBankNameEdt;

	private TextView wipeNameTxv, wipeDeaprtTxv, jingbanTxv;
	private TextView getMoneyTxv, spNameTxv, spTimeTxv, spStatusTxv;
	private EditText reasonEdt;
	private TextView personalTxv, companyTxv, expenseTxv, endTimeEdt;
	private EditText wipeDesEdt, dayCountEdt, buzhuEdt, brorrowMoneyEdt;

	private LinearLayout importImv, layoutSk;

	/**
	 * Personal and company sums of the selected records. Only flagType "1" records with payType 1
	 * count as personal, and every other record counts as company. Both are rebuilt from
	 * recordListBean on each recompute.
	 */
	private double wipeMoney, companyMoney;

	/**
	 * Read once from shared preferences. "0" selects the flat cost-center mode. Any other value
	 * selects the budget-tree mode, which shows the paying department, allowance and ticket-count
	 * rows.
	 */
	private String costListOrTree;

	private EditText chuchaiPlaceEdt, ticketEdt;

	/**
	 * Filled from the form on submit and passed whole to the submit screen as an extra. The same
	 * instance is reused on later attempts, so values from an earlier attempt stay unless
	 * overwritten.
	 */
	private AvicCarConsumeWipeBean wipeBean;

	private TextView startTimeEdt;

	/**
	 * staffId and staffName start as the logged-in person and are replaced by intent extras when
	 * flag is "1", or by a staff-picker result. bxPhone and loginName both start from the
	 * login_name preference.
	 */
	private String staffId, staffName, departName, bxPhone, loginName;

	private LinearLayout layoutSp;
	private RelativeLayout layoutBack;

	public static ListView listView;

	private AvicCarConsumeRecordApplyAdapter adapter;

	/**
	 * The same list instance is handed to the records adapter, so every change here must be
	 * followed by notifyDataSetChanged.
	 */
	private List<ConsumeRecordListBean> recordListBean;

	/**
	 * approveTaskId is the approval task id of the chosen trip request; it becomes empty after a
	 * staff change.
	 */
	private String flag, approveTaskId, bankNoStr, bankName, moneyName, personId,
			userName;

	/**
	 * consumeId holds the comma-separated ids of flagType "1" records and is sent as consumeIds.
	 */
	private String consumeId, centerName;

	private SelectPopupWindow pop;

	private TextView centerTxv, txv, txvSend;

	private View lineView, line1, line2, line3, lineView3, pcLine;

	private TextView centerEdt, txtPaiChai;

	private RelativeLayout layouBuZhu, layoutWipeMoney, layoutTotal,
			getMoneyLayout, layoutSpMsg, layoutWipe, layoutSecret, layoutPaiChai,
			layoutCount;
	private LinearLayout layouSkDetail;
	private View lineBuZhu;

	private CheckBox ckBox;

	private ListView listViewYusuan;

	private AvicCarYusuanLiyangAdapter yusuanAdapter;

	/**
	 * The chosen budget path, one entry per level from the top; at most five names are sent on
	 * submit. An entry with an empty name is a placeholder row meaning the last chosen level still
	 * has children to choose.
	 */
	private List<SubModelBean> listYusuan;

	/**
	 * journeyIds collects ids of non-flagType-"1" records of type 1, and trainJourneyIds those of
	 * type 2.
	 */
	private String journeyIds,expendId;

	private String trainJourneyIds;

	private AvicCarConsumeSpBean.SubListBean bean;
	/**
	 * spFlag is true while the budget pick is incomplete, and submit refuses while it is set.
	 * fristFlag is true when the pick started from the top-level field, so the next result
	 * replaces the first level instead of extending the path.
	 */
	private boolean spFlag, fristFlag;
	/**
	 * Children returned by request 228, handed to the wheel selection screen as its list data.
	 */
	private ArrayList<SubModelBean> listWheel;

	/**
	 * departId is the claimant's department. paiChaiDeptId is the paying department: it scopes
	 * budget requests and is parsed as an int into evectionDeptId on submit.
	 */
	private String departId, paiChaiDeptId;
	/**
	 * Running sum of every record price, whoever paid.
	 */
	private double total = 0.00;
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	private AvicCarSharedPreference share;
	private ConstellationWheelAdapter adapterWheel;
	/**
	 * 1 when the checkbox is ticked, else 0; only written into the bean in tree mode.
	 */
	private int isSecrecy = 0;
	/**
	 * Row index of the last tapped budget row; when the next choice arrives, the path is cut back
	 * to end at this row.
	 */
	private int posi;
	/**
	 * Daily allowance from the claimant data; the allowance field is set to days times this value.
	 */
	private double rankAllowance;

	/**
	 * Gets messages from the records adapter, which is built with this handler, and from the
	 * staff-change branch. what 1 recomputes all amounts after the list changed; what 2 empties
	 * the records and zeroes every amount field.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With no records only the allowance can remain payable, so the payable shows the
				// raw allowance, e.g. "150.0元", without the two-decimal formatting used below.
				if (recordListBean.size() == 0) {
					personalTxv.setText("0元");
					companyTxv.setText("0元");
					if (!buzhuEdt.getText().toString().equals("")) {
						double buzhuMoney = Double.parseDouble(buzhuEdt
								.getText().toString());
						expenseTxv.setText((buzhuMoney) + "元");
					}else{
						expenseTxv.setText("0元");
					}
					ticketEdt.setText("0");
					consumeId = "";
					journeyIds = "";
					trainJourneyIds = "";
					wipeMoney = 0;
					total = 0;
					companyMoney = 0;
					Tools.setListViewHeightBasedOnChildren(listView);
					return;
				}
				total = 0;
				wipeMoney = 0;
				companyMoney = 0;
				// An empty borrow field counts as 0; a borrowed amount lowers what the claimant is
				// paid.
				double borrowMoney = 0;
				if (!brorrowMoneyEdt.getText().toString().equals("")) {
					borrowMoney = Double.parseDouble(brorrowMoneyEdt.getText()
							.toString());
				}
				// These locals shadow the journey id fields; results are written back through the
				// outer-class reference below.
				String consumeIds = "", journeyIds = "", trainJourneyIds = "";
				int ticketNum = 0;

				// Example: records (flagType "1", payType 1, 300), (flagType "1", payType 2, 200)
				// and (flagType "0", type 1, 500) give wipeMoney 300, companyMoney 700, total 1000
				// and journeyIds from the third record.
				for (int f = 0; f < recordListBean.size(); f++) {
					if (recordListBean.get(f).getFlagType().equals("1")) {
						if (recordListBean.get(f).getPayType() == 1) {
							wipeMoney += recordListBean.get(f)
									.getConsumePrice();
						} else {
							companyMoney += recordListBean.get(f)
									.getConsumePrice();
						}
						ticketNum += recordListBean.get(f).getTicketNum();
					} else {
						companyMoney += recordListBean.get(f).getConsumePrice();
					}
					if (recordListBean.get(f).getFlagType().equals("1")) {
						// Ids are prepended, so records with ids 5 then 7 build "7,5," and the
						// trailing comma is cut below to give "7,5".
						consumeIds = recordListBean.get(f).getId() + ","
								+ consumeIds;
					} else {
						if (recordListBean.get(f).getType() == 1) {
							journeyIds = recordListBean.get(f).getId() + ","
									+ journeyIds;
						} else if (recordListBean.get(f).getType() == 2) {
							trainJourneyIds = recordListBean.get(f).getId()
									+ "," + trainJourneyIds;
						}
					}
					total += recordListBean.get(f).getConsumePrice();
				}
				if (!consumeIds.equals("")) {
					consumeId = consumeIds.substring(0, consumeIds.length() - 1);
				} else {
					consumeId = "";
				}
				if (!journeyIds.equals("")) {
					AvicCarConsumeApplayWipeLiyangActivity.this.journeyIds = journeyIds.substring(0, journeyIds.length() - 1);
				} else {
					AvicCarConsumeApplayWipeLiyangActivity.this.journeyIds = "";
				}
				if (!trainJourneyIds.equals("")) {
					AvicCarConsumeApplayWipeLiyangActivity.this.trainJourneyIds = trainJourneyIds.substring(0, trainJourneyIds
							.length() - 1);
				} else {
					AvicCarConsumeApplayWipeLiyangActivity.this.trainJourneyIds = "";
				}
				personalTxv.setText((wipeMoney) + "元");
				if (companyMoney != 0) {
					companyTxv.setText((companyMoney) + "元");
				}else{
					companyTxv.setText("0元");
				}

				double buzhuMoney = 0;
				if (!buzhuEdt.getText().toString().equals("")) {
					buzhuMoney = Double.parseDouble(buzhuEdt.getText()
							.toString());
				}
				StringBuffer sbb = new StringBuffer();
				DecimalFormat    df   = new DecimalFormat("#.00");
				// Payable is personal minus borrowed plus allowance: 300 - 100 + 150 gives 350,
				// shown as "350.00元"; exactly zero shows as "0元".
				double total1 = wipeMoney - borrowMoney + buzhuMoney;
				if (total1 != 0) {
					sbb.append( df.format( total1 )).append("元");
					expenseTxv.setText(sbb.toString());
				}else{
					expenseTxv.setText("0元");
				}

				Tools.setListViewHeightBasedOnChildren(listView);
				ticketEdt.setText(ticketNum + "");
				break;
			// Setting the allowance and borrow fields to "0" also fires their watchers, which
			// recompute the payable from the zeroed wipeMoney.
			case 2:
				personalTxv.setText("0元");
				companyTxv.setText("0元");
				buzhuEdt.setText("0");
				expenseTxv.setText("0元");
				ticketEdt.setText("0");
				consumeId = "";
				journeyIds = "";
				trainJourneyIds = "";
				wipeMoney = 0;
				total = 0;
				companyMoney = 0;
				brorrowMoneyEdt.setText("0");
				recordListBean.clear();
				adapter.notifyDataSetChanged();
				Tools.setListViewHeightBasedOnChildren(listView);
				break;
			}
		}
	};

	// Not attached to any view; modelBean is never assigned here.
	private OnClickListener resultClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			SubModelBean modelBean = null;
			// Same path update as the result-code 8 branch of onActivityResult: fristFlag replaces
			// the first level, otherwise the chosen node is appended after the tapped row.
			if (fristFlag) {
				if (listYusuan.size() > 0) {
					if (!listYusuan.get(0).getName().equals(modelBean.getName())) {
						listYusuan.clear();
						listViewYusuan.setAdapter(null);
						Tools.setListViewHeightBasedOnChildren(listViewYusuan);
						listYusuan.add(modelBean);
						if (modelBean.getChild() == 1) {
							spFlag = true;
						} else {
							spFlag = false;
						}
					}
				} else {
					if (modelBean.getChild() == 1) {
						listYusuan.add(modelBean);
						spFlag = true;
					} else {
						listYusuan.add(modelBean);
						spFlag = false;
					}
				}
				txv.setText(modelBean.getName());
			} else {
				if (posi < listYusuan.size()) {
					for (int i = posi + 1; i < listYusuan.size(); i++) {
						listYusuan.remove(i);
					}
				}
				boolean hasTheName = false;
				for (int k = 0; k < listYusuan.size(); k++) {
					if (listYusuan.get(k).getName().equals("")) {
						listYusuan.remove(k);
					} else {
						if (listYusuan.get(k).getName().equals(modelBean.getName())) {
							hasTheName = true;
						}
					}
				}
				if (!hasTheName) {
					listYusuan.add(modelBean);
				}
				if (modelBean.getChild() == 1 && (!hasTheName)) {
					SubModelBean modelBean2 = new AvicCarFeiYongCenterBean().new SubModelBean();
					modelBean2.setName("");
					listYusuan.add(modelBean2);
					spFlag = true;
				} else if (modelBean.getChild() != 1) {
					spFlag = false;
				}
			}
			fristFlag = false;
			listViewYusuan.setAdapter(yusuanAdapter);
			Tools.setListViewHeightBasedOnChildren(listViewYusuan);
		}
	};

	/**
	 * Binds views, picks the layout mode from cost_list_or_tree, and resolves the claimant from
	 * the flag extra. It then wires listeners and watchers and starts the claimant-info and
	 * payee-card requests. staffId must be set before those two calls because both send it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume_initiate_reimbursement_liyang);
		importImv = (LinearLayout) findViewById(R.id.layout_consume_detail);
		importImv.setOnClickListener(this);
		reasonEdt = (EditText) findViewById(R.id.chuchai_reason_txv);

		ckBox = (CheckBox) findViewById(R.id.select_cb);
		// Only records the choice; the value reaches the bean at submit time.
		ckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					isSecrecy = 1;
				} else {
					isSecrecy = 0;
				}
			}
		});
		txtPaiChai = (TextView) findViewById(R.id.depart_paichai_edt);
		txtPaiChai.setOnClickListener(this);
		layoutSk = (LinearLayout) findViewById(R.id.layout_bank_msg);
		layouSkDetail = (LinearLayout) findViewById(R.id.layout_sk_detail_msg);
		layoutSk.setOnClickListener(this);
		pcLine = findViewById(R.id.pcdepart_line);
		centerTxv = (TextView) findViewById(R.id.center_txv);
		layoutPaiChai = (RelativeLayout) findViewById(R.id.layout_paichai);
		layouBuZhu = (RelativeLayout) findViewById(R.id.layout_total_buzhu);
		lineBuZhu = findViewById(R.id.line3_buzhu);
		layoutCount = (RelativeLayout) findViewById(R.id.layout_wipe_money_count);
		lineView3 = findViewById(R.id.line3);
		layoutSecret = (RelativeLayout) findViewById(R.id.layout_secret);
		listWheel = new ArrayList<SubModelBean>();
		listViewYusuan = (ListView) findViewById(R.id.listview_yusuan);
		listYusuan = new ArrayList<SubModelBean>();
		yusuanAdapter = new AvicCarYusuanLiyangAdapter(listYusuan,
				AvicCarConsumeApplayWipeLiyangActivity.this);
		listViewYusuan.setAdapter(yusuanAdapter);
		Tools.setListViewHeightBasedOnChildren(listViewYusuan);
		// A tap asks the server for the nodes under the tapped row's parent, so the wheel offers
		// that row's siblings. posi marks how much of the path to keep when the choice returns.
		listViewYusuan.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SubModelBean subModelBean = listYusuan.get(position);
				posi = position ;
				getYuSuan(subModelBean.getParentId() + "",
						subModelBean.getName());
			}
		});
		personalTxv = (TextView) findViewById(R.id.total_money_personal_txv);
		companyTxv = (TextView) findViewById(R.id.total_money_company_txv);
		buzhuEdt = (EditText) findViewById(R.id.total_money_buzhu_txv);
		expenseTxv = (TextView) findViewById(R.id.expendse_money_txv);
		ticketEdt = (EditText) findViewById(R.id.expendse_money_count_txv);
		wipeDesEdt = (EditText) findViewById(R.id.wipe_des_edt);

		layoutWipe = (RelativeLayout) findViewById(R.id.wipe_layout);
		layoutWipe.setOnClickListener(this);
		wipeNameTxv = (TextView) findViewById(R.id.wipe_name_txv);
		wipeDeaprtTxv = (TextView) findViewById(R.id.wipe_depart_txv);
		jingbanTxv = (TextView) findViewById(R.id.jingban_name_txv);

		getMoneyLayout = (RelativeLayout) findViewById(R.id.get_money_layout);
		getMoneyLayout.setOnClickListener(this);
		brorrowMoneyEdt = (EditText) findViewById(R.id.brorrow_money_edt);
		getMoneyTxv = (TextView) findViewById(R.id.get_money_txv);

		wipeBean = new AvicCarConsumeWipeBean();

		lineView = findViewById(R.id.line_view);

		layoutSpMsg = (RelativeLayout) findViewById(R.id.layout_sp_msg);

		lineView.setVisibility(View.GONE);
		layoutSpMsg.setVisibility(View.GONE);

		layoutSpMsg.setOnClickListener(this);

		layoutSp = (LinearLayout) findViewById(R.id.layout_chuchai_sp);
		layoutSp.setOnClickListener(this);
		spNameTxv = (TextView) findViewById(R.id.sp_name_tip);
		spTimeTxv = (TextView) findViewById(R.id.sp_time_txv);
		spStatusTxv = (TextView) findViewById(R.id.sp_status_txv);

		chuchaiPlaceEdt = (EditText) findViewById(R.id.chuchai_palce_txv);
		startTimeEdt = (TextView) findViewById(R.id.start_time_edt);
		startTimeEdt.setOnClickListener(this);
		endTimeEdt = (TextView) findViewById(R.id.end_time_edt);
		endTimeEdt.setOnClickListener(this);
		dayCountEdt = (EditText) findViewById(R.id.day_count_edt);

		centerEdt = (TextView) findViewById(R.id.center_name_txv);
		centerEdt.setOnClickListener(this);

		skNameEdt = (TextView) findViewById(R.id.sk_name_txv);
		skBankNoEdt = (TextView) findViewById(R.id.sk_bank_no_txv);
		skBankNameEdt = (TextView) findViewById(R.id.sk_bank_name_txv);

		listView = (ListView) findViewById(R.id.listview);
		share = AvicCarSharedPreference.getInstance(this);
		costListOrTree = share.getString("cost_list_or_tree");
		// List mode labels the field as a cost center and hides the budget list. Tree mode labels
		// it as a budget and shows the paying department, allowance, ticket count and budget rows.
		if (costListOrTree.equals("0")) {
			centerTxv.setText("成本中心");
			listViewYusuan.setVisibility(View.GONE);
			layoutSecret.setVisibility(View.GONE);
		} else {
			pcLine.setVisibility(View.VISIBLE);
			layoutPaiChai.setVisibility(View.VISIBLE);
			centerTxv.setText("费用预算");
			listViewYusuan.setVisibility(View.VISIBLE);
			layouBuZhu.setVisibility(View.VISIBLE);
			lineBuZhu.setVisibility(View.VISIBLE);
			layoutCount.setVisibility(View.VISIBLE);
			lineView3.setVisibility(View.VISIBLE);
			layoutSecret.setVisibility(View.GONE);
		}
		 personId = share.getString("person_id");
		 userName = share.getString("user_name");
		flag = getIntent().getStringExtra("flag");
		staffId = personId;
		staffName = userName;
		// The launching intent must carry a flag extra. "1" means the claim is filed for someone
		// else, whose id and name come as expenseId and expenseName.
		if (flag.equals("1")) {
			staffId = getIntent().getStringExtra("expenseId");
			staffName = getIntent().getStringExtra("expenseName");
		}
		bxPhone = share.getString("login_name");
		recordListBean = new ArrayList<ConsumeRecordListBean>();
		// The adapter shares recordListBean and gets the handler, so removals in the list can send
		// message 1 back here.
		adapter = new AvicCarConsumeRecordApplyAdapter(this, recordListBean,
				"1", handler);
		listView.setAdapter(adapter);
		loginName = share.getString("login_name");
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		layoutWipeMoney = (RelativeLayout) findViewById(R.id.layout_wipe_money);
		layoutTotal = (RelativeLayout) findViewById(R.id.layout_total);

		txvSend = (TextView) findViewById(R.id.submit_ok);
		txvSend.setOnClickListener(this);

		layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
		layoutBack.setOnClickListener(this);

		// Typing "3" with rankAllowance 120.0 sets the allowance to "360.0". That fires the
		// allowance watcher, which refreshes the payable. An empty field leaves the allowance
		// unchanged.
		dayCountEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (dayCountEdt.getText().toString().length() > 0) {
					int days = Integer.parseInt(dayCountEdt.getText()
							.toString());
					buzhuEdt.setText(days*rankAllowance + "");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		brorrowMoneyEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				double borrowMoney1 = 0;
				// A lone "." is skipped because parseDouble would throw on it. After a parse the
				// cursor is moved to the end of the text.
				if (!brorrowMoneyEdt.getText().toString().equals("")
						&& !brorrowMoneyEdt.getText().toString().equals(".")) {
					borrowMoney1 = Double.parseDouble(brorrowMoneyEdt.getText()
							.toString());
					brorrowMoneyEdt.setSelection(brorrowMoneyEdt.getText()
							.toString().length());
				}
				double buzhuMoney = 0;
				if (!buzhuEdt.getText().toString().equals("")) {
					buzhuMoney = Double.parseDouble(buzhuEdt.getText()
							.toString());
				}

				DecimalFormat    df   = new DecimalFormat("#.00");
				StringBuffer sbb = new StringBuffer();

				// This local total shadows the field, so the running record total is not touched
				// here.
				double total = wipeMoney - borrowMoney1+buzhuMoney;
				if (total != 0) {
					sbb.append( df.format( total )).append("元");
					expenseTxv.setText(sbb.toString());
				} else {
					expenseTxv.setText("0元");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Uses the same payable formula as the borrow watcher, with the allowance taken from the
		// edited text.
		buzhuEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				double buzhuMoney1 = 0;
				if (!buzhuEdt.getText().toString().equals("")) {
					buzhuMoney1 = Double.parseDouble(buzhuEdt.getText()
							.toString());
					buzhuEdt.setSelection(buzhuEdt.getText()
							.toString().length());
				}
				double borrowMoney = 0;
				if (!brorrowMoneyEdt.getText().toString().equals("")) {
					borrowMoney = Double.parseDouble(brorrowMoneyEdt.getText()
							.toString());
				}
				DecimalFormat    df   = new DecimalFormat("#.00");
				StringBuffer sbb = new StringBuffer();

				double total =  wipeMoney - borrowMoney + buzhuMoney1;
				if (total != 0) {
					sbb.append( df.format( total )).append("元");
					expenseTxv.setText(sbb.toString());
				} else {
					expenseTxv.setText("0元");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Both calls are asynchronous; their replies arrive in onResponse as ids 184 and 246.
		getMsg();
		getShouKuanData();
	}

	/**
	 * Requests the first page of up to 10 payee cards for staffId with defaultOption 1. Reply 246
	 * fills the payee fields only when exactly one card comes back. Without a network only a toast
	 * is shown.
	 */
	private void getShouKuanData() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", ""));
			params.add(new BasicNameValuePair("personId", staffId));
			params.add(new BasicNameValuePair("defaultOption", "1"));
			params.add(new BasicNameValuePair("pageNum", "1"));
			params.add(new BasicNameValuePair("pageSize", "10"));
			JsonHttpController.loginRequest(this, this,
					"https://travel.example/wsCardManagement/getList",
					246, params);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks for the budget nodes named under parntName within the paying department. The top-level
	 * field passes empty strings to get the first level. Reply 228 opens the wheel picker.
	 */
	private void getYuSuan(String parentId, String parntName) {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			params.add(new BasicNameValuePair("parentName", parntName));
			params.add(new BasicNameValuePair("deptId", paiChaiDeptId + ""));
			JsonHttpController.loginRequest(this, this,
					"https://travel.example/wsCostControlCenter/list",
					228, params);
		} else {
			Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Fetches claimant and creator details for staffId; reply 184 fills names, department,
	 * allowance and payee defaults.
	 */
	private void getMsg() {
		if (Tools.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("obtUserName", loginName));
			params.add(new BasicNameValuePair("expenseId", staffId));
			JsonHttpController.loginRequest(this, this,
					"https://travel.example/wsReimburseEvection/toAdd",
					184, params);
		} else {
			Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Several pickers share request code 3 because onActivityResult tells their results apart
		// by result code only.
		Intent intent;
		switch (v.getId()) {
		case R.id.wipe_layout:
			intent = new Intent(this, AvicCarConsumeSelectStaffActivity.class);
			intent.putExtra("flag", "0");
			startActivityForResult(intent, 3);
			break;
		case R.id.get_money_layout:
			intent = new Intent(this, AvicCarConsumePayMsgActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 3);
			break;
		case R.id.depart_paichai_edt:
			intent = new Intent(this, AvicCarSelectDepartActivity.class);
			intent.putExtra("flag", "4");
			startActivityForResult(intent, 1);
			break;
		// List mode opens the cost-center screen, which answers with result code 5. Tree mode
		// fetches the top level and sets txv as the field that shows the first choice.
		case R.id.center_name_txv:
			if (costListOrTree.equals("0")) {
				intent = new Intent(this, AvicCarConsumeCenterActivity.class);
				intent.putExtra("flag", "0");
				startActivityForResult(intent, 0);
			} else {
				fristFlag = true;
				txv = centerEdt;
				getYuSuan("", "");
			}
			break;
		case R.id.start_time_edt:
			setDate(startTimeEdt);
			break;
		case R.id.end_time_edt:
			setDate(endTimeEdt);
			break;
		case R.id.layout_sp_msg:
			// bean is only set by result code 2, and this row only becomes visible there, so the
			// tap cannot come before a trip request is chosen.
			String taskId = bean.getApprovalTaskId() + "";
			intent = new Intent(this, AvicCarShenPiDetailLiyangActivity.class);
			intent.putExtra("taskId", taskId);
			intent.putExtra("taskRuleId", bean.getApprovalTaskId() + "");
			intent.putExtra("tabSelect", "3");
			intent.putExtra("taskPersonId", bean.getCreateId() + "");
			intent.putExtra("status", bean.getApprovalState() + "");
			startActivity(intent);
			break;
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.layout_consume_detail:
			intent = new Intent(this,
					AvicCarConsumeRecordSelectLiyangActivity.class);
			intent.putExtra("wipeName", staffName);
			intent.putExtra("wipeId", staffId);
			// The current records are passed so the selection screen receives what is already
			// picked; the list is an ArrayList, so the cast holds.
			intent.putExtra("listBean", (Serializable) recordListBean);
			startActivityForResult(intent, 3);
			break;
		case R.id.layout_chuchai_sp:
			intent = new Intent(this,
					AvicCarConsumeChuChaiSelectLiyangActivity.class);
			intent.putExtra("wipeId", staffId);
			startActivityForResult(intent, 3);
			break;
		case R.id.layout_bank_msg:
			intent = new Intent(this, AvicCarConsumeSkMsgActivity.class);
			intent.putExtra("personId", personId);
			startActivityForResult(intent, 0);
			break;
		// Checks run in a fixed order: description, place, reason, start, end, day count, paying
		// department, cost center or budget, budget completeness, at least one record, then payee
		// name, card and bank. The first missing item shows a toast and stops.
		case R.id.submit_ok:
			double buzhuMoney;
			if (wipeDesEdt.getText().toString().length() > 0) {
				if (chuchaiPlaceEdt.getText().toString().length() > 0) {
					if (reasonEdt.getText().toString().length() > 0) {
						if (startTimeEdt.getText().toString().length() > 0) {
							if (endTimeEdt.getText().toString().length() > 0) {
								if ((dayCountEdt.getText().toString()
										.length() > 0)) {
									if (txtPaiChai.getText().toString()
											.length() > 0) {
										if (costListOrTree.equals("0")) {
											if (centerEdt.getText().toString()
													.length() > 0) {
											} else {
												Toast.makeText(this, "请填写成本中心",
														Toast.LENGTH_LONG)
														.show();
												return;
											}
										} else {
											if (centerEdt.getText().toString()
													.length() > 0) {
											} else {
												Toast.makeText(this, "请填写费用预算",
														Toast.LENGTH_LONG)
														.show();
												return;
											}
										}
										// An unfinished budget path blocks submission with the
										// same prompt as an empty field.
										if (spFlag) {
											if (costListOrTree.equals("0")) {
												Toast.makeText(
														this,
														"请填写成本中心",
														Toast.LENGTH_LONG)
														.show();
											} else {
												Toast.makeText(
														this,
														"请填写费用预算",
														Toast.LENGTH_LONG)
														.show();
											}
											return;
										} else {
											// Passes when any of the three id strings is
											// non-empty; only all three empty (or null) stops with
											// the record prompt.
											if (consumeId == null
													|| consumeId.equals("")) {
												if (journeyIds == null
														|| journeyIds
																.equals("")) {
													if (trainJourneyIds == null
															|| trainJourneyIds
																	.equals("")) {
														Toast toast = Toast.makeText(
																this,
																"请选择消费明细",
																Toast.LENGTH_SHORT);
														toast.setGravity(Gravity.CENTER, 0, 0);
														toast.show();
														return;
													}
												}
											}
										}
										if (skNameEdt.getText().toString()
												.length() > 0) {
											if (skBankNoEdt.getText()
													.toString().length() > 0) {
												if (skBankNameEdt.getText()
														.toString().length() > 0) {
												} else {
													Toast toast = Toast.makeText(this,
															"请填写开户银行",
															Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
													return;
												}
											} else {
												Toast toast = Toast.makeText(this, "请填写银行账户",
														Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
										} else {
											Toast toast = Toast.makeText(this, "请填写收款人",
													Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
											return;
										}

										if (!buzhuEdt.getText().toString()
												.equals("")) {
											buzhuMoney = Double
													.parseDouble(buzhuEdt
															.getText()
															.toString());
										} else {
											buzhuMoney = 0;
										}
										// List mode sends the picked name text. Tree mode sends
										// path levels 0 to 4 as names 1 to 5 and the last entry as
										// the leaf name.
										if (costListOrTree.equals("0")) {
											wipeBean.setCost(centerEdt.getText()
													.toString());
										} else {
											if (listYusuan.size() > 0) {
												for (int i = 0; i < listYusuan
														.size(); i++) {
													if (i == 0) {
														wipeBean.setCostcontrolcenterName1(listYusuan.get(i).getName());
													} else if (i == 1) {
														wipeBean.setCostcontrolcenterName2(listYusuan.get(i).getName());
													} else if (i == 2) {
														wipeBean.setCostcontrolcenterName3(listYusuan.get(i).getName());
													} else if (i == 3) {
														wipeBean.setCostcontrolcenterName4(listYusuan.get(i).getName());
													} else if (i == 4) {
														wipeBean.setCostcontrolcenterName5(listYusuan.get(i).getName());
													}
												}
												
												wipeBean.setCostcontrolcenterName(listYusuan.get(listYusuan.size()-1).getName());
											}
											wipeBean.setIsSecrecy(isSecrecy);
										}
										// paiChaiDeptId must hold digits when set, since it is
										// parsed into an int.
										if (paiChaiDeptId != null) {
											wipeBean.setEvectionDeptId(Integer
													.parseInt(paiChaiDeptId));
										}
										wipeBean.setFpCount(ticketEdt.getText()
												.toString());
										wipeBean.setDeptId(departId);
										wipeBean.setPhone(bxPhone);
										wipeBean.setAllowanceTotalPrice(buzhuMoney);
										wipeBean.setEvectionApprovalTaskId(approveTaskId);
										wipeBean.setPayeeName(skNameEdt
												.getText().toString());
										wipeBean.setPayeeBankCard(skBankNoEdt
												.getText().toString());
										wipeBean.setPayeeBankName(skBankNameEdt
												.getText().toString());
										wipeBean.setExpenseId(staffId);
										wipeBean.setExpenseRemarker(wipeDesEdt
												.getText().toString());
										String borrowMoney = "0";
										if (brorrowMoneyEdt.getText().toString()
												.length() > 0) {
											borrowMoney = brorrowMoneyEdt
													.getText().toString();
										}
										wipeBean.setBorrowMoney(borrowMoney);
										// Takes the text before "元" from the payable label, so
										// "350.00元" becomes "350.00".
										wipeBean.setRealPrice(expenseTxv
												.getText().toString().split("元")[0]);
										wipeBean.setStartDate(startTimeEdt
												.getText().toString());
										wipeBean.setEndDate(endTimeEdt.getText()
												.toString());
										wipeBean.setEvectionDay(dayCountEdt
												.getText().toString());
										wipeBean.setEvectionReason(reasonEdt
												.getText().toString());
										wipeBean.setEvectionSite(chuchaiPlaceEdt
												.getText().toString());
										wipeBean.setConsumeIds(consumeId);
										wipeBean.setJourneyId(journeyIds);
										wipeBean.setTrainJourneyId(trainJourneyIds);
										
										// A zero allowance first asks for confirmation. Confirm
										// opens the submit screen with the bean; cancel focuses
										// the allowance field and asks for the soft keyboard.
										if (buzhuMoney == 0) {
											AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
													AvicCarConsumeApplayWipeLiyangActivity.this,"1",false);
											builder.setMessage("您的差旅补助金额为0，是否继续送审？");
											builder.setTitle("提示");
											builder.setPositiveButton("确认",
													new android.content.DialogInterface.OnClickListener() {
														public void onClick(
																final DialogInterface dialog,
																int which) {
															dialog.dismiss();

															Intent intent = new Intent(
																	AvicCarConsumeApplayWipeLiyangActivity.this,
																	AvicCarConsumeSendSubmitLiyangActivity.class);
															intent.putExtra(
																	"wipeBean",
																	wipeBean);
															startActivityForResult(
																	intent, 0);
														}
													});
											builder.setNegativeButton(
													"取消",
													new android.content.DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															buzhuEdt.setFocusable(true);
															buzhuEdt.setFocusableInTouchMode(true);
															buzhuEdt.requestFocus();
															getWindow()
																	.setSoftInputMode(
																			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
															
														}
													});
											builder.create(true).show();
										} else {
											// The submit screen answers with result code 4, which
											// closes this form as well.
											Intent intent7 = new Intent(this,
													AvicCarConsumeSendSubmitLiyangActivity.class);
											intent7.putExtra("wipeBean", wipeBean);
											startActivityForResult(intent7, 0);
										}
									} else {
										Toast toast = Toast.makeText(this,
												"请填写费用承担部门",
												Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} else {
									Toast toast = Toast.makeText(this, "请填写出差天数",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									return;
								}
							} else {
								Toast toast = Toast.makeText(this, "请填写结束时间",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
						} else {
							Toast toast = Toast.makeText(this, "请填写开始时间",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
					} else {
						Toast toast = Toast.makeText(this, "请填写出差理由",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
				} else {
					Toast toast = Toast.makeText(this, "请填写出差地点",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			} else {
				Toast toast = Toast.makeText(this, "请填写报销说明", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a wheel date picker seeded from the field when its text parses as yyyy-MM-dd,
	 * otherwise from today. Confirm writes the picked date back in that pattern; cancel leaves the
	 * field unchanged.
	 */
	private void setDate(final TextView timeEdt) {

		View view1 = LayoutInflater.from(
				AvicCarConsumeApplayWipeLiyangActivity.this).inflate(
				R.layout.timepicker, null);

		ScreenInfo screenInfo = new ScreenInfo(
				AvicCarConsumeApplayWipeLiyangActivity.this);
		final WheelMain wheelMain = new WheelMain(view1);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = timeEdt.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(fmtDate.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is handed to initDateTimePicker as is.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog = new MyAlertDialog(this)
				.builder()
				.setTitle("请选择日期")
				.setView(view1)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = wheelMain.getTime();
				time = Tools.StrToDateStr(time + "", "yyyy-MM-dd");
				timeEdt.setText(time);
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes: 8 budget node, 6 department, 2 trip request, 3 records, 5 cost center, 9
		// staff, 13 and 1 payee, 4 submitted. Any other code, including a plain back press, is
		// ignored. Only code 9 checks data for null.
		switch (resultCode) {
		case 8:
			SubModelBean modelBean = (SubModelBean) data.getSerializableExtra("modelBean");
			// A first-level pick clears the path and puts the node first, unless its name matches
			// the current first entry; in that case the deeper levels are kept.
			if(fristFlag){
				
				if (listYusuan.size()>0) {
					if (!listYusuan.get(0).getName().equals(modelBean.getName())) {
						listYusuan.clear();
						listViewYusuan.setAdapter(null);
						Tools
						.setListViewHeightBasedOnChildren(listViewYusuan);
						listYusuan.add(modelBean);
						if (modelBean.getChild()==1) {
							spFlag = true;
						} else {
							spFlag = false;
						}
					}
				}else{
					
					if (modelBean.getChild()==1) {
						listYusuan.add(modelBean);
						spFlag = true;
					} else {
						listYusuan.add(modelBean);
						spFlag = false;
					}
					
				}
				txv.setText(modelBean.getName());
				
				
			}else{
				// Walks backwards so removal does not shift the indexes still to visit. Example:
				// [A, B, C, ""] with posi 1 becomes [A, B].
				if (posi < listYusuan.size()) {
					for (int i = listYusuan.size() - 1; i > posi; i--) {
						listYusuan.remove(i);
					}
				}
				// Drops the empty placeholder and checks whether the chosen name is already in the
				// path, so a repeated pick does not add a duplicate level.
				boolean hasTheName = false;
				for (int k = 0; k < listYusuan.size(); k++) {
					if (listYusuan.get(k).getName().equals("")){
						listYusuan.remove(k);
					}else{
						if (listYusuan.get(k).getName().equals(modelBean.getName())) {
							hasTheName = true;
						}
					}
					
				}
				if (!hasTheName) {
					listYusuan.add(modelBean);
				}
				
				// Example: [A, B, ""] with posi 2 and a chosen C whose getChild() is 1 gives [A,
				// B, C, ""] and spFlag true. With getChild() 0 it gives [A, B, C] and spFlag
				// false.
				if (modelBean.getChild()==1 && (!hasTheName)) {
					SubModelBean modelBean2 = new AvicCarFeiYongCenterBean().new SubModelBean();
					modelBean2.setName("");
					listYusuan.add(modelBean2);
					spFlag = true;
				} else if (modelBean.getChild() != 1) {
					spFlag = false;
				}
			}
			
			fristFlag = false;
			listViewYusuan.setAdapter(yusuanAdapter);
			Tools.setListViewHeightBasedOnChildren(listViewYusuan);
			break;
		case 6: {
			String departId = data.getStringExtra("departId");
			// The budget tree is requested per department, so a new department clears the path. In
			// tree mode the field is also emptied and spFlag set until a new budget is chosen.
			if (!departId.equals(paiChaiDeptId)) {
				if (!costListOrTree.equals("0")) {
					centerEdt.setText("");
					spFlag = true;
				} else {
					spFlag = false;
				}
				listYusuan.clear();
				listViewYusuan.setAdapter(null);
				paiChaiDeptId = departId;
				listViewYusuan.setAdapter(yusuanAdapter);
				Tools.setListViewHeightBasedOnChildren(listViewYusuan);
			}
			String departName = data.getStringExtra("departName");
			txtPaiChai.setText(departName);
			break;
		}
		case 2:
			// A chosen trip request prefills place, dates, day count, reason, cost or budget path
			// and paying department from the approved record.
			bean = (AvicCarConsumeSpBean.SubListBean) data.getSerializableExtra("spBean");
			lineView.setVisibility(View.VISIBLE);
			layoutSpMsg.setVisibility(View.VISIBLE);
			spNameTxv.setText(bean.getCreateName() + "发起的出差审批");
			// Keeps only the text before the first space of each timestamp, which drops the time
			// part.
			spTimeTxv.setText(bean.getCreateTime().split(" ")[0]);
			spStatusTxv.setText("已通过");
			chuchaiPlaceEdt.setText(bean.getEvectionSite());
			startTimeEdt.setText(bean.getStartDate().split(" ")[0]);
			endTimeEdt.setText(bean.getEndDate().split(" ")[0]);
			dayCountEdt.setText(bean.getEvectionDay() + "");
			reasonEdt.setText(bean.getEvectionReason());
			if (costListOrTree.equals("0")) {
				centerEdt.setText(bean.getCostListName());
			} else {
				// Rebuilds the path from up to five stored names, skipping null or empty ones. The
				// approved path counts as complete, so spFlag is cleared, and the field shows the
				// top-level name.
				if (costListOrTree.equals("1")) {
					listYusuan.clear();
					listViewYusuan.setAdapter(null);
					String name1 = bean.getCostcontrolcenterName1();
					String name2 = bean.getCostcontrolcenterName2();
					String name3 = bean.getCostcontrolcenterName3();
					String name4 = bean.getCostcontrolcenterName4();
					String name5 = bean.getCostcontrolcenterName5();
					if (name1 != null && (!name1.equals(""))) {
						SubModelBean modelBean1 = new AvicCarFeiYongCenterBean().new SubModelBean();
						modelBean1.setName(name1);
						listYusuan.add(modelBean1);
					}
					if (name2 != null && (!name2.equals(""))) {
						SubModelBean modelBean2 = new AvicCarFeiYongCenterBean().new SubModelBean();
						modelBean2.setName(name2);
						listYusuan.add(modelBean2);
					}
					if (name3 != null && (!name3.equals(""))) {
						SubModelBean modelBean3 = new AvicCarFeiYongCenterBean().new SubModelBean();
						modelBean3.setName(name3);
						listYusuan.add(modelBean3);
					}
					if (name4 != null && (!name4.equals(""))) {
						SubModelBean modelBean4 = new AvicCarFeiYongCenterBean().new SubModelBean();
						modelBean4.setName(name4);
						listYusuan.add(modelBean4);
					}
					if (name5 != null && (!name5.equals(""))) {
						SubModelBean modelBean5 = new AvicCarFeiYongCenterBean().new SubModelBean();
						modelBean5.setName(name5);
						listYusuan.add(modelBean5);
					}
					
					spFlag = false ;
					centerEdt.setText(name1);
					listViewYusuan.setAdapter(yusuanAdapter);
					Tools.setListViewHeightBasedOnChildren(listViewYusuan);
				}
			}
			if (bean.getEvectionDeptId() != null) {
				paiChaiDeptId = bean.getEvectionDeptId() + "";
			}
			txtPaiChai.setText(bean.getEvectionDeptName());
			approveTaskId = bean.getApprovalTaskId() + "";
			
			// Fields that come from the approved request are locked; only a staff change unlocks
			// them.
			chuchaiPlaceEdt.setEnabled(false);
			startTimeEdt.setEnabled(false);
			endTimeEdt.setEnabled(false);
			reasonEdt.setEnabled(false);
			
			
			break;
		case 3: {
			// Merges the picked records into the current list, skipping any whose id is already
			// present, then recomputes amounts and id strings as in message 1.
			List<ConsumeRecordListBean> list = (List<ConsumeRecordListBean>) data
					.getSerializableExtra("recordList");
			boolean flag = false;
			for (int i = 0; i < list.size(); i++) {
				flag = false;
				for (int j = 0; j < recordListBean.size(); j++) {
					if (list.get(i).getId() == recordListBean.get(j).getId()) {
						flag = true;
					}
				}
				if (!flag) {
					recordListBean.add(list.get(i));
				}
			}
			adapter.notifyDataSetChanged();
			Tools.setListViewHeightBasedOnChildren(listView);
			wipeMoney = 0;
			companyMoney = 0;
			double buzhuMoney1;
			if (!buzhuEdt.getText().toString().equals("")) {
				buzhuMoney1 = Double.parseDouble(buzhuEdt.getText().toString());
			} else {
				buzhuMoney1 = 0;
			}
			double borrowMoney = 0;
			if (!brorrowMoneyEdt.getText().toString().equals("")) {
				borrowMoney = Double.parseDouble(brorrowMoneyEdt.getText()
						.toString());
			}
			String consumeIds = "", journeyIds1 = "", trainJourneyIds = "";
			int ticketNum = 0;
			for (int f = 0; f < recordListBean.size(); f++) {
				if (recordListBean.get(f).getFlagType().equals("1")) {
					if (recordListBean.get(f).getPayType() == 1) {
						wipeMoney += recordListBean.get(f).getConsumePrice();
					} else {
						companyMoney += recordListBean.get(f).getConsumePrice();
					}
					ticketNum += recordListBean.get(f).getTicketNum();
				} else {
					companyMoney += recordListBean.get(f).getConsumePrice();
				}
				if (recordListBean.get(f).getFlagType().equals("1")) {
					consumeIds = recordListBean.get(f).getId() + ","
							+ consumeIds;
				} else {
					if (recordListBean.get(f).getType() == 1) {
						journeyIds1 = recordListBean.get(f).getId() + ","
								+ journeyIds1;
					} else if (recordListBean.get(f).getType() == 2) {
						trainJourneyIds = recordListBean.get(f).getId() + ","
								+ trainJourneyIds;
					}
				}
				total += recordListBean.get(f).getConsumePrice();
			}

			personalTxv.setText((wipeMoney) + "元");
			if (companyMoney != 0) {
				companyTxv.setText((companyMoney) + "元");
			}else{
				companyTxv.setText("0元");
			}
			DecimalFormat    df   = new DecimalFormat("#.00");
			StringBuffer sbb = new StringBuffer();
			double total =  wipeMoney - borrowMoney + buzhuMoney1;
			if (total != 0) {
				sbb.append( df.format( total )).append("元");
				expenseTxv.setText(sbb.toString());
			} else {
				expenseTxv.setText("0元");
			}
			
			// Each id field is only overwritten when the merged list gives a non-empty string.
			if (!consumeIds.equals("")) {
				consumeId = consumeIds.substring(0, consumeIds.length() - 1);
			}
			if (!journeyIds1.equals("")) {
				journeyIds = journeyIds1.substring(0, journeyIds1.length() - 1);
			}
			if (!trainJourneyIds.equals("")) {
				this.trainJourneyIds = trainJourneyIds.substring(0,
						trainJourneyIds.length() - 1);
			}
			ticketEdt.setText(ticketNum + "");
			break;
		}
		case 5:
			centerName = data.getStringExtra("centerName");
			centerEdt.setText(centerName);
			spFlag = false;

			break;
		case 9:
			if (data != null) {
				// A new claimant resets the whole form: trip request, dates, department, budget
				// path, amounts and ids.
				staffId = data.getStringExtra("staffId");
				staffName = data.getStringExtra("staffName");
				departId = data.getStringExtra("departId");
				bxPhone = data.getStringExtra("staffPhone");
				String departName = data.getStringExtra("departName");
				bankNoStr = data.getStringExtra("bankNo");
				bankName = data.getStringExtra("bankName");
				// Defaults to 0 when the picker sends no allowance.
				rankAllowance = data.getDoubleExtra("allowance", 0);
				
				// The payee fields are cleared before the new card request, so a reply with zero
				// or several cards leaves them empty.
				skNameEdt.setText("");
				skBankNoEdt.setText("");
				skBankNameEdt.setText("");
				
				getShouKuanData();
				
				wipeNameTxv.setText(staffName);
				wipeDeaprtTxv.setText(departName);
				getMoneyTxv.setText(staffName);
				moneyName = staffName;
				
				lineView.setVisibility(View.GONE);
				layoutSpMsg.setVisibility(View.GONE);
				spNameTxv.setText("");
				spTimeTxv.setText("");
				spStatusTxv.setText("");
				chuchaiPlaceEdt.setText("");
				reasonEdt.setText("");
				chuchaiPlaceEdt.setEnabled(true);
				startTimeEdt.setEnabled(true);
				endTimeEdt.setEnabled(true);
				reasonEdt.setEnabled(true);
				startTimeEdt.setText("");
				endTimeEdt.setText("");
				dayCountEdt.setText("");
				txtPaiChai.setText("");
				centerEdt.setText("");
				wipeMoney = 0;
				companyMoney = 0;
				total = 0;
				centerEdt.setText("");
				approveTaskId = "";
				personalTxv.setText("0元");
				companyTxv.setText("0元");
				buzhuEdt.setText("0");
				expenseTxv.setText("0元");
				ticketEdt.setText("0");
				brorrowMoneyEdt.setText("0");
				consumeId = "";
				journeyIds = "";
				trainJourneyIds = "";
				listYusuan.clear();
				listViewYusuan.setAdapter(null);
				listViewYusuan.setAdapter(yusuanAdapter);
				Tools.setListViewHeightBasedOnChildren(listViewYusuan);
				
				// Message 2 empties the records on a later pass of the main loop, after this
				// branch has finished.
				if (recordListBean.size() > 0) {
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				}
			}
			break;
		// A payee card picked from the card screen fills and shows the payee block.
		case 13: {
			layouSkDetail.setVisibility(View.VISIBLE);
			String nameStr = data.getStringExtra("name");
			String bankNameStr = data.getStringExtra("bankName");
			String bankNoStr = data.getStringExtra("bankCard");

			skNameEdt.setText(nameStr);
			skBankNoEdt.setText(bankNoStr);
			skBankNameEdt.setText(bankNameStr);
			break;
		}
		// Submission finished, so this form closes and passes result 10 to its own caller.
		case 4:
			setResult(10);
			finish();
			break;
		// Payee details from the pay-info screen also set moneyName and the payee label.
		case 1:
			moneyName = data.getStringExtra("name");
			getMoneyTxv.setText(moneyName);
			bankNoStr = data.getStringExtra("bankNo");
			bankName = data.getStringExtra("bankName");
			layouSkDetail.setVisibility(View.VISIBLE);
			skNameEdt.setText(moneyName);
			skBankNoEdt.setText(bankNoStr);
			skBankNameEdt.setText(bankName);
			break;
		}

	}

	@Override
	public void onResponse(int req, int status, String msg, JSONObject response) {
		// Any reply carrying a msg key is treated as a server failure and is not parsed further.
		if (response.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (req) {
		case 184:
			AvicCarShouKuanMsgBean shouKuanMsgBean = new Gson().fromJson(
					response.toString(), AvicCarShouKuanMsgBean.class);
			if (shouKuanMsgBean != null) {
				int state = shouKuanMsgBean.getCommonModel().getState();
				// An expired token hands off to Tools.isExpire instead of reading the model.
				if (shouKuanMsgBean.getCommonModel().isTokenRefreshState()) {
					Tools.isExpire(this);
				} else {
					if (state == 1) {
						departName = shouKuanMsgBean.getCommonModel()
								.getModel().getExpense().getDeptName();
						departId = shouKuanMsgBean.getCommonModel().getModel()
								.getExpense().getDeptId() + "";
						// The paying department starts as the claimant's department until the user
						// or a trip request changes it.
						paiChaiDeptId = departId;
						// A missing allowance counts as 0, so later day counts give a zero
						// allowance.
						if (shouKuanMsgBean.getCommonModel().getModel().getCreator().getRankAllowance()!=null) {
							rankAllowance = shouKuanMsgBean.getCommonModel().getModel().getCreator().getRankAllowance();
						}else{
							rankAllowance = 0;
						}
						// Recomputes the allowance if a day count was typed before this reply
						// arrived.
						if ((dayCountEdt.getText().toString()
								.length() > 0)) {
							int days = Integer.parseInt(dayCountEdt.getText()
									.toString());
							buzhuEdt.setText(days*rankAllowance + "");
						}
						staffName = shouKuanMsgBean.getCommonModel().getModel()
								.getExpense().getName();
						wipeNameTxv.setText(staffName);
						wipeDeaprtTxv.setText(departName);
						bankNoStr = shouKuanMsgBean.getCommonModel().getModel()
								.getExpense().getBankCard();
						bankName = shouKuanMsgBean.getCommonModel().getModel()
								.getExpense().getBankName();
						// moneyName comes from the creator and is shown as the handler, while the
						// payee label shows the claimant's name.
						moneyName = shouKuanMsgBean.getCommonModel().getModel()
								.getCreator().getName();
						jingbanTxv.setText(moneyName);
						getMoneyTxv.setText(staffName);
					}
				}
			}
			break;
		case 246:
			AvicCarShouKuaiBean shouKuaiBean = new Gson().fromJson(
					response.toString(), AvicCarShouKuaiBean.class);
			if (shouKuaiBean != null) {
				if (shouKuaiBean.getCommonPage() != null) {
					if (!shouKuaiBean.getCommonPage().isTokenRefreshState()) {
						if (shouKuaiBean.getCommonPage().getState() == 1) {
							List<com.melvivel.bean.AvicCarShouKuaiBean.SubListBean> listPageData = shouKuaiBean
									.getCommonPage().getList();
							// Only a single returned card is taken as the default payee; none or
							// several hide the payee details.
							if (listPageData != null && listPageData.size() == 1) {
								skNameEdt.setText(listPageData.get(0).getName());
								skBankNoEdt.setText(listPageData.get(0)
										.getBank_card());
								skBankNameEdt.setText(listPageData.get(0)
										.getBank_name());
								layouSkDetail.setVisibility(View.VISIBLE);
							} else {
								skNameEdt.setText("");
								skBankNoEdt.setText("");
								skBankNameEdt.setText("");
								layouSkDetail.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(this,
									shouKuaiBean.getCommonPage().getResultMsg(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Tools.isExpire(this);
					}
				}
			}
			break;
		case 228:
			AvicCarFeiYongCenterBean yongCenterBean = new Gson().fromJson(
					response.toString(), AvicCarFeiYongCenterBean.class);
			if (yongCenterBean != null) {
				if (yongCenterBean.getCommonModel().isTokenRefreshState()) {
					Tools.isExpire(this);
				}else{
					int state = yongCenterBean.getCommonModel().getState();
					if (state == 1) {
						if (yongCenterBean.getCommonModel().getModel() != null) {
							listWheel.clear();
							listWheel.addAll(yongCenterBean.getCommonModel()
									.getModel());
							// A non-empty level opens the wheel screen, whose choice returns as
							// result code 8; an empty level only shows a toast.
							if (listWheel != null && listWheel.size() > 0) {
								Intent intent = new Intent(
										AvicCarConsumeApplayWipeLiyangActivity.this,
										AvicCarWheelSelectActivity.class);
								intent.putExtra("listData", listWheel);
								startActivityForResult(intent, 0);
							} else {
								Toast.makeText(this, "无费用预算", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}

	}
}
