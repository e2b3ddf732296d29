/*
 * Lists invoices in swipeable rows. generateView inflates a row once and wires its menu to delete
 * the invoice on the server. fillValues writes the row's texts and stores the current position as
 * the menu's tag. At click time the delete handler reads that tag to find the item and sends an
 * HTTP DELETE with the stored access token. On success it removes the item and refreshes the list,
 * and a login-required error clears the token and opens LoginActivity.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout_yggc;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.abase.AbaseApp;
import com.example.activity.LoginActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.Invoices;
import com.example.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//发票管理
public class InvoicesAdapter extends BaseSwipeAdapter {

	private List<Invoices> invoices;
	private Context context;

	public InvoicesAdapter(List<Invoices> invoices, Context context) {
		super();
		this.invoices = invoices;
		this.context = context;

	}

	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}


	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe layout id, which generateView looks up to attach
		// listeners.
		return R.id.swipe_yggc;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_addresslist, null);
		SwipeLayout_yggc swipeLayout_yggc = (SwipeLayout_yggc) v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout_yggc.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout_yggc layout) {
			}
		});
		swipeLayout_yggc.setOnDoubleClickListener(new SwipeLayout_yggc.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout_yggc layout, boolean surface) {
			}
		});

		// The menu listener is attached only when the row is created, so it reads the position
		// from the tag at click time instead of capturing it. fillValues must have run first for
		// the tag to exist.
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//访问网络
				final Invoices item = invoices.get((Integer) v.getTag());
				// The invoice id goes both in the path and in the id query parameter, together
				// with the current token, and no body is sent.
				HttpUtils.executeDelete(context, "invoices/"+item.getId()+"?access_token="+ AbaseApp.getToken()+"&id="+item.getId(),null, new HttpRequestListener() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject obj = new JSONObject(data);
							// A successful response carries a boolean status and a data field,
							// which is read as a string and parsed again to get the msg shown to
							// the user. A failed response carries error_message instead.
							if (obj.getBoolean("status")) {
								JSONObject obj_data = new JSONObject(
										obj.getString("data"));
								String msg = obj_data.getString("msg");
								ToastUtil.show(context, msg);

								// 刷新list列表
								invoices.remove(item);
								notifyDataSetChanged();
							} else {
								ToastUtil.show(context,
										obj.getString("error_message"));
								String error = obj.getString("error_message");
								// Only this exact login-required message clears the stored token
								// and opens LoginActivity. The cast requires the context to be an
								// Activity.
								if (error.equals("请先登录")) {
									AbaseApp.removeToken();
									Intent intent=new Intent(context,LoginActivity.class);
									((Activity) context).startActivity(intent);
								}
							}
						} catch (JSONException e) {
							ToastUtil.show(context, "参数异常");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						ToastUtil.show(context, msg);
						//请求数据失败
					}
				});
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View v) {
		//对item赋值
		ViewHolder holder = new ViewHolder();
		holder.address_address = (TextView) v.findViewById(R.id.address_address);
		holder.address_phone = (TextView) v.findViewById(R.id.address_phoneNumber);//发票类型
		holder.address_name = (TextView) v.findViewById(R.id.addres_name);//抬头
		holder.rl_into = (ImageView) v.findViewById(R.id.address_into);//进入操作
		// Keeps the menu's tag in step with the position this row is now bound to, so a recycled
		// row deletes the right invoice.
		v.findViewById(R.id.ll_menu).setTag(position);
		// Texts are written only when the content type is non-null; otherwise the row keeps
		// whatever texts it already had.
		if (invoices.get(position).getContent_type()!=null){
			holder.address_name.setText(invoices.get(position).getTitle());
			// invoice_type 0 shows the ordinary VAT invoice label, and any other value shows the
			// special VAT invoice label.
			holder.address_phone.setText(invoices.get(position).getInvoice_type() == 0 ? "增值税普通发票"
					: "增值税专用发票");
			holder.address_address.setText("明细");
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		public TextView address_address,address_phone,address_name;
		public ImageView rl_into;
	}
}
