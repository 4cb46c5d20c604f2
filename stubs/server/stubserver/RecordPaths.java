/*
 * Part of the backend stand-in (see StubServer): the paths of the records browser and the visitor register.
 * Data (seed-record.json): "visits" (one row per registration, its visitors in "staffs"), one list of rows per
 * record type ("lendKeyRecords", "keyRecords", "reports", "stayOutBooks", "bulkGoodsBooks",
 * "peccancyGoodsBooks", "breakDiscs"), "dicts" by dictType, and "studentDetails" (sex, major) by userId.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class RecordPaths {
    static final String REFUSED = "100002";
    static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
    /** The visitor's relation to the student: 1 父母 2 亲戚 3 同学 4 老师 5 朋友 9 其他. */
    static final List<Integer> RELATIONS = Arrays.asList(1, 2, 3, 4, 5, 9);

    static void register(final StubServer s) {
        records(s, "apartment/lend/key/record/findPage", "lendKeyRecords", "addTime", "realName", "phone");
        records(s, "apartment/borrowKeyRoom/findPageByMult", "keyRecords", "addTime", "schoolRoomName", "borrowedUserName");
        records(s, "register/report/findPage", "reports", "reportTime", "realName", "room", "number");
        records(s, "apartmentStayOutBook/findPage", "stayOutBooks", "bookTime", "userName", "schoolRoomName", "userNumber");
        records(s, "apartmentBulkGoodsBook/findPage", "bulkGoodsBooks", "outTime", "userName");
        records(s, "apartmentPeccancyGoodsBook/findPage", "peccancyGoodsBooks", "bookTime", "ownerUserName");
        records(s, "apartment/break/disc/findPage", "breakDiscs", "addTime", "userName", "userNumber");
        s.on("sys/dict/data/findList", r -> {
            JsonElement items = r.get("dictType") == null ? null : s.data.getAsJsonObject("dicts").get(r.get("dictType"));
            return items == null ? reply(REFUSED, "字典类型不存在", null) : ok(list(items.getAsJsonArray()));
        });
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
        s.on("user/findById", r -> {
            JsonObject[] bed = bedOf(s, r.get("id"));
            return bed == null ? reply(REFUSED, "学生不存在", null) : ok(entity(student(s, bed)));
        });
        s.on("user/findBedInfoBySchoolRoomId", r -> {
            for (JsonObject[] bed : beds(s)) {
                if (bed[2].get("schoolRoomId").getAsString().equals(r.get("schoolRoomId"))) {
                    JsonArray list = new JsonArray();
                    int number = 0;
                    for (JsonElement b : bed[2].getAsJsonArray("beds")) {
                        JsonObject user = b.getAsJsonObject().get("schoolBedUser").isJsonNull() ? null : b.getAsJsonObject().getAsJsonObject("schoolBedUser");
                        JsonObject row = new JsonObject();
                        row.addProperty("bedNumber", ++number);
                        row.addProperty("bedStatus", user == null ? 0 : 1);
                        if (user != null) {
                            row.add("userId", user.get("userId"));
                            row.add("realName", user.get("userName"));
                            row.add("number", user.get("userNumber"));
                            row.add("headImgUrl", user.get("headImgUrl"));
                            row.add("collegeName", user.get("schoolCollegeName"));
                            row.add("gradeName", user.get("schoolGradeName"));
                        }
                        list.add(row);
                    }
                    return ok(list(list));
                }
            }
            return reply(REFUSED, "寝室不存在", null);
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
        for (String date : new String[]{r.get("startDate"), r.get("endDate")}) {
            if (date != null && !date.matches(TIME)) {
                return reply(REFUSED, "日期格式不正确: " + date, null);
            }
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
        JsonObject[] bed = bedOf(s, r.get("userId"));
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
        JsonObject student = student(s, bed);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", visitId);
        visit.add("userId", bed[4].get("userId"));
        visit.add("realName", bed[4].get("userName"));
        visit.add("userNumber", bed[4].get("userNumber"));
        visit.add("userHeadImg", bed[4].get("headImgUrl"));
        visit.add("schoolCampusId", student.get("schoolCampusId"));
        visit.add("schoolCampusName", student.get("schoolCampusName"));
        visit.add("schoolLiveAreaId", student.get("liveAreaId"));
        visit.add("schoolLiveAreaName", student.get("liveArea"));
        copy(visit, bed[0], "schoolFlatId", "schoolFlatName");
        copy(visit, bed[2], "schoolRoomId", "schoolRoomName");
        copy(visit, bed[3], "schoolBedId", "schoolBedName");
        copy(visit, bed[4], "schoolCollegeId", "schoolCollegeName", "schoolGradeId", "schoolGradeName");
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

    /** Each bed as {building, floor, room, bed, user or null}. */
    private static List<JsonObject[]> beds(StubServer s) {
        List<JsonObject[]> beds = new ArrayList<>();
        for (JsonElement building : s.data.getAsJsonArray("buildings")) {
            for (JsonElement floor : building.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        JsonElement user = bed.getAsJsonObject().get("schoolBedUser");
                        beds.add(new JsonObject[]{building.getAsJsonObject(), floor.getAsJsonObject(), room.getAsJsonObject(),
                                bed.getAsJsonObject(), user.isJsonNull() ? null : user.getAsJsonObject()});
                    }
                }
            }
        }
        return beds;
    }

    private static JsonObject[] bedOf(StubServer s, String userId) {
        for (JsonObject[] bed : beds(s)) {
            if (bed[4] != null && bed[4].get("userId").getAsString().equals(userId)) {
                return bed;
            }
        }
        return null;
    }

    /** The student of the bed as user/findById gives him: his details, his place and his class. */
    private static JsonObject student(StubServer s, JsonObject[] bed) {
        JsonObject user = bed[4];
        JsonObject detail = Paths.find(s.data.getAsJsonArray("studentDetails"), "userId", user.get("userId").getAsString());
        JsonObject info = new JsonObject();
        JsonObject userdetail = new JsonObject();
        userdetail.add("id", user.get("userId"));
        userdetail.addProperty("schoolId", 1);
        userdetail.add("realName", user.get("userName"));
        userdetail.add("number", user.get("userNumber"));
        userdetail.add("phone", user.get("userPhone"));
        userdetail.add("cardId", user.get("userCardId"));
        userdetail.add("headImgUrl", user.get("headImgUrl"));
        info.add("userdetail", userdetail);
        info.addProperty("sex", detail == null ? 1 : detail.get("sex").getAsInt());
        info.addProperty("major", detail == null ? "" : detail.get("major").getAsString());
        info.addProperty("education", detail == null ? "" : detail.get("education").getAsString());
        info.addProperty("distinguishType", 0);
        info.addProperty("status", true);
        for (JsonElement area : s.data.getAsJsonArray("areas")) {
            for (JsonElement live : area.getAsJsonObject().getAsJsonArray("schoolLiveAreas")) {
                if (live.getAsJsonObject().getAsJsonArray("flatIds").contains(bed[0].get("schoolFlatId"))) {
                    info.add("schoolCampusId", area.getAsJsonObject().get("id"));
                    info.add("schoolCampusName", area.getAsJsonObject().get("name"));
                    info.add("liveAreaId", live.getAsJsonObject().get("id"));
                    info.add("liveArea", live.getAsJsonObject().get("name"));
                }
            }
        }
        info.add("schoolFlatId", bed[0].get("schoolFlatId"));
        info.add("flat", bed[0].get("schoolFlatName"));
        info.add("schoolFloorId", bed[1].get("schoolFloorId"));
        info.add("schoolFloorName", bed[1].get("schoolFloorName"));
        info.add("schoolRoomId", bed[2].get("schoolRoomId"));
        info.add("roomName", bed[2].get("schoolRoomName"));
        info.addProperty("houseType", bed[2].getAsJsonArray("beds").size() + "人间");
        info.add("schoolBedId", bed[3].get("schoolBedId"));
        info.add("bedName", bed[3].get("schoolBedName"));
        info.add("collegeId", user.get("schoolCollegeId"));
        info.add("college", user.get("schoolCollegeName"));
        info.add("gradeId", user.get("schoolGradeId"));
        info.add("grade", user.get("schoolGradeName"));
        return info;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
