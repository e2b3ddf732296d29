/*
 * Binds travel-record rows in a swipeable list and lets the user submit or cancel the expensing of
 * a journey from a button inside each row. fillValues reads one TravelListBean by position, fills
 * the row's texts and icons, and sets the expense button's label. On click, that label decides
 * which path runs. Both paths check the network, confirm in a dialog, and post categoryId,
 * obtUserName and journeyId through JsonHttpController with this adapter as listener. onResponse
 * handles request code 138 (expense) and 139 (cancel), and on success asks the expense manager
 * activity's static list view to pull-refresh.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarExpenseMangerActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTravelListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.listview.adapter.BaseSwipeAdapter;
import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;
import com.melvivel.ui.view.listview.view.ZSwipeItem;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarRecordListAdapter extends BaseSwipeAdapter implements
		HttpHandler.HttpHandlerListener {
	private Activity context;
	private List<AvicCarTravelListBean.TravelListBean> list;
	/**
	 * Preferences store from which each click reads the login name and company id sent with the
	 * request.
	 */
	private AvicCarSharedPreference share;

	public AvicCarRecordListAdapter(Activity context,
			List<AvicCarTravelListBean.TravelListBean> list) {
		// The caller's list is stored as is, so getCount, getItem and every binding read its
		// current contents.
		this.context = context;
		this.list = list;
		share = AvicCarSharedPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// BaseSwipeAdapter looks up the swipe container by this id, so layout_travel_record_item
		// must contain a ZSwipeItem with id swipe_item.
		return R.id.swipe_item;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return context.getLayoutInflater().inflate(
				R.layout.layout_travel_record_item, parent, false);
	}

	/**
	 * Binds one row; position is final because the swipe logger and the click handler capture it
	 * and call list.get(position) when they run later.
	 */
	@Override
	public void fillValues(final int position, View convertView) {
		TextView dateTxv = (TextView) convertView
				.findViewById(R.id.order_date_txv);
		TextView yearTxv = (TextView) convertView
				.findViewById(R.id.order_year_txv);
		TextView ticketStatusTxv = (TextView) convertView
				.findViewById(R.id.ticket_status_txv);
		ImageView ticketStatusIcon = (ImageView) convertView
				.findViewById(R.id.ticket_status_icon_txv);
		TextView expendStatusTxv = (TextView) convertView
				.findViewById(R.id.ticket_expend_status_txv);
		TextView startPlaceTxv = (TextView) convertView
				.findViewById(R.id.start_place_txv);
		TextView endPlaceTxv = (TextView) convertView
				.findViewById(R.id.end_place_txv);
		TextView ticketPriceTxv = (TextView) convertView
				.findViewById(R.id.ticket_price_txv);
		TextView ticketTypeTxv = (TextView) convertView
				.findViewById(R.id.ticket_type_txv);
		TextView ticketNameTxv = (TextView) convertView
				.findViewById(R.id.ticket_name_txv);
		TextView airNumberTxv = (TextView) convertView
				.findViewById(R.id.air_number_txv);
		TextView ticketNumberTxv = (TextView) convertView
				.findViewById(R.id.ticket_number_txv);
		TextView serverNameTxv = (TextView) convertView
				.findViewById(R.id.server_name_txv);

		final TextView evaluateTxv = (TextView) convertView
				.findViewById(R.id.evaluate_txv);
		TextView makeSureTxv = (TextView) convertView
				.findViewById(R.id.make_sure_txv);
		// The confirm button is hidden on every row; its text below still follows the confirm
		// state but is never shown.
		makeSureTxv.setVisibility(View.GONE);

		String dateStr = list.get(position).getDeparturetime();
		String[] tempStr = null;
		// An empty or null departure time skips parsing and leaves tempStr null, so the date and
		// year views are not set.
		if (!TextUtils.isEmpty(dateStr)) {
			Date date = Tools.StrToDate(dateStr);
			tempStr = Tools.DateToStr(date).split("-");
		}
		if (tempStr != null) {
			// Index 0 of the dash-split formatted date goes to the year view and indexes 1 and 2
			// to the date view, so the formatted string needs at least three dash-separated parts.
			dateTxv.setText(tempStr[1] + "-" + tempStr[2]);
			yearTxv.setText(tempStr[0]);
		}
		int ticketState = list.get(position).getTicketstate();
		if (ticketState == 1) {// 1正票
			ticketStatusTxv.setText("正票");
			ticketStatusIcon.setBackgroundResource(R.drawable.zhengpiao_icon);
		} else if (ticketState == 2) {// 2改签
			ticketStatusTxv.setText("改签");
			ticketStatusIcon.setBackgroundResource(R.drawable.gaiqian_icon);
		} else if (ticketState == 3) {
			ticketStatusTxv.setText("退票");
			ticketStatusIcon.setBackgroundResource(R.drawable.tuipiao_icon);
		}
		// 行程确认状态 0未确认1已确认2部分确认
		String confirmStateTxt = "";
		int confirmState = list.get(position).getUser_confirm_state();
		if (confirmState == 0) {
			makeSureTxv.setText("确认");
			confirmStateTxt = "未确认";
		} else if (confirmState == 1) {
			makeSureTxv.setText("取消");
			confirmStateTxt = "已确认";
		} else if (confirmState == 2) {
			confirmStateTxt = "部分确认";
		}
		// 行程报销状态 0未报销1已报销
		String expenseStateTxt = "";
		int expenseState = list.get(position).getJourney_expense_state();
		int exceptionState = list.get(position).getExpense_exception_state();
		// The label chosen here drives the click handler: "报销" starts an expense request (code
		// 138), and any other label starts a cancel request (code 139).
		if (expenseState == 0) {
			evaluateTxv.setText("报销");
			expenseStateTxt = "未报销";
		} else if (expenseState == 1) {

			if (exceptionState == 1) {
				//部分报销时可以继续报销
				evaluateTxv.setText("报销");
				expenseStateTxt = "部分报销";
			} else {
				evaluateTxv.setText("取消报销");
				expenseStateTxt = "已报销";
			}
		}
		// For example, confirm state 1, expense state 1 and exception state 0 show "已确认 已报销"; a
		// state outside the listed values adds an empty string, leaving only the space.
		expendStatusTxv.setText(confirmStateTxt + " " + expenseStateTxt);
		startPlaceTxv.setText(list.get(position).getPlaceofdeparture());
		endPlaceTxv.setText(list.get(position).getDestination());
		String pirceStr = list.get(position).getSumrealprice() + "";
		ticketPriceTxv.setText("¥"+pirceStr);
		String fareBasis = list.get(position).getPhysic_farebasis();
		String disFare = list.get(position).getFarebasis();
		// Without a physical fare basis only the discount class shows, e.g. "B舱"; with fareBasis
		// "A" and disFare "B" the text is "A(B舱)".
		if (TextUtils.isEmpty(fareBasis) || fareBasis.equals("")) {
			ticketTypeTxv.setText(disFare + "舱");
		} else {
			ticketTypeTxv.setText(fareBasis + "(" + disFare + "舱)");
		}
		ticketNameTxv.setText(list.get(position).getPassengername() + " "
				+ list.get(position).getPhoneNumber());
		ticketNumberTxv.setText("票号 " + list.get(position).getTicket_id());
		airNumberTxv.setText(list.get(position).getFlightno());
		serverNameTxv.setText(list.get(position).getCompany());

		final ZSwipeItem swipeItem = (ZSwipeItem) convertView
				.findViewById(R.id.swipe_item);
		swipeItem.setShowMode(ShowMode.PullOut);
		swipeItem.setDragEdge(DragEdge.Right);
		// The listener only logs swipe events with the row position and changes no state.
		swipeItem.addSwipeListener(new SwipeListener() {
			@Override
			public void onOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "打开:" + position);
			}

			@Override
			public void onClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "关闭:" + position);
			}

			@Override
			public void onStartOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "准备打开:" + position);
			}

			@Override
			public void onStartClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "准备关闭:" + position);
			}

			@Override
			public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
				Log.d("BaseSwipeAdapter", "手势释放");
			}

			@Override
			public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
				Log.d("BaseSwipeAdapter", "位置更新");
			}
		});
		evaluateTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login name, company id and journey id are read when the button is pressed and
				// captured as finals for the dialog callbacks.
				final String userName = share.getString("login_name");
				final String compandId = share.getString("company_id");
				final String journeyId = list.get(position).getId() + "";
				String currentDate = Tools.getCurrentDate();
				// The result picks the blocking message below: false gives the
				// not-yet-departure-date text.
				boolean isPass = Tools.compareDate(list
						.get(position).getDeparturetime(), currentDate);
				// The branch follows the label set during binding and does not re-read the
				// journey's expense states.
				if (evaluateTxv.getText().toString().equals("报销")) {
					// Expensing is blocked unless the ticket is refunded (state 3) or both
					// is_open_state is 0 and isPass is true. For example, state 1 with
					// is_open_state 1 and isPass true is blocked with the unused-ticket message,
					// while state 3 always reaches the confirm dialog.
					if ((list.get(position)
							.getIs_open_state() != 0 || !isPass)
							&& list.get(position).getTicketstate() != 3) {
						String message = "";
						if (!isPass) {
							message = "没到起飞日期，不能报销";
						} else {
							message = "此机票未使用，不可报销";
						}

						AvicCarDialogActivity.Builder dialog = new AvicCarDialogActivity.Builder(
                                context, "1", false);
						dialog.setMessage(message);
						dialog.setTitle("提示");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						// 创建dialog文本框
						dialog.create(true).show();
						// Returning here skips the swipeItem.close() calls below, so the row stays
						// swiped open behind the dialog.
						return;
					} else {
						// With no connection, only a centred toast shows and no request is sent.
						if (Tools.isNetworkConnected(context)) {
							AvicCarDialogActivity.Builder dialog = new AvicCarDialogActivity.Builder(
                                    context, "1", false);
							dialog.setMessage("确认要报销？");
							dialog.setTitle("提示");
							dialog.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
                                            //行程报销
											List<NameValuePair> params = new ArrayList<NameValuePair>();
											params.add(new BasicNameValuePair(
													"categoryId", compandId));
											params.add(new BasicNameValuePair(
													"obtUserName", userName));
											params.add(new BasicNameValuePair(
													"journeyId", journeyId));
											// Code 138 tags this as the expense request; the reply
											// comes back to onResponse on this adapter.
											JsonHttpController.loginRequest(
													context,
													AvicCarRecordListAdapter.this,
													"https://api.example/wsJourney/expenseJourney",
													138, params);
										}
									});
							dialog.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							// 创建dialog文本框
							dialog.create(true).show();
						} else {
							Toast toast = Toast.makeText(context,
									"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						swipeItem.close();
					}
				} else {
					if (Tools.isNetworkConnected(context)) {
						swipeItem.close();
						AvicCarDialogActivity.Builder dialog = new AvicCarDialogActivity.Builder(
                                context, "1", false);
						dialog.setMessage("是否取消报销?");
						dialog.setTitle("提示");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// Same three parameters as the expense request; only the
										// endpoint and code 139 differ.
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										params.add(new BasicNameValuePair(
												"categoryId", compandId));
										params.add(new BasicNameValuePair(
												"obtUserName", userName));
										params.add(new BasicNameValuePair(
												"journeyId", journeyId));
	                                    //取消报销
										JsonHttpController
												.loginRequest(
														context,
														AvicCarRecordListAdapter.this,
														"https://api.example/wsJourney/cancelExpenseJourney",
														139, params);
									}
								});
						dialog.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});
						// 创建dialog文本框
						dialog.create(true).show();
						swipeItem.close();
					} else {
						Toast toast = Toast.makeText(context,
								"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				// Runs after both branches unless the blocked path returned earlier, so the row
				// slides shut once the dialog or toast is shown.
				swipeItem.close();
			}
		});
	}

	@Override
	public void onResponse(int requestCode, int responseCode, String message,
			JSONObject response) {
		// A "msg" key in the reply is treated as a server connection failure, so the body is not
		// parsed and no refresh happens.
		if (response.has("msg")) {
			// 连接服务器失败
			Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (requestCode == 138 || requestCode == 139) {
			CommonBean commonBean = new Gson().fromJson(response.toString(),
					CommonBean.class);
			if (commonBean != null) {
				String result = commonBean.getCommonModel().getResultStr();
				int state = commonBean.getCommonModel().getState();
				// The server's result text is toasted for every parsed reply, whatever its state.
				Toast.makeText(context, result, Toast.LENGTH_LONG).show();
				// When the token refresh flag is set, Tools.isExpire handles it instead of a
				// refresh; otherwise only state 1 triggers the refresh.
				if (!commonBean.getCommonModel().isTokenRefreshState()) {
					if (state == 1) {
						// The refresh goes through the activity's static list view, so that
						// activity must have set it before a reply arrives.
						AvicCarExpenseMangerActivity.listView
								.doPullRefreshing(true, 0L);
					}
				} else {
					Tools.isExpire(context);
				}
			}
		}
	}

}
