package com.evsaza.provistacaretss.customview;

/**
 * One row of the country list: the "area*code" name and its index letter (A–Z or "#").
 */
public class SortModel {
    private String name;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
