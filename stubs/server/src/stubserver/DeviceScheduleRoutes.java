// Server stand-in: the watch's schedules and rewards (travel calendar, class mode, timed power on/off,
// "lollipop" likes, alarm reminders). Commands the watch must take now need it online (-12 when not).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.offline;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.okList;
import static stubserver.StandInServer.page;

public class DeviceScheduleRoutes implements Routes {
    /** Code whose message the alarm screens show as is. */
    public static final int ALARM_REFUSED = -15;

    /** A trip of the travel calendar, named as TravelModel.DataBean. */
    public static class Trip {
        public String Id;
        public String Name;
        /** yyyy-MM-dd HH:mm:ss of its first day. */
        public String ReminderTime;
        public boolean AllDay;
        /** 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly. */
        public int RepeatType;
        public transient String imei;

        /** True when the trip falls on day (its first day, or a repeat of it). */
        public boolean occursOn(LocalDate day) {
            LocalDate first = LocalDate.parse(ReminderTime.substring(0, 10));
            if (day.isBefore(first)) {
                return false;
            }
            switch (RepeatType) {
                case 1:
                    return true;
                case 2:
                    return day.getDayOfWeek() == first.getDayOfWeek();
                case 3:
                    return day.getDayOfMonth() == first.getDayOfMonth();
                case 4:
                    return day.getDayOfMonth() == first.getDayOfMonth() && day.getMonth() == first.getMonth();
                default:
                    return day.equals(first);
            }
        }
    }

    /** Class mode, named as GetClassModeModel.DataBean; "-1:-1" is a time not set. */
    public static class ClassMode {
        public String Id;
        public String DeviceId;
        public boolean IsOpen;
        public String ForenoonStartTime = "-1:-1";
        public String ForenoonEndTime = "-1:-1";
        public String AfternoonStartTime = "-1:-1";
        public String AfternoonEndTime = "-1:-1";
        /** Mon..Sun, "1" on. */
        public String Repeat = "1111100";
    }

    /** Timed power on and off, named as GetTimerSwitchModel.DataBean. */
    public static class TimerSwitch {
        public boolean IsOpen;
        public String OpenTime;
        public String CloTime;
    }

    /** The reward: its name and the likes towards the next one (ten make a reward). */
    public static class Reward {
        public String Name = "";
        public int likes;
        /** Rewards earned, oldest first, named as GetRewardHistoryModel.DataBean. */
        public List<Map<String, String>> history = new ArrayList<>();
    }

    /** An alarm, named as GetAlarmListModel.DataBean. */
    public static class Alarm {
        public String Id;
        public String DeviceId;
        public String Name;
        /** HHmm. */
        public String AlarmTime;
        /** Mon..Sun mask (type 1, weekly) or yyMMdd (type 2, once). */
        public String TimePeriod;
        public int Type;
        public boolean IsOpen;
    }

    /** What this area keeps, by IMEI where per watch. */
    public static class State {
        public final List<Trip> trips = new ArrayList<>();
        public final Map<String, ClassMode> classModes = new HashMap<>();
        public final Map<String, TimerSwitch> timerSwitches = new HashMap<>();
        public final Map<String, Reward> rewards = new HashMap<>();
        /** Oldest first. */
        public final List<Alarm> alarms = new ArrayList<>();

        public List<Trip> trips(String imei) {
            List<Trip> list = new ArrayList<>();
            for (Trip trip : trips) {
                if (trip.imei.equals(imei)) {
                    list.add(trip);
                }
            }
            return list;
        }

        public List<Alarm> alarms(String imei) {
            List<Alarm> list = new ArrayList<>();
            for (Alarm alarm : alarms) {
                if (alarm.DeviceId.equals(imei)) {
                    list.add(alarm);
                }
            }
            return list;
        }

        public Reward reward(String imei) {
            return rewards.computeIfAbsent(imei, key -> new Reward());
        }
    }

