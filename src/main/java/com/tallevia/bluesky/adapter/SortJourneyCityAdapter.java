/*
 * Backs the city-picker list in JourneyCityActivity, where each row is a grid of recently chosen
 * cities, a grid of hot cities, or a single city. initList builds the shown list list_Nomal. It
 * adds a type-0 "#" marker when there is history and a type-1 "*" marker when there are hot
 * cities, then appends every city; the constructors, updateListView and setData all rebuild it
 * this way. getView uses the SectionIndexer methods to show a letter heading only on the first row
 * of each letter, and fills the grid rows with the nested HotCityAdapter. Tapping a city in either
 * grid calls getAirCityResult, which returns that city as the activity result and finishes the
 * activity.
 */
package com.tallevia.bluesky.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.tallevia.bluesky.JourneyCityActivity;
import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.utils.SortModelJourney;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SortJourneyCityAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * Held by reference, not copied; its entries are appended after the marker rows each time
	 * initList runs.
	 */
	private List<SortModelJourney> list_all = null;// 所有的城市
	/**
	 * The rows actually shown; getCount, getItem and getView all index into it, so it must be
	 * rebuilt by initList whenever a source list changes.
	 */
	private List<SortModelJourney> list_Nomal = null;// 装所以城市和name分类的组装数组 	
	private List<SortModelJourney> list_His = null;// 历史所选城市
	private List<SortModelJourney> list_Hot = null;// 热门城市
	private int InlandOrInter = 0;// 国内还是国际
	private JourneyCityActivity mContext;
	private boolean isHide = false; 
	private LayoutInflater mInflater;
	/**
	 * Points at the grid of whichever recent-cities row getView bound last; its click listener
	 * reads nearAdapter when the click happens.
	 */
	private GridView nearGridView;// 显示最近城市的GridView
	private HotCityAdapter nearAdapter;
	private GridView hotGridView;// 显示热门城市的GridView
	private HotCityAdapter hotAdapter;

	/**
	 * History and hot lists start empty, so initList adds no marker rows and only the given cities
	 * appear.
	 */
	public SortJourneyCityAdapter(JourneyCityActivity context, List<SortModelJourney> list)
	{
		mContext = context;
		list_all = list;
		mInflater = LayoutInflater.from(context);
		list_His = new ArrayList<SortModelJourney>();
		list_Hot = new ArrayList<SortModelJourney>();
		initList();
	}
	/**
	 * listHis and listHot are kept by reference and must be non-null, because initList calls
	 * size() on both.
	 */
	public SortJourneyCityAdapter(JourneyCityActivity context, List<SortModelJourney> list, List<SortModelJourney> listHis, List<SortModelJourney> listHot, int cityType, int InlandOrInter)
	{
		mContext = context;
		list_all = list;
		this.InlandOrInter = InlandOrInter;
		mInflater = LayoutInflater.from(context);
		list_His = new ArrayList<SortModelJourney>();
		list_Hot = new ArrayList<SortModelJourney>();
		list_Hot = listHot;
		list_His = listHis;
		initList();
	}

	/**
	 * Example: 3 recent cities, 0 hot and 20 cities in list_all give ["#" (type 0), then the 20
	 * cities], 21 rows in all; with both lists empty no marker is added.
	 */
	private void initList() {
		list_Nomal = new ArrayList<SortModelJourney>();
		// 有历史或热门城市时，在列表前加入对应的分组项
		if (list_Hot.size() != 0 && list_His.size() != 0) {
			list_Nomal.add(new SortModelJourney(0, "#"));
			list_Nomal.add(new SortModelJourney(1, "*"));
		} else if (list_Hot.size() == 0 && list_His.size() != 0) {
			list_Nomal.add(new SortModelJourney(0, "#"));
		} else if (list_Hot.size() != 0 && list_His.size() == 0) {
			list_Nomal.add(new SortModelJourney(1, "*"));
		}
		// Headings appear only on the first row of each letter, so cities sharing a letter must be
		// adjacent in list_all to sit under one heading.
		list_Nomal.addAll(list_all);
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModelJourney> list, boolean isHide) {
		// Only the city list is replaced; the stored history and hot lists are reused when
		// initList recomputes the marker rows.
		list_all = list;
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

	public View getView(int position, View view, ViewGroup arg2) {
		SortModelJourney mContent = list_Nomal.get(position);
		ViewHolder viewHolder;
        // A recycled row is reused only if its holder was last bound for the same row type;
        // otherwise a fresh air_city_item layout is inflated and its views are looked up once and
        // cached in the tag.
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
        // section is the character code of this row's first sort letter. The heading shows only
        // when this row is the first one with that letter, e.g. the first 'B' city after the last
        // 'A' city.
        int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
		    String letter = mContent.getSortLetters();
			// The marker rows carry '*' and '#', so they show the hot and recently string
			// resources instead of the bare symbol.
			if(letter.equals("*")){
		    	viewHolder.tvLetter.setText(MResource.getIdByName(mContext.getApplicationContext(), "string", "hot"));
		    }else if(letter.equals("#")){
		    	viewHolder.tvLetter.setText(MResource.getIdByName(mContext.getApplicationContext(), "string", "recently"));
		    }else{
		    	viewHolder.tvLetter.setText(letter);
		    }
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
		} else {
		    viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// Type 0 is the '#' marker row: its grid shows list_His through a new HotCityAdapter, and
		// it is given a fixed height so every line of the grid fits in the row.
		if (mContent.type == 0) {
            viewHolder.type = 0;
			nearGridView = viewHolder.gridView;
			nearGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			nearAdapter = new HotCityAdapter(mContext, list_His);
			nearGridView.setAdapter(nearAdapter);
			nearGridView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					SortModelJourney mod = (SortModelJourney) nearAdapter.getItem(position);
					getAirCityResult(mod);
				}
			});
			// 动态设置griview的高度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nearGridView.getLayoutParams();
			int tempNumber = list_His.size();
			// Three cities per line, rounded up: 7 cities give (7-1)/3+1 = 3 lines and 3 cities
			// give 1. list_His is non-empty whenever this row exists, because initList adds the
			// marker only then.
			int line = (tempNumber - 1) / 3 + 1;
			int hot_item_verticalSpacing = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "hot_item_verticalSpacing"));
			int hot_item_height = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "hot_item_height"));
			int hot_indent = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "indent"));
			// Line heights, plus the spacing between lines, plus the indent above and below, plus
			// the grid's padding; e.g. 3 lines add 2 vertical spacings.
			layoutParams.height = line * hot_item_height + (line - 1) * hot_item_verticalSpacing + hot_indent * 2 + nearGridView.getPaddingBottom() + nearGridView.getPaddingTop();
			nearGridView.setLayoutParams(layoutParams);
			nearGridView.setTag(null);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setVisibility(View.GONE);
		} else if (mContent.type == 1) {
            viewHolder.type = 1;
			hotGridView = viewHolder.gridView;
			hotGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			hotAdapter = new HotCityAdapter(mContext, list_Hot);
			hotGridView.setAdapter(hotAdapter);
			// 动态设置griview的高度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotGridView.getLayoutParams();
			int tempNumber = list_Hot.size();
			int line = (tempNumber - 1) / 3 + 1;
			int hot_item_verticalSpacing = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "hot_item_verticalSpacing"));
			int hot_item_height = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "hot_item_height"));
			int hot_indent = mContext.getResources().getDimensionPixelOffset(MResource.getIdByName(mContext.getApplicationContext(), "dimen", "indent"));
			layoutParams.height = line * hot_item_height + (line - 1) * hot_item_verticalSpacing + hot_indent * 2 + hotGridView.getPaddingBottom() + hotGridView.getPaddingTop();
			hotGridView.setLayoutParams(layoutParams);
			hotGridView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					SortModelJourney mod = (SortModelJourney) hotAdapter.getItem(position);
					getAirCityResult(mod);
				}
			});
			hotGridView.setTag(null);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setVisibility(View.GONE);
		} else {
            viewHolder.type = 2;
			viewHolder.gridView.setVisibility(View.GONE);
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			SortModelJourney coTag = list_Nomal.get(position);
	        String cityName = coTag.getCityName();
            sb.append(cityName);

            viewHolder.tvTitle.setText(sb.toString());
		}
		return view;

	}


	/**
	 * Returns the char code of the first sort letter; each entry's sort letters must be non-empty,
	 * or charAt(0) throws.
	 */
	public int getSectionForPosition(int position)
	{
		return list_Nomal.get(position).getSortLetters().charAt(0);
	}


	/**
	 * Scans list_Nomal from the start and returns the first index whose upper-cased first letter
	 * equals section, or -1 if there is none. getView calls it for every row, so the cost grows
	 * with the list length.
	 */
	public int getPositionForSection(int section)
	{
		for (int i = 0; i < getCount(); i++)
		{
			String sortStr = list_Nomal.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * No section labels are supplied; the headings are drawn by getView instead.
	 */
	public Object[] getSections()
	{
		return null;
	}
	
	/**
	 * Replaces all three source lists together, so the marker rows follow the new history and hot
	 * lists; as in the second constructor, listHis and listHot must be non-null.
	 */
	public void setData(List<SortModelJourney> list, List<SortModelJourney> listHis, List<SortModelJourney> listHot, int cityType, int InlandOrInter) {
		list_all = list;
		list_Hot = listHot;
		list_His = listHis;
		this.InlandOrInter = InlandOrInter;
		initList();
		notifyDataSetChanged();
	}
	
	/**
	 * Puts code, name, pinyin and the international value into the result intent under the keys
	 * cityCode, cityName, cityPinYin and international. It then sets RESULT_OK and finishes the
	 * activity with a fade in/out transition.
	 */
	public void getAirCityResult(SortModelJourney mod) {
		String cityCode = mod.getCityCode();
		String cityName = mod.getCityName();
		String cityPinYin = mod.getCityPinYin();
		String international = mod.getInternational();
		Bundle bundle = new Bundle();
		bundle.putString("cityCode", cityCode);
		bundle.putString("cityName", cityName);
		bundle.putString("cityPinYin", cityPinYin);
		bundle.putString("international", international);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		mContext.setResult(Activity.RESULT_OK, intent);
		mContext.finish();
		mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Holds the cached row views plus the row type they were last bound for; getView checks that
	 * type before reusing a recycled row.
	 */
	final static class ViewHolder {
		TextView tvLetter, tvTitle;
		GridView gridView;
		int type = 0;
	}
	/**
	 * Grid adapter over one list of cities, held by reference, so the grid shows whatever that
	 * list contains when it draws.
	 */
	class HotCityAdapter extends BaseAdapter
	{
		Context context;
		LayoutInflater layoutInflater;
		private List<SortModelJourney> hotCityInfos; 

		public HotCityAdapter(Context context, List<SortModelJourney> hotCityInfos) {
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
		public View getView(int position, View convertView, ViewGroup parent)
		{

			TextView areaId = null;
			if (convertView == null) {
                convertView = layoutInflater.inflate(MResource.getIdByName(context.getApplicationContext(), "layout", "hot_city_text"), null);
                areaId = ((TextView) convertView.findViewById(MResource.getIdByName(context.getApplicationContext(), "id", "hot_city_text")));
				convertView.setTag(areaId);
			} else {
				areaId = (TextView) convertView.getTag();
			}
			// Language type 0 shows the city name and every other type shows the pinyin; a
			// recycled cell finds its TextView through the tag set when it was inflated.
			areaId.setText((Utils.getLangType() == 0 ? hotCityInfos.get(position).getCityName() : hotCityInfos.get(position).getCityPinYin()));
			return convertView;
		}
	}

}
