/*
 * Part of the backend stand-in (see StubServer): the paths of the records browser and the visitor register.
 * Data (seed-record.json): "visits" (one row per registration, its visitors in "staffs"). The record lists read
 * the rows their areas store: check-ins "regReports" (seed-freshman.json), violations "breakDiscs"
 * (seed-venue.json); the key and goods lists are KeyPaths' and GoodsPaths'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Paths.now;
import static stubserver.StubServer.entity;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class RecordPaths {
    static final String REFUSED = "100002";
    static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
    /** The visitor's relation to the student: 1 父母 2 亲戚 3 同学 4 老师 5 朋友 9 其他. */
    static final List<Integer> RELATIONS = Arrays.asList(1, 2, 3, 4, 5, 9);

    static void register(final StubServer s) {
        // the other record lists are the owners' (KeyPaths, GoodsPaths), over the same rows
        records(s, "register/report/findPage", "regReports", "reportTime", "realName", "room", "number");
        records(s, "apartment/break/disc/findPage", "breakDiscs", "addTime", "userName", "userNumber");
        // the visits, each with the number of its visitors still in the building; status 1: those still visited
        s.on("apartment/findVisitorForPage", r -> {
            JsonArray visits = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("visits")) {
                JsonObject visit = e.getAsJsonObject().deepCopy();
                int inside = 0;
                for (JsonElement staff : visit.remove("staffs").getAsJsonArray()) {
                    inside += staff.getAsJsonObject().get("status").getAsBoolean() ? 0 : 1;
                }
                visit.addProperty("totalStaffNumber", inside);
                visit.addProperty("status", inside > 0);
                visits.add(visit);
            }
            return filtered(visits, r, "addTime", "realName", "userNumber", "schoolRoomName");
        });
        s.on("apartment/visitorStaff/findPage", r -> {
            if (r.get("userId") == null) {
                return reply(REFUSED, "缺少参数userId", null);
            }
            JsonArray staffs = new JsonArray();
            for (JsonElement visit : s.data.getAsJsonArray("visits")) {
                if (visit.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    staffs.addAll(visit.getAsJsonObject().getAsJsonArray("staffs"));
                }
            }
            return ok(page(sorted(staffs, "addTime"), r));
        });
        s.on("apartment/visitorRecord/insert", r -> insert(s, r));
        s.on("apartment/visitorStaff/leave", r -> {
            for (JsonElement visit : s.data.getAsJsonArray("visits")) {
                JsonObject staff = Paths.find(visit.getAsJsonObject().getAsJsonArray("staffs"), "id", r.get("id"));
                if (staff != null && staff.get("status").getAsBoolean()) {
                    return reply(REFUSED, "该访客已出楼", null);
                } else if (staff != null) {
                    staff.addProperty("status", true);
                    staff.addProperty("endVisitorTime", now());
                    return ok(null);
                }
            }
            return reply(REFUSED, "访客不存在", null);
        });
    }

    /** A record list: the stored rows of the operator's buildings, filtered by the request, newest first, paged. */
    private static void records(final StubServer s, String path, final String rows, final String time, final String... keywordFields) {
        s.on(path, r -> filtered(s.data.getAsJsonArray(rows), r, time, keywordFields));
    }

    /**
     * Keeps the rows of the operator's buildings that match the request: userId, schoolRoomId and status equal
     * (status 1/0 for true/false), the keyword in one of the keyword fields, the time within startDate..endDate.
     */
    private static JsonObject filtered(JsonArray rows, StubServer.Request r, String time, String... keywordFields) {
        JsonObject refusal = badDate(r);
        if (refusal != null) {
            return refusal;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            boolean keep = !row.has("schoolFlatId") || r.operator.getAsJsonArray("flatIds").contains(row.get("schoolFlatId"));
            for (String field : new String[]{"userId", "schoolRoomId", "status"}) {
                keep &= r.get(field) == null || !row.has(field) || text(row.get(field)).equals(r.get(field));
            }
            String keyword = r.get("keyword");
            if (keyword != null && !keyword.isEmpty()) {
                boolean found = false;
                for (String field : keywordFields) {
                    found |= row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().contains(keyword);
                }
                keep &= found;
            }
            String at = !row.has(time) || row.get(time).isJsonNull() ? null : row.get(time).getAsString();
            keep &= r.get("startDate") == null || at != null && at.compareTo(r.get("startDate")) >= 0;
            keep &= r.get("endDate") == null || at != null && at.compareTo(r.get("endDate")) <= 0;
            if (keep) {
                kept.add(row);
            }
        }
        return ok(page(sorted(kept, time), r));
    }

    /** The refusal of a startDate or endDate not in the form "yyyy-MM-dd HH:mm:ss", or null. */
    static JsonObject badDate(StubServer.Request r) {
        for (String date : new String[]{r.get("startDate"), r.get("endDate")}) {
            if (date != null && !date.matches(TIME)) {
                return reply(REFUSED, "日期格式不正确: " + date, null);
            }
        }
        return null;
    }

    /** A field as the request names it: true and false as 1 and 0. */
    private static String text(JsonElement value) {
        if (value.isJsonNull()) {
            return "";
        }
        return value.getAsJsonPrimitive().isBoolean() ? (value.getAsBoolean() ? "1" : "0") : value.getAsString();
    }

    /** The rows, newest first by the time field (rows without a time last). */
    private static JsonArray sorted(JsonArray rows, String time) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> text(b.getAsJsonObject().get(time)).compareTo(text(a.getAsJsonObject().get(time))));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Registers a visit of the visitors in "staffs" to a student who lives here; none of them may be inside already. */
    private static JsonObject insert(StubServer s, StubServer.Request r) {
        for (String name : new String[]{"userId", "visitorName", "visitorPhone", "addTime", "staffs"}) {
            if (r.get(name) == null || r.get(name).trim().isEmpty()) {
                return reply(REFUSED, "缺少参数" + name, null);
            }
        }
        Paths.Place bed = Paths.place(s, r.get("userId"));
        if (bed == null) {
            return reply(REFUSED, "学生不存在", null);
        }
        JsonArray staffs;
        try {
            staffs = JsonParser.parseString(r.get("staffs")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(REFUSED, "访客信息格式不正确", null);
        }
        if (staffs.size() == 0) {
            return reply(REFUSED, "请添加访客", null);
        }
        int visitId = 1;
        int staffId = 1;
        for (JsonElement visit : s.data.getAsJsonArray("visits")) {
            visitId = Math.max(visitId, visit.getAsJsonObject().get("id").getAsInt() + 1);
            for (JsonElement e : visit.getAsJsonObject().getAsJsonArray("staffs")) {
                JsonObject inside = e.getAsJsonObject();
                staffId = Math.max(staffId, inside.get("id").getAsInt() + 1);
                for (JsonElement come : staffs) {
                    if (!inside.get("status").getAsBoolean() && inside.get("cardId").equals(come.getAsJsonObject().get("cardId"))) {
                        return reply(REFUSED, "访客" + inside.get("name").getAsString() + "尚未出楼", null);
                    }
                }
            }
        }
        for (JsonElement e : staffs) {
            JsonObject staff = e.getAsJsonObject();
            for (String name : new String[]{"name", "phone", "cardId", "addTime"}) {
                if (!staff.has(name) || staff.get(name).getAsString().trim().isEmpty()) {
                    return reply(REFUSED, "访客信息不完整: " + name, null);
                }
            }
            if (!staff.get("addTime").getAsString().matches(TIME)) {
                return reply(REFUSED, "入楼时间格式不正确", null);
            }
            if (!staff.has("userRelation") || !RELATIONS.contains(staff.get("userRelation").getAsInt())) {
                return reply(REFUSED, "来访人关系不正确", null);
            }
            staff.addProperty("id", staffId++);
            staff.add("endVisitorTime", null);
            staff.addProperty("status", false);
        }
        JsonObject student = Paths.student(s, bed);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", visitId);
        visit.add("userId", bed.user.get("userId"));
        visit.add("realName", bed.user.get("userName"));
        visit.add("userNumber", bed.user.get("userNumber"));
        visit.add("userHeadImg", bed.user.get("headImgUrl"));
        visit.add("schoolCampusId", student.get("schoolCampusId"));
        visit.add("schoolCampusName", student.get("schoolCampusName"));
        visit.add("schoolLiveAreaId", student.get("liveAreaId"));
        visit.add("schoolLiveAreaName", student.get("liveArea"));
        copy(visit, bed.building, "schoolFlatId", "schoolFlatName");
        copy(visit, bed.room, "schoolRoomId", "schoolRoomName");
        copy(visit, bed.bed, "schoolBedId", "schoolBedName");
        copy(visit, bed.user, "schoolCollegeId", "schoolCollegeName", "schoolGradeId", "schoolGradeName");
        visit.addProperty("addTime", r.get("addTime"));
        visit.addProperty("remark", r.get("remark"));
        visit.add("addUserName", r.operator.get("realName"));
        visit.add("staffs", staffs);
        s.data.getAsJsonArray("visits").add(visit);
        return ok(entity(visit));
    }

    private static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
    }
}
