/*
 * Shows category roots as a grid of name and picture cells, and on tap opens either a category
 * listing or a product page. getView reuses recycled cells through a ViewHolder kept in the view
 * tag, loads each picture with Universal Image Loader using the options built in the constructor,
 * and installs a fresh click listener on every bind. Items with a null type open TypeListActivity
 * with their category id, plus the supplier id when one was given. Items typed "product" open
 * GoodsActivity. Only the three-argument constructor sets supplier_id; otherwise it stays 0.
 */
package com.example.evm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.mode.Categoried_roots;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProType_Grid_itemAdapter extends BaseAdapter{
	
	private Context context;
	private List<Categoried_roots> categoried_roots;
	/**
	 * 0 means no supplier was passed; the click handler then leaves the "supplier_id" extra out of
	 * the intent.
	 */
	private int supplier_id = 0;
	/**
	 * Both constructors show the same placeholder while loading and on failure, and cache in
	 * memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4, with no alpha channel.
	 */
	private DisplayImageOptions options;
	public ProType_Grid_itemAdapter(Context context, List<Categoried_roots> categoried_roots) {
		super();
		this.context = context;
		this.categoried_roots = categoried_roots;
		options = new DisplayImageOptions//默认图片
				.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.img_product_evm)
				.showImageOnFail(R.drawable.img_product_evm)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	public ProType_Grid_itemAdapter(Context context, List<Categoried_roots> categoried_roots,int supplier_id) {
		super();
		this.context = context;
		this.supplier_id = supplier_id;
		this.categoried_roots = categoried_roots;
		options = new DisplayImageOptions//默认图片
				.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.img_product_evm)
				.showImageOnFail(R.drawable.img_product_evm)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	/**
	 * Cached child views stored as the row's tag, so a recycled row skips findViewById.
	 */
	private class ViewHolder{
		private TextView tv_evm;
		private ImageView img;
	}
	@Override
	public int getCount() {
		return categoried_roots.size();
	}

	@Override
	public Object getItem(int position) {
		return categoried_roots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("TAG", "getView");
		ViewHolder viewholder;
		// A null convertView means the grid has no recycled cell to offer, so one is inflated and
		// its holder attached. Otherwise the holder is read back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.pro_type_grid_item_evm, null);
			viewholder = new ViewHolder();
			viewholder.tv_evm = (TextView)convertView.findViewById(R.id.tv_type_name_evm);
			viewholder.img = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		viewholder.tv_evm.setText(categoried_roots.get(position).getName());
		if(categoried_roots.get(position).getType() == null){
			ImageLoader.getInstance()
			.displayImage(
					categoried_roots.get(position).getPic_url(),
					viewholder.img,options);
		}else{
			ImageLoader.getInstance()
			.displayImage(
					categoried_roots.get(position).getPic_url(),
					viewholder.img,options);
		}
		// The listener is replaced on every bind, so a recycled cell acts on the position it
		// currently shows and not on the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null type opens the category listing and a "product" type opens the goods
				// page. Any other non-null type makes the tap do nothing.
				if(categoried_roots.get(position).getType() == null){
					if(supplier_id!=0){
						Intent intent = new Intent(context, TypeListActivity.class);
						// getId returns a string that is parsed here. A non-numeric id throws
						// NumberFormatException at tap time rather than at bind time.
						intent.putExtra("category_id", Integer.parseInt(categoried_roots.get(position).getId()));
						intent.putExtra("supplier_id", supplier_id);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, TypeListActivity.class);
						intent.putExtra("category_id", Integer.parseInt(categoried_roots.get(position).getId()));
						context.startActivity(intent);
					}
				}else if(categoried_roots.get(position).getType() != null &&
						categoried_roots.get(position).getType().equals("product")){
					Intent in = new Intent(
							context,
							GoodsActivity.class);
					in.putExtra("id", Integer.parseInt(categoried_roots.get(position).getId()));
					// order_type is always 1 for goods opened from this grid.
					in.putExtra("order_type", 1);
					context.startActivity(in);
				}
			}
		});
		return convertView;
	}

}
