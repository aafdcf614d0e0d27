/*
 * A stand-in for the app's server, for tests and local runs; it is not the real service.
 *
 * One process, one port, on 127.0.0.1 only. It answers the REST paths that the client code calls
 * (the Retrofit interfaces in com.jalrovik.net.api, UrlManager, the RTC SDK's RequestUrls) and
 * carries the WebSockets: push at {accessServer}/websocket/message, the in-meeting chat at
 * /im/ws/chat, and any other socket path as a whiteboard or annotation board. Its data (accounts,
 * devices, enterprises and departments, contacts, meeting rooms and meetings, call records,
 * folders and files, messages and notices) lives in memory, loaded at start from
 * stubs/server/seed.json (or the file named by -Dstubserver.seed).
 *
 * Sign-in is a plain stand-in: an account with its password (plain, SHA-512 hex, or RSA-encrypted
 * with the key from /publicKey), or a phone with the SMS code that this server prints in its log,
 * gets a token. Later calls carry it as the securityKey query value (or, in a URL without one,
 * "Authorization: Bearer").
 * A wrong password is refused with HTTP 400 and {"errorCode":2001}; a missing or unknown token
 * with HTTP 401. Billing, payment, voucher and charge endpoints always answer unpaid.
 *
 * The client reaches it with scheme http (ws for sockets), host 127.0.0.1 and the port given.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class StubServer extends Dispatcher {

    /** The path prefixes that RestVersion tags and the SDK put before a path; routes ignore them. */
    private static final Pattern PREFIX = Pattern.compile(
            "^/(?:page/|im/)?api/rest(?:/(?:iauth|external|css|clientConfg|uss))?(?:/v\\d+)?(?:/en)?(?=/|$)"
                    + "|^/vod/v3(?=/)|^/en(?=/)");
    private static final int PUSH_REALTIME = 3;
    private static final int PUSH_BUSINESS = 2;
    /** Push category of a meeting message ({"key", "value"}). */
    private static final int PUSH_MEETING = 9;
    /** The business notification sub type of a user removed from the enterprise. */
    private static final int LEAVE_ENTERPRISE = 0x25;
    private static final int SIGNALING = 0xe1;

    private final MockWebServer web = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private final byte[] apk;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, List<WebSocket>> pushSockets = new HashMap<>();
    private final Map<String, List<WebSocket>> rooms = new HashMap<>();
    private final Map<WebSocket, JsonObject> chatMembers = new HashMap<>();
    private final Map<String, List<String>> boards = new HashMap<>();
    /** The calls in each meeting, by meeting number, as the call engines joined them; and each meeting's id. */
    private final Map<String, List<Joined>> calls = new HashMap<>();
    private final Map<String, String> meetingIds = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private long lastPush;

    private StubServer(JsonObject seed) throws Exception {
        this.data = seed;
        // a meeting of the seed without times starts when the server does, for its minutes
        for (JsonElement e : arr("meetings")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("startTime")) {
                m.addProperty("startTime", System.currentTimeMillis());
                m.addProperty("endTime", System.currentTimeMillis() + l(m, "durationMinutes") * 60000);
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        apk = buildApk(s(obj("appVersion"), "versionName"));
        routes();
        web.setDispatcher(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(loadSeed());
            server.web.start(InetAddress.getByName("127.0.0.1"), port);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return web.getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void close() {
        try {
            web.shutdown();
        } catch (IOException e) {
            log("close: " + e);
        }
    }

    /** The bodies of the uploads of this kind (such as "eventReport") that the server kept, oldest first. */
    public synchronized List<String> uploads(String kind) {
        List<String> bodies = new ArrayList<>();
        for (JsonObject upload : all("uploads", "kind", kind)) {
            for (JsonElement part : upload.getAsJsonArray("parts")) {
                bodies.add(new String(Base64.getDecoder().decode(s(part.getAsJsonObject(), "content")), StandardCharsets.UTF_8));
            }
        }
        return bodies;
    }

    /** The SMS code last sent to this phone, as printed in the log; null if none was sent. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The data kept under this name (a seed collection or what requests added), as JSON text. */
    public synchronized String data(String name) {
        return String.valueOf(data.get(name));
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server listening at " + server.url());
    }

    // ------------------------------------------------------------------ seed and helpers

    private static JsonObject loadSeed() throws IOException {
        String named = System.getProperty("stubserver.seed");
        File file = named != null ? new File(named) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/seed.json");
            if (candidate.isFile()) {
                file = candidate;
            }
        }
        if (file == null) {
            throw new IOException("stubs/server/seed.json not found");
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private JsonArray arr(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private JsonObject obj(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    private List<JsonObject> all(String coll, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || String.valueOf(value).equals(s(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String coll, String field, Object value) {
        List<JsonObject> found = all(coll, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean remove(String coll, JsonObject item) {
        return item != null && arr(coll).remove(item);
    }

    /** The key events of the user's devices. */
    private List<JsonObject> keyEvents(long userId) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject device : all("devices", "userId", userId)) {
            events.addAll(all("keyEvents", "device", s(device, "id")));
        }
        return events;
    }

    static String s(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String field) {
        try {
            return Long.parseLong(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String k = (String) pairs[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private long newId() {
        return ids.incrementAndGet();
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return ByteString.of(bytes).hex();
    }

    static String sha512(String text) {
        try {
            return ByteString.of(MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))).hex();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile the client parses (UserProfile), from an account: no password. */
    private JsonObject profile(JsonObject account) {
        JsonObject p = account.deepCopy();
        p.remove("password");
        p.addProperty("userId", s(account, "id"));
        p.addProperty("online", pushSockets.containsKey(l(account, "id")));
        return p;
    }

    private JsonObject account(long id) {
        return find("accounts", "id", id);
    }

    /** Thrown by a handler to answer an error the client parses as RestMessage. */
    static final class Fail extends RuntimeException {
        final int status;
        final int errorCode;

        Fail(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    private static Fail fail(int status, int errorCode, String message) {
        return new Fail(status, errorCode, message);
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equals(method)) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) {
                    return vars;
                }
                if (i >= path.length) {
                    return null;
                }
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return parts.length == path.length ? vars : null;
        }
    }

    /** One request as a handler sees it. */
    final class Call {
        final RecordedRequest request;
        final HttpUrl url;
        final byte[] body;
        final Map<String, String> vars;
        final String token;
        final JsonObject user;
        private JsonObject json;

        Call(RecordedRequest request, Map<String, String> vars, String token, JsonObject user) {
            this.request = request;
            this.url = request.getRequestUrl();
            this.body = request.getBody().readByteArray();
            this.vars = vars;
            this.token = token;
            this.user = user;
        }

        String v(String name) {
            return vars.get(name);
        }

        long id(String name) {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw fail(400, 4000, "bad id " + vars.get(name));
            }
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        JsonObject json() {
            if (json == null) {
                String type = request.getHeader("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    json = new JsonObject();
                    HttpUrl form = HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8));
                    for (String name : form.queryParameterNames()) {
                        json.addProperty(name, form.queryParameter(name));
                    }
                    return json;
                }
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : e.isJsonNull() ? new JsonObject() : StubServer.json("items", e);
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** The first non-empty value under any of the names, in the JSON body or the query. */
        String param(String... names) {
            for (String n : names) {
                String v = s(json(), n);
                if (v.isEmpty() && q(n) != null) {
                    v = q(n);
                }
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        long userId() {
            return l(user, "id");
        }

        /** The base URL as the client addressed this server, e.g. "http://127.0.0.1:8090/". */
        String base() {
            String host = request.getHeader("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    static String normalize(String path) {
        String p = path;
        while (true) {
            String n = PREFIX.matcher(p).replaceFirst("");
            if (n.equals(p)) {
                break;
            }
            p = n.isEmpty() ? "/" : n;
        }
        p = p.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = normalize(url.encodedPath());
        String token = url.queryParameter("securityKey");
        String auth = request.getHeader("Authorization");
        // a securityKey in the URL (the SDK's URLs carry one, empty before its login) is the key
        // checked; the Bearer header only stands in for a URL without one
        if (token == null && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7).trim();
        }
        try {
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return socket(path, url, token);
            }
            synchronized (this) {
                String[] parts = path.substring(1).split("/");
                for (Route route : routes) {
                    Map<String, String> vars = route.match(request.getMethod(), parts);
                    if (vars == null) {
                        continue;
                    }
                    Long userId = token == null ? null : sessions.get(token);
                    if (!route.open && userId == null) {
                        throw fail(401, 2003, "invalid or missing securityKey");
                    }
                    Object result = route.handler.handle(new Call(request, vars, token, userId == null ? null : account(userId)));
                    if (result instanceof MockResponse) {
                        return (MockResponse) result;
                    }
                    return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                            .setBody(result instanceof String ? (String) result : gson.toJson(result == null ? new JsonObject() : result));
                }
                throw fail(404, 4004, "no such endpoint: " + request.getMethod() + " " + path);
            }
        } catch (Fail f) {
            log(request.getMethod() + " " + path + " -> " + f.status + " " + f.getMessage());
            return new MockResponse().setResponseCode(f.status).setHeader("Content-Type", "application/json;charset=UTF-8")
                    .setBody(gson.toJson(json("errorCode", f.errorCode, "userMessage", f.getMessage(),
                            "developerMessage", f.getMessage(), "detail", null)));
        } catch (Exception e) {
            log(request.getMethod() + " " + path + " -> 500 " + e);
            return new MockResponse().setResponseCode(500).setBody(gson.toJson(json("errorCode", 500, "userMessage", String.valueOf(e))));
        }
    }

    // ------------------------------------------------------------------ sign-in

    private JsonObject accountByIdentity(String identity) {
        String digits = identity.replaceAll("[^0-9]", "");
        for (JsonObject a : all("accounts", null, null)) {
            String phone = s(a, "cellPhone").replaceAll("[^0-9]", "");
            if (identity.equals(s(a, "account")) || identity.equals(s(a, "email")) || identity.equals(s(a, "cellPhone"))
                    || (!digits.isEmpty() && !phone.isEmpty() && (phone.equals(digits) || phone.endsWith(digits) && digits.length() >= 11))) {
                return a;
            }
        }
        return null;
    }

    /** Plain, SHA-512 hex, or RSA-encrypted (Base64) plain or SHA-512 hex: the client sends each. */
    private boolean passwordMatches(JsonObject account, String given) {
        String password = s(account, "password");
        if (given.isEmpty() || password.isEmpty()) {
            return false;
        }
        for (String c : new String[]{given, decrypted(given)}) {
            if (c.equals(password) || c.equalsIgnoreCase(sha512(password)) || sha512(c).equalsIgnoreCase(password)) {
                return true;
            }
        }
        return false;
    }

    /** The text of an RSA-encrypted (Base64) value, or the value itself when it is not encrypted. */
    private String decrypted(String given) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(given)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return given;
        }
    }

    /**
     * A new password for the account named in the body (else the signed-in one), allowed by an SMS
     * code or by the old password; it is kept as sent (plain, or SHA-512 hex once decrypted) and is
     * no longer an initial or expiring password.
     */
    private JsonObject setPassword(Call c) {
        String code = c.param("verificationCode", "code", "verifyCode", "smsCode");
        String identity = c.param("account", "phone", "cellPhone", "identity");
        JsonObject account = !code.isEmpty() ? checkSmsCode(identity, code)
                : identity.isEmpty() ? c.user : accountByIdentity(identity);
        if (account == null) {
            throw fail(400, 2012, "no such account");
        }
        if (code.isEmpty() && !passwordMatches(account, c.param("password", "oldPassword"))) {
            throw fail(400, 1000017, "wrong old password");
        }
        String newPassword = decrypted(c.param("newPassword").isEmpty() ? c.param("password", "pwd") : c.param("newPassword"));
        if (newPassword.isEmpty()) {
            throw fail(400, 2014, "no new password");
        }
        account.addProperty("password", newPassword);
        account.remove("initPassword");
        account.remove("passwordDaysLeft");
        return json("result", "ok");
    }

    private JsonObject checkSmsCode(String phone, String code) {
        JsonObject account = accountByIdentity(phone);
        String sent = smsCodes.get(phone);
        if (sent == null && account != null) {
            sent = smsCodes.get(s(account, "cellPhone"));
        }
        if (code.isEmpty() || !code.equals(sent)) {
            throw fail(400, 2034, "wrong verification code");
        }
        smsCodes.values().remove(code);
        return account;
    }

    /** The seed's third-party binding of this platform with this value (a code, a uuid); an unknown one is refused. */
    private JsonObject thirdAuthBinding(String platform, String field, String value) {
        for (JsonElement e : obj("thirdAuth").getAsJsonArray("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (platform.equals(s(b, "platform")) && !value.isEmpty() && value.equals(s(b, field))) {
                return b;
            }
        }
        throw fail(400, 10300, "unknown " + platform + " " + field);
    }

    /** Signs the account in on the device named in the body (found or added) and answers LoginResponse. */
    private JsonObject signIn(Call c, JsonObject account) {
        String sn = c.param("deviceSn");
        JsonObject device = null;
        for (JsonObject d : all("devices", "userId", s(account, "id"))) {
            if (s(d, "deviceSN").equals(sn) && !sn.isEmpty()) {
                device = d;
            }
        }
        if (device == null) {
            device = json("id", newId(), "userId", l(account, "id"), "deviceSN", sn.isEmpty() ? "unknown" : sn,
                    "displayName", c.param("deviceDisplayName", "model").isEmpty() ? "Android" : c.param("deviceDisplayName", "model"),
                    "type", c.param("deviceType").isEmpty() ? "1" : c.param("deviceType"), "nemoNumber", "");
            arr("devices").add(device);
        }
        String token = newToken();
        sessions.put(token, l(account, "id"));
        log("signed in " + s(account, "account") + " (user " + s(account, "id") + ")");
        return json("id", l(account, "id"), "userProfile", profile(account), "userDevice", device, "securityKey", token,
                "resolution", "1280_720", "rxResolution", "1280_720", "framerate", 30, "rxFramerate", 30,
                "serverUrl", c.base(), "indentity", s(account, "account"), "kickedOutPrompt", "",
                "initPassword", account.has("initPassword") && account.get("initPassword").getAsBoolean(), "loginType", "PASSWORD", "callUri", s(account, "id") + "@SOFT",
                "enterpriseSecurityConfigTimeMillis", 0, "userInEnterprise", !s(account, "enterpriseId").isEmpty());
    }

    private Object passwordLogin(Call c) {
        JsonObject account = accountByIdentity(c.param("account", "identity", "indentity", "phone", "cellPhone", "email"));
        if (account == null || !passwordMatches(account, c.param("password", "passwd", "pwd"))) {
            throw fail(400, 2001, "account and password do not match");
        }
        return signIn(c, account);
    }

    private Object codeLogin(Call c) {
        String phone = c.param("phone", "cellPhone", "account", "identity");
        JsonObject account = checkSmsCode(phone, c.param("code", "verificationCode", "verifyCode", "smsCode", "captcha"));
        if (account == null) {
            // the register screen sends the typed name in its user part
            String name = c.param("displayName", "name");
            if (name.isEmpty() && c.json().get("user") instanceof JsonObject) {
                name = s(c.json().getAsJsonObject("user"), "displayName");
            }
            account = json("id", newId(), "account", phone, "cellPhone", phone, "password", "",
                    "displayName", name.isEmpty() ? phone : name,
                    "email", "", "enterpriseId", "", "departmentId", 0, "profilePicture", "");
            arr("accounts").add(account);
            log("registered " + phone);
            // the new user's own cloud meeting room, which the registration guide shows
            arr("meetingRooms").add(json("id", newId(), "ownerId", l(account, "id"), "enterpriseId", "", "meetingNumber",
                    String.valueOf(9000000 + newId() % 1000000), "name", s(account, "displayName"), "displayName", s(account, "displayName"), "password", ""));
        }
        if (!c.param("password").isEmpty() && s(account, "password").isEmpty()) {
            account.addProperty("password", c.param("password"));
        }
        return signIn(c, account);
    }

    private Object sendSmsCode(Call c) {
        String phone = c.param("phone", "cellPhone", "account", "identity", "channel");
        String check = c.param("verificationCode");
        if (!check.isEmpty()) {
            if (!check.equals(smsCodes.get(phone))) {
                throw fail(400, 2034, "wrong verification code");
            }
            return json("valid", true);
        }
        if (phone.isEmpty()) {
            throw fail(400, 4000, "no phone given");
        }
        String action = c.param("action");
        if (("register".equals(action) || "changePhone".equals(action)) && accountByIdentity(phone) != null) {
            throw fail(400, 2032, "phone already registered");
        }
        if ("resetpwd".equals(action) && accountByIdentity(phone) == null) {
            throw fail(400, 2004, "no such account");
        }
        // No text message goes out: the code exists only in smsCodes and the log, so a real phone
        // never receives it.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return json("sent", true, "phone", phone);
    }

    private JsonObject serverConfig(Call c) {
        String base = c.base();
        String ws = "ws" + base.substring(4, base.length() - 1);
        JsonObject config = obj("serverConfig").deepCopy();
        for (String key : new String[]{"logServer", "vodBrokerHost", "vodPub", "vodUpload", "imageUpload", "webServerUrl",
                "officialSite", "faq", "bbs", "shopping", "matrixApplicationServer", "vodBroker"}) {
            config.addProperty(key, base.substring(0, base.length() - 1));
        }
        config.addProperty("accessServer", ws);
        config.addProperty("stunserver", base.substring(7, base.length() - 1));
        config.addProperty("appDownload", base + "download/app.apk");
        config.addProperty("cloudMeetingRoom", base + "page/cloudConf");
        config.addProperty("appShareCenterUrl", base + "page/shareCenter");
        config.addProperty("appInviteMeetingUrl", base + "page/invite");
        config.addProperty("sharingServerUrl", base + "page/share");
        config.addProperty("privacyPolicyUrl", base + "page/privacy");
        config.addProperty("tos", base + "page/tos");
        config.addProperty("newFetaure", base + "page/newFeature");
        config.addProperty("conferenceControlUrl", base + "page/conferenceControl");
        config.addProperty("albumServerClearPrefix", base + "album/image");
        for (String page : new String[]{"appResourceUrl", "appResourcePayUrl", "appCombinationUrl", "appCrmUrl", "appVoucherUrl",
                "appFactoryUrl", "createEntpIndex", "createEntpAuth", "monitorIndex", "appNoAuthorityUrl", "whiteBoard"}) {
            config.addProperty(page, base + "page/" + page);
        }
        config.addProperty("netTestServer", base.substring(7, base.length() - 1));
        JsonArray tests = new JsonArray();
        tests.add(json("addr", base + "netTest", "timeout", 5, "index", 0, "test", json("result", "ok")));
        config.add("connectionTest", tests);
        return config;
    }

    // ------------------------------------------------------------------ meetings and rooms

    private JsonObject roomByNumber(String number) {
        return find("meetingRooms", "meetingNumber", number);
    }

    /** The call lookup (CallUrlInfoRestData / the SDK's CallUrlResponse) for a room, device or user number. */
    /** Version v4 of the number lookup sends the number in Base64 (UTF-8). */
    private static String v4Number(String version, String number) {
        if (!"v4".equals(version)) {
            return number;
        }
        try {
            return new String(Base64.getDecoder().decode(number.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return number;
        }
    }

    private JsonObject callUrlInfo(String number) {
        JsonObject room = roomByNumber(number);
        if (room != null) {
            return callInfo(number + "@CONFERENCE", "CONFERENCE", !s(room, "password").isEmpty(), s(room, "name"), number, 0, "");
        }
        JsonObject device = find("devices", "nemoNumber", number);
        if (device != null && !number.isEmpty()) {
            return callInfo(s(device, "id") + "@NEMO", "NEMO", false, s(device, "displayName"), number, l(device, "id"), s(device, "type"));
        }
        JsonObject account = find("accounts", "id", number);
        if (account == null && !number.isEmpty()) {
            account = accountByIdentity(number);
        }
        if (account != null) {
            return callInfo(s(account, "id") + "@SOFT", "APP", false, s(account, "displayName"), number, 0, "SOFT");
        }
        throw fail(400, 4201, "number not found: " + number);
    }

    private static JsonObject callInfo(String callUrl, String type, boolean enablePwd, String name, String number, long deviceId, String deviceType) {
        return json("callUrl", callUrl, "numberType", type, "enablePwd", enablePwd, "displayName", name, "name", name,
                "number", number, "callNumber", number, "dialNumber", number, "deviceId", deviceId, "deviceType", deviceType,
                "avatar", "", "alias", new JsonArray());
    }

    private Object checkRoomPassword(String number, String password) {
        JsonObject room = roomByNumber(number);
        if (room == null && !number.isEmpty()) {
            // a device's number: its own password, if it has one
            room = find("devices", "nemoNumber", number);
        }
        if (room == null) {
            throw fail(400, 4201, "number not found: " + number);
        }
        if (!s(room, "password").isEmpty() && !s(room, "password").equals(password)) {
            throw fail(400, 4102, "wrong meeting password");
        }
        return json("number", number, "valid", true);
    }

    private boolean involves(JsonObject meeting, long userId) {
        if (l(meeting, "ownerId") == userId) {
            return true;
        }
        JsonArray participants = meeting.has("participants") && meeting.get("participants").isJsonArray()
                ? meeting.getAsJsonArray("participants") : new JsonArray();
        for (JsonElement p : participants) {
            String id = p.isJsonObject() ? s(p.getAsJsonObject(), "id") : p.getAsString();
            if (id.equals(String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

    private Object scheduleMeeting(Call c) {
        JsonObject body = c.json();
        String number = c.param("meetingNumber", "conferenceNumber");
        JsonObject extras = body.has("extras") && body.get("extras").isJsonObject() ? body.getAsJsonObject("extras") : new JsonObject();
        if (number.isEmpty() && "1".equals(s(extras, "randomConferenceType"))) {
            // a random room: a new number, kept as a room (with the meeting's password) while the meeting is there
            number = String.valueOf(9200000 + newId() % 100000);
            arr("meetingRooms").add(json("id", newId(), "ownerId", c.userId(), "enterpriseId", "", "meetingNumber", number,
                    "name", c.param("title"), "displayName", c.param("title"), "password", s(extras, "conferencePWD"), "random", true));
        } else if (number.isEmpty()) {
            List<JsonObject> own = all("meetingRooms", "ownerId", c.userId());
            number = own.isEmpty() ? String.valueOf(9000000 + newId() % 1000000) : s(own.get(0), "meetingNumber");
        }
        JsonObject meeting = body.deepCopy();
        if (l(meeting, "startTime") == 0) {
            // an immediate meeting: it starts now
            meeting.addProperty("startTime", System.currentTimeMillis());
        }
        meeting.addProperty("id", newId());
        meeting.addProperty("ownerId", c.userId());
        meeting.addProperty("ownerName", s(c.user, "displayName"));
        meeting.addProperty("meetingNumber", number);
        meeting.addProperty("conferenceNumber", number);
        meeting.addProperty("createTime", System.currentTimeMillis());
        if (!meeting.has("title")) {
            meeting.addProperty("title", s(c.user, "displayName") + "'s meeting");
        }
        arr("meetings").add(meeting);
        for (JsonObject a : all("accounts", null, null)) {
            if (l(a, "id") != c.userId() && involves(meeting, l(a, "id"))) {
                push(l(a, "id"), "SCHEDULED_MEETING", meeting);
            }
        }
        JsonObject answer = meeting.deepCopy();
        answer.add("data", json("scheduledMeetingId", s(meeting, "id"), "number", number));
        return answer;
    }

    private JsonObject meetingState(String meetingId) {
        JsonObject states = obj("meetingStates");
        if (!states.has(meetingId)) {
            states.add(meetingId, json("meetingId", meetingId, "handsUp", new JsonArray(), "muted", new JsonArray(), "ended", false,
                    "fecc", new JsonArray(), "dtmf", new JsonArray()));
        }
        return states.getAsJsonObject(meetingId);
    }

    private Object meetingControl(Call c, String action) {
        String meetingId = c.param("meetingId", "confId", "conferenceNo", "number");
        JsonObject state = meetingState(meetingId.isEmpty() ? "default" : meetingId);
        String who = c.param("di", "participantId", "memberId", "deviceId");
        who = who.isEmpty() ? String.valueOf(c.userId()) : who;
        JsonArray hands = state.getAsJsonArray("handsUp");
        JsonArray muted = state.getAsJsonArray("muted");
        switch (action) {
            case "handup":
                hands.remove(new com.google.gson.JsonPrimitive(who));
                hands.add(who);
                break;
            case "handdown":
                hands.remove(new com.google.gson.JsonPrimitive(who));
                break;
            case "mute":
                hands.remove(new com.google.gson.JsonPrimitive(who));
                muted.remove(new com.google.gson.JsonPrimitive(who));
                muted.add(who);
                break;
            case "unmute":
                muted.remove(new com.google.gson.JsonPrimitive(who));
                // agreeing to the host's ask to unmute: that participant's call is unmuted
                String asked = state.has("unmuteQueries") ? s(state.getAsJsonObject("unmuteQueries"), c.param("encryption")) : "";
                if (!asked.isEmpty() && asked.equals(c.param("deviceUri"))) {
                    state.getAsJsonObject("unmuteQueries").remove(c.param("encryption"));
                    JsonObject control = control(state).deepCopy();
                    control.addProperty("operation", "unmute");
                    for (Map.Entry<String, String> live : meetingIds.entrySet()) {
                        if (live.getValue().equals(meetingId)) {
                            for (Joined call : calls.getOrDefault(live.getKey(), new ArrayList<>())) {
                                if (call.uri.equals(asked)) {
                                    signal(call, json("type", "control", "control", control));
                                }
                            }
                        }
                    }
                }
                break;
            case "endMeeting":
                state.addProperty("ended", true);
                for (Map.Entry<String, String> live : new ArrayList<>(meetingIds.entrySet())) {
                    if (live.getValue().equals(meetingId)) {
                        for (Joined call : calls.remove(live.getKey())) {
                            signal(call, json("type", "ended", "reason", "MEETING_ENDED"));
                        }
                        meetingIds.remove(live.getKey());
                    }
                }
                break;
            case "device_name":
                // A participant's name in the meeting, unless the host turned renaming off.
                if ("off".equals(s(state, "enableRename"))) {
                    throw fail(403, 4, "renaming is off");
                }
                if (!state.has("names")) {
                    state.add("names", new JsonObject());
                }
                state.getAsJsonObject("names").addProperty(c.param("deviceUri"), c.param("name"));
                break;
            default:
                state.add(action, c.json());
        }
        return state;
    }

    // ------------------------------------------------------------------ calls

    /** A call that a call engine joined over its push socket's signalling channel. */
    private static final class Joined {
        final WebSocket socket;
        final long userId;
        final int callIndex;
        final String uri;
        final String name;
        /** Waiting in the room's waiting room until the host admits it. */
        boolean held;

        Joined(WebSocket socket, long userId, int callIndex, String uri, String name) {
            this.socket = socket;
            this.userId = userId;
            this.callIndex = callIndex;
            this.uri = uri;
            this.name = name;
        }
    }

    /**
     * A call engine's signalling: "join" answers "joined" with the meeting's id and its members (the
     * calls in it, and the room's owner and the participants of its scheduled meetings); a number that
     * names no room is a call to that one far end. "leave" takes the call out. A join to or leave from a
     * room's meeting goes to its other calls ("member", in or out). "whiteboard" starts or
     * stops the meeting's whiteboard for all its calls (a stop only while it is on); "annotation" names
     * the board on which a call annotates its shared content (the others receive from it). A call to a signed-in user (id@SOFT) rings
     * that user's devices ("invite") and is theirs to answer; its caller's leave ends it there.
     */
    private void callSignal(WebSocket socket, long userId, JsonObject sig) {
        String remoteUri = s(sig, "remoteUri");
        String number = remoteUri.split("@")[0];
        int callIndex = sig.get("callIndex").getAsInt();
        if (calls.getOrDefault(String.valueOf(userId), new ArrayList<>()).stream().anyMatch(j -> j.uri.equals(remoteUri))) {
            // the answer to a call that rings this user joins the caller, kept under this user's number
            number = String.valueOf(userId);
        }
        List<WebSocket> callee = remoteUri.endsWith("@SOFT") && !number.equals(String.valueOf(userId))
                ? pushSockets.get(parseLong(number)) : null;
        List<Joined> inMeeting = calls.computeIfAbsent(number, k -> new ArrayList<>());
        if ("fecc".equals(s(sig, "type")) || "dtmf".equals(s(sig, "type"))) {
            // The far end's camera moves, or it hears a keypad tone: the command is kept with the meeting and goes to that call.
            meetingState(meetingIds.getOrDefault(number, number)).getAsJsonArray(s(sig, "type")).add(json("to", s(sig, "to"),
                    "command", s(sig, "command")));
            for (Joined j : inMeeting) {
                if (j.uri.equals(s(sig, "to"))) {
                    signal(j, json("type", s(sig, "type"), "command", s(sig, "command")));
                }
            }
            return;
        }
        if ("whiteboard".equals(s(sig, "type"))) {
            // The meeting's whiteboard starts or stops for every call in it; its board is a socket here.
            // A board that is not on has nothing to stop.
            JsonObject meeting = meetingState(meetingIds.getOrDefault(number, number));
            if ("stop".equals(s(sig, "action")) && !(meeting.has("whiteboard") && meeting.get("whiteboard").getAsBoolean())) {
                return;
            }
            meeting.addProperty("whiteboard", "start".equals(s(sig, "action")));
            JsonObject board = json("action", s(sig, "action"), "url", "ws://127.0.0.1:" + port() + "/sharing/whiteboard?meeting=" + number);
            for (Joined j : inMeeting) {
                signal(j, json("type", "whiteboard", "whiteboardData", board, "whiteboardReason", ""));
            }
            return;
        }
        if ("annotation".equals(s(sig, "type"))) {
            // A call annotates its shared content on a board socket here: it sends, the others receive.
            String board = "ws://127.0.0.1:" + port() + "/sharing/annotation?meeting=" + number;
            for (Joined j : inMeeting) {
                boolean sender = j.socket == socket && j.callIndex == callIndex;
                signal(j, json("type", "annotation", "state", sender ? "ANNOTATION_STATE_SENDING" : "ANNOTATION_STATE_IDLE",
                        "start", true, "url", board));
            }
            return;
        }
        boolean left = inMeeting.removeIf(j -> j.socket == socket && j.callIndex == callIndex);
        if (!"join".equals(s(sig, "type"))) {
            onHold(inMeeting, roomByNumber(number));
            if (left && callee != null) {
                ring(callee, json("type", "ended", "remoteUri", s(sig, "uri"), "reason", "CANCEL"));
            }
            if (left && roomByNumber(number) != null) {
                inOut(inMeeting, "out", new Joined(socket, userId, callIndex, s(sig, "uri"), s(sig, "name")));
            }
            if (inMeeting.isEmpty()) {
                calls.remove(number);
                meetingIds.remove(number);
            }
            return;
        }
        JsonArray members = new JsonArray();
        List<String> uris = new ArrayList<>();
        for (Joined j : inMeeting) {
            if (j.held) {
                continue;
            }
            uris.add(j.uri);
            members.add(json("participantId", j.userId, "uri", j.uri, "name", j.name, "type", "SOFT", "feccOri", 0));
        }
        JsonObject room = roomByNumber(number);
        if (room != null) {
            List<Long> people = new ArrayList<>();
            people.add(l(room, "ownerId"));
            for (JsonObject m : all("meetings", "meetingNumber", number)) {
                for (JsonObject a : all("accounts", null, null)) {
                    if (involves(m, l(a, "id")) && !people.contains(l(a, "id"))) {
                        people.add(l(a, "id"));
                    }
                }
            }
            for (long id : people) {
                if (id != userId && !uris.contains(id + "@SOFT")) {
                    members.add(json("participantId", id, "uri", id + "@SOFT", "name", s(account(id), "displayName"), "type", "SOFT",
                            "feccOri", 0));
                }
            }
        } else if (callee != null && inMeeting.isEmpty()) {
            inMeeting.add(new Joined(socket, userId, callIndex, s(sig, "uri"), s(sig, "name")));
            ring(callee, json("type", "invite", "remoteUri", s(sig, "uri"), "name", s(sig, "name")));
            return;
        } else if (inMeeting.isEmpty()) {
            // A room terminal (NEMO) turns, tilts and zooms its camera for far-end control.
            String type = remoteUri.contains("@") ? remoteUri.substring(remoteUri.indexOf('@') + 1) : "SOFT";
            JsonObject device = "NEMO".equals(type) ? find("devices", "id", parseLong(number)) : null;
            members.add(json("participantId", 2, "uri", remoteUri, "name", device == null ? number : s(device, "displayName"),
                    "type", type, "feccOri", device == null ? 0 : 0x16));
        }
        inMeeting.add(new Joined(socket, userId, callIndex, s(sig, "uri"), s(sig, "name")));
        String meetingId = meetingIds.computeIfAbsent(number, k -> "meeting-" + newId());
        JsonObject state = meetingState(meetingId);
        // A room with its waiting room on holds who joins, but its owner, until the host admits them.
        Joined joined = inMeeting.get(inMeeting.size() - 1);
        joined.held = waitingRoom(room) && l(room, "ownerId") != userId;
        JsonObject answer = json("type", "joined", "meetingId", meetingId,
                "vcnumber", room == null ? "" : number, "members", members,
                "properties", json("screenShotMode", l(room, "screenShotMode"), "inoutReminder", "true".equals(s(room, "inoutReminder"))).toString(),
                "control", control(state),
                "onHoldCount", inMeeting.stream().filter(j -> j.held).count());
        if (joined.held) {
            answer.add("waitingRoom", json("waitingState", 1, "reason", "SIG:720"));
        }
        signal(joined, answer);
        if (room != null && !joined.held) {
            inOut(inMeeting, "in", joined);
        }
        onHold(inMeeting, room);
        meetingPushes(inMeeting.get(inMeeting.size() - 1), room, meetingId);
    }

    private static boolean waitingRoom(JsonObject room) {
        return room != null && room.has("waitingRoom") && room.get("waitingRoom").getAsBoolean();
    }

    /** The count of the calls that wait in a room's waiting room goes to the calls in its meeting (the host's bubble). */
    private static void onHold(List<Joined> inMeeting, JsonObject room) {
        if (!waitingRoom(room)) {
            return;
        }
        long count = inMeeting.stream().filter(j -> j.held).count();
        for (Joined j : inMeeting) {
            if (!j.held) {
                signal(j, json("type", "conference", "onHoldCount", count));
            }
        }
    }

    /** A member who joined ("in") or left ("out") a room's meeting goes to the other calls in it (not to those who wait). */
    private static void inOut(List<Joined> inMeeting, String action, Joined who) {
        for (Joined j : inMeeting) {
            if (j != who && !j.held) {
                signal(j, json("type", "member", "action", action, "member", json("participantId", who.userId, "uri", who.uri,
                        "name", who.name, "type", "SOFT", "feccOri", 0)));
            }
        }
    }

    /**
     * What the room's meeting holds goes to who joins it: its interpretation languages (business
     * notification 47) and its running vote (a realtime VOTE_SIGNATURE_START, whose data callback,
     * page and answers are served below).
     */
    private void meetingPushes(Joined call, JsonObject room, String meetingId) {
        if (room != null && room.has("languages")) {
            JsonObject event = json("subType", 47, "content", json("requestId", String.valueOf(newId()), "requestContent",
                    json("languages", room.get("languages"), "disableTranslatorChannel", false).toString()));
            call.socket.send(new Buffer().writeByte(PUSH_BUSINESS).writeByte(0).writeUtf8(event.toString()).readByteString());
        }
        if (room != null && room.has("vote") && !obj("votesStopped").has(s(room.getAsJsonObject("vote"), "questionnaireId"))) {
            JsonObject vote = room.getAsJsonObject("vote");
            JsonObject content = json("questionnaireId", s(vote, "questionnaireId"), "voteType", l(vote, "voteType"),
                    "duration", l(vote, "duration"), "conferenceNo", s(room, "meetingNumber"), "conferenceName", s(room, "name"),
                    "meetingId", meetingId, "newWebViewUrl", url() + "page/vote", "webViewUrl", url() + "page/vote");
            pushVote(call.socket, "VOTE_SIGNATURE_START", content);
        }
    }

    /** A realtime vote event of this action (and type), whose data callback is served below. */
    private void pushVote(WebSocket socket, String action, JsonObject content) {
        lastPush = Math.max(System.currentTimeMillis(), lastPush + 1);
        JsonArray events = new JsonArray();
        events.add(json("timestamp", lastPush, "action", action, "type", action,
                "content", content.toString(), "dataCallbackUrl", "/vote/dataCallback"));
        sendPush(socket, json("events", events));
    }

    /** The room whose vote has this questionnaire. */
    private JsonObject roomOfVote(String questionnaireId) {
        for (JsonObject room : all("meetingRooms", null, null)) {
            if (room.has("vote") && s(room.getAsJsonObject("vote"), "questionnaireId").equals(questionnaireId)) {
                return room;
            }
        }
        throw fail(404, 4404, "no such questionnaire: " + questionnaireId);
    }

    /**
     * The vote's page, as the client opens it (questionnaireId, h = the server's host:port): its options, posted to /vote/answer;
     * once the host has published the results, the count of the answers kept for each option.
     */
    private Object votePage(Call c) {
        JsonObject vote = roomOfVote(c.param("questionnaireId")).getAsJsonObject("vote");
        if (obj("votesPublished").has(s(vote, "questionnaireId"))) {
            JsonObject answers = obj("voteAnswers").has(s(vote, "questionnaireId"))
                    ? obj("voteAnswers").getAsJsonObject(s(vote, "questionnaireId")) : new JsonObject();
            StringBuilder results = new StringBuilder("<html><head><title>").append(s(vote, "title"))
                    .append("</title></head><body><h1>").append(s(vote, "title")).append("</h1><ul>");
            for (JsonElement option : vote.getAsJsonArray("options")) {
                long count = answers.entrySet().stream().filter(a -> a.getValue().equals(option)).count();
                results.append("<li>").append(option.getAsString()).append(": ").append(count).append("</li>");
            }
            return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                    .setBody(results.append("</ul></body></html>").toString());
        }
        StringBuilder page = new StringBuilder("<html><head><title>").append(s(vote, "title"))
                .append("</title></head><body><form method=\"post\" action=\"http://").append(c.param("h"))
                .append("/vote/answer?securityKey=").append(c.param("sk")).append("\"><input type=\"hidden\" name=\"questionnaireId\" value=\"")
                .append(s(vote, "questionnaireId")).append("\"/><h1>").append(s(vote, "title")).append("</h1>");
        for (JsonElement option : vote.getAsJsonArray("options")) {
            page.append("<label><input type=\"radio\" name=\"option\" value=\"").append(option.getAsString()).append("\"/>")
                    .append(option.getAsString()).append("</label>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody(page.append("<button type=\"submit\">OK</button></form></body></html>").toString());
    }

    /** An answer to a vote: kept once per user, then the page goes on to its submitVote address, which the client watches for. */
    private Object voteAnswer(Call c) {
        JsonObject vote = roomOfVote(c.param("questionnaireId")).getAsJsonObject("vote");
        boolean offered = false;
        for (JsonElement option : vote.getAsJsonArray("options")) {
            offered |= option.getAsString().equals(c.param("option"));
        }
        if (!offered) {
            throw fail(400, 4405, "no such option: " + c.param("option"));
        }
        JsonObject answers = obj("voteAnswers");
        if (!answers.has(c.param("questionnaireId"))) {
            answers.add(c.param("questionnaireId"), new JsonObject());
        }
        answers.getAsJsonObject(c.param("questionnaireId")).addProperty(String.valueOf(c.userId()), c.param("option"));
        return new MockResponse().setResponseCode(302).setHeader("Location", c.base() + "page/vote/submitVote?questionnaireId="
                + c.param("questionnaireId"));
    }

    /** Signalling to each of a callee's devices, about the call from the sender's uri ("remoteUri"). */
    private static void ring(List<WebSocket> devices, JsonObject sig) {
        for (WebSocket device : devices) {
            device.send(new Buffer().writeByte(SIGNALING).writeUtf8(sig.toString()).readByteString());
        }
    }

    private static void signal(Joined call, JsonObject sig) {
        sig.addProperty("callIndex", call.callIndex);
        call.socket.send(new Buffer().writeByte(SIGNALING).writeUtf8(sig.toString()).readByteString());
    }

    /**
     * What the host's meeting-control page (the server config's conferenceControlUrl) sends, for the
     * meeting numbered conferenceNo; only the room's owner may. "groups" moves the participant
     * "userId" into the body's group (meeting control on its call); "muteAll" mutes the calls, with
     * their mics held off while the body's disableMic is true (meeting control, kept for who joins);
     * the others go to that participant, or to all, as a business notification with the body as
     * content: "host" (52), "coChair" (53), "rename" permission (54), "speakerView" (36), "danmaku" (35),
     * "chatPermission" (44, imStatus), "sortLayout" (43, layoutUriList) and "lock" (46, meetingLocked, with the
     * meeting's id). "disable" turns the body's features of the meeting control off or on (contentIsDisabled,
     * feccIsDisabled, recordIsDisabled, annotationIsDisabled, whiteboardIsDisabled, and muteSpeaker "on" or "off";
     * kept for who joins);
     * "unmuteQuery" asks a participant to unmute (a meeting message, whose encryption /unmute takes back);
     * "admit" lets the participant, or all, in from the waiting room; "publishVote" publishes the results of the
     * room's vote (a realtime VOTE_ANSWER_PUBLISH, whose page, the vote's, shows them from then on); "stopVote" ends it
     * (a realtime VOTE_SIGNATURE_STOP with its end time; who joins later gets no vote).
     */
    private Object conferenceControl(Call c) {
        String number = c.param("conferenceNo");
        JsonObject room = roomByNumber(number);
        if (room == null || l(room, "ownerId") != c.userId()) {
            throw fail(403, 4301, "not the host of " + number);
        }
        String action = c.v("action");
        if ("rename".equals(action)) {
            meetingState(meetingIds.getOrDefault(number, number)).addProperty("enableRename", s(c.json(), "enableRename"));
        }
        JsonObject state = meetingState(meetingIds.getOrDefault(number, number));
        if ("host".equals(action) && "on".equals(s(c.json(), "host"))) {
            state.addProperty("hostUserId", l(c.json(), "userId"));
        }
        JsonObject control = control(state);
        if ("muteAll".equals(action)) {
            control.addProperty("operation", "mute");
            control.addProperty("muteIsDisabled", c.json().has("disableMic") && c.json().get("disableMic").getAsBoolean());
            state.add("control", control);
        } else if ("disable".equals(action)) {
            for (String feature : new String[]{"contentIsDisabled", "feccIsDisabled", "recordIsDisabled", "annotationIsDisabled",
                    "whiteboardIsDisabled", "muteSpeaker"}) {
                if (c.json().has(feature)) {
                    control.add(feature, c.json().get(feature));
                }
            }
            state.add("control", control);
            control = control.deepCopy();
            control.addProperty("operation", "");
        }
        JsonObject content = c.json().deepCopy();
        if ("lock".equals(action)) {
            content.addProperty("meetingId", s(state, "meetingId"));
        }
        JsonObject vote = room.has("vote") ? room.getAsJsonObject("vote") : null;
        if (vote == null && ("publishVote".equals(action) || "stopVote".equals(action))) {
            throw fail(404, 4404, "no vote in " + number);
        }
        if ("publishVote".equals(action)) {
            obj("votesPublished").addProperty(s(vote, "questionnaireId"), true);
        }
        if ("stopVote".equals(action)) {
            obj("votesStopped").addProperty(s(vote, "questionnaireId"), System.currentTimeMillis());
        }
        String who = c.param("userId");
        List<Joined> to = new ArrayList<>();
        for (Joined call : calls.getOrDefault(number, new ArrayList<>())) {
            if (who.isEmpty() || who.equals(String.valueOf(call.userId))) {
                to.add(call);
            }
        }
        Map<String, Integer> subTypes = Map.of("host", 52, "coChair", 53, "rename", 54, "speakerView", 36, "danmaku", 35,
                "chatPermission", 44, "sortLayout", 43, "lock", 46);
        for (Joined call : to) {
            if ("groups".equals(action)) {
                JsonArray groups = new JsonArray();
                groups.add(json("groupType", c.json().get("groupType").getAsInt(), "groupName", s(c.json(), "groupName"),
                        "groupLeader", c.json().has("groupLeader") && c.json().get("groupLeader").getAsBoolean()));
                signal(call, json("type", "control", "control", json("operation", "", "groupInfoList", groups)));
            } else if ("muteAll".equals(action) || "disable".equals(action)) {
                signal(call, json("type", "control", "control", control));
            } else if (subTypes.containsKey(action)) {
                JsonObject event = json("subType", subTypes.get(action), "content",
                        json("requestId", String.valueOf(newId()), "requestContent", content.toString()));
                call.socket.send(new Buffer().writeByte(PUSH_BUSINESS).writeByte(0).writeUtf8(event.toString()).readByteString());
            } else if ("unmuteQuery".equals(action)) {
                // the participant's prompt: agreeing posts this encryption back to /unmute
                String encryption = String.valueOf(newId());
                if (!state.has("unmuteQueries")) {
                    state.add("unmuteQueries", new JsonObject());
                }
                state.getAsJsonObject("unmuteQueries").addProperty(encryption, call.uri);
                JsonObject message = json("key", "unmuteQuery", "value", json("meetingId", s(state, "meetingId"), "uri", call.uri,
                        "encryption", encryption, "confUri", number));
                call.socket.send(new Buffer().writeByte(PUSH_MEETING).writeByte(0).writeUtf8(message.toString()).readByteString());
            } else if ("publishVote".equals(action)) {
                pushVote(call.socket, "VOTE_ANSWER_PUBLISH", json("questionnaireId", s(vote, "questionnaireId"),
                        "voteType", l(vote, "voteType"), "newWebViewUrl", url() + "page/vote"));
            } else if ("stopVote".equals(action)) {
                pushVote(call.socket, "VOTE_SIGNATURE_STOP", json("questionnaireId", s(vote, "questionnaireId"),
                        "voteType", l(vote, "voteType"), "endUtcTime", l(obj("votesStopped"), s(vote, "questionnaireId"))));
            } else if ("admit".equals(action)) {
                if (call.held) {
                    call.held = false;
                    signal(call, json("type", "waiting", "waitingRoom", json("waitingState", 0, "reason", "")));
                    inOut(calls.get(number), "in", call);
                }
            } else {
                throw fail(400, 4302, "no such control: " + action);
            }
        }
        if ("admit".equals(action)) {
            onHold(calls.getOrDefault(number, new ArrayList<>()), room);
        }
        return json("conferenceNo", number, "action", action, "sent", to.size());
    }

    /** The host's meeting-control page of the room numbered conferenceNo: the room and who is in its meeting (or waits). */
    private Object conferenceControlPage(Call c) {
        JsonObject room = roomByNumber(c.param("conferenceNo"));
        if (room == null || l(room, "ownerId") != c.userId()) {
            throw fail(403, 4301, "not the host of " + c.param("conferenceNo"));
        }
        StringBuilder people = new StringBuilder();
        for (Joined call : calls.getOrDefault(s(room, "meetingNumber"), new ArrayList<>())) {
            people.append("<li>").append(call.name).append(call.held ? " (waiting)" : "").append("</li>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody("<html><head><title>"
                + s(room, "name") + "</title></head><body><h1>" + s(room, "name") + " " + s(room, "meetingNumber")
                + "</h1><ul>" + people + "</ul></body></html>");
    }

    // ------------------------------------------------------------------ push

    /**
     * Keeps the event for the user and sends it on each of the user's push sockets (category 3).
     * The content goes as JSON text, the form the client's notification model holds it in.
     */
    private void push(long userId, String type, JsonElement content) {
        lastPush = Math.max(System.currentTimeMillis(), lastPush + 1);
        JsonObject event = json("timestamp", lastPush, "type", type, "content", content.toString());
        JsonObject store = obj("pushEvents");
        if (!store.has(String.valueOf(userId))) {
            store.add(String.valueOf(userId), new JsonArray());
        }
        store.getAsJsonArray(String.valueOf(userId)).add(event);
        JsonArray events = new JsonArray();
        events.add(event);
        for (WebSocket socket : pushSockets.getOrDefault(userId, new ArrayList<>())) {
            sendPush(socket, json("events", events));
        }
    }

    /** A business notification (category 2) of the given sub type to each of the user's push sockets. */
    private void pushBusiness(long userId, int subType, JsonElement content) {
        JsonObject body = json("subType", subType, "content", json("requestId", newId(), "requestContent", content.toString()));
        for (WebSocket socket : pushSockets.getOrDefault(userId, new ArrayList<>())) {
            socket.send(new Buffer().writeByte(PUSH_BUSINESS).writeByte(0).writeUtf8(body.toString()).readByteString());
        }
    }

    private static void sendPush(WebSocket socket, JsonObject body) {
        Buffer frame = new Buffer().writeByte(PUSH_REALTIME).writeByte(0).writeUtf8(body.toString());
        socket.send(frame.readByteString());
    }

    private MockResponse socket(String path, HttpUrl url, String token) {
        synchronized (this) {
            if (path.endsWith("/websocket/message")) {
                Long userId = token == null ? null : sessions.get(token);
                if (userId == null) {
                    return new MockResponse().setResponseCode(401).setBody("invalid securityKey");
                }
                return new MockResponse().withWebSocketUpgrade(new PushSocket(userId, token));
            }
            if (path.endsWith("/ws/chat")) {
                String who = url.queryParameter("userId") == null ? "" : url.queryParameter("userId");
                JsonObject account = account(parseLong(who.substring(who.indexOf(':') + 1)));
                JsonObject member = json("userId", who, "name", account == null ? who : s(account, "displayName"),
                        "avatar", account == null ? "" : s(account, "profilePicture"));
                return new MockResponse().withWebSocketUpgrade(new ChatSocket("chat:" + url.queryParameter("meetingId"), member));
            }
            TreeMap<String, String> key = new TreeMap<>();
            for (String name : url.queryParameterNames()) {
                if (!name.equals("uid") && !name.equals("securityKey") && !name.equals("sigver") && !name.equals("userId")) {
                    key.put(name, url.queryParameter(name));
                }
            }
            return new MockResponse().withWebSocketUpgrade(new BoardSocket("board:" + path + key, url.toString()));
        }
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void join(String room, WebSocket socket) {
        rooms.computeIfAbsent(room, k -> new ArrayList<>()).add(socket);
    }

    private void leave(String room, WebSocket socket) {
        List<WebSocket> members = rooms.get(room);
        if (members != null) {
            members.remove(socket);
        }
    }

    private void relay(String room, WebSocket from, String text) {
        for (WebSocket other : new ArrayList<>(rooms.getOrDefault(room, new ArrayList<>()))) {
            if (other != from) {
                other.send(text);
            }
        }
    }

    /** Push: binary frames [category, flag 0, JSON] (category 3 realtime); ACK and device info come in. */
    final class PushSocket extends WebSocketListener {
        final long userId;
        final String token;

        PushSocket(long userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StubServer.this) {
                pushSockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(socket);
            }
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            synchronized (StubServer.this) {
                int category = bytes.size() > 0 ? bytes.getByte(0) & 0xff : -1;
                if (category == SIGNALING && bytes.size() > 1) {
                    callSignal(socket, userId, JsonParser.parseString(bytes.substring(1).utf8()).getAsJsonObject());
                    return;
                }
                if (category != PUSH_REALTIME || bytes.size() < 2) {
                    return;
                }
                JsonObject message;
                try {
                    message = JsonParser.parseString(bytes.substring(2).utf8()).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                if (message.has("floor")) {
                    long floor = l(message, "floor");
                    obj("pushFloors").addProperty(String.valueOf(userId), floor);
                    if (!"ACK".equals(s(message, "subtype"))) {
                        JsonArray missed = new JsonArray();
                        JsonArray kept = obj("pushEvents").has(String.valueOf(userId))
                                ? obj("pushEvents").getAsJsonArray(String.valueOf(userId)) : new JsonArray();
                        for (JsonElement e : kept) {
                            if (l(e.getAsJsonObject(), "timestamp") > floor) {
                                missed.add(e);
                            }
                        }
                        if (missed.size() > 0) {
                            sendPush(socket, json("events", missed));
                        }
                    }
                }
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            socket.send(text);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            gone(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            gone(socket);
        }

        private void gone(WebSocket socket) {
            synchronized (StubServer.this) {
                for (List<Joined> inMeeting : calls.values()) {
                    inMeeting.removeIf(j -> j.socket == socket);
                }
                List<WebSocket> sockets = pushSockets.get(userId);
                if (sockets != null) {
                    sockets.remove(socket);
                    if (sockets.isEmpty()) {
                        pushSockets.remove(userId);
                    }
                }
            }
        }
    }

    /** In-meeting chat: JSON text frames {type, body}; see ChatManager for the types. */
    final class ChatSocket extends WebSocketListener {
        final String room;
        final JsonObject member;

        ChatSocket(String room, JsonObject member) {
            this.room = room;
            this.member = member;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StubServer.this) {
                join(room, socket);
                chatMembers.put(socket, member);
                JsonArray online = new JsonArray();
                online.add(member);
                relay(room, socket, json("type", 5, "body", json("online", online, "offline", new JsonArray())).toString());
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (StubServer.this) {
                JsonObject message;
                try {
                    message = JsonParser.parseString(text.trim()).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                int type = message.has("type") ? message.get("type").getAsInt() : -1;
                JsonObject body = message.has("body") && message.get("body").isJsonObject()
                        ? message.getAsJsonObject("body") : new JsonObject();
                JsonObject settings = obj("chatSettings");
                switch (type) {
                    case 0:
                        socket.send(json("type", 0, "body", json("data", "pong")).toString());
                        break;
                    case 1:
                        body.addProperty("from", s(member, "userId"));
                        body.addProperty("fromName", s(member, "name"));
                        body.addProperty("avatar", s(member, "avatar"));
                        if (!body.has("msgId")) {
                            body.addProperty("msgId", String.valueOf(newId()));
                        }
                        arr("messages").add(json("room", room, "chat", body));
                        String out = json("type", 1, "body", body).toString();
                        for (WebSocket other : new ArrayList<>(rooms.getOrDefault(room, new ArrayList<>()))) {
                            boolean forTarget = s(body, "chatType").equals("1")
                                    ? s(chatMembers.get(other), "userId").equals(s(body, "to")) : true;
                            if (other == socket || forTarget) {
                                other.send(out);
                            }
                        }
                        break;
                    case 3:
                        JsonArray members = new JsonArray();
                        for (WebSocket other : rooms.getOrDefault(room, new ArrayList<>())) {
                            if (chatMembers.containsKey(other)) {
                                members.add(chatMembers.get(other));
                            }
                        }
                        socket.send(json("type", 3, "body", json("data", members, "permissionType", 0,
                                "chatAuthority", settings.has(room) ? settings.get(room).getAsInt() : 0)).toString());
                        break;
                    case 4:
                        break;
                    case 6:
                        settings.addProperty(room, body.has("chatAuthority") ? body.get("chatAuthority").getAsInt() : 0);
                        relay(room, null, json("type", 6, "body", body).toString());
                        break;
                    default:
                        relay(room, socket, text.trim());
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            gone(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            gone(socket);
        }

        private void gone(WebSocket socket) {
            synchronized (StubServer.this) {
                if (chatMembers.remove(socket) != null) {
                    leave(room, socket);
                    JsonArray offline = new JsonArray();
                    offline.add(member);
                    relay(room, null, json("type", 5, "body", json("online", new JsonArray(), "offline", offline)).toString());
                }
            }
        }
    }

    /**
     * Whiteboard and annotation: JSON text frames with a "type". 0 opens the board (answered with its
     * url), 3 asks for the page list (answered with type 7), 6 for a snapshot (the kept drawing),
     * 1 is drawing data (kept and relayed), 2 clears, anything else (12 receipts) is relayed.
     */
    final class BoardSocket extends WebSocketListener {
        final String room;
        final String url;

        BoardSocket(String room, String url) {
            this.room = room;
            this.url = url;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StubServer.this) {
                join(room, socket);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (StubServer.this) {
                String frame = text.trim();
                JsonObject message;
                try {
                    message = JsonParser.parseString(frame).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                List<String> drawing = boards.computeIfAbsent(room, k -> new ArrayList<>());
                switch (message.has("type") ? message.get("type").getAsInt() : -1) {
                    case 0:
                        message.addProperty("url", url);
                        socket.send(message.toString());
                        break;
                    case 3:
                        JsonArray pages = new JsonArray();
                        pages.add(url);
                        socket.send(json("type", 7, "p", pages, "c", 0).toString());
                        break;
                    case 6:
                        for (String kept : drawing) {
                            socket.send(kept);
                        }
                        break;
                    case 1:
                        drawing.add(frame);
                        relay(room, socket, frame);
                        break;
                    case 2:
                        drawing.clear();
                        relay(room, socket, frame);
                        break;
                    default:
                        relay(room, socket, frame);
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            onFailure(socket, null, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (StubServer.this) {
                leave(room, socket);
            }
        }
    }

    // ------------------------------------------------------------------ files

    private static byte[] buildApk(String versionName) throws IOException {
        // Unlike a real Android package, this zip holds only a one-line plain-text
        // AndroidManifest.xml and a classes.dex of four text bytes, so it cannot be installed or
        // run. Only the version name it carries and the MD5 that /version reports for it match
        // what the client checks.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest versionName=\"" + versionName + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("stub".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return ByteString.of(MessageDigest.getInstance("MD5").digest(bytes)).hex();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an upload: every part of a multipart body, or the whole body. */
    private JsonObject keepUpload(Call c, String kind) throws IOException {
        JsonArray parts = new JsonArray();
        String type = c.request.getHeader("Content-Type");
        String boundary = type != null && type.contains("boundary=") ? type.substring(type.indexOf("boundary=") + 9).replace("\"", "") : null;
        if (boundary != null) {
            try (MultipartReader reader = new MultipartReader(new Buffer().write(c.body), boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    byte[] content = part.body().readByteArray();
                    String disposition = part.headers().get("Content-Disposition");
                    parts.add(json("disposition", disposition, "size", content.length,
                            "content", Base64.getEncoder().encodeToString(content)));
                }
            }
        } else {
            parts.add(json("size", c.body.length, "content", Base64.getEncoder().encodeToString(c.body)));
        }
        JsonObject upload = json("id", newId(), "kind", kind, "userId", c.userId(), "path", c.url.encodedPath(),
                "query", c.url.query(), "time", System.currentTimeMillis(), "parts", parts);
        arr("uploads").add(upload);
        log("kept " + kind + " upload " + s(upload, "id") + " (" + parts.size() + " part(s))");
        return json("id", l(upload, "id"), "result", "ok");
    }

    private List<JsonObject> filesOf(long userId) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject folder : all("folders", "ownerId", userId)) {
            for (JsonElement f : folder.getAsJsonArray("files")) {
                files.add(f.getAsJsonObject());
            }
        }
        return files;
    }

    private JsonObject fileById(long id) {
        for (JsonObject folder : all("folders", null, null)) {
            for (JsonElement f : folder.getAsJsonArray("files")) {
                if (l(f.getAsJsonObject(), "id") == id) {
                    return f.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The items from the request's startIndex, at most its limit of them (all without one). */
    private static List<JsonObject> slice(List<JsonObject> items, Call c) {
        int from = (int) Math.min(items.size(), Math.max(0, l(c.json(), "startIndex")));
        int limit = (int) l(c.json(), "limit");
        return items.subList(from, limit <= 0 ? items.size() : Math.min(items.size(), from + limit));
    }

    /** A file of the user's folders as the client lists it (MyFolderEntity's vodFileList). */
    private JsonObject folderFile(Call c, JsonObject file, long ownerId) {
        long id = l(file, "id");
        return json("id", id, "displayName", s(file, "name"), "type", s(file, "type"), "dir", false,
                "duration", l(file, "duration"), "favoriteId", id, "startTime", l(file, "createTime"), "timestamp", l(file, "createTime"),
                "operator", ownerId, "author", ownerId, "shared", find("sharedItems", "favoriteVodId", id) != null,
                "thumbnailUrl", c.base() + "vod/" + id + ".png", "publicID", s(file, "publicLink"), "cryptoKey", "");
    }

    private static JsonObject page(List<JsonObject> items, Call c) {
        int page = (int) parseLong(c.param("page", "pageIndex", "pageNum", "pageNo"));
        int size = (int) parseLong(c.param("pageSize", "size", "limit"));
        size = size <= 0 ? items.size() : size;
        int from = Math.min(items.size(), Math.max(0, page <= 1 ? 0 : (page - 1) * size));
        return json("total", items.size(), "page", Math.max(page, 1), "pageSize", size,
                "data", list(items.subList(from, Math.min(items.size(), from + size))));
    }

    // ------------------------------------------------------------------ the routes

    private void routes() {
        // sign-in
        open("*", "/verificationCode", this::sendSmsCode);
        open("GET", "/publicKey", c -> json("pubkey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
        // which server an account is on, asked before a login, a registration or a password reset
        open("GET", "/account/domain", c -> {
            JsonObject account = accountByIdentity(c.param("account"));
            return json("domain", account != null && !s(account, "domain").isEmpty() ? s(account, "domain") : c.url.host());
        });
        open("POST", "/ack/login/type", c -> {
            JsonObject account = accountByIdentity(c.param("account", "identity"));
            if (account == null) {
                throw fail(400, 2001, "no such account");
            }
            // data: the login mode, 1 = the password SHA-512 hashed and RSA-encrypted with /publicKey
            return json("account", s(account, "account"), "needLoginType", "PASSWORD", "loginType", "PASSWORD", "data", 1);
        });
        open("PUT", "/login", this::passwordLogin);
        open("PUT", "/encrypt/login", this::passwordLogin);
        open("*", "/sdk/login", this::passwordLogin);
        open("*", "/thirdAuth/mobile/login", c -> {
            Long userId = sessions.get(c.param("token"));
            return userId != null ? signIn(c, account(userId)) : passwordLogin(c);
        });
        open("PUT", "/iauth/phone/login", this::codeLogin);
        open("POST", "/iauth/registerAndLogin", this::codeLogin);
        open("PUT", "/iauth/oauth/phone", this::codeLogin);
        open("*", "/sdk/autoRegisterAndLogin", c -> {
            String external = c.q("externalUserId") == null ? "" : c.q("externalUserId");
            JsonObject account = find("accounts", "externalUserId", external);
            if (account == null || external.isEmpty()) {
                account = json("id", newId(), "account", "ext-" + c.q("extId") + "-" + external, "externalUserId", external,
                        "password", "", "displayName", c.q("displayName"), "cellPhone", "", "email", "",
                        "enterpriseId", "", "departmentId", 0, "profilePicture", "");
                arr("accounts").add(account);
            }
            if (!c.param("cellPhone").isEmpty()) {
                account.addProperty("cellPhone", c.param("cellPhone"));
            }
            return signIn(c, account);
        });
        open("PUT", "/anonymous/login", c -> {
            String name = c.param("displayName", "name", "deviceDisplayName", "account");
            JsonObject account = json("id", newId(), "account", "anonymous-" + ids.get(), "password", "", "anonymous", true,
                    "displayName", name.isEmpty() ? "Guest" : name,
                    "cellPhone", "", "email", "", "enterpriseId", "", "departmentId", 0, "profilePicture", "");
            arr("accounts").add(account);
            return signIn(c, account);
        });
        open("PUT", "/encrypt/rePassword", this::setPassword);
        open("PUT", "/password", this::setPassword);
        // third-party sign-in: platforms, companies and codes bound to accounts come from the seed's thirdAuth
        open("GET", "/thirdAuth/authorizationUrl", c -> {
            JsonArray platforms = new JsonArray();
            for (JsonElement p : obj("thirdAuth").getAsJsonArray("platforms")) {
                platforms.add(json("platformName", s(p.getAsJsonObject(), "platformName"),
                        "url", c.base() + "thirdAuth/" + s(p.getAsJsonObject(), "platform") + "/authorize"));
            }
            return json("status", 10200, "data", platforms);
        });
        open("GET", "/thirdAuth/ldap/returnUrl", c -> {
            String identification = c.param("identification");
            for (JsonElement e : obj("thirdAuth").getAsJsonArray("companies")) {
                String domain = s(e.getAsJsonObject(), "domain");
                if (identification.equals(domain) || identification.endsWith("@" + domain)) {
                    return json("status", 10200, "data", json("domain", domain,
                            "returnUrl", c.base() + "thirdAuth/ldap/authorize?domain=" + domain));
                }
            }
            return json("status", 10404, "info", "no company for " + identification);
        });
        open("POST", "/thirdAuth/wxapp/login", c -> {
            JsonObject binding = thirdAuthBinding("wechat", "code", c.param("code"));
            return l(binding, "userId") != 0 ? json("status", 10200, "data", signIn(c, account(l(binding, "userId"))))
                    : json("status", 10500, "data", json("uuid", s(binding, "uuid"), "nickname", s(binding, "nickname"), "logo", ""));
        });
        open("POST", "/thirdAuth/wxapp/register", c -> {
            JsonObject binding = thirdAuthBinding("wechat", "uuid", c.param("uuid"));
            String phone = c.param("cellPhone");
            JsonObject account;
            try {
                account = checkSmsCode(phone, c.param("verificationCode"));
            } catch (Fail wrong) {
                // the bind screen reads a wrong code on this request as 2037 (2034 elsewhere)
                throw fail(400, 2037, wrong.getMessage());
            }
            if (account == null) {
                account = json("id", newId(), "account", phone, "cellPhone", phone, "password", "",
                        "displayName", s(binding, "nickname"), "email", "", "enterpriseId", "", "departmentId", 0, "profilePicture", "");
                arr("accounts").add(account);
            }
            binding.addProperty("userId", l(account, "id"));
            return json("status", 10200, "data", signIn(c, account));
        });
        open("POST", "/thirdAuth/{platform}/login", c -> {
            JsonObject binding = thirdAuthBinding(c.v("platform"), "code", c.param("code"));
            return json("status", 10200, "data", signIn(c, account(l(binding, "userId"))));
        });
        on("*", "/sdk/{userId}/logout", this::logout);
        on("PUT", "/{userId}/logout", this::logout);
        on("POST", "/user/verifyUserPassword", c -> {
            if (!passwordMatches(c.user, c.param("unencryptedPassword", "password"))) {
                throw fail(400, 2001, "wrong password");
            }
            return json("result", true);
        });
        on("POST", "/user/destroy/check", c -> json("canDestroy", true));
        on("POST", "/user/destroy", c -> {
            remove("accounts", c.user);
            sessions.values().removeIf(id -> id == c.userId());
            return json("result", "ok");
        });

        // server and user configuration
        on("GET", "/getUserServerConfig", this::serverConfig);
        open("GET", "/getDefaultServerConfig", c -> json(c.param("configName"), s(obj("serverConfig"), c.param("configName"))));
        on("GET", "/user/{userId}/config", c -> {
            JsonObject config = obj("userConfig").deepCopy();
            config.addProperty("userId", c.id("userId"));
            return config;
        });
        on("GET", "/client/configs", c -> {
            // the aggregation answer: the configs, the entrances the user may see, the account's status
            String type = c.q("configType") == null ? "all" : c.q("configType");
            JsonObject answer = json("userId", c.userId(), "enterpriseId", s(c.user, "enterpriseId"), "configs", obj("clientConfigs"));
            if (type.equals("all") || type.equals("entranceList")) {
                JsonArray entrances = new JsonArray();
                for (JsonObject e : all("entrances", null, null)) {
                    boolean display = "true".equals(s(e, "display"))
                            && (!"true".equals(s(e, "enterpriseOnly")) || !s(c.user, "enterpriseId").isEmpty());
                    entrances.add(json("type", s(e, "type"), "url", c.base() + s(e, "url"), "display", display,
                            "voucherGiftPermission", "true".equals(s(e, "voucherGiftPermission"))));
                }
                answer.add("entranceList", json("entrance", entrances));
            }
            if (type.equals("all") || type.equals("accountStatus")) {
                // 201: the password expires within a week (the days its account has left)
                boolean expiring = c.user.has("passwordDaysLeft") && l(c.user, "passwordDaysLeft") <= 7;
                answer.add("accountStatus", json("errorCode", expiring ? 201 : 0, "retryLogin", false, "updateTimeMillis", l(c.user, "passwordTime")));
            }
            return answer;
        });
        open("GET", "/iauth/account/enterprise/config", c -> {
            JsonObject account = c.param("account").isEmpty() ? c.user : accountByIdentity(c.param("account"));
            JsonObject enterprise = account == null ? null : find("enterprises", "id", s(account, "enterpriseId"));
            return enterprise == null ? json("enterpriseId", "", "enhancePassword", "false")
                    : json("enterpriseId", s(enterprise, "id"), "name", s(enterprise, "name"), "enhancePassword", s(enterprise, "enhancePassword"));
        });
        on("GET", "/iauth/user/isSuperAdmin", c -> json("superAdmin", c.user.has("admin") && c.user.get("admin").getAsBoolean()));
        on("GET", "/crm/user/{userId}/presetAdmin/check", c -> json("presetAdmin", false, "success", true));
        on("GET", "/netToolServer", c -> json("server", c.base() + "netTest"));
        open("GET", "/netTest", c -> "ok");

        // profile and account
        on("GET", "/user/base/info", c -> profile(c.user));
        on("PUT", "/userprofile", c -> {
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("password")) {
                    c.user.add(e.getKey(), e.getValue());
                }
            }
            return profile(c.user);
        });
        on("POST", "/profilePicture/{userId}", c -> {
            obj("avatars").addProperty(c.v("userId"), Base64.getEncoder().encodeToString(c.body));
            c.user.addProperty("profilePicture", c.base() + "avatar/" + c.v("userId") + ".png");
            return profile(c.user);
        });
        open("GET", "/avatar/{name}", c -> {
            String kept = s(obj("avatars"), c.v("name").replace(".png", ""));
            if (kept.isEmpty()) {
                throw fail(404, 4004, "no avatar");
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(kept)));
        });
        on("PUT", "/email/bind", c -> {
            c.user.addProperty("email", c.param("email"));
            return profile(c.user);
        });
        on("PUT", "/activity/qr/login/grant", c -> {
            JsonObject grant = json("token", c.param("token", "qrToken"), "userId", c.userId(),
                    "granted", !"false".equals(c.param("grant", "confirm", "granted")), "time", System.currentTimeMillis());
            arr("qrGrants").add(grant);
            return grant;
        });
        on("PUT", "/pivotor/users/{userId}/phone", c -> {
            JsonObject account = checkSmsCode(c.param("userPhone", "phone", "cellPhone"), c.param("code", "verificationCode"));
            if (account != null && account != c.user) {
                throw fail(400, 2032, "phone already registered");
            }
            c.user.addProperty("cellPhone", c.param("userPhone", "phone", "cellPhone"));
            return profile(c.user);
        });
        on("POST", "/action/feedback", c -> keepUpload(c, "feedback"));
        on("POST", "/msg/push/v3/action/feedback", c -> keepUpload(c, "feedback"));
        // the answer to a news message: for an application to join, status 1 agrees and 2 rejects
        on("PUT", "/msg/push/v3/action/feedback", c -> {
            JsonObject notice = find("notices", "msgId", c.param("userPushPlanItemId"));
            if (notice == null) {
                throw fail(400, 4004, "no such message");
            }
            return s(notice, "applicationId").isEmpty() ? json("result", "ok")
                    : decideApplication(c, s(notice, "applicationId"), c.param("status"));
        });
        // a login code that this user scanned on another device, kept until the user grants it
        on("GET", "/act/login", c -> {
            if (c.param("k").isEmpty()) {
                throw fail(400, 4000, "no login code");
            }
            arr("qrScans").add(json("key", c.param("k"), "userId", c.userId(), "platform", c.param("platform")));
            return json("success", true, "valid", true);
        });

        // devices
        on("GET", "/user/{userId}/nemos", c -> list(all("devices", "userId", c.id("userId"))));
        on("GET", "/users/{userId}/bindDevice", c -> list(all("devices", "userId", c.id("userId"))));
        on("POST", "/users/{userId}/bindDevice", c -> {
            JsonObject d = find("devices", "deviceSN", c.param("deviceSn"));
            d = d == null ? find("devices", "id", c.param("deviceId")) : d;
            if (d == null || l(d, "userId") != 0 && l(d, "userId") != c.userId()) {
                throw fail(400, 4202, "no such device, or bound to another user");
            }
            d.addProperty("userId", c.userId());
            return d;
        });
        on("GET", "/nemo/{nemoId}", c -> device(c.v("nemoId")));
        on("GET", "/nemo_number/{nemoNumber}", c -> {
            JsonObject d = find("devices", "nemoNumber", c.v("nemoNumber"));
            if (d == null) {
                throw fail(400, 4201, "no such device number");
            }
            return d;
        });
        on("POST", "/users/{userId}/addOrBindNemoByCode", c -> bindByCode(c));
        on("DELETE", "/user/{userId}/nemos/{deviceId}", c -> {
            JsonObject d = device(c.v("deviceId"));
            d.addProperty("userId", 0);
            return d;
        });
        on("PUT", "/nemo/{nemoId}/displayName", c -> {
            JsonObject d = device(c.v("nemoId"));
            d.addProperty("displayName", c.param("displayName", "name"));
            return d;
        });
        on("POST", "/nemo/{nemoId}/config", c -> {
            device(c.v("nemoId")).add("config", c.json());
            return device(c.v("nemoId"));
        });
        on("POST", "/nemo/{nemoId}/avatar", c -> {
            obj("avatars").addProperty("nemo-" + c.v("nemoId"), Base64.getEncoder().encodeToString(c.body));
            device(c.v("nemoId")).addProperty("avatar", c.base() + "avatar/nemo-" + c.v("nemoId") + ".png");
            return device(c.v("nemoId"));
        });
        on("GET", "/circleofnemo/{nemoId}", c -> {
            JsonObject d = device(c.v("nemoId"));
            JsonArray users = new JsonArray();
            for (JsonElement m : circle(c.v("nemoId"))) {
                JsonObject a = account(l(m.getAsJsonObject(), "memberId"));
                if (a != null) {
                    users.add(json("user", profile(a), "memberType", s(m.getAsJsonObject(), "type"),
                            "privacy", m.getAsJsonObject().has("privacy") && m.getAsJsonObject().get("privacy").getAsBoolean()));
                }
            }
            JsonObject manager = account(l(d, "adminId") != 0 ? l(d, "adminId") : l(d, "userId"));
            return json("id", l(d, "id"), "nemo", d, "manager", manager == null ? null : profile(manager), "users", users);
        });
        on("POST", "/circleofnemo/{nemoId}/member/{memberId}", c -> {
            circle(c.v("nemoId")).add(json("memberId", c.id("memberId"), "type", c.q("type") == null ? "member" : c.q("type")));
            return circle(c.v("nemoId"));
        });
        on("DELETE", "/circleofnemo/{nemoId}/member/{memberId}", c -> {
            JsonArray members = circle(c.v("nemoId"));
            for (int i = members.size() - 1; i >= 0; i--) {
                if (s(members.get(i).getAsJsonObject(), "memberId").equals(c.v("memberId"))) {
                    members.remove(i);
                }
            }
            return members;
        });
        // the requests to use the devices this user manages, as FriendReqData
        on("GET", "/nemoreq/{userId}", c -> {
            List<JsonObject> requests = new ArrayList<>();
            for (JsonObject r : all("nemoRequests", null, null)) {
                JsonObject d = device(s(r, "nemoId"));
                if ((l(d, "adminId") != 0 ? l(d, "adminId") : l(d, "userId")) == c.id("userId")) {
                    requests.add(requester(r));
                }
            }
            return list(requests);
        });
        // the device's admin lets a requester in (agreeing to the request)
        on("POST", "/nemo/{requestType}/nemo_number/{nemoNumber}", c -> {
            JsonObject d = find("devices", "nemoNumber", c.v("nemoNumber"));
            long requester = parseLong(c.param("requesterId"));
            if (d == null || (l(d, "adminId") != 0 ? l(d, "adminId") : l(d, "userId")) != c.userId()) {
                throw fail(400, 4202, "not the device's manager");
            }
            for (JsonObject r : all("nemoRequests", "nemoId", s(d, "id"))) {
                if (l(r, "fromId") == requester) {
                    remove("nemoRequests", r);
                    circle(s(d, "id")).add(json("memberId", requester, "type", c.v("requestType")));
                    return d;
                }
            }
            throw fail(400, 4005, "no such request");
        });
        on("POST", "/nemoreq/{requestType}/nemo_number/{nemoNumber}", c -> joinDeviceCircle(c));
        on("POST", "/nemo/{nemoId}/admin/{newAdminId}", c -> {
            JsonObject d = device(c.v("nemoId"));
            d.addProperty("adminId", c.id("newAdminId"));
            return d;
        });
        on("POST", "/authority/{nemoId}/memberType/{memberType}/memberId/{memberId}", c -> {
            for (JsonElement m : circle(c.v("nemoId"))) {
                if (s(m.getAsJsonObject(), "memberId").equals(c.v("memberId"))) {
                    m.getAsJsonObject().addProperty("type", c.v("memberType"));
                    return m;
                }
            }
            throw fail(400, 4004, "not a member of this device's circle");
        });
        on("POST", "/exbuffet/enterprise/device", c -> {
            JsonObject d = find("devices", "deviceSN", c.param("deviceSn", "sn"));
            d = d == null ? device(c.param("deviceId", "id")) : d;
            d.addProperty("enterpriseId", s(c.user, "enterpriseId"));
            return d;
        });
        on("POST", "/users/{userId}/bindDeviceByCode", c -> bindByCode(c));
        // the one device, user or meeting room that a typed number, account or address names
        // (ContactSelectedActivity.SearchDeviceInfo; type as RemoteType: 1 soft, 2 hard, 8 room)
        on("GET", "/device/search", c -> {
            String key = c.param("key");
            JsonObject d = key.isEmpty() ? null : find("devices", "nemoNumber", key);
            JsonObject a = key.isEmpty() || d != null ? null : accountByIdentity(key);
            JsonObject room = key.isEmpty() || d != null || a != null ? null : roomByNumber(key);
            if (d != null) {
                return json("id", s(d, "id"), "number", s(d, "nemoNumber"), "displayName", s(d, "displayName"),
                        "deviceSN", s(d, "deviceSN"), "type", 2);
            } else if (a != null) {
                return json("id", s(a, "id"), "number", s(a, "id"), "displayName", s(a, "displayName"), "type", 1);
            } else if (room != null) {
                return json("id", s(room, "id"), "number", s(room, "meetingNumber"), "displayName", s(room, "displayName"), "type", 8);
            }
            throw fail(404, 4201, "nothing found for " + key);
        });
        on("POST", "/device/{deviceId}/token_upload", c -> {
            device(c.v("deviceId")).addProperty("pushToken", c.param("token", "deviceToken"));
            return json("result", "ok");
        });
        on("GET", "/device/{deviceId}/tmpkey", c -> json("tmpKey", newToken()));
        on("GET", "/devices/{deviceId}/uicustomization", c -> obj("uiCustomization"));

        // enterprise, departments and contacts
        // the enterprises whose names hold the keyword (the client sends it URL-encoded once more)
        on("GET", "/company/list", c -> {
            String keyword = java.net.URLDecoder.decode(c.param("keyword"), "UTF-8").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : all("enterprises", null, null)) {
                if (!keyword.isEmpty() && s(e, "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(json("id", s(e, "id"), "name", s(e, "name")));
                }
            }
            return list(found);
        });
        on("GET", "/exbuffet/soft/enterpriseInfo", c -> {
            JsonObject e = enterprise(c);
            JsonObject admin = account(parseLong(s(e, "adminId")));
            return json("enterpriseName", s(e, "name"), "shortName", s(e, "shortName"),
                    "adminName", admin == null ? "" : s(admin, "displayName"), "superAdmin", s(e, "adminId").equals(String.valueOf(c.userId())),
                    "applyToJoin", "true".equals(s(e, "applyToJoin")), "verified", false, "uploadStatus", 0, "auditStatus", 0);
        });
        on("GET", "/crm/enterprise/{enterpriseId}/attributive", c -> enterprise(c));
        on("GET", "/contact/load/enterpriseType", c -> json("enterpriseType", enterprise(c).get("type")));
        on("GET", "/exbuffet/enterprise/inProtectList", c -> json("inProtectList", "true".equals(s(enterprise(c), "inProtectList")), "success", true));
        on("GET", "/exbuffet/enterprise/merge/privilege", c -> json("success", true, "data", json("mergePrivilege", isAdmin(c, enterprise(c)))));
        on("POST", "/exbuffet/enterprise/shortName", c -> rename(c, "shortName"));
        on("POST", "/exbuffet/enterprise/formalName", c -> rename(c, "name"));
        // the admin's switch: whether those who ask to join wait for the admin
        on("POST", "/exbuffet/applyToJoin", c -> {
            JsonObject e = adminsEnterprise(c);
            e.addProperty("applyToJoin", Boolean.parseBoolean(c.param("applyToJoin")));
            return json("success", true, "applyToJoin", e.get("applyToJoin"));
        });
        on("PUT", "/user/{enterpriseId}/join", c -> applyToJoin(c, c.v("enterpriseId")));
        // an admin answers an application: token names it, enterpriseNumber "1" agrees and "2" rejects
        on("POST", "/user/{enterpriseId}/join", c -> decideApplication(c, c.param("token"), c.param("enterpriseNumber")));
        on("POST", "/exbuffet/externalEnterprise", c -> {
            String name = c.param("name", "enterpriseName", "formalName");
            if (name.isEmpty()) {
                throw fail(400, 4000, "no enterprise name given");
            }
            // a name that is taken: the client offers to ask to join that enterprise, whose id the message holds
            JsonObject taken = find("enterprises", "name", name);
            if (taken != null) {
                return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(gson.toJson(json("errorCode", 1009, "errorMsg", s(taken, "id"))));
            }
            JsonObject e = json("id", "ent-" + newId(), "name", name, "shortName", c.param("shortName").isEmpty() ? name : c.param("shortName"),
                    "type", 1, "adminId", c.userId());
            arr("enterprises").add(e);
            c.user.addProperty("enterpriseId", s(e, "id"));
            return e;
        });
        // users leave the enterprise: the admin removes anyone, a member only themselves
        on("DELETE", "/client/admin/users", c -> {
            JsonArray userIds = c.json().has("userIds") ? c.json().getAsJsonArray("userIds")
                    : c.json().has("ids") ? c.json().getAsJsonArray("ids") : new JsonArray();
            boolean admin = isAdmin(c, enterprise(c));
            for (JsonElement id : userIds) {
                if (!admin && parseLong(id.getAsString()) != c.userId()) {
                    throw fail(400, 43001, "not the enterprise's admin");
                }
            }
            for (JsonElement id : userIds) {
                JsonObject a = account(parseLong(id.getAsString()));
                if (a != null && s(a, "enterpriseId").equals(s(c.user, "enterpriseId"))) {
                    a.addProperty("enterpriseId", "");
                    pushBusiness(l(a, "id"), LEAVE_ENTERPRISE, json("enterpriseId", s(c.user, "enterpriseId")));
                }
            }
            return json("success", true, "users", enterpriseMembers(c));
        });
        // the admin cancels the enterprise, once no one else is in it
        on("POST", "/exbuffet/enterprise/cancellation", c -> {
            JsonObject e = adminsEnterprise(c);
            if (all("accounts", "enterpriseId", s(e, "id")).size() > 1) {
                throw fail(400, 2017, "the enterprise has other users");
            }
            remove("enterprises", e);
            c.user.addProperty("enterpriseId", "");
            return json("success", true);
        });
        on("GET", "/contact/departments", c -> departmentStruct(c));
        on("GET", "/contact/getMemberByDepartmentId", c -> {
            List<JsonObject> members = all("accounts", "departmentId", c.param("departmentId"));
            for (JsonObject d : all("devices", "departmentId", c.param("departmentId"))) {
                if (s(d, "enterpriseId").equals(enterpriseOf(c))) {
                    members.add(d);
                }
            }
            return memberPage(c, members, null);
        });
        on("GET", "/contact/client/contact", this::contactZip);
        on("GET", "/contact/getAllLimitByEnterpriseId", c -> {
            String param = c.param("param").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : enterpriseOf(c).isEmpty() ? new ArrayList<JsonObject>() : all("accounts", "enterpriseId", enterpriseOf(c))) {
                if ((s(a, "displayName") + "\n" + s(a, "cellPhone") + "\n" + s(a, "email")).toLowerCase(Locale.ROOT).contains(param)) {
                    found.add(a);
                }
            }
            return memberPage(c, found, null);
        });
        on("GET", "/contact/client/enterpriseVersionInc", c -> json("version", arr("accounts").size() + arr("departments").size(),
                "departments", list(all("departments", "enterpriseId", enterpriseOf(c))), "users", enterpriseMembers(c)));
        on("GET", "/contact/client/enterpriseRules", c -> json("enterpriseId", enterpriseOf(c), "rules", new JsonArray()));
        on("GET", "/contact/getByGroup", c -> {
            JsonObject group = find("groups", "id", c.param("groupId"));
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : group == null ? new JsonArray() : group.getAsJsonArray("memberIds")) {
                JsonObject a = account(id.getAsLong());
                if (a != null) {
                    members.add(a);
                }
            }
            return memberPage(c, members, c.param("groupId"));
        });
        on("POST", "/en/client/users", c -> enterpriseMembers(c));
        on("POST", "/client/users", c -> enterpriseMembers(c));
        on("POST", "/buffet/contacts3", c -> buddies(c.userId()));
        on("GET", "/contact/loadUserInfo", c -> {
            // the signed-in user's, unless another is named
            JsonObject a = c.param("userId", "id").isEmpty() ? c.user : account(parseLong(c.param("userId", "id")));
            if (a == null) {
                throw fail(400, 4004, "no such user");
            }
            // with the member's call details as a meeting's invitations read them (UserInfoForCall)
            JsonObject info = profile(a);
            info.add("data", json("hide", 0, "phone", s(a, "cellPhone"), "callNum", s(a, "cellPhone"),
                    "name", s(a, "displayName"), "mail", s(a, "email")));
            return info;
        });
        on("GET", "/users/{userId}/buddyList", c -> buddies(c.id("userId")));
        // the user with this phone, address, account or id (ContactManager.queryUser reads a UserProfile)
        on("GET", "/users/query", c -> {
            JsonObject a = accountByIdentity(c.param("phone"));
            a = a == null && c.param("phone").matches("\\d{1,18}") ? account(parseLong(c.param("phone"))) : a;
            if (a == null) {
                throw fail(400, 4004, "no such user");
            }
            return profile(a);
        });
        on("POST", "/friend/{userId}/contacts/{friendUserId}", c -> befriend(c, c.id("friendUserId")));
        on("POST", "/friendreq/{userId}/contacts/{friendUserId}", c -> befriend(c, c.id("friendUserId")));
        on("DELETE", "/friend/{userId}/contacts/{friendId}", c -> {
            for (JsonObject link : all("contacts", null, null)) {
                if (linkOf(link, c.id("userId"), c.id("friendId"))) {
                    remove("contacts", link);
                }
            }
            return buddies(c.id("userId"));
        });
        on("GET", "/users/{userId}/friendreq", c -> {
            List<JsonObject> requests = new ArrayList<>();
            for (JsonObject r : all("friendRequests", "toId", c.id("userId"))) {
                requests.add(requester(r));
            }
            return list(requests);
        });
        // invitations: those sent to this user's phone, address or account, as FriendReqData
        on("GET", "/friendInvite/{userId}", c -> {
            List<JsonObject> invitations = new ArrayList<>();
            for (JsonObject invitation : all("friendInvitations", null, null)) {
                if (accountByIdentity(s(invitation, "identifier")) == account(c.id("userId"))) {
                    invitations.add(requester(invitation));
                }
            }
            return list(invitations);
        });
        on("POST", "/friendInvite/{userId}", c -> {
            if (c.param("identifier").isEmpty()) {
                throw fail(400, 4000, "no identifier given");
            }
            JsonObject invitation = json("id", newId(), "fromId", c.userId(), "identifier", c.param("identifier"),
                    "time", System.currentTimeMillis());
            arr("friendInvitations").add(invitation);
            // an invited user is told at once, as of a friend request
            JsonObject invited = accountByIdentity(c.param("identifier"));
            if (invited != null) {
                push(l(invited, "id"), "FRIEND_REQ", invitation);
            }
            return invitation;
        });
        // the presence of terminals by number (presenceInfoList of {id, state}: idle, incall, offline)
        on("GET", "/presence/query", c -> {
            JsonArray infos = new JsonArray();
            for (String number : c.param("number").split(",")) {
                JsonObject d = find("devices", "nemoNumber", number.trim());
                if (d != null) {
                    infos.add(json("id", number.trim(), "state", s(d, "presence").isEmpty() ? "offline" : s(d, "presence")));
                }
            }
            return json("presenceInfoList", infos);
        });
        on("GET", "/mobile/resPreview", c -> json("enterpriseId", enterpriseOf(c), "resources", new JsonArray()));
        on("GET", "/mobile/displayEnterpriseResource", c -> json("display", false));

        // meeting rooms, meetings, lookup
        on("*", "/sdk/callUrlInfo", c -> callUrlInfo(c.param("number")));
        on("GET", "/incomingcallUrlInfo", c -> callUrlInfo(c.param("number", "callUrl")));
        on("GET", "/nemoPhoneCallUrl", c -> callUrlInfo(v4Number(c.param("version"), c.param("number", "phone"))));
        // the batch lookup: the body's numbers (Base64 in v4), answered in their order; unknown ones are left out
        on("POST", "/nemoPhoneCallUrlV2", c -> {
            JsonArray found = new JsonArray();
            for (JsonElement number : c.json().has("numbers") ? c.json().getAsJsonArray("numbers") : new JsonArray()) {
                try {
                    found.add(callUrlInfo(v4Number(c.param("version"), number.getAsString())));
                } catch (Fail unknown) {
                    log("call url: " + unknown.getMessage());
                }
            }
            return found;
        });
        on("*", "/cloudmeeting/validation", c -> checkRoomPassword(c.param("number"), c.param("passwd", "password")));
        on("*", "/meetingroom/conferenceNumber/password/{number}", c -> checkRoomPassword(c.v("number"), c.param("password")));
        on("GET", "/user/{userId}/cloudMeetingRooms", c -> {
            List<JsonObject> rooms = all("meetingRooms", "ownerId", c.id("userId"));
            rooms.removeIf(room -> "true".equals(s(room, "random")));
            return list(rooms);
        });
        on("GET", "/cloudMeetingRooms/{cmrId}/shareUrl", c -> {
            JsonObject room = find("meetingRooms", "id", c.v("cmrId"));
            if (room == null) {
                throw fail(400, 4201, "no such room");
            }
            return json("shareUrl", c.base() + "page/cloudConf?number=" + s(room, "meetingNumber"));
        });
        on("GET", "/page/cloudConf", c -> {
            JsonObject room = roomByNumber(c.param("number", "cloudConfNo"));
            return room == null ? json() : room;
        });
        on("GET", "/page/client/shareConference/infomation", c -> {
            JsonObject room = roomByNumber(c.param("conferenceNumber"));
            return json("conferenceNumber", c.param("conferenceNumber"), "number", c.param("conferenceNumber"), "name", s(room, "name"),
                    "displayName", s(room, "displayName"), "password", s(room, "password"), "linkNumber", c.param("conferenceNumber"),
                    "meetingId", c.param("meetingId"), "shareUrl", c.base() + "page/cloudConf?number=" + c.param("conferenceNumber"));
        });
        on("POST", "/meetingSchduler/scheduledMeetings", this::scheduleMeeting);
        on("GET", "/scheduledMeetings", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : all("meetings", null, null)) {
                if (involves(m, c.userId())) {
                    mine.add(m);
                }
            }
            return list(mine);
        });
        on("GET", "/meetingSchduler/scheduledmeetings/{scheduleId}", c -> {
            JsonObject m = find("meetings", "id", c.v("scheduleId"));
            if (m == null) {
                throw fail(400, 4301, "no such meeting");
            }
            return m;
        });
        on("GET", "/meetingSchduler/getNewScheduledEvent", c -> {
            // the user's next meeting that has not ended by startTime and starts by endTime (no end: any)
            long from = parseLong(c.param("startTime"));
            long to = c.param("endTime").isEmpty() ? Long.MAX_VALUE : parseLong(c.param("endTime"));
            JsonObject next = null;
            for (JsonObject m : all("meetings", null, null)) {
                if (involves(m, c.userId()) && l(m, "endTime") >= from && l(m, "startTime") <= to
                        && (next == null || l(m, "startTime") < l(next, "startTime"))) {
                    next = m;
                }
            }
            JsonObject answer = new JsonObject();
            if (next != null) {
                answer.add("data", json("id", s(next, "id"), "title", s(next, "title"), "startTime", l(next, "startTime"),
                        "endTime", l(next, "endTime"), "conferenceNumber", s(next, "meetingNumber"), "createTime", l(next, "createTime")));
            }
            return answer;
        });
        on("GET", "/meetingSchduler/myDating/init", c -> json("meetingRooms", list(all("meetingRooms", "ownerId", c.userId())),
                "userId", c.userId(), "displayName", s(c.user, "displayName"),
                "data", json("createPermission", !all("meetingRooms", "ownerId", c.userId()).isEmpty())));
        on("GET", "/meetingSchduler/myDating/getEnterpriseMeetingRoomInfo", c -> {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : all("meetingRooms", "enterpriseId", enterpriseOf(c))) {
                if ("true".equals(s(room, "random"))) {
                    continue;
                }
                JsonObject r = room.deepCopy();
                r.remove("password");
                r.addProperty("needConferencePwd", s(room, "password").isEmpty() ? 0 : 1);
                r.addProperty("conferenceNumberType", 0);
                r.addProperty("sessionType", l(room, "ownerId") == c.userId() ? "person" : "enterprise");
                r.addProperty("fixedorShare", "0");
                r.addProperty("isBusy", obj("meetingStates").has(s(room, "meetingNumber"))
                        && !obj("meetingStates").getAsJsonObject(s(room, "meetingNumber")).get("ended").getAsBoolean() ? 1 : 0);
                rooms.add(r);
            }
            return json("data", json("enterpriseMeetingRoomList", rooms));
        });
        on("GET", "/host/client/meeting/control", c -> {
            // The meeting's state, and whether the caller hosts it (the room's owner, or whom the owner made host) and
            // needs no host password.
            JsonObject state = meetingState(c.param("meetingId", "conferenceNo", "number")).deepCopy();
            String number = c.param("conferenceNo", "number");
            JsonObject room = roomByNumber(number);
            state.addProperty("isHost", room != null && (l(room, "ownerId") == c.userId()
                    || l(meetingState(meetingIds.getOrDefault(number, number)), "hostUserId") == c.userId()));
            state.addProperty("isBigConf", false);
            state.addProperty("noCtrPwd", room == null || s(room, "hostPassword").isEmpty());
            return state;
        });
        on("POST", "/conferenceControl/{action}", this::conferenceControl);
        on("GET", "/page/conferenceControl", this::conferenceControlPage);
        // votes, sign-ins and answers: the data callback says which events this server serves
        on("GET", "/vote/dataCallback", c -> json("support", c.param("action").startsWith("VOTE_")
                || "RESULT_SHOW_CLOSE".equals(c.param("action"))));
        open("GET", "/page/vote", this::votePage);
        on("POST", "/vote/answer", this::voteAnswer);
        for (String action : new String[]{"handup", "handdown", "mute", "unmute", "endMeeting", "device_name", "inviteIpc", "endDynamicGroup"}) {
            on("*", "/" + action, c -> meetingControl(c, action));
            on("*", "/page/" + action, c -> meetingControl(c, action));
        }
        on("*", "/recording/authorization", c -> {
            JsonObject room = roomByNumber(c.param("confNumber"));
            boolean owner = room != null && l(room, "ownerId") == c.userId();
            return json("authorize", owner, "recordingUrl", owner ? c.base() + "recording/" + s(room, "meetingNumber") : "");
        });
        on("GET", "/page/liveVideo/user/count", c -> json("count", 0));

        // call records
        on("PUT", "/user/{userId}/callhistory", c -> {
            JsonObject record = c.json().deepCopy();
            record.addProperty("id", newId());
            record.addProperty("userId", c.id("userId"));
            record.addProperty("number", c.param("target", "number"));
            if (!record.has("startTime")) {
                record.addProperty("startTime", System.currentTimeMillis());
            }
            arr("callRecords").add(record);
            return record;
        });
        // the user's calls, as the client keeps its recent calls (CallRecord)
        on("GET", "/user/{userId}/callhistory", c -> {
            List<JsonObject> calls = new ArrayList<>();
            for (JsonObject record : all("callRecords", "userId", c.id("userId"))) {
                JsonObject room = roomByNumber(s(record, "number"));
                calls.add(json("dailNumber", s(record, "number"), "displayName", s(record, "displayName"),
                        "remoteUrl", s(record, "number") + (room != null ? "@CONFERENCE" : "@SOFT"), "callType", room != null ? 3 : 1,
                        "deviceType", room != null ? 8 : 0, "callStatus", 1, "startTime", l(record, "startTime"),
                        "endTime", l(record, "startTime") + l(record, "duration") * 1000, "hasRead", "true".equals(s(record, "read")) ? 0 : 1));
            }
            return list(calls);
        });

        // key events: the clips that the user's devices recorded, each as the text of its record (the
        // client reads a list of strings); one whose file is a favourite is marked so
        on("GET", "/record_list", c -> {
            JsonArray events = new JsonArray();
            for (JsonObject event : keyEvents(c.userId())) {
                JsonObject e = event.deepCopy();
                JsonObject fav = find("favorites", "fileId", s(e, "fileId"));
                e.addProperty("favority", fav != null);
                e.addProperty("favoriteId", fav == null ? 0 : l(fav, "id"));
                events.add(gson.toJson(e));
            }
            return events;
        });

        // folders, files and favourites
        on("GET", "/vods/folder/user/entrance", c -> {
            JsonArray nemos = new JsonArray();
            for (JsonObject d : all("devices", "userId", c.userId())) {
                if (!s(d, "nemoNumber").isEmpty()) {
                    nemos.add(json("id", l(d, "id"), "displayName", s(d, "displayName"), "nemoNumber", s(d, "nemoNumber")));
                }
            }
            return json("data", json("enterpriseShareCenterId", s(c.user, "enterpriseId"),
                    "manager", c.user.has("admin") && c.user.get("admin").getAsBoolean(), "nemos", nemos,
                    "folders", list(all("folders", "ownerId", c.userId()))));
        });
        on("GET", "/vods/folder/getConfigs", c -> json("success", true,
                "data", json("enterpriseShare", find("enterprises", "id", s(c.user, "enterpriseId")) != null)));
        on("GET", "/vods/folder/fileCount", c -> {
            JsonArray nemos = new JsonArray();
            for (String id : c.param("nemoIds").split(",")) {
                JsonObject d = id.isEmpty() ? null : find("devices", "id", id.trim());
                if (d != null) {
                    nemos.add(json("nemoId", l(d, "id"), "count", all("favorites", "nemoId", s(d, "id")).size()));
                }
            }
            int shared = 0;
            for (JsonObject item : all("sharedItems", "enterpriseId", s(c.user, "enterpriseId"))) {
                shared += "true".equals(s(item, "dir")) ? 0 : 1;
            }
            return json("data", json("userFolderFileCount", filesOf(c.userId()).size(), "shareFolderFileCount", shared,
                    "nemosFolder", nemos, "version", arr("sharedItems").size()));
        });
        on("POST", "/vods/folder/user/{folderId}/query", c -> {
            JsonObject folder = find("folders", "id", c.v("folderId"));
            if (folder == null) {
                throw fail(400, 4401, "no such folder");
            }
            List<JsonObject> files = new ArrayList<>();
            for (JsonElement f : folder.getAsJsonArray("files")) {
                files.add(f.getAsJsonObject());
            }
            return page(files, c);
        });
        // 0: the user's own folder; a folder's id: that folder; a device's id: the device's recordings
        on("POST", "/vods/folder/user/nemo/{deviceId}/list", c -> {
            long id = c.id("deviceId");
            JsonObject folder = find("folders", "id", id);
            if (id == 0 || folder != null && l(folder, "ownerId") == c.userId()) {
                List<JsonObject> folders = new ArrayList<>();
                for (JsonObject f : all("folders", "ownerId", c.userId())) {
                    if (l(f, "parentId") == id) {
                        folders.add(json("id", l(f, "id"), "displayName", s(f, "name"), "type", "folder", "createTimestamp", l(f, "createTime")));
                    }
                }
                List<JsonObject> files = new ArrayList<>();
                for (JsonElement f : folder == null ? new JsonArray() : folder.getAsJsonArray("files")) {
                    files.add(folderFile(c, f.getAsJsonObject(), c.userId()));
                }
                return json("data", json("count", folders.size() + files.size(),
                        "vodFolderList", list(l(c.json(), "startIndex") == 0 ? folders : new ArrayList<>()), "vodFileList", list(slice(files, c))));
            }
            device(c.v("deviceId"));
            List<JsonObject> recordings = new ArrayList<>();
            for (JsonObject f : all("favorites", "nemoId", c.v("deviceId"))) {
                JsonObject r = f.deepCopy();
                r.addProperty("thumbnailUrl", c.base() + "vod/" + s(f, "id") + ".png");
                recordings.add(r);
            }
            return json("data", json("count", recordings.size(), "data", list(slice(recordings, c))));
        });
        on("GET", "/vods/meetingroom/users/getUserVods/pageList", c -> page(filesOf(c.userId()), c));
        // the user's recording storage (VodStorageSpace): the account's allowance, the files' length (ms)
        on("GET", "/vods/meetingroom/users/storage", c -> {
            JsonObject a = account(parseLong(c.param("userId")));
            long used = 0;
            for (JsonObject f : filesOf(l(a, "id"))) {
                used += l(f, "duration") * 1000;
            }
            return json("total", l(a, "vodStorageMinutes") * 60000, "used", used);
        });
        on("GET", "/vods/meetingroom/{cmrId}", c -> {
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject f : filesOf(c.userId())) {
                if (s(f, "meetingRoomId").equals(c.v("cmrId"))) {
                    files.add(f);
                }
            }
            return list(files);
        });
        on("DELETE", "/vods/meetingroom/{cmrId}/{fileId}", c -> {
            for (JsonObject folder : all("folders", "ownerId", c.userId())) {
                JsonObject file = fileById(c.id("fileId"));
                if (folder.getAsJsonArray("files").remove(file)) {
                    return json("result", "ok", "fileId", c.id("fileId"));
                }
            }
            throw fail(400, 4402, "no such file");
        });
        // a shared recording's play url (ShareFolderPlayUrl), a third party's file (ThirdVideoResponse), a file's play link
        on("GET", "/vods/favorite/{favoriteId}/getPlayUrl", c -> json("data", playUrl(c, c.id("favoriteId"))));
        on("GET", "/play.link", c -> playUrl(c, parseLong(c.param("fid", "fileId", "vodFileId", "id"))));
        on("GET", "/vods/enterprisemeeting/thirdParty/play", c -> {
            JsonObject item = find("sharedItems", "thirdFileUid", c.param("fileUid"));
            if (item == null || c.param("fileUid").isEmpty()) {
                throw fail(400, 4402, "no such third-party file");
            }
            return json("data", c.base() + "vod/" + c.param("fileUid") + ".mp4");
        });
        on("POST", "/vods/report/playCount/add", c -> {
            JsonObject file = c.param("thirdFileUid").isEmpty() ? fileById(parseLong(c.param("favoriteId", "fileId", "vodId", "id")))
                    : find("sharedItems", "thirdFileUid", c.param("thirdFileUid"));
            if (file == null) {
                throw fail(400, 4402, "no such file");
            }
            file.addProperty("playCount", l(file, "playCount") + 1);
            return file;
        });
        // a public link: the client keeps the public id (a JSON string) and opens /vodpub?publicId=
        on("POST", "/vod_generate_public_link/{userId}/{vodFileId}", c -> {
            JsonObject file = vodFile(c.id("vodFileId"));
            if (file == null) {
                throw fail(400, 4402, "no such file");
            }
            file.addProperty("publicLink", "pub-" + c.v("vodFileId"));
            return new com.google.gson.JsonPrimitive(s(file, "publicLink"));
        });
        // The body here and at /vod/{name} is a short text string labelled video/mp4, not media. A
        // play URL from playUrl, or a thumbnailUrl ending in .png that routes to /vod/{name},
        // therefore gets no playable video or image, unlike a real media server.
        open("GET", "/vodpub", c -> new MockResponse().setHeader("Content-Type", "video/mp4")
                .setBody("stub video " + (c.q("public_id") == null ? "" : c.q("public_id"))));
        on("DELETE", "/vod_generate_public_link/{userId}/{vodFileId}", c -> {
            JsonObject file = vodFile(c.id("vodFileId"));
            if (file != null) {
                file.remove("publicLink");
            }
            return json("result", "ok");
        });
        open("GET", "/vod/{name}", c -> new MockResponse().setHeader("Content-Type", "video/mp4").setBody("stub video " + c.v("name")));
        // a clip's thumbnail (UrlManager.getThumbnailUrl): the seed's image of that name
        on("GET", "/thumbnail", c -> {
            String image = s(obj("thumbnails"), c.param("fileName"));
            if (image.isEmpty()) {
                throw fail(404, 4004, "no such thumbnail");
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(image)));
        });
        on("GET", "/unboundnemo/favorites", c -> list(all("favorites", "userId", c.userId())));
        on("DELETE", "/unboundnemo/favorites", c -> {
            for (JsonObject f : all("favorites", "userId", c.userId())) {
                if (s(f, "fileId").equals(c.param("fileId"))) {
                    remove("favorites", f);
                }
            }
            return list(all("favorites", "userId", c.userId()));
        });
        on("GET", "/favorites/{nemoId}", c -> list(all("favorites", "nemoId", c.v("nemoId"))));
        on("POST", "/favorites/{nemoId}", c -> {
            JsonObject fav = c.json().deepCopy();
            fav.addProperty("id", newId());
            fav.addProperty("favoriteId", l(fav, "id"));
            fav.addProperty("nemoId", c.v("nemoId"));
            fav.addProperty("device", c.id("nemoId"));
            fav.addProperty("userId", c.userId());
            fav.addProperty("operator", c.userId());
            arr("favorites").add(fav);
            return l(fav, "id");
        });
        on("DELETE", "/favorites/{nemoId}", c -> {
            for (JsonObject f : all("favorites", "nemoId", c.v("nemoId"))) {
                if (s(f, "id").equals(c.param("id", "fileId", "favoriteId")) || s(f, "fileId").equals(c.param("fileId"))) {
                    remove("favorites", f);
                }
            }
            return list(all("favorites", "nemoId", c.v("nemoId")));
        });
        // the user's data of a device's circle: a key event of one of the user's devices by its id,
        // else the user's favourites of that device
        on("GET", "/remove_metadata/{userId}/{nemoId}", c -> {
            for (JsonObject event : keyEvents(c.userId())) {
                if (s(event, "id").equals(c.v("nemoId"))) {
                    remove("keyEvents", event);
                    return json("result", "ok");
                }
            }
            for (JsonObject f : all("favorites", "nemoId", c.v("nemoId"))) {
                if (l(f, "userId") == c.userId()) {
                    remove("favorites", f);
                }
            }
            return json("result", "ok");
        });
        // a device's album: records of pictures, newest first; an upload adds one
        on("GET", "/album/records/{nemoId}", c -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject a : all("albums", "nemoid", c.v("nemoId"))) {
                JsonObject record = a.deepCopy();
                JsonArray items = new JsonArray();
                // the picture's path under the server config's albumServerClearPrefix; its thumbnail, whole
                for (JsonElement picture : a.getAsJsonArray("pictures")) {
                    items.add(json("url", picture.getAsString(), "thumbnail", c.base() + "album/image/" + picture.getAsString()));
                }
                record.remove("pictures");
                record.add("items", items);
                record.addProperty("count", items.size());
                records.add(0, record);
            }
            return list(records);
        });
        on("POST", "/album/{nemoId}/items", c -> {
            device(c.v("nemoId"));
            JsonArray pictures = new JsonArray();
            JsonObject upload = find("uploads", "id", s(keepUpload(c, "album"), "id"));
            for (JsonElement part : upload.getAsJsonArray("parts")) {
                if (l(part.getAsJsonObject(), "size") == 0) {
                    throw fail(400, 4403, "empty picture");
                }
                String name = "picture-" + newId();
                obj("albumImages").addProperty(name, s(part.getAsJsonObject(), "content"));
                pictures.add(name);
            }
            JsonObject record = json("recordid", "rec-" + newId(), "nemoid", c.id("nemoId"), "operator", c.userId(),
                    "timestamp", System.currentTimeMillis(), "channel", "app", "pictures", pictures);
            arr("albums").add(record);
            return record;
        });
        open("GET", "/album/image/{name}", c -> {
            String image = s(obj("albumImages"), c.v("name"));
            if (image.isEmpty()) {
                throw fail(404, 4004, "no such picture");
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(image)));
        });
        on("DELETE", "/album/{nemoId}/{recordId}", c -> {
            if (!remove("albums", find("albums", "recordid", c.v("recordId")))) {
                throw fail(400, 4402, "no such album record");
            }
            return json("result", "ok");
        });
        on("PUT", "/favorites/{fileId}", c -> {
            JsonObject fav = find("favorites", "id", c.v("fileId"));
            fav = fav == null ? find("favorites", "fileId", c.v("fileId")) : fav;
            JsonObject file = fav == null ? fileById(c.id("fileId")) : null;
            if (file != null && !c.param("displayName").isEmpty()) {
                file.addProperty("name", c.param("displayName"));
                return file;
            }
            if (fav == null) {
                throw fail(400, 4402, "no such favorite");
            }
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!e.getKey().equals("id")) {
                    fav.add(e.getKey(), e.getValue());
                }
            }
            return fav;
        });
        on("GET", "/vods/enterprise/current", c -> {
            JsonObject e = enterprise(c).deepCopy();
            e.addProperty("displayName", s(e, "shareFolderName").isEmpty() ? s(e, "name") : s(e, "shareFolderName"));
            return e;
        });
        on("POST", "/vods/enterprise/shareitems", c -> {
            JsonArray shared = new JsonArray();
            JsonArray fileIds = c.json().has("fileIds") ? c.json().getAsJsonArray("fileIds")
                    : c.json().has("ids") ? c.json().getAsJsonArray("ids") : new JsonArray();
            if (fileIds.size() == 0 && !c.param("favoriteVodId", "fileId", "vodId").isEmpty()) {
                fileIds.add(c.param("favoriteVodId", "fileId", "vodId"));
            }
            for (JsonElement id : fileIds) {
                JsonObject file = fileById(parseLong(id.getAsString()));
                if (file == null) {
                    throw fail(400, 4402, "no such file " + id);
                }
                JsonObject item = json("id", String.valueOf(newId()), "enterpriseId", s(c.user, "enterpriseId"), "favoriteVodId", l(file, "id"),
                        "displayName", c.param("displayName").isEmpty() ? s(file, "name") : c.param("displayName"), "parentId", "",
                        "author", c.userId(), "vodDuration", l(file, "duration"), "createTime", System.currentTimeMillis());
                arr("sharedItems").add(item);
                shared.add(item);
            }
            return shared;
        });
        // one folder of the share centre ("" its root), as the client lists it (ShareFolderCenterBean)
        on("POST", "/vods/enterprise/sharecenter/{enterpriseId}/query", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : all("sharedItems", "enterpriseId", c.v("enterpriseId"))) {
                if (s(item, "parentId").equals(c.param("shareFolderId"))) {
                    JsonObject out = item.deepCopy();
                    JsonObject author = account(l(item, "author"));
                    out.addProperty("authorName", s(author, "displayName"));
                    out.addProperty("enterpriseShareCenterId", c.v("enterpriseId"));
                    out.addProperty("thumbnailUrl", c.base() + "vod/" + s(item, "favoriteVodId") + ".png");
                    items.add(out);
                }
            }
            return json("data", json("count", items.size(), "version", arr("sharedItems").size(), "data", list(slice(items, c))));
        });
        on("PUT", "/vods/enterprise/sharecenter/sharedItems/{shareItemId}", c -> {
            JsonObject item = find("sharedItems", "id", c.v("shareItemId"));
            if (item == null) {
                throw fail(400, 4402, "no such shared item");
            }
            if (!c.param("displayName", "name").isEmpty()) {
                item.addProperty("displayName", c.param("displayName", "name"));
            }
            return item;
        });
        on("DELETE", "/vods/enterprise/sharecenter/sharedItems/{shareItemId}", c -> {
            if (!remove("sharedItems", find("sharedItems", "id", c.v("shareItemId")))) {
                throw fail(400, 4402, "no such shared item");
            }
            return json("result", "ok");
        });

        // praise and rankings
        on("POST", "/crm/praise/praising", c -> {
            long target = parseLong(c.param("praisedUserId", "userId", "targetUserId", "praisedId"));
            if (account(target) == null) {
                throw fail(400, 4004, "no such user");
            }
            JsonObject praise = json("id", newId(), "priserId", c.userId(), "praiserName", s(c.user, "displayName"),
                    "avatar", s(c.user, "profilePicture"),
                    "userId", target, "meetingId", c.param("meetingId", "conferenceNo"), "time", System.currentTimeMillis());
            arr("praises").add(praise);
            push(target, "PRAISE", praise);
            return praise;
        });
        on("GET", "/crm/praise/{userId}/praisers", c -> page(all("praises", "userId", c.v("userId")), c));
        on("GET", "/crm/praise/{userId}/praiser", c -> {
            List<JsonObject> received = all("praises", "userId", c.v("userId"));
            return received.isEmpty() ? new JsonObject() : received.get(received.size() - 1);
        });
        on("GET", "/crm/praise/{userId}/report", c -> json("userId", c.id("userId"),
                "praiseCount", all("praises", "userId", c.v("userId")).size(),
                "praisingCount", all("praises", "priserId", c.v("userId")).size(),
                "meetingCount", all("callRecords", "userId", c.v("userId")).size()));
        on("GET", "/crm/praise/{userId}/meeting/ranking", c -> {
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject a : all("accounts", "enterpriseId", s(account(c.id("userId")), "enterpriseId"))) {
                ranking.add(json("userId", l(a, "id"), "userName", s(a, "displayName"), "displayName", s(a, "displayName"),
                        "praiseCount", all("praises", "userId", s(a, "id")).size()));
            }
            ranking.sort((x, y) -> Long.compare(l(y, "praiseCount"), l(x, "praiseCount")));
            for (int i = 0; i < ranking.size(); i++) {
                ranking.get(i).addProperty("rank", i + 1);
            }
            return list(ranking);
        });

        // messages and notices
        on("GET", "/user/{userId}/message", c -> {
            long since = parseLong(c.param("timeline"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : all("notices", null, null)) {
                String to = s(m, "userId");
                if ((to.isEmpty() || to.equals("0") || to.equals(c.v("userId"))) && l(m, "timestamp") > since) {
                    m.addProperty("readStatus", "true".equals(s(m, "read")) ? 1 : 0);
                    out.add(m);
                }
            }
            return list(out);
        });
        on("PUT", "/users/message/read", c -> {
            JsonArray read = c.json().has("ids") ? c.json().getAsJsonArray("ids")
                    : c.json().has("msgIds") ? c.json().getAsJsonArray("msgIds") : new JsonArray();
            for (JsonElement id : read) {
                JsonObject m = find("notices", "msgId", id.getAsString());
                if (m != null) {
                    m.addProperty("read", true);
                }
            }
            return json("read", read.size());
        });
        // the promotions the system shows every user (the "me" tab's promotion row), newest first
        on("GET", "/systemtouser", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : all("promotions", null, null)) {
                JsonObject promotion = p.deepCopy();
                promotion.addProperty("activityUrl", c.base() + s(p, "activityUrl"));
                out.add(0, promotion);
            }
            return list(out);
        });
        on("GET", "/pushedactivity/{urlId}", c -> {
            JsonObject m = find("notices", "id", c.v("urlId"));
            if (m == null) {
                throw fail(400, 4004, "no such notice");
            }
            return m;
        });
        on("GET", "/operation_activity", c -> new JsonArray());
        on("GET", "/crm/operation/native/banner/list", c -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject b : all("banners", null, null)) {
                banners.add(json("bannerType", s(b, "bannerType"), "androidImageUrl", c.base() + s(b, "image"),
                        "padImageUrl", c.base() + s(b, "image"), "webUrl", c.base() + s(b, "webUrl")));
            }
            return list(banners);
        });
        open("GET", "/banner/{name}", c -> {
            String image = s(obj("bannerImages"), c.v("name"));
            if (image.isEmpty()) {
                throw fail(404, 4004, "no such image");
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(image)));
        });
        on("GET", "/crm/user/{userId}/entrance/list", c -> new JsonArray());
        // training videos: the guide ("manual") and the extension ("distributor") sets of the seed
        on("GET", "/crm/training/dataCount", c -> json("manualCount", all("trainingVideos", "kind", "manual").size(),
                "manualVersion", all("trainingVideos", "kind", "manual").size(), "distributorDataCount",
                all("trainingVideos", "kind", "distributor").size(), "distributorVersion", all("trainingVideos", "kind", "distributor").size()));
        on("GET", "/crm/training/native/data/{kind}", c -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject v : all("trainingVideos", "kind", c.v("kind"))) {
                videos.add(json("dataName", s(v, "dataName"), "dataUrl", c.base() + s(v, "dataUrl"), "previewUrl", c.base() + s(v, "previewUrl"),
                        "day", s(v, "day"), "duration", s(v, "duration")));
            }
            int size = Math.max(1, (int) parseLong(c.param("pageSize")));
            int index = Math.max(1, (int) parseLong(c.param("pageIndex")));
            int from = Math.min(videos.size(), (index - 1) * size);
            return json("version", videos.size(), "page", json("totalRows", videos.size(), "totalPages", (videos.size() + size - 1) / size,
                    "data", list(videos.subList(from, Math.min(videos.size(), from + size)))));
        });
        on("GET", "/crm/user/{userId}/distributorUser/check", c -> json("distributor", false));

        // face recognition data (SDK face lookups and the matrix /ai/face paths)
        on("*", "/face/userInfo", c -> faceInfo(c, parseLong(c.param("faceUserId", "userId"))));
        on("*", "/ai/face/user-info", c -> faceInfo(c, parseLong(c.param("faceUserId", "userId", "id"))));
        on("*", "/face/batch/userInfo", c -> faces(c));
        on("*", "/ai/face/usersInfo", c -> faces(c));
        on("*", "/ai/face/userImageUrl", c -> json("userId", parseLong(c.param("userId")),
                "url", s(find("faces", "userId", parseLong(c.param("userId"))), "imageUrl")));
        on("POST", "/ai/face/addUpdateUser", c -> {
            long userId = parseLong(c.param("userId", "faceUserId"));
            JsonObject a = account(userId == 0 ? c.userId() : userId);
            if (a == null) {
                throw fail(400, 4004, "no such user");
            }
            remove("faces", find("faces", "userId", s(a, "id")));
            JsonObject face = json("userId", l(a, "id"), "faceUserId", l(a, "id"), "name", s(a, "displayName"),
                    "enterpriseId", s(a, "enterpriseId"), "imageUrl", c.param("imageUrl", "image").length() > 300 ? "" : c.param("imageUrl", "image"));
            arr("faces").add(face);
            return face;
        });

        // in-meeting chat settings
        on("GET", "/chat/external/chatAuthority", c -> json("chatAuthority",
                obj("chatSettings").has("chat:" + c.param("meetingId")) ? obj("chatSettings").get("chat:" + c.param("meetingId")).getAsInt() : 0));
        on("GET", "/chat/external/chatSetting/user", c -> json("permissionType", 0, "userIdSet", new JsonArray()));
        // changing the chat permission asks for the room's host password, if it has one, as typed; the
        // service's meeting password check sends the room's own password as its MD5
        on("GET", "/chat/external/hasControlPwd", c -> json("needPwd",
                !s(roomByNumber(c.param("meetingNumber")), "hostPassword").isEmpty()));
        on("GET", "/chat/external/checkPwd", c -> {
            JsonObject room = roomByNumber(c.param("meetingNumber"));
            String password = s(room, "password");
            String host = s(room, "hostPassword");
            return json("meetingNumber", c.param("meetingNumber"), "valid", !host.isEmpty() && host.equals(c.param("pwd"))
                    || !password.isEmpty() && md5(password.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(c.param("pwd")));
        });

        // a room's (or an enterprise's) paid resources: none, so none runs out and the tip offers the upgrade (type 1)
        on("GET", "/charge/ent-to-user/{number}/resource/session", c -> {
            if (roomByNumber(c.v("number")) == null && find("enterprises", "id", c.v("number")) == null) {
                throw fail(400, 4402, "no such room");
            }
            return json("data", json("type", 1), "meetingExpired", 0, "nemoExpired", 0);
        });
        // billing, payment, vouchers and charges: always unpaid
        Handler unpaid = c -> json("paid", false, "hasPay", false, "available", false, "authorize", false,
                "count", 0, "balance", 0, "chargeType", "free", "valid", false, "activityStart", false, "moneyAmount", 0);
        for (String path : new String[]{"/bill/**", "/charge/**", "/crm/voucher/**"}) {
            on("GET", path, unpaid);
            on("POST", path, unpaid);
            on("PUT", path, unpaid);
        }

        // reports, logs, app update
        on("*", "/networktopology", c -> keepUpload(c, "networktopology"));
        on("POST", "/eventReport", c -> keepUpload(c, "eventReport"));
        on("POST", "/device/states", c -> keepUpload(c, "deviceStates"));
        on("POST", "/vote/checkIn", c -> keepUpload(c, "checkIn"));
        on("POST", "/log/standardLog", c -> keepUpload(c, "log"));
        on("*", "/debugLogUpload/**", c -> keepUpload(c, "debugLog"));
        on("*", "/debugLogUpload", c -> keepUpload(c, "debugLog"));
        on("POST", "/crashLogUpload", c -> keepUpload(c, "crashLog"));
        open("GET", "/version", c -> {
            JsonObject version = obj("appVersion").deepCopy();
            version.addProperty("platform", c.q("platform") == null ? "android" : c.q("platform"));
            version.addProperty("appUrl", c.base() + "download/app.apk");
            version.addProperty("md5", md5(apk));
            return version;
        });
        // the web pages the server config points at, and the privacy agreement that the settings
        // open on this server: a plain page naming what was asked for
        for (String pages : new String[]{"/page/**", "/agreement/**"}) {
            open("GET", pages, c -> new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                    .setBody("<html><head><title>" + c.url.encodedPath() + "</title></head><body><h1>"
                            + c.url.encodedPath().replaceAll("[^A-Za-z0-9/_-]", "") + "</h1></body></html>"));
        }
        open("GET", "/download/app.apk", c -> new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(apk)));
    }

    private Object logout(Call c) {
        sessions.remove(c.token);
        for (WebSocket socket : new ArrayList<>(pushSockets.getOrDefault(c.userId(), new ArrayList<>()))) {
            socket.close(1000, "logout");
        }
        return json("result", "ok");
    }

    /** A request to use the device with this number: kept until its manager agrees, and pushed to them. */
    private Object joinDeviceCircle(Call c) {
        JsonObject d = find("devices", "nemoNumber", c.v("nemoNumber"));
        if (d == null) {
            throw fail(400, 4201, "no such device number");
        }
        long requester = parseLong(c.param("requesterId")) != 0 ? parseLong(c.param("requesterId")) : c.userId();
        arr("nemoRequests").add(json("id", newId(), "fromId", requester, "nemoId", l(d, "id"),
                "message", c.param("message"), "requestType", c.v("requestType")));
        if (l(d, "userId") != 0) {
            push(l(d, "userId"), "NEMO_REQ", json("deviceId", l(d, "id"), "userId", c.userId(), "displayName", s(c.user, "displayName")));
        }
        return d;
    }

    private Object bindByCode(Call c) {
        String code = c.param("code", "bindCode", "nemoCode", "deviceCode");
        JsonObject d = code.isEmpty() ? null : find("devices", "bindCode", code);
        if (d == null) {
            throw fail(400, 4203, "wrong device code");
        }
        d.addProperty("userId", c.userId());
        return d;
    }

    private JsonObject device(String id) {
        JsonObject d = find("devices", "id", id);
        if (d == null) {
            throw fail(400, 4202, "no such device");
        }
        return d;
    }

    private JsonArray circle(String nemoId) {
        JsonObject d = device(nemoId);
        if (!d.has("circle")) {
            d.add("circle", new JsonArray());
        }
        return d.getAsJsonArray("circle");
    }

    private String enterpriseOf(Call c) {
        String given = c.param("enterpriseId");
        return given.isEmpty() ? (c.v("enterpriseId") != null ? c.v("enterpriseId") : s(c.user, "enterpriseId")) : given;
    }

    private JsonObject enterprise(Call c) {
        JsonObject e = find("enterprises", "id", enterpriseOf(c));
        if (e == null) {
            throw fail(400, 4501, "not in an enterprise");
        }
        return e;
    }

    /** The enterprise's structure as the client parses it (NetDepartmentStruct): each department with its depth. */
    private JsonObject departmentStruct(Call c) {
        String enterpriseId = s(enterprise(c), "id");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : all("meetingRooms", "enterpriseId", enterpriseId)) {
            rooms.add(json("id", s(room, "id"), "meetingNumber", s(room, "meetingNumber"), "displayName", s(room, "displayName")));
        }
        List<JsonObject> departments = new ArrayList<>();
        for (JsonObject d : all("departments", "enterpriseId", enterpriseId)) {
            int level = 0;
            for (JsonObject p = find("departments", "id", s(d, "parentId")); p != null && level < 32;
                 p = find("departments", "id", s(p, "parentId"))) {
                level++;
            }
            JsonObject out = d.deepCopy();
            out.addProperty("level", level);
            departments.add(out);
        }
        return json("status", "200", "data", json("enterpriseId", enterpriseId, "displayOrder", "DEP_DEVICE_USER",
                "isHidePhone", "false", "isFilterRule", "false", "departments", list(departments),
                "groups", list(all("groups", "enterpriseId", enterpriseId)),
                "meetingRooms", list(rooms)));
    }

    /** The meeting's control as last set, or the one a meeting starts with (speakers on). */
    private static JsonObject control(JsonObject state) {
        return state.has("control") ? state.getAsJsonObject("control") : json("operation", "", "muteSpeaker", "off");
    }

    private Object rename(Call c, String field) {
        JsonObject e = enterprise(c);
        e.addProperty(field, c.param(field, "name"));
        return json("success", true);
    }

    private boolean isAdmin(Call c, JsonObject enterprise) {
        return s(enterprise, "adminId").equals(String.valueOf(c.userId()));
    }

    /** The caller's enterprise, when the caller is its admin. */
    private JsonObject adminsEnterprise(Call c) {
        JsonObject e = enterprise(c);
        if (!isAdmin(c, e)) {
            throw fail(400, 43001, "not the enterprise's admin");
        }
        return e;
    }

    /**
     * Asks to join: where the admin checks those who ask (applyToJoin), an application is kept and
     * the admin gets a news message (type 3) to agree or reject; else the user joins at once.
     */
    private Object applyToJoin(Call c, String enterpriseId) {
        JsonObject e = find("enterprises", "id", enterpriseId);
        if (e == null) {
            throw fail(400, 4501, "no such enterprise");
        }
        if (!s(c.user, "enterpriseId").isEmpty()) {
            throw fail(400, 3064, "already in an enterprise");
        }
        if (!"true".equals(s(e, "applyToJoin"))) {
            c.user.addProperty("enterpriseId", enterpriseId);
            push(c.userId(), "MEMBER_REQ_FINISHED", json("enterpriseId", enterpriseId));
            return json("joined", true, "applied", false);
        }
        JsonObject application = json("id", "apply-" + newId(), "enterpriseId", enterpriseId, "userId", c.userId(),
                "name", c.param("enterpriseNumber"), "source", c.param("identityPrompt"), "status", 0);
        arr("applications").add(application);
        String content = c.param("enterpriseNumber") + " asks to join " + s(e, "name");
        arr("notices").add(json("id", newId(), "msgId", s(application, "id"), "msgType", 3, "userId", l(e, "adminId"),
                "applicationId", s(application, "id"), "title", "Application to join", "content", content,
                "extra", json("status", 0, "title", "Application to join", "content", content).toString(),
                "timestamp", System.currentTimeMillis(), "read", false));
        return json("joined", false, "applied", true);
    }

    /** The admin's answer ("1" agrees, "2" rejects) to an application, which a news message names too. */
    private Object decideApplication(Call c, String applicationId, String status) {
        JsonObject application = find("applications", "id", applicationId);
        if (application == null) {
            throw fail(400, 4004, "no such application");
        }
        JsonObject e = find("enterprises", "id", s(application, "enterpriseId"));
        if (e == null || !isAdmin(c, e)) {
            throw fail(400, 43001, "not the enterprise's admin");
        }
        if (l(application, "status") != 0) {
            throw fail(400, l(application, "status") == 1 ? 3067 : 3066, "the application was answered before");
        }
        JsonObject applicant = account(l(application, "userId"));
        if (applicant == null || !s(applicant, "enterpriseId").isEmpty()) {
            throw fail(400, 3064, "the applicant is in an enterprise now");
        }
        boolean agreed = "1".equals(status);
        application.addProperty("status", agreed ? 1 : 2);
        if (agreed) {
            applicant.addProperty("enterpriseId", s(e, "id"));
            push(l(applicant, "id"), "MEMBER_REQ_FINISHED", json("enterpriseId", s(e, "id")));
        }
        JsonObject notice = find("notices", "applicationId", applicationId);
        if (notice != null) {
            notice.addProperty("extra", json("status", agreed ? 1 : 2, "content", s(notice, "content")).toString());
        }
        return json("success", true, "status", agreed ? 1 : 2);
    }

    /**
     * The enterprise's contact file (type-0 enterprises): a zip of head.json (version, rule version,
     * enterprise), departments.json (departments, groups, meeting rooms) and the members of the
     * departments (depMembers.json) and groups (groupMembers.json), as SaveContactFunction reads it.
     */
    private MockResponse contactZip(Call c) throws IOException {
        String enterpriseId = s(enterprise(c), "id");
        JsonObject struct = departmentStruct(c).getAsJsonObject("data");
        JsonArray depMembers = new JsonArray();
        JsonArray groupMembers = new JsonArray();
        for (JsonElement d : struct.getAsJsonArray("departments")) {
            depMembers.addAll(memberPage(c, all("accounts", "departmentId", s(d.getAsJsonObject(), "id")), null)
                    .getAsJsonObject("data").getAsJsonArray("content"));
        }
        for (JsonElement g : struct.getAsJsonArray("groups")) {
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : g.getAsJsonObject().getAsJsonArray("memberIds")) {
                members.add(account(id.getAsLong()));
            }
            groupMembers.addAll(memberPage(c, members, s(g.getAsJsonObject(), "id")).getAsJsonObject("data").getAsJsonArray("content"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Map<String, JsonElement> files = new LinkedHashMap<>();
            files.put("head.json", json("version", arr("accounts").size() + arr("departments").size(), "ruleVersion", 0,
                    "enterpriseId", enterpriseId));
            files.put("departments.json", struct);
            files.put("depMembers.json", depMembers);
            files.put("groupMembers.json", groupMembers);
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(gson.toJson(file.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(bytes.toByteArray()));
    }

    /** One zero-based page of members as the client parses it (NetDepartmentMember, NetGroupMembers). */
    private static JsonObject memberPage(Call c, List<JsonObject> accounts, String groupId) {
        int size = (int) parseLong(c.param("size", "pageSize"));
        size = size <= 0 ? Math.max(1, accounts.size()) : size;
        int page = Math.max(0, (int) parseLong(c.param("page", "pageIndex")));
        int from = (int) Math.min(accounts.size(), (long) page * size);
        List<JsonObject> content = new ArrayList<>();
        for (JsonObject a : accounts.subList(from, Math.min(accounts.size(), from + size))) {
            // a terminal (a device) is type 1, a hard client (2) called by its number; a user is type 0
            boolean terminal = a.has("nemoNumber");
            String[] phone = s(a, "cellPhone").split("-", 2);
            content.add(json("id", s(a, "id"), "name", s(a, "displayName"), "departmentId", s(a, "departmentId"),
                    "number", terminal ? s(a, "nemoNumber") : s(a, "id"), "email", s(a, "email"),
                    "cCode", phone.length > 1 ? phone[0] : "", "phone", phone[phone.length - 1],
                    "avatar", s(a, "profilePicture"), "groupId", groupId, "type", terminal ? 1 : 0, "clientType", terminal ? 2 : 1));
        }
        return json("data", json("pageSize", size, "pageIndex", page, "totalPage", (accounts.size() + size - 1) / size,
                "content", list(content)));
    }

    private JsonArray enterpriseMembers(Call c) {
        List<JsonObject> members = new ArrayList<>();
        String enterpriseId = enterpriseOf(c);
        for (JsonObject a : all("accounts", "enterpriseId", enterpriseId)) {
            if (!enterpriseId.isEmpty()) {
                members.add(profile(a));
            }
        }
        return list(members);
    }

    private static boolean linkOf(JsonObject link, long a, long b) {
        return l(link, "userId") == a && l(link, "friendId") == b || l(link, "userId") == b && l(link, "friendId") == a;
    }

    private boolean isFriend(long a, long b) {
        for (JsonObject link : all("contacts", null, null)) {
            if (linkOf(link, a, b)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray buddies(long userId) {
        Map<Long, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject link : all("contacts", null, null)) {
            long other = l(link, "userId") == userId ? l(link, "friendId") : l(link, "friendId") == userId ? l(link, "userId") : 0;
            JsonObject a = other == 0 ? null : account(other);
            if (a != null) {
                out.put(other, profile(a));
            }
        }
        return list(new ArrayList<>(out.values()));
    }

    /**
     * A friend request, or its acceptance: the link is made when the other side has asked too (or
     * the call says accept=yes for a pending request); otherwise a request is kept and pushed.
     */
    private Object befriend(Call c, long friend) {
        if (account(friend) == null) {
            throw fail(400, 4004, "no such user");
        }
        JsonObject pending = null;
        for (JsonObject r : all("friendRequests", "toId", c.userId())) {
            if (l(r, "fromId") == friend) {
                pending = r;
            }
        }
        for (JsonObject invitation : all("friendInvitations", "fromId", friend)) {
            if (pending == null && accountByIdentity(s(invitation, "identifier")) == c.user) {
                pending = invitation;
                remove("friendInvitations", invitation);
            }
        }
        if (pending == null && "yes".equals(c.q("accept"))) {
            throw fail(400, 4005, "no friend request to accept");
        }
        if (pending != null) {
            remove("friendRequests", pending);
            if (!isFriend(c.userId(), friend)) {
                arr("contacts").add(json("userId", c.userId(), "friendId", friend));
            }
            push(friend, "FRIEND_REQ_FINISHED", profile(c.user));
        } else if (!isFriend(c.userId(), friend) && all("friendRequests", "fromId", c.userId()).stream().noneMatch(r -> l(r, "toId") == friend)) {
            JsonObject request = json("id", newId(), "fromId", c.userId(), "toId", friend, "fromName", s(c.user, "displayName"),
                    "methodBy", c.q("methodBy") == null ? "" : c.q("methodBy"), "time", System.currentTimeMillis());
            arr("friendRequests").add(request);
            push(friend, "FRIEND_REQ", request);
        }
        return buddies(c.userId());
    }

    /** A friend request or invitation as the client parses it (FriendReqData): who asked, and its id. */
    private JsonObject requester(JsonObject request) {
        JsonObject from = account(l(request, "fromId"));
        return json("id", l(request, "fromId"), "msgId", l(request, "id"), "displayName", s(from, "displayName"),
                "cellPhone", s(from, "cellPhone"), "profilePicture", s(from, "profilePicture"));
    }

    private Object faceInfo(Call c, long userId) {
        JsonObject a = account(userId);
        if (a == null) {
            throw fail(400, 4004, "no such user");
        }
        JsonObject face = find("faces", "userId", userId);
        return json("faceUserId", userId, "userId", userId, "name", s(a, "displayName"), "displayName", s(a, "displayName"),
                "userName", s(a, "displayName"), "userPhone", s(a, "cellPhone"),
                "enterpriseId", s(a, "enterpriseId"), "imageUrl", s(face, "imageUrl"), "profilePicture", s(a, "profilePicture"));
    }

    /** The asked users ("ids" in the body), else everyone of the caller's enterprise. */
    private JsonArray faces(Call c) {
        List<JsonObject> out = new ArrayList<>();
        if (c.json().has("ids")) {
            for (JsonElement id : c.json().getAsJsonArray("ids")) {
                out.add((JsonObject) faceInfo(c, id.getAsLong()));
            }
            return list(out);
        }
        for (JsonObject a : all("accounts", "enterpriseId", enterpriseOf(c))) {
            out.add((JsonObject) faceInfo(c, l(a, "id")));
        }
        return list(out);
    }

    /** A file of the folders, else a favourite by its id, else a key event's clip by its file id. */
    private JsonObject vodFile(long id) {
        JsonObject file = fileById(id);
        file = file == null ? find("favorites", "id", id) : file;
        return file == null ? find("keyEvents", "fileId", id) : file;
    }

    private Object playUrl(Call c, long fileId) {
        JsonObject file = vodFile(fileId);
        if (file == null) {
            throw fail(400, 4402, "no such file");
        }
        String url = c.base() + "vod/" + fileId + ".mp4";
        return json("playUrl", url, "url", url, "name", s(file, "name"));
    }
}
