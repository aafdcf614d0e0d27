/*
 * Turns Chinese text into lowercase, toneless pinyin with pinyin4j, copying every other character
 * through unchanged. getPinyinFirstLetters runs that conversion one character at a time and keeps
 * the first letter of each result.
 */
package com.valvirex.android.utils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtils {
    public static final String CATEGORY_NEMO = "*";
    public static final String DEFAULT_CHAR = "#";
    /**
     * 获取字符串拼音
     */
    public static String getPinYin(String hanzi) {
        String pingYin = "";
        if (hanzi == null) {
            return pingYin;
        }
        char[] _char = hanzi.toCharArray();
        String[] pinyin = new String[_char.length];
        //设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv".
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        try {
                for (char _c : _char) {
                    // Only the basic CJK range U+4E00 to U+9FA5 is converted; letters, digits and
                    // other scripts are appended as they are.
                    if (Character.toString(_c).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyin = PinyinHelper.toHanyuPinyinStringArray(_c,defaultFormat);
                        // A character with several readings takes the first one pinyin4j returns.
                        pingYin += pinyin[0];
                    }else{
                        pingYin += Character.toString(_c);
                    }
                }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error the rest of the input is dropped and the text built so far is
            // returned.
            e.printStackTrace();
        }
            return pingYin;
    }

    /**
     * 获取每个字的拼音首字母
     */
    public static String getPinyinFirstLetters(String pinyin) {
        if (pinyin == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pinyin.length(); i++) {
            char find = pinyin.charAt(i);
            // Example: "中a" gives "zhong" and then "a", so the result is "za".
            String temp = getPinYin(String.valueOf(find));
            if (temp != null && !temp.isEmpty())
                sb.append(temp.charAt(0));
        }
        return sb.toString();
    }
}
