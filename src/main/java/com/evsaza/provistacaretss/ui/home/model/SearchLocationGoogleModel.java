/*
 * The autocomplete response. Each prediction carries a place_id and a main and a secondary text
 * for display; the place_id is what a Places details request takes, and GetGoogleLatAndLngModel
 * parses the answer to that request.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * Google Places autocomplete answer.
 */
public class SearchLocationGoogleModel {

    private List<PredictionsBean> predictions;

    public List<PredictionsBean> getPredictions() {
        return predictions;
    }

    public static class PredictionsBean {

        private String place_id;
        private StructuredFormattingBean structured_formatting;

        public String getPlace_id() {
            return place_id;
        }

        public StructuredFormattingBean getStructured_formatting() {
            return structured_formatting;
        }

        public static class StructuredFormattingBean {

            private String main_text;
            private String secondary_text;

            public String getMain_text() {
                return main_text;
            }

            public String getSecondary_text() {
                return secondary_text;
            }
        }
    }
}
