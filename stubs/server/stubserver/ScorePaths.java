/*
 * Part of the backend stand-in (see StubServer): the paths of dorm scoring, room checks and their offline uploads
 * (the illegal goods' upload is GoodsPaths'). Data (seed-score.json): markTemplates (each with its items), the
 * dictionary "dict_check_room_type", and the stored uploads markRecords and checkRoomRecords.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

import static stubserver.Paths.now;
import static stubserver.Paths.text;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class ScorePaths {
    static final String REFUSED = "100002";

    static void register(final StubServer s) {
        s.on("apartment/markTemplate/findList", r -> {
            JsonArray templates = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("markTemplates")) {
                JsonObject t = e.getAsJsonObject();
                if (same(t, "state", r.get("state")) && same(t, "del", r.get("del")) && same(t, "status", r.get("status"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "type", "name"}) {
                        item.add(key, t.get(key));
                    }
                    templates.add(item);
                }
            }
            return ok(list(templates));
        });
        s.on("apartment/markTemplate/findByMarkId", r -> {
            JsonObject t = template(s, r.get("apartmentMarkId"));
            if (t == null) {
                return reply(REFUSED, "打分模板不存在", null);
            }
            JsonObject entity = t.deepCopy();
            for (String key : new String[]{"state", "del", "status"}) {
                entity.remove(key);
            }
            return ok(StubServer.entity(entity));
        });
        s.on("apartment/markRecord/upload", r -> {
            JsonArray records = records(r);
            if (records == null) {
                return reply(REFUSED, "没有要上传的打分记录", null);
            }
            for (JsonElement e : records) {
                String refused = checkMark(s, r, e.getAsJsonObject());
                if (refused != null) {
                    return reply(REFUSED, refused, null);
                }
            }
            for (JsonElement e : records) {
                store(s, r, "markRecords", e.getAsJsonObject(), "apartmentMarkTemplateId", "schoolRoomId", "recordTime");
            }
            return ok(null);
        });
        s.on("apartment/checkroom/record/upload", r -> {
            JsonArray records = records(r);
            if (records == null) {
                return reply(REFUSED, "没有要上传的查寝记录", null);
            }
            for (JsonElement e : records) {
                String refused = checkRoomCheck(s, r, e.getAsJsonObject());
                if (refused != null) {
                    return reply(REFUSED, refused, null);
                }
            }
            for (JsonElement e : records) {
                store(s, r, "checkRoomRecords", e.getAsJsonObject(), "schoolRoomId", "checkDate");
            }
            return ok(null);
        });
    }

    /** Why a score record is refused, or null. */
    private static String checkMark(StubServer s, StubServer.Request r, JsonObject m) {
        JsonObject t = template(s, text(m, "apartmentMarkTemplateId"));
        if (t == null) {
            return "打分模板不存在";
        }
        JsonObject room = room(s, r, m.get("schoolFlatId"), m.get("schoolRoomId"));
        if (room == null) {
            return "寝室不存在或不在您管理的楼栋";
        }
        if (Paths.find(s.data.getAsJsonArray("semesters"), "id", text(m, "schoolSemesterId")) == null) {
            return "学期不存在";
        }
        if (text(m, "recordTime").isEmpty()) {
            return "缺少打分时间";
        }
        JsonObject content = t.getAsJsonObject("markTemplateContent");
        if (t.get("type").getAsInt() != 0) {
            return Paths.find(content.getAsJsonArray("roomList"), "id", text(m, "levelTemplateId")) == null ? "请选择寝室等级" : null;
        }
        String refused = checkScores(content.getAsJsonArray("roomList"), array(m, "roomMarkList"));
        for (JsonElement e : array(m, "bedMarkList")) {
            JsonObject bed = Paths.find(room.getAsJsonArray("beds"), "schoolBedId", text(e.getAsJsonObject(), "bedId"));
            if (bed == null || bed.get("schoolBedUser").isJsonNull()) {
                return "床位不存在或无人入住";
            }
            refused = refused != null ? refused : checkScores(content.getAsJsonArray("bedList"), array(e.getAsJsonObject(), "list"));
        }
        return refused;
    }

    /** Each score names an item of the template and lies between 0 and the item's full score. */
    private static String checkScores(JsonArray items, JsonArray scores) {
        for (JsonElement e : scores) {
            JsonObject item = Paths.find(items, "id", text(e.getAsJsonObject(), "scoreTemplateId"));
            if (item == null) {
                return "打分项不属于该模板";
            }
            int score = StubServer.parseInt(text(e.getAsJsonObject(), "score"), -1);
            if (score < 0 || score > item.get("totalScore").getAsInt()) {
                return item.get("name").getAsString() + "的分数应在0到" + item.get("totalScore").getAsString() + "之间";
            }
        }
        return null;
    }

    /** Why a room check is refused, or null. */
    private static String checkRoomCheck(StubServer s, StubServer.Request r, JsonObject c) {
        JsonObject room = room(s, r, c.get("schoolFlatId"), c.get("schoolRoomId"));
        if (room == null) {
            return "寝室不存在或不在您管理的楼栋";
        }
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            day.setLenient(false);
            day.parse(text(c, "checkDate"));
        } catch (java.text.ParseException e) {
            return "查寝日期有误";
        }
        for (JsonElement e : array(c, "jsonStrList")) {
            JsonObject student = e.getAsJsonObject();
            JsonObject bed = Paths.find(room.getAsJsonArray("beds"), "schoolBedId", text(student, "schoolBedId"));
            if (bed == null || bed.get("schoolBedUser").isJsonNull()
                    || !text(bed.getAsJsonObject("schoolBedUser"), "userId").equals(text(student, "userId"))) {
                return "学生不在该床位";
            }
            if (Paths.find(s.data.getAsJsonArray("dict_check_room_type"), "itemValue", text(student, "checkRoomType")) == null) {
                return "查寝状态不存在";
            }
        }
        return null;
    }

    /** The records the app sends as a JSON array in "records", or null when there are none. */
    private static JsonArray records(StubServer.Request r) {
        try {
            JsonArray records = JsonParser.parseString(r.get("records")).getAsJsonArray();
            return records.size() == 0 ? null : records;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores the row with an id of the server's; a row with the same values of the keys is replaced. */
    private static void store(StubServer s, StubServer.Request r, String table, JsonObject row, String... keys) {
        if (!s.data.has(table)) {
            s.data.add(table, new JsonArray());
        }
        JsonArray rows = s.data.getAsJsonArray(table);
        JsonObject stored = row.deepCopy();
        stored.addProperty("id", rows.size() + 1);
        for (JsonElement e : rows) {
            boolean same = keys.length > 0;
            for (String key : keys) {
                same &= text(e.getAsJsonObject(), key).equals(text(row, key));
            }
            if (same) {
                stored.add("id", e.getAsJsonObject().get("id"));
                rows.remove(e);
                break;
            }
        }
        stored.add("operatorPhone", r.operator.get("phone"));
        stored.addProperty("createTime", now());
        rows.add(stored);
    }

    private static JsonObject template(StubServer s, String id) {
        JsonObject t = Paths.find(s.data.getAsJsonArray("markTemplates"), "id", id);
        return t == null || t.get("del").getAsInt() != 0 ? null : t;
    }

    /** The room of that building, when the operator manages the building. */
    private static JsonObject room(StubServer s, StubServer.Request r, JsonElement flatId, JsonElement roomId) {
        if (flatId == null || roomId == null || !r.operator.getAsJsonArray("flatIds").contains(flatId)) {
            return null;
        }
        JsonObject building = Paths.find(s.data.getAsJsonArray("buildings"), "schoolFlatId", flatId.getAsString());
        for (JsonElement floor : building.getAsJsonArray("floors")) {
            JsonObject room = Paths.find(floor.getAsJsonObject().getAsJsonArray("rooms"), "schoolRoomId", roomId.getAsString());
            if (room != null) {
                return room;
            }
        }
        return null;
    }

    private static boolean same(JsonObject row, String field, String value) {
        return value == null || value.equals(text(row, field));
    }

    private static JsonArray array(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || !v.isJsonArray() ? new JsonArray() : v.getAsJsonArray();
    }
}
