/*
 * Shows the home-page function list, one HomeFunctionBean per row, with an icon taken from the
 * bean's resource id and a name label. getView inflates only when no recycled row is given and
 * otherwise reuses the ViewHolder kept in the row's tag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.HomeFunctionBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class MainPageListAdapter extends BaseAdapter {
	
	private List<HomeFunctionBean> list;
	
	private Context context;

	 public MainPageListAdapter(Context context,List<HomeFunctionBean> list) {
		 this.list=list;
		 this.context=context;
	}
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View itemView = null;

			//ローディング
			if (convertView == null) {
				holder = new ViewHolder();
				itemView=View.inflate(context, R.layout.layout_main_item, null);
				holder.iv_icon=(ImageView) itemView.findViewById(R.id.server_name_icon);
				holder.server_name=(TextView) itemView.findViewById(R.id.server_name);
				itemView.setTag(holder);
			} else {
				//缓存
				holder = (ViewHolder) convertView.getTag();
				itemView = convertView;
			}
			
			HomeFunctionBean bean=list.get(position);
			String serverName = bean.getServerName();
			int resId = bean.getResId();
			// The icon is applied as the view background, not as its image source.
			holder.iv_icon.setBackgroundResource(resId);
			// Server id "6" takes the second branch, where concatenation turns a null name into
			// the text "null". Other ids pass the name as it is. A null id throws on equals.
			if (!bean.getServerId().equals("6")) {
				holder.server_name.setText(serverName);
			}else{
				holder.server_name.setText(""+serverName);
			}

			return itemView;
		}

		//Cache
		static class ViewHolder {
			ImageView iv_icon;
			TextView server_name;

		}

		

}
