/*
 * Part of the backend stand-in (see StubServer): the paths of freshman check-in and the room roster's counsellors
 * (the student look-ups are in Paths). seed-freshman.json adds what the beds do not hold (studentInfo: sex, major,
 * education; the schoolId) and keeps the check-in records (regReports), which the records list shows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class FreshmanPaths {
    static final String REFUSED = "120001";

    static void register(final StubServer s) {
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
            if (Paths.place(s, r.get("userId")) == null) {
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
            Paths.Place p = Paths.place(s, r.get("userId"));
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
            record.add("schoolFlatId", p.building.get("schoolFlatId"));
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
            Paths.Place p = Paths.place(s, r.get("id"));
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
}
