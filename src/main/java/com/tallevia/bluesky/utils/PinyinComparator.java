/*
 * Orders SortModel items by sortLetters. "#" always comes first and "*" second, whatever their
 * character codes, and the rest follow in string order.
 */
package com.tallevia.bluesky.utils;

import java.util.Comparator;

/**
 * 按首字母排序；历史（#）与热门（*）排在字母之前
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		int r1 = rank(o1.getSortLetters());
		int r2 = rank(o2.getSortLetters());
		if (r1 != r2) {
			return r1 - r2;
		}
		return String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
	}

	/**
	 * Any value other than "#" or "*", including null, gets rank 2. Ties then fall back to string
	 * comparison.
	 */
	private static int rank(String letters) {
		if ("#".equals(letters)) {
			return 0;
		}
		return "*".equals(letters) ? 1 : 2;
	}
}
