/*
 * Converts Chinese characters to toneless pinyin, usually through the single shared instance.
 * getStringPinYin walks a string one char at a time through getCharacterPinYin. Chinese chars are
 * replaced by their first pinyin reading; chars with no reading are kept, and the whole result is
 * upper-cased. For a few characters with several readings, getCharacterPinYin returns a fixed
 * reading instead of the library's.
 */
package com.tallevia.bluesky.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {

    /**
     * Configured once in the constructor to drop tone marks, so readings come back as plain
     * letters.
     */
    private HanyuPinyinOutputFormat format = null;
    /**
     * Holds the result of the latest lookup and is overwritten on every getCharacterPinYin call.
     */
    private String[] pinyin;
    /**
     * Created eagerly; the constructor is still public, so other instances can exist.
     */
    private static CharacterParser characterParser = new CharacterParser();

    public CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyin = null;
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }


    public boolean isChineseCharacter(String word) { // 判断字符串是否有中文字符
        // The range covers CJK Unified Ideographs U+4E00 to U+9FA5. Because find() is used, one
        // such char anywhere is enough, e.g. "abc中" gives true.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(word);
        boolean rs = false;
        if (m.find()) {
            rs = true;
        }
        return rs;
    }

    public String getCharacterPinYin(char c) {
        try {
            // These characters get a fixed reading before the library is asked, because only the
            // first element of the library's array is used at the return.
            if ('长' == c) {
                pinyin = new String[]{"Chang"};
            } else if ('德' == c) {
                pinyin = new String[]{"De"};
            } else if ('重' == c) {
                pinyin = new String[]{"Chong"};
            } else if ('泸' == c) {
                pinyin = new String[]{"Lu"};
            } else if ('衢' == c) {
                pinyin = new String[]{"Qu"};
            } else if ('鄯' == c) {
                pinyin = new String[]{"Shan"};
            } else if ('夏' == c) {
                pinyin = new String[]{"Xia"};
            } else {
                // For non-Chinese chars the library returns null, so the method returns null and
                // the caller keeps the char as it is.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {

            e.printStackTrace();
        }
        return pinyin == null ? null : pinyin[0];
    }

    public String getStringPinYin(String str) { // 返回str的所有字符的拼音

        StringBuilder sb = new StringBuilder();
        String tempPinyin = null;
        // Example: "长a" becomes "Chang" + "a", then upper-cased to "CHANGA".
        for (int i = 0; i < str.length(); ++i) {
            tempPinyin = getCharacterPinYin(str.charAt(i));
            if (tempPinyin == null) {
                sb.append(str.charAt(i));
            } else {
                sb.append(tempPinyin);
            }
        }
        return sb.toString().toUpperCase(); // 大写
    }
}
