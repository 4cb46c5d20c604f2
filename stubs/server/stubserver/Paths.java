/*
 * Part of the backend stand-in (see StubServer): the paths of login, the account, the base data, the home
 * screen and the Uface terminal, each computed from the seed data and the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.entity;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class Paths {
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
}
