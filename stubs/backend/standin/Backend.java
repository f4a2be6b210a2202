package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own backend, for the start command and the tests; not part of the app.
 * An HTTP server on 127.0.0.1 that answers the app's posts the way its backend would, in the
 * shapes its entry classes read: {"result":200,"desc":"","content":...}. It keeps what the app
 * sends in memory and builds every reply from the request and from what it keeps.
 *
 * Paths: "/config" is the config call (the start setting bz.config.root points at this server);
 * the config reply points the app's roots back here: API calls under /api/, H5 pages under /h5/,
 * images and files under /img/, share pages under /share/, the shop under /shop/.
 */
public class Backend {

    /** A call's handler: reads the request, answers a whole reply. */
    interface Call {
        String answer(Request request) throws IOException;
    }

    /** One post, its form fields and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** An account, as the backend keeps it. */
    public static class Account {
        public String uid;
        public String mobile;
        public String passwordMd5;
        public String sessionid;
        public String username;
        public String sex = "";
        public String birthday = "";
        public String birthdayType = "";
        public String isleap = "0";
        public String headicon = "";
        public boolean personalInfoWritten;
        public int logins;
        public long onlineReports;
        /** Balances, all starting at zero; only a test's own call or a paid order raises them. */
        public int rmb;
        public int xuanbi;
        public int longyu;
        /** A VIP membership, kept once an upgrade is paid. */
        public boolean vip;
        /** The persons whose charts this account keeps (the "cesuan" list), oldest first. */
        public final java.util.List<Person> persons = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    /** A person a chart is made for: the account's own entry or a friend's. */
    public static class Person {
        public String id;
        public String username;
        public String sex;
        /** As the app sends it, e.g. "1990-05-20 08". */
        public String birthday;
        /** "1" solar, "0" lunar, as the app sends "type". */
        public String type;
        public String leap = "0";
        public String relation = "";
    }

    /** The result code of a refused request (100 would be shown as a toast and then passed on as a success). */
    public static final int REFUSED = 400;

    private static final Gson GSON = new Gson();
    private static Backend running;

    private final HttpServer server;
    private final Map<String, Call> calls = new HashMap<>();
    private final Random random = new Random();
    /** The calls of each area of the app, with what each keeps. */
    private final java.util.List<Calls> modules = new java.util.ArrayList<>();

    /** An area's calls: registered when the server is made, its state forgotten on reset. */
    abstract static class Calls {
        final Backend backend;

        Calls(Backend backend) {
            this.backend = backend;
        }

        void reset() {
        }
    }

    /** Accounts by mobile number. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The last verification code issued for each mobile number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The paths of the requests received, in order, answered or not. */
    public final java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The published app version and its update info; the update call answers from these. */
    public volatile String publishedVersion = "3.0";
    public volatile String updateInfo = "";
    public volatile String updateForced = "0";
    /** Seconds between online reports, given in the config reply. */
    public volatile String onlineSeconds = "60";
    /** The launch ad's title and page; the ad call answers from these. */
    public volatile String adTitle;
    public volatile String adPage;
    /** While true the server answers nothing but a 503, as a backend that is down. */
    public volatile boolean down;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        registerCalls();
        modules.add(new AccountCalls(this));
        modules.add(new MainCalls(this));
        modules.add(new MeCalls(this));
        modules.add(new MeasureCalls(this));
        modules.add(new BaziCalls(this));
        modules.add(new PayCalls(this));
        reset();
        server.start();
    }

    /** Registers the handler of one call, by its path. */
    void on(String path, Call call) {
        calls.put(path, call);
    }

    /** A call that needs a logged-in account. */
    interface UserCall {
        String answer(Request request, Account account) throws IOException;
    }

    /** Registers a call that answers 401 unless the post's uid and sessionid name an account. */
    void onUser(String path, UserCall call) {
        on(path, request -> {
            Account account = session(request);
            return account == null ? refuse(401, "请重新登录") : call.answer(request, account);
        });
    }

