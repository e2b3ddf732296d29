/*
 * Lists bills with their number, creation date, amount and one of three payment-status views,
 * chosen by the bill's pay state. Rows are recycled through a ViewHolder kept in the view's tag.
 * The adapter also listens for HTTP replies: for request code 121 it shows a success toast and
 * starts a pull refresh on the bill list activity's static list view. If the token refresh flag is
 * set, it runs the session expiry handling instead.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarBillMangerListActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.BillMangerListBean;
import com.melvivel.bean.PayBillBean;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.List;

import org.json.JSONObject;

public class BillMangerListAdapter extends BaseAdapter implements
		HttpHandler.HttpHandlerListener {

	private Context context;
	private List<BillMangerListBean.BillDataBean> list;
	private AvicCarSharedPreference share;
	/**
	 * Kept apart from context because the expiry path in onResponse is given this activity.
	 */
	private Activity activity;

	public BillMangerListAdapter(Context context,
			List<BillMangerListBean.BillDataBean> list, Activity activity) {
		super();
		this.context = context;
		this.list = list;
		this.activity = activity;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_bill_list_item, null);
			holder.billIdTxv = (TextView) convertView
					.findViewById(R.id.bill_num_txv);
			holder.billDateTxv = (TextView) convertView
					.findViewById(R.id.bill_date_txv);
			holder.billMoneyTxv = (TextView) convertView
					.findViewById(R.id.ticket_money_txv);
			holder.billStateTxv = (TextView) convertView
					.findViewById(R.id.pay_txv);
			holder.billPayNot = (TextView) convertView
					.findViewById(R.id.pay_no_txv);
			holder.billPaying = (TextView) convertView
					.findViewById(R.id.paying_txv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.billIdTxv.setText(list.get(position).getC_billnum());
		String createTime = list.get(position).getC_create_time();
		// Only the text before the first space is shown, so a value like "X Y" shows "X". A time
		// with no space is shown whole.
		String[] timeList = createTime.split(" ");
		String time = timeList[0];
		holder.billDateTxv.setText(time);
		// The numeric pay state is turned into a string so it can be compared with "2" and "1".
		String payState = list.get(position).getC_pay_state() + "";
		// Exactly one of the three status views is visible for each state. States 2 and 1 show the
		// category price, and any other state shows the original price.
		if (payState.equals("2")) {
			holder.billStateTxv.setVisibility(View.VISIBLE);
			holder.billPaying.setVisibility(View.GONE);
			holder.billPayNot.setVisibility(View.GONE);
			holder.billMoneyTxv.setText(list.get(position).getC_categoryprice()+"元");
		} else if (payState.equals("1")) {
			holder.billStateTxv.setVisibility(View.GONE);
			holder.billPaying.setVisibility(View.VISIBLE);
			holder.billPayNot.setVisibility(View.GONE);
			holder.billMoneyTxv.setText(list.get(position).getC_categoryprice()+"元");
		} else {
			holder.billStateTxv.setVisibility(View.GONE);
			holder.billPaying.setVisibility(View.GONE);
			holder.billPayNot.setVisibility(View.VISIBLE);
			holder.billMoneyTxv.setText(list.get(position).getC_originalprice()+"元");
		}
		return convertView;
	}

	public class ViewHolder {
		TextView billDateTxv;
		TextView billIdTxv;
		TextView billMoneyTxv;
		TextView billStateTxv;
		TextView billPaying;
		TextView billPayNot;
	}

	@Override
	public void onResponse(int requestCode, int errorType, String message,
			JSONObject jsonObject) {
		// A "msg" key is treated as a failed connection, and the method returns before checking
		// any request code.
		if (jsonObject.has("msg")) {
			Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (requestCode == 121) {

			PayBillBean responseObj = new Gson().fromJson(jsonObject.toString(),
					PayBillBean.class);
			if (responseObj != null) {
				int state = responseObj.getCommonModel().getState();
				// A success toast and a list refresh happen only when no token refresh is flagged
				// and the state is 1. Other states show nothing.
				if (!responseObj.getCommonModel().isTokenRefreshState()) {
					if (state == 1) {
						Toast toast = Toast.makeText(context, "支付成功", Toast.LENGTH_LONG);
						toast.show();
						AvicCarBillMangerListActivity.listView.doPullRefreshing(
								true, 0);
					}
				} else {
					// The expiry handling gets the activity rather than the plain context.
					Tools.isExpire(activity);
				}
			}
		}
	}
}
