/*
 * Stand-in for the app's backend (the real server cannot be had here). A small HTTP server on the JDK's
 * com.sun.net.httpserver: it loads its data from seed.json beside this folder, keeps it in memory while it
 * runs, and answers the app's form-encoded POSTs in the envelope the app's beans read
 * ({"returnCode","returnMsg","param"}), computing each answer from its data and the request.
 * Start: java -cp <classes>:<gson> stubserver.StubServer PORT [seed.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    public static final String OK = "000000";
    public static final String LOGIN_REFUSED = "110109";
    public static final String PAD_NOT_BOUND = "120108";
    public static final String NO_RECOGNITION = "120111";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What a path does: it gets the request and answers with an envelope. */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /** One request: its form fields, the operator its token names (null for none) and the address it came to. */
    public static class Request {
        public final Map<String, String> form;
        public final JsonObject operator;
        public final String base;

        Request(Map<String, String> form, JsonObject operator, String base) {
            this.form = form;
            this.operator = operator;
            this.base = base;
        }

        public String get(String name) {
            return form.get(name);
        }
    }

    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    public StubServer(int port, File seed) throws IOException {
        data = read(seed);
        // Each area's data may stand in a file of its own beside the seed: seed-<area>.json.
        File[] parts = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("seed-.*\\.json"));
        java.util.Arrays.sort(parts);
        for (File part : parts) {
            for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        Paths.register(this);
        ScorePaths.register(this);
        KeyPaths.register(this);
        RecordPaths.register(this);
        FreshmanPaths.register(this);
        GoodsPaths.register(this);
        VenuePaths.register(this);
        UfacePaths.register(this);
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer stub = new StubServer(Integer.parseInt(args[0]), seed).start();
        System.out.println("stub server on " + stub.url());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        UfacePaths.stop(this);
    }

    /** The address the app is pointed at (the system property hqb.server). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A path that needs the token that login issued. */
    public void on(String path, Handler handler) {
        if (handlers.put(path, handler) != null || open.containsKey(path)) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** A path open without a token. */
    public void onOpen(String path, Handler handler) {
        if (open.put(path, handler) != null || handlers.containsKey(path)) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    public String issueToken(JsonObject operator) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, operator);
        return token;
    }

    public void endToken(String token) {
        tokens.remove(token);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("files/")) {
                File file = new File(new File(System.getProperty("hqb.files", "stubs/server/files")), path.substring(6));
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                status = file.isFile() ? 200 : 404;
                type = "application/octet-stream";
            } else {
                Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
                JsonObject answer;
                if (open.containsKey(path)) {
                    answer = open.get(path).handle(new Request(form, null, base));
                } else if (!handlers.containsKey(path)) {
                    status = 404;
                    answer = reply("404", "no such path: " + path, null);
                } else {
                    JsonObject operator = tokens.get(form.get("token"));
                    answer = operator == null ? reply("100001", "登录已失效,请重新登录", null)
                            : handlers.get(path).handle(new Request(form, operator, base));
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(reply("999999", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static JsonObject reply(String code, String msg, JsonObject param) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("returnMsg", msg);
        reply.add("param", param);
        return reply;
    }

    public static JsonObject ok(JsonObject param) {
        return reply(OK, "成功", param);
    }

    /** {"entity": ...} as the app's Param reads it. */
    public static JsonObject entity(JsonElement entity) {
        JsonObject param = new JsonObject();
        param.add("entity", entity);
        return param;
    }

    /** {"list": [...]} as the app's Params reads it. */
    public static JsonObject list(JsonArray list) {
        JsonObject param = new JsonObject();
        param.add("list", list);
        return param;
    }

    /** {"page": {"rows": [...], "totalPage": N}} over the rows, paged by page.pageNum and page.pageSize (all rows without one). */
    public static JsonObject page(JsonArray rows, Request request) {
        int size = parseInt(request.get("page.pageSize"), Math.max(1, rows.size()));
        int num = Math.max(1, parseInt(request.get("page.pageNum"), 1));
        JsonArray part = new JsonArray();
        for (long i = (num - 1L) * size; i < Math.min(rows.size(), (long) num * size); i++) {
            part.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.add("rows", part);
        page.addProperty("totalPage", (rows.size() + (long) size - 1) / size);
        page.addProperty("total", rows.size());
        JsonObject param = new JsonObject();
        param.add("page", page);
        return param;
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
