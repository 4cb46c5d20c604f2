/*
 * Part of the backend stand-in (see StubServer): the paths of bulk goods, illegal goods and late returns.
 * The books are the rows of bulkGoodsBooks, peccancyGoodsBooks and stayOutBooks (seed-goods.json); the
 * students are the beds' schoolBedUser rows of the core seed; a dictionary type T is the array dict_T.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class GoodsPaths {
    static final String REFUSED = "100002";

    static void register(final StubServer s) {
        students(s);
        s.on("sys/dict/data/findList", r -> {
            if (r.get("dictType") == null) {
                return reply(REFUSED, "缺少字典类型", null);
            }
            JsonArray items = s.data.getAsJsonArray("dict_" + r.get("dictType"));
            return ok(list(items == null ? new JsonArray() : items));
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
            room.add("schoolLiveAreaName", liveArea(s, at[0])[1].get("name"));
            return ok(entity(room));
        });

        // bulk goods: one row per item a student brings in (passType 2) or takes out (passType 1)
        s.on("apartmentBulkGoodsBook/findPage", r -> ok(page(find(s, "bulkGoodsBooks", r, "outTime"), r)));
        s.on("apartmentBulkGoodsBook/findById", r -> byId(s, "bulkGoodsBooks", r));
        s.on("apartmentBulkGoodsBook/insert", r -> {
            String refused = student(s, r) == null ? "学生不存在"
                    : !inDictionary(s, "bulk_goods", r.get("goodsName")) ? "请选择物品名称"
                    : StubServer.parseInt(r.get("goodsNum"), 0) < 1 ? "物品数量最少为1"
                    : !"1".equals(r.get("passType")) && !"2".equals(r.get("passType")) ? "请选择出入类型"
                    : !isTime(r.get("outTime")) ? "出入时间不正确" : null;
            if (refused != null) {
                return reply(REFUSED, refused, null);
            }
            JsonObject row = insert(s, "bulkGoodsBooks", r, new String[]{"userId", "goodsNum", "passType",
                    "schoolCampusId", "schoolLiveAreaId", "schoolFlatId", "schoolRoomId", "schoolBedId", "schoolCollegeId",
                    "schoolGradeId"}, "goodsName", "goodsSpec", "goodsImg", "outReason", "outTime", "userName", "userNumber",
                    "userPhone", "schoolCampusName", "schoolLiveAreaName", "schoolFlatName", "schoolRoomName",
                    "schoolHouseTypeName", "schoolBedName", "education", "schoolCollegeName", "schoolGradeName");
            return ok(entity(row));
        });

        // stay-out: one row per student going out late (stayType 1) or coming back late (stayType 2)
        s.on("apartmentStayOutBook/findPage", r -> ok(page(find(s, "stayOutBooks", r, "bookTime"), r)));
        s.on("apartmentStayOutBook/findById", r -> byId(s, "stayOutBooks", r));
        s.on("apartmentStayOutBook/insert", r -> {
            JsonObject user = student(s, r);
            String refused = user == null ? "学生不存在"
                    : !"1".equals(r.get("stayType")) && !"2".equals(r.get("stayType")) ? "请选择出入情况"
                    : !inDictionary(s, "stay_out_reason", r.get("reason")) ? "请选择原因"
                    : !isTime(r.get("bookTime")) ? "登记时间不正确" : null;
            if (refused != null) {
                return reply(REFUSED, refused, null);
            }
            JsonObject row = insert(s, "stayOutBooks", r, new String[]{"userId", "stayType", "schoolCampusId",
                    "schoolLiveAreaId", "schoolFlatId", "schoolRoomId", "schoolBedId", "schoolCollegeId", "schoolGradeId"},
                    "reason", "gone", "bookTime", "userName", "userNumber", "userPhone", "schoolCampusName",
                    "schoolLiveAreaName", "schoolFlatName", "schoolRoomName", "schoolBedName", "education",
                    "schoolCollegeName", "schoolGradeName");
            row.add("userHeadImg", user.get("headImgUrl"));
            return ok(entity(row));
        });

        // illegal goods: registered offline in a room (status 0), then claimed (1) or disposed of (2)
        s.on("apartmentPeccancyGoodsBook/findPage", r -> ok(page(find(s, "peccancyGoodsBooks", r, "bookTime"), r)));
        s.on("apartmentPeccancyGoodsBook/findById", r -> byId(s, "peccancyGoodsBooks", r));
        s.on("apartmentPeccancyGoodsBook/update", r -> {
            JsonObject row = Paths.find(s.data.getAsJsonArray("peccancyGoodsBooks"), "id", r.get("id"));
            if (row == null) {
                return reply(REFUSED, "物品不存在", null);
            }
            if (row.get("status").getAsInt() != 0) {
                return reply(REFUSED, row.get("status").getAsInt() == 1 ? "该物品已被认领" : "该物品已处理", null);
            }
            String status = r.get("status");
            if (status != null && !status.equals("1") && !status.equals("2")) {
                return reply(REFUSED, "状态不正确", null);
            }
            if ("1".equals(status) && user(s, r.get("claimUserId")) == null
                    || r.get("ownerUserId") != null && user(s, r.get("ownerUserId")) == null) {
                return reply(REFUSED, "学生不存在", null);
            }
            for (String key : new String[]{"ownerUserName", "ownerUserRoom", "ownerUserNumber", "ownerUserPhone",
                    "ownerUserCardId", "schoolCollegeName", "schoolGradeName", "claimUserName", "claimTime"}) {
                if (r.get(key) != null) {
                    row.addProperty(key, r.get(key));
                }
            }
            for (String key : new String[]{"ownerUserId", "schoolCollegeId", "schoolGradeId", "status", "claimUserId", "claimWay"}) {
                if (r.get(key) != null) {
                    row.addProperty(key, StubServer.parseInt(r.get(key), 0));
                }
            }
            row.add("lastUpdateUserName", r.operator.get("realName"));
            row.addProperty("lastUpdateTime", now());
            return ok(null);
        });
        // the records the app registered offline, sent in one batch: all are stored or none
        s.on("apartment/peccancy/goods/book/upload", r -> {
            JsonArray records;
            try {
                records = JsonParser.parseString(r.get("records")).getAsJsonArray();
            } catch (RuntimeException e) {
                return reply(REFUSED, "没有要上传的记录", null);
            }
            for (JsonElement e : records) {
                JsonObject record = e.getAsJsonObject();
                if (text(record, "goodsName").isEmpty() || !isTime(text(record, "bookTime"))
                        || room(s, text(record, "schoolRoomId")) == null || text(record, "goodsImg").isEmpty()) {
                    return reply(REFUSED, "记录不完整: " + text(record, "goodsName"), null);
                }
            }
            JsonArray rows = s.data.getAsJsonArray("peccancyGoodsBooks");
            for (JsonElement e : records) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("id", nextId(rows));
                row.addProperty("status", 0);
                row.addProperty("bookRoom", text(row, "schoolFlatName") + "-" + text(row, "schoolRoomName"));
                row.addProperty("ownerUserName", text(row, "ownerUserName"));
                row.addProperty("ownerUserId", StubServer.parseInt(text(row, "ownerUserId"), 0));
                row.add("addUserName", r.operator.get("realName"));
                rows.add(row);
            }
            return ok(null);
        });
    }

    /**
     * The student paths the pickers and the student screens share: a student as the app's StudentBaseInfo,
     * and the search by number or ID card.
     */
    static void students(final StubServer s) {
        s.on("user/findById", r -> {
            JsonObject[] at = bed(s, r.get("id"));
            if (at == null) {
                return reply(REFUSED, "学生不存在", null);
            }
            JsonObject user = at[3].getAsJsonObject("schoolBedUser");
            JsonObject[] area = liveArea(s, at[0]);
            JsonObject detail = new JsonObject();
            detail.add("id", user.get("userId"));
            detail.add("realName", user.get("userName"));
            detail.add("number", user.get("userNumber"));
            detail.add("phone", user.get("userPhone"));
            detail.add("cardId", user.get("userCardId"));
            detail.add("headImgUrl", user.get("headImgUrl"));
            JsonObject info = new JsonObject();
            info.add("userdetail", detail);
            // the ID card's 17th digit: odd for a man (1), even for a woman (0)
            info.addProperty("sex", (user.get("userCardId").getAsString().charAt(16) - '0') % 2);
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
            info.add("schoolBedId", at[3].get("schoolBedId"));
            info.add("bedName", at[3].get("schoolBedName"));
            info.add("collegeId", user.get("schoolCollegeId"));
            info.add("college", user.get("schoolCollegeName"));
            info.add("gradeId", user.get("schoolGradeId"));
            info.add("grade", user.get("schoolGradeName"));
            return ok(entity(info));
        });
        s.on("user/getByCardIdOrNumber", r -> {
            for (JsonObject[] at : beds(s)) {
                JsonObject user = at[3].getAsJsonObject("schoolBedUser");
                if (r.get("keyword") != null && (r.get("keyword").equals(user.get("userNumber").getAsString())
                        || r.get("keyword").equalsIgnoreCase(user.get("userCardId").getAsString()))) {
                    JsonObject detail = new JsonObject();
                    detail.add("id", user.get("userId"));
                    JsonObject found = new JsonObject();
                    found.add("userdetail", detail);
                    return ok(entity(found));
                }
            }
            return ok(null);
        });
    }

    /** Every occupied bed as {building, floor, room, bed}. */
    static java.util.List<JsonObject[]> beds(StubServer s) {
        java.util.List<JsonObject[]> beds = new java.util.ArrayList<>();
        for (JsonElement b : s.data.getAsJsonArray("buildings")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : f.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        if (!bed.getAsJsonObject().get("schoolBedUser").isJsonNull()) {
                            beds.add(new JsonObject[]{b.getAsJsonObject(), f.getAsJsonObject(), room.getAsJsonObject(), bed.getAsJsonObject()});
                        }
                    }
                }
            }
        }
        return beds;
    }

    static JsonObject[] bed(StubServer s, String userId) {
        for (JsonObject[] at : beds(s)) {
            if (at[3].getAsJsonObject("schoolBedUser").get("userId").getAsString().equals(userId)) {
                return at;
            }
        }
        return null;
    }

    static JsonObject user(StubServer s, String userId) {
        JsonObject[] at = bed(s, userId);
        return at == null ? null : at[3].getAsJsonObject("schoolBedUser");
    }

    /** The student of the request's userId. */
    static JsonObject student(StubServer s, StubServer.Request r) {
        return user(s, r.get("userId"));
    }

    /** The room with this id as {building, floor, room}. */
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

    /** The campus and the live area a building stands in. */
    static JsonObject[] liveArea(StubServer s, JsonObject building) {
        for (JsonElement a : s.data.getAsJsonArray("areas")) {
            for (JsonElement live : a.getAsJsonObject().getAsJsonArray("schoolLiveAreas")) {
                if (live.getAsJsonObject().getAsJsonArray("flatIds").contains(building.get("schoolFlatId"))) {
                    return new JsonObject[]{a.getAsJsonObject(), live.getAsJsonObject()};
                }
            }
        }
        throw new IllegalStateException("no live area for " + building.get("schoolFlatName"));
    }

    static boolean inDictionary(StubServer s, String type, String itemName) {
        return itemName != null && Paths.find(s.data.getAsJsonArray("dict_" + type), "itemName", itemName) != null;
    }

    /**
     * The rows of a book that match the request, newest first: userId, status and schoolRoomId exactly, keyword
     * in the room, the goods or the student, startDate/endDate around the time field.
     */
    static JsonArray find(StubServer s, String book, StubServer.Request r, String timeField) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray(book)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (String key : new String[]{"userId", "status", "schoolRoomId"}) {
                match &= r.get(key) == null || r.get(key).equals(text(row, key));
            }
            String keyword = r.get("keyword");
            if (keyword != null && !keyword.isEmpty()) {
                match &= (text(row, "schoolRoomName") + " " + text(row, "goodsName") + " " + text(row, "userName")
                        + " " + text(row, "userNumber")).contains(keyword);
            }
            match &= r.get("startDate") == null || text(row, timeField).compareTo(r.get("startDate")) >= 0;
            match &= r.get("endDate") == null || text(row, timeField).compareTo(r.get("endDate")) < 0;
            if (match) {
                found.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) {
            newestFirst.add(found.get(i));
        }
        return newestFirst;
    }

    static JsonObject byId(StubServer s, String book, StubServer.Request r) {
        JsonObject row = Paths.find(s.data.getAsJsonArray(book), "id", r.get("id"));
        return row == null ? reply(REFUSED, "记录不存在", null) : ok(entity(row));
    }

    /** Stores a new row of the book from the request's fields, the numbers as numbers. */
    static JsonObject insert(StubServer s, String book, StubServer.Request r, String[] numbers, String... texts) {
        JsonArray rows = s.data.getAsJsonArray(book);
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId(rows));
        for (String key : numbers) {
            row.addProperty(key, StubServer.parseInt(r.get(key), 0));
        }
        for (String key : texts) {
            row.addProperty(key, r.get(key));
        }
        row.add("addUserName", r.operator.get("realName"));
        row.addProperty("addTime", now());
        rows.add(row);
        return row;
    }

    static int nextId(JsonArray rows) {
        int id = 0;
        for (JsonElement e : rows) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** A field as text, "" for none. */
    static String text(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean isTime(String text) {
        try {
            Paths.date(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
