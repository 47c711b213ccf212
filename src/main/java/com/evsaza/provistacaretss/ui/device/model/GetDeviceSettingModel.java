/*
 * Holds a device settings response: a numeric code, a text message and one DataBean with the
 * device's current switches and values. Booleans such as FireWall, SMSState and StepState hold
 * on/off state, and strings carry modes, phone numbers and the fall sensitivity level. Interval
 * holds a number, and each field is exposed by a plain getter and setter.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class GetDeviceSettingModel {
    private int code;
    private DataBean data;
    private String msg;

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
        /**
         * Every boolean here defaults to false when never set, so an absent switch reads as off.
         */
        private boolean AutoListenState;
        private boolean AutoUpdateFirmware;
        /**
         * Typed Object, so it may hold whatever value the filler puts there; callers must check
         * its type before treating it as a name.
         */
        private Object DefaultSosVoiceName;
        /**
         * FallSens holds the sensitivity value and FallSensState the separate on/off flag; setting
         * one does not change the other.
         */
        private String FallSens;
        private boolean FallSensState;
        private boolean FireWall;
        /**
         * An int that reads 0 when never set; its unit is not stated here.
         */
        private int Interval;
        private String ListenerPhone;
        private boolean MenuVoicePlay;
        private boolean SMSState;
        /**
         * SceneMode, WorkMode and Voice are strings stored as received, with no check against a
         * fixed set.
         */
        private String SceneMode;
        /**
         * SoSphones and ListenerPhone are single strings; any list inside SoSphones is not split
         * here.
         */
        private String SoSphones;
        private boolean StepState;
        private String Voice;
        private String WorkMode;

        public String getSoSphones() {
            return SoSphones;
        }

        public void setSoSphones(String soSphones) {
            SoSphones = soSphones;
        }

        public String getListenerPhone() {
            return ListenerPhone;
        }

        public void setListenerPhone(String listenerPhone) {
            ListenerPhone = listenerPhone;
        }

        public String getWorkMode() {
            return WorkMode;
        }

        public void setWorkMode(String workMode) {
            WorkMode = workMode;
        }

        public String getFallSens() {
            return FallSens;
        }

        public void setFallSens(String fallSens) {
            FallSens = fallSens;
        }

        public boolean isFallSensState() {
            return FallSensState;
        }

        public void setFallSensState(boolean fallSensState) {
            FallSensState = fallSensState;
        }

        public boolean isAutoListenState() {
            return AutoListenState;
        }

        public void setAutoListenState(boolean autoListenState) {
            AutoListenState = autoListenState;
        }

        public String getVoice() {
            return Voice;
        }

        public void setVoice(String voice) {
            Voice = voice;
        }

        public String getSceneMode() {
            return SceneMode;
        }

        public void setSceneMode(String sceneMode) {
            SceneMode = sceneMode;
        }

        public boolean isAutoUpdateFirmware() {
            return AutoUpdateFirmware;
        }

        public void setAutoUpdateFirmware(boolean autoUpdateFirmware) {
            AutoUpdateFirmware = autoUpdateFirmware;
        }

        public boolean isStepState() {
            return StepState;
        }

        public void setStepState(boolean stepState) {
            StepState = stepState;
        }

        public boolean isFireWall() {
            return FireWall;
        }

        public void setFireWall(boolean fireWall) {
            FireWall = fireWall;
        }

        public int getInterval() {
            return Interval;
        }

        public void setInterval(int interval) {
            Interval = interval;
        }

        public Object getDefaultSosVoiceName() {
            return DefaultSosVoiceName;
        }

        public void setDefaultSosVoiceName(Object defaultSosVoiceName) {
            DefaultSosVoiceName = defaultSosVoiceName;
        }

        public boolean isMenuVoicePlay() {
            return MenuVoicePlay;
        }

        public void setMenuVoicePlay(boolean menuVoicePlay) {
            MenuVoicePlay = menuVoicePlay;
        }

        public boolean isSMSState() {
            return SMSState;
        }

        /**
         * The parameter shares the field's name, so this. is needed to assign the field rather
         * than the parameter itself.
         */
        public void setSMSState(boolean SMSState) {
            this.SMSState = SMSState;
        }
    }
}
