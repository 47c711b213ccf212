/*
 * Plain data holder for one weather response: an int code and a msg typed as Object wrap a
 * DataBean whose fields are all strings except its own int Code.
 */
package com.evsaza.provistacaretss.ui.home.model;

/**
 * 获取实时天气
 */

public class WeatherModel {

    private int code;
    /**
     * Object rather than String, so it holds any value it is given; callers must check its type
     * before treating it as text.
     */
    private Object msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Temperature and Humidity are strings, so any arithmetic needs parsing first; the inner Code
     * is separate from the outer code and this class never compares the two.
     */
    public static class DataBean {

        private String Date;
        private String Province;
        private String Weather;
        private String WindDirection;
        private String Temperature;
        private String City;
        private String Humidity;
        /**
         * Unset ints read 0 here and in the outer class, so a 0 cannot be told apart from a
         * missing value.
         */
        private int Code;

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getWeather() {
            return Weather;
        }

        public void setWeather(String weather) {
            Weather = weather;
        }

        public String getWindDirection() {
            return WindDirection;
        }

        public void setWindDirection(String windDirection) {
            WindDirection = windDirection;
        }

        public String getTemperature() {
            return Temperature;
        }

        public void setTemperature(String temperature) {
            Temperature = temperature;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getHumidity() {
            return Humidity;
        }

        public void setHumidity(String humidity) {
            Humidity = humidity;
        }

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }
    }
}
