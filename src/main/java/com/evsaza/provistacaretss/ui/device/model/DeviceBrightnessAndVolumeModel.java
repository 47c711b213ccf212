package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of GET_ and SET_DEVICE_BRIGHTNESS_AND_VOLUME.
 */
public class DeviceBrightnessAndVolumeModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int Volume;
        private int Brightness;

        public int getVolume() {
            return Volume;
        }

        public void setVolume(int Volume) {
            this.Volume = Volume;
        }

        public int getBrightness() {
            return Brightness;
        }

        public void setBrightness(int Brightness) {
            this.Brightness = Brightness;
        }
    }
}
