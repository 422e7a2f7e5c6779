package app.chat;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Spells a Chinese character in pinyin, for sorting names by their initial letter. */
public class PinyinUtils {

    /** The pinyin of a Chinese character without its tone number, for example "zhang"; any other character as it is. */
    public static String toPinyin(char c) {
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        if (readings == null || readings.length == 0) {
            return String.valueOf(c);
        }
        return readings[0].replaceAll("[0-9]", "");
    }
}
