/*
 * Backs the train city picker in TrainCityActivity with the same row scheme: an optional type-0
 * "#" row with a grid of recent cities, an optional type-1 "*" row with a grid of hot cities, then
 * every city as a plain row. initList builds list_Nomal from list_His, list_Hot and list_all,
 * leaving out both marker rows while isHide is set; the constructor, updateListView and setData
 * rebuild it. getView chooses a heading per letter through the SectionIndexer methods and labels
 * each city by Utils.getLangType(). Tapping a grid city calls getAirCityResult, which posts the
 * city's names to the handler from Utils.getPluginHanlder() and finishes the activity.
 */
package com.tallevia.bluesky.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tallevia.bluesky.FlightAirCityActivity;
import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.R;
import com.tallevia.bluesky.TrainCityActivity;
import com.tallevia.bluesky.utils.SortModelTrain;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SortTrainAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModelTrain> list_all = null;// 所有的城市
	/**
	 * The rows shown: optional markers, then list_all; every adapter lookup indexes into it, so it
	 * must be rebuilt after any source change.
	 */
	private List<SortModelTrain> list_Nomal = null;// 装三种类型的数组
	private List<SortModelTrain> list_His = null;// 历史所选城市
	private List<SortModelTrain> list_Hot = null;// 热门城市
	private Context mContext;
	/**
	 * The activity that getAirCityResult finishes; only the constructor sets it.
	 */
	private TrainCityActivity tContext;
	private FlightAirCityActivity fContext;
	private int cityType = 0;
	private int InlandOrInter = 0;// 国内还是国际
	/**
	 * Set by updateListView; while true, initList leaves out both marker rows, so only list_all is
	 * shown.
	 */
	private boolean isHide = false;
	private LayoutInflater mInflater;
	private GridView nearGridView;// 显示最近城市的GridView
	private HotCityAdapter nearAdapter;
	private GridView hotGridView;// 显示热门城市的GridView
	private HotCityAdapter hotAdapter;

	/**
	 * listHis and listHot are kept by reference and must be non-null, since initList calls size()
	 * on them.
	 */
	public SortTrainAdapter(TrainCityActivity context, List<SortModelTrain> list, List<SortModelTrain> listHis, List<SortModelTrain> listHot, int InlandOrInter) {
		mContext = context;
		tContext = context;
		this.list_all = list;
		this.InlandOrInter = InlandOrInter;
		mInflater = LayoutInflater.from(context);
		list_His = new ArrayList<SortModelTrain>();
		list_Hot = new ArrayList<SortModelTrain>();
		list_Hot = listHot;
		list_His = listHis;
		initList();
	}

	private void initList() {
		list_Nomal = new ArrayList<SortModelTrain>();
		// With isHide true the rows are exactly list_all, so there is no '#' or '*' row and no
		// grid.
		if (!isHide) {
			// 有历史或热门城市时，在列表前加入对应的分组项
			if (list_Hot.size() != 0 && list_His.size() != 0) {
				list_Nomal.add(new SortModelTrain(0, "#"));
				list_Nomal.add(new SortModelTrain(1, "*"));
			} else if (list_Hot.size() == 0 && list_His.size() != 0) {
				list_Nomal.add(new SortModelTrain(0, "#"));
			} else if (list_Hot.size() != 0 && list_His.size() == 0) {
				list_Nomal.add(new SortModelTrain(1, "*"));
			}
		}
		list_Nomal.addAll(list_all);
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModelTrain> list, boolean isHide) {
		// Only the city list and the hide flag change; the stored history and hot lists are reused
		// for the markers.
		this.list_all = list;
		this.isHide = isHide;
		initList();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list_Nomal.size();
	}

	public Object getItem(int position) {
		return list_Nomal.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		SortModelTrain mContent = list_Nomal.get(position);
		ViewHolder viewHolder;
        // A recycled row is reused only if its holder's type matches this row's type; otherwise a
        // new air_city_item layout is inflated and its three views are cached in the tag.
        if (view != null && ((ViewHolder) view.getTag()).type == mContent.type) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext.getApplicationContext(), "layout", "air_city_item"), null);
            viewHolder.tvTitle = (TextView) view.findViewById(MResource.getIdByName(mContext.getApplicationContext(), "id", "title"));
            viewHolder.tvLetter = (TextView) view.findViewById(MResource.getIdByName(mContext.getApplicationContext(), "id", "catalog"));
            viewHolder.gridView = (GridView) view.findViewById(MResource.getIdByName(mContext.getApplicationContext(), "id", "hot_gridview"));
            view.setTag(viewHolder);
        }
        // Example: if rows 5 to 9 start with 'C', only row 5 is returned by
        // getPositionForSection('C'), so only row 5 shows the 'C' heading and rows 6 to 9 hide it.
        int section = getSectionForPosition(position);
		// 得到position所有位置中第一次出现此section的位置
		if (position == getPositionForSection(section)) {
		    String letter = mContent.getSortLetters();
		    // The marker rows show the localized hot and recently words instead of '*' and '#';
		    // any other letter is shown as it is.
		    if(letter.equals("*")){
		    	viewHolder.tvLetter.setText(R.string.hot);
		    }else if(letter.equals("#")){
		    	viewHolder.tvLetter.setText(R.string.recently);
		    }else{
		    	viewHolder.tvLetter.setText(letter);
		    }
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
		} else {
		    viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// Recent-city grid: each bind creates a new HotCityAdapter over list_His and stores it in
		// the field, so the click listener uses the adapter bound last.
		if (mContent.type == 0) {
            viewHolder.type = 0;
			nearGridView = viewHolder.gridView;
			nearGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			nearAdapter = new HotCityAdapter(mContext, list_His);
			nearGridView.setAdapter(nearAdapter);
			nearGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SortModelTrain mod = (SortModelTrain) nearAdapter.getItem(position);
					getAirCityResult(mod);
				}
			});
			// 动态设置griview的高度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nearGridView.getLayoutParams();
			int tempNumber = list_His.size();
			// Three cities per line, rounded up: 4 cities give (4-1)/3+1 = 2 lines. The list is
			// non-empty here, because initList adds the marker only then.
			int line = (tempNumber - 1) / 3 + 1;
			int hot_item_verticalSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_verticalSpacing);
			int hot_item_height = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_height);
			int hot_indent = mContext.getResources().getDimensionPixelOffset(R.dimen.indent);
			// For 2 lines: 2 × item height + 1 × vertical spacing + 2 × indent + the grid's top
			// and bottom padding.
			layoutParams.height = line * hot_item_height + (line - 1) * hot_item_verticalSpacing + hot_indent * 2 + nearGridView.getPaddingBottom() + nearGridView.getPaddingTop();
			nearGridView.setLayoutParams(layoutParams);
			nearGridView.setTag(null);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setVisibility(View.GONE);
		} else if (mContent.type == 1) {
            viewHolder.type = 1;
			hotGridView = viewHolder.gridView;
			hotGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The hot grid is built the same way but from list_Hot, with its own adapter field
			// read by its click listener.
			hotAdapter = new HotCityAdapter(mContext, list_Hot);
			hotGridView.setAdapter(hotAdapter);
			// 动态设置griview的高度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotGridView.getLayoutParams();
			int tempNumber = list_Hot.size();
			int line = (tempNumber - 1) / 3 + 1;
			int hot_item_verticalSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_verticalSpacing);
			int hot_item_height = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_height);
			int hot_indent = mContext.getResources().getDimensionPixelOffset(R.dimen.indent);
			layoutParams.height = line * hot_item_height + (line - 1) * hot_item_verticalSpacing + hot_indent * 2 + hotGridView.getPaddingBottom() + hotGridView.getPaddingTop();
			hotGridView.setLayoutParams(layoutParams);
			hotGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SortModelTrain mod = (SortModelTrain) hotAdapter.getItem(position);
					getAirCityResult(mod);
				}
			});
			hotGridView.setTag(null);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setVisibility(View.GONE);
		} else {
            // Plain city row: the grid is hidden and the title is built from the name fitting the
            // current language.
            viewHolder.type = 2;
			viewHolder.gridView.setVisibility(View.GONE);
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			SortModelTrain coTag = list_Nomal.get(position);
			// Type 0 uses getNameCN; type 1 uses the province if it is non-empty, otherwise
			// getNameEN; type 2 uses getNameTW. A null or empty value, or any other type, leaves
			// the title empty.
			switch (Utils.getLangType()) {
				case 0:
					if (coTag.getNameCN() != null && !coTag.getNameCN().equals("")) {
						sb.append(coTag.getNameCN());
					}
					break;
				case 1:
					if (coTag.getProvince() != null && !coTag.getProvince().equals("")) {
						sb.append(coTag.getProvince());
						// This break inside the if makes a non-empty province win over the English
						// name.
						break;
					}
					if (coTag.getNameEN() != null && !coTag.getNameEN().equals("")) {
						sb.append(coTag.getNameEN());
					}
					break;
				case 2:
					if (coTag.getNameTW() != null && !coTag.getNameTW().equals("")) {
						sb.append(coTag.getNameTW());
					}
					break;
				default:
					break;
			}

			viewHolder.tvTitle.setText(sb.toString());
		}
		return view;

	}


	/**
	 * Returns the char code of the first sort letter; each entry's sort letters must be non-empty,
	 * or charAt(0) throws.
	 */
	public int getSectionForPosition(int position) {
		return list_Nomal.get(position).getSortLetters().charAt(0);
	}


	/**
	 * Scans from the start for the first row whose upper-cased first letter matches, or returns -1
	 * if none does; the work grows with the list length on every getView call.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list_Nomal.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Replaces all three source lists and stores cityType. isHide keeps the value last set by
	 * updateListView, so the markers may stay hidden.
	 */
	public void setData(List<SortModelTrain> list, List<SortModelTrain> listHis, List<SortModelTrain> listHot, int cityType, int InlandOrInter) {
		this.list_all = list;
		this.list_Hot = listHot;
		this.list_His = listHis;
		this.cityType = cityType;
		this.InlandOrInter = InlandOrInter;
		initList();
		notifyDataSetChanged();
	}

	/**
	 * Sends a Message with what 1 and arg1 2 carrying nameCN, nameEN, nameTW and province. If no
	 * handler is registered nothing is sent, but the activity still finishes with a fade
	 * transition.
	 */
	public void getAirCityResult(SortModelTrain mod) {
		Bundle bundle = new Bundle();
		bundle.putString("nameCN", mod.getNameCN());
		bundle.putString("nameEN", mod.getNameEN());
		bundle.putString("nameTW", mod.getNameTW());
		bundle.putString("province", mod.getProvince());

		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 2;
		msg.setData(bundle);
		if (Utils.getPluginHanlder() != null) {
			Utils.getPluginHanlder().sendMessage(msg);
		}
		tContext.finish();
		tContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Holds the cached row views and the row type they were last bound for; getView compares that
	 * type before reusing a recycled row.
	 */
	final static class ViewHolder {
		TextView tvLetter, tvTitle;
		GridView gridView;
		int type = 0;

	}

	/**
	 * Grid adapter over one list of cities, kept by reference, so the grid reflects that list's
	 * contents whenever it draws.
	 */
	class HotCityAdapter extends BaseAdapter {
		Context context;
		LayoutInflater layoutInflater;
		private List<SortModelTrain> hotCityInfos;

		public HotCityAdapter(Context context, List<SortModelTrain> hotCityInfos) {
			this.hotCityInfos = hotCityInfos;
			this.context = context;
			layoutInflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, giving an empty grid.
			return (hotCityInfos == null ? 0 : hotCityInfos.size());
		}

		@Override
		public Object getItem(int position) {
			return hotCityInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView areaId = null;
			if (convertView == null) {
                convertView = layoutInflater.inflate(MResource.getIdByName(context.getApplicationContext(), "layout", "hot_city_text"), null);
                areaId = ((TextView) convertView.findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "hot_city_text")));
				convertView.setTag(areaId);
			} else {
				areaId = (TextView) convertView.getTag();
			}
			// Language types 0, 1 and 2 show the CN, EN and TW names; other types set no text on
			// the cell.
			switch (Utils.getLangType()) {
				case 0:
					areaId.setText(hotCityInfos.get(position).getNameCN());
					break;
				case 1:
					areaId.setText(hotCityInfos.get(position).getNameEN());
					break;
				case 2:
					areaId.setText(hotCityInfos.get(position).getNameTW());
					break;
				default:
					break;
			}
			
			return convertView;
		}
	}
}
