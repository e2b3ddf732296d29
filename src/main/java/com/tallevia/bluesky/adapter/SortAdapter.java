/*
 * Backs a sectioned city picker list. initList builds list_Nomal by putting optional header rows
 * for recent and hot cities, drawn as three-column grids, in front of the plain city rows. getView
 * chooses the layout state by SortModel.type and shows a section letter only on the first row of
 * each letter. Tapping a grid cell calls getAirCityResult, which packs the chosen city into a
 * Bundle, sends it as a Message to Utils.getPluginHanlder(), and finishes the hosting
 * FlightAirCityActivity. setData and updateListView replace the source lists and rebuild
 * list_Nomal before notifying the list.
 */
package com.tallevia.bluesky.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tallevia.bluesky.FlightAirCityActivity;
import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.R;
import com.tallevia.bluesky.utils.SortModel;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现 ListAdapter
 */
@SuppressLint("NewApi")
public class SortAdapter extends BaseAdapter implements  SectionIndexer{
    /**
     * Plain city rows as supplied by the caller; list_Nomal is the actual row source, holding
     * list_all plus any header rows.
     */
    private List<SortModel> list_all = null;
    private List<SortModel> list_Nomal = null;
    private List<SortModel> list_His = null;
    private List<SortModel> list_Hot = null;
    /**
     * Typed as the activity, not a plain Context, because getAirCityResult must finish it and set
     * its transition.
     */
    private FlightAirCityActivity mContext;
    private LayoutInflater mInflater;
    /**
     * Passed on in the result Bundle. A value of 1 writes the depInternational key, and any other
     * value writes arrInternational.
     */
    private int cityType = 0;
    private int InlandOrInter = 0;

    /**
     * This constructor starts list_His and list_Hot empty, so no recent or hot header rows are
     * shown until setData runs.
     */
    public SortAdapter(FlightAirCityActivity mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list_all = list;
        mInflater = LayoutInflater.from(mContext);
        list_His = new ArrayList<SortModel>();
        list_Hot = new ArrayList<SortModel>();
        initList();
    }

    /**
     * his and hot must be non-null, because initList calls size() on both right away.
     */
    public SortAdapter(FlightAirCityActivity mContext, List<SortModel> list, List<SortModel> his, List<SortModel> hot, int cityType, int InlandOrInter) {
        this.mContext = mContext;
        this.list_all = list;
        this.cityType = cityType;
        this.InlandOrInter = InlandOrInter;
        mInflater = LayoutInflater.from(mContext);
        list_His = new ArrayList<SortModel>();
        list_Hot = new ArrayList<SortModel>();
        list_Hot = hot;
        list_His = his;
        initList();
    }

    /**
     * Rebuilds list_Nomal from scratch. Unless isHide is set, it adds the entry built from 0 and
     * "#" when recent cities exist, and the entry built from 1 and "*" when hot cities exist, in
     * that order; with both lists empty, no header is added. For example, two recent cities and no
     * hot ones give ["#" header, then all of list_all].
     */
    private void initList() {
        list_Nomal = new ArrayList<SortModel>();
        if (!isHide) {
            // 若最近或者热门有一个为空时
            if (list_Hot.size() == 0 || list_His.size() == 0) {
                // 最近
                if (list_Hot.size() == 0 && list_His.size() != 0) {
                    list_Nomal.add(new SortModel(0, "#"));
                }
                // 热门
                else if (list_Hot.size() != 0 && list_His.size() == 0) {
                    list_Nomal.add(new SortModel(1, "*"));
                }
            }
            // 都不为空（添加最近和热门）
            else {
                list_Nomal.add(new SortModel(0, "#"));
                list_Nomal.add(new SortModel(1, "*"));
            }
        }
        list_Nomal.addAll(list_all);
    }


