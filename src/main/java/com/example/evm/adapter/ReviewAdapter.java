/*
 * Lists customer reviews, either in full or capped to a short preview. getCount limits the count
 * to two when the constructor's id is 1. getView ignores convertView and inflates a new row on
 * every call, picking the layout by type. It then fills in the review text, star rating and
 * username from the review at that position.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.mode.customer_review;
import com.example.evm.view.RatingBar;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	// 填充数据的list
	private List<customer_review> foodtypes;
	// 上下文
	private Context context;

	/**
	 * Holds the constructor's id argument. Only the value 1 changes behaviour, by capping
	 * getCount.
	 */
	private int id_2;

	private String shoppingName;
	private String shoppingCode;
	// 0 使用 review_item_evm 布局，其他使用 item_review_type_goods 布局
	private int type = 0;

	/**
	 * 
	 * @param foodtypes
	 * @param context
	 * @param id
	 *            为1时最多显示两条评价
	 * @param shoppingName
	 * @param shoppingCode
	 * @param type
	 */
	public ReviewAdapter(List<customer_review> foodtypes, Context context,
			int id, String shoppingName, String shoppingCode, int type) {
		super();
		this.foodtypes = foodtypes;
		this.context = context;
		this.type = type;
		id_2 = id;
		this.shoppingCode = shoppingCode;
		this.shoppingName = shoppingName;
	}

	/**
	 * Example: with 5 reviews and id_2 == 1 the list shows 2 rows. With 1 review it shows 1. With
	 * id_2 == 0 all 5 show.
	 */
	public int getCount() {

		// id_2为1时最多显示两条评价
		if (id_2 == 1) {
			if (foodtypes.size() > 2)
				return 2;
			else
				return foodtypes.size();

		} else
			return foodtypes.size();

	}

	public Object getItem(int position) {

		return foodtypes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are never recycled, so each call costs an inflation but no stale state can carry
		// over from another row.
		View view = null;
		// Type 0 uses review_item_evm and any other value uses item_review_type_goods. Both
		// layouts must define tv_pl, ratingBar, tv_name and tv_time, or the lookups below return
		// null.
		if (type == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.review_item_evm, null);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_review_type_goods, null);
		}

		TextView tv = (TextView) view.findViewById(R.id.tv_pl);
		tv.setText(foodtypes.get(position).getContent());
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		// getTotal_rating is handed straight to the project's own RatingBar view to draw the
		// stars.
		ratingBar.setStar(foodtypes.get(position).getTotal_rating());
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(foodtypes.get(position).getUsername());
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		RelativeLayout re_review_item = (RelativeLayout) view.findViewById(R.id.re_review_item);
		return view;
	}
}
