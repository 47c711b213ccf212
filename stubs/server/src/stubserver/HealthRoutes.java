// Server stand-in: the watch's health readings (heart rate, steps and goal, the blood-pressure monitor and
// the oximeter), the health spreadsheet, and the measuring timers of 2G and 4G watches. Commands the watch
// must take now (measure, goal, timers) need it online (-12 when not).
package stubserver;

import com.evsaza.provistacaretss.constant.APIs;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StandInServer.REFUSED;
import static stubserver.StandInServer.answer;
import static stubserver.StandInServer.fail;
import static stubserver.StandInServer.offline;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.okList;
import static stubserver.StandInServer.page;

public class HealthRoutes implements Routes {
    /** GET_HEALTH_EXCEL's success code (that answer alone does not use 11). */
    public static final int EXCEL_OK = 200;

    private static final Random RANDOM = new Random();

    /** A 2G watch's measuring timer, named as Get2GTimerListModel.DataBean. */
    public static class Timer2G {
        public String Id;
        /** HH:mm */
        public String SetTime;
        /** The weekdays, 1 Monday .. 7 Sunday, e.g. "1,3,7". */
        public String TimePeriod;
        public boolean IsOpen;
        public boolean IsBelling;
    }

    /** A 4G watch's measuring timer, named as Get4GTimerModel.DataBean. */
    public static class Timer4G {
        /** 0 off, 1 on. */
        public int Repeat;
        /** Hours between measurements: 1, 3, 6 or 12. */
        public int Interval;
        /** 0 off, 1 on. */
        public int Vibrate;
    }

    /** The watch's 2G timers, first read from its seed entry's "timers2G". */
    @SuppressWarnings("unchecked")
    public static List<Timer2G> timers2G(Store store, Watch watch) {
        return (List<Timer2G>) watch.extra.computeIfAbsent("health.timers2G", key -> {
            List<Timer2G> timers = new ArrayList<>();
            for (JsonElement element : Store.array(watch.seed, "timers2G")) {
                Timer2G timer = StandInServer.GSON.fromJson(element, Timer2G.class);
                timer.Id = store.nextId();
                timers.add(timer);
            }
            return timers;
        });
    }

    /** The watch's 4G timer, first read from its seed entry's "timer4G" (all 0 without one). */
    public static Timer4G timer4G(Watch watch) {
        return (Timer4G) watch.extra.computeIfAbsent("health.timer4G", key ->
                watch.seed.has("timer4G") ? StandInServer.GSON.fromJson(watch.seed.get("timer4G"), Timer4G.class)
                        : new Timer4G());
    }

    /** The goal steps, first read from the seed entry's "goalStep" (0 = not set). */
    public static int goalStep(Watch watch) {
        return (Integer) watch.extra.computeIfAbsent("health.goalStep", key ->
                watch.seed.has("goalStep") ? watch.seed.get("goalStep").getAsInt() : 0);
    }

