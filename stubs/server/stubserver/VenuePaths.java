/*
 * Part of the backend stand-in (see StubServer): the paths of venue booking, duty and violation records, weekend
 * whereabouts and holiday stays (the student look-ups and dictionaries these screens use are in Paths). Students
 * are the core seed's bed users; the area's own data and dictionaries are in seed-venue.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Paths.nextId;
import static stubserver.Paths.find;
import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class VenuePaths {
    static final String MISSING = "100002";
    static final String REFUSED = "100003";

    static void register(final StubServer s) {
        registerVenues(s);
        registerRecords(s);
    }

    // ---- venues and their appointments ----

    private static void registerVenues(final StubServer s) {
        s.on("venues/findList", r -> {
            JsonArray venues = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("venues")) {
                String keyword = r.get("keyword") == null ? "" : r.get("keyword");
                if (e.getAsJsonObject().get("venuesName").getAsString().contains(keyword)) {
                    venues.add(e.deepCopy());
                }
            }
            return ok(list(venues));
        });
        s.on("venues/findById", r -> {
            JsonObject venue = find(s.data.getAsJsonArray("venues"), "id", r.get("id"));
            return ok(entity(venue == null ? null : venue.deepCopy()));
        });
        s.on("venuesAppointment/findUnDoByVenuesId", r -> {
            JsonObject refusal = missing(r, "venuesId", "appointmentTime");
            if (refusal != null) {
                return refusal;
            }
            JsonObject venue = find(s.data.getAsJsonArray("venues"), "id", r.get("venuesId"));
            if (venue == null) {
                return reply(REFUSED, "场馆不存在", null);
            }
            String day = r.get("appointmentTime").substring(0, 10);
            String now = now("yyyy-MM-dd HH:mm");
            JsonArray times = new JsonArray();
            for (JsonElement open : venue.getAsJsonArray("openTimeList")) {
                int end = minutes(open.getAsJsonObject().get("endTime").getAsString());
                for (int m = minutes(open.getAsJsonObject().get("startTime").getAsString()); m <= end; m += 30) {
                    String time = hhmm(m);
                    boolean busy = false;
                    for (JsonObject a : appointments(s, r.get("venuesId"), day)) {
                        busy |= a.get("startTime").getAsString().compareTo(time) <= 0 && time.compareTo(a.get("endTime").getAsString()) < 0;
                    }
                    JsonObject slot = new JsonObject();
                    slot.addProperty("time", time);
                    slot.addProperty("flag", !busy && (day + " " + time).compareTo(now) > 0);
                    slot.addProperty("check", false);
                    times.add(slot);
                }
            }
            JsonObject param = new JsonObject();
            param.add("times", times);
            return ok(param);
        });
        s.on("venuesAppointment/insert", r -> insertAppointment(s, r));
        s.on("venues/appointment/page/for/appoint", r -> {
            String venuesId = r.get("venuesId") == null || "0".equals(r.get("venuesId")) ? null : r.get("venuesId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("venueAppointments")) {
                JsonObject a = e.getAsJsonObject();
                String time = a.get("appointmentTime").getAsString();
                if ((venuesId == null || venuesId.equals(a.get("venuesId").getAsString()))
                        && (r.get("userName") == null || a.get("userName").getAsString().contains(r.get("userName")))
                        && (r.get("startDate") == null || time.compareTo(r.get("startDate")) >= 0)
                        && (r.get("endDate") == null || time.compareTo(r.get("endDate")) <= 0)) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparing((JsonObject a) -> a.get("appointmentTime").getAsString() + a.get("startTime").getAsString()).reversed());
            JsonArray sorted = new JsonArray();
            rows.forEach(a -> sorted.add(a.deepCopy()));
            return ok(page(sorted, r));
        });
        s.on("venuesAppointment/findById", r -> {
            JsonObject a = find(s.data.getAsJsonArray("venueAppointments"), "id", r.get("id"));
            return a == null ? reply(REFUSED, "预约不存在", null) : ok(entity(a.deepCopy()));
        });
        // status: 1 signed in, 2 booked, 3 finished, 4 cancelled
        s.on("venues/appointment/sign/in", r -> {
            JsonObject a = find(s.data.getAsJsonArray("venueAppointments"), "id", r.get("id"));
            if (a == null || a.get("appointStatus").getAsInt() != 2) {
                return reply(REFUSED, "该预约不能签到", null);
            }
            String start = a.get("appointmentTime").getAsString().substring(0, 10) + " " + a.get("startTime").getAsString();
            if (!start.startsWith(now("yyyy-MM-dd")) || minutes(start.substring(11)) - 30 > minutes(now("HH:mm"))) {
                return reply(REFUSED, "未到签到时间", null);
            }
            a.addProperty("appointStatus", 1);
            return ok(null);
        });
        s.on("venues/appointment/sign/out", r -> setStatus(s, r, 3, "该预约未签到,不能签退", 1));
        s.on("venues/appointment/sign/cancle", r -> setStatus(s, r, 4, "该预约不能取消", 1, 2));
        s.on("venues/appointment/bad/record/submit", r -> {
            JsonObject a = find(s.data.getAsJsonArray("venueAppointments"), "id", r.get("id"));
            if (a == null || a.get("appointStatus").getAsInt() == 2 || a.get("appointStatus").getAsInt() == 4) {
                return reply(REFUSED, "签到后才能登记不良记录", null);
            }
            a.addProperty("badRecord", r.get("badRecord") == null ? "" : r.get("badRecord"));
            return ok(null);
        });
    }

    private static JsonObject insertAppointment(StubServer s, StubServer.Request r) {
        JsonObject missing = missing(r, "venuesId", "appointmentTime", "startTime", "endTime", "userId", "phone",
                "applyDepart", "departName", "orgIdentity", "useMark", "useMarkDesc");
        if (missing != null) {
            return missing;
        }
        JsonObject venue = find(s.data.getAsJsonArray("venues"), "id", r.get("venuesId"));
        JsonObject place = student(s, r.get("userId"));
        if (venue == null || place == null) {
            return reply(REFUSED, venue == null ? "场馆不存在" : "预约人不存在", null);
        }
        String day = r.get("appointmentTime").substring(0, 10);
        String start = r.get("startTime");
        String end = r.get("endTime");
        long days = (Paths.date(day + " 00:00:00").getTime() - Paths.date(now("yyyy-MM-dd") + " 00:00:00").getTime()) / (24 * 3600 * 1000L);
        if (days < 0 || days >= venue.get("advanceDay").getAsInt() || (day + " " + start).compareTo(now("yyyy-MM-dd HH:mm")) <= 0) {
            return reply(REFUSED, "不在可预约的日期内", null);
        }
        boolean open = false;
        for (JsonElement o : venue.getAsJsonArray("openTimeList")) {
            open |= o.getAsJsonObject().get("startTime").getAsString().compareTo(start) <= 0
                    && end.compareTo(o.getAsJsonObject().get("endTime").getAsString()) <= 0;
        }
        if (!open || start.compareTo(end) >= 0 || minutes(start) % 30 != 0 || minutes(end) % 30 != 0) {
            return reply(REFUSED, "预约时间段不在开放时间内", null);
        }
        int once = venue.get("onceDuration").getAsInt();
        if (once > 0 && minutes(end) - minutes(start) > once) {
            return reply(REFUSED, "超过单次最长预约时长" + once + "分钟", null);
        }
        for (JsonObject a : appointments(s, r.get("venuesId"), day)) {
            if (a.get("startTime").getAsString().compareTo(end) < 0 && start.compareTo(a.get("endTime").getAsString()) < 0) {
                return reply(REFUSED, "该时间段已被预约", null);
            }
        }
        JsonArray devices = new JsonArray();
        if (r.get("devicesJsonList") != null && !r.get("devicesJsonList").isEmpty()) {
            for (JsonElement d : JsonParser.parseString(r.get("devicesJsonList")).getAsJsonArray()) {
                JsonObject device = find(venue.getAsJsonArray("devicesList"), "id", d.getAsJsonObject().get("id").getAsString());
                if (device == null) {
                    return reply(REFUSED, "场馆没有该设备", null);
                }
                devices.add(device.deepCopy());
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId(s.data.getAsJsonArray("venueAppointments")));
        a.add("venuesId", venue.get("id"));
        a.add("venuesName", venue.get("venuesName"));
        a.add("venuesTypeId", venue.get("venuesTypeId"));
        a.addProperty("appointmentTime", day + " 00:00:00");
        JsonObject u = place.getAsJsonObject("user");
        for (String key : new String[]{"userId", "userName", "userNumber", "schoolCollegeId", "schoolCollegeName", "schoolGradeId", "schoolGradeName"}) {
            a.add(key, u.get(key));
        }
        for (String key : new String[]{"startTime", "endTime", "phone", "applyDepart", "departName", "orgIdentity", "useMark", "useMarkDesc", "remake"}) {
            a.addProperty(key, r.get(key) == null ? "" : r.get(key));
        }
        a.add("devicesList", devices);
        a.addProperty("badRecord", "");
        a.addProperty("appointStatus", 2);
        a.addProperty("addTime", now("yyyy-MM-dd HH:mm:ss"));
        a.add("addUserName", r.operator.get("realName"));
        s.data.getAsJsonArray("venueAppointments").add(a);
        return ok(null);
    }

    private static JsonObject setStatus(StubServer s, StubServer.Request r, int status, String refusal, int... from) {
        JsonObject a = find(s.data.getAsJsonArray("venueAppointments"), "id", r.get("id"));
        for (int f : from) {
            if (a != null && a.get("appointStatus").getAsInt() == f) {
                a.addProperty("appointStatus", status);
                return ok(null);
            }
        }
        return reply(REFUSED, refusal, null);
    }

    /** The appointments of a venue on a day that hold their time (all but the cancelled). */
    private static List<JsonObject> appointments(StubServer s, String venuesId, String day) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("venueAppointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("venuesId").getAsString().equals(venuesId) && a.get("appointmentTime").getAsString().startsWith(day)
                    && a.get("appointStatus").getAsInt() != 4) {
                held.add(a);
            }
        }
        return held;
    }

    // ---- violations, weekend whereabouts, holiday stays ----

    private static void registerRecords(final StubServer s) {
        s.on("apartment/break/disc/findList", r -> {
            JsonObject refusal = missing(r, "userId");
            if (refusal != null) {
                return refusal;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("breakDiscs")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort(Comparator.comparing((JsonObject d) -> d.get("addTime").getAsString()).reversed());
            JsonArray sorted = new JsonArray();
            rows.forEach(d -> sorted.add(d.deepCopy()));
            return ok(list(sorted));
        });
        s.on("apartment/break/disc/findById", r -> {
            JsonObject d = find(s.data.getAsJsonArray("breakDiscs"), "id", r.get("id"));
            return d == null ? reply(REFUSED, "记录不存在", null) : ok(entity(d.deepCopy()));
        });
        s.on("apartment/break/disc/insert", r -> {
            JsonObject refusal = missing(r, "userId", "discType", "addTime");
            if (refusal != null) {
                return refusal;
            }
            if (student(s, r.get("userId")) == null) {
                return reply(REFUSED, "学生不存在", null);
            }
            if (find(s.data.getAsJsonArray("dict_break_disc_type"), "itemValue", r.get("discType")) == null) {
                return reply(REFUSED, "违纪类型不存在", null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", nextId(s.data.getAsJsonArray("breakDiscs")));
            for (Map.Entry<String, String> field : r.form.entrySet()) {
                if (!"token".equals(field.getKey())) {
                    boolean id = field.getKey().endsWith("Id") && field.getValue().matches("-?\\d{1,9}");
                    d.add(field.getKey(), id ? new JsonPrimitive(Integer.parseInt(field.getValue())) : new JsonPrimitive(field.getValue()));
                }
            }
            d.add("addUserName", r.operator.get("realName"));
            s.data.getAsJsonArray("breakDiscs").add(d);
            return ok(null);
        });
        s.on("apartment/week/type/findList", r -> {
            JsonObject refusal = missing(r, "schoolFlatId", "curWeek");
            if (refusal != null) {
                return refusal;
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("weekTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("count", weekRecords(s, r.get("schoolFlatId"), r.get("curWeek"), type.get("id").getAsString()).size());
                types.add(type);
            }
            return ok(list(types));
        });
        s.on("apartment/week/record/findPage", r -> {
            JsonObject refusal = missing(r, "schoolFlatId", "weekNum", "weekTypeId");
            if (refusal != null) {
                return refusal;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject record : weekRecords(s, r.get("schoolFlatId"), r.get("weekNum"), r.get("weekTypeId"))) {
                JsonObject place = student(s, record.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.add("realName", place.getAsJsonObject("user").get("userName"));
                row.add("phone", place.getAsJsonObject("user").get("userPhone"));
                row.addProperty("room", room(place));
                row.add("remark", record.get("remark"));
                // the student's whereabouts up to this week, the latest first
                JsonArray weeks = new JsonArray();
                for (int week = Integer.parseInt(r.get("weekNum")); week > 0; week--) {
                    for (JsonElement e : s.data.getAsJsonArray("weekRecords")) {
                        JsonObject w = e.getAsJsonObject();
                        if (w.get("userId").equals(record.get("userId")) && w.get("weekNum").getAsInt() == week) {
                            JsonObject sub = new JsonObject();
                            sub.addProperty("weekNumStr", "第" + week + "周");
                            sub.add("weekTypeName", find(s.data.getAsJsonArray("weekTypes"), "id", w.get("weekTypeId").getAsString()).get("name"));
                            weeks.add(sub);
                        }
                    }
                }
                row.add("subList", weeks);
                rows.add(row);
            }
            return ok(page(rows, r));
        });
        s.on("apartmentHoliday/findPage", r -> {
            JsonObject refusal = missing(r, "year");
            if (refusal != null) {
                return refusal;
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("holidays")) {
                if (e.getAsJsonObject().get("year").getAsString().equals(r.get("year"))) {
                    rows.add(e.deepCopy());
                }
            }
            return ok(page(rows, r));
        });
        s.on("apartmentHolidayApply/findPage", r -> {
            JsonObject refusal = missing(r, "schoolFlatId", "holidayId");
            if (refusal != null) {
                return refusal;
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("holidayApplies")) {
                JsonObject apply = e.getAsJsonObject();
                JsonObject place = student(s, apply.get("userId").getAsString());
                if (apply.get("holidayId").getAsString().equals(r.get("holidayId"))
                        && place.getAsJsonObject("building").get("schoolFlatId").getAsString().equals(r.get("schoolFlatId"))) {
                    JsonObject row = apply.deepCopy();
                    row.add("userName", place.getAsJsonObject("user").get("userName"));
                    row.add("phone", place.getAsJsonObject("user").get("userPhone"));
                    row.add("headImgUrl", place.getAsJsonObject("user").get("headImgUrl"));
                    row.addProperty("room", room(place));
                    rows.add(row);
                }
            }
            JsonObject param = page(rows, r);
            param.getAsJsonObject("page").addProperty("count", rows.size());
            return ok(param);
        });
    }

    /** The week's records of one type for the students of a building. */
    private static List<JsonObject> weekRecords(StubServer s, String flatId, String week, String typeId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("weekRecords")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject place = student(s, w.get("userId").getAsString());
            if (w.get("weekNum").getAsString().equals(week) && w.get("weekTypeId").getAsString().equals(typeId)
                    && place != null && place.getAsJsonObject("building").get("schoolFlatId").getAsString().equals(flatId)) {
                records.add(w);
            }
        }
        return records;
    }

    // ---- helpers ----

    /** Every bed with a student, as {user, area, live, building, floor, room, bed}. */
    static List<JsonObject> students(StubServer s) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : f.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        JsonElement user = bed.getAsJsonObject().get("schoolBedUser");
                        if (user == null || user.isJsonNull()) {
                            continue;
                        }
                        JsonObject place = new JsonObject();
                        place.add("user", user);
                        place.add("building", b);
                        place.add("floor", f);
                        place.add("room", room);
                        place.add("bed", bed);
                        for (JsonElement area : s.data.getAsJsonArray("areas")) {
                            for (JsonElement live : area.getAsJsonObject().getAsJsonArray("schoolLiveAreas")) {
                                if (live.getAsJsonObject().getAsJsonArray("flatIds").contains(b.getAsJsonObject().get("schoolFlatId"))) {
                                    place.add("area", area);
                                    place.add("live", live);
                                }
                            }
                        }
                        places.add(place);
                    }
                }
            }
        }
        return places;
    }

    static JsonObject student(StubServer s, String userId) {
        for (JsonObject place : students(s)) {
            if (place.getAsJsonObject("user").get("userId").getAsString().equals(userId)) {
                return place;
            }
        }
        return null;
    }

    /** campus-live area-building-room-bed, of which the screens show the last two. */
    private static String room(JsonObject place) {
        return place.getAsJsonObject("area").get("name").getAsString() + "-" + place.getAsJsonObject("live").get("name").getAsString()
                + "-" + place.getAsJsonObject("building").get("schoolFlatName").getAsString()
                + "-" + place.getAsJsonObject("room").get("schoolRoomName").getAsString()
                + "-" + place.getAsJsonObject("bed").get("schoolBedName").getAsString();
    }

    /** A refusal naming the first required field the request lacks, or null when it has them all. */
    static JsonObject missing(StubServer.Request r, String... names) {
        for (String name : names) {
            if (r.get(name) == null || r.get(name).trim().isEmpty()) {
                return reply(MISSING, "缺少参数: " + name, null);
            }
        }
        return null;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
