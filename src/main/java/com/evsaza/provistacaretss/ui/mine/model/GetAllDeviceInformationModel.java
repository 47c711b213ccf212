/*
 * Holds one paged response: a status code and message, four paging numbers, and a list of device
 * entries. Each entry carries identity and display fields plus four nested groups, each its own
 * bean, for settings, status, location and build details. The classes only store and return values
 * through getters and setters, and nothing here validates, converts or derives one field from
 * another. Every class in the tree implements Serializable, so a whole response can be written by
 * Java object serialization as one graph, provided the list and any value put into the
 * Object-typed field are serializable too.
 */
package com.evsaza.provistacaretss.ui.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * The top-level fields are declared after the nested DataBean class, which Java permits, so the
 * response's own state sits at the bottom of the file.
 */
public class GetAllDeviceInformationModel implements Serializable {


    /**
     * One device entry. Its reference fields stay null, and its numeric and boolean fields stay 0
     * or false, until a setter fills them. A caller reading something like
     * getDeviceStatus().getBattery() must therefore check the group for null first.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String DeviceId;
        private String Admin;
        /**
         * Stored as a raw int with no range check. The meaning of each number is not defined in
         * this class, and 0 is also what an unset value reads as; the same holds for DeviceType.
         */
        private int DeviceUserType;
        private String ImgUrl;
        private String NickName;
        private int DeviceType;
        /**
         * Times are kept as unparsed strings, so any comparing, sorting or formatting of them is
         * left to the caller.
         */
        private String CreateTime;
        private String OutServiceTime;
        private String SimPhone;
        /**
         * The field is named isRead, but its accessors are isRead() and setRead(), so tools that
         * follow JavaBeans naming see a property called read.
         */
        private boolean isRead;
        /**
         * A plain int that nothing here ties to isRead, so the two values can disagree unless the
         * caller keeps them in step.
         */
        private int unReadCount;

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }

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

        /**
         * Each of the four group getters returns the stored object itself, not a copy. Changes
         * made through it show up in this entry, and the getter returns null if the group was
         * never set.
         */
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
         * The four groups are independent of one another, so any one of them can be null while the
         * others are filled.
         */
        private DeviceSettingBean DeviceSetting;
        private DeviceStatusBean DeviceStatus;
        private DeviceLoacationBean DeviceLoacation;
        private DeviceProjectBean DeviceProject;

        /**
         * Device settings held as flags, strings and one int. Every value is stored as given, and
         * no string here is split or parsed.
         */
        public static class DeviceSettingBean  implements Serializable{

            private String SoSphones;
            private String ListenerPhone;
            private String WorkMode;
            private String FallSens;
            private boolean FallSensState;
            private boolean AutoListenState;
            private String Voice;
            private String SceneMode;
            private boolean AutoUpdateFirmware;
            private boolean StepState;
            private boolean FireWall;
            /**
             * No unit or range is enforced. Because 0 is also the unset value, a stored 0 cannot
             * tell an explicit zero from a missing one.
             */
            private int Interval;
            /**
             * Typed as Object, so any value may be stored. For serialization of the enclosing
             * entry to succeed, that value must itself be Serializable or null.
             */
            private Object DefaultSosVoiceName;
            private boolean MenuVoicePlay;
            private boolean SMSState;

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
             * The parameter has the same name as the field, so the this. qualifier is needed.
             * Without it the assignment would write the parameter back to itself and leave the
             * field unchanged.
             */
            public void setSMSState(boolean SMSState) {
                this.SMSState = SMSState;
            }
        }

        /**
         * Status values are stored as received; Battery and Signal are unbounded ints with no
         * range check.
         */
        public static class DeviceStatusBean  implements Serializable {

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
             * Because the field is named IsOnline, the getter is isIsOnline(), and JavaBeans
             * tooling sees a property named isOnline.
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
         * Holds three separate coordinate pairs: Lat/Lng, GLat/GLng and BLat/BLng. The class never
         * converts between them, so each pair must be set on its own, and an unset pair reads as
         * 0.0, 0.0.
         */
        public static class DeviceLoacationBean  implements Serializable {

            private String LocationId;
            private String GpsTime;
            private String PreGpsTime;
            private int LocationType;
            private int Radius;
            private double Lat;
            private double Lng;
            private double GLat;
            private double GLng;
            private double BLat;
            private double BLng;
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
             * Parameter and field share the name GLat, so the this. qualifier is what makes the
             * assignment reach the field; the same holds for the three setters that follow.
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
         * Build and version details kept as strings, plus an int TimeDiff. None of them is parsed
         * or compared here.
         */
        public static class DeviceProjectBean  implements Serializable {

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

    /**
     * The class attaches no meaning to any code value, so deciding whether a response succeeded is
     * up to the caller.
     */
    private int code;
    private String msg;
    /**
     * The paging values are independent plain ints, and all four read 0 when unset. Nothing checks
     * that data holds pageSize entries or that pageIndex is below pageCount.
     */
    private int pageCount;
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    private List<DataBean> data;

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this model.
     * It returns null, not an empty list, when the list was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

}
