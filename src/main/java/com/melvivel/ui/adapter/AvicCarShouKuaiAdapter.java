/*
 * Lists payee bank entries in a swipe list, each row showing the holder name, bank, card number
 * and either a default marker or a set-default action. Tapping delete or set-default asks for
 * confirmation in a dialog, checks the network, then sends the stored login name and the row id
 * with transaction id 247 or 248. onResponse handles both ids the same way: it parses a
 * CommonModelBean, and either toasts the result and pull-refreshes the list held statically by
 * AvicCarShouKuaiMsgActivity, or hands over to Tools.isExpire when the token flag is set. The edit
 * icon opens AvicCarAddSkMsgActivity for a result with request code 1.
 */
package com.melvivel.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarAddSkMsgActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarShouKuaiMsgActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarShouKuaiBean.SubListBean;
import com.melvivel.bean.CommonModelBean;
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

/** 收款信息 */
public class AvicCarShouKuaiAdapter extends BaseSwipeAdapter implements HttpHandler.HttpHandlerListener {

	/**
	 * Kept as an Activity because generateView needs getLayoutInflater and the edit action needs
	 * startActivityForResult.
	 */
	private Activity context;
	private List<SubListBean> lists;
	/**
	 * Supplies the login_name value sent with each request.
	 */
	private AvicCarSharedPreference share;

	public AvicCarShouKuaiAdapter(Activity context, List<SubListBean> lists) {
		this.context = context;
		this.lists = lists;
		share = AvicCarSharedPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override 
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * fillValues later casts the view with this same id to ZSwipeItem, so the layout must hold a
	 * ZSwipeItem under it.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_item;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Inflating with the parent but attachToRoot false keeps the row's layout params without
		// adding it to the parent.
		return context.getLayoutInflater().inflate(R.layout.layout_shoukuan_item, parent, false);
	}

