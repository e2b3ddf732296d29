/*
 * Shows the contact, pickup and return details of after-sales service entries, one row per Product
 * from the list given to the constructor. getView inflates look_service_detasil_layout_item, finds
 * its nine TextViews through the inner holder and fills each one with a labelled field of the
 * product at that position. The count, the items and the rows all read that same list, which the
 * adapter keeps by reference.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product;

import java.util.List;

/**服务单详情的适配器
 */
public class LookServiceDetailsAdapter extends BaseAdapter{


	private Context context;
	private List<Product> products;
	
	public  LookServiceDetailsAdapter(Context context,List<Product> products){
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
		// Position is used as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//解析view
		View view=LayoutInflater.from(context).inflate(R.layout.look_service_detasil_layout_item, null);
		ViewHolder holder = new ViewHolder(view);
		// The date and the contact name share one TextView, separated by two tab characters, e.g.
		// "<created_at>\t\t联系人:<name>".
		holder.order_fw.setText(products.get(position).getCreated_at()+
				"\t\t联系人:"+products.get(position).getCustomer_contact_name());	//时间
		// Unlike the other fields, the sale type is shown without a label prefix.
		holder.order_look_state.setText(products.get(position).getSale_type()); //服务单类型
		holder.order_look_time.setText("手机号:"+products.get(position).getCustomer_mobile_phone()); //手机号
		holder.order_look_bh.setText("联系电话:"+products.get(position).getCustomer_tel());
		holder.order_look_name.setText("取件方式:"+products.get(position).getPickware_type()); //取件方式
		holder.order_look_hj.setText("取件地址:"+products.get(position).getPick_info()); //取件
		holder.order_look_address.setText("返件方式:"+products.get(position).getReturnware_type()); //返件方式
		holder.order_look_address_return.setText("返件地址:"+products.get(position).getReturn_info()); //返件
		// The detection-report value is shown exactly as the getter returns it, through string
		// concatenation, with no mapping to yes or no text.
		holder.order_look_bg.setText("是否需要检测报告:"+products.get(position).getNeed_detection_report());
		return view;
	}
	
	private class ViewHolder{
		private TextView order_fw,order_look_time,order_look_state,order_look_bh,order_look_hj,order_look_name,order_look_address,order_look_bg, order_look_address_return;
		public ViewHolder(View view) {
			order_fw = (TextView) view.findViewById(R.id.order_fw);
			order_look_time = (TextView) view.findViewById(R.id.order_look_time);
			order_look_state=(TextView) view.findViewById(R.id.order_look_state);
			order_look_bh = (TextView) view.findViewById(R.id.order_look_bh);
			order_look_hj = (TextView) view.findViewById(R.id.order_look_hj);
			// This field reads the view with id order_qj_fs rather than an order_look_* id, so a
			// rename on either side must keep the two matched.
			order_look_name = (TextView) view.findViewById(R.id.order_qj_fs);
			order_look_address = (TextView) view.findViewById(R.id.order_look_address);
			order_look_bg = (TextView) view.findViewById(R.id.order_look_bg);
			order_look_address_return = (TextView) view.findViewById(R.id.order_look_address_return);
		}
	}

}
