/*
 * Backs an image grid with exactly one cell per entry in nameList and no add cell. Each cell loads
 * its picture as a square Picasso thumbnail sized from the screen width. A delete icon removes the
 * entry from the shared list and redraws the grid. With flag "1", whether the delete icon shows is
 * decided by the static canEdit of AvicCarConsumeAddRecordActivity, read at each bind. Any other
 * flag uses the canEdit given to the constructor.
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

import com.melvivel.activity.AvicCarConsumeAddRecordActivity;
import com.squareup.picasso.Picasso;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvicCarConsumeImageAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	private List<String> nameList =new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	private int canEdit;
	private int width;
	private String flag;
	public AvicCarConsumeImageAdapter(Context context,List<String> nameList,int canEdit,String flag){
		this.context=context;		
		this.nameList=nameList;
		this.inflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		  //获取手机屏幕宽度
		  DisplayMetrics displayMetrics = new DisplayMetrics();
		  wm.getDefaultDisplay().getMetrics(displayMetrics);
	
		  // On a 720 px wide screen, 720 - 250 = 470, and thumbnails are 470 / 3 = 156 px square.
		  width = displayMetrics.widthPixels - 250;
		  this.flag = flag;
		  this.canEdit=canEdit;
	}     
	

		 //提供小格子
		@Override
		public int getCount() {
			// The count equals the list size, so an empty list shows no cells at all.
			return nameList.size();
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
		    }
		/**
		 * The holder in the row's tag lets recycled rows skip the view lookups.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {	
			MyGridViewHolder holder;
			if (convertView == null) {
				holder = new MyGridViewHolder();
				convertView = inflater.inflate(R.layout.layout_record_file_item,parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_imv);
				holder.delImv = (ImageView) convertView.findViewById(R.id.del_img_imv);	
				convertView.setTag(holder);
			}else {
				holder = (MyGridViewHolder) convertView.getTag();
			}

	    	if (!nameList.get(position).startsWith("http")) {
				Picasso.with(context).load("file://" + new File(nameList.get(position)).getPath()).resize(width / 3, width / 3).centerCrop()
						.into(holder.imageView);
			} else {
				String url = nameList.get(position);
				Picasso.with(context).load(url).resize(width / 3,width / 3).centerCrop()
						.into(holder.imageView);
			}
	    	
	    	
	    	 // With flag "1", the activity's static field is read on every bind, so a change to it
	    	 // shows on the next redraw. Otherwise the value fixed at construction applies. A
	    	 // value of 1 hides the icon.
	    	 if(flag.equals("1")){
	    		 if(AvicCarConsumeAddRecordActivity.canEdit==1){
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
					
			
			
			// Removes the entry at this bind's position. notifyDataSetChanged makes every row
			// rebind with its new position.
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