	/**
	 * Every view is looked up and every listener is attached again on each call, because this
	 * adapter keeps no holder.
	 */
	@Override
	public void fillValues(final int position, View convertView) {
		TextView nameTxv = (TextView) convertView.findViewById(R.id.name_txv);
		TextView defaultSettingTxv = (TextView) convertView.findViewById(R.id.default_setting_txv);
		TextView bankNameTxv = (TextView) convertView.findViewById(R.id.bank_name_txv);
		TextView bankNumTxv = (TextView) convertView.findViewById(R.id.bank_num_txv);
		TextView deleteTxv = (TextView) convertView.findViewById(R.id.delete_txv);
		TextView defaultTxv = (TextView) convertView.findViewById(R.id.default_txv);
		ImageView editImv = (ImageView) convertView.findViewById(R.id.edit_imv);
		LinearLayout llLayout = (LinearLayout) convertView.findViewById(R.id.ll);

		nameTxv.setText(lists.get(position).getName());
		bankNameTxv.setText(lists.get(position).getBank_name());
		bankNumTxv.setText(lists.get(position).getBank_card());

		// A default_option of 1 shows the default marker and hides the set-default action. Any
		// other value does the reverse.
		if (lists.get(position).getDefault_option() == 1) {
			defaultSettingTxv.setVisibility(View.VISIBLE);
			defaultTxv.setVisibility(View.GONE);
		} else {
			defaultSettingTxv.setVisibility(View.GONE);
			defaultTxv.setVisibility(View.VISIBLE);
		}

		final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
		// The action buttons are pulled out from the right edge as the row is dragged.
		swipeItem.setShowMode(ShowMode.PullOut);
		swipeItem.setDragEdge(DragEdge.Right);

		// Each callback only writes a log line tagged with the row position.
		swipeItem.addSwipeListener(new SwipeListener() {

			@Override
			public void onOpen(ZSwipeItem item) {
				Log.d("BaseSwipeAdapter", "\u6253\u5f00:" + position);
			}

			@Override
			public void onClose(ZSwipeItem item) {
				Log.d("BaseSwipeAdapter", "\u5173\u95ed:" + position);
			}

			@Override
			public void onStartOpen(ZSwipeItem item) {
				Log.d("BaseSwipeAdapter", "\u51c6\u5907\u6253\u5f00:" + position);
			}

			@Override
			public void onStartClose(ZSwipeItem item) {
				Log.d("BaseSwipeAdapter", "\u51c6\u5907\u5173\u95ed:" + position);
			}

			@Override
			public void onHandRelease(ZSwipeItem item, float xVelocity, float yVelocity) {
				Log.d("BaseSwipeAdapter", "\u624b\u52bf\u91ca\u653e");
			}

			@Override
			public void onUpdate(ZSwipeItem item, int leftOffset, int topOffset) {
				Log.d("BaseSwipeAdapter", "\u4f4d\u7f6e\u66f4\u65b0");
			}
		});

		editImv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AvicCarAddSkMsgActivity.class);
				// The editor gets flag "1" and the row id as a string. Its result comes back to
				// the Activity's onActivityResult with request code 1.
				intent.putExtra("flag", "1");
				intent.putExtra("id", lists.get(position).getId() + "");
				context.startActivityForResult(intent, 1);
			}
		});

		deleteTxv.setOnClickListener(new View.OnClickListener() {

			@Override 
			public void onClick(View v) {
				// The swipe item is closed as soon as the dialog is shown, not after the user
				// answers it.
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1",false);
				builder.setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664?");
				builder.setTitle("\u63d0\u793a");
				builder.setPositiveButton("\u786e\u8ba4", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Offline, only a toast is shown and no request is sent.
						if (Tools.isNetworkConnected(context)) {
							// The login name is read when the button is tapped, not when the row
							// is bound.
							String commNo = share.getString("login_name");
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("obtUserName", commNo));
							// position is captured at bind time, but lists is read at tap time, so
							// the id comes from whatever entry sits at that index then.
							param.add(new BasicNameValuePair("id", lists.get(position).getId() + ""));
							// 数据交换url
							JsonHttpController.loginRequest(context, AvicCarShouKuaiAdapter.this,
									"https://api.example/wsCardManagement/delete", 247, param);
						} else {
							Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
						}
					}
				});

				builder.setNegativeButton("\u53d6\u6d88", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create(true).show();
				swipeItem.close();
			}
		});

		defaultTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same confirm, network-check and request steps as delete, with transaction id 248
				// and an extra defaultOption of "1".
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1",false);
				builder.setMessage("\u662f\u5426\u8bbe\u7f6e\u4e3a\u9ed8\u8ba4\u6536\u6b3e\u4fe1\u606f?");
				builder.setTitle("\u63d0\u793a");
				builder.setPositiveButton("\u786e\u8ba4", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (Tools.isNetworkConnected(context)) {
							String commNo = share.getString("login_name");
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("obtUserName", commNo));
							// This matches the default_option value that fillValues treats as the
							// default entry.
							param.add(new BasicNameValuePair("defaultOption", "1"));
							param.add(new BasicNameValuePair("id", lists.get(position).getId() + ""));
							// 数据交换url
							JsonHttpController.loginRequest(context, AvicCarShouKuaiAdapter.this,
									"https://api.example/wsCardManagement/updateDefaultOption", 248, param);
						} else {
							Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
						}
					}
				});

				builder.setNegativeButton("\u53d6\u6d88", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create(true).show();
				swipeItem.close();
			}
		});

	}

	@Override
	public void onResponse(int transactionId, int statusCode, String result, JSONObject response) {

		if (!response.has("msg")) {
			if (transactionId == 247 || transactionId == 248) {

				Gson gson = new Gson();
				// The whole JSON reply is parsed into CommonModelBean with Gson.
				CommonModelBean commonModelBean = gson.fromJson(response.toString(), CommonModelBean.class);

				if (commonModelBean != null) {
					commonModelBean.getCommonModel().getState();
					// tokenRefreshState为true表示需重新登录
					if (!commonModelBean.getCommonModel().isTokenRefreshState()) {

						// Shows the server's resultStr, then reloads the list through the static
						// listView, so that activity's list must already exist.
						String resultStr = commonModelBean.getCommonModel().getResultStr();
						Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
						AvicCarShouKuaiMsgActivity.listView.doPullRefreshing(true, 0);
					} else {
						// The token flag is true here, and Tools.isExpire handles the expired
						// session.
						Tools.isExpire(context);
					}
				}
			}
		} else {
			Toast.makeText(context, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
		}
	}
}
