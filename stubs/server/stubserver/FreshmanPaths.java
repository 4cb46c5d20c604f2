/*
 * Part of the backend stand-in (see StubServer): the paths of freshman check-in, the room roster and student search.
 * The students are the seed's beds' schoolBedUser rows; seed-freshman.json adds what the beds do not hold
 * (studentInfo: sex, major, education; the schoolId) and keeps the check-in records (regReports).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class FreshmanPaths {
    static final String REFUSED = "120001";

    /** One occupied bed: the student and where he lives. */
    static class Place {
        JsonObject building, floor, room, bed, user;
    }

    static void register(final StubServer s) {
        s.on("user/findBedInfoBySchoolRoomId", r -> {
            JsonObject room = null;
            for (JsonElement b : s.data.getAsJsonArray("buildings")) {
                if (r.operator.getAsJsonArray("flatIds").contains(b.getAsJsonObject().get("schoolFlatId"))) {
                    for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                        JsonObject found = Paths.find(f.getAsJsonObject().getAsJsonArray("rooms"), "schoolRoomId", r.get("schoolRoomId"));
                        room = found == null ? room : found;
                    }
                }
            }
            if (room == null) {
                return reply(REFUSED, "房间不存在或不归您管理", null);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement b : room.getAsJsonArray("beds")) {
                JsonObject row = new JsonObject();
                row.addProperty("bedNumber", rows.size() + 1);
                JsonElement user = b.getAsJsonObject().get("schoolBedUser");
                row.addProperty("bedStatus", user.isJsonNull() ? 0 : 1);
                if (!user.isJsonNull()) {
                    JsonObject u = user.getAsJsonObject();
                    row.add("userId", u.get("userId"));
                    row.add("headImgUrl", u.get("headImgUrl"));
                    row.add("realName", u.get("userName"));
                    row.add("number", u.get("userNumber"));
                    row.add("collegeName", u.get("schoolCollegeName"));
                    row.add("gradeName", u.get("schoolGradeName"));
                }
                rows.add(row);
            }
            return ok(list(rows));
        });
        s.on("user/findByNameOrNumber", r -> {
            String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
            if (keyword.isEmpty()) {
                return reply(REFUSED, "请输入姓名或学号", null);
            }
            JsonArray rows = new JsonArray();
            for (Place p : places(s, r.operator)) {
                if (p.user.get("userName").getAsString().contains(keyword) || p.user.get("userNumber").getAsString().equals(keyword)) {
                    rows.add(row(s, p));
                }
            }
            return ok(list(rows));
        });
        s.on("user/getByCardIdOrNumber", r -> {
            if (r.get("keyword") == null || r.get("keyword").trim().isEmpty()) {
                return reply(REFUSED, "请输入学号或身份证号", null);
            }
            for (Place p : places(s, r.operator)) {
                if (p.user.get("userNumber").getAsString().equals(r.get("keyword")) || p.user.get("userCardId").getAsString().equals(r.get("keyword"))) {
                    JsonObject student = new JsonObject();
                    student.add("userdetail", detail(s, p).get("userdetail"));
                    return ok(entity(student));
                }
            }
            return reply(StubServer.OK, "查无结果", null);
        });
        s.on("user/findById", r -> {
            Place p = place(s, r.get("id"));
            return p == null ? reply(REFUSED, "学生不存在", null) : ok(entity(detail(s, p)));
        });
        s.on("sys/operator/findListByGradeId", r -> {
            if (r.get("schoolGradeId") == null) {
                return reply(REFUSED, "缺少班级", null);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("counsellors")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("schoolGradeId").getAsString().equals(r.get("schoolGradeId"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", c.get("id"));
                    row.add("operatorName", c.get("name"));
                    row.add("phone", c.get("phone"));
                    rows.add(row);
                }
            }
            return ok(list(rows));
        });
        s.on("register/report/findRegReportDetails", r -> {
            if (place(s, r.get("userId")) == null) {
                return reply(REFUSED, "学生不存在", null);
            }
            JsonObject details = new JsonObject();
            details.add("data", report(s, r.get("userId"), String.valueOf(year())));
            return ok(entity(details));
        });
        s.on("register/report/insert", r -> {
            for (String name : new String[]{"schoolId", "userId", "flatId", "room", "reportWay", "year"}) {
                if (r.get(name) == null || r.get(name).isEmpty()) {
                    return reply(REFUSED, "缺少参数" + name, null);
                }
            }
            Place p = place(s, r.get("userId"));
            if (p == null) {
                return reply(REFUSED, "学生不存在", null);
            }
            if (!r.get("schoolId").equals(s.data.get("schoolId").getAsString())
                    || !r.get("flatId").equals(p.building.get("schoolFlatId").getAsString())) {
                return reply(REFUSED, "学校或楼栋与学生住宿不符", null);
            }
            if (!r.operator.getAsJsonArray("flatIds").contains(p.building.get("schoolFlatId"))) {
                return reply(REFUSED, "该学生不在您管理的楼栋", null);
            }
            if (!r.get("reportWay").matches("[012]")) {
                return reply(REFUSED, "报到方式不正确", null);
            }
            if (report(s, r.get("userId"), r.get("year")) != null) {
                return reply(REFUSED, "该学生已报到", null);
            }
            JsonArray reports = s.data.getAsJsonArray("regReports");
            JsonObject record = new JsonObject();
            record.addProperty("id", reports.size() + 1);
            record.add("userId", p.user.get("userId"));
            record.add("realName", p.user.get("userName"));
            record.add("number", p.user.get("userNumber"));
            record.add("headImgUrl", p.user.get("headImgUrl"));
            for (String name : new String[]{"schoolId", "flatId", "room", "reportWay", "year"}) {
                record.addProperty(name, r.get(name));
            }
            record.addProperty("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.add("operatorName", r.operator.get("realName"));
            reports.add(record);
            JsonObject details = new JsonObject();
            details.add("data", record);
            return ok(entity(details));
        });
        s.on("uface/user/acq", r -> {
            Place p = place(s, r.get("id"));
            String url = r.get("headImgUrl");
            if (p == null || url == null || !url.matches("https?://.+")) {
                return reply(REFUSED, p == null ? "学生不存在" : "照片地址不正确", null);
            }
            p.user.addProperty("headImgUrl", url);
            return reply(StubServer.OK, "照片验证成功", null);
        });
    }

    static int year() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Every occupied bed, of all buildings (operator null) or of the operator's. */
    static List<Place> places(StubServer s, JsonObject operator) {
        List<Place> places = new ArrayList<>();
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            if (operator != null && !operator.getAsJsonArray("flatIds").contains(b.getAsJsonObject().get("schoolFlatId"))) {
                continue;
            }
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : f.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        if (!bed.getAsJsonObject().get("schoolBedUser").isJsonNull()) {
                            Place p = new Place();
                            p.building = b.getAsJsonObject();
                            p.floor = f.getAsJsonObject();
                            p.room = room.getAsJsonObject();
                            p.bed = bed.getAsJsonObject();
                            p.user = p.bed.getAsJsonObject("schoolBedUser");
                            places.add(p);
                        }
                    }
                }
            }
        }
        return places;
    }

    static Place place(StubServer s, String userId) {
        for (Place p : places(s, null)) {
            if (p.user.get("userId").getAsString().equals(userId)) {
                return p;
            }
        }
        return null;
    }

    /** The student's check-in record of that year, or null. */
    static JsonObject report(StubServer s, String userId, String year) {
        for (JsonElement e : s.data.getAsJsonArray("regReports")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("year").getAsString().equals(year)) {
                return record;
            }
        }
        return null;
    }

    /** The live area (and its campus, as "area") that holds the building. */
    static JsonObject[] liveArea(StubServer s, JsonObject building) {
        for (JsonElement a : s.data.getAsJsonArray("areas")) {
            for (JsonElement live : a.getAsJsonObject().getAsJsonArray("schoolLiveAreas")) {
                if (live.getAsJsonObject().getAsJsonArray("flatIds").contains(building.get("schoolFlatId"))) {
                    return new JsonObject[]{live.getAsJsonObject(), a.getAsJsonObject()};
                }
            }
        }
        throw new IllegalStateException("building " + building.get("schoolFlatId") + " has no live area");
    }

    /** The user/findById entity (StudentBaseInfo). */
    static JsonObject detail(StubServer s, Place p) {
        JsonObject info = Paths.find(s.data.getAsJsonArray("studentInfo"), "userId", p.user.get("userId").getAsString());
        JsonObject[] live = liveArea(s, p.building);
        JsonObject userdetail = new JsonObject();
        userdetail.add("id", p.user.get("userId"));
        userdetail.add("schoolId", s.data.get("schoolId"));
        userdetail.add("realName", p.user.get("userName"));
        userdetail.add("number", p.user.get("userNumber"));
        userdetail.add("phone", p.user.get("userPhone"));
        userdetail.add("cardId", p.user.get("userCardId"));
        userdetail.add("headImgUrl", p.user.get("headImgUrl"));
        JsonObject student = new JsonObject();
        student.add("userdetail", userdetail);
        student.addProperty("sex", info == null ? 1 : info.get("sex").getAsInt());
        student.addProperty("major", info == null ? "" : info.get("major").getAsString());
        student.addProperty("education", info == null ? "" : info.get("education").getAsString());
        student.addProperty("status", report(s, p.user.get("userId").getAsString(), String.valueOf(year())) != null);
        student.add("schoolCampusId", live[1].get("id"));
        student.add("schoolCampusName", live[1].get("name"));
        student.add("liveAreaId", live[0].get("id"));
        student.add("liveArea", live[0].get("name"));
        student.add("schoolFlatId", p.building.get("schoolFlatId"));
        student.add("flat", p.building.get("schoolFlatName"));
        student.add("schoolFloorId", p.floor.get("schoolFloorId"));
        student.add("schoolFloorName", p.floor.get("schoolFloorName"));
        student.add("schoolRoomId", p.room.get("schoolRoomId"));
        student.add("roomName", p.room.get("schoolRoomName"));
        student.addProperty("houseType", p.room.getAsJsonArray("beds").size() + "人间");
        student.add("schoolBedId", p.bed.get("schoolBedId"));
        student.add("bedName", p.bed.get("schoolBedName"));
        student.add("collegeId", p.user.get("schoolCollegeId"));
        student.add("college", p.user.get("schoolCollegeName"));
        student.add("gradeId", p.user.get("schoolGradeId"));
        student.add("grade", p.user.get("schoolGradeName"));
        return student;
    }

    /** A user/findByNameOrNumber row (getUserByName). */
    static JsonObject row(StubServer s, Place p) {
        JsonObject d = detail(s, p);
        JsonObject row = new JsonObject();
        row.add("userId", p.user.get("userId"));
        row.add("realName", p.user.get("userName"));
        row.add("number", p.user.get("userNumber"));
        row.add("tel", p.user.get("userPhone"));
        row.add("cardId", p.user.get("userCardId"));
        row.add("headImgUrl", p.user.get("headImgUrl"));
        row.addProperty("sex", d.get("sex").getAsString());
        row.add("schoolCollegeId", p.user.get("schoolCollegeId"));
        row.add("schoolCollegeName", p.user.get("schoolCollegeName"));
        row.add("schoolGradeId", p.user.get("schoolGradeId"));
        row.add("schoolGradeName", p.user.get("schoolGradeName"));
        row.add("schoolCampusId", d.get("schoolCampusId"));
        row.add("schoolLiveAreaId", d.get("liveAreaId"));
        row.add("schoolLiveAreaName", d.get("liveArea"));
        row.add("schoolFlatId", d.get("schoolFlatId"));
        row.add("schoolFlatName", d.get("flat"));
        row.add("schoolRoomId", d.get("schoolRoomId"));
        row.add("roomName", d.get("roomName"));
        row.add("houseType", d.get("houseType"));
        row.add("schoolBedId", d.get("schoolBedId"));
        row.add("bedName", d.get("bedName"));
        row.add("roomStatus", d.get("status"));
        return row;
    }
}
