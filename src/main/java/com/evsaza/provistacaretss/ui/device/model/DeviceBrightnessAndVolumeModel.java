/*
 * Read-only holder of the reply: an int code and one DataBean with the watch's volume and
 * brightness as ints. There are no setters, and data is null until it is filled.
 */
package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_ and SET_DEVICE_BRIGHTNESS_AND_VOLUME.
 */
public class DeviceBrightnessAndVolumeModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int Volume;
        private int Brightness;

        public int getVolume() {
            return Volume;
        }

        public int getBrightness() {
            return Brightness;
        }
    }
}
