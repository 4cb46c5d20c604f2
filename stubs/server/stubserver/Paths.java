/*
 * Part of the backend stand-in (see StubServer): the paths of login, the account, the base data, the home
 * screen and the Uface terminal, and the look-ups every area's screens share (a student, a room's beds, a room,
 * a dictionary), each computed from the seed data and the request. The students are the beds' schoolBedUser rows;
 * "studentInfo" (seed-freshman.json) adds their sex, major and education; a dictionary type T is the array dict_T.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class Paths {
    static final String REFUSED = "100002";

    /** One occupied bed: the student and where he lives. */
    static class Place {
        JsonObject building, floor, room, bed, user;
    }

    static void register(final StubServer s) {
        s.onOpen("login", r -> {
            JsonObject op = find(s.data.getAsJsonArray("operators"), "phone", r.get("name"));
            if (op == null || !op.get("password").getAsString().equals(r.get("password"))) {
                return reply(StubServer.LOGIN_REFUSED, "用户名或密码错误", null);
            }
            JsonObject account = new JsonObject();
            for (String key : new String[]{"phone", "realName", "number", "schoolName", "schoolLogo", "adminFlag", "flatFlag", "gradeFlag"}) {
                account.add(key, op.get(key));
            }
            account.addProperty("lastIp", "127.0.0.1");
            account.addProperty("token", s.issueToken(op));
            return ok(account);
        });
        s.on("loginOut", r -> {
            s.endToken(r.get("token"));
            return ok(null);
        });
        s.on("sys/operator/updatePwd", r -> {
            if (!r.operator.get("password").getAsString().equals(r.get("oldPwd"))) {
                return reply("110110", "原密码不正确", null);
            }
            r.operator.addProperty("password", r.get("password"));
            return ok(null);
        });
        s.on("sys/operator/buildFlatTree", r -> {
            JsonArray flats = new JsonArray();
            for (JsonElement building : s.data.getAsJsonArray("buildings")) {
                if (r.operator.getAsJsonArray("flatIds").contains(building.getAsJsonObject().get("schoolFlatId"))) {
                    flats.add(building);
                }
            }
            return ok(list(flats));
        });
        s.on("school/flat/tree", r -> {
            JsonArray areas = new JsonArray();
            for (JsonElement a : s.data.getAsJsonArray("areas")) {
                JsonObject area = a.getAsJsonObject().deepCopy();
                for (JsonElement live : area.getAsJsonArray("schoolLiveAreas")) {
                    JsonArray flats = new JsonArray();
                    for (JsonElement id : live.getAsJsonObject().remove("flatIds").getAsJsonArray()) {
                        JsonObject building = find(s.data.getAsJsonArray("buildings"), "schoolFlatId", id.getAsString());
                        JsonObject flat = new JsonObject();
                        flat.add("id", id);
                        flat.add("name", building.get("schoolFlatName"));
                        flats.add(flat);
                    }
                    live.getAsJsonObject().add("schoolFlats", flats);
                }
                areas.add(area);
            }
            return ok(list(areas));
        });
        s.on("apartment/findList", r -> {
            JsonArray modules = new JsonArray();
            for (JsonElement m : s.data.getAsJsonArray("modules")) {
                if (r.get("status") == null || r.get("status").equals(m.getAsJsonObject().get("status").getAsString())) {
                    modules.add(m);
                }
            }
            return ok(list(modules));
        });
        s.on("school/year/getCur", r -> {
            JsonObject year = new JsonObject();
            JsonArray semesters = new JsonArray();
            Date now = new Date();
            for (JsonElement e : s.data.getAsJsonArray("semesters")) {
                JsonObject semester = e.getAsJsonObject().deepCopy();
                Date start = date(semester.get("startTime").getAsString());
                boolean current = !now.before(start) && !now.after(date(semester.get("endTime").getAsString()));
                semester.addProperty("semesterFlag", current);
                semester.addProperty("week", current ? (now.getTime() - start.getTime()) / (7L * 24 * 3600 * 1000) + 1 : 0);
                semesters.add(semester);
            }
            year.add("semesterList", semesters);
            // the school year the semesters belong to, e.g. "2026-2027": name "2026-2027学年", year 2026
            String schoolYear = s.data.getAsJsonArray("semesters").get(0).getAsJsonObject().get("year").getAsString();
            year.addProperty("name", schoolYear + "学年");
            year.addProperty("year", Integer.parseInt(schoolYear.substring(0, 4)));
            return ok(entity(year));
        });
        s.on("sys/version/findOne", r -> {
            JsonObject version = s.data.getAsJsonObject("version").deepCopy();
            version.addProperty("fileUrl", r.base + "files/" + version.remove("file").getAsString());
            return ok(entity(version));
        });
        s.on("uface/device/findOne", r -> {
            JsonObject device = r.get("deviceKey") != null ? find(s.data.getAsJsonArray("devices"), "deviceKey", r.get("deviceKey"))
                    : find(s.data.getAsJsonArray("devices"), "padKey", r.get("padKey"));
            if (device == null && r.get("deviceKey") == null) {
                return reply(StubServer.PAD_NOT_BOUND, "该设备未绑定Uface", null);
            }
            return ok(device == null ? null : entity(device));
        });
        lookUps(s);
    }

    /** The look-ups the screens of every area share: students, a room's beds, a room, the dictionaries. */
    static void lookUps(final StubServer s) {
        s.on("user/findById", r -> {
            Place p = place(s, r.get("id"));
            return p == null ? reply(REFUSED, "学生不存在", null) : ok(entity(student(s, p)));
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
            String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
            if (keyword.isEmpty()) {
                return reply(REFUSED, "请输入学号或身份证号", null);
            }
            for (Place p : places(s, r.operator)) {
                if (p.user.get("userNumber").getAsString().equals(keyword) || p.user.get("userCardId").getAsString().equalsIgnoreCase(keyword)) {
                    return ok(entity(student(s, p)));
                }
            }
            return reply(StubServer.OK, "查无结果", null);
        });
        s.on("user/findBedInfoBySchoolRoomId", r -> {
            JsonObject[] at = room(s, r.get("schoolRoomId"));
            if (at == null || !r.operator.getAsJsonArray("flatIds").contains(at[0].get("schoolFlatId"))) {
                return reply(REFUSED, "房间不存在或不归您管理", null);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement b : at[2].getAsJsonArray("beds")) {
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
        s.on("school/room/findOneById", r -> {
            JsonObject[] at = room(s, r.get("id"));
            if (at == null) {
                return reply(REFUSED, "寝室不存在", null);
            }
            JsonObject room = new JsonObject();
            room.add("id", at[2].get("schoolRoomId"));
            room.add("name", at[2].get("schoolRoomName"));
            room.addProperty("typeName", at[2].getAsJsonArray("beds").size() + "人间");
            room.add("schoolFlatId", at[0].get("schoolFlatId"));
            room.add("schoolFlatName", at[0].get("schoolFlatName"));
            room.add("schoolFloorName", at[1].get("schoolFloorName"));
            room.add("schoolLiveAreaName", liveArea(s, at[0])[0].get("name"));
            return ok(entity(room));
        });
        s.on("sys/dict/data/findList", r -> {
            if (r.get("dictType") == null) {
                return reply(REFUSED, "缺少字典类型", null);
            }
            JsonArray items = s.data.getAsJsonArray("dict_" + r.get("dictType"));
            return ok(list(items == null ? new JsonArray() : items));
        });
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

    /** The bed of the student with this userId, or null. */
    static Place place(StubServer s, String userId) {
        for (Place p : places(s, null)) {
            if (p.user.get("userId").getAsString().equals(userId)) {
                return p;
            }
        }
        return null;
    }

    /** The room with this id as {building, floor, room}, or null. */
    static JsonObject[] room(StubServer s, String roomId) {
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                JsonObject room = find(f.getAsJsonObject().getAsJsonArray("rooms"), "schoolRoomId", roomId);
                if (room != null) {
                    return new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject(), room};
                }
            }
        }
        return null;
    }

    /** The live area that holds the building, and its campus. */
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

    /**
     * The student as user/findById gives him (StudentBaseInfo): his details, his place, his college and class;
     * status: checked in this year. Sex, major and education from studentInfo; without a row there the sex is
     * the ID card's 17th digit (odd for a man, 1; even for a woman, 0).
     */
    static JsonObject student(StubServer s, Place p) {
        JsonObject info = find(s.data.getAsJsonArray("studentInfo"), "userId", p.user.get("userId").getAsString());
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
        student.addProperty("sex", info != null ? info.get("sex").getAsInt() : (p.user.get("userCardId").getAsString().charAt(16) - '0') % 2);
        student.addProperty("major", info == null ? "" : info.get("major").getAsString());
        student.addProperty("education", info == null ? "" : info.get("education").getAsString());
        student.addProperty("distinguishType", 0);
        student.addProperty("status", FreshmanPaths.report(s, p.user.get("userId").getAsString(), String.valueOf(FreshmanPaths.year())) != null);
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
        JsonObject d = student(s, p);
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

    /** The first object of the array whose field has the value (compared as text). */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An id one above the highest of the rows. */
    static int nextId(JsonArray rows) {
        int id = 0;
        for (JsonElement e : rows) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** A field as text, "" for none. */
    static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