    /**
     * When true, initList leaves out both header rows, and plain rows show the city name with the
     * airport in parentheses.
     */
    private boolean isHide = false;

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list, boolean isHide) {
        // Replaces only the plain rows; the recent and hot lists stay as they were and reappear
        // once isHide is false again.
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

    public View getView(int position, View view, ViewGroup arg2) {
        final SortModel mContent = list_Nomal.get(position);
        ViewHolder viewHolder = null;
        // 复用的视图类型与当前项不同时重新创建
        if (view != null) {
            // A recycled view is reused only if its holder type matches the new row's type.
            // Otherwise a fresh row is inflated, so a header grid's state is not carried into a
            // plain row or the other way round.
            if (((ViewHolder) view.getTag()).type != mContent.type) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(
                        mContext.getApplicationContext(), "layout", "air_city_item"), null);
                viewHolder.tvTitle = (TextView) view.findViewById(MResource.getIdByName(
                        mContext.getApplicationContext(), "id", "title"));
                viewHolder.tvLetter = (TextView) view.findViewById(MResource.getIdByName(
                        mContext.getApplicationContext(), "id", "catalog"));
                viewHolder.gridView = (GridView) view.findViewById(MResource.getIdByName(
                        mContext.getApplicationContext(), "id", "hot_gridview"));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(
                    mContext.getApplicationContext(), "layout", "air_city_item"), null);
            viewHolder.tvTitle = (TextView) view.findViewById(MResource.getIdByName(
                    mContext.getApplicationContext(), "id", "title"));
            viewHolder.tvLetter = (TextView) view.findViewById(MResource.getIdByName(
                    mContext.getApplicationContext(), "id", "catalog"));
            viewHolder.gridView = (GridView) view.findViewById(MResource.getIdByName(
                    mContext.getApplicationContext(), "id", "hot_gridview"));
            view.setTag(viewHolder);
        }

        // The section is the char code of the row's first sort letter. The letter header is shown
        // only on the row returned first for that code. For example, with rows "#", "*", "A", "A",
        // "B", position 3 maps to section 'A', whose first index is 2, so its letter is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            String letter = mContent.getSortLetters();
            if (letter.equals("*")) {
                viewHolder.tvLetter.setText(R.string.hot);
            } else if (letter.equals("#")) {
                viewHolder.tvLetter.setText(R.string.recently);
            }
            else {
                viewHolder.tvLetter.setText(letter);
            }
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // Both header branches create a new HotCityAdapter on every bind and store it in a field.
        // The click listener reads that field when tapped, so it uses the adapter set by the
        // latest bind.
        if (mContent.type == 0) {// 0为最近,1为热门,2为正常listview
            viewHolder.type = 0;
            nearGridView = viewHolder.gridView;
            nearGridView.setSelector(new ColorDrawable(0));
            nearAdapter = new HotCityAdapter(mContext, list_His);
            nearGridView.setAdapter(nearAdapter);
            nearGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    SortModel mod = (SortModel) nearAdapter.getItem(position);
                    getAirCityResult(mod);
                }

            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nearGridView
                    .getLayoutParams();
            // (size - 1) / 3 + 1 is the number of three-cell rows. For example, 7 cities give 3
            // rows, so the height is 3·item height + 2·spacing + 2·indent + padding; an empty list
            // still yields 1 row because -1 / 3 is 0 in Java.
            int line = (list_His.size() - 1) / 3 + 1;
            int hot_item_verticalSpacing = mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.hot_item_verticalSpacing);
            int height = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_height);
            int indent = mContext.getResources().getDimensionPixelOffset(R.dimen.indent);
            layoutParams.height = line * height + (line - 1)
                    * hot_item_verticalSpacing + indent * 2
                    + nearGridView.getPaddingBottom()
                    + nearGridView.getPaddingTop();
            nearGridView.setLayoutParams(layoutParams);
            nearGridView.setTag(null);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else if (mContent.type == 1) {// 0为最近,1为热门,2为正常listview
            viewHolder.type = 1;
            hotGridView = viewHolder.gridView;
            hotGridView.setSelector(new ColorDrawable(0));
            hotAdapter = new HotCityAdapter(mContext, list_Hot);
            hotGridView.setAdapter(hotAdapter);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotGridView
                    .getLayoutParams();
            // The same three-column height formula as for the recent grid, applied to list_Hot.
            int line = (list_Hot.size() - 1) / 3 + 1;
            int hot_item_verticalSpacing = mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.hot_item_verticalSpacing);
            int height = mContext.getResources().getDimensionPixelOffset(R.dimen.hot_item_height);
            int indent = mContext.getResources().getDimensionPixelOffset(R.dimen.indent);
            layoutParams.height = line * height + (line - 1)
                    * hot_item_verticalSpacing + indent * 2
                    + hotGridView.getPaddingBottom()
                    + hotGridView.getPaddingTop();
            hotGridView.setLayoutParams(layoutParams);
            hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    SortModel mod = (SortModel) hotAdapter.getItem(position);
                    getAirCityResult(mod);
                }
            });
            hotGridView.setTag(null);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            // Plain rows set type 2, hide the grid, and build their text in sb from the model's
            // fields.
            viewHolder.type = 2;
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();
            SortModel mod = list_Nomal.get(position);
            String isAp = mod.getIsAp();
            String cityName = mod.getCity();
            String airportName = mod.getName();
            String airCode = mod.getCode();
            String _name = mod.getName();
            String nationName = mod.getNation_name();
            // 国际城市
            if (!_isEmpty(isAp) && "FALSE".equals(isAp)) {
                if (!_isEmpty(_name)) {
                    sb.append(_name);
                }
                if (!_isEmpty(airCode)) {
                    sb.append("/").append(airCode);
                }
                if (!_isEmpty(nationName)) {
                    sb.append("(").append(nationName).append(")");
                }

            } else {
                // When isAp is empty, the first part is the airport name in the normal list and
                // the city name in the isHide mode. When isAp is set to anything other than
                // "FALSE", the city name is always used.
                if ((_isEmpty(isAp))) {
                    if (!isHide) {
                        if (!_isEmpty(airportName)) {
                            sb.append(airportName);
                        }
                    } else {
                        if (!_isEmpty(cityName)) {
                            sb.append(cityName);
                        }
                    }
                } else {
                    if (!_isEmpty(cityName)) {
                        sb.append(cityName);
                    }
                }
                // The airport name in parentheses is added only when isHide is set. For example,
                // with isAp "TRUE", city A, name P and code C, the row shows A(P)/C when isHide is
                // set and A/C otherwise.
                if (!_isEmpty(airportName)) {
                    if (isHide)
                        sb.append("(").append(airportName).append(")");
                }
                if (!_isEmpty(airCode)) {
                    sb.append("/").append(airCode);
                }
                if (!_isEmpty(nationName)) {
                    sb.append("(").append(nationName).append(")");
                }
            }
            viewHolder.tvTitle.setText(sb.toString());
        }
        return view;
    }

    /**
     * Keeps the row's views and the type they were last bound for, which getView compares before
     * reusing a row.
     */
    static final class ViewHolder {
        GridView gridView;
        TextView tvTitle;
        TextView tvLetter;
        int type = 0; // 0为最近,1为热门,2为正常listview
    }

    /**
     * The first character is used as-is, without uppercasing, and its char value serves as the
     * section number.
     */
    public int getSectionForPosition(int position) {
        return list_Nomal.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly from the top and returns the first row whose uppercased first sort character
     * equals the section, or -1 if none does.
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


    private GridView hotGridView;

    private GridView nearGridView;

    private HotCityAdapter hotAdapter;

    private HotCityAdapter nearAdapter;

    /**
     * Maps a string to its uppercased first letter when that is A–Z, else to "#". The trimmed
     * string must not be empty, or substring throws.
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

    public Object[] getSections() {
        return null;
    }

    /**
     * Replaces all three source lists and both type flags in one call, then rebuilds the rows; his
     * and hot must be non-null.
     */
    public void setData(List<SortModel> curr, List<SortModel> his, List<SortModel> hot, int cityType, int InlandOrInter) {
        list_all = curr;
        list_Hot = hot;
        list_His = his;
        this.cityType = cityType;
        this.InlandOrInter = InlandOrInter;
        initList();
        notifyDataSetChanged();
    }

    /**
     * Builds the result for the tapped city. An empty or null nationCode is treated as domestic:
     * inlandOrInter is 1 and the dep/arr flag is false. Otherwise inlandOrInter is 2, the flag is
     * true, and nationCode is passed on. isAp is added only when non-empty.
     */
    public void getAirCityResult(SortModel mod) {
        String _code = mod.getCode();
        String citycode = mod.getCity_code();
        String isAp = mod.getIsAp();
        String nationCode = mod.getNation_code();
        Bundle bundle = new Bundle();
        bundle.putInt("cityType", cityType);
        bundle.putString("code", _code);
        bundle.putString("cityCode", citycode);
        if (isAp != null && !"".equals(isAp)) {
            bundle.putString("isAp", isAp);
        }

        if (nationCode == null || "".equals(nationCode)) {
            if (cityType == 1) {
                bundle.putBoolean("depInternational", false);
            } else {
                bundle.putBoolean("arrInternational", false);
            }
            bundle.putInt("inlandOrInter", 1);
            bundle.putString("nationCode", "");
        } else {
            if (cityType == 1) {
                bundle.putBoolean("depInternational", true);
            } else {
                bundle.putBoolean("arrInternational", true);
            }
            bundle.putInt("inlandOrInter", 2);
            bundle.putString("nationCode", nationCode);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        msg.setData(bundle);
        // The message is sent only if a handler is registered. The activity finishes either way,
        // so without a handler the choice is dropped.
        if (Utils.getPluginHanlder() != null) {
            Utils.getPluginHanlder().sendMessage(msg);
        }
        mContext.finish();
        mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//切入效果
    }

    private boolean _isEmpty(String str) {
        boolean rs = false;
        // Comparing with "".equals first keeps a null str from throwing; strings of only spaces
        // count as non-empty.
        if ("".equals(str) || str == null) {
            rs = true;
        }
        return rs;
    }

}