    /**
     * Starts the stand-in once, on the port of the start setting bz.config.root (the pom sets it
     * for the tests and the start command, since the app reads it when it is created), or on a free
     * port that the setting is then pointed at.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            String root = System.getProperty("bz.config.root", "");
            java.util.regex.Matcher port = java.util.regex.Pattern.compile(":(\\d+)/?$").matcher(root);
            running = new Backend(port.find() ? Integer.parseInt(port.group(1)) : 0);
            System.setProperty("bz.config.root", running.root());
        }
        return running;
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every account and setting, as a backend freshly started. */
    public void reset() {
        accounts.clear();
        codes.clear();
        received.clear();
        publishedVersion = "3.0";
        updateInfo = "";
        updateForced = "0";
        onlineSeconds = "60";
        adTitle = "今日运势";
        adPage = root() + "h5/ad";
        down = false;
        for (Calls module : modules) {
            module.reset();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Calls

    private void registerCalls() {
        calls.put("/config", request -> {
            JsonObject content = new JsonObject();
            content.addProperty("url", root() + "api/");
            content.addProperty("h5_url", root() + "h5/");
            content.addProperty("img_url", root() + "img/");
            content.addProperty("h5_share", root() + "share/");
            content.addProperty("shop_url", root() + "shop/");
            content.addProperty("status", "1");
            content.addProperty("online", onlineSeconds);
            return ok(content);
        });
        calls.put("/api/updateapp", request -> {
            JsonObject content = new JsonObject();
            content.addProperty("version", publishedVersion);
            content.addProperty("info", updateInfo);
            content.addProperty("url", root() + "img/app-" + publishedVersion + ".apk");
            content.addProperty("forced", updateForced);
            return ok(content);
        });
        calls.put("/api/guanggaoimg", request -> {
            // The image path is relative to the img_url root; its name follows the ad, so a new ad
            // is a new file for the app's cache.
            JsonObject ad = new JsonObject();
            ad.addProperty("img", "ad/ad-" + Integer.toHexString(adTitle.hashCode()) + ".png");
            ad.addProperty("h5title", adTitle);
            ad.addProperty("h5url", adPage);
            ad.addProperty("url", adPage);
            ad.addProperty("msg", adTitle);
            JsonObject content = new JsonObject();
            content.add("guanggao", ad);
            return ok(content);
        });
    }

    String newSession() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The account whose uid and sessionid the post carries, or null. */
    public Account session(Request request) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(request.get("uid")) && account.sessionid.equals(request.get("sessionid"))) {
                return account;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Test-side calls: a test's own way to set the backend up, as its operators would.

    /** Creates an account as a registration would, and returns it. */
    public Account createAccount(String mobile, String password, boolean personalInfoWritten) {
        Account account = newAccount(mobile, md5(password));
        account.personalInfoWritten = personalInfoWritten;
        return account;
    }

    /** A new account with a new session, as a registration makes it. */
    Account newAccount(String mobile, String passwordMd5) {
        Account account = new Account();
        account.uid = String.valueOf(10000 + accounts.size() + 1);
        account.mobile = mobile;
        account.passwordMd5 = passwordMd5;
        account.username = "用户" + mobile.substring(mobile.length() - 4);
        account.sessionid = newSession();
        accounts.put(mobile, account);
        return account;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Replies

    public static String ok(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 200);
        reply.addProperty("desc", "");
        reply.add("content", content);
        return GSON.toJson(reply);
    }

    public static String refuse(int result, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("desc", desc);
        reply.add("content", new JsonArray());
        return GSON.toJson(reply);
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            received.add(path);
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("/img/")) {
                byte[] file = file(path);
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
                return;
            }
            if (path.startsWith("/h5/") || path.startsWith("/share/") || path.startsWith("/shop/")) {
                String page = "<html><head><title>" + path + "</title></head><body>" + path + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = parse(exchange, path);
            Call call = calls.get(path);
            String reply = call == null ? refuse(404, "没有这个接口：" + path) : call.answer(request);
            send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The files the server hands out: a solid PNG for images, bytes naming the path otherwise. */
    private byte[] file(String path) {
        if (path.endsWith(".png")) {
            return Png.solid(64, 64, path.hashCode() & 0xFFFFFF);
        }
        return ("file " + path).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
