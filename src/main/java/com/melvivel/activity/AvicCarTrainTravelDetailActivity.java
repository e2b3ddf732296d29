/*
 * Shows the details of one train journey, lets the user act on it, and reloads the details after
 * each action that succeeds. onCreate binds the views, reads the journey id and a mode flag from
 * the launching Intent, and reads the user, company and cost-center mode from shared preferences;
 * then getDetail requests the journey. onResponse dispatches each reply by request id: it fills
 * the screen and caches the state fields, or it shows the server message and calls getDetail
 * again. The click handlers check those cached states, prompt with dialogs, and send confirm,
 * cancel-confirm, reimburse, cancel-reimburse, exception and confirmation-letter requests. The
 * result code returned by the back button tells the caller whether anything changed.
 */
package com.melvivel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.bean.AvicCarTrainTravelDeatailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as its own HTTP listener and click listener, so every request and every tappable view leads
 * back to onResponse or onClick in this class.
 */
public class AvicCarTrainTravelDetailActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener,
		View.OnClickListener {

	private TextView startPlaceTxv;
	private TextView endPlaceTxv;
	private TextView ticketNoTxv;
	private TextView ticketStateTxv;
	private TextView ticketTimeTxv;
	private TextView startTimeTxv;
	private TextView confirmStateTxv;
	private TextView bxStateTxv;
	private TextView exectionStateTxv;
	private TextView totalPriceTxv;
	private TextView payTicketTxv;
	private TextView tgPriceTxv;
	private TextView servicePriceTxv;
	private TextView seatTypeTxv;
	private TextView centerNameTxv;
	private TextView passengerNameTxv;
	private TextView bookerTxv;
	private TextView contactTxv;
	private TextView telTxv;
	private RelativeLayout btnBackLayout;
	private TextView exectionTxv;
	private TextView bxTxv;
	private TextView confrimTravelTxv;
	private TextView downloadTxv;
	private LinearLayout layoutBottom;
	private LinearLayout layoutDetail;
	private LinearLayout layoutPersonal;
	private TextView payTypeTxv;
	private TextView personalZfpk;
	private TextView personalTg;
	private RelativeLayout layoutCenter;
	private ImageView goImv;
	private TextView centerTxv;

	/**
	 * Journey id from the launching Intent; sent as trainJourneyId in every request and passed on
	 * to the child screens.
	 */
	private String journeyId;
	/**
	 * Mode flag from the launching Intent; onCreate uses it once to choose which bottom actions
	 * are visible.
	 */
	private String flag;
	/**
	 * Cached from the last detail reply; exectionDone refuses exception feedback while this is 1.
	 */
	private int mergeState;// 合并标识1:已合并
	/**
	 * Cached user confirmation state; 2 switches the confirm button to cancel-confirm and allows
	 * the confirmation letter download.
	 */
	private int confrimState;// 确认状态2:已确认
	private int expenseState;// 报销状态0:未报,1:部分报销2:已报销
	/**
	 * Boxed on purpose: null means no reimbursement form exists, and a non-null id marks the
	 * journey as being reimbursed even while expenseState is 0.
	 */
	private Integer reimburseId;// 费用报销单id
	private int exceptionState;// 异常标识0:正常,1:待修正,2:已修正
	/**
	 * Text of the exception chip the user last tapped; onClick joins it with the typed note when
	 * submitting and clears it afterward.
	 */
	private String selectedExceptionStr;// 选中的字符串

	private TextView tgPriceExceptionTxv;
	private TextView travelExceptionTxv;
	private TextView otherExceptionTxv;
	private TextView ticketStateExceptionTxv;
	private EditText desEdt;
	private TextView submitTxv;

	private ImageView maskImv;
	private LinearLayout layoutException;
	private ImageView closeImv;
	/**
	 * Cost-center picker mode from preferences: "0" opens the list picker and "1" opens the
	 * department tree picker.
	 */
	private String costType;
	private AvicCarSharedPreference share;
	private String obtUserName;
	/**
	 * Cached ticket state (1 issued, 2 changed, 3 refunded, per the labels set in onResponse);
	 * state 3 lets reimbursement skip the date and exception checks.
	 */
	private int tickerState = 0;
	/**
	 * Departure time text from the last detail reply; the reimburse click compares it with the
	 * current date.
	 */
	private String departureTime;
	private String categoryId;
	/**
	 * Becomes true after any state-changing request succeeds, so the back button returns result 4
	 * instead of 5.
	 */
	private boolean flagBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before the flag branch below and before getDetail, because both the
		// branch and the response handler touch them.
		setContentView(R.layout.layout_train_travel_detail);
		Tools.initSystemBar(this, R.color.travel_blue, this);
		startPlaceTxv = (TextView) findViewById(R.id.start_place_txv);
		endPlaceTxv = (TextView) findViewById(R.id.end_place_txv);
		btnBackLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
		btnBackLayout.setOnClickListener(this);
		exectionTxv = (TextView) findViewById(R.id.exection_txv);
		exectionTxv.setOnClickListener(this);
		bxTxv = (TextView) findViewById(R.id.bx_txv);
		bxTxv.setOnClickListener(this);
		confrimTravelTxv = (TextView) findViewById(R.id.confirm_travel_txv);
		confrimTravelTxv.setOnClickListener(this);
		downloadTxv = (TextView) findViewById(R.id.download_txv);
		downloadTxv.setOnClickListener(this);
		layoutDetail = (LinearLayout) findViewById(R.id.see_detail_layout);
		layoutDetail.setOnClickListener(this);
		layoutCenter = (RelativeLayout) findViewById(R.id.layout_center_name);
		layoutCenter.setOnClickListener(this);
		goImv = (ImageView) findViewById(R.id.go_imv);
		payTypeTxv = (TextView) findViewById(R.id.pay_type);
		personalZfpk = (TextView) findViewById(R.id.personal_pay_money_txv);
		personalTg = (TextView) findViewById(R.id.personal_tg_price_txv);
		layoutPersonal = (LinearLayout) findViewById(R.id.person_layout);
		centerTxv = (TextView) findViewById(R.id.ceter_name_txv);
		ticketNoTxv = (TextView) findViewById(R.id.ticket_no_txv);
		ticketStateTxv = (TextView) findViewById(R.id.ticket_state_txv);
		ticketTimeTxv = (TextView) findViewById(R.id.ticket_time_txv);
		seatTypeTxv = (TextView) findViewById(R.id.ticket_seat_txv);
		startTimeTxv = (TextView) findViewById(R.id.start_time_txv);
		confirmStateTxv = (TextView) findViewById(R.id.confirm_state_txv);
		bxStateTxv = (TextView) findViewById(R.id.bx_state_txv);
		exectionStateTxv = (TextView) findViewById(R.id.exection_state_txv);
		totalPriceTxv = (TextView) findViewById(R.id.total_price_money_txv);
		payTicketTxv = (TextView) findViewById(R.id.pay_money_txv);
		tgPriceTxv = (TextView) findViewById(R.id.tg_price_txv);
		servicePriceTxv = (TextView) findViewById(R.id.service_price_txv);
		centerNameTxv = (TextView) findViewById(R.id.ceter_name_txv);
		passengerNameTxv = (TextView) findViewById(R.id.passenger_name_txv);
		bookerTxv = (TextView) findViewById(R.id.booker_name_txv);
		contactTxv = (TextView) findViewById(R.id.contact_txv);
		telTxv = (TextView) findViewById(R.id.tel_txv);
		telTxv.setOnClickListener(this);
		// The loading dialog is shown by each request method and dismissed at the top of
		// onResponse.
		dialog = new AvicCarLoadingDialog(this);

		journeyId = getIntent().getStringExtra("journeyId");
		flag = getIntent().getStringExtra("flag");
		layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
		share = AvicCarSharedPreference.getInstance(this);
		// All three preference values are read once here; later requests and the cost-center click
		// use these cached copies.
		costType = share.getString("cost_list_or_tree");
		obtUserName = share.getString("login_name");
		categoryId = share.getString("company_id");
		maskImv = (ImageView) findViewById(R.id.img_mask_sort);
		maskImv.setOnClickListener(this);
		layoutException = (LinearLayout) findViewById(R.id.layout_exception);
		closeImv = (ImageView) findViewById(R.id.close_imv);
		closeImv.setOnClickListener(this);
		travelExceptionTxv = (TextView) findViewById(R.id.travel_exception_txv);
		travelExceptionTxv.setOnClickListener(this);
		tgPriceExceptionTxv = (TextView) findViewById(R.id.tg_price_exception_txv);
		tgPriceExceptionTxv.setOnClickListener(this);
		otherExceptionTxv = (TextView) findViewById(R.id.other_exception_txv);
		otherExceptionTxv.setOnClickListener(this);
		ticketStateExceptionTxv = (TextView) findViewById(R.id.ticket_state_exception_txv);
		ticketStateExceptionTxv.setOnClickListener(this);
		desEdt = (EditText) findViewById(R.id.des_edt);
		submitTxv = (TextView) findViewById(R.id.submit_txv);
		submitTxv.setOnClickListener(this);

		// Mode "1" shows the whole bottom bar and lets the cost center be changed; "4" shows only
		// the reimburse button and "5" only the confirm button; any other value hides the bar and
		// the arrow and makes the cost center non-clickable.
		if (flag.equals("1")) {
			layoutCenter.setClickable(true);
			layoutBottom.setVisibility(View.VISIBLE);
		} else if (flag.equals("4")) {
			downloadTxv.setVisibility(View.GONE);
			confrimTravelTxv.setVisibility(View.GONE);
			exectionTxv.setVisibility(View.GONE);
			bxTxv.setVisibility(View.VISIBLE);
		} else if (flag.equals("5")) {
			downloadTxv.setVisibility(View.GONE);
			confrimTravelTxv.setVisibility(View.VISIBLE);
			exectionTxv.setVisibility(View.GONE);
			bxTxv.setVisibility(View.GONE);
		} else {
			layoutCenter.setClickable(false);
			layoutBottom.setVisibility(View.GONE);
			goImv.setVisibility(View.GONE);
		}
		// The first detail load; the same method runs again after each successful action and after
		// a child screen returns result 5.
		getDetail();
	}

	@Override
	public void onResponse(int requestId, int statusCode,
			String httpResponseMsg, JSONObject jsonResponse) {
		// Dismisses only while the activity is still alive, because touching the dialog of a
		// finishing activity can fail.
		if (!isFinishing()) {
			dialog.dismiss();
		}
		// A reply that carries a top-level "msg" key is treated as a transport failure, so no
		// request id is handled for it.
		if (jsonResponse.has("msg")) {
			Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// Request ids pair each reply with its request: 271 detail, 273 confirmation letter, 274
		// cancel confirmation, 275 confirm, 276 exception report, 281 reimburse, 282 cancel
		// reimbursement.
		switch (requestId) {
		case 271:

			AvicCarTrainTravelDeatailBean bean = new Gson().fromJson(
					jsonResponse.toString(), AvicCarTrainTravelDeatailBean.class);
			// A reply that does not parse into a model leaves the screen as it was.
			if (bean == null || bean.getCommonModel() == null) {
				return;
			}
			// A token refresh flag hands control to Tools.isExpire and stops before any field is
			// read.
			if (bean.getCommonModel().isTokenRefreshState()) {
				Tools.isExpire(this);
				return;
			}

			// State 1 means success; any other state only shows the server's result text centered
			// on screen.
			if (bean.getCommonModel().getState() == 1) {
				AvicCarTrainTravelDeatailBean.SubModelBean submodel = bean.getCommonModel().getModel();
				if (submodel == null) {
					return;
				}
				startPlaceTxv.setText(submodel.getDepartureStn());
				endPlaceTxv.setText(submodel.getArrivingStn() + "   ("
						+ submodel.getTrainNo() + ")");
				ticketNoTxv.setText("取票号：" + submodel.geteTktNo());
				// Cached for the reimburse click, where state 3 (refund) bypasses the date and
				// exception checks.
				tickerState = submodel.getTktState();
				if (submodel.getTktState() == 1) {
					ticketStateTxv.setText("正票");
					ticketTimeTxv.setText("出票时间：" + submodel.getIssueTime());
					tgPriceTxv.setText("");
				} else if (submodel.getTktState() == 2) {
					ticketStateTxv.setText("改签");
					ticketTimeTxv.setText("改签时间：" + submodel.getIssueTime());
				} else if (submodel.getTktState() == 3) {
					ticketStateTxv.setText("退票");
					ticketTimeTxv.setText("退票时间：" + submodel.getIssueTime());
				}
				departureTime = submodel.getDepartureTime();
				startTimeTxv.setText("发车时间：" + submodel.getDepartureTime() + "开");
				seatTypeTxv.setText(submodel.getSeatName() + " "
						+ submodel.getRoomNo() + "车 " + submodel.getSeatNo());

				// These three cached values drive the later click checks, so they must be set on
				// every successful load, not only when the labels change.
				confrimState = submodel.getUserConfirmState();
				reimburseId = submodel.getReimburse_id();
				expenseState = submodel.getExpenseState();

				if (submodel.getUserConfirmState() == 2) {
					confrimTravelTxv.setText("取消确认");
					confirmStateTxv.setText("已确认");
				} else {
					confrimTravelTxv.setText("确认行程");
					confirmStateTxv.setText("未确认");
				}

				// Branch order matters. Example: expenseState 0 with reimburseId 42 skips the
				// first three branches and shows the in-reimbursement label with a reimburse
				// button, while expenseState 1 with any id shows partial reimbursement. The button
				// text set here is what the reimburse click reads to pick between reimburse and
				// cancel.
				if (submodel.getExpenseState() == 0 && (reimburseId == null)) {
					bxStateTxv.setText("未报销");
					bxTxv.setText("报销");
				} else if (submodel.getExpenseState() == 1) {
					bxStateTxv.setText("部分报销");
					bxTxv.setText("报销");
				} else if (submodel.getExpenseState() == 2) {
					bxStateTxv.setText("已报销");
					bxTxv.setText("取消报销");
				} else if (submodel.getExpenseState() != 2 && reimburseId != null) {
					bxStateTxv.setText("报销中");
					bxTxv.setText("报销");
				}
				// A reimbursed journey, or one with a reimbursement form, can no longer change
				// cost center, so the row is locked and its arrow hidden.
				if (expenseState == 2 || reimburseId != null) {
					layoutCenter.setClickable(false);
					goImv.setVisibility(View.GONE);
				}
				mergeState = submodel.getJourneyOrderMergeState();
				// Pay type 1 is company payment and shows only the company amounts; 3 is combined
				// payment, which shows the combined total and reveals the personal amount row. Any
				// other type leaves the price labels unchanged.
				int type = submodel.getPayType();
				if (type == 1) {
					payTypeTxv.setText("企业支付");
					totalPriceTxv.setText("¥" + submodel.getTotalPrice());
					payTicketTxv.setText("¥" + submodel.getPayPrice());
					tgPriceTxv.setText("¥" + submodel.getRefundPrice());
					servicePriceTxv.setText("¥" + submodel.getServiceFee());
					layoutPersonal.setVisibility(View.GONE);
				} else if (type == 3) {
					payTypeTxv.setText("组合支付");
					totalPriceTxv.setText("¥"
							+ submodel.getCompanyAndPersonalTotalPrice());
					payTicketTxv.setText("¥" + submodel.getPayPrice());
					tgPriceTxv.setText("¥" + submodel.getRefundPrice());
					servicePriceTxv.setText("¥" + submodel.getServiceFee());
					personalZfpk.setText("¥" + submodel.getPersonalPrice());
					personalTg.setText("¥" + submodel.getRefundFeePer());
					layoutPersonal.setVisibility(View.VISIBLE);
				}

				centerNameTxv.setText(submodel.getCostCenter1());
				passengerNameTxv.setText("乘车人：" + submodel.getPassengerName()
						+ "（" + submodel.getPassengerTel() + "）");
				bookerTxv.setText("预订人：" + submodel.getBookerName());
				contactTxv
						.setText("服务商紧急联系人：" + submodel.getEmergentPerson());
				telTxv.setText(submodel.getEmergentTel());
				exceptionState = submodel.getExceptionState();
				// The exception state sets both the status label and the action button; state 1
				// makes the button read as pending correction, and exectionDone then blocks a
				// second report.
				if (exceptionState == 0) {
					exectionStateTxv.setText("正常");
					exectionStateTxv.setTextColor(Color.parseColor("#4a4a4a"));
					exectionTxv.setText("反馈异常");
				} else if (exceptionState == 1) {
					exectionStateTxv.setText("待修正");
					exectionStateTxv.setTextColor(Color.parseColor("#FF6363"));
					exectionTxv.setText("待修正");
				} else if (exceptionState == 2) {
					exectionStateTxv.setText("已修正");
					exectionTxv.setText("反馈异常");
					exectionStateTxv.setTextColor(Color.parseColor("#FF6363"));
				}
			} else {
				Toast toast = Toast.makeText(this, bean.getCommonModel()
						.getResultStr(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;

		// Reimburse and cancel-reimburse share a handler: the server message is always shown, and
		// on success flagBack is set and the details reload so the button text flips.
		case 281:
		case 282:
			CommonBean commodBean31 = new Gson().fromJson(
					jsonResponse.toString(), CommonBean.class);
			if (commodBean31 == null) {
				return;
			}
			if (commodBean31.getCommonModel().isTokenRefreshState()) {
				Tools.isExpire(this);
				return;
			}
			int state = commodBean31.getCommonModel().getState();
			Toast.makeText(this, commodBean31.getCommonModel().getResultStr(),
					Toast.LENGTH_LONG).show();
			if (state == 1) {
				flagBack = true;
				getDetail(); // 重新调用接口
			}
			break;
		// Confirmation letter reply: on success the returned path is appended to the service base
		// address and downloaded, and the downloaded file opens in the viewer screen.
		case 273:
			AvicCarDownLoadTrainFileBean fileBean = new Gson().fromJson(
					jsonResponse.toString(), AvicCarDownLoadTrainFileBean.class);
			int state3 = fileBean.getCommonModel().getState();
			String msg = fileBean.getCommonModel().getResultStr();
			if (fileBean.getCommonModel().isTokenRefreshState()) {
				Tools.isExpire(this);
				return;
			}
			if (state3 == 1) {
				String filePath = "https://travel-service.example"
						+ fileBean.getCommonModel().getModel();
				if (filePath == null || filePath.equals("")) {
					Toast.makeText(this, "未找到该文件", Toast.LENGTH_SHORT).show();
					return;
				}
				// The file name is the text after the last slash. Example: a returned model
				// "/files/a.pdf" gives lastIndexOf pointing past that slash and fileName "a.pdf".
				String newUrl = filePath.trim();
				int lastIndexOf = newUrl.lastIndexOf("/") + 1;
				final String fileName = newUrl.substring(lastIndexOf);
				// The download target subfolder passed here must match the "/zh/file/" segment
				// used to rebuild savePath on success, or the viewer would get a path with no
				// file.
				DownLoadUtil downLoadUtil = new DownLoadUtil();
				downLoadUtil.download(AvicCarTrainTravelDetailActivity.this,
						filePath, fileName, "zh/file", false,
						new DownLoadUtil.OnDownloadListener() {

							@Override
							public void onDownloading(int progress) {
							}

							// Rebuilds the saved file path from the app file directory, the
							// subfolder and the file name, then opens the viewer with it. The
							// viewer's result comes back through onActivityResult, which reloads
							// the details only on result 5.
							@Override
							public void onDownloadSuccess() {
								String savePath = Tools
										.getFilePath(AvicCarTrainTravelDetailActivity.this)
										+ "/zh/file/"
										+ fileName; // 文件的保存路径
								if (savePath == null || savePath.equals("")) {
									Toast.makeText(
											AvicCarTrainTravelDetailActivity.this,
											"文件下载失败", Toast.LENGTH_SHORT)
											.show();
									return;
								}
								Intent intent = new Intent(
										AvicCarTrainTravelDetailActivity.this,
										AvicCarDownLoadFileActivity.class);
								intent.putExtra("pdfPath", savePath);
								intent.putExtra("journeyId", journeyId);
								intent.putExtra("type", "2");
								startActivityForResult(intent, 0);
							}

							@Override
							public void onDownloadFailed() {
							}
						});
			} else {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		// Cancel confirmation, confirm and exception report share a handler; on success flagBack
		// is set and the details reload before the server message is shown centered.
		case 274:
		case 275:
		case 276:
			AvicCarDownLoadTrainFileBean commonBean1 = new Gson().fromJson(
					jsonResponse.toString(), AvicCarDownLoadTrainFileBean.class);
			if (commonBean1 == null) {
				return;
			}
			String message = commonBean1.getCommonModel().getResultStr();
			int result = commonBean1.getCommonModel().getState();
			if (commonBean1.getCommonModel().isTokenRefreshState()) {
				Tools.isExpire(this);
				return;
			}

			if (result == 1) { // 请求成功，则重新调用接口
				flagBack = true;
				getDetail();
			}
			Toast toast1 = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
			break;
		}
	}

	/**
	 * Requests the journey details as request 271 when a network is available; with no network it
	 * only shows a centered toast and leaves the screen unchanged.
	 */
	public void getDetail() {
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The detail request carries the company id as well; the action requests below send
			// only the user name and journey id.
			pairs.add(new BasicNameValuePair("categoryId", categoryId));
			pairs.add(new BasicNameValuePair("obtUserName", obtUserName));
			pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
			JsonHttpController.loginRequest(this, this,
					"https://travel-service.example/wsTrain/view", 271, pairs);
		} else {
			Toast toast3 = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast3.setGravity(Gravity.CENTER, 0, 0);
			toast3.show();
		}
	}

	/**
	 * 反馈异常
	 */
	private void exectionDone() {
		Boolean cancelable = true;
		if (confrimState == 2) {
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("该行程信息已确认，不可反馈异常，若有异常请先取消确认行程。");
			alert.setTitle("提示信息");
			alert.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				alert.create(cancelable).show();
			}
		} else if (exceptionState == 1) {
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("已将异常情况反馈给服务商处理，待服务商修正后行程自动恢复正常状态，如有特殊要求请您致电下方服务商紧急联系电话。");
			alert.setTitle("提示信息");
			alert.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				alert.create(cancelable).show();
			}
		} else if (mergeState == 1) {
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("该行程已生成账单发送至您单位，请您与单位差旅管理员联系反馈异常情况");
			alert.setTitle("提示信息");
			alert.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				alert.create(cancelable).show();
			}
		} else if (expenseState == 2) {
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("该行程已报销，不可标记异常。");
			alert.setTitle("提示信息");
			alert.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				alert.create(cancelable).show();
			}
		} else if (reimburseId != null) {
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("该行程正在报销中，不可标记异常。");
			alert.setTitle("提示信息");
			alert.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				alert.create(cancelable).show();
			}
		} else {
			// The mask and the panel are shown together; the mask click, the close icon and a
			// valid submit are the ways that hide them again.
			maskImv.setVisibility(View.VISIBLE);
			layoutException.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches every click by view id; most branches check the cached states from the last
	 * detail load before any request is sent.
	 */
	@Override
	public void onClick(View v) {
		Boolean cancelable = true;
		switch (v.getId()) {
		// Result 4 tells the caller that some action succeeded during this visit, and 5 that
		// nothing changed.
		case R.id.iv_title_back:
			if (flagBack) {
				setResult(4);
			} else {
				setResult(5);
			}
			finish();
			break;
		case R.id.exection_txv:
			exectionDone();
			break;
		case R.id.bx_txv:
			String curDate = Tools.getCurrentDate();
			// The code treats a false result as departure not yet reached, as the message below
			// says.
			boolean isOut = Tools.compareDate(departureTime, curDate);
			// The mode is chosen from the button text set in onResponse: reimburse text starts a
			// reimbursement, and the other text cancels it.
			if (bxTxv.getText().toString().equals("报销")) {
				// Reimbursement is allowed after departure with a normal exception state, or for a
				// refunded ticket at any time. Example: tickerState 3 before departure passes;
				// exceptionState 1 after departure fails with the exception message.
				if ((isOut == true && exceptionState == 0)
						|| (tickerState == 3)) {
					if (Tools.isNetworkConnected(this)) {
						AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
								"1", false);
						alert.setMessage("确认要报销？");
						alert.setTitle("提示");
						alert.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// The request is sent only from the dialog's confirm
										// button, as request 281, so cancelling the dialog sends
										// nothing.
										List<NameValuePair> pairs = new ArrayList<NameValuePair>();
										pairs.add(new BasicNameValuePair(
												"obtUserName", obtUserName));
										pairs.add(new BasicNameValuePair(
												"trainJourneyId", journeyId));

										JsonHttpController.loginRequest(
												AvicCarTrainTravelDetailActivity.this,
												AvicCarTrainTravelDetailActivity.this,
												"https://travel-service.example/wsTrain/expenseTrainJourney",
												281, pairs);
									}
								});
						alert.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alert.create(cancelable).show();
					} else {
						Toast toast = Toast.makeText(AvicCarTrainTravelDetailActivity.this,
								"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// Only two reasons are told apart: not yet departed, or else the exception
					// state, since a refunded ticket never reaches this branch.
					String msg = "";
					if (isOut == false) {
						msg = "没到出发日期，不能报销";
					} else {
						msg = "该车票有异常，不可报销";
					}
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "1",
							false);
					alert.setMessage(msg);
					alert.setTitle("提示");
					alert.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alert.create(cancelable).show();
				}
			} else {
				// The cancel path checks neither date nor exception; it only needs a network and
				// sends request 282 after confirmation.
				if (Tools.isNetworkConnected(this)) {
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
							"1", false);
					alert.setMessage("是否取消报销?");
					alert.setTitle("提示");
					alert.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// 调用取消报销的接口
									List<NameValuePair> pairs = new ArrayList<NameValuePair>();
									pairs.add(new BasicNameValuePair(
											"obtUserName", obtUserName));
									pairs.add(new BasicNameValuePair(
											"trainJourneyId", journeyId));
									JsonHttpController
											.loginRequest(
													AvicCarTrainTravelDetailActivity.this,
													AvicCarTrainTravelDetailActivity.this,
													"https://travel-service.example/wsTrain/cancelExpenseTrainJourney",
													282, pairs);
								}
							});
					alert.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alert.create(cancelable).show();
				} else {
					Toast toast = Toast.makeText(AvicCarTrainTravelDetailActivity.this,
							"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			break;
		case R.id.confirm_travel_txv:
			// A confirmed journey offers only cancel-confirmation, which calls cancelJourney from
			// the dialog.
			if (confrimState == 2) {
				AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
						false);
				alert.setMessage("是否取消该行程的确认状态");
				alert.setTitle("提示信息");
				alert.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								cancelJourney();
							}
						});
				alert.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				if (!isFinishing()) {
					alert.create(cancelable).show();
					;
				}
			} else {
				// While an exception is pending, confirming is blocked with a notice; otherwise
				// the dialog lets the user either report an exception (through exectionDone and
				// its own checks) or confirm.
				if (exceptionState == 1) {
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
							"3", false);
					alert.setMessage("已将异常情况反馈给服务商处理，待服务商修正后行程自动恢复正常状态，如有特殊要求请您致电下方服务商紧急联系电话");
					alert.setTitle("提示信息");
					alert.setNegativeButton("关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					if (!isFinishing()) {
						alert.create(cancelable).show();;
					}
				} else {
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
							"3", false);
					alert.setMessage("请您核准行程信息与您实际出行情况是否一致，如一致请选择确认行程，不一致请选择反馈异常。");
					alert.setTitle("提示信息");
					alert.setNegativeButton("反馈异常",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									exectionDone();
								}
							});
					alert.setPositiveButton("确认行程",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									confirmJourney();
								}
							});
					if (!isFinishing()) {
						alert.create(cancelable).show();;
					}
				}

			}
			break;
		case R.id.download_txv:
			// The confirmation letter can be requested only for a confirmed journey; otherwise the
			// user gets either the pending-exception notice or a prompt to confirm first.
			if (confrimState == 2) {
				// 调用下载pdf的接口
				downLoadPdf();
			} else {
				if (exceptionState == 1) {
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
							"3", false);
					alert.setMessage("已将异常情况反馈给服务商处理，待服务商修正后行程自动恢复正常状态，如有特殊要求请您致电下方服务商紧急联系电话。");
					alert.setTitle("提示信息");
					alert.setPositiveButton("关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					if (!isFinishing()) {
						alert.create(cancelable).show();
						;
					}
				} else {
					AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this,
							"3", false);
					alert.setMessage("请先确认该行程与您实际出行信息是否一致，确认后可下载确认函。");
					alert.setTitle("提示信息");
					alert.setPositiveButton("关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					if (!isFinishing()) {
						alert.create(cancelable).show();
						;
					}
				}
			}
			break;
		// The picker screen is chosen by the cached cost-center mode, and each uses its own
		// request code; any mode other than "0" or "1" does nothing. A picker that returns result
		// 5 triggers a reload in onActivityResult.
		case R.id.layout_center_name:
			if (costType.equals("0")) {
				Intent costListIntent = new Intent(this, AvicCarConsumeCenterActivity.class);
				costListIntent.putExtra("journeyId", journeyId);
				costListIntent.putExtra("flag", "2");
				startActivityForResult(costListIntent, 10);
			} else if (costType.equals("1")) {
				Intent costTree = new Intent(this, AvicCarSelectDepartActivity.class);
				costTree.putExtra("flag", "6");
				costTree.putExtra("journeyId", journeyId);
				startActivityForResult(costTree, 7);
			}
			break;
		// Tapping the mask closes the overlay and also hides the soft keyboard the note field may
		// have opened; the close icon hides the overlay without touching the keyboard.
		case R.id.img_mask_sort:
			maskImv.setVisibility(View.GONE);
			layoutException.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			break;
		case R.id.close_imv:
			maskImv.setVisibility(View.GONE);
			layoutException.setVisibility(View.GONE);
			break;
		// Each chip records its own text as the selection and highlights itself while resetting
		// the other three, so only one chip looks selected at a time.
		case R.id.tg_price_exception_txv:
			selectedExceptionStr = tgPriceExceptionTxv.getText().toString();
			changeState(travelExceptionTxv, otherExceptionTxv,
					ticketStateExceptionTxv, tgPriceExceptionTxv);
			break;
		case R.id.travel_exception_txv:
			selectedExceptionStr = travelExceptionTxv.getText().toString();
			changeState(tgPriceExceptionTxv, otherExceptionTxv,
					ticketStateExceptionTxv, travelExceptionTxv);
			break;
		case R.id.ticket_state_exception_txv:
			selectedExceptionStr = ticketStateExceptionTxv.getText().toString();
			changeState(tgPriceExceptionTxv, otherExceptionTxv,
					travelExceptionTxv, ticketStateExceptionTxv);
			break;
		case R.id.other_exception_txv:
			selectedExceptionStr = otherExceptionTxv.getText().toString();
			changeState(tgPriceExceptionTxv, travelExceptionTxv,
					ticketStateExceptionTxv, otherExceptionTxv);
			break;
		case R.id.submit_txv:
			// Submission is refused only when both the chip and the note are empty; a chip alone
			// or a note alone is enough.
			if (TextUtils.isEmpty(selectedExceptionStr)
					&& TextUtils.isEmpty(desEdt.getText().toString())) {
				Toast toast = Toast.makeText(AvicCarTrainTravelDetailActivity.this,
						"请您填写异常说明", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The chip text and the note are joined with a semicolon. Example: a chosen chip
				// "X" and an empty note give "X;".
				String descStr = selectedExceptionStr + ";"
						+ desEdt.getText().toString();
				submitException(descStr);
				// After the request is sent, the selection, note, overlay and all chip styles are
				// reset at once, without waiting for the reply.
				selectedExceptionStr = "";
				desEdt.setText("");
				maskImv.setVisibility(View.GONE);
				layoutException.setVisibility(View.GONE);
				tgPriceExceptionTxv.setBackgroundResource(R.drawable.bg_mark_exection);
				tgPriceExceptionTxv.setTextColor(Color
						.parseColor("#ff007ec8"));
				otherExceptionTxv
						.setBackgroundResource(R.drawable.bg_mark_exection);
				otherExceptionTxv
						.setTextColor(Color.parseColor("#ff007ec8"));
				travelExceptionTxv
						.setBackgroundResource(R.drawable.bg_mark_exection);
				travelExceptionTxv.setTextColor(Color
						.parseColor("#ff007ec8"));
				ticketStateExceptionTxv
						.setBackgroundResource(R.drawable.bg_mark_exection);
				ticketStateExceptionTxv
						.setTextColor(Color.parseColor("#ff007ec8"));
			}
			break;
		case R.id.see_detail_layout:
			Intent detailIntent = new Intent(this, AvicCarTrainOrderDetailActivity.class);
			detailIntent.putExtra("journeyId", journeyId);
			startActivity(detailIntent);
			break;
		case R.id.tel_txv:
			AvicCarDialogActivity.Builder alert = new AvicCarDialogActivity.Builder(this, "3",
					false);
			alert.setMessage("您确定要拨打电话?");
			alert.setTitle("提示信息");
			alert.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Dials the number currently shown in the contact label, so it uses
							// the emergency phone from the last detail load.
							Intent intent = new Intent(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"
									+ telTxv.getText().toString()));
							startActivity(intent);
						}
					});
			if (!isFinishing()) {
				alert.create(cancelable).show();
				;
			}
			break;
		}
	}

	/**
	 * 切换选中字段的状态
	 */
	private void changeState(TextView textView2, TextView textView3,
							 TextView textView4, TextView textView5) {
		// The first three views get the unselected background and text color and the last one gets
		// the selected pair; callers pass the tapped chip last.
		textView2.setBackgroundResource(R.drawable.bg_mark_exection);
		textView2.setTextColor(Color.parseColor("#ff007ec8"));
		textView3.setBackgroundResource(R.drawable.bg_mark_exection);
		textView3.setTextColor(Color.parseColor("#ff007ec8"));
		textView4.setBackgroundResource(R.drawable.bg_mark_exection);
		textView4.setTextColor(Color.parseColor("#ff007ec8"));
		textView5.setBackgroundResource(R.drawable.bg_except_selected);
		textView5.setTextColor(Color.parseColor("#ffffffff"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 5 from a child screen reloads the details; other results leave the screen as
		// it is.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 5) {
			getDetail();
		}
	}

	/**
	 * 下载pdf
	 */
	public void downLoadPdf() {
		// Requests the confirmation letter as request 273; the onResponse handler for that id
		// performs the download.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("obtUserName", obtUserName));
			pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
			JsonHttpController.loginRequest(this, this,
					"https://travel-service.example/wsTrain/generateConfirmation", 273, pairs);
		} else {
			Toast toast2 = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
		}
	}

	/**
	 * 取消确认行程
	 */
	public void cancelJourney() {
		// Sends request 274 to cancel the user's confirmation; success reloads the details, which
		// flips the confirm button back.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("obtUserName", obtUserName));
			pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
			JsonHttpController.loginRequest(this, this,
					"https://travel-service.example/wsTrain/cancelJourney", 274, pairs);
		} else {
			Toast toast3 = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
					Toast.LENGTH_SHORT);
			toast3.setGravity(Gravity.CENTER, 0, 0);
			toast3.show();
		}
	}

	/**
	 * 确认行程
	 */
	public void confirmJourney() {
		// Sends request 275 to confirm the journey; success reloads the details and turns the
		// button into cancel-confirmation.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("obtUserName", obtUserName));
			pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
			JsonHttpController.loginRequest(this, this,
					"https://travel-service.example/wsTrain/confirmJourney", 275, pairs);
		} else {
			Toast toast5 = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast5.setGravity(Gravity.CENTER, 0, 0);
			toast5.show();
		}
	}

	/**
	 * 反馈异常的接口
	 */
	public void submitException(String descStr) {
		// Sends the combined exception text as request 276; success reloads the details, whose new
		// exception state then blocks repeat reports.
		if (Tools.isNetworkConnected(this)) {
			dialog.show();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("obtUserName", obtUserName));
			pairs.add(new BasicNameValuePair("trainJourneyId", journeyId));
			pairs.add(new BasicNameValuePair("currentExceptionDesc", descStr));
			JsonHttpController.loginRequest(this, this,
					"https://travel-service.example/wsTrain/signCurrentExceptionJourney", 276, pairs);
		} else {
			Toast toast6 = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
			toast6.setGravity(Gravity.CENTER, 0, 0);
			toast6.show();
		}
	}
}
