/*
 * Lists consume types with a name and an icon chosen by the type id. When flag is "1", position 0
 * is shown as an "全部" (all) entry with the all-types icon instead of the list's first element.
 * getCount still returns list.size(), so in that mode the element at index 0 is never displayed,
 * although getItem(0) still returns it.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeTypeListBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * Adapter over a caller-owned list of consume type models, reusing row views through a ViewHolder.
 */
public class AvicCarConsumeSelectTypeAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarConsumeTypeListBean.ModelBean> list;
	private String flag;

	public AvicCarConsumeSelectTypeAdapter(Context context,
			List<AvicCarConsumeTypeListBean.ModelBean> list, String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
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

	/**
	 * Inflates and caches views for a new row, then sets both the name and the icon on every call,
	 * so a recycled row shows the current type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup convertGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			// With a null parent, the item layout's root params are not applied.
			convertView = inflater.inflate(
					R.layout.layout_consume_select_type_item, null);
			holder.consumeTypeImv = (ImageView) convertView
					.findViewById(R.id.consume_type_imv);
			holder.consumeNameTxv = (TextView) convertView
					.findViewById(R.id.consume_name_txv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (flag.equals("1") && position == 0) {//flag为1时第一项显示为全部
			holder.consumeNameTxv.setText("全部");
			holder.consumeTypeImv
					.setBackgroundResource(R.drawable.consume_type_all_icon);
		} else {
			holder.consumeNameTxv.setText(list.get(position).getName());
			// The id is compared as a string against "0" to "9". Any other id leaves the icon of
			// the recycled view unchanged.
			String id=list.get(position).getId();
			if(id.equals("1")){//不同消费类型的代码对应不同图标
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_plane_icon);
			}else if(id.equals("2")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_train_icon);
			}else if(id.equals("3")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_bus_icon);
			}else if(id.equals("4")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
			}else if(id.equals("5")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_food_icon);
			}else if(id.equals("6")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_business_icon);
			}else if(id.equals("7")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
			}else if(id.equals("8")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_communication_icon);
			}else if(id.equals("9")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
			}else if(id.equals("0")){
				holder.consumeTypeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
			}
		}
		return convertView;
	}

	/**
	 * Holds the two views of a type row so lookups happen only on inflation.
	 */
	public class ViewHolder {
		ImageView consumeTypeImv;
		TextView consumeNameTxv;
	}
}
