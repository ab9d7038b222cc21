/*
 * Converts Chinese characters to pinyin through pinyin4j with one shared output format. toPinyin
 * looks up the readings of a single character in the common ideograph range, and both public
 * methods walk the text char by char. Each takes the first reading and keeps any other character
 * unchanged; getPingYin joins whole syllables, and getFirstSpell joins their first letters in
 * upper case.
 */
package com.veldezo.aviation.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin (pinyin4j); characters that are not Chinese are kept as they are.
 */
public class PinyinUtils {

    /**
     * Shared by every call. The static block sets lower case and no tone marks before any method
     * can run, so readings come out as "zhang", not "zhang1".
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** Full pinyin of every character, lower case, run together: "张三" gives "zhangsan". */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = toPinyin(c);
            // A character with several readings yields an array, and only the first reading is
            // used.
            out.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return out.toString();
    }

    /** First pinyin letter of every character, upper case: "张三" gives "ZS". */
    public static String getFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = toPinyin(c);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                out.append(pinyin[0].charAt(0));
            } else {
                out.append(c);
            }
        }
        // Upper-casing covers the whole result, so letters kept from the input change too: "a张"
        // gives "AZ".
        return out.toString().toUpperCase();
    }

    private static String[] toPinyin(char c) {
        // Outside U+4E00 to U+9FA5 there is no lookup, and null makes the callers keep the char
        // itself.
        if (c < 0x4E00 || c > 0x9FA5) {
            return null;
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
