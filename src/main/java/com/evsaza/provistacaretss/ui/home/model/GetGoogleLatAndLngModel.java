/*
 * Nested beans mirror the answer's JSON path, result, then geometry, then location, so a caller
 * reaches the coordinates through three getters. Any of them returns null if that level is absent
 * from the answer. Field names keep the service's snake_case keys.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * Google Places details answer: address and position of a place.
 */
public class GetGoogleLatAndLngModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String formatted_address;
        private GeometryBean geometry;

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                /**
                 * lat and lng are primitive doubles, so a missing value reads as 0.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