    /** Epoch seconds as the server's local yyyy-MM-dd HH:mm:ss. */
    static String time(String seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(seconds)), ZoneId.systemDefault())
                .format(Store.TIME);
    }

    private static Trip trip(Store store, Req req) {
        for (Trip trip : store.area(State.class).trips) {
            if (trip.Id.equals(req.str("id"))) {
                return store.usersWatch(req, trip.imei) == null ? null : trip;
            }
        }
        return null;
    }

    private static Alarm alarm(Store store, Req req) {
        for (Alarm alarm : store.area(State.class).alarms) {
            if (alarm.Id.equals(req.str("id"))) {
                return store.usersWatch(req, alarm.DeviceId) == null ? null : alarm;
            }
        }
        return null;
    }

    private static void setTrip(Trip trip, Req req) {
        trip.Name = req.str("name");
        trip.ReminderTime = time(req.str("time"));
        trip.AllDay = req.integer("allday", 0) == 1;
        trip.RepeatType = req.integer("repeatType", 0);
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();
        final State state = store.area(State.class);

        // {token, deviceId, name, time (s), allday 0|1, repeatType}: the watch gets the trip
        server.route(APIs.SET_TRAVEL, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            Trip trip = new Trip();
            trip.Id = store.nextId();
            trip.imei = watch.imei;
            setTrip(trip, req);
            state.trips.add(trip);
            return ok("Set successfully", null);
        });

        // {token, id, name, time, allday, repeatType}
        server.route(APIs.EDIT_TRAVEL, req -> {
            Trip trip = trip(store, req);
            if (trip == null) {
                return fail(REFUSED, "No such trip");
            }
            if (!store.watches.get(trip.imei).online) {
                return offline();
            }
            setTrip(trip, req);
            return ok("Set successfully", null);
        });

        // {token, id}
        server.route(APIs.DELETE_TRAVEL_OF_DAY, req -> {
            Trip trip = trip(store, req);
            if (trip == null) {
                return fail(REFUSED, "No such trip");
            }
            state.trips.remove(trip);
            return ok("Deleted", null);
        });

        // {token, deviceId, date (s)} -> the trips falling on that day
        server.route(APIs.GET_TRAVEL_OF_DAY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            LocalDate day = LocalDate.parse(time(req.str("date")).substring(0, 10));
            List<Trip> list = new ArrayList<>();
            for (Trip trip : state.trips(watch.imei)) {
                if (trip.occursOn(day)) {
                    list.add(trip);
                }
            }
            return ok(list);
        });

        // {token, deviceId, year, month 1-12} -> the days (yyyy-MM-dd) of that month with trips
        server.route(APIs.GET_TRAVEL_OF_MONTH, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            LocalDate first = LocalDate.of(req.integer("year", 0), req.integer("month", 0), 1);
            TreeSet<String> days = new TreeSet<>();
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                for (Trip trip : state.trips(watch.imei)) {
                    if (trip.occursOn(day)) {
                        days.add(day.toString());
                    }
                }
            }
            return ok(new ArrayList<>(days));
        });

        // {token, deviceId}
        server.route(APIs.GET_CLASS_MODE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            return ok(state.classModes.computeIfAbsent(watch.imei, imei -> {
                ClassMode mode = new ClassMode();
                mode.Id = store.nextId();
                mode.DeviceId = imei;
                return mode;
            }));
        });

        // {token, deviceId, isOpen, forenoonStartTime, forenoonEndTime, afternoonStartTime, afternoonEndTime, repeat}
        server.route(APIs.SET_CLASS_MODE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            ClassMode mode = new ClassMode();
            mode.Id = store.nextId();
            mode.DeviceId = watch.imei;
            mode.IsOpen = Boolean.parseBoolean(req.str("isOpen"));
            mode.ForenoonStartTime = req.str("forenoonStartTime");
            mode.ForenoonEndTime = req.str("forenoonEndTime");
            mode.AfternoonStartTime = req.str("afternoonStartTime");
            mode.AfternoonEndTime = req.str("afternoonEndTime");
            mode.Repeat = req.str("repeat");
            state.classModes.put(watch.imei, mode);
            return ok("Set successfully", null);
        });

        // {token, deviceId} -> null until set
        server.route(APIs.GET_TIMEER_SWITCH, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            return ok(state.timerSwitches.get(watch.imei));
        });

        // {token, deviceId, openTime, closeTime, isOpen "1"|"0"}
        server.route(APIs.SET_TIMEER_SWITCH, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            TimerSwitch timer = new TimerSwitch();
            timer.IsOpen = "1".equals(req.str("isOpen"));
            timer.OpenTime = req.str("openTime");
            timer.CloTime = req.str("closeTime");
            state.timerSwitches.put(watch.imei, timer);
            return ok("Set successfully", null);
        });

        // {token, deviceId} -> {Name, Value: likes so far}
        server.route(APIs.GET_LOLLIPOP, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            Reward reward = state.reward(watch.imei);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("Name", reward.Name);
            data.put("Value", String.valueOf(reward.likes));
            return ok(data);
        });

        // {token, deviceId, name, value}: value "0" names the reward, "1" is one like; the tenth earns it
        server.route(APIs.SET_LOLLIPOP, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            Reward reward = state.reward(watch.imei);
            reward.Name = req.str("name");
            if ("1".equals(req.str("value"))) {
                reward.likes++;
                if (reward.likes == 10) {
                    Map<String, String> earned = new LinkedHashMap<>();
                    earned.put("Name", reward.Name);
                    earned.put("Date", Store.now());
                    reward.history.add(earned);
                    reward.likes = 0;
                }
            }
            return ok("Set successfully", null);
        });

        // {token, deviceId} -> the rewards earned, oldest first
        server.route(APIs.GET_LOLLIPOP_HISTORY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            return ok(new ArrayList<>(state.reward(watch.imei).history));
        });

        // {token, deviceId, pageIndex (offset), pageSize} -> a page, oldest first, and totalCount
        server.route(APIs.GET_ALARM_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Alarm> all = state.alarms(watch.imei);
            return okList(page(all, req.integer("pageIndex", 0), req.integer("pageSize", 10)), all.size());
        });

        // {token, deviceId, name, type 1|2, alarmTime HHmm, timePeriod, isOpen, id ("" adds)}
        server.route(APIs.SET_ALARM_REMINDER, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            String id = req.str("id");
            Alarm alarm = null;
            for (Alarm other : state.alarms(watch.imei)) {
                if (other.Id.equals(id)) {
                    alarm = other;
                } else if (other.AlarmTime.equals(req.str("alarmTime")) && other.TimePeriod.equals(req.str("timePeriod"))) {
                    return fail(ALARM_REFUSED, "An alarm at this time already exists");
                }
            }
            if (alarm == null) {
                if (id != null && !id.isEmpty()) {
                    return fail(REFUSED, "No such alarm");
                }
                alarm = new Alarm();
                alarm.Id = store.nextId();
                alarm.DeviceId = watch.imei;
                state.alarms.add(alarm);
            }
            alarm.Name = req.str("name");
            alarm.Type = req.integer("type", 1);
            alarm.AlarmTime = req.str("alarmTime");
            alarm.TimePeriod = req.str("timePeriod");
            alarm.IsOpen = Boolean.parseBoolean(req.str("isOpen"));
            return ok("Set successfully", null);
        });

        // {token, id}
        server.route(APIs.DELETE_ALARM_REMINDER, req -> {
            Alarm alarm = alarm(store, req);
            if (alarm == null) {
                return fail(REFUSED, "No such alarm");
            }
            state.alarms.remove(alarm);
            return ok("Deleted", null);
        });

        // {token, id, deviceId, isOpen}
        server.route(APIs.ALARM_REMINDER_SWITCH, req -> {
            Alarm alarm = alarm(store, req);
            if (alarm == null) {
                return fail(REFUSED, "No such alarm");
            }
            if (!store.watches.get(alarm.DeviceId).online) {
                return offline();
            }
            alarm.IsOpen = Boolean.parseBoolean(req.str("isOpen"));
            return ok("Set successfully", null);
        });
    }
}
