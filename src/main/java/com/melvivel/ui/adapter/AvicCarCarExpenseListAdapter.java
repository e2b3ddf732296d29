/*
 * Feeds a swipeable list of car trip orders for expense claims: BaseSwipeAdapter inflates each row
 * through generateView and binds it through fillValues, which also wires the row's action button.
 * The button's label, set from the order's expense state, decides on click whether to submit or
 * cancel a claim after a confirmation dialog. Both requests go through JsonHttpController with
 * this adapter as listener, tagged 298 or 297, and onResponse handles either by showing the
 * server's message and, on success, refreshing the static carListView of
 * AvicCarExpenseMangerActivity. Login data comes from AvicCarSharedPreference.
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
import com.melvivel.bean.AvicCarCarTravelBean;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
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

/**
 * 差旅车订单报销
 * 
 */
@SuppressWarnings("deprecation")
public class AvicCarCarExpenseListAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {

	/**
	 * Orders shown; the adapter reads it by position both while binding and later inside click
	 * handlers, so it must not shrink while rows are on screen.
	 */
	private List<AvicCarCarTravelBean.AvicCarCarTravelListBean> list;
	private Activity context;
	/**
	 * Holds the stored login values; login_name is sent as obtUserName with each request.
	 */
	private AvicCarSharedPreference share;
	
