/*
 * Part of the backend stand-in (see StubServer): the paths of the Uface terminal (binding, recognition, push) and the OSS photo store.
 * The terminal is a device, so uface/stub/recognize {deviceKey, userId} stands in for it: it records a face
 * recognition; while the pad has recognition open (updateDiscern 1) the record is handed to the pad, by
 * findLastOne and as a pass-through push (MiPushClient.sendPassThroughMessage) to the account named by the
 * device's serial, when the app runs in this JVM.
 * OSS: oss/getSts issues STS credentials and starts, on first use, an HTTPS server on 127.0.0.1 (key and
 * self-signed certificate in oss.p12 beside this folder, for localhost and 127.0.0.1). Its endpoint is
 * localhost:<port>, the bucket's own domain (the OSS SDK refuses https://<ip>), so objects are at /<object>.
 * It stores PUT objects whose OSS signature the issued secret checks, and serves them back by GET.
 * The app shows a photo from http://<bucket>.<endpoint>/<object>: the hosts file beside this folder
 * (jdk.net.hosts.file) puts the bucket's domain on 127.0.0.2, where the same port serves the objects by plain HTTP.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubserver.Paths.find;
import static stubserver.StubServer.entity;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class UfacePaths {
    private static final String KEYSTORE = "stubs/server/oss.p12";
    private static final char[] KEYSTORE_PASSWORD = "hqbstub".toCharArray();
    private static final Map<StubServer, HttpServer> ossServers = new HashMap<>();
    private static final Map<StubServer, HttpServer> bucketServers = new HashMap<>();

    static void register(final StubServer s) {
        final JsonArray devices = s.data.getAsJsonArray("devices");
        final JsonArray records = s.data.getAsJsonArray("recognitions");
        s.on("uface/device/bindPad", r -> {
            JsonObject device = find(devices, "deviceKey", r.get("deviceKey"));
            if (r.get("padKey") == null || r.get("padKey").isEmpty()) {
                return reply("120101", "缺少平板标识", null);
            }
            if (device == null) {
                return reply("120102", "该Uface设备不存在", null);
            }
            if (device.get("padBindStatus").getAsBoolean()) {
                return reply("120103", "该Uface序列号已被绑定", null);
            }
            device.addProperty("padKey", r.get("padKey"));
            device.addProperty("padBindStatus", true);
            return ok(entity(device));
        });
        s.on("uface/device/updateDiscern", r -> {
            JsonObject device = find(devices, "deviceKey", r.get("deviceKey"));
            if (device == null || !device.get("padBindStatus").getAsBoolean()) {
                return reply("120104", "该Uface设备未绑定", null);
            }
            if (!"0".equals(r.get("discernStatus")) && !"1".equals(r.get("discernStatus"))) {
                return reply("120105", "识别状态不正确", null);
            }
            device.addProperty("discernStatus", Integer.parseInt(r.get("discernStatus")));
            return ok(entity(device));
        });
        s.onOpen("uface/stub/recognize", r -> {
            JsonObject device = find(devices, "deviceKey", r.get("deviceKey"));
            JsonObject student = student(s, r.get("userId"));
            if (device == null || student == null) {
                return reply("120106", device == null ? "该Uface设备不存在" : "未识别出学生", null);
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", records.size() + 1);
            record.add("deviceKey", device.get("deviceKey"));
            record.add("userId", student.get("userId"));
            record.add("userName", student.get("userName"));
            record.addProperty("time", System.currentTimeMillis());
            // only a pad that has recognition open is handed the record
            record.addProperty("forPad", device.has("discernStatus") && device.get("discernStatus").getAsInt() == 1);
            record.addProperty("read", false);
            records.add(record);
            if (record.get("forPad").getAsBoolean()) {
                push(device.get("deviceKey").getAsString(), StubServer.GSON.toJson(record));
            }
            return ok(entity(record));
        });
        s.on("uface/backRecord/findLastOne", r -> {
            JsonObject device = find(devices, "deviceKey", r.get("deviceKey"));
            if (device == null || !device.get("padBindStatus").getAsBoolean()) {
                return reply("120104", "该Uface设备未绑定", null);
            }
            JsonObject last = null;
            for (JsonElement e : records) {
                if (e.getAsJsonObject().get("deviceKey").equals(device.get("deviceKey")) && e.getAsJsonObject().get("forPad").getAsBoolean()) {
                    last = e.getAsJsonObject();
                }
            }
            if (last == null || last.get("read").getAsBoolean()) {
                return reply(StubServer.NO_RECOGNITION, "暂无识别记录", null);
            }
            return ok(entity(last));
        });
        s.on("uface/backRecord/message", r -> {
            JsonObject record = find(records, "id", r.get("id"));
            if (record == null || !record.get("deviceKey").getAsString().equals(r.get("deviceKey"))) {
                return reply("120109", "识别记录不存在", null);
            }
            record.addProperty("read", true);
            return ok(null);
        });

        final Map<String, byte[]> objects = new HashMap<>();
        s.on("oss/getSts", r -> {
            JsonObject oss = s.data.getAsJsonObject("oss");
            JsonObject sts = new JsonObject();
            sts.addProperty("accessKeyId", "STS." + random(16));
            sts.addProperty("accessKeySecret", random(30));
            sts.addProperty("securityToken", random(64));
            sts.add("ossBucket", oss.get("bucket"));
            sts.addProperty("ossEndpoint", "localhost:" + ossServer(s, objects).getAddress().getPort());
            sts.add("displayer", oss.get("displayer"));
            sts.addProperty("expiration", System.currentTimeMillis() + oss.get("durationSeconds").getAsLong() * 1000);
            s.data.getAsJsonArray("ossSts").add(sts);
            return ok(sts);
        });
    }

    /** The student with this user id, from the beds of the buildings. */
    static JsonObject student(StubServer s, String userId) {
        for (JsonElement building : s.data.getAsJsonArray("buildings")) {
            for (JsonElement floor : building.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                    for (JsonElement bed : room.getAsJsonObject().getAsJsonArray("beds")) {
                        JsonElement user = bed.getAsJsonObject().get("schoolBedUser");
                        if (user != null && user.isJsonObject() && user.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                            return user.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The push service's part: hands the message to the push stand-in when the app runs in this JVM. */
    private static void push(String account, String content) {
        try {
            Class.forName("com.xiaomi.mipush.sdk.MiPushClient", false, UfacePaths.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        com.xiaomi.mipush.sdk.MiPushClient.sendPassThroughMessage(account, content);
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return text.substring(0, length);
    }

    /** The OSS server of this stub server, started on first use. */
    private static synchronized HttpServer ossServer(StubServer s, Map<String, byte[]> objects) {
        if (!ossServers.containsKey(s)) {
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, KEYSTORE_PASSWORD);
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, KEYSTORE_PASSWORD);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(factory.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.createContext("/", x -> serveObject(s, objects, x));
                server.start();
                ossServers.put(s, server);
                HttpServer bucket = HttpServer.create(new InetSocketAddress("127.0.0.2", server.getAddress().getPort()), 0);
                bucket.createContext("/", x -> serveObject(s, objects, x));
                bucket.start();
                bucketServers.put(s, bucket);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("OSS server: " + e, e);
            }
        }
        return ossServers.get(s);
    }

    /** Stops the OSS servers of this stub server, if it started them. */
    static synchronized void stop(StubServer s) {
        for (HttpServer server : new HttpServer[]{ossServers.remove(s), bucketServers.remove(s)}) {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private static void serveObject(StubServer s, Map<String, byte[]> objects, HttpExchange x) throws IOException {
        String key = s.data.getAsJsonObject("oss").get("bucket").getAsString() + x.getRequestURI().getPath();
        byte[] body = x.getRequestBody().readAllBytes();
        int status = 200;
        if ("PUT".equals(x.getRequestMethod())) {
            String refusal = refusal(s, x, key);
            if (refusal != null) {
                status = 403;
                body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + refusal + "</Code><Message>" + refusal
                        + "</Message><RequestId>" + random(24) + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
                x.getResponseHeaders().set("Content-Type", "application/xml");
            } else {
                // The body is stored without being checked against a Content-MD5 header. OSS,
                // unlike this stub, refuses an upload whose body does not match the Content-MD5 it
                // was sent with.
                synchronized (objects) {
                    objects.put(key, body);
                }
                x.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
                body = new byte[0];
            }
        } else if ("GET".equals(x.getRequestMethod())) {
            synchronized (objects) {
                body = objects.get(key);
            }
            status = body == null ? 404 : 200;
            body = body == null ? new byte[0] : body;
        } else {
            status = 405;
            body = new byte[0];
        }
        x.getResponseHeaders().set("x-oss-request-id", random(24));
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Why OSS refuses this PUT of "bucket/object", or null: the Authorization "OSS accessKeyId:signature" must
     * name credentials the server issued, still valid, with their security token and bucket, and the signature
     * must be the HMAC-SHA1 with their secret over the canonical string of the request.
     */
    private static String refusal(StubServer s, HttpExchange x, String key) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        JsonObject sts = find(s.data.getAsJsonArray("ossSts"), "accessKeyId", auth.substring(4, auth.lastIndexOf(':')));
        if (sts == null) {
            return "InvalidAccessKeyId";
        }
        if (!sts.get("securityToken").getAsString().equals(x.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        if (sts.get("expiration").getAsLong() < System.currentTimeMillis()) {
            return "SecurityTokenExpired";
        }
        if (!key.startsWith(sts.get("ossBucket").getAsString() + "/")) {
            return "AccessDenied";
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : x.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(h.getKey().toLowerCase(), h.getValue().get(0).trim());
            }
        }
        // The Date header is only signed and never compared with the clock. OSS, unlike this stub,
        // refuses a request whose Date is more than fifteen minutes off the server's time.
        StringBuilder canonical = new StringBuilder(x.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = x.getRequestHeaders().getFirst(name);
            canonical.append(value == null ? "" : value).append('\n');
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            canonical.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        // The signed resource is only the bucket and the request path, and the query string is
        // left out. OSS, unlike this stub, signs sub-resources such as acl or uploadId as part of
        // the resource, so a request that carries them fails here with SignatureDoesNotMatch.
        canonical.append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(sts.get("accessKeySecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(canonical.toString().getBytes(StandardCharsets.UTF_8)));
            return signature.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
