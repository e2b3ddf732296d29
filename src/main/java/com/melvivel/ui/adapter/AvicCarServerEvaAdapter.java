/*
 * Lists service providers with a logo, short name, average score, rating count and a five-star
 * bar, reusing rows through a ViewHolder stored in the view's tag. The logo is chosen by exact
 * match of the short name against six fixed names. The star bar is rebuilt on each bind from the
 * average score rounded to a whole number.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarEvaListBean;
import com.melvivel.ui.view.starscore.StarLayoutParams;
import com.melvivel.ui.view.starscore.StarLinearLayout;
import com.tallevia.newbluesky.R;

import java.util.List;

/**
 * 服务商评价适配器
 */
public class AvicCarServerEvaAdapter extends BaseAdapter{
	private Context context;
	private List<AvicCarEvaListBean.SubDataBean> list;

	public AvicCarServerEvaAdapter(Context context, List<AvicCarEvaListBean.SubDataBean> list) {
		this.context = context;
		this.list = list;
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
		// Views are looked up once per inflated row and cached; recycled rows skip inflation and
		// reuse the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_server_list_item, null);
			holder.serverImv = (ImageView) view
					.findViewById(R.id.server_icon_imv);
			holder.serverNameTxv = (TextView) view
					.findViewById(R.id.server_name_imv);
			holder.totalRatingBar = (StarLinearLayout) view.findViewById(R.id.total_eva_ratingbar);
			holder.totalScoreTxv = (TextView) view.findViewById(R.id.total_eva_txv);
			holder.evaCountTxv = (TextView) view.findViewById(R.id.eva_count_txv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// getName_short must be non-null since equals is called on it; the match is exact, so any
		// other spelling falls through all six branches.
		if (list.get(position).getName_short().equals("中航服")) {
			holder.serverImv.setBackgroundResource(R.drawable.zhf_new_icon);
		} else if (list.get(position).getName_short().equals("携程")) {
			holder.serverImv.setBackgroundResource(R.drawable.xc_new_icon);
		} else if (list.get(position).getName_short().equals("空港嘉华")) {
			holder.serverImv.setBackgroundResource(R.drawable.sponsor_logo);
		} else if (list.get(position).getName_short().equals("阳光之旅")) {
			holder.serverImv.setBackgroundResource(R.drawable.sunsine_icon);
		} else if (list.get(position).getName_short().equals("华宇航服")) {
			holder.serverImv.setBackgroundResource(R.drawable.hyhf_logo);
		}else if (list.get(position).getName_short().equals("金翔凤")) {
			holder.serverImv.setBackgroundResource(R.drawable.server_jxf_gray);
		}
		holder.serverNameTxv.setText(list.get(position).getName_short());
		holder.totalScoreTxv.setText(list.get(position).getCompany_average_score()+"");
		holder.evaCountTxv.setText(list.get(position).getCount()+"人已评价");
		// Star attributes are built fresh for each row: five non-selectable stars spaced 20 apart,
		// using the selected and unselected star drawables.
		StarLayoutParams starAttr = new StarLayoutParams();
		starAttr.setNormalStar(context.getResources().getDrawable(R.drawable.unselect_star)).setSelectedStar(context.getResources().getDrawable(R.drawable.select_star))
        .setSelectable(false).setTotalStarNum(5).setStarHorizontalSpace(20);
//      四舍五入
     starAttr.setSelectedStarNum((int)Math.rint(list.get(position).getCompany_average_score()));
     // The selected count comes from Math.rint, which rounds to the nearest integer with ties
     // going to the even one, so 3.6 gives 4 stars, 3.5 gives 4 and 2.5 gives 2.
     holder.totalRatingBar.setStarParams(starAttr);
		return view;
	}

	public class ViewHolder {
		ImageView serverImv;
		TextView serverNameTxv, evaCountTxv,totalScoreTxv;
		StarLinearLayout totalRatingBar;
	}
}