	public AvicCarCarExpenseListAdapter(Activity context,List<AvicCarCarTravelBean.AvicCarCarTravelListBean> list) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The swipe container id inside the row layout; it must match the ZSwipeItem looked up in
		// fillValues.
		return R.id.swipe_item;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return context.getLayoutInflater().inflate(R.layout.layout_travel_car_expense_item, parent, false);
	}

	@Override
	public void fillValues(final int position, final View view) {
		TextView dateTxv = (TextView) view.findViewById(R.id.order_date_txv);
		TextView yearTxv = (TextView) view.findViewById(R.id.order_year_txv);
		TextView confirmStatusTxv = (TextView) view.findViewById(R.id.order_confirm_status_txv);
		TextView expenseStatusTxv = (TextView) view.findViewById(R.id.expense_status_txv);
		TextView ticketStatusTxv = (TextView) view.findViewById(R.id.ticket_status_txv);
		ImageView ticketStatusImv = (ImageView) view.findViewById(R.id.ticket_status_imv);
		TextView startAddressTxv = (TextView) view.findViewById(R.id.start_address_txv);
		TextView endAddressTxv = (TextView) view.findViewById(R.id.end_address_txv);
		TextView totalPriceTxv = (TextView) view.findViewById(R.id.total_price_txv);
		TextView orderNameTxv = (TextView) view.findViewById(R.id.order_name_txv);
		TextView carTypeTxv = (TextView) view.findViewById(R.id.car_type_txv);
		final TextView evaluateTxv = (TextView) view.findViewById(R.id.evaluate_txv);
		// Confirm state: 0 shows unconfirmed, 1 confirmed; any other value leaves the label as the
		// layout or a previous binding left it.
		int userConfirmState = (int)list.get(position).getModel().getUserConfirmState();
		if(userConfirmState == 0){
			 confirmStatusTxv.setText("未确认");
		}else if(userConfirmState == 1){
			 confirmStatusTxv.setText("已确认");
		}
		int expenseState = (int)list.get(position).getModel().getExpenseState();
		// Expense state drives both the status text and the action button: 0 offers a claim, 1
		// offers cancelling it, 2 (in progress) hides the button. The button labels set here must
		// match the strings the click handler compares against.
		if(expenseState == 0){
			 expenseStatusTxv.setText("未报销");
			 evaluateTxv.setText("报销");
			 evaluateTxv.setVisibility(View.VISIBLE);
		}else if(expenseState == 1){
			 expenseStatusTxv.setText("已报销");
			 evaluateTxv.setText("取消报销");
			 evaluateTxv.setVisibility(View.VISIBLE);
		}else if(expenseState == 2){
			expenseStatusTxv.setText("报销中");
			evaluateTxv.setText("");
			evaluateTxv.setVisibility(View.GONE);
		}
		// A finish state of 0 marks the order cancelled; every other value counts as completed.
		if(list.get(position).getModel().getFinishState() == 0){
			ticketStatusTxv.setText("已取消");
			ticketStatusImv.setBackgroundResource(R.drawable.tuipiao_icon);
		}else{
			ticketStatusTxv.setText("已完成");
			ticketStatusImv.setBackgroundResource(R.drawable.zhengpiao_icon);
		}
		String[] mDate = null;
		String departureTime = list.get(position).getModel().getDepartureTime();
		// mDate stays null for an empty departure time, and the date views are then cleared; the
		// formatted date must split into at least three parts by "-", with year first.
		if (!TextUtils.isEmpty(departureTime)) {
			mDate = Tools.DateToStr(Tools.StrToDate(departureTime)).split("-");
		}
		// For a formatted date with parts a-b-c, the row shows b-c as the date and a as the year.
		dateTxv.setText(mDate == null ? "" : mDate[1]+"-"+mDate[2]);
		yearTxv.setText(mDate == null ? "" : mDate[0]);
		startAddressTxv.setText(list.get(position).getModel().getStartAddress());
		endAddressTxv.setText(list.get(position).getModel().getEndAddress());
		totalPriceTxv.setText(list.get(position).getModel().getTotalPrice());
		orderNameTxv.setText(list.get(position).getModel().getPersonName()+"("+list.get(position).getModel().getPersonMobile()+")");
		carTypeTxv.setText(list.get(position).getModel().getServiceTypeDesc());
		// Rows open by pulling from the right edge; the listener added here only logs swipe
		// events.
		final ZSwipeItem swipeItem = ((ZSwipeItem) view.findViewById(R.id.swipe_item));
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);
        swipeItem.addSwipeListener(new SwipeListener() {
			@Override
			public void onOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter","打开:"+position);
			}
			@Override
			public void onClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter","关闭:"+position);
			}
			@Override
			public void onStartOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter","准备打开:"+position);
			}
			@Override
			public void onStartClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter","准备关闭:"+position);
			}
			@Override
			public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
				Log.d("BaseSwipeAdapter","手势释放");
			}
			@Override
			public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
				Log.d("BaseSwipeAdapter","位置更新");
			}
		});

        evaluateTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read at click time, so they reflect the current login and whatever
				// order is at this position then.
				final String userName = share.getString("login_name");
				share.getString("company_id");
				final String journeyId = list.get(position).getModel().getId()+"";
				// The action is chosen from the button's current text rather than the stored
				// state; any other text, as for a claim in progress, shows a notice that the trip
				// can't be changed.
				if(evaluateTxv.getText().toString().equals("报销")){
					// Without a network connection no dialog opens and only a centred toast is
					// shown.
					if (Tools.isNetworkConnected(context)) {
						AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context,"1",false);
						builder.setMessage("确认要报销？");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								List<NameValuePair> parameters = new ArrayList<NameValuePair>();
								parameters.add(new BasicNameValuePair("obtUserName",userName));
								parameters.add(new BasicNameValuePair("carOrderId",journeyId));
								// 298 tags the claim request so onResponse accepts its reply.
								JsonHttpController.loginRequest(context, AvicCarCarExpenseListAdapter.this, "https://travel.example/wsCar/carJourneyExpense",	298, parameters);
							}
						});
						builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create(true).show();
					} else {
						Toast customToastView = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						customToastView.setGravity(Gravity.CENTER, 0, 0);
						customToastView.show();
						
					}
					swipeItem.close();
				}else if(evaluateTxv.getText().toString().equals("取消报销")){					
					if (Tools.isNetworkConnected(context)) {
						swipeItem.close();
						AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context,"1",false);
						builder.setMessage("是否取消报销?");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

								List<NameValuePair> parameters = new ArrayList<NameValuePair>();
								parameters.add(new BasicNameValuePair("obtUserName", userName));
								parameters.add(new BasicNameValuePair("carOrderId", journeyId));
								// 297 tags the cancel request; its reply goes through the same
								// onResponse path as a claim.
								JsonHttpController.loginRequest(context, AvicCarCarExpenseListAdapter.this,
										"https://travel.example/wsCar/carJourneyCancelExpense",
										297, parameters);
							}
						});
						builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create(true).show();
						swipeItem.close();
					} else {
						Toast customToastView = Toast.makeText(context, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
						customToastView.setGravity(Gravity.CENTER, 0, 0);
						customToastView.show();
					}
				}else{
					Toast customToastView = Toast.makeText(context, "报销中的行程不可修改", Toast.LENGTH_SHORT);
					customToastView.setGravity(Gravity.CENTER, 0, 0);
					customToastView.show();
				}
				// This runs after every branch, so the row snaps shut after any tap, even while a
				// confirmation dialog is still open.
				swipeItem.close();
			}
		});

	}

	@Override
	public void onResponse(int index, int code, String msg, JSONObject json) {
		// A reply carrying a msg key is treated as a connection failure and shows a generic retry
		// toast without further parsing.
		if(json.has("msg")){
			Toast.makeText(context, "连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the two expense requests are handled; replies with other indexes are ignored.
		if(index == 297 || index == 298){
			AvicCarDownLoadTrainFileBean carDownLoadTrainFileBean = new Gson().fromJson(json.toString(),AvicCarDownLoadTrainFileBean.class);
			if (carDownLoadTrainFileBean != null) {
				String msgs = carDownLoadTrainFileBean.getCommonModel().getResultStr();
				int state = carDownLoadTrainFileBean.getCommonModel().getState();
				// When the common model flags a token refresh, Tools.isExpire takes over and no
				// result message is shown.
				if (!carDownLoadTrainFileBean.getCommonModel().isTokenRefreshState()) {
					// State 1 means success and reloads the expense list via the activity's static
					// carListView, which must exist when the reply arrives; the server's result
					// text is shown in either case.
					if (state == 1) {
						AvicCarExpenseMangerActivity.carListView.doPullRefreshing(true, 0);
					}
					Toast customToastView = Toast.makeText(context, msgs, Toast.LENGTH_SHORT);
					customToastView.setGravity(Gravity.CENTER, 0, 0);
					customToastView.show();
				} else {
					Tools.isExpire(context);
				}
			}
		}
	}

}
