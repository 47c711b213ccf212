package com.evsaza.provistacaretss.utils;

import java.text.Normalizer;

/**
 * Sort key for names. There is no pinyin table here: Latin names give themselves with accents
 * dropped, and other characters (Chinese among them) are kept as they are, so their first letter
 * falls under "#" in the side bar.
 */
public class PinyinUtils {

    /**
     * Never empty: a blank name gives "#".
     */
    public static String getPingYin(String inputString) {
        String s = Normalizer.normalize(inputString.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return s.isEmpty() ? "#" : s;
    }
}
