/*
 * Walks the input one char at a time and appends exactly one char for each, so the result always
 * has the input's length.
 */
package com.melvivel.ui.view.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j): converterToFirstSpell gives the first letter of each
 * character's pinyin, other characters as they are ("北京" gives "bj").
 */
public class PingYinUtil {

    /**
     * chines must not be null; an empty string gives an empty result.
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder sb = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : chines.toCharArray()) {
            // Chars up to 128, such as ASCII letters, digits and spaces, are copied as they are:
            // "上海2" gives "sh2".
            if (c > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // pinyin4j returns null for characters it has no reading for, and those are
                    // copied unchanged; for a character with several readings only the first is
                    // used.
                    if (pinyin != null && pinyin.length > 0) {
                        sb.append(pinyin[0].charAt(0));
                    } else {
                        sb.append(c);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
