/*
 * Part of the backend stand-in (see StubServer): the paths of bulk goods, illegal goods (with their offline
 * upload) and late returns, also the lists of the records screen. The books are the rows of bulkGoodsBooks,
 * peccancyGoodsBooks and stayOutBooks (seed-goods.json); the students are the beds' schoolBedUser rows of the core
 * seed; a dictionary type T is the array dict_T.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import static stubserver.Paths.nextId;
import static stubserver.Paths.now;
import static stubserver.Paths.text;
import static stubserver.StubServer.entity;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

class GoodsPaths {
    static final String REFUSED = "100002";

    static void register(final StubServer s) {
        // bulk goods: one row per item a student brings in (passType 2) or takes out (passType 1)
        s.on("apartmentBulkGoodsBook/findPage", r -> findPage(s, "bulkGoodsBooks", r, "outTime"));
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
        s.on("apartmentStayOutBook/findPage", r -> findPage(s, "stayOutBooks", r, "bookTime"));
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
        s.on("apartmentPeccancyGoodsBook/findPage", r -> findPage(s, "peccancyGoodsBooks", r, "bookTime"));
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
                records = new JsonArray();
            }
            if (records.size() == 0) {
                return reply(REFUSED, "没有要上传的违章物品", null);
            }
            for (JsonElement e : records) {
                JsonObject record = e.getAsJsonObject();
                JsonObject[] at = Paths.room(s, text(record, "schoolRoomId"));
                String refused = text(record, "goodsName").isEmpty() ? "请填写物品名称"
                        : text(record, "goodsImg").isEmpty() ? "请上传物品照片"
                        : at == null || !text(at[0], "schoolFlatId").equals(text(record, "schoolFlatId"))
                        || !r.operator.getAsJsonArray("flatIds").contains(at[0].get("schoolFlatId")) ? "寝室不存在或不在您管理的楼栋"
                        : !isTime(text(record, "bookTime")) ? "记录不完整: " + text(record, "goodsName") : null;
                if (refused != null) {
                    return reply(REFUSED, refused, null);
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

    static JsonObject user(StubServer s, String userId) {
        Paths.Place at = Paths.place(s, userId);
        return at == null ? null : at.user;
    }

    /** The student of the request's userId. */
    static JsonObject student(StubServer s, StubServer.Request r) {
        return user(s, r.get("userId"));
    }

    static boolean inDictionary(StubServer s, String type, String itemName) {
        return itemName != null && Paths.find(s.data.getAsJsonArray("dict_" + type), "itemName", itemName) != null;
    }

    /** A page of the rows of a book that match the request (see find); dates must be "yyyy-MM-dd HH:mm:ss". */
    static JsonObject findPage(StubServer s, String book, StubServer.Request r, String timeField) {
        JsonObject refusal = RecordPaths.badDate(r);
        return refusal != null ? refusal : ok(page(find(s, book, r, timeField), r));
    }

    /**
     * The rows of a book of the operator's buildings that match the request, newest first (by the time field, then
     * the last stored first): userId, status and schoolRoomId exactly, keyword in the room, the goods, the student
     * or the owner, startDate/endDate around the time field.
     */
    static JsonArray find(StubServer s, String book, StubServer.Request r, String timeField) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(book)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = r.operator.getAsJsonArray("flatIds").contains(row.get("schoolFlatId"));
            for (String key : new String[]{"userId", "status", "schoolRoomId"}) {
                match &= r.get(key) == null || r.get(key).equals(text(row, key));
            }
            String keyword = r.get("keyword");
            if (keyword != null && !keyword.isEmpty()) {
                match &= (text(row, "schoolRoomName") + " " + text(row, "goodsName") + " " + text(row, "userName")
                        + " " + text(row, "userNumber") + " " + text(row, "ownerUserName")).contains(keyword);
            }
            match &= r.get("startDate") == null || text(row, timeField).compareTo(r.get("startDate")) >= 0;
            match &= r.get("endDate") == null || text(row, timeField).compareTo(r.get("endDate")) <= 0;
            if (match) {
                found.add(0, row);
            }
        }
        found.sort((a, b) -> text(b, timeField).compareTo(text(a, timeField)));
        JsonArray newestFirst = new JsonArray();
        found.forEach(newestFirst::add);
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

    static boolean isTime(String text) {
        try {
            Paths.date(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