    @Override
    public void install(final StandInServer server) {
        final Store store = server.store();

        // {token, deviceId, pageIndex (offset), pageSize} -> the newest readings first, a page of them;
        // {token, deviceId, beginDate, endDate} -> the readings in that range: data [{Value, Time}]
        server.route(APIs.GET_HEART_RATE_HISTORY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Watch.HeartRate reading : readings(watch.heartRates, req, req.integer("pageIndex", 0))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Value", reading.value);
                item.put("Time", reading.at);
                data.add(item);
            }
            return ok(data);
        });

        // {token, deviceId}: the watch measures now and reports a reading near its last one
        server.route(APIs.SEND_HEART_RATE, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            List<Watch.HeartRate> sorted = newestFirst(watch.heartRates);
            Watch.HeartRate reading = new Watch.HeartRate();
            reading.value = (sorted.isEmpty() ? 75 : sorted.get(0).value) + RANDOM.nextInt(7) - 3;
            reading.at = Store.now();
            watch.heartRates.add(reading);
            return ok("Instruction sent", null);
        });

        // {token, deviceId, queryDate}: the 7 days ending on queryDate's day, oldest first;
        // {token, deviceId, beginDate, endDate}: each day of that range. data [{Steps, Kilometer, Calorie, Date}], goalStep
        server.route(APIs.GET_STEP_HISTORY, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            LocalDate first;
            LocalDate last;
            if (req.str("beginDate") != null) {
                first = LocalDate.parse(req.str("beginDate").substring(0, 10));
                last = LocalDate.parse(req.str("endDate").substring(0, 10));
            } else {
                last = LocalDate.parse(req.str("queryDate").substring(0, 10));
                first = last.minusDays(6);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                int steps = stepsOf(watch, day);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Steps", steps);
                // 0.7 m and 0.04 kcal a step
                item.put("Kilometer", Math.round(steps * 0.07) / 100.0);
                item.put("Calorie", Math.round(steps * 0.4) / 10.0);
                item.put("Date", day.toString());
                data.add(item);
            }
            Map<String, Object> answer = ok(data);
            answer.put("goalStep", goalStep(watch));
            return answer;
        });

        // {token, deviceId, goal}
        server.route(APIs.SET_GOAL_STEP, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            watch.extra.put("health.goalStep", req.integer("goal", 0));
            return ok("Set", null);
        });

        // The external devices' addresses, asked by IMEI alone: {imei, pageIndex (a page number from 1),
        // pageSize} -> the newest first; {imei, beginDate, endDate} -> the range. data [{SBP, DBP, heartrate, time}]
        server.route(APIs.SPHYGMAMANAMETER_DATA_PATH, req -> {
            Watch watch = store.watches.get(String.valueOf(req.str("imei")));
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            int offset = (req.integer("pageIndex", 1) - 1) * req.integer("pageSize", 10);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Watch.BloodPressure reading : readings(watch.bloodPressures, req, offset)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("SBP", reading.sbp);
                item.put("DBP", reading.dbp);
                item.put("heartrate", reading.heartRate);
                item.put("time", reading.at);
                data.add(item);
            }
            return ok(data);
        });

        // as above: data [{bloodoxygen, heartrate, time}]
        server.route(APIs.OXIMETER_DATA_PATH, req -> {
            Watch watch = store.watches.get(String.valueOf(req.str("imei")));
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            int offset = (req.integer("pageIndex", 1) - 1) * req.integer("pageSize", 10);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Watch.Oximeter reading : readings(watch.oximeters, req, offset)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bloodoxygen", reading.value);
                item.put("heartrate", reading.heartRate);
                item.put("time", reading.at);
                data.add(item);
            }
            return ok(data);
        });

        // {imei, type (0 one month, 1 three, 2 six), language, name, sex, age} -> code 200, data {path}: a
        // spreadsheet of the watch's readings of that time, served under ".../Excel/<file>"
        server.route(APIs.HEALTH_EXCEL_PATH, req -> {
            Watch watch = store.watches.get(String.valueOf(req.str("imei")));
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            int months = new int[]{1, 3, 6}[Math.max(0, Math.min(2, req.integer("type", 0)))];
            String from = LocalDateTime.now().minusMonths(months).format(Store.TIME);
            String name = "Excel/" + watch.imei + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".xlsx";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", server.saveFile(name, spreadsheet(watch, req, from)));
            return answer(EXCEL_OK, "success", data);
        });

        // ---- 2G measuring timers ----

        // {token, deviceId, pageIndex (offset), pageSize} -> data [Timer2G] by time, totalCount
        server.route(APIs.GET_2G_TIMER_LIST, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            List<Timer2G> timers = new ArrayList<>(timers2G(store, watch));
            timers.sort(Comparator.comparing(t -> t.SetTime));
            return okList(page(timers, req.integer("pageIndex", 0), req.integer("pageSize", 10)), timers.size());
        });

        // {token, deviceId, id ("" for a new one), SetTime, timePeriod, isBelling, isOpen}
        server.route(APIs.ADD_2G_TIMER, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            if (req.str("SetTime") == null || req.str("SetTime").isEmpty()) {
                return fail(REFUSED, "Please choose the time");
            }
            Timer2G timer;
            String id = req.str("id");
            if (id == null || id.isEmpty()) {
                timer = new Timer2G();
                timer.Id = store.nextId();
                timers2G(store, watch).add(timer);
            } else {
                timer = find(timers2G(store, watch), id);
                if (timer == null) {
                    return fail(REFUSED, "No such timer");
                }
            }
            timer.SetTime = req.str("SetTime");
            timer.TimePeriod = req.str("timePeriod") == null ? "" : req.str("timePeriod");
            timer.IsBelling = Boolean.parseBoolean(req.str("isBelling"));
            timer.IsOpen = Boolean.parseBoolean(req.str("isOpen"));
            return ok("Set", null);
        });

        // {token, id, IsOpen}
        server.route(APIs.OPEN_OR_CLOSE_2G_TIMER, req -> {
            Object[] found = usersTimer(store, req);
            if (found == null) {
                return fail(REFUSED, "No such timer");
            }
            if (!((Watch) found[0]).online) {
                return offline();
            }
            ((Timer2G) found[1]).IsOpen = Boolean.parseBoolean(req.str("IsOpen"));
            return ok("Set", null);
        });

        // {token, id}
        server.route(APIs.DELETE_2G_TIMER, req -> {
            Object[] found = usersTimer(store, req);
            if (found == null) {
                return fail(REFUSED, "No such timer");
            }
            if (!((Watch) found[0]).online) {
                return offline();
            }
            timers2G(store, (Watch) found[0]).remove(found[1]);
            return ok("Deleted", null);
        });

        // ---- 4G measuring timer ----

        // {token, deviceId} -> data Timer4G
        server.route(APIs.GET_4G_TIMER_SETTING, req -> {
            Watch watch = store.usersWatch(req);
            return watch == null ? fail(REFUSED, "No such device") : ok(timer4G(watch));
        });

        // {token, deviceId, interval, repeat, vibrate}
        server.route(APIs.SET_4G_TIMER, req -> {
            Watch watch = store.usersWatch(req);
            if (watch == null) {
                return fail(REFUSED, "No such device");
            }
            if (!watch.online) {
                return offline();
            }
            Timer4G timer = timer4G(watch);
            timer.Interval = req.integer("interval", 0);
            timer.Repeat = req.integer("repeat", 0);
            timer.Vibrate = req.integer("vibrate", 0);
            return ok("Set", null);
        });
    }

    /** Newest first: those between beginDate and endDate when asked, else pageSize of them from offset. */
    private static <T extends Watch.Reading> List<T> readings(List<T> all, Req req, int offset) {
        List<T> sorted = newestFirst(all);
        String begin = req.str("beginDate");
        if (begin != null) {
            String end = req.str("endDate");
            List<T> range = new ArrayList<>();
            for (T reading : sorted) {
                if (reading.at.compareTo(begin) >= 0 && reading.at.compareTo(end) <= 0) {
                    range.add(reading);
                }
            }
            return range;
        }
        return page(sorted, offset, req.integer("pageSize", 10));
    }

    private static <T extends Watch.Reading> List<T> newestFirst(List<T> all) {
        List<T> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> b.at.compareTo(a.at));
        return sorted;
    }

    private static int stepsOf(Watch watch, LocalDate day) {
        int steps = 0;
        for (Watch.Steps reading : watch.steps) {
            if (reading.at.startsWith(day.toString())) {
                steps += reading.steps;
            }
        }
        return steps;
    }

    private static Timer2G find(List<Timer2G> timers, String id) {
        for (Timer2G timer : timers) {
            if (timer.Id.equals(id)) {
                return timer;
            }
        }
        return null;
    }

    /** {watch, timer} for the timer "id" of a watch the token's account uses, else null. */
    private static Object[] usersTimer(Store store, Req req) {
        Account account = store.byToken(req.str("token"));
        if (account == null) {
            return null;
        }
        for (Watch watch : store.watches.values()) {
            Timer2G timer = find(timers2G(store, watch), String.valueOf(req.str("id")));
            if (timer != null && watch.userIds.contains(account.id)) {
                return new Object[]{watch, timer};
            }
        }
        return null;
    }

    /**
     * An .xlsx workbook of one sheet: the wearer (name, sex 1 male / 2 female, age), then a row a reading
     * since "from", oldest first: time, heart rate, SBP, DBP, blood oxygen, pulse, steps.
     */
    static byte[] spreadsheet(Watch watch, Req req, String from) throws IOException {
        List<List<Object>> rows = new ArrayList<>();
        rows.add(row("Name", req.str("name") == null ? "" : req.str("name")));
        rows.add(row("Sex", req.integer("sex", 0) == 1 ? "Male" : req.integer("sex", 0) == 2 ? "Female" : ""));
        rows.add(row("Age", req.integer("age", 0)));
        rows.add(row("IMEI", watch.imei));
        rows.add(row());
        rows.add(row("Time", "Heart rate (bpm)", "SBP (mmHg)", "DBP (mmHg)", "Blood oxygen (%)", "Pulse (bpm)", "Steps"));
        // time -> the row's cells; readings at the same time share a row
        TreeMap<String, Object[]> byTime = new TreeMap<>();
        for (Watch.HeartRate r : watch.heartRates) {
            cells(byTime, r, from)[1] = r.value;
        }
        for (Watch.BloodPressure r : watch.bloodPressures) {
            Object[] c = cells(byTime, r, from);
            c[2] = r.sbp;
            c[3] = r.dbp;
            c[5] = r.heartRate;
        }
        for (Watch.Oximeter r : watch.oximeters) {
            Object[] c = cells(byTime, r, from);
            c[4] = r.value;
            c[5] = r.heartRate;
        }
        for (Watch.Steps r : watch.steps) {
            cells(byTime, r, from)[6] = r.steps;
        }
        for (Object[] cells : byTime.values()) {
            rows.add(row(cells));
        }

        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < rows.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            List<Object> cells = rows.get(r);
            for (int c = 0; c < cells.size(); c++) {
                Object value = cells.get(c);
                if (value == null) {
                    continue;
                }
                String ref = (char) ('A' + c) + String.valueOf(r + 1);
                if (value instanceof Number) {
                    sheet.append("<c r=\"").append(ref).append("\"><v>").append(value).append("</v></c>");
                } else {
                    sheet.append("<c r=\"").append(ref).append("\" t=\"inlineStr\"><is><t>")
                            .append(value.toString().replace("&", "&amp;").replace("<", "&lt;")).append("</t></is></c>");
                }
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");

        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                    + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
                    + "</Types>");
            entry(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"" + rel + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
            entry(zip, "xl/workbook.xml", "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\""
                    + rel + "\"><sheets><sheet name=\"Health\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            entry(zip, "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"" + rel + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            entry(zip, "xl/worksheets/sheet1.xml", sheet.toString());
        }
        return bytes.toByteArray();
    }

    private static List<Object> row(Object... cells) {
        List<Object> row = new ArrayList<>();
        for (Object cell : cells) {
            row.add(cell);
        }
        return row;
    }

    /** The 7 cells of the row at the reading's time (a throwaway array when it is before from). */
    private static Object[] cells(TreeMap<String, Object[]> byTime, Watch.Reading reading, String from) {
        if (reading.at.compareTo(from) < 0) {
            return new Object[7];
        }
        return byTime.computeIfAbsent(reading.at, at -> new Object[]{at, null, null, null, null, null, null});
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
