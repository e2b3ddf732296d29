/*
 * Builds one row per travel-service provider, showing its short name, an icon, a hotline and, for
 * one company code, a customer-manager phone, plus links to an intro screen and an evaluation
 * list. The constructor reads the company code once from shared preferences, while getView reads
 * the evaluation switch on every bind. Every call button opens the same confirm dialog built with
 * AvicCarDialogActivity.Builder, and its positive button fires an ACTION_CALL intent. The
 * provider's short name is matched against six fixed names both to choose the icon and, on click,
 * to choose the intro activity.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarDttripIntroActivity;
import com.melvivel.activity.AvicCarEvaListActivity;
import com.melvivel.activity.AvicCarHyhfIntroActivity;
import com.melvivel.activity.AvicCarKgjhIntroActivity;
import com.melvivel.activity.AvicCarXcIntroActivity;
import com.melvivel.activity.AvicCarYgzlIntroActivity;
import com.melvivel.activity.AvicCarZhfIntroActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarEvaListBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AvicCarServerSpecialAdapter extends BaseAdapter {
	private Context context;
	private AvicCarSharedPreference share;
	/**
	 * Reassigned on every getView call, so click listeners never read it later; they capture
	 * locals (serverName, telCall, telPhone, khjlTxv) that belong to the row being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Read only in the constructor, so a change to the stored code shows up only in a newly built
	 * adapter.
	 */
	private String serviceCode;
	private List<AvicCarEvaListBean.SubDataBean> list;

	public AvicCarServerSpecialAdapter(Context context,
			List<AvicCarEvaListBean.SubDataBean> serverList) {
		this.context = context;
		this.list = serverList;
		share = AvicCarSharedPreference.getInstance(context);
		// The "AVICSTEEL" comparison in getView is made against this cached value.
		serviceCode = share.getString("service_code");
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is kept by reference, so a caller that changes it
		// must call notifyDataSetChanged to update the row count.
		return list.size();
	}

	@Override
	public Object getItem(int posation) {
		return list.get(posation);
	}

	@Override
	public long getItemId(int posation) {
		// Uses the position as the id, so ids are not stable when rows are inserted or removed.
		return posation;
	}

	@Override
	public View getView(final int posation, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent; the holder is stored as the view's tag so a recycled view
			// skips the findViewById calls.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_service_special_item, null);
			viewHolder.serverIcon = (ImageView) convertView.findViewById(R.id.server_icon);
			viewHolder.serverNameTxv = (TextView) convertView.findViewById(R.id.server_name);
			viewHolder.telTxv = (TextView) convertView.findViewById(R.id.tel_txv);
			viewHolder.evaTxv = (TextView) convertView.findViewById(R.id.see_eva_txv);
			viewHolder.introTxv = (TextView) convertView.findViewById(R.id.see_intro_txv);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.see_layout);
			viewHolder.layoutTel = (LinearLayout) convertView.findViewById(R.id.jinji_layout);
			viewHolder.layoutPhone = (LinearLayout) convertView.findViewById(R.id.layout_tel);
			viewHolder.layoutKhjl = (LinearLayout) convertView.findViewById(R.id.khjl_tel_layout);
			viewHolder.khjlTxv = (TextView) convertView.findViewById(R.id.khjl_tel_txv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.serverNameTxv.setText(list.get(posation).getName_short());
		// When the cached code matches, the manager-phone row is shown and filled; otherwise it is
		// hidden, so a recycled view cannot keep the wrong visibility.
		if (serviceCode.equals("AVICSTEEL")) {
			viewHolder.layoutKhjl.setVisibility(View.VISIBLE);
			viewHolder.khjlTxv.setText(list.get(posation).getCustomerManagerPhone());
		} else {
			viewHolder.layoutKhjl.setVisibility(View.GONE);
		}
		// Captured for the intro listener below; a name matching none of the six sets no icon
		// here.
		final String serverName = list.get(posation).getName_short();
		if (serverName.equals("中航服")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.zhf_special_icon);
		} else if (serverName.equals("携程")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.xc_special_icon);
		} else if (serverName.equals("空港嘉华")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.kgjh_special_icon);
		} else if (serverName.equals("阳光之旅")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.ygzl_special_icon);
		} else if (serverName.equals("华宇航服")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.hyhf_special_icon);
		}else if (serverName.equals("同程商旅")) {
			viewHolder.serverIcon.setBackgroundResource(R.drawable.tc_icon);
		}
		viewHolder.telTxv.setText(list.get(posation).getHot_tel());
		if (share.getBoolean("evaluate_flag")) {
			viewHolder.evaTxv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.evaTxv.setVisibility(View.GONE);
		}
		// telCall keeps the dashes for display in the dialog, while telPhone removes them for the
		// tel: URI, e.g. "010-12345678" becomes "01012345678".
		final String telCall = viewHolder.telTxv.getText().toString();
		final String telPhone = viewHolder.telTxv.getText().toString().replace("-", "");
		viewHolder.layoutPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 通过builder添加各种属性
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
				builder.setMessage(telCall);
				builder.setTitle("");
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_CALL needs the call-phone permission; any exception from
						// startActivity is caught and shown as a centred toast asking for that
						// permission.
						try {
							Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
							context.startActivity(intent2);
						} catch (Exception e) {
							Toast t = Toast.makeText(context, "请授予差旅平台拨打电话的权限", Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
						}

					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create(true).show();
			}
		});

		// The emergency row is hidden before the branches and on every bind, so it stays GONE
		// whichever branch runs.
		viewHolder.layoutTel.setVisibility(View.GONE); // 紧急求助
		// Compares the app-name string resource with a fixed label; when they are equal the
		// intro/evaluation link row is shown, otherwise it is hidden.
		boolean szFlag = context.getResources().getString(R.string.application_name).equals("差旅平台");
		if (szFlag) {
			viewHolder.layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.layout.setVisibility(View.GONE);
			if (list.size() - 1 == posation) {
				viewHolder.layoutTel.setVisibility(View.GONE);
			}
		}
		viewHolder.layoutTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 通过builder添加各种属性
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
				// The dialog shows the dashed form, but the dial step uses the digits-only form
				// and dials only when Tools.isMobileNO accepts it, otherwise it shows a format
				// toast.
				builder.setMessage("400-000-0000");
				builder.setTitle("");
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (Tools.isMobileNO("4000000000")) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
							context.startActivity(intent);
						} else {
							Toast tst = Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT);
							tst.setGravity(Gravity.CENTER, 0, 0);
							tst.show();
						}

					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create(true).show();
			}
		});
		// 使用本行的客户经理电话
		final TextView khjlTxv = viewHolder.khjlTxv;
		viewHolder.layoutKhjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "1", false);
				// Read from the TextView when the button is clicked rather than at bind time, so
				// it is the number the row currently shows; it is validated with Tools.isMobileNO
				// before the call and dialed as shown, with no dash removal.
				final String msg = khjlTxv.getText().toString();
				builder.setMessage(msg);
				builder.setTitle("");
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (Tools.isMobileNO(msg)) {
							try {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg));
								context.startActivity(intent);
							} catch (Exception e) {
								Toast t = Toast.makeText(context, "请授予差旅平台拨打电话的权限", Toast.LENGTH_SHORT);
								t.setGravity(Gravity.CENTER, 0, 0);
								t.show();
							}
						} else {
							Toast tst = Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT);
							tst.setGravity(Gravity.CENTER, 0, 0);
							tst.show();
						}
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create(true).show();
			}
		});
		// Uses the same six names as the icon choice; a name that matches none of them makes the
		// click do nothing.
		viewHolder.introTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (serverName.equals("中航服")) {
					Intent intent = new Intent(context, AvicCarZhfIntroActivity.class);
					context.startActivity(intent);
				} else if (serverName.equals("携程")) {
					Intent intent = new Intent(context, AvicCarXcIntroActivity.class);
					context.startActivity(intent);
				} else if (serverName.equals("空港嘉华")) {
					Intent intent = new Intent(context, AvicCarKgjhIntroActivity.class);
					context.startActivity(intent);
				} else if (serverName.equals("阳光之旅")) {
					Intent intent = new Intent(context, AvicCarYgzlIntroActivity.class);
					context.startActivity(intent);
				} else if (serverName.equals("华宇航服")) {
					Intent intent = new Intent(context, AvicCarHyhfIntroActivity.class);
					context.startActivity(intent);
				}else if (serverName.equals("同程商旅")) {
					Intent intent = new Intent(context, AvicCarDttripIntroActivity.class);
					context.startActivity(intent);
				}
			}
		});
		viewHolder.evaTxv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, AvicCarEvaListActivity.class);
				// The list is read at click time with the captured position, and that row's id is
				// passed as the "serverId" extra.
				intent.putExtra("serverId", list.get(posation).getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * One holder is created per inflated row view and reused through the view tag.
	 */
	public class ViewHolder {
		ImageView serverIcon;
		TextView serverNameTxv;
		TextView telTxv;
		TextView evaTxv;
		TextView introTxv;
		LinearLayout layout;
		LinearLayout layoutTel;
		LinearLayout layoutPhone;
		LinearLayout layoutKhjl;
		TextView khjlTxv;
	}
}
