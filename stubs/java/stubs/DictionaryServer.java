// Stand-in for the dictionary's server (stubs/ only, not part of the app): the requests of
// the app's ApiService, answered from stubs/data on the JDK's HttpServer. Blank PNGs for
// every image, a typeface zip holding a copy of a Debian font, a sign-in whose codes are printed
// on the console, feedback kept in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class DictionaryServer {
    /** Character look-ups sign zi + SALT; search and sign-in sign their texts + SECRET. */
    static final String SALT = "YOUR_SIGN_SALT";
    static final String SECRET = "YOUR_SIGN_SECRET";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String host;
    private final DictionaryData data;
    private final byte[] png;
    private final byte[] typefaceZip;
    private final HttpServer server;
    private final ExecutorService executor;
    private final AtomicInteger dailyCount = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private DictionaryServer(String host, int port) throws IOException {
        Path dir = Paths.get(System.getProperty("kangxi.stub.data", "stubs/data"));
        this.host = host;
        data = new DictionaryData(dir.resolve("kangxi.json"));
        png = blankPng();
        typefaceZip = zip("dict_typeface_full.ttf", Files.readAllBytes(dir.resolve("dict_typeface_full.ttf")));
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dictionary-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving on host and port (0 = any free port); the data come from kangxi.stub.data. */
    public static DictionaryServer start(String host, int port) {
        try {
            DictionaryServer s = new DictionaryServer(host, port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080/", the value for kangxi.api.base. */
    public String baseUrl() {
        return "http://" + host + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Map<String, String>> feedbacks() { return feedbacks; }

    /** java stubs.DictionaryServer [port]: serves 127.0.0.1:port (default 8080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        DictionaryServer s = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Dictionary server stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            int size = number(p.get("textSize"), 1);
            switch (path) {
                case "api/kangxi/zici/daily":
                    send(ex, 200, JSON, answer(200, "ok", data.zici(data.daily(dailyCount.getAndIncrement()), size)));
                    return;
                case "api/kangxi/zici":
                    send(ex, 200, JSON, lookup(p, c -> data.zici(c, number(p.get("type"), 1))));
                    return;
                case "api/kangxi/yuantu":
                    send(ex, 200, JSON, lookup(p, data::yuantu));
                    return;
                case "api/kangxi/minsu":
                    send(ex, 200, JSON, lookup(p, data::minsu));
                    return;
                case "api/shuowen/yuanliu":
                    send(ex, 200, JSON, lookup(p, c -> data.yuanliu(c, size)));
                    return;
                case "api/shuowen/ziyuan":
                    send(ex, 200, JSON, lookup(p, c -> data.ziyuan(c, p.get("category"))));
                    return;
                case "api/shuowen/zici":
                    send(ex, 200, JSON, lookup(p, c -> data.swjz(c, size, number(p.get("flag"), 1))));
                    return;
                case "api/kangxi/search":
                    send(ex, 200, JSON, search(p.getOrDefault("q", ""), p.get("vcode")));
                    return;
                case "api/kangxi/bushou":
                    send(ex, 200, JSON, signed(SALT, p.get("sign"))
                            ? answer(200, "ok", data.bushou()) : answer(401, "签名错误", null));
                    return;
                case "api/user/sendcode":
                    send(ex, 200, JSON, sendCode(p.getOrDefault("phone", ""), p.get("vcode")));
                    return;
                case "api/user/login":
                    send(ex, 200, JSON, login(p.getOrDefault("phone", ""), p.getOrDefault("code", ""), p.get("vcode")));
                    return;
                case "api/shuowen/feedback/add":
                    if (type.startsWith("multipart/")) {
                        p.putAll(multipart(body, type));
                    }
                    send(ex, 200, JSON, feedback(p));
                    return;
                case "resource/dict_typeface_full.zip":
                    send(ex, 200, "application/zip", typefaceZip);
                    return;
                case "user_protocol.html":
                    send(ex, 200, "text/html; charset=utf-8", page("用户协议", "<p>本页为字典服务器的替身页面：用户协议。</p>"));
                    return;
                case "user_privacy_kx.html":
                    send(ex, 200, "text/html; charset=utf-8", page("隐私政策", "<p>本页为字典服务器的替身页面：隐私政策。</p>"));
                    return;
                case "feedback/index.html":
                    send(ex, 200, "text/html; charset=utf-8", page("意见反馈",
                            "<form method='post' enctype='multipart/form-data' action='../api/shuowen/feedback/add'>"
                            + "<textarea name='content'></textarea><input type='hidden' name='app' value='web'>"
                            + "<button type='submit'>提交</button></form>"));
                    return;
                default:
                    if (path.startsWith("img/") || path.endsWith(".png") || path.endsWith(".jpg")) {
                        send(ex, 200, "image/png", png);
                    } else {
                        send(ex, 404, JSON, answer(404, "not found: " + path, null));
                    }
            }
        } catch (RuntimeException e) {
            send(ex, 500, JSON, answer(500, e.toString(), null));
        } finally {
            ex.close();
        }
    }

    /** A character look-up: sign = md5(zi + SALT) else 401; -200 when the data lacks zi. */
    private byte[] lookup(Map<String, String> p, Function<JsonObject, JsonElement> build) {
        String zi = p.getOrDefault("zi", "");
        if (!signed(zi + SALT, p.get("sign"))) {
            return answer(401, "签名错误", null);
        }
        JsonObject c = data.get(zi);
        return c == null ? answer(-200, "字典中没有收录“" + zi + "”", null) : answer(200, "ok", build.apply(c));
    }

    private byte[] search(String q, String vcode) {
        if (!signed(q + SECRET, vcode)) {
            return answer(401, "签名错误", null);
        }
        JsonElement found = data.search(q, 1);
        return found == null ? answer(-200, "字典中没有收录“" + q + "”", null) : answer(200, "ok", found);
    }

    private byte[] sendCode(String phone, String vcode) {
        if (!signed(phone + SECRET, vcode)) {
            return answer(401, "签名错误", null);
        }
        if (phone.isEmpty()) {
            return answer(400, "请输入手机号", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[dictionary stand-in] sign-in code for " + phone + ": " + code);
        return answer(200, "验证码已发送", null);
    }

    /** UserInfo {"name","avatar","phone"} when code is the one sendcode made for phone. */
    private byte[] login(String phone, String code, String vcode) {
        if (!signed(phone + code + SECRET, vcode)) {
            return answer(401, "签名错误", null);
        }
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return answer(403, "验证码错误", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("avatar", "img/avatar/" + phone.replaceAll("[^0-9A-Za-z]", "") + ".png");
        user.addProperty("phone", phone);
        return answer(200, "登录成功", user);
    }

    private byte[] feedback(Map<String, String> fields) {
        if (fields.getOrDefault("content", "").trim().isEmpty()) {
            return answer(400, "反馈内容不能为空", null);
        }
        feedbacks.add(fields);
        return answer(200, "提交成功，感谢您的反馈", null);
    }

    /** {"status","message","data"}; no data (CommonResp) when data is null. */
    private byte[] answer(int status, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean signed(String text, String sign) {
        return md5(text).equals(sign);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as AppUtils.digest. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** a=1&b=2 (URL-encoded UTF-8). */
    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** The parts of a multipart/form-data body: text fields as they are, a file part as its name and size. */
    private static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return out;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            Matcher file = PART_FILE.matcher(part.substring(0, split));
            if (file.find()) {
                out.put(utf8(name.group(1)), utf8(file.group(1)));
                out.put(utf8(name.group(1)) + ".size", String.valueOf(value.length()));
            } else {
                out.put(utf8(name.group(1)), utf8(value));
            }
        }
        return out;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] blankPng() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }
}
