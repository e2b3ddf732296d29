/*
 * Lists Product1 entries as tappable rows that open DetailsActivity with the tapped product's id.
 * Callers change the data through addAll, remove or removeAll, each of which edits the backing
 * list and then calls notifyDataSetChanged so the list view re-reads getCount and rebinds rows.
 * Each row is freshly inflated and filled by fillValues, which shows the price, the supplier price
 * text, an optional rate line and a review count.
 */
package com.example.swiperefreshloadlistview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.activity.DetailsActivity;
import com.example.cloudmall.R;
import com.example.model.Product;
import com.example.model.Product1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {
	private  List<Product1> lsits;
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.banner_top).showImageOnFail(R.drawable.banner_top).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 构造函数
	 */
	public TypeListAdapter(Context mContext, List<Product1> lsits) {
		super();
		this.mContext = mContext;
		this.lsits = lsits;

	}
	
	/**
	 * Appends to the list held now, which is the caller's own instance, so the caller sees the new
	 * entries too.
	 */
	public void addAll(List<Product1> trades) {
		lsits.addAll(trades);
		notifyDataSetChanged();
	}
	public void remove(List<Product> td){
		lsits.removeAll(td);
		notifyDataSetChanged();
	}
	
/**
 * Empties the current list before swapping in the given one, so anyone still holding the old list
 * sees it cleared. Later calls then work on the new list.
 */
public void removeAll(List<Product1> list ){
	
	lsits.clear();
	lsits =list;
	this.notifyDataSetChanged();
}

	@Override
	public int getCount() {
		return lsits.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_yggc, parent, false);
		
		fillValues(position, convertView);
		return convertView;
	}

	public void fillValues(final int position, View convertView) {
		ImageView shop_photo = (ImageView) convertView.findViewById(R.id.shop_photo);
		shop_photo.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(lsits.get(position).getCover_url(), shop_photo, options);

		TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
		TextView shop_price = (TextView) convertView.findViewById(R.id.shop_price);
		TextView shoping_id = (TextView) convertView.findViewById(R.id.shoping_id);

		
		shop_name.setText(lsits.get(position).getName());
		
		
		TextView shoping_pj = (TextView) convertView.findViewById(R.id.shoping_pj);
		
		TextView shop_yhj = (TextView) convertView.findViewById(R.id.shop_yhj);
		// The shoping_id view shows the price; price 12.5, for example, gives "￥12.5" followed by
		// two tabs.
		shoping_id.setText("￥"+lsits.get(position).getPrice()+"\t\t");
		// A null supplier name is shown as empty. Shows the supplier name, then
		// "价:", then the market price, for example "X价:99".
		shop_price.setText((lsits.get(position).getSupplier_name() != null ? lsits.get(position).getSupplier_name().toString() : "")+"价:"+lsits.get(position).getMarket_price());
		
		// A null yhl hides the rate line; otherwise the line reads 优惠率: followed by the value.
		if (lsits.get(position).getYhl()!=null){
			shop_yhj.setVisibility(View.VISIBLE);
			shop_yhj.setText( "优惠率:"+lsits.get(position).getYhl());
		}else{
			shop_yhj.setVisibility(View.GONE);
		}
		// A count of 0 shows 暂无评论 instead of "0条评论"; 7, for example, gives "7条评论".
		if (lsits.get(position).getReview_num()!=0){
			shoping_pj.setText(lsits.get(position).getReview_num()+"条评论"+"\t\t");
		}else{
			shoping_pj.setText("暂无评论"+"\t\t");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,DetailsActivity.class);
				intent.putExtra("id", lsits.get(position).getId());
				mContext.startActivity(intent);
			}
		});
	}	
}
