/*
 * Builds the order-confirmation rows, one per shop, each showing the shop name, a radio group of
 * payment options and a non-scrolling list of that shop's products. Each row's chosen payment is
 * kept in checkedIds, keyed by row position, so the choice survives when rows are rebuilt. Each
 * selection is sent to mHandler with the button id as what and "paymentId_shopId" as obj. Tapping
 * a product opens DetailsActivity.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.model.Product_info;
import com.example.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DSOrderNewAdapter extends BaseAdapter {

	private List<Product_info> emalls;

	private Context context;
	private Handler mHandler;
	/**
	 * This maps a row position to the id of its checked radio button; a position with no entry
	 * falls back to 1000, the first payment.
	 */
	private SparseIntArray checkedIds = new SparseIntArray();
	public DSOrderNewAdapter(List<Product_info> emalls, Context context,Handler mHandler) {
		this.emalls = emalls;
		this.context = context;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return emalls.size();
	}

	@Override
	public Object getItem(int position) {
		return emalls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	private ImageLoader imageLoader;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so the radio buttons are rebuilt and the saved
		// choice reapplied each time.
		View view = LayoutInflater.from(context).inflate(R.layout.ds_order_sure,
				null);
		ViewHolder v = new ViewHolder();
		v.emall_name = (TextView) view.findViewById(R.id.emall_name);
		v.listview = (NoScrollListView) view.findViewById(R.id.review);
		v.radio_button = (RadioGroup) view.findViewById(R.id.radio_button);

		v.emall_name.setText(emalls.get(position).getEmall_name());
		// The shop id is stored as the name view's tag so the listener can add it to the message.
		v.emall_name.setTag(emalls.get(position).getId());
		v.radio_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton)group.findViewById(checkedId);
				checkedIds.put(position, checkedId);
				// For a payment with tag 3 in a shop with id 7, the handler gets what = 1000+j and
				// obj "3_7".
				mHandler.sendMessage(mHandler.obtainMessage(rb.getId(),rb.getTag().toString()+"_"+v.emall_name.getTag().toString()));
			}
		});

			// A shop with no payments gets no buttons, so nothing is checked and no message is
			// sent for that row.
			for(int j=0;j<emalls.get(position).getPayments().size();j++){
				RadioButton radioButton = new RadioButton(context);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(10,10,10,10);
				radioButton.setLayoutParams(params);
				radioButton.setTextSize(12);
				// Ids run from 1000 upward in every row and repeat across rows; lookups go through
				// each row's own group, so they stay within that row. The third payment gets id
				// 1002.
				radioButton.setId(1000+j);
				radioButton.setGravity(Gravity.CENTER);
				radioButton.setPadding(10,0,10,0);
				radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.btn_light_check));
				// The payment's id is stored as the button's tag and becomes the first part of the
				// handler message.
				radioButton.setTag(emalls.get(position).getPayments().get(j).getId());
				radioButton.setText("\t"+emalls.get(position).getPayments().get(j).getName());
				v.radio_button.addView(radioButton);
				// The first payment is checked by default, or the one last chosen in this row. The
				// listener is already attached, so that choice is also sent to the handler each time
				// the row is built.
				if(radioButton.getId()==checkedIds.get(position, 1000)){
					v.radio_button.check(radioButton.getId());
				}
			}

		// Each row gets its own OrderNewAdapter over that shop's products.
		OrderNewAdapter adapter = new OrderNewAdapter(emalls.get(position)
				.getProducts(), context);
		v.listview.setAdapter(adapter);
		v.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
				Intent mIntent = new Intent(context, DetailsActivity.class);
				// item indexes into this shop's product list, so the id comes from the product
				// that was tapped.
				mIntent.putExtra("id", emalls.get(position).getProducts().get(item).getProduct_id());
				context.startActivity(mIntent);
			}
		});

		return view;
	}

	private class ViewHolder {
		private TextView emall_name;
		public NoScrollListView listview;
		private RadioGroup radio_button;
	}
}
