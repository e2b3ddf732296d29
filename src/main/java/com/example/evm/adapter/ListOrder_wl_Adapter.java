/*
 * Shows a delivery-tracking timeline of TrackMode entries, one row per entry, each with a status
 * dot and connecting lines above and below. The delivery_way given at construction picks which
 * fields fill each row. Mode 0 shows context and time. Mode 1 shows contact, phone and unit with
 * the delivery time. Mode 2 shows courier name, tracking number and phone. Mode 4 shows content
 * and operator, read from the end of the list. For any other mode, the texts and the upper line
 * keep their layout defaults. getItem and getItemId index the list in reverse.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.mode.TrackMode;

import java.util.List;

public class ListOrder_wl_Adapter extends BaseAdapter{
	private List<TrackMode> trackmode;
	private Context context;
	private int delivery_way;
	private LayoutInflater inflater;
	/**
	 * Shared by all calls and overwritten on each getView, so it only holds the views of the
	 * latest row.
	 */
	ViewHolder holder;
	
	public ListOrder_wl_Adapter(List<TrackMode> foodtypes,Context context,int num){
		this.trackmode=foodtypes;
		this.delivery_way=num;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return trackmode.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the index: with 5 entries, position 0 returns index 4 and position 4 returns
		// index 0.
		return trackmode.get(trackmode.size()-1-position);
	}

	@Override
	public long getItemId(int position) {
		return trackmode.size()-1-position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so red text or hidden lines from one row never
		// carry over to another.
		View view=inflater.inflate(R.layout.layout_wl_item_evm, null);
		holder = new ViewHolder();
		holder.v_up_line=view.findViewById(R.id.v_up_line);
		holder.iv_state=(ImageView) view.findViewById(R.id.iv_state);
		holder.tv_trace_info=(TextView) view.findViewById(R.id.tv_trace_info);
		holder.tv_trace_time=(TextView) view.findViewById(R.id.tv_trace_time);
		holder.v_down_line=view.findViewById(R.id.v_down_line);
		// The last row has no line below its dot, which closes the timeline.
		if(position==trackmode.size()-1){
			holder.v_down_line.setVisibility(View.GONE);
		}else {
			holder.v_down_line.setVisibility(View.VISIBLE);
		}
		
		// Modes 0, 1 and 2 mark position 0, the top row, as the current step: red text, red dot
		// and no upper line.
		switch (delivery_way) {
			case 0:
				holder.tv_trace_info.setText(trackmode.get(position).getContext());
				holder.tv_trace_time.setText(trackmode.get(position).getTime());
				if(position==0){
					holder.tv_trace_info.setTextColor(context.getResources().getColor(R.color.red));
					holder.v_up_line.setVisibility(View.GONE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_wl_evm));
				}else {
					holder.v_up_line.setVisibility(View.VISIBLE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gay_wl_evm));
				}
				break;
			case 1:
				holder.tv_trace_info.setText("联系人:"+trackmode.get(position).getName()+"\n电话:"+trackmode.get(position).getMobile()+"\n单位:"+trackmode.get(position).getDep());
				holder.tv_trace_time.setText(trackmode.get(position).getDelivery_time());
				if(position==0){
					holder.tv_trace_info.setTextColor(context.getResources().getColor(R.color.red));
					holder.v_up_line.setVisibility(View.GONE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_wl_evm));
				}else {
					holder.v_up_line.setVisibility(View.VISIBLE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gay_wl_evm));
				}
				break;	
			case 2:
				holder.tv_trace_info.setText("快递名称:"+trackmode.get(position).getTrack_name()+"\n单号:"+trackmode.get(position).getNum()+"\n联系电话:"+trackmode.get(position).getPhone());
				// Courier entries have no time, so the time field is cleared.
				holder.tv_trace_time.setText("");
				if(position==0){
					holder.tv_trace_info.setTextColor(context.getResources().getColor(R.color.red));
					holder.tv_trace_time.setText("");
					holder.v_up_line.setVisibility(View.GONE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_wl_evm));
				}else {
					holder.v_up_line.setVisibility(View.VISIBLE);
					holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gay_wl_evm));
				}
				break;
			case 4:
				// entries are shown in reverse order
				holder.tv_trace_info.setText(trackmode.get(trackmode.size()-1-position).getContent()+"["+trackmode.get(trackmode.size()-1-position).getOperator()+"]");
				holder.tv_trace_time.setText(trackmode.get(trackmode.size()-1-position).getOprate_time());
				// Mode 4 picks the highlighted row by an operate time equal to the string "true",
				// not by position. Such a row's time text is blanked. When the time is null, the
				// dot and upper line keep their layout defaults. With 3 entries, position 0 reads
				// index 2.
				if (trackmode.get(trackmode.size()-1-position).getOprate_time()!=null) {
					if (trackmode.get(trackmode.size()-1-position).getOprate_time().equals("true")) {
						holder.tv_trace_info.setTextColor(context.getResources().getColor(R.color.red));
						holder.tv_trace_time.setText("");
						holder.v_up_line.setVisibility(View.GONE);
						holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_wl_evm));
					}else {
						holder.v_up_line.setVisibility(View.VISIBLE);
						holder.iv_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gay_wl_evm));
					}
				}
				break;
		}
		
		return view;
	}

	/**
	 * Holds the child views of one timeline row.
	 */
	private class ViewHolder {
		View v_up_line,v_down_line;
		ImageView iv_state;
		TextView tv_trace_info,tv_trace_time,tv_phone;
		LinearLayout ll_trace_phone;
	}
}
