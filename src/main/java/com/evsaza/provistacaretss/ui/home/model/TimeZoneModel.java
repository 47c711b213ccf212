/*
 * Three lists of time-zone names, one per language. Each list is wrapped in its own bean whose
 * only field is item, so in the JSON each array sits under a language key and then under item. The
 * three bean classes have the same shape. A caller that uses one index across languages needs the
 * three lists in the same order.
 */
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

    public StringarraySimpBean getStringarray_simp() {
        return stringarray_simp;
    }

    public StringarrayTradBean getStringarray_trad() {
        return stringarray_trad;
    }

    public static class StringarrayEngBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }
    }

    public static class StringarraySimpBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }
    }

    public static class StringarrayTradBean {

        private List<String> item;

        public List<String> getItem() {
            return item;
        }
    }
}
