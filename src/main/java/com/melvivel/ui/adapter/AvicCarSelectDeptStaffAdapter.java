/*
 * Shows one row per department staff member with the name and, depending on the flag, either the
 * email or the phone number, reusing recycled rows through a ViewHolder kept in the view's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivel.bean.AvicCarDepartBean;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 部门员工列表
 */
public class AvicCarSelectDeptStaffAdapter extends BaseAdapter {
	private Context context;
	private List<AvicCarDepartBean.SubListBean> list;
	private String flag;// "3" 时显示邮箱，否则显示电话
	
	public AvicCarSelectDeptStaffAdapter(Context context,
			List<AvicCarDepartBean.SubListBean> list,String flag) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		// A new row is inflated and its two text views are cached in the tag only when no recycled
		// view is passed; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_staff_item, null);
			holder.nameTxv = (TextView) view.findViewById(R.id.name_txv);
			holder.telTxv = (TextView) view.findViewById(R.id.tel_txv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.nameTxv.setText(list.get(position).getName());
		// flag must be non-null here; with "3", a null or empty email shows the "无邮箱" placeholder
		// instead.
		if(flag.equals("3")){
			if(list.get(position).getEmail()!=null && !list.get(position).getEmail().equals("")){
				holder.telTxv.setText(list.get(position).getEmail());
			}else{
				holder.telTxv.setText("无邮箱");
			}
		}else{
			holder.telTxv.setText(list.get(position).getTel());
		}
		return view;
	}

	public class ViewHolder {
		TextView nameTxv, telTxv;
	}
}
