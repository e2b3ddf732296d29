/*
 * Orders SortModel items by sort letter: "@" first, "#" last, and everything else by plain string
 * order.
 */
package com.melvivel.util;

import com.melvivel.bean.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序, "#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String a, String b) {
        // String.valueOf turns null into "null", so two nulls compare equal and a lone null sorts
        // as that text.
        if (String.valueOf(a).equals(String.valueOf(b))) {
            return 0;
        } else if ("@".equals(a) || "#".equals(b)) {
            return -1;
        } else if ("#".equals(a) || "@".equals(b)) {
            return 1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
