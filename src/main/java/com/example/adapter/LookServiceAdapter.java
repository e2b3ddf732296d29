/*
 * Feeds a list widget with one row per Product in an after-sales service list, showing service
 * number, expected handling, apply time, ware id, name, step and refund price. getCount, getItem
 * and getView all index the same list passed to the constructor. A private helper can also raise a
 * message dialog that cannot be cancelled.
 */
package com.example.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product;
import com.example.util.ToastUtil;

import java.util.List;

/**
 * 查看服务单的适配器
 */
public class LookServiceAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference, not copied, so changes to the caller's list show up in the next getCount
	 * and getView; notify the adapter after changing it.
	 */
	private List<Product> products;
	
	
	public  LookServiceAdapter(Context context,List<Product> products){
		this.context=context;
		this.products=products;
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//解析view
		View view=LayoutInflater.from(context).inflate(R.layout.look_service_layout_item, null);
		// The holder only looks up this row's TextViews for this call and is not stored on the
		// view.
		ViewHolder holder = new ViewHolder(view);
		holder.order_fw.setText("服务单号:"+products.get(position).getAfs_service_id());
		holder.order_look_state.setText(products.get(position).getCustomer_expect_name());
		holder.order_look_time.setText("申请时间:"+products.get(position).getAfs_apply_time());
		holder.order_look_bh.setText("申请编号:"+products.get(position).getWare_id());
		holder.order_look_name.setText("商品名称:"+products.get(position).getWare_name());
		holder.order_look_hj.setText("服务单环节:"+products.get(position).getAfs_service_step_name());
		// Each label is joined by plain string concatenation, so the getter's value is shown
		// unformatted, e.g. a price of 12.5 appears as ¥12.5.
		holder.order_look_price.setText("\u00a5"+products.get(position).getRefund_price());
		return view;
	}
	/**
	 * 显示服务提示对话框
	 * @param message 对话框中显示的内容
	 */
	private void showDialog(String message) {
		// Uses the dialog_style theme for the window, with content inflated from dialog_service.
		final Dialog dialog = new Dialog(context,R.style.dialog_style);
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_service, null);
		//关闭按钮监听
		view.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_message.setText(message);
		// The continue button is hidden, so its toast listener only comes into play if its
		// visibility is changed; the close image and the sure button both dismiss.
		view.findViewById(R.id.service_continue).setVisibility(View.GONE);
		view.findViewById(R.id.service_continue).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.show(context, tv_message.getText().toString());
			}
		});
		view.findViewById(R.id.service_sure).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Back presses and outside taps do not close the dialog, so one of the two dismiss
		// controls has to be used.
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * Looks up the seven TextViews of look_service_layout_item by id; if the layout lacks one of
	 * these ids, that field stays null and getView throws when it sets the text.
	 */
	private class ViewHolder{
		private TextView order_fw,order_look_time,order_look_state,order_look_bh,order_look_hj,order_look_name,order_look_price;
		public ViewHolder(View view) {
			order_fw = (TextView) view.findViewById(R.id.order_fw);
			order_look_time = (TextView) view.findViewById(R.id.order_look_time);
			order_look_state=(TextView) view.findViewById(R.id.order_look_state);
			order_look_bh = (TextView) view.findViewById(R.id.order_look_bh);
			order_look_hj = (TextView) view.findViewById(R.id.order_look_hj);
			order_look_name = (TextView) view.findViewById(R.id.order_look_name);
			order_look_price = (TextView) view.findViewById(R.id.order_look_price);
		}
	}

}
