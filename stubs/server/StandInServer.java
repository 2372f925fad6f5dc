// Stand-in for the servers the app talks to, which can't be reached here: 雨课堂's web API at the
// stored host (www.yuketang.cn), the connect-code service at connect.example and the update feed at
// updates.example. One HTTPS server on 127.0.0.1:443 dispatches by path and computes every reply
// from a JSON data file given at start:
//   {"sessions": {"<sessionid>": ["<classroom_id>", ...]},
//    "courses":  {"<classroom_id>": {"name": "...", "tasks": [{"endpoint": "courseware"|"logs",
//                 "id": "...", "title": "...", "deadline": <epoch millis>, "done": bool}]}},
//    "pins":     {"<pin>": {"host": "www.yuketang.cn", "cookie": "sessionid=...; csrftoken=..."}},
//    "update":   {"versionCode": 2, "versionName": "1.1", "url": "https://...", "notes": "..."}}
// "courseware" tasks are served by /c27/online_courseware/xty/kls/pub_all_type/<id>/ (deadline
// as "end" in seconds), "logs" tasks by /v2/api/web/logs/learn/<id> (deadline in millis).
// The key store is read from -Dstandin.keystore (default stubs/server/standin-key.p12, password
// changeit). The client JVM needs -Djdk.net.hosts.file=stubs/server/hosts
// -Djavax.net.ssl.trustStore=stubs/server/standin-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit.
// Key files were made with:
//   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 7300 -dname CN=standin
//     -ext SAN=dns:www.yuketang.cn,dns:connect.example,dns:updates.example,dns:localhost,ip:127.0.0.1
//     -storetype PKCS12 -keystore standin-key.p12 -storepass changeit -keypass changeit
//   keytool -exportcert -alias standin -keystore standin-key.p12 -storepass changeit -file standin.cer
//   keytool -importcert -noprompt -alias standin -file standin.cer -storetype PKCS12
//     -keystore standin-trust.p12 -storepass changeit
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public final HttpsServer server;
    public final Map<String, Object> data;

    StandInServer(HttpsServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
    }

    public static StandInServer start(Path dataFile) throws Exception {
        Map<String, Object> data = (Map<String, Object>) new Parser(Files.readString(dataFile)).value();
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/server/standin-key.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StandInServer standIn = new StandInServer(server, data);
        server.createContext("/", exchange -> {
            try {
                standIn.handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, obj("msg", String.valueOf(e)));
            }
        });
        server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]));
        System.out.println("StandInServer listening on https://127.0.0.1:443");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/connect/verify")) {
            Map<String, Object> pin = (Map<String, Object>) map("pins").get(pick(exchange.getRequestURI().getQuery(), "&", "pin"));
            reply(exchange, 200, pin == null ? obj("code", 1, "msg", "连接码无效或已过期")
                    : obj("code", 0, "data", obj("host", pin.get("host"), "cookie", pin.get("cookie"))));
            return;
        }
        if (path.equals("/download/version.json")) {
            Object update = data.get("update");
            reply(exchange, update == null ? 404 : 200, update == null ? obj("msg", "no update") : update);
            return;
        }
        String courseware = "/c27/online_courseware/xty/kls/pub_all_type/";
        String logs = "/v2/api/web/logs/learn/";
        boolean list = path.equals("/v2/api/web/courses/list");
        if (!list && !path.startsWith(courseware) && !path.startsWith(logs)) {
            reply(exchange, 404, obj("msg", "not found"));
            return;
        }
        List<Object> ids = (List<Object>) map("sessions").get(pick(exchange.getRequestHeaders().getFirst("Cookie"), ";", "sessionid"));
        if (ids == null) {
            reply(exchange, 401, obj("code", 401, "msg", "未登录"));
            return;
        }
        if (list) {
            List<Object> courses = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> course = (Map<String, Object>) map("courses").get(id);
                courses.add(obj("classroom_id", id, "course", obj("name", course.get("name"))));
            }
            reply(exchange, 200, obj("data", obj("list", courses)));
            return;
        }
        boolean isCourseware = path.startsWith(courseware);
        String id = path.substring((isCourseware ? courseware : logs).length()).replace("/", "");
        Map<String, Object> course = (Map<String, Object>) map("courses").get(id);
        if (!ids.contains(id) || course == null) {
            reply(exchange, 404, obj("msg", "course not found"));
            return;
        }
        List<Object> items = new ArrayList<>();
        for (Object t : (List<Object>) course.get("tasks")) {
            Map<String, Object> task = (Map<String, Object>) t;
            boolean done = Boolean.TRUE.equals(task.get("done"));
            long deadline = ((Number) task.get("deadline")).longValue();
            if (isCourseware && "courseware".equals(task.get("endpoint"))) {
                items.add(obj("id", task.get("id"), "title", task.get("title"), "end", deadline / 1000, "status", done ? 1 : 0));
            } else if (!isCourseware && "logs".equals(task.get("endpoint"))) {
                items.add(obj("courseware_id", task.get("id"), "title", task.get("title"), "deadline", deadline, "is_submitted", done));
            }
        }
        reply(exchange, 200, obj("data", obj(isCourseware ? "leaf_list" : "activities", items)));
    }

    Map<String, Object> map(String key) {
        Object value = data.get(key);
        return value == null ? new LinkedHashMap<>() : (Map<String, Object>) value;
    }

    // The value after "name=" in a Cookie header or query string, null when absent.
    static String pick(String text, String separator, String name) {
        for (String part : text == null ? new String[0] : text.split(separator)) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String toJson(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<Object>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(item));
            }
            return sb.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return sb.append('"').toString();
        }
        return String.valueOf(value);
    }

    // Minimal recursive-descent JSON reader: objects become LinkedHashMap, arrays ArrayList,
    // integers Long, other numbers Double.
    static final class Parser {
        final String s;
        int i;

        Parser(String s) {
            this.s = s;
        }

        char peek() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                for (i++; peek() != (c == '{' ? '}' : ']'); ) {
                    if (c == '{') {
                        String key = (String) value();
                        peek();
                        i++; // ':'
                        map.put(key, value());
                    } else {
                        list.add(value());
                    }
                    if (peek() == ',') {
                        i++;
                    }
                }
                i++;
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                        }
                    }
                    sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }
    }
}
