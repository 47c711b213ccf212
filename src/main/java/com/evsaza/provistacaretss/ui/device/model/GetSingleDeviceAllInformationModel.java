/*
 * Holds a single device's record as a status code, a message and one nested data object. That data
 * object groups identity fields with four sub-objects for settings, status, location and project
 * details. Every field is plain state behind a matching getter and setter, with no checks,
 * conversions or links between fields, so whatever is set is returned unchanged. Until a setter
 * runs, numbers read as 0, booleans as false and references as null, so a chain such as
 * getData().getDeviceStatus().getBattery() needs a null check at each level. No call order is
 * required, and when a setter is called more than once the last value wins.
 */
package com.evsaza.provistacaretss.ui.device.model;

/**
 * Outer holder. The code and msg values are stored as given, and nothing here ties the value of
 * code to whether data is present.
 */
public class GetSingleDeviceAllInformationModel {

    private int code;
    private String msg;
    /**
     * Null until setData is called. getData hands back this same reference rather than a copy, so
     * changes made through it show up in this object.
     */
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

    /**
     * Static nested, so it can be created and filled without an outer instance. Its fields start
     * with a capital letter while the accessors use camel case; for example, field DeviceId pairs
     * with getDeviceId and setDeviceId.
     */
    public static class DataBean {

        private String Id;
        private String DeviceId;
        private String Admin;
        /**
         * DeviceUserType and DeviceType are plain ints. No set of allowed values is checked here,
         * so any int, including a negative one, is stored as is.
         */
        private int DeviceUserType;
        private String ImgUrl;
        private String NickName;
        private int DeviceType;
        /**
         * CreateTime and OutServiceTime are kept as raw strings. No date parsing or format check
         * happens in this class, so ordering or comparing them needs parsing elsewhere.
         */
        private String CreateTime;
        private String OutServiceTime;
        private String SimPhone;
        /**
         * Each of these four sub-objects is null until its setter runs. The getters return the
         * stored reference, so editing the returned object edits this record.
         */
        private DeviceSettingBean DeviceSetting;
        private DeviceStatusBean DeviceStatus;
        /**
         * The field, its type and its accessors all carry the spelling Loacation, and callers must
         * use that exact spelling in getDeviceLoacation and setDeviceLoacation.
         */
        private DeviceLoacationBean DeviceLoacation;
        private DeviceProjectBean DeviceProject;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getAdmin() {
            return Admin;
        }

        public void setAdmin(String admin) {
            Admin = admin;
        }

        public int getDeviceUserType() {
            return DeviceUserType;
        }

