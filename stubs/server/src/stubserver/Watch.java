// Server stand-in: a watch, as the seed file describes it and as it changes.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Watch {
    /** The IMEI, which the app calls DeviceId. */
    public String imei;
    /** As the app tests it: 2 a 2G watch, 4 a 4G watch. */
    public int deviceType;
    public String nickName;
    public String simPhone;
    public String imgUrl;
    public boolean online;
    public int battery;
    public int signal;
    public String version;
    /** In the seed: the login name of its admin's account, absent when unbound; Store turns it into adminId. */
    public String admin;

    /** Filled by Store: the admin's account id, then the other users' ids. */
    public transient String adminId;
    public transient List<String> userIds = new ArrayList<>();

    public List<Position> positions = new ArrayList<>();
    public List<Steps> steps = new ArrayList<>();
    public List<HeartRate> heartRates = new ArrayList<>();
    public List<BloodPressure> bloodPressures = new ArrayList<>();
    public List<Oximeter> oximeters = new ArrayList<>();

    /** The watch's entry in the seed file, for fields other areas add there. */
    public transient JsonObject seed;
    /** State other areas keep per watch. */
    public transient Map<String, Object> extra = new LinkedHashMap<>();

    /** The latest position, or null. */
    public Position lastPosition() {
        Position last = null;
        for (Position p : positions) {
            if (last == null || p.at.compareTo(last.at) > 0) {
                last = p;
            }
        }
        return last;
    }

    /**
     * Something the watch reported: "day" is 0 for today, -1 for yesterday..., "time" HH:mm:ss.
     * Store sets "at" (yyyy-MM-dd HH:mm:ss) from them.
     */
    public static class Reading {
        public int day;
        public String time;
        public String at;
    }

    public static class Position extends Reading {
        public double lat;
        public double lng;
        /** 0 LBS, 1 Wi-Fi, 2 GPS (as the app reads LocationType). */
        public int locationType;
        public int radius;
        public String address;
    }

    public static class Steps extends Reading {
        public int steps;
    }

    public static class HeartRate extends Reading {
        public int value;
    }

    public static class BloodPressure extends Reading {
        public int sbp;
        public int dbp;
        public int heartRate;
    }

    public static class Oximeter extends Reading {
        /** Blood oxygen, %. */
        public int value;
        /** The pulse it measured with it. */
        public int heartRate;
    }
}
