/*
 * Lists invoices in swipeable rows built from the address-list item layout. The swipe menu sends
 * an HTTP DELETE for that invoice. On success, it removes the invoice from the list and refreshes
 * the rows. The swipe adapter calls generateView once for each new row and fillValues on each
 * bind. fillValues writes the current position into the menu's tag, and the delete listener relies
 * on that tag, so fillValues must run before a tap.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout_yggc;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Invoices;
import com.example.evm.util.ToastUtilEVM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicesAdapter extends BaseSwipeAdapter{
	private List<Invoices> foodtypes;
	private Context context;
	
	public InvoicesAdapter(List<Invoices> foodtypes, Context context) {
		this.foodtypes = foodtypes;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return foodtypes.size();
	}

	@Override
	public Object getItem(int position) {
		return foodtypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same id is used in generateView to find the SwipeLayout_yggc inside each inflated
		// row.
		return R.id.swipe_yggc;
	}

	/**
	 * The view is built once per swipe row, so the delete listener reads the current position from
	 * the menu's tag, which fillValues sets.
	 */
	@Override
	public View generateView(final int position, ViewGroup parent) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_addresslist_evm, null);
		SwipeLayout_yggc swipeLayout=(SwipeLayout_yggc) convertView.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout_yggc layout) {
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout_yggc.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout_yggc layout, boolean surface) {	
			}
		});
		// the swipe menu deletes this invoice on the server
		convertView.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resolves the invoice from the position stored by the latest fillValues, and
				// captures the object so the callback acts on that invoice.
				final Invoices invoice = foodtypes.get((Integer) arg0.getTag());
				// The invoice id goes both in the path and in the "id" query parameter, together
				// with the current access token. The request has no body.
				HttpUtils.executeDelete(context, "invoices/"+invoice.getId()+"?access_token="+AbaseApp.getTokenEVM()+"&id="+invoice.getId(), null, new HttpRequestListener() {
					
					@Override
					public void onSuccess(String result) {
						JSONObject json;
						try {
							json = new JSONObject(result);
							// A true "status" means the "data" field holds a JSON string whose
							// "msg" is shown. A false one shows the server's "error_messge" field,
							// spelled as the server sends it.
							if (json.getBoolean("status")) {
								JSONObject js=new JSONObject(json.getString("data"));
								ToastUtilEVM.show(context, js.getString("msg"));
								// Removing by object rather than by index still hits the right
								// entry if positions shifted while the request was pending.
								foodtypes.remove(invoice);
								notifyDataSetChanged();
							}else {
								ToastUtilEVM.show(context, json.getString("error_messge"));
							}
						} catch (JSONException e) {
							// Any missing or malformed field in the response ends up here with a
							// generic message, and the list is left unchanged.
							ToastUtilEVM.show(context, "参数异常");
							e.printStackTrace();
						}	
					}
					
					@Override
					public void onFailure(int errCode, String reason) {
						ToastUtilEVM.show(context, reason);
					}
				});
			}
		});
		return convertView;
	}
	
	@Override
	public void fillValues(final int position, View convertView) {
		// The holder is rebuilt on every bind and never stored, so each bind repeats the lookups.
		ViewHolder holder = new ViewHolder();
		holder.address_address=(TextView) convertView.findViewById(R.id.address_address);
		holder.address_phone=(TextView) convertView.findViewById(R.id.address_phoneNumber);
		holder.address_name=(TextView) convertView.findViewById(R.id.addres_name);
		holder.rl_into=(ImageView) convertView.findViewById(R.id.address_into);
		convertView.findViewById(R.id.ll_menu).setTag(position);
		// With a null content type the text views keep whatever the layout or an earlier bind left
		// in them.
		if (foodtypes.get(position).getContent_type()!=null) {
			holder.address_name.setText(foodtypes.get(position).getTitle());
			// Invoice type 0 is labelled as an ordinary VAT invoice, and any other value as a
			// special VAT invoice.
			holder.address_phone.setText(foodtypes.get(position).getInvoice_type()==0?"增值税普通发票":"增值税专用发票");
			holder.address_address.setText("明细");
		}
	}
	private class ViewHolder{
		public TextView address_address,address_phone,address_name;
		public ImageView rl_into;
	}
}
