/*
 * Parsed reply of the watch's SOS tones: code gives the result, and data holds the tones. Each
 * tone has an id, a name, the address of its audio, and flags that mark the default tone and the
 * chosen tone.
 */
package com.evsaza.provistacaretss.ui.device.model;

import java.util.List;

/**
 * Reply of GET_ALL_SOS_RECORD: the SOS tones of the watch.
 */
public class SOSAlarmToneModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String Id;
        private String Name;
        private String VoiceUrl;
        /**
         * Both flags come straight from the reply. Nothing here keeps exactly one tone default or
         * selected.
         */
        private boolean IsDefault;
        private boolean IsSelected;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getVoiceUrl() {
            return VoiceUrl;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        public boolean isIsSelected() {
            return IsSelected;
        }
    }
}
