// Stand-in for the app's backend server (the REST API behind ApiService, plus the update download), with real in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AppBackend {

    public static final int DEFAULT_PORT = 18923;
    static final int OK = 0, FAIL = 1, EXPIRED_LOGIN = 401;
    private static final int APK_SIZE = 256 * 1024;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final HttpServer server;

    private static final class User {
        long id;
        String mobile;
        String passwd;
        String nickname;
        String wxOpenid;
        String wxNickname;
        long expiredAt;
    }

    private static final class Order {
        String orderNo;
        long userId;
        JsonObject product;
        boolean paid;
    }

    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> wechatCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextUserId = 1;
    private long nextOrder = 1;

    public AppBackend(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend/playlets.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-backend");
            t.setDaemon(true);
            return t;
        }));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new AppBackend(port).start();
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    public void start() {
        server.start();
    }

    // ---- calls a test makes in place of the outside world (SMS gateway, user reading a captcha, WeChat, payment) ----

    public synchronized String captchaAnswer(String captchaId) {
        return captchas.get(captchaId);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String issueWechatCode(String openid, String nickname) {
        String code = "wx" + hex(8);
        wechatCodes.put(code, new String[]{openid, nickname});
        return code;
    }

    public synchronized void markOrderPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return;
        }
        order.paid = true;
        User user = users.get(order.userId);
        if (user != null) {
            long now = System.currentTimeMillis() / 1000;
            user.expiredAt = Math.max(now, user.expiredAt) + order.product.get("days").getAsLong() * 86400L;
        }
    }

    public synchronized String lastOrderNo() {
        String last = null;
        for (String no : orders.keySet()) {
            last = no;
        }
        return last;
    }

    public synchronized void reset() {
        users.clear();
        tokens.clear();
        captchas.clear();
        smsCodes.clear();
        wechatCodes.clear();
        orders.clear();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("download/")) {
                    sendApk(ex);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement el = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Object[] answer;
            synchronized (this) {
                answer = route(path, body, ex.getRequestHeaders().getFirst("token"), base);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", (Integer) answer[0]);
            envelope.addProperty("msg", (String) answer[1]);
            envelope.add("data", answer.length > 2 ? gson.toJsonTree(answer[2]) : null);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendApk(HttpExchange ex) throws IOException {
        // The body repeats this text line until it reaches 256 KiB, so the download has the size
        // and content type of an update, but unlike a real APK it is not a package the Android
        // installer can open.
        byte[] chunk = "YYPLAYER-UPDATE-PACKAGE\n".getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, APK_SIZE);
        try (OutputStream out = ex.getResponseBody()) {
            for (int written = 0; written < APK_SIZE; written += chunk.length) {
                out.write(chunk, 0, Math.min(chunk.length, APK_SIZE - written));
            }
        }
    }

    private static Object[] ok(Object value) {
        return new Object[]{OK, "success", value};
    }

    private static Object[] fail(String msg) {
        return new Object[]{FAIL, msg};
    }

    private Object[] route(String path, JsonObject body, String token, String base) {
        User user = null;
        if (token != null && !token.isEmpty()) {
            Long id = tokens.get(token);
            user = id == null ? null : users.get(id);
            if (user == null) {
                return new Object[]{EXPIRED_LOGIN, "登录已过期，请重新登录"};
            }
        }
        switch (path) {
            case "initialize":
                return ok(initializeData());
            case "captcha/graph/get":
                return captcha();
            case "captcha/sms/send":
                return sendSms(str(body, "mobile"), str(body, "captcha"), str(body, "captcha_id"));
            case "user/login":
                return loginByCode(str(body, "mobile"), str(body, "code"));
            case "user/login/passwd":
                return loginByPwd(str(body, "mobile"), str(body, "passwd"));
            case "user/wxLogin":
                return loginByWechat(str(body, "code"));
            case "user/detail":
                return ok(detail(user));
            case "transaction/product":
                return products();
            case "playlet/list":
                return playlets();
            case "playlet/ep_list":
                return episodes(body.has("playlet_id") ? body.get("playlet_id").getAsInt() : -1);
            case "playlet/play":
                return play(str(body, "video"), base);
            default:
                break;
        }
        if (user == null) {
            return new Object[]{EXPIRED_LOGIN, "请先登录"};
        }
        switch (path) {
            case "user/bind/mobile":
                return bindMobile(user, str(body, "mobile"), str(body, "code"));
            case "user/update/passwd":
                return updatePasswd(user, str(body, "passwd"), str(body, "old_passwd"));
            case "user/bind/third":
                return bindWechat(user, str(body, "code"));
            case "user/unbind/third":
                return unbindWechat(user, str(body, "code"));
            case "user/logout":
                tokens.remove(token);
                return ok(initializeData());
            case "user/cancel":
                users.remove(user.id);
                tokens.values().removeIf(id -> id == null || !users.containsKey(id));
                return ok(initializeData());
            case "transaction/order":
                return order(user, str(body, "code"), body.has("channel") ? body.get("channel").getAsInt() : 0);
            default:
                return fail("接口不存在");
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private Map<String, Object> initializeData() {
        Map<String, Object> m = new HashMap<>();
        m.put("contact", data.get("contact").getAsString());
        return m;
    }

    // ---- captcha and SMS ----

    private Object[] captcha() {
        String id = hex(8);
        String code = digits(4);
        captchas.put(id, code);
        Map<String, Object> m = new HashMap<>();
        m.put("captcha_id", id);
        m.put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(drawDigits(code)));
        return ok(m);
    }

    /** Seven-segment digits drawn with plain rectangles (no fonts needed on a headless machine). */
    private static byte[] drawDigits(String code) {
        int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new java.awt.Color(0x333366));
        for (int i = 0; i < code.length(); i++) {
            int s = segs[code.charAt(i) - '0'];
            int x = 10 + i * 27, y = 6, w = 16, h = 16, t = 3;
            if ((s & 1) != 0) g.fillRect(x, y, w, t);
            if ((s & 2) != 0) g.fillRect(x + w - t, y, t, h);
            if ((s & 4) != 0) g.fillRect(x + w - t, y + h, t, h);
            if ((s & 8) != 0) g.fillRect(x, y + 2 * h - t, w, t);
            if ((s & 16) != 0) g.fillRect(x, y + h, t, h);
            if ((s & 32) != 0) g.fillRect(x, y, t, h);
            if ((s & 64) != 0) g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private Object[] sendSms(String mobile, String captcha, String captchaId) {
        if (!validMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        String expected = captchaId == null ? null : captchas.remove(captchaId);
        if (expected == null || !expected.equalsIgnoreCase(captcha)) {
            return fail("图形验证码错误");
        }
        smsCodes.put(mobile, digits(6));
        return ok(new HashMap<>());
    }

    private boolean checkSms(String mobile, String code) {
        String expected = mobile == null ? null : smsCodes.get(mobile);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    // ---- users ----

    private User findUser(String mobile, String openid) {
        for (User u : users.values()) {
            if ((mobile != null && mobile.equals(u.mobile)) || (openid != null && openid.equals(u.wxOpenid))) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    private Object[] login(User u) {
        String token = hex(16);
        tokens.put(token, u.id);
        Map<String, Object> m = new HashMap<>();
        m.put("token", token);
        m.put("mobile", u.mobile);
        m.put("nickname", u.nickname);
        return ok(m);
    }

    private Object[] loginByCode(String mobile, String code) {
        if (!validMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        if (!checkSms(mobile, code)) {
            return fail("验证码错误");
        }
        User u = findUser(mobile, null);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
            u.nickname = "用户" + mobile.substring(7);
        }
        return login(u);
    }

    private Object[] loginByPwd(String mobile, String passwd) {
        User u = findUser(mobile, null);
        if (u == null || u.passwd == null || !u.passwd.equals(passwd)) {
            return fail("手机号或密码错误");
        }
        return login(u);
    }

    private String[] wechat(String code) {
        return code == null ? null : wechatCodes.remove(code);
    }

    private Object[] loginByWechat(String code) {
        String[] wx = wechat(code);
        if (wx == null) {
            return fail("微信授权失败");
        }
        User u = findUser(null, wx[0]);
        if (u == null) {
            u = newUser();
            u.wxOpenid = wx[0];
            u.wxNickname = wx[1];
            u.nickname = wx[1];
        }
        return login(u);
    }

    private Map<String, Object> detail(User u) {
        Map<String, Object> m = new HashMap<>();
        if (u == null) {
            m.put("nickname", "游客");
            m.put("hasPasswd", 0);
            m.put("expiredAt", 0L);
            return m;
        }
        m.put("nickname", u.nickname);
        m.put("mobile", u.mobile);
        m.put("hasPasswd", u.passwd == null ? 0 : 1);
        m.put("expiredAt", u.expiredAt);
        if (u.wxOpenid != null) {
            List<Map<String, Object>> thirds = new ArrayList<>();
            Map<String, Object> third = new HashMap<>();
            third.put("type", "wechat");
            third.put("nickname", u.wxNickname);
            thirds.add(third);
            m.put("thirds", thirds);
        }
        return m;
    }

    private Object[] bindMobile(User u, String mobile, String code) {
        if (!validMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        if (!checkSms(mobile, code)) {
            return fail("验证码错误");
        }
        User other = findUser(mobile, null);
        if (other != null && other != u) {
            return fail("该手机号已绑定其他账号");
        }
        u.mobile = mobile;
        return ok(new HashMap<>());
    }

    private Object[] updatePasswd(User u, String passwd, String old) {
        if (passwd == null || passwd.isEmpty()) {
            return fail("密码不能为空");
        }
        if (u.passwd != null && !u.passwd.equals(old)) {
            return fail("原密码错误");
        }
        u.passwd = passwd;
        return ok(new HashMap<>());
    }

    private Object[] bindWechat(User u, String code) {
        String[] wx = wechat(code);
        if (wx == null) {
            return fail("微信授权失败");
        }
        User other = findUser(null, wx[0]);
        if (other != null && other != u) {
            return fail("该微信已绑定其他账号");
        }
        u.wxOpenid = wx[0];
        u.wxNickname = wx[1];
        return ok(new HashMap<>());
    }

    private Object[] unbindWechat(User u, String code) {
        String[] wx = wechat(code);
        if (wx == null) {
            return fail("微信授权失败");
        }
        if (!wx[0].equals(u.wxOpenid)) {
            return fail("该微信未绑定当前账号");
        }
        u.wxOpenid = null;
        u.wxNickname = null;
        return ok(new HashMap<>());
    }

    // ---- products and orders ----

    private Object[] products() {
        JsonObject m = new JsonObject();
        m.add("products", data.get("products"));
        m.add("channels", data.get("channels"));
        return ok(m);
    }

    private Object[] order(User u, String code, int channel) {
        JsonObject product = null;
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("code").getAsString().equals(code)) {
                product = p.getAsJsonObject();
            }
        }
        if (product == null) {
            return fail("商品不存在");
        }
        if (channel != 1 && channel != 2) {
            return fail("不支持的支付方式");
        }
        Order o = new Order();
        o.orderNo = String.format("YY%08d", nextOrder++);
        o.userId = u.id;
        o.product = product;
        orders.put(o.orderNo, o);
        int amount = product.get("price").getAsInt();
        Map<String, Object> m = new HashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("amount", amount);
        if (channel == 2) {
            // Unlike an order string for Alipay's app payment, which carries a sign_type and a
            // sign over its parameters, this one has neither.
            m.put("params", "app_id=standin&out_trade_no=" + o.orderNo + "&total_amount="
                    + String.format("%d.%02d", amount / 100, amount % 100) + "&subject=" + product.get("name").getAsString());
        } else {
            m.put("appId", data.getAsJsonObject("share").get("appid").getAsString());
            m.put("partnerId", "standin-partner");
            m.put("prepayId", "prepay_" + o.orderNo);
            m.put("package", "Sign=WXPay");
            m.put("nonceStr", hex(8));
            m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is random hex, whereas WeChat Pay checks a signature computed over the
            // other request fields with the merchant key.
            m.put("sign", hex(16));
        }
        return ok(m);
    }

    // ---- playlets ----

    private Object[] playlets() {
        JsonArray list = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("playlets")) {
            JsonObject copy = p.getAsJsonObject().deepCopy();
            copy.remove("episodes");
            list.add(copy);
        }
        return ok(list);
    }

    private Object[] episodes(int playletId) {
        for (JsonElement p : data.getAsJsonArray("playlets")) {
            JsonObject playlet = p.getAsJsonObject();
            if (playlet.get("id").getAsInt() == playletId) {
                JsonArray list = new JsonArray();
                for (JsonElement e : playlet.getAsJsonArray("episodes")) {
                    JsonObject copy = e.getAsJsonObject().deepCopy();
                    copy.addProperty("playlet_id", playletId);
                    list.add(copy);
                }
                return ok(list);
            }
        }
        return fail("短剧不存在");
    }

    private Object[] play(String video, String base) {
        for (JsonElement p : data.getAsJsonArray("playlets")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("video").getAsString().equals(video)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("video", video);
                    m.put("videoUrl", base + "video/" + video + ".mp4");
                    return ok(m);
                }
            }
        }
        return fail("视频不存在");
    }
}
