/*
 * Stand-in for the app's portal server, which cannot be had here. It serves every path the app
 * posts to under /portal, with users, their records and linkmen loaded from a JSON data file
 * (example: stubs/portal/data.json). Users who register are kept in memory only. The SMS gateway
 * is stood in for by printing each new code on the server's output.
 *
 * Run: PortalServer PORT DATA_FILE
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PortalServer {

    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private int lastUserId;

    public PortalServer(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        for (JsonElement user : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("users")) {
            addUser(user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/portal/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("portal at http://127.0.0.1:" + portal.getPort() + "/portal");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<JsonObject> payments() {
        return new ArrayList<>(payments);
    }

    private void addUser(JsonObject user) {
        for (String list : new String[]{"records", "linkmen"}) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
        }
        usersByPhone.put(user.get("phone").getAsString(), user);
        lastUserId = Math.max(lastUserId, user.get("id").getAsInt());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/portal".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject data = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String session = sessionOf(exchange);
        JsonObject reply;
        if (path.startsWith("/sendsms/")) {
            reply = sendSms(path.substring("/sendsms/".length()));
        } else if (path.equals("/register")) {
            reply = register(data);
        } else if (path.equals("/login")) {
            JsonObject user = usersByPhone.get(text(data, "userName"));
            boolean ok = user != null && user.get("password").getAsString().equals(text(data, "password"));
            reply = ok ? signIn(session, user) : result("400", "用户名或密码错误");
        } else if (path.equals("/loginbysmscode")) {
            JsonObject user = usersByPhone.get(text(data, "userName"));
            boolean ok = user != null && text(data, "code").equals(smsCodes.get(text(data, "userName")));
            reply = ok ? signIn(session, user) : result("400", "验证码不正确");
        } else if (path.startsWith("/getAllBicihaoList/")) {
            reply = records(path.substring("/getAllBicihaoList/".length()));
        } else if (path.equals("/getMyBicihaoList/")) {
            reply = linkmen(sessions.get(session), -1);
        } else if (path.equals("/getTelList")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String since = query.get("lastrequesttime");
            reply = linkmen(usersByPhone.get(query.get("sessioncode")), since == null ? -1 : Long.parseLong(since));
        } else if (path.equals("/addPay")) {
            payments.add(data);
            System.out.println("payment " + data);
            reply = result("200", "支付已记录");
        } else {
            reply = result("404", "无此接口");
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's JSESSIONID, or a new one set as a cookie when it has none. */
    private String sessionOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                    return pair[1];
                }
            }
        }
        String session = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        return session;
    }

    private JsonObject sendSms(String phone) {
        if (!phone.matches("\\d{11}")) {
            return result("400", "手机号码不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result("200", "发送成功");
    }

    private JsonObject register(JsonObject data) {
        String phone = text(data, "userName");
        if (!text(data, "phonecode").equals(smsCodes.get(phone))) {
            return result("400", "验证码不正确");
        }
        if (!text(data, "password").equals(text(data, "rePassword"))) {
            return result("400", "两次密码不一致");
        }
        if (usersByPhone.containsKey(phone)) {
            return result("400", "该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", lastUserId + 1);
        user.addProperty("phone", phone);
        user.addProperty("password", text(data, "password"));
        addUser(user);
        return result("200", "注册成功");
    }

    private JsonObject signIn(String session, JsonObject user) {
        sessions.put(session, user);
        JsonObject entity = new JsonObject();
        entity.add("id", user.get("id"));
        entity.add("phone", user.get("phone"));
        JsonObject reply = result("200", "登录成功");
        reply.add("responseEntity", entity);
        return reply;
    }

    private JsonObject records(String userId) {
        for (JsonObject user : usersByPhone.values()) {
            if (user.get("id").getAsString().equals(userId)) {
                JsonArray list = user.getAsJsonArray("records");
                JsonObject pageInfo = new JsonObject();
                pageInfo.add("list", list);
                pageInfo.addProperty("total", list.size());
                JsonObject reply = result("200", "请求成功");
                reply.add("pageInfo", pageInfo);
                return reply;
            }
        }
        return result("400", "用户不存在");
    }

    /** The user's linkmen created after the given time. */
    private JsonObject linkmen(JsonObject user, long since) {
        if (user == null) {
            return result("401", "请先登录");
        }
        JsonArray tel = new JsonArray();
        for (JsonElement linkman : user.getAsJsonArray("linkmen")) {
            if (linkman.getAsJsonObject().get("createtime").getAsLong() > since) {
                tel.add(linkman);
            }
        }
        JsonObject reply = result("200", "请求成功");
        reply.add("tel", tel);
        return reply;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return query;
    }

    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    private static JsonObject result(String code, String msg) {
        JsonObject serverResult = new JsonObject();
        serverResult.addProperty("code", code);
        serverResult.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("serverResult", serverResult);
        return reply;
    }
}
