/*
 * Orders SortModel entries by the uppercased first character of their letters field. Blank values
 * sort before all others and compare equal to each other.
 */
package com.evsaza.provistacaretss.utils;

import com.evsaza.provistacaretss.customview.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String str1 = o1.getLetters();
        String str2 = o2.getLetters();
        if (isEmpty(str1) && isEmpty(str2)) {
            return 0;
        }
        if (isEmpty(str1))
            return -1;
        if (isEmpty(str2))
            return 1;
        String string1 = "";
        String string2 = "";
        try {
            string1 = o1.getLetters().toUpperCase().substring(0, 1);
            string2 = o2.getLetters().toUpperCase().substring(0, 1);
        } catch (Exception e) {
            System.out.println("某个str为" + "\" \" " + "空");
        }
        // Only the first character is compared, so "Ann" and "Alex" tie.
        return string1.compareTo(string2);
    }

    /**
     * Trims before checking, so a whitespace-only value counts as empty, and a null argument
     * throws NullPointerException.
     */
    private boolean isEmpty(String str) {
        if ("".equals(str.trim())) {
            return true;
        }
        return false;
    }
}
