/*
 * Shows wishlist entries with applicant, product URL, quantity, remark and a listing status. An
 * entry counts as listed when its product id string is non-null: the status text turns red, and a
 * tap opens DetailsActivity with that id parsed to int. Otherwise the status is grey and a tap
 * shows a toast.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.model.WishBean;
import com.example.util.ToastUtil;

import java.util.List;

public class WishAdapter extends BaseAdapter {

	private Context context;
	private List<WishBean> wishes;

	public WishAdapter(List<WishBean> wishes, Context context) {
		this.wishes = wishes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return wishes.size();
	}

	@Override
	public Object getItem(int position) {
		return wishes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh row is inflated on each call, replacing the passed view.
		view = LayoutInflater.from(context).inflate(R.layout.item_wishlist,
				null);

		final ViewHolder holder = new ViewHolder(view);
		holder.tv_wish_name.setText("申请人："+ wishes.get(position).getUsername());
		holder.wish_name.setText("产品网址："+wishes.get(position).getUrl());
		holder.wish_number.setText("数量："+wishes.get(position).getNum());
		// An empty remark shows a placeholder. A null remark is not equal to "", so it is appended
		// after the label and shows as "null".
		holder.tv_wish_node.setText("".equals(wishes.get(position).getRemark())?"备注：暂无备注":"备注:"+wishes.get(position).getRemark());
		// Only null counts as unlisted; an empty product id string is shown as listed.
		if(wishes.get(position).getProduct_id()==null){
			holder.tv_look.setText("暂未上架");
			holder.tv_look.setTextColor(context.getResources().getColor(R.color.gray));
		}else {
			holder.tv_look.setText("已上架");
			holder.tv_look.setTextColor(context.getResources().getColor(R.color.red));
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wishes.get(position).getProduct_id()==null){
					ToastUtil.show(context,"该商品尚未上架哦~请耐心等待");
				}else {
					Intent intent = new Intent(context, DetailsActivity.class);
					// The id is held as a String but DetailsActivity receives an int;
					// Integer.parseInt throws NumberFormatException for a non-numeric id such as
					// "12a".
					intent.putExtra("id",Integer.parseInt(wishes.get(position).getProduct_id()));
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Widget lookups for one freshly inflated row; not kept on the view.
	 */
	private class ViewHolder {
		private TextView tv_wish_name;
        private TextView wish_name;
        private TextView wish_number;
        private TextView tv_wish_node;
		private TextView tv_look;
		private ImageView img_wish_delete;

		public ViewHolder(View view) {
			tv_wish_name = (TextView) view.findViewById(R.id.tv_wish_name);
			tv_look = (TextView) view.findViewById(R.id.tv_look);
			wish_name = (TextView) view.findViewById(R.id.wish_name);
            wish_number =(TextView) view.findViewById(R.id.wish_number);
            tv_wish_node = (TextView) view.findViewById(R.id.tv_wish_node);
			img_wish_delete = (ImageView) view.findViewById(R.id.img_wish_delete);
		}
	}

}
