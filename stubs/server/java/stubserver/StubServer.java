/*
 * Stand-in for the merchant back end that the app reaches at www.merchant-api.example (ports 443,
 * 48888 and 48081, see utils/ServerUrlUtils). It is not part of the app. Tests start it in the same
 * JVM (start(), then reset() for fresh seed data); `java stubserver.StubServer` runs it alone. It
 * listens on 127.0.0.1 (the host name reaches it through stubs/hosts), routes by path on every port,
 * keeps its data in memory, seeded from stubserver/seed.json, and answers in the envelopes, key names
 * and JSON types that the app's models parse.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final int[] PORTS = {443, 48888, 48081};
    private static final int IMAGE_PORT = 48888;
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    /** System property holding the bound servers, seen by every class loader of this JVM. */
    private static final String RUNNING = "stubserver.running";
    private static final String JSON = "application/json;charset=UTF-8";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP40KOBFTEMLQkAOS9pAdHr5zAAAAAASUVORK5CYII=");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();
    private static final Object LOCK = new Object();
    private static List<HttpServer> servers;
    private static JSONObject db;

    private StubServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on 127.0.0.1 ports 443, 48888, 48081");
    }

    /**
     * Binds the three ports once per class loader. Servers that another class loader of this JVM
     * bound (another Robolectric sandbox) are stopped first; a port held by another JVM is retried
     * for up to two minutes.
     */
    public static synchronized void start() {
        if (servers != null) {
            return;
        }
        if (db == null) {
            reset();
        }
        try {
            SSLContext ssl = sslContext();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            Properties props = System.getProperties();
            synchronized (props) {
                Object old = props.remove(RUNNING);
                if (old instanceof List) {
                    for (Object s : (List<?>) old) {
                        ((HttpServer) s).stop(0);
                    }
                }
                List<HttpServer> list = new ArrayList<>();
                for (int port : PORTS) {
                    list.add(bind(port, ssl, pool));
                }
                props.put(RUNNING, list);
                servers = list;
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Throws away all changes: the data is the seed again, with dates counted from today. */
    public static void reset() {
        synchronized (LOCK) {
            db = load();
        }
    }

    /** The live data (seed.json's shape, plus smsCodes and loginLogs); change it only between requests. */
    public static JSONObject data() {
        synchronized (LOCK) {
            return db;
        }
    }

    private static HttpServer bind(int port, SSLContext ssl, ExecutorService pool) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", StubServer::handle);
                server.setExecutor(pool);
                server.start();
                return server;
            } catch (BindException e) {
                if (tries == 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Robolectric puts Conscrypt first among the security providers, and the JDK's TLS then fails
     * its first handshake. The JDK context is built and its first engine made while Conscrypt is
     * out of the list; that sets up the JDK's TLS tables, and Conscrypt goes back in its place.
     */
    private static SSLContext sslContext() throws Exception {
        Provider[] providers = Security.getProviders();
        Provider conscrypt = null;
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                conscrypt = providers[i];
                position = i + 1;
                Security.removeProvider(conscrypt.getName());
                break;
            }
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.p12"))) {
                keys.load(in, KEY_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, KEY_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine();
            return ssl;
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = JSON;
        byte[] body;
        try {
            // The raw request text is read (a path such as "//x" would be read by URI as a host), with repeated slashes folded.
            String path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String imageBase = "https://" + (host == null ? "localhost" : host.replaceAll(":\\d+$", "")) + ":" + IMAGE_PORT + "/";
            if ("POST".equals(exchange.getRequestMethod())) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject req = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                JSONObject reply;
                synchronized (LOCK) {
                    reply = post(path, req, imageBase);
                }
                if (reply == null) {
                    code = 404;
                    reply = envelope(404, "no such path: " + path);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Object[] file;
                synchronized (LOCK) {
                    file = get(path, host);
                }
                if (file == null) {
                    code = 404;
                    file = new Object[]{"text/plain;charset=UTF-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8)};
                }
                type = (String) file[0];
                body = (byte[]) file[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = envelope(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- downloads and pages (GET) ----

    private static Object[] get(String path, String host) throws JSONException {
        JSONObject xml = db.getJSONObject("versionXml");
        if (path.equals("/share/datajson.json")) {
            return new Object[]{JSON, db.getJSONObject("units").toString().getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals("/wisdom/PolicyBusiness.html")) {
            return new Object[]{"text/html;charset=UTF-8", db.getString("policyHtml").getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals("/version/vendor/app_version.xml")) {
            String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<business version=\"" + xml.getInt("version")
                    + "\" name=\"" + xml.getString("name") + "\" url=\"https://" + host + "/" + xml.getString("apk")
                    + "\" isForcedUpdate=\"" + xml.getInt("isForcedUpdate") + "\"/>\n";
            return new Object[]{"text/xml", text.getBytes(Charset.forName("GB2312"))};
        }
        if (path.equals("/" + xml.getString("apk"))) {
            byte[] apk = new byte[4096];
            apk[0] = 'P';
            apk[1] = 'K';
            return new Object[]{"application/vnd.android.package-archive", apk};
        }
        if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
            return new Object[]{"image/png", PNG};
        }
        return null;
    }

    // ---- calls (POST) ----

    private static JSONObject post(String path, JSONObject req, String imageBase) throws JSONException {
        // A test may put a reply of its own for a path under "replies" in the live data.
        if (db.has("replies") && db.getJSONObject("replies").has(path)) {
            return db.getJSONObject("replies").getJSONObject(path);
        }
        switch (path) {
            case "/userAuth/services/UserManage/doLogin":
                return req.has("moblePhone") ? login(req) : tokenCheck(req);
            case "/userAuth/services/UserManage/getShortMessageCode":
                return smsCode(req);
            case "/userAuth/services/UserManage/doForgetPasswordUpdatePassword":
                return resetPassword(req);
            case "/userAuth/services/UserManage/doUpdatePassword":
                return changePassword(req);
            case "/tcGroupClient/v1/UserLoginInfoCtroller/addUserLoginInfo":
                return loginLog(req);
            case "/h5Server/v1/setting/appStore/newVersion":
                return newVersion(req);
            default:
        }
        if (!path.startsWith("/tc-merchant/ws/")) {
            return null;
        }
        JSONObject account = byToken(req.optString("token"));
        if (account == null) {
            return envelope(205, "登录已过期，请重新登录");
        }
        JSONObject merchant = find(db.getJSONArray("merchants"), "merchantId", account.getString("merchantId"));
        switch (path.substring("/tc-merchant/ws/".length())) {
            case "merchantService/selectMerchantByToken":
                return ok(merchant);
            case "merchantService/updateMerchantByMerchantId":
                return updateMerchant(merchant, req);
            case "super/superManager":
                return ok(account.getInt("superManager"));
            case "super/list":
                return superList(account, req);
            case "merchantAnnouncementService/selectByToken":
                return notices(merchant);
            case "merchantOrderService/selectMerchantOrderByMerchantId":
                return shopOrders(merchant, req);
            case "merchantOrderService/receiptList":
                return peopleOrders(merchant, req);
            case "merchantOrderService/selectMerchantOrderByMerchantOrderNumber":
                return orderDetail(merchant, req);
            case "merchantOrderService/querySenderByMerchanId":
                return senders(merchant);
            case "merchantOrderService/updateMerchantOrderById":
                return acceptOrder(merchant, req);
            case "merchantOrderService/saveSenderInfo":
                return saveDelivery(merchant, req);
            case "merchantOrderService/saveBatchSenderInfo":
                return saveBatchDelivery(merchant, req);
            case "merchantOrderService/receipt":
                return receipt(merchant, req);
            case "merchantOrderService/selectMerchantOrderByOrderDay":
                return dayOrders(merchant, req, imageBase);
            case "inComeService/selectByMrechantIdAndLimit":
                return incomePerDay(merchant, req);
            case "goodsInfoService/selectGoodsInfoByMerchantId":
                return products(merchant, req, imageBase);
            case "goodsInfoService/selectGoodsInfoById":
                return productDetail(merchant, req, imageBase);
            case "goodsInfoService/updateGoodsInfo":
                return changePrice(merchant, req);
            case "goodsCommentService/selectGoodsCommentByGoodId":
                return comments(merchant, req);
            case "goodsCommentService/insertGoodsComment":
                return reply(merchant, req);
            default:
                return null;
        }
    }

    // accounts

    private static JSONObject login(JSONObject req) throws JSONException {
        JSONObject account = find(db.getJSONArray("accounts"), "phone", req.optString("moblePhone"));
        if (account == null) {
            return new JSONObject().put("responseCode", "L003").put("responseText", "用户不存在");
        }
        if (!account.getString("password").equals(req.optString("pwd"))) {
            return new JSONObject().put("responseCode", "L004").put("responseText", "密码错误");
        }
        String token = "tok-" + Long.toHexString(RANDOM.nextLong());
        account.getJSONArray("tokens").put(token);
        return new JSONObject().put("responseCode", "L000").put("responseText", "登录成功")
                .put("result", new JSONObject().put("token", token).put("userID", account.getString("userID")));
    }

    private static JSONObject tokenCheck(JSONObject req) throws JSONException {
        boolean known = byToken(req.optString("token")) != null;
        return new JSONObject().put("responseCode", known ? "LT000" : "L001").put("responseText", known ? "ok" : "token无效");
    }

    private static JSONObject smsCode(JSONObject req) throws JSONException {
        String phone = req.optString("moblePhone");
        if (find(db.getJSONArray("accounts"), "phone", phone) == null) {
            return new JSONObject().put("message", "手机号未注册").put("responseText", "手机号未注册").put("responseCode", "cp002");
        }
        db.getJSONObject("smsCodes").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JSONObject().put("message", "验证码已发送").put("responseText", "验证码已发送").put("responseCode", "cp001");
    }

    /** Null when the phone is known and the SMS code is the one last sent to it; else the reason. */
    private static String codeProblem(JSONObject account, JSONObject req) throws JSONException {
        if (account == null) {
            return "用户不存在";
        }
        String code = db.getJSONObject("smsCodes").optString(account.getString("phone"), null);
        if (code == null || !code.equals(req.optString("smcode"))) {
            return "验证码错误";
        }
        String password = req.optString("newPassword");
        if (password.isEmpty() || !password.equals(req.optString("confirmPassword"))) {
            return "两次输入的新密码不一致";
        }
        return null;
    }

    private static JSONObject resetPassword(JSONObject req) throws JSONException {
        JSONObject account = find(db.getJSONArray("accounts"), "phone", req.optString("moblePhone"));
        String problem = codeProblem(account, req);
        if (problem != null) {
            return new JSONObject().put("message", problem);
        }
        setPassword(account, req);
        return new JSONObject().put("message", "update password success!");
    }

    private static JSONObject changePassword(JSONObject req) throws JSONException {
        JSONObject account = find(db.getJSONArray("accounts"), "phone", req.optString("moblePhone"));
        String problem = account != null && !account.getString("password").equals(req.optString("pwd"))
                ? "原密码错误" : codeProblem(account, req);
        if (problem != null) {
            return new JSONObject().put("responseCode", "cp001").put("responseText", problem);
        }
        setPassword(account, req);
        return new JSONObject().put("responseCode", "cp000").put("responseText", "修改成功");
    }

    private static void setPassword(JSONObject account, JSONObject req) throws JSONException {
        account.put("password", req.getString("newPassword"));
        db.getJSONObject("smsCodes").remove(account.getString("phone"));
    }

    private static JSONObject loginLog(JSONObject req) throws JSONException {
        if (find(db.getJSONArray("accounts"), "userID", req.optString("userId")) == null) {
            return envelope(400, "用户不存在");
        }
        db.getJSONArray("loginLogs").put(new JSONObject(req.toString()));
        return envelope(200, "ok");
    }

    private static JSONObject newVersion(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject v : each(db.getJSONArray("appVersions"))) {
            if (v.getString("appId").equals(req.optString("appId"))) {
                list.put(v);
            }
        }
        if (list.length() == 0) {
            return new JSONObject().put("returnCode", "FAIL").put("errMessage", "没有该应用的版本信息");
        }
        return new JSONObject().put("returnCode", "OK").put("obj", list);
    }

    // shop

    private static JSONObject updateMerchant(JSONObject merchant, JSONObject req) throws JSONException {
        if (!merchant.getString("merchantId").equals(req.optString("merchantId"))) {
            return envelope(400, "商户不存在");
        }
        if (req.has("isService")) {
            merchant.put("isService", req.getInt("isService"));
        }
        if (req.has("startTime") && req.has("endTime")) {
            merchant.put("startTime", req.getLong("startTime")).put("endTime", req.getLong("endTime"));
        }
        return envelope(200, "ok");
    }

    private static JSONObject notices(JSONObject merchant) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : each(db.getJSONArray("notices"))) {
            if (n.isNull("merchantId") || n.getString("merchantId").equals(merchant.getString("merchantId"))) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("createDateTime")).reversed());
        return ok(new JSONArray(list));
    }

    // orders

    private static List<JSONObject> orders(JSONObject merchant, String kind) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : each(db.getJSONArray("orders"))) {
            if ((merchant == null || o.getString("merchantId").equals(merchant.getString("merchantId")))
                    && o.getString("kind").equals(kind)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.optString("createTime")).reversed());
        return list;
    }

    /** A list row (MyOrder). */
    private static JSONObject row(JSONObject o) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "orderNumber", "merchantOrderNumber", "status", "sendStatus", "sendType",
                "title", "address", "imageUrl", "createTime", "totalMoney"}) {
            row.put(key, o.get(key));
        }
        JSONObject merchant = find(db.getJSONArray("merchants"), "merchantId", o.getString("merchantId"));
        return row.put("orderStatus", o.getInt("orderStauts")).put("merchantName", merchant.getString("name"));
    }

    private static JSONObject shopOrders(JSONObject merchant, JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject o : orders(merchant, "shop")) {
            if (o.getInt("status") == req.optInt("type")) {
                rows.put(row(o));
            }
        }
        return ok(page(rows, req));
    }

    /** Types 1, 2 and 3 of the super-manager list are the states unaccepted, accepted and delivered. */
    private static JSONObject superList(JSONObject account, JSONObject req) throws JSONException {
        if (account.getInt("superManager") != 1) {
            return envelope(400, "没有查看权限");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject o : orders(null, "shop")) {
            if (o.getInt("status") == req.optInt("type") - 1) {
                rows.put(row(o));
            }
        }
        return ok(page(rows, req));
    }

    /** A manual order is listed by its delivery record: 1 waiting for receipt, 2 received. */
    private static JSONObject peopleOrders(JSONObject merchant, JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject o : orders(merchant, "people")) {
            JSONObject express = o.getJSONObject("merchantExpress");
            if (express.getInt("status") == req.optInt("status")) {
                rows.put(new JSONObject().put("id", express.getInt("id"))
                        .put("merchantOrderNumber", o.getString("merchantOrderNumber")).put("status", express.getInt("status"))
                        .put("title", o.getString("title")).put("address", o.getString("address"))
                        .put("imageUrl", o.getString("imageUrl")).put("createTime", o.getString("createTime")));
            }
        }
        return ok(page(rows, req));
    }

    private static JSONObject order(JSONObject merchant, String merchantOrderNumber) throws JSONException {
        JSONObject o = find(db.getJSONArray("orders"), "merchantOrderNumber", merchantOrderNumber);
        return o != null && o.getString("merchantId").equals(merchant.getString("merchantId")) ? o : null;
    }

    private static JSONObject orderDetail(JSONObject merchant, JSONObject req) throws JSONException {
        JSONObject o = order(merchant, req.optString("merchantOrderNumber"));
        if (o == null) {
            return envelope(400, "订单不存在");
        }
        JSONObject detail = new JSONObject(o.toString());
        JSONObject first = o.getJSONArray("orderDetails").getJSONObject(0);
        detail.put("goodsId", String.valueOf(first.getInt("goodsId"))).put("goodsUnit", first.getString("goodsUnit"));
        return ok(new JSONArray().put(detail));
    }

    private static JSONObject senders(JSONObject merchant) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject s : each(db.getJSONArray("senders"))) {
            if (s.getString("merchantId").equals(merchant.getString("merchantId"))) {
                list.put(new JSONObject().put("userId", s.getString("userId"))
                        .put("userRealName", s.getString("userRealName")).put("mobilePhone", s.getString("mobilePhone")));
            }
        }
        return ok(list);
    }

    private static JSONObject acceptOrder(JSONObject merchant, JSONObject req) throws JSONException {
        JSONObject o = order(merchant, req.optString("merchantOrderNumber"));
        if (o == null || !o.getString("kind").equals("shop")) {
            return envelope(400, "订单不存在");
        }
        if (o.getInt("status") != 0 || req.optInt("status") != 1) {
            return envelope(400, "订单已接单");
        }
        o.put("status", 1).put("orderStauts", 2);
        return envelope(200, "ok");
    }

    /** Records the delivery and moves the order to delivering (status 2). */
    private static void deliver(JSONObject o, int sendType, JSONObject req) throws JSONException {
        JSONObject express = o.isNull("merchantExpress") ? new JSONObject().put("id", db.getInt("nextExpressId"))
                : o.getJSONObject("merchantExpress");
        if (o.isNull("merchantExpress")) {
            db.put("nextExpressId", db.getInt("nextExpressId") + 1);
        }
        express.put("status", 1).put("courierName", req.optString("courierName")).put("courierPhone", req.optString("courierPhone"))
                .put("express", req.optString("express")).put("expressNo", req.optString("expressNo"))
                .put("userId", req.optString("userId"));
        o.put("merchantExpress", express).put("status", 2).put("sendType", sendType).put("sendStatus", 1).put("orderStauts", 3);
    }

    private static boolean deliverable(JSONObject o) throws JSONException {
        return o != null && o.getString("kind").equals("shop")
                && (o.getInt("status") == 1 || o.getInt("status") == 2 && o.getInt("sendStatus") == 0);
    }

    private static JSONObject saveDelivery(JSONObject merchant, JSONObject req) throws JSONException {
        JSONObject o = order(merchant, req.optString("merchantOrderNumber"));
        if (!deliverable(o)) {
            return envelope(400, "订单当前不能配送");
        }
        int sendType = req.optInt("sendType");
        if (sendType == 1 ? req.optString("express").isEmpty() || req.optString("expressNo").isEmpty()
                : req.optString("courierName").isEmpty()) {
            return envelope(400, sendType == 1 ? "请填写物流信息" : "请选择配送员");
        }
        deliver(o, sendType, req);
        return envelope(200, "ok");
    }

    private static JSONObject saveBatchDelivery(JSONObject merchant, JSONObject req) throws JSONException {
        if (req.optString("courierName").isEmpty()) {
            return envelope(400, "请选择配送员");
        }
        List<JSONObject> list = new ArrayList<>();
        for (String number : req.optString("merchantOrderNumber").split(",")) {
            JSONObject o = order(merchant, number);
            if (o == null || !o.getString("kind").equals("shop") || o.getInt("status") != 1) {
                return envelope(400, "订单" + number + "当前不能配送");
            }
            list.add(o);
        }
        for (JSONObject o : list) {
            deliver(o, 2, new JSONObject(req.toString()).put("express", "").put("expressNo", ""));
        }
        return envelope(200, "ok");
    }

    /** Receives manual orders by their delivery record ids ("1,2"): all or none. */
    private static JSONObject receipt(JSONObject merchant, JSONObject req) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (String id : req.optString("ids").split(",")) {
            JSONObject found = null;
            for (JSONObject o : orders(merchant, "people")) {
                if (String.valueOf(o.getJSONObject("merchantExpress").getInt("id")).equals(id.trim())) {
                    found = o.getJSONObject("merchantExpress");
                }
            }
            if (found == null) {
                return envelope(400, "订单不存在");
            }
            if (found.getInt("status") != 1) {
                return envelope(400, "订单已接单");
            }
            list.add(found);
        }
        for (JSONObject express : list) {
            express.put("status", 2);
        }
        return envelope(200, "ok");
    }

    // income: delivered orders (status 2) by the day they were placed

    private static JSONObject incomePerDay(JSONObject merchant, JSONObject req) throws JSONException {
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < req.optInt("limitNumber", 7); i++) {
            String day = today.minusDays(i).toString();
            double total = 0;
            for (JSONObject o : each(db.getJSONArray("orders"))) {
                if (o.getString("merchantId").equals(merchant.getString("merchantId")) && o.getInt("status") == 2
                        && o.getString("createTime").startsWith(day)) {
                    total += o.getDouble("totalMoney");
                }
            }
            days.put(new JSONObject().put("orderDay", day).put("totalMoney", Math.round(total * 100) / 100.0));
        }
        return ok(days);
    }

    /** Orders placed on the day with their lines; here the total is text ("48.80") and line images are full addresses. */
    private static JSONObject dayOrders(JSONObject merchant, JSONObject req, String imageBase) throws JSONException {
        String day = req.optString("createTime");
        day = day.length() > 10 ? day.substring(0, 10) : day;
        JSONArray list = new JSONArray();
        for (JSONObject o : each(db.getJSONArray("orders"))) {
            if (o.getString("merchantId").equals(merchant.getString("merchantId")) && o.getString("createTime").startsWith(day)
                    && (!req.has("status") || o.getInt("status") == req.getInt("status"))) {
                JSONObject copy = new JSONObject(o.toString()).put("totalMoney", String.format(java.util.Locale.ROOT, "%.2f", o.getDouble("totalMoney")));
                for (JSONObject line : each(copy.getJSONArray("orderDetails"))) {
                    line.put("imageUrl", imageBase + line.getString("imageUrl"));
                }
                list.put(copy);
            }
        }
        return ok(list);
    }

    // products

    private static JSONObject product(JSONObject merchant, int id) throws JSONException {
        for (JSONObject p : each(db.getJSONArray("products"))) {
            if (p.getInt("id") == id && p.getString("merchantId").equals(merchant.getString("merchantId"))) {
                return p;
            }
        }
        return null;
    }

    /** The shown price is the group-buy price for group-buy goods, else the member price. */
    private static JSONObject showProduct(JSONObject p, String imageBase) throws JSONException {
        JSONObject copy = new JSONObject(p.toString());
        copy.remove("image");
        return copy.put("goodsPrice", p.getDouble(p.getInt("isGroupbuy") == 1 ? "groupbuyPrice" : "memberPrice"))
                .put("goodsImgUrl", imageBase + p.getString("image"));
    }

    private static JSONObject products(JSONObject merchant, JSONObject req, String imageBase) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject p : each(db.getJSONArray("products"))) {
            if (p.getString("merchantId").equals(merchant.getString("merchantId"))) {
                list.put(showProduct(p, imageBase));
            }
        }
        return ok(page(list, req));
    }

    private static JSONObject productDetail(JSONObject merchant, JSONObject req, String imageBase) throws JSONException {
        JSONObject p = product(merchant, req.optInt("id"));
        return p == null ? envelope(400, "商品不存在") : ok(showProduct(p, imageBase));
    }

    private static JSONObject changePrice(JSONObject merchant, JSONObject req) throws JSONException {
        JSONObject p = product(merchant, req.optInt("id"));
        if (p == null) {
            return envelope(400, "商品不存在");
        }
        String key = req.has("groupbuyPrice") ? "groupbuyPrice" : "memberPrice";
        double price = req.optDouble(key, 0);
        if (!(price > 0)) {
            return envelope(400, "价格必须大于0");
        }
        p.put(key, price);
        return envelope(200, "ok");
    }

    private static JSONArray commentTree(int goodsId, int parentId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(db.getJSONArray("comments"))) {
            if (c.getInt("goodsId") == goodsId && c.getInt("parentId") == parentId) {
                list.add(new JSONObject(c.toString()).put("children", commentTree(goodsId, c.getInt("id"))));
            }
        }
        // comments newest first, replies in the order they were written
        Comparator<JSONObject> byTime = Comparator.comparing((JSONObject c) -> c.optString("createTime"));
        list.sort(parentId == 0 ? byTime.reversed() : byTime);
        return new JSONArray(list);
    }

    private static JSONObject comments(JSONObject merchant, JSONObject req) throws JSONException {
        int goodsId = req.optInt("goodsId");
        return product(merchant, goodsId) == null ? envelope(400, "商品不存在") : ok(commentTree(goodsId, 0));
    }

    private static JSONObject reply(JSONObject merchant, JSONObject req) throws JSONException {
        JSONObject parent = find(db.getJSONArray("comments"), "id", req.optInt("parentId"));
        if (parent == null || product(merchant, parent.getInt("goodsId")) == null) {
            return envelope(400, "评论不存在");
        }
        if (req.optString("content").trim().isEmpty()) {
            return envelope(400, "回复内容不能为空");
        }
        int id = 0;
        for (JSONObject c : each(db.getJSONArray("comments"))) {
            id = Math.max(id, c.getInt("id"));
        }
        JSONObject c = new JSONObject().put("id", id + 1).put("goodsId", parent.getInt("goodsId"))
                .put("parentId", parent.getInt("id")).put("userNickName", merchant.getString("name"))
                .put("content", req.getString("content")).put("createTime", LocalDateTime.now().format(TIME)).put("level", 0);
        db.getJSONArray("comments").put(c);
        return ok(c);
    }

    // ---- helpers ----

    private static JSONObject envelope(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return envelope(200, "ok").put("data", data);
    }

    /** PageHelper-like page of rows: data.list, data.pageSize (rows asked for), data.size (rows given). */
    private static JSONObject page(JSONArray all, JSONObject req) throws JSONException {
        int rows = req.optInt("rows", 15);
        int from = (Math.max(req.optInt("page", 1), 1) - 1) * rows;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + rows, all.length()); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("list", list).put("pageSize", rows).put("size", list.length());
    }

    private static JSONObject byToken(String token) throws JSONException {
        for (JSONObject a : each(db.getJSONArray("accounts"))) {
            JSONArray tokens = a.getJSONArray("tokens");
            for (int i = 0; i < tokens.length(); i++) {
                if (tokens.getString(i).equals(token)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
        for (JSONObject o : each(array)) {
            if (String.valueOf(o.opt(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // ---- seed ----

    /** Reads seed.json and turns its relative dates and product references into the stored records. */
    private static JSONObject load() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            LocalDate today = LocalDate.now();
            SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
            for (JSONObject m : each(seed.getJSONArray("merchants"))) {
                m.put("inTime", millis(today.minusDays(m.getInt("inDaysAgo")), "09:00:00"));
                m.remove("inDaysAgo");
                m.put("startTime", hours.parse(m.getString("startTime")).getTime());
                m.put("endTime", hours.parse(m.getString("endTime")).getTime());
            }
            for (JSONObject n : each(seed.getJSONArray("notices"))) {
                n.put("createDateTime", millis(today.minusDays(n.getInt("daysAgo")), n.getString("time")));
                n.remove("daysAgo");
                n.remove("time");
            }
            for (JSONObject c : each(seed.getJSONArray("comments"))) {
                c.put("createTime", today.minusDays(c.getInt("daysAgo")) + " " + c.getString("time"));
                c.remove("daysAgo");
                c.remove("time");
            }
            int nextExpressId = 1;
            for (JSONObject o : each(seed.getJSONArray("orders"))) {
                String time = today.minusDays(o.getInt("daysAgo")) + " " + o.getString("time");
                o.put("createTime", time).put("orderTime", time).put("isDelete", 0);
                o.remove("daysAgo");
                o.remove("time");
                JSONArray lines = new JSONArray();
                double total = 0;
                for (JSONObject l : each(o.getJSONArray("lines"))) {
                    JSONObject p = find(seed.getJSONArray("products"), "id", l.getInt("goodsId"));
                    double price = p.getDouble(p.getInt("isGroupbuy") == 1 ? "groupbuyPrice" : "memberPrice");
                    total += price * l.getInt("quantity");
                    lines.put(new JSONObject().put("orderNumber", o.getString("orderNumber")).put("goodsId", p.getInt("id"))
                            .put("goodsType", p.getInt("goodsType")).put("imageUrl", p.getString("image"))
                            .put("goodsName", p.getString("goodsName")).put("price", price)
                            .put("goodsUnitCount", p.get("goodsUnitCount")).put("goodsUnit", p.getString("goodsUnit"))
                            .put("quantity", l.getInt("quantity")).put("content", l.getString("content")).put("level", l.getInt("level")));
                }
                o.remove("lines");
                JSONObject first = lines.getJSONObject(0);
                o.put("orderDetails", lines).put("totalMoney", Math.round(total * 100) / 100.0)
                        .put("imageUrl", first.getString("imageUrl"))
                        .put("title", first.getString("goodsName") + (lines.length() > 1 ? " 等" + lines.length() + "件商品" : ""));
                if (!o.isNull("merchantExpress")) {
                    nextExpressId = Math.max(nextExpressId, o.getJSONObject("merchantExpress").getInt("id") + 1);
                }
            }
            return seed.put("nextExpressId", nextExpressId).put("smsCodes", new JSONObject()).put("loginLogs", new JSONArray());
        } catch (IOException | JSONException | ParseException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static long millis(LocalDate day, String time) {
        return LocalDateTime.of(day, LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
