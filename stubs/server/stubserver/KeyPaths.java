/*
 * Part of the backend stand-in (see StubServer): the paths of student and non-student key lending, also the lists
 * of the records screen (the student, room and dictionary look-ups are in Paths). Student borrows are kept in
 * "keyRecords", loans to non-students in "lendKeys", the purposes of a loan in "dict_lend_key_purpose" (seed-key.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Paths.nextId;
import static stubserver.Paths.now;
import static stubserver.Paths.text;
import static stubserver.StubServer.entity;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class KeyPaths {
    static final String REFUSED = "120100";

    static void register(final StubServer s) {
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
            JsonObject refusal = RecordPaths.badDate(r);
            if (refusal != null) {
                return refusal;
            }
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
            if (Paths.room(s, r.get("schoolRoomId")) == null) {
                return reply(REFUSED, "寝室不存在", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", keyOut(s, r.get("schoolRoomId")) == null);
            return ok(result);
        });
        s.on("apartment/borrowKeyRecord/insert", r -> {
            Paths.Place bed = Paths.place(s, r.get("userId"));
            if (bed == null || r.get("schoolRoomId") == null) {
                return reply(REFUSED, "缺少参数userId或schoolRoomId", null);
            }
            JsonObject info = Paths.student(s, bed);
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
            Paths.Place backer = Paths.place(s, r.get("backUserId"));
            if (backer == null) {
                return reply(REFUSED, "归还人不存在", null);
            }
            k.addProperty("status", true);
            k.addProperty("backTime", now());
            k.add("backUserId", backer.user.get("userId"));
            k.add("backUserName", backer.user.get("userName"));
            k.addProperty("note", r.get("note") == null ? "" : r.get("note"));
            k.addProperty("lastUpdateTime", now());
            k.add("lastUpdateUserName", r.operator.get("realName"));
            return ok(entity(k));
        });

        // --- keys lent to non-students
        s.on("apartment/lend/key/record/findPage", r -> {
            // the loans that reach into one of the operator's buildings
            JsonObject refusal = RecordPaths.badDate(r);
            if (refusal != null) {
                return refusal;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject l : newestFirst(s.data.getAsJsonArray("lendKeys"))) {
                String key = r.get("keyword") == null ? "" : r.get("keyword");
                boolean returned = l.get("status").getAsBoolean();
                boolean mine = false;
                for (JsonElement scope : l.getAsJsonArray("scopes")) {
                    mine |= mine(r.operator, scope.getAsJsonObject().get("schoolFlatId"));
                }
                if (mine && (r.get("status") == null || r.get("status").equals(returned ? "1" : "0"))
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
}
