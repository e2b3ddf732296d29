/*
 * Binds trip records to swipeable list rows and lets the user confirm or cancel a trip, or open
 * its evaluation. fillValues reads the bean at a position, fills the date, ticket state,
 * confirmation, expense, route, price, cabin, passenger and flight views, and wires the row's
 * buttons. The confirm or cancel button shows a dialog, and on approval it posts the journey id
 * with the stored login name and company id. The reply comes back to onResponse, keyed by request
 * code 126 or 127. A successful reply starts a pull refresh on the travel fragment's static list
 * view.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarEvaListActivity;
import com.melvivel.activity.AvicCarServerEvaluateActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarTravelListBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.fragment.FragmentTravel;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarTravelRecordAdapter extends BaseSwipeAdapter implements
		HttpHandler.HttpHandlerListener {
	/**
	 * Kept as an Activity rather than a plain Context because generateView needs its layout
	 * inflater and the evaluate button calls startActivityForResult on it.
	 */
	private Activity context;
	/**
	 * The caller's list is stored by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private List<AvicCarTravelListBean.TravelListBean> list;
	private AvicCarSharedPreference share;
	/**
	 * Starts false, so the selection checkboxes stay hidden until changetShowCheckBox(true) is
	 * called.
	 */
	private boolean isShow;

	public AvicCarTravelRecordAdapter(Activity context,
			List<AvicCarTravelListBean.TravelListBean> list) {
		super();
		this.context = context;
		this.list = list;
		// Read at click time for the login name and company id that go with each confirm or cancel
		// request.
		share = AvicCarSharedPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Names the view in each inflated row that fillValues casts to ZSwipeItem.
		return R.id.swipe_item;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Passing the parent with attachToRoot false gives the row the list's layout params
		// without adding it to the list here.
		return context.getLayoutInflater().inflate(
				R.layout.layout_travel_record_item, parent, false);
	}

	/**
	 * Calling notifyDataSetChanged makes every visible row run fillValues again, and that is where
	 * isShow decides the checkbox visibility.
	 */
	public void changetShowCheckBox(boolean show) {
		isShow = show;
		notifyDataSetChanged();
	}

	@Override
	public void fillValues(final int position, final View view) {
		TextView orderDateTxv = (TextView) view
				.findViewById(R.id.order_date_txv);
		TextView orderYearTxv = (TextView) view
				.findViewById(R.id.order_year_txv);
		TextView ticketStatusTxv = (TextView) view
				.findViewById(R.id.ticket_status_txv);
		ImageView ticketStatusIcon = (ImageView) view
				.findViewById(R.id.ticket_status_icon_txv);
		TextView ticketExpendStatusTxv = (TextView) view
				.findViewById(R.id.ticket_expend_status_txv);
		final TextView startPlaceTxv = (TextView) view
				.findViewById(R.id.start_place_txv);
		final TextView endPlaceTxv = (TextView) view
				.findViewById(R.id.end_place_txv);
		TextView ticketPriceTxv = (TextView) view
				.findViewById(R.id.ticket_price_txv);
		final TextView ticketTypeTxv = (TextView) view
				.findViewById(R.id.ticket_type_txv);
		final TextView ticketNameTxv = (TextView) view
				.findViewById(R.id.ticket_name_txv);
		final TextView airNumberTxv = (TextView) view
				.findViewById(R.id.air_number_txv);
		final TextView ticketNumberTxv = (TextView) view
				.findViewById(R.id.ticket_number_txv);
		final TextView serverNameTxv = (TextView) view
				.findViewById(R.id.server_name_txv);
		final TextView evaluateTxv = (TextView) view
				.findViewById(R.id.evaluate_txv);
		final TextView expTxv = (TextView) view
				.findViewById(R.id.make_sure_txv);

		// An empty departure time skips the parse and leaves both date views blank. Otherwise the
		// reformatted string is split on hyphens: piece 0 goes to the year view, and pieces 1 and
		// 2 are rejoined with a hyphen for the date view.
		String departureTime = list.get(position).getDeparturetime();
		String[] dateArray = null;
		if (!TextUtils.isEmpty(departureTime)) {
			dateArray = Tools.DateToStr(Tools.StrToDate(departureTime)).split(
					"-");
		}
		if (dateArray != null) {
			orderDateTxv.setText(dateArray[1] + "-" + dateArray[2]);
			orderYearTxv.setText(dateArray[0]);
		} else {
			orderDateTxv.setText("");
			orderYearTxv.setText("");
		}

		// Only ticket states 1, 2 and 3 set the label and icon. Any other value leaves both views
		// untouched.
		int stateInt = list.get(position).getTicketstate();
		if (stateInt==1) {
			ticketStatusTxv.setText("正票");
			ticketStatusIcon.setBackgroundResource(R.drawable.zhengpiao_icon);
		} else if (stateInt==2) {
			ticketStatusTxv.setText("改签");
			ticketStatusIcon.setBackgroundResource(R.drawable.gaiqian_icon);
		}else if (stateInt==3) {
			ticketStatusTxv.setText("退票");
			ticketStatusIcon.setBackgroundResource(R.drawable.tuipiao_icon);
		}
		String ticketState = "";
		// Sets the button label and a status word. States 0 and 2 label the button "确认", so a
		// click takes the confirm path, while state 1 labels it "取消" for the cancel path.
		int user_confirm_state = list.get(position).getUser_confirm_state();

		// For state 2 the button offers confirmation of the rest of the journey.
		if (user_confirm_state == 0) {
			expTxv.setText("确认");
			ticketState = "未确认";
		} else if (user_confirm_state == 1) {
			expTxv.setText("取消");
			ticketState = "已确认";
		} else if (user_confirm_state == 2) {
			expTxv.setText("确认");
			ticketState = "部分确认";
		}

		// The label chosen here also picks the click target, because the listener below compares
		// the displayed text.
		if (list.get(position).getJourney_comment() == 0) {
			evaluateTxv.setText("评价");
		} else {
			evaluateTxv.setText("查看评价");
		}

		String expendState = "";
		// Expense states other than 0 and 1 leave this word empty.
		int journeyExpendState = list.get(position).getJourney_expense_state();
		if (journeyExpendState == 0) {
			expendState = "未报销";
		} else if (journeyExpendState == 1) {
			expendState = "已报销";
		}

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_item_cb);
		// Only reflects the bean's selectFlag. No listener is attached here, so a tap does not
		// write back to the bean.
		checkBox.setChecked(list.get(position).isSelectFlag());
		if (isShow) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		// Joins the two status words with a space, so confirm state 1 and expense state 0 show
		// "已确认 未报销". An unhandled state leaves an empty piece on its side of the space.
		ticketExpendStatusTxv.setText(ticketState + " " + expendState);
		startPlaceTxv.setText(list.get(position).getPlaceofdeparture());
		endPlaceTxv.setText(list.get(position).getDestination());
		// Appending "" turns the numeric total into text before the currency sign is added.
		String price = list.get(position).getSumrealprice() + "";
		ticketPriceTxv.setText("¥" + price);
		String subCabin = list.get(position).getPhysic_farebasis();
		String cabin = list.get(position).getFarebasis();
		// Without a sub-cabin code, only the fare basis is shown with "舱". With one, for example
		// subCabin "A" and cabin "Y", the text is "A(Y舱)".
		if (subCabin == null || subCabin.equals("")) {
			ticketTypeTxv.setText(cabin + "舱");
		} else {
			ticketTypeTxv.setText(subCabin + "(" + cabin + "舱)");
		}
		ticketNameTxv.setText(list.get(position).getPassengername() + " "
				+ list.get(position).getPhoneNumber());
		ticketNumberTxv.setText("票号 " + list.get(position).getTicket_id());
		airNumberTxv.setText(list.get(position).getFlightno());
		serverNameTxv.setText(list.get(position).getCompany());

		// The row pulls out from the right edge to reveal the action buttons.
		final ZSwipeItem swipeItem = (ZSwipeItem) view
				.findViewById(R.id.swipe_item);
		swipeItem.setShowMode(ShowMode.PullOut);
		swipeItem.setDragEdge(DragEdge.Right);

		// Every callback here only logs the position or event and changes no state.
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
			public void onUpdate(ZSwipeItem layout, int leftOffset,
					int topOffset) {
				Log.d("BaseSwipeAdapter", "位置更新");
			}
		});

		evaluateTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch is chosen from the label set in fillValues, so "评价" opens the
				// evaluation form and any other text opens the evaluation list.
				if (evaluateTxv.getText().toString().equals("评价")) {
					Intent intent = new Intent(context,
							AvicCarServerEvaluateActivity.class);
					intent.putExtra("serverId",
							list.get(position).getCompany_id() + "");
					intent.putExtra("journeyId", list.get(position).getId()
							+ "");
					// Passes the company id and journey id as strings, and uses request code 0 so
					// the hosting activity gets the result.
					context.startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(context,
							AvicCarEvaListActivity.class);
					intent.putExtra("serverId",
							list.get(position).getCompany_id() + "");
					context.startActivity(intent);
				}
				// Closes the pulled-out row after either choice.
				swipeItem.close();
			}
		});

		expTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These values are captured as finals so the dialog's click listener can still use
				// them after this method returns.
				final String username = share.getString("login_name");
				final String compandId = share.getString("company_id");
				final String journeyId = list.get(position).getId() + "";
				// This compares the visible label, so the path follows the user_confirm_state
				// mapping from fillValues.
				if (expTxv.getText().toString().equals("确认")) {

					// With no network, a centered toast is shown and no dialog opens.
					if (!Tools.isNetworkConnected(context)) {
						Toast toast = Toast.makeText(context,
								"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "2", false);
					builder.setMessage("确认本次行程将用于报销,请确认以下信息是否属实:\n1)本次行程已实际使用\n2)本次行程是因公出行");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									// Same three parameters as the cancel request. Only the
									// endpoint and request code differ.
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair(
											"categoryId", compandId));
									params.add(new BasicNameValuePair(
											"obtUserName", username));
									params.add(new BasicNameValuePair(
											"journeyId", journeyId));
									// The request is tagged 126. This adapter is passed as the
									// listener, so the reply reaches onResponse below.
									JsonHttpController
											.loginRequest(
													context,
													AvicCarTravelRecordAdapter.this,
													"https://travel.example/wsJourney/confirmJourney",
													126,
													params);
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create(true).show();
					// Closes the row right away while the dialog stays open.
					swipeItem.close();

				} else {
					if (!Tools.isNetworkConnected(context)) {
						Toast toast = Toast.makeText(context,
								"网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					// Here the row closes before the dialog is built, and it is closed again after
					// show.
					swipeItem.close();
					final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
					builder.setMessage("是否取消本次行程?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair(
											"categoryId", compandId));
									params.add(new BasicNameValuePair(
											"obtUserName", username));
									params.add(new BasicNameValuePair(
											"journeyId", journeyId));
									// The request is tagged 127, which onResponse handles the same
									// way as 126.
									JsonHttpController
											.loginRequest(
													context,
													AvicCarTravelRecordAdapter.this,
													"https://travel.example/wsJourney/confirmJourneyQX",
													127,
													params);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create(true).show();
					swipeItem.close();
				}
			}
		});
	}

	@Override
	public void onResponse(int requestCode, int errorType, String message,
			JSONObject jsonObject) {
		// A "msg" key in the reply is treated as a connection failure, and the method returns
		// before checking any request code.
		if (jsonObject.has("msg")) {
			Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (requestCode == 126
				|| requestCode == 127) {
			// Replies to both requests are parsed as CommonBean, and the server's result string is
			// always shown as a long toast.
			CommonBean responseObj = new Gson().fromJson(jsonObject.toString(),
					CommonBean.class);
			if (responseObj != null) {
				String str = responseObj.getCommonModel().getResultStr();
				int state = responseObj.getCommonModel().getState();
				Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
				toast.show();

				// If the token refresh flag is set, the session expiry path runs instead of any
				// refresh.
				if (!responseObj.getCommonModel().isTokenRefreshState()) {
					if (state == 1) {
						// Only state 1 reloads the trip list through the fragment's static list
						// view, so the new confirmation state appears.
						FragmentTravel.listView.doPullRefreshing(true, 0);
					}
				} else {
					Tools.isExpire(context);
				}
			}
		}
	}
}
