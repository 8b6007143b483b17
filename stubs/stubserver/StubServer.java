/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that listens
 * on this machine's loopback and answers what the app asks (config, verification code, login,
 * product list, collect / uncollect, protocol and product pages), each answer computed from the
 * request. Every request must carry packageName and a GP-Req-Token that checks out.
 *
 * Settings are system properties (for main) or a Properties object (for tests):
 *   stub.port (8765; 0 takes a free one)  stub.mobileType (0)  stub.isCodeLogin (1)
 *   stub.isSelectLogin (0)  stub.videotape (0)  stub.mail  stub.domains (comma-separated; this server)
 *   stub.aesKey (the app's API.KEY)  stub.tokenSalt (the salt of the app's RequestInterceptor)
 * Start: mvn -q compile exec:java [-Dstub.port=8765]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    public static final int OK = 200;
    public static final int FAIL = 400;

    private static final String MOBILE = "^1[3-9]\\d{9}$";

    private final Properties settings;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray products;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The product ids collected so far. */
    public final Set<Integer> collected = ConcurrentHashMap.newKeySet();
    /** Each request seen: its method and path, then its headers. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubServer(Properties settings) {
        this.settings = settings;
        products = gson.fromJson(new InputStreamReader(
                StubServer.class.getResourceAsStream("products.json"), StandardCharsets.UTF_8), JsonArray.class);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(System.getProperties()).start();
        System.out.println("server stand-in listening on " + stub.baseUrl());
    }

    public String setting(String name, String fallback) {
        return settings.getProperty("stub." + name, fallback);
    }

    public void set(String name, String value) {
        settings.setProperty("stub." + name, value);
    }

    public StubServer start() throws IOException {
        int port = Integer.parseInt(setting("port", "8765"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The codes sent so far, by phone: what the SMS would have told the user. */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> seen = new LinkedHashMap<>();
        seen.put("request", exchange.getRequestMethod() + " " + path);
        exchange.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), v.get(0)));
        requests.add(seen);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = baseUrl();

        if (path.startsWith("/protocol/") || path.startsWith("/product/") && !path.equals("/product/list")) {
            String name = path.startsWith("/protocol/register") ? "注册协议" : path.startsWith("/protocol/") ? "隐私协议" : "产品 " + path.substring(9);
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + name + "</h1></body></html>");
            return;
        }
        if (!tokenValid(seen, exchange.getRequestMethod(), path)) {
            answer(exchange, FAIL, "请求校验失败", null);
            return;
        }
        switch (path) {
            case "/config": {
                JsonObject config = new JsonObject();
                Map<String, List<String>> domains = new HashMap<>();
                List<String> list = Arrays.asList(setting("domains", base).split(","));
                domains.put("api", list);
                domains.put("advance", list);
                config.addProperty("BACK_COM", encrypt(gson.toJson(domains)));
                config.addProperty("APP_MAIL", setting("mail", "service@savings.example"));
                config.addProperty("REGISTER_PROTOCOL", base + "protocol/register");
                config.addProperty("PRIVACY_PROTOCOL", base + "protocol/privacy");
                config.addProperty("IS_SELECT_LOGIN", setting("isSelectLogin", "0"));
                config.addProperty("IS_CODE_LOGIN", setting("isCodeLogin", "1"));
                config.addProperty("VIDEOTAPE", setting("videotape", "0"));
                answer(exchange, OK, "success", config);
                return;
            }
            case "/verify_code": {
                String phone = query.getOrDefault("phone", "");
                if (!phoneOk(exchange, phone)) return;
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[sms] verification code for " + phone + ": " + code);
                answer(exchange, OK, "验证码已发送", null);
                return;
            }
            case "/login": {
                String phone = query.getOrDefault("phone", "");
                if (!phoneOk(exchange, phone)) return;
                if ("1".equals(setting("isCodeLogin", "1"))
                        && !query.getOrDefault("code", "").equals(codes.get(phone))) {
                    answer(exchange, FAIL, "验证码错误", null);
                    return;
                }
                codes.remove(phone);
                JsonObject login = new JsonObject();
                login.addProperty("phone", phone);
                login.addProperty("mobileType", Integer.parseInt(setting("mobileType", "0")));
                answer(exchange, OK, "登录成功", login);
                return;
            }
            case "/product/list": {
                if (!phoneOk(exchange, query.getOrDefault("phone", ""))) return;
                JsonArray list = new JsonArray();
                JsonElement mobileType = gson.toJsonTree(Integer.valueOf(query.getOrDefault("mobileType", "-1")));
                for (JsonElement e : products) {
                    JsonObject product = e.getAsJsonObject().deepCopy();
                    if (!product.remove("mobileTypes").getAsJsonArray().contains(mobileType)) continue;
                    product.addProperty("url", base + "product/" + product.get("id").getAsInt());
                    list.add(product);
                }
                answer(exchange, OK, "success", list);
                return;
            }
            default:
                if (path.matches("/(un)?collect/\\d+")) {
                    int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
                    boolean collect = path.startsWith("/collect/");
                    if (collect) collected.add(id); else collected.remove(id);
                    answer(exchange, OK, "success", gson.toJsonTree(collect ? "collected" : "uncollected"));
                    return;
                }
                send(exchange, 404, "text/plain", "not found");
        }
    }

    /** Answers the envelope's failure when the phone is no mobile number. */
    private boolean phoneOk(HttpExchange exchange, String phone) throws IOException {
        if (phone.matches(MOBILE)) return true;
        answer(exchange, FAIL, "手机号格式不正确", null);
        return false;
    }

    /** GP-Req-Token is "seconds|md5(salt + seconds + path + method)". */
    private boolean tokenValid(Map<String, String> headers, String method, String path) {
        String token = headers.getOrDefault("gp-req-token", "");
        int bar = token.indexOf('|');
        if (headers.get("packagename") == null || bar < 0) return false;
        String stamp = token.substring(0, bar);
        return token.substring(bar + 1).equals(md5(setting("tokenSalt", "YOUR_TOKEN_SALT") + stamp + path + method));
    }

    private String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    setting("aesKey", "sytaZoGLL2024Key").getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void answer(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
