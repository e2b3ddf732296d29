/*
 * Draws a tracking timeline with one row per TrackMode entry, and delivery_way picks the fields.
 * Mode 0 shows context and time, 1 contact name, phone and unit, 2 courier name, number and phone,
 * and 4 content with operator and operation time. Any other value leaves the texts unset. Each row
 * has an up line, a state dot and a down line; in modes 0–2 the first row is drawn red with no up
 * line, and the last row never has a down line. Mode 4, getItem and getItemId read entries from
 * the end of the list, while modes 0–2 read them in list order.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.TrackMode;

import java.util.List;

public class ListOrder_wl_Adapter extends BaseAdapter {
	private Context context;
	private List<TrackMode> trackmode;// 列表数据
	private LayoutInflater inflater;
	/**
	 * This field is overwritten on every getView call and only carries views within that one call.
	 */
	ViewHolder holder;
	private int delivery_way;

	public ListOrder_wl_Adapter(List<TrackMode> ordersList, Context context,
			int delivery_way) {
		super();
		this.trackmode = ordersList;
		this.delivery_way = delivery_way;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return trackmode.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions map from the end: with 5 entries, position 0 returns index 4.
		return trackmode.get(trackmode.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		return trackmode.size() - 1 - position;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated each time, so colours and visibilities not set below come from
		// the layout rather than from a previously bound row.
		View view = inflater.inflate(R.layout.list_order_wl_item, null);
		holder = new ViewHolder();
		holder.v_up_line = view.findViewById(R.id.v_up_line);// 上面的竖线
		holder.iv_state = (ImageView) view.findViewById(R.id.iv_state);// 背景图片
		holder.tv_trace_info = (TextView) view.findViewById(R.id.tv_trace_info);// 情况
		holder.tv_trace_time = (TextView) view.findViewById(R.id.tv_trace_time);// 时间
		holder.v_down_line = view.findViewById(R.id.v_down_line);// 底部的竖线
		// The last row hides its down line so the timeline ends at its final dot; with 3 entries,
		// only position 2 loses it.
		if(position==trackmode.size()-1){
			holder.v_down_line.setVisibility(View.GONE);
		} else {
			holder.v_down_line.setVisibility(View.VISIBLE);
		}
		// 物流情况
		switch (delivery_way) {
		case 0:
			holder.tv_trace_info.setText(trackmode.get(position).getContext());
			holder.tv_trace_time.setText(trackmode.get(position).getTime());
			// Position 0 marks the newest step here: red text, red dot and no line above.
			if (position == 0) {
				// 最新
				holder.tv_trace_info.setTextColor(context.getResources()
						.getColor(R.color.red));
				holder.v_up_line.setVisibility(View.GONE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.red_wl));
			} else {
				holder.v_up_line.setVisibility(View.VISIBLE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.gay_wl));
			}
			break;
		case 1:
			holder.tv_trace_info.setText("联系人:"
					+ trackmode.get(position).getName() + "\n电话:"
					+ trackmode.get(position).getMobile() + "\n单位:"
					+ trackmode.get(position).getDep());
			holder.tv_trace_time
					.setText(trackmode.get(position).getDelivery_time());
			if (position == 0) {
				// 最新
				holder.tv_trace_info.setTextColor(context.getResources()
						.getColor(R.color.red));
				holder.v_up_line.setVisibility(View.GONE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.red_wl));
			} else {
				holder.v_up_line.setVisibility(View.VISIBLE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.gay_wl));
			}
			break;
		case 2:
			holder.tv_trace_info.setText("快递名称:"
					+ trackmode.get(position).getTrack_name() + "\n单号:"
					+ trackmode.get(position).getNum() + "\n联系电话:"
					+ trackmode.get(position).getPhone());
			// Mode 2 has no time to show, so the time field is always blank.
			holder.tv_trace_time.setText("");
			if (position == 0) {
				// 最新
				holder.tv_trace_info.setTextColor(context.getResources()
						.getColor(R.color.red));
				holder.tv_trace_time.setText("");
				holder.v_up_line.setVisibility(View.GONE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.red_wl));
			} else {
				holder.v_up_line.setVisibility(View.VISIBLE);
				holder.iv_state.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.gay_wl));
			}
			break;
		// Mode 4 reverses indices like getItem, so with 4 entries position 0 reads index 3. The
		// red marker depends on the operation time being the string "true", not on position. A
		// null time leaves the up line and dot at their layout defaults.
		case 4:
			holder.tv_trace_info.setText(trackmode
					.get(trackmode.size()-1-position).getContent() + "["
					+ trackmode.get(trackmode.size()-1-position).getOperator() + "]");
			holder.tv_trace_time.setText(trackmode.get(trackmode.size()-1-position)
					.getOprate_time());
			if (trackmode.get(trackmode.size()-1-position).getOprate_time() != null) {
				if (trackmode.get(trackmode.size()-1-position).getOprate_time()
						.equals("true")) {
					holder.tv_trace_info.setTextColor(context.getResources()
							.getColor(R.color.red));
					// The time was just set to "true"; clearing it here means that marker text is
					// never shown.
					holder.tv_trace_time.setText("");
					holder.v_up_line.setVisibility(View.GONE);
					holder.iv_state.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.red_wl));
				} else {
					holder.v_up_line.setVisibility(View.VISIBLE);
					holder.iv_state.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.gay_wl));
				}
			}

			break;
		}
		return view;
	}

	private class ViewHolder {
		private TextView tv_trace_info, tv_trace_time;
		private View v_up_line, v_down_line;
		private ImageView iv_state;
		private TextView tv_phone;
		private LinearLayout ll_trace_phone;
	}

}
