/*
 * Orders SortCityBean items by sort letters using PinyinComparator.compareLetters, so city lists
 * follow the same rule as other lists.
 */
package com.melvivel.util;

import com.melvivel.bean.SortCityBean;

import java.util.Comparator;

/**
 * 城市按首字母排序, "#" 排在最后
 */
public class PinyinCityComparator implements Comparator<SortCityBean> {

    @Override
    public int compare(SortCityBean o1, SortCityBean o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
