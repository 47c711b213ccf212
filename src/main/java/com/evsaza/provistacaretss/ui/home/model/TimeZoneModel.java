package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * assets/timezone.json: the time zone names in English, simplified and traditional Chinese.
 */
public class TimeZoneModel {

    private StringarrayEngBean stringarray_eng;
    private StringarraySimpBean stringarray_simp;
    private StringarrayTradBean stringarray_trad;

    public StringarrayEngBean getStringarray_eng() {
        return stringarray_eng;
    }

    public void setStringarray_eng(StringarrayEngBean stringarray_eng) {
        this.stringarray_eng = stringarray_eng;
    }

    public StringarraySimpBean getStringarray_simp() {
        return stringarray_simp;
    }

    public void setStringarray_simp(StringarraySimpBean stringarray_simp) {
        this.stringarray_simp = stringarray_simp;
    }

    public StringarrayTradBean getStringarray_trad() {
        return stringarray_trad;
    }

    public void setStringarray_trad(StringarrayTradBean stringarray_trad) {
        this.stringarray_trad = stringarray_trad;
    }

    public static class StringarrayEngBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }
    }

    public static class StringarraySimpBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }
    }

    public static class StringarrayTradBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }
    }
}
