/*
 * Backs an image grid with one cell per local path or URL in nameList, plus one trailing cell that
 * shows only the add layout. getView loads each picture through Picasso as a square thumbnail and
 * shows or hides its delete icon from canEdit. Tapping delete removes the entry from the list in
 * place, and notifyDataSetChanged then redraws the grid. The constructor stores the caller's list
 * reference, so the caller and this adapter share one list.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvicCarChuChaiImageAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this initial empty list with the list it is given.
	 */
	private List<String> nameList =new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	private int canEdit;
	private int width;
	private String flag;
	public AvicCarChuChaiImageAdapter(Context context,List<String> nameList,int canEdit,String flag){
		this.context=context;		
		this.nameList=nameList;
		this.inflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		  //获取手机屏幕宽度
		  DisplayMetrics displayMetrics = new DisplayMetrics();
		  wm.getDefaultDisplay().getMetrics(displayMetrics);
	
		  // Base size for thumbnails is the screen width minus 250 px. On a 1080 px wide screen
		  // this is 830, and each thumbnail is resized to 830 / 3 = 276 px square by integer
		  // division.
		  width = displayMetrics.widthPixels - 250;
		  this.flag = flag;
		  this.canEdit=canEdit;
	}     
	

		 //图片格子，最后多出一格用于添加
		@Override
		public int getCount() {
			// One cell more than the picture count, so an empty list still shows the add cell at
			// position 0.
			return nameList.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return nameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;		
		}
		class MyGridViewHolder {
		        ImageView imageView;
		        ImageView delImv;
		        RelativeLayout layoutAdd;
		    }
		/**
		 * Reuses the inflated row and its view lookups through the holder stored in the view's
		 * tag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {	
			MyGridViewHolder holder;
			if (convertView == null) {
				holder = new MyGridViewHolder();
				convertView = inflater.inflate(R.layout.layout_record_file_item,parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_imv);
				holder.delImv = (ImageView) convertView.findViewById(R.id.del_img_imv);	
				holder.layoutAdd =  (RelativeLayout) convertView.findViewById(R.id.layout_photo);				
				convertView.setTag(holder);
			}else {
				holder = (MyGridViewHolder) convertView.getTag();
			}
		    // The position equal to the list size is the add cell. Each branch sets all three
		    // visibilities because a recycled row may have been the other kind of cell.
		    if (position == nameList.size()) {
		    	holder.imageView.setVisibility(View.GONE);
		    	holder.delImv.setVisibility(View.GONE);
		    	holder.layoutAdd.setVisibility(View.VISIBLE);
			}else {
				holder.layoutAdd.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
		    	holder.delImv.setVisibility(View.VISIBLE);	
		    	if (!nameList.get(position).startsWith("http")) {
					Picasso.with(context).load("file://" + new File(nameList.get(position)).getPath()).resize(width / 3, width / 3).centerCrop()
							.into(holder.imageView);
				} else {
					String url = nameList.get(position);
					Picasso.with(context).load(url).resize(width / 3,width / 3).centerCrop()
							.into(holder.imageView);
				}
		    	
		    	 // Both values of flag lead to the same result: the delete icon is hidden when
		    	 // canEdit is 1 and shown for any other value, overriding the VISIBLE set just
		    	 // above.
		    	 if(flag.equals("1")){
		    		 if(canEdit==1){
		    			 holder.delImv.setVisibility(View.GONE);
		    		 }else{
		    			 holder.delImv.setVisibility(View.VISIBLE);
		    		 }
		    	 }else{
		    		 if(canEdit==1){
		    			 holder.delImv.setVisibility(View.GONE);
		    		 }else{
		    			 holder.delImv.setVisibility(View.VISIBLE);
		    		 }
		    	 }
		    	
		    	
				
				}
			
			// The click removes the entry at the position captured in this bind.
			// notifyDataSetChanged runs getView again, so each row gets a new listener with its
			// current position.
			holder.delImv.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	nameList.remove(position);
		        	notifyDataSetChanged();
		        }
		        });
			return convertView;
		}
}