        public void setDeviceUserType(int deviceUserType) {
            DeviceUserType = deviceUserType;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int deviceType) {
            DeviceType = deviceType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getOutServiceTime() {
            return OutServiceTime;
        }

        public void setOutServiceTime(String outServiceTime) {
            OutServiceTime = outServiceTime;
        }

        public String getSimPhone() {
            return SimPhone;
        }

        public void setSimPhone(String simPhone) {
            SimPhone = simPhone;
        }

        public DeviceSettingBean getDeviceSetting() {
            return DeviceSetting;
        }

        public void setDeviceSetting(DeviceSettingBean deviceSetting) {
            DeviceSetting = deviceSetting;
        }

        public DeviceStatusBean getDeviceStatus() {
            return DeviceStatus;
        }

        public void setDeviceStatus(DeviceStatusBean deviceStatus) {
            DeviceStatus = deviceStatus;
        }

        public DeviceLoacationBean getDeviceLoacation() {
            return DeviceLoacation;
        }

        public void setDeviceLoacation(DeviceLoacationBean deviceLoacation) {
            DeviceLoacation = deviceLoacation;
        }

        public DeviceProjectBean getDeviceProject() {
            return DeviceProject;
        }

        public void setDeviceProject(DeviceProjectBean deviceProject) {
            DeviceProject = deviceProject;
        }

        /**
         * Settings group. Phone numbers, modes and sensitivity are strings, on/off switches are
         * booleans that default to false, and Interval, usualAddress2 and locateMode are ints that
         * default to 0.
         */
        public static class DeviceSettingBean {

            /**
             * SoSphones and ListenerPhone are single strings. Nothing here splits SoSphones or
             * checks whether it holds one number or several.
             */
            private String SoSphones;
            private String ListenerPhone;
            private String WorkMode;
            /**
             * FallSens holds a level as a string, while FallSensState is a separate boolean. The
             * two are set independently, so a level can be present while the state is false.
             */
            private String FallSens;
            private boolean FallSensState;
            private boolean AutoListenState;
            private String Voice;
            private String SceneMode;
            private boolean AutoUpdateFirmware;
            private boolean StepState;
            private boolean FireWall;
            private int Interval;
            /**
             * Typed Object, so any value or null can be stored here. Callers must check its
             * runtime type before casting it.
             */
            private Object DefaultSosVoiceName;
            private boolean MenuVoicePlay;
            private boolean SMSState;
            /**
             * usualAddress2 and locateMode are the only lowercase field names in this group, and
             * their accessors come first in the class. Their setters assign through this because
             * the parameter names match the fields.
             */
            private int usualAddress2;
            private int locateMode;

            public int getLocateMode() {
                return locateMode;
            }

            public void setLocateMode(int locateMode) {
                this.locateMode = locateMode;
            }

            public int getUsualAddress2() {
                return usualAddress2;
            }

            public void setUsualAddress2(int usualAddress2) {
                this.usualAddress2 = usualAddress2;
            }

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

            /**
             * The accessors keep the capitalized SMS in their names, giving isSMSState and
             * setSMSState. The setter needs this because its parameter shadows the field.
             */
            public boolean isSMSState() {
                return SMSState;
            }

            public void setSMSState(boolean SMSState) {
                this.SMSState = SMSState;
            }
        }

        /**
         * Status group. Battery and Signal are ints stored with no range check, so a value such as
         * 150 or -1 passes through unchanged. LastOnlineTime stays an unparsed string.
         */
        public static class DeviceStatusBean {

            private int Battery;
            private int Signal;
            private boolean IsOnline;
            private String LastOnlineTime;

            public int getBattery() {
                return Battery;
            }

            public void setBattery(int battery) {
                Battery = battery;
            }

            public int getSignal() {
                return Signal;
            }

            public void setSignal(int signal) {
                Signal = signal;
            }

            /**
             * The boolean getter adds the is prefix to the field name IsOnline, which gives
             * isIsOnline. Renaming it means changing every caller as well.
             */
            public boolean isIsOnline() {
                return IsOnline;
            }

            public void setIsOnline(boolean isOnline) {
                IsOnline = isOnline;
            }

            public String getLastOnlineTime() {
                return LastOnlineTime;
            }

            public void setLastOnlineTime(String lastOnlineTime) {
                LastOnlineTime = lastOnlineTime;
            }
        }

        /**
         * Location group holding three latitude/longitude pairs side by side: Lat/Lng, GLat/GLng
         * and BLat/BLng. Nothing here converts between them or checks that they agree, and each
         * double reads 0.0 if never set.
         */
        public static class DeviceLoacationBean {

            private String LocationId;
            /**
             * GpsTime and PreGpsTime are both raw strings. Nothing here compares them or keeps
             * PreGpsTime earlier than GpsTime.
             */
            private String GpsTime;
            private String PreGpsTime;
            private int LocationType;
            /**
             * Radius is an int and Speed is a double, and no unit or range is enforced on either.
             */
            private int Radius;
            private double Lat;
            private double Lng;
            private double GLat;
            private double GLng;
            private double BLat;
            private double BLng;
            /**
             * Address, City and WiFiAddress are free text held exactly as given, and each is null
             * until set.
             */
            private String Address;
            private double Speed;
            private String City;
            private String WiFiAddress;

            public String getLocationId() {
                return LocationId;
            }

            public void setLocationId(String locationId) {
                LocationId = locationId;
            }

            public String getGpsTime() {
                return GpsTime;
            }

            public void setGpsTime(String gpsTime) {
                GpsTime = gpsTime;
            }

            public String getPreGpsTime() {
                return PreGpsTime;
            }

            public void setPreGpsTime(String preGpsTime) {
                PreGpsTime = preGpsTime;
            }

            public int getLocationType() {
                return LocationType;
            }

            public void setLocationType(int locationType) {
                LocationType = locationType;
            }

            public int getRadius() {
                return Radius;
            }

            public void setRadius(int radius) {
                Radius = radius;
            }

            public double getLat() {
                return Lat;
            }

            public void setLat(double lat) {
                Lat = lat;
            }

            public double getLng() {
                return Lng;
            }

            public void setLng(double lng) {
                Lng = lng;
            }

            public double getGLat() {
                return GLat;
            }

            /**
             * From this setter on, parameters share the field names, so each setter assigns
             * through this. Without it the parameter would be assigned to itself and the field
             * would stay 0.0.
             */
            public void setGLat(double GLat) {
                this.GLat = GLat;
            }

            public double getGLng() {
                return GLng;
            }

            public void setGLng(double GLng) {
                this.GLng = GLng;
            }

            public double getBLat() {
                return BLat;
            }

            public void setBLat(double BLat) {
                this.BLat = BLat;
            }

            public double getBLng() {
                return BLng;
            }

            public void setBLng(double BLng) {
                this.BLng = BLng;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public double getSpeed() {
                return Speed;
            }

            public void setSpeed(double speed) {
                Speed = speed;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String city) {
                City = city;
            }

            public String getWiFiAddress() {
                return WiFiAddress;
            }

            public void setWiFiAddress(String wiFiAddress) {
                WiFiAddress = wiFiAddress;
            }
        }

        /**
         * Project group. VersionNo, BuildTime and ProjectNo are strings, so comparing versions
         * needs parsing elsewhere. TimeDiff is an int stored as given, with no unit fixed here.
         */
        public static class DeviceProjectBean {

            private String VersionNo;
            private String BuildTime;
            private String ProjectNo;
            private int TimeDiff;

            public String getVersionNo() {
                return VersionNo;
            }

            public void setVersionNo(String versionNo) {
                VersionNo = versionNo;
            }

            public String getBuildTime() {
                return BuildTime;
            }

            public void setBuildTime(String buildTime) {
                BuildTime = buildTime;
            }

            public String getProjectNo() {
                return ProjectNo;
            }

            public void setProjectNo(String projectNo) {
                ProjectNo = projectNo;
            }

            public int getTimeDiff() {
                return TimeDiff;
            }

            public void setTimeDiff(int timeDiff) {
                TimeDiff = timeDiff;
            }
        }
    }
}
