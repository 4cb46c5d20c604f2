/*
 * Part of the backend stand-in (see StubServer): the paths of student and non-student key lending, and the
 * student, room and dictionary look-ups their screens make. Student borrows are kept in "keyRecords", loans to
 * non-students in "lendKeys", the purposes of a loan in "dict_lend_key_purpose" (seed-key.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class KeyPaths {
    static final String REFUSED = "120100";

    static void register(final StubServer s) {
        // --- look-ups shared with other screens: a student, a room, a dictionary
        s.on("user/findById", r -> {
            JsonObject[] bed = bedOf(s, r.get("id"));
            return bed == null ? reply(REFUSED, "查无此人", null) : ok(entity(student(s, bed)));
        });
        s.on("user/findByNameOrNumber", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject[] bed : beds(s)) {
                JsonObject u = bed[3].getAsJsonObject("schoolBedUser");
                String key = r.get("keyword") == null ? "" : r.get("keyword").trim();
                if (!key.isEmpty() && (text(u, "userName").contains(key) || text(u, "userNumber").equals(key))) {
                    JsonObject info = student(s, bed);
                    JsonObject row = new JsonObject();
                    row.add("userId", u.get("userId"));
                    row.add("realName", u.get("userName"));
                    row.add("number", u.get("userNumber"));
                    row.add("tel", u.get("userPhone"));
                    for (String[] k : new String[][]{{"roomName", "roomName"}, {"bedName", "bedName"}, {"schoolFlatName", "flat"},
                            {"schoolRoomId", "schoolRoomId"}, {"schoolCollegeName", "college"}, {"schoolGradeName", "grade"}}) {
                        row.add(k[0], info.get(k[1]));
                    }
                    found.add(row);
                }
            }
            return ok(list(found));
        });
        s.on("user/getByCardIdOrNumber", r -> {
            for (JsonObject[] bed : beds(s)) {
                JsonObject u = bed[3].getAsJsonObject("schoolBedUser");
                if (text(u, "userNumber").equals(r.get("keyword")) || text(u, "userCardId").equals(r.get("keyword"))) {
                    return ok(entity(student(s, bed)));
                }
            }
            return reply(REFUSED, "查无此人", null);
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
            room.add("schoolFlatName", at[0].get("schoolFlatName"));
            room.add("schoolLiveAreaName", liveArea(s, at[0])[1].get("name"));
            return ok(entity(room));
        });
        s.on("sys/dict/data/findList", r -> {
            JsonArray items = r.get("dictType") == null ? null : s.data.getAsJsonArray("dict_" + r.get("dictType"));
            return items == null ? reply(REFUSED, "字典类型不存在", null) : ok(list(items));
        });

        // --- student key borrowing
        s.on("apartment/borrowKeyRoom/findPage", r -> {
            // one row a room: its latest borrow, or only the rooms whose key is out (backStatus=0)
            JsonArray rows = new JsonArray();
            JsonArray seen = new JsonArray();
            for (JsonObject k : newestFirst(s.data.getAsJsonArray("keyRecords"))) {
                if (seen.contains(k.get("schoolRoomId")) || !mine(r.operator, k.get("schoolFlatId"))) {
                    continue;
                }
                seen.add(k.get("schoolRoomId"));
                if (("0".equals(r.get("backStatus")) && k.get("status").getAsBoolean())
                        || (r.get("keyword") != null && !text(k, "schoolRoomName").contains(r.get("keyword")))) {
                    continue;
                }
                rows.add(roomRow(k));
            }
            return ok(page(rows, r));
        });
        s.on("apartment/borrowKeyRoom/findPageByMult", r -> {
            // the records screen: every borrow, by room or borrower, in a time range
            JsonArray rows = new JsonArray();
            for (JsonObject k : newestFirst(s.data.getAsJsonArray("keyRecords"))) {
                String key = r.get("keyword") == null ? "" : r.get("keyword");
                if (mine(r.operator, k.get("schoolFlatId")) && inRange(r, text(k, "addTime"))
                        && (text(k, "schoolRoomName").contains(key) || text(k, "userName").contains(key))) {
                    rows.add(roomRow(k));
                }
            }
            return ok(page(rows, r));
        });
        s.on("apartment/borrowKeyRecord/findPageByUserId", r -> {
            if (r.get("schoolRoomId") == null) {
                return reply(REFUSED, "缺少参数schoolRoomId", null);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject k : newestFirst(s.data.getAsJsonArray("keyRecords"))) {
                if (text(k, "schoolRoomId").equals(r.get("schoolRoomId"))) {
                    rows.add(k);
                }
            }
            return ok(page(rows, r));
        });
        s.on("apartment/borrowKeyRecord/findById", r -> {
            JsonObject k = Paths.find(s.data.getAsJsonArray("keyRecords"), "id", r.get("id"));
            return k == null ? reply(REFUSED, "记录不存在", null) : ok(entity(k));
        });
        s.on("apartment/borrowKeyRecord/check", r -> {
            if (room(s, r.get("schoolRoomId")) == null) {
                return reply(REFUSED, "寝室不存在", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", keyOut(s, r.get("schoolRoomId")) == null);
            return ok(result);
        });
        s.on("apartment/borrowKeyRecord/insert", r -> {
            JsonObject[] bed = bedOf(s, r.get("userId"));
            if (bed == null || r.get("schoolRoomId") == null) {
                return reply(REFUSED, "缺少参数userId或schoolRoomId", null);
            }
            JsonObject info = student(s, bed);
            if (!text(info, "schoolRoomId").equals(r.get("schoolRoomId"))) {
                return reply(REFUSED, "该学生不住在此寝室", null);
            }
            if (keyOut(s, r.get("schoolRoomId")) != null) {
                return reply(REFUSED, "该寝室钥匙有未归还钥匙", null);
            }
            JsonObject u = info.getAsJsonObject("userdetail");
            JsonObject k = new JsonObject();
            k.addProperty("id", nextId(s.data.getAsJsonArray("keyRecords")));
            for (String[] f : new String[][]{{"schoolRoomId", "schoolRoomId"}, {"schoolRoomName", "roomName"}, {"schoolFlatId", "schoolFlatId"},
                    {"schoolFlatName", "flat"}, {"schoolFloorId", "schoolFloorId"}, {"schoolFloorName", "schoolFloorName"},
                    {"schoolLiveAreaId", "liveAreaId"}, {"schoolLiveAreaName", "liveArea"}, {"schoolCampusId", "schoolCampusId"},
                    {"schoolCampusName", "schoolCampusName"}, {"schoolHouseType", "houseType"}, {"schoolBedId", "schoolBedId"},
                    {"schoolBedName", "bedName"}, {"schoolCollegeName", "college"}, {"schoolGradeName", "grade"}}) {
                k.add(f[0], info.get(f[1]));
            }
            k.add("userId", u.get("id"));
            k.add("userName", u.get("realName"));
            k.add("userNumber", u.get("number"));
            k.add("userPhone", u.get("phone"));
            k.addProperty("channelWay", StubServer.parseInt(r.get("channelWay"), 0));
            k.addProperty("addTime", now());
            k.addProperty("borrowTime", now());
            k.add("addUserName", r.operator.get("realName"));
            k.addProperty("status", false);
            s.data.getAsJsonArray("keyRecords").add(k);
            return ok(entity(k));
        });
        s.on("apartment/borrowKeyRecord/back", r -> {
            JsonObject k = Paths.find(s.data.getAsJsonArray("keyRecords"), "id", r.get("id"));
            if (k == null || r.get("backUserId") == null) {
                return reply(REFUSED, "缺少参数id或backUserId", null);
            }
            if (k.get("status").getAsBoolean()) {
                return reply(REFUSED, "该钥匙已归还", null);
            }
            JsonObject[] backer = bedOf(s, r.get("backUserId"));
            if (backer == null) {
                return reply(REFUSED, "归还人不存在", null);
            }
            k.addProperty("status", true);
            k.addProperty("backTime", now());
            k.add("backUserId", backer[3].getAsJsonObject("schoolBedUser").get("userId"));
            k.add("backUserName", backer[3].getAsJsonObject("schoolBedUser").get("userName"));
            k.addProperty("note", r.get("note") == null ? "" : r.get("note"));
            k.addProperty("lastUpdateTime", now());
            k.add("lastUpdateUserName", r.operator.get("realName"));
            return ok(entity(k));
        });

        // --- keys lent to non-students
        s.on("apartment/lend/key/record/findPage", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject l : newestFirst(s.data.getAsJsonArray("lendKeys"))) {
                String key = r.get("keyword") == null ? "" : r.get("keyword");
                boolean returned = l.get("status").getAsBoolean();
                if ((r.get("status") == null || r.get("status").equals(returned ? "1" : "0"))
                        && (text(l, "realName").contains(key) || text(l, "phone").contains(key))
                        && (r.get("phone") == null || text(l, "phone").equals(r.get("phone")))
                        && inRange(r, text(l, "1".equals(r.get("queryTimeType")) ? "lendTime" : "addTime"))) {
                    rows.add(l);
                }
            }
            return ok(page(rows, r));
        });
        s.on("apartment/lend/key/record/findById", r -> {
            JsonObject l = Paths.find(s.data.getAsJsonArray("lendKeys"), "id", r.get("id"));
            return l == null ? reply(REFUSED, "记录不存在", null) : ok(entity(l));
        });
        s.on("apartment/lend/key/update", r -> {
            JsonObject l = Paths.find(s.data.getAsJsonArray("lendKeys"), "id", r.get("id"));
            if (l == null) {
                return reply(REFUSED, "记录不存在", null);
            }
            if (l.get("status").getAsBoolean()) {
                return reply(REFUSED, "该钥匙已归还", null);
            }
            l.addProperty("status", true);
            l.addProperty("lastUpdateTime", now());
            l.add("lastUpdateUserName", r.operator.get("realName"));
            return ok(null);
        });
        s.on("apartment/lend/key/insert", r -> {
            for (String need : new String[]{"realName", "phone", "purpose", "lendTime", "scopesJson"}) {
                if (r.get(need) == null || r.get(need).trim().isEmpty()) {
                    return reply(REFUSED, "缺少参数" + need, null);
                }
            }
            if (!r.get("phone").matches("1\\d{10}")) {
                return reply(REFUSED, "请填写正确手机号", null);
            }
            boolean purpose = false;
            for (JsonElement item : s.data.getAsJsonArray("dict_lend_key_purpose")) {
                purpose |= text(item.getAsJsonObject(), "itemName").equals(r.get("purpose"));
            }
            JsonArray scopes = JsonParser.parseString(r.get("scopesJson")).getAsJsonArray();
            if (!purpose || scopes.size() == 0) {
                return reply(REFUSED, purpose ? "请选择所借寝室" : "钥匙用途不存在", null);
            }
            for (JsonElement e : scopes) {
                if (!place(s, e.getAsJsonObject())) {
                    return reply(REFUSED, "所借寝室不存在", null);
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", nextId(s.data.getAsJsonArray("lendKeys")));
            for (String f : new String[]{"realName", "phone", "idcard", "purpose", "lendTime", "note", "idPhotoes"}) {
                l.addProperty(f, r.get(f) == null ? "" : r.get(f));
            }
            l.add("scopes", scopes);
            l.addProperty("status", false);
            l.addProperty("addTime", now());
            l.add("addUserName", r.operator.get("realName"));
            l.addProperty("lastUpdateTime", now());
            l.add("lastUpdateUserName", r.operator.get("realName"));
            s.data.getAsJsonArray("lendKeys").add(l);
            return ok(entity(l));
        });
    }

    /** Every bed with a student, as its building, floor, room and bed. */
    static List<JsonObject[]> beds(StubServer s) {
        List<JsonObject[]> beds = new ArrayList<>();
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : f.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        if (bed.getAsJsonObject().get("schoolBedUser").isJsonObject()) {
                            beds.add(new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject(), room.getAsJsonObject(), bed.getAsJsonObject()});
                        }
                    }
                }
            }
        }
        return beds;
    }

    static JsonObject[] bedOf(StubServer s, String userId) {
        for (JsonObject[] at : beds(s)) {
            if (text(at[3].getAsJsonObject("schoolBedUser"), "userId").equals(userId)) {
                return at;
            }
        }
        return null;
    }

    /** The building, floor and room of a room id, or null. */
    static JsonObject[] room(StubServer s, String roomId) {
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                JsonObject room = Paths.find(f.getAsJsonObject().getAsJsonArray("rooms"), "schoolRoomId", roomId);
                if (room != null) {
                    return new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject(), room};
                }
            }
        }
        return null;
    }

    /** The campus and live area a building stands in. */
    static JsonObject[] liveArea(StubServer s, JsonObject building) {
        for (JsonElement a : s.data.getAsJsonArray("areas")) {
            for (JsonElement live : a.getAsJsonObject().getAsJsonArray("schoolLiveAreas")) {
                if (live.getAsJsonObject().getAsJsonArray("flatIds").contains(building.get("schoolFlatId"))) {
                    return new JsonObject[]{a.getAsJsonObject(), live.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** A student as user/findById gives him (StudentBaseInfo): where he lives, his college and class. */
    static JsonObject student(StubServer s, JsonObject[] at) {
        JsonObject bed = at[3];
        JsonObject u = bed.getAsJsonObject("schoolBedUser");
        JsonObject[] area = liveArea(s, at[0]);
        JsonObject detail = new JsonObject();
        detail.add("id", u.get("userId"));
        detail.add("realName", u.get("userName"));
        detail.add("number", u.get("userNumber"));
        detail.add("phone", u.get("userPhone"));
        detail.add("cardId", u.get("userCardId"));
        detail.add("headImgUrl", u.get("headImgUrl"));
        JsonObject info = new JsonObject();
        info.add("userdetail", detail);
        // the 17th digit of the ID card number: odd for a man (1), even for a woman (0)
        info.addProperty("sex", (text(u, "userCardId").charAt(16) - '0') % 2);
        info.addProperty("major", "");
        info.addProperty("status", true);
        info.add("schoolCampusId", area[0].get("id"));
        info.add("schoolCampusName", area[0].get("name"));
        info.add("liveAreaId", area[1].get("id"));
        info.add("liveArea", area[1].get("name"));
        info.add("schoolFlatId", at[0].get("schoolFlatId"));
        info.add("flat", at[0].get("schoolFlatName"));
        info.add("schoolFloorId", at[1].get("schoolFloorId"));
        info.add("schoolFloorName", at[1].get("schoolFloorName"));
        info.add("schoolRoomId", at[2].get("schoolRoomId"));
        info.add("roomName", at[2].get("schoolRoomName"));
        info.addProperty("houseType", at[2].getAsJsonArray("beds").size() + "人间");
        info.add("schoolBedId", bed.get("schoolBedId"));
        info.add("bedName", bed.get("schoolBedName"));
        info.add("collegeId", u.get("schoolCollegeId"));
        info.add("college", u.get("schoolCollegeName"));
        info.add("gradeId", u.get("schoolGradeId"));
        info.add("grade", u.get("schoolGradeName"));
        return info;
    }

    /** A scope of a loan names a flat, and a floor of it and a room of that floor unless 0 ("全部"). */
    static boolean place(StubServer s, JsonObject scope) {
        JsonObject b = Paths.find(s.data.getAsJsonArray("buildings"), "schoolFlatId", text(scope, "schoolFlatId"));
        if (b == null || text(scope, "schoolFloorId").equals("0")) {
            return b != null && text(scope, "schoolRoomId").equals("0");
        }
        JsonObject f = Paths.find(b.getAsJsonArray("floors"), "schoolFloorId", text(scope, "schoolFloorId"));
        return f != null && (text(scope, "schoolRoomId").equals("0")
                || Paths.find(f.getAsJsonArray("rooms"), "schoolRoomId", text(scope, "schoolRoomId")) != null);
    }

    /** The borrow of the room whose key is still out, or null. */
    static JsonObject keyOut(StubServer s, String roomId) {
        for (JsonElement e : s.data.getAsJsonArray("keyRecords")) {
            JsonObject k = e.getAsJsonObject();
            if (text(k, "schoolRoomId").equals(roomId) && !k.get("status").getAsBoolean()) {
                return k;
            }
        }
        return null;
    }

    static JsonObject roomRow(JsonObject k) {
        JsonObject row = new JsonObject();
        row.add("schoolRoomId", k.get("schoolRoomId"));
        row.add("schoolRoomName", k.get("schoolRoomName"));
        row.add("borrowedUserName", k.get("userName"));
        row.add("addTime", k.get("addTime"));
        row.add("backStatus", k.get("status"));
        return row;
    }

    /** Whether the flat is one of the operator's buildings. */
    static boolean mine(JsonObject operator, JsonElement flatId) {
        return operator.getAsJsonArray("flatIds").contains(flatId);
    }

    /** startDate and endDate ("yyyy-MM-dd HH:mm:ss"), when sent, bound the time. */
    static boolean inRange(StubServer.Request r, String time) {
        return (r.get("startDate") == null || time.compareTo(r.get("startDate")) >= 0)
                && (r.get("endDate") == null || time.compareTo(r.get("endDate")) <= 0);
    }

    static List<JsonObject> newestFirst(JsonArray rows) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : rows) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> text(b, "addTime").compareTo(text(a, "addTime")));
        return sorted;
    }

    static int nextId(JsonArray rows) {
        int id = 0;
        for (JsonElement e : rows) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
