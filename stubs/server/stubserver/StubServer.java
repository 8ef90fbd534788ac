/*
 * Imitates the platform's servers for tests: one loopback HTTP listener answers each request from
 * in-memory JSON collections, chosen by the matching entry of Routes, rather than from any real
 * backend, and every reply goes out with HTTP status 200 and the outcome carried in the envelope's
 * code. Sign-in codes, payments and file hosting are all simulated here, and tests read or steer
 * them through put, find, lastSmsCode and setBillingPaid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the platform's servers under test: an HTTP listener on 127.0.0.1 that answers every
 * path of the endpoint table (Routes) from an in-memory store of JSON records, in the app's
 * envelope {"code":200,"message":"success","data":...}. Refusals answer code 400 with a message.
 */
public class StubServer {

    /** Path of a JSON records file loaded at start: {"collection":[{...},...],...}. */
    public static final String RECORDS_PROPERTY = "stubserver.records";
    /** Port for the no-argument constructor; 0 (the default) = any free port. */
    public static final String PORT_PROPERTY = "stubserver.port";

    private static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList(
            "page", "pagesize", "page_size", "pIndex", "pSize", "token", "data", "useCache"));
    private static final Set<String> SEARCH_FIELDS = new HashSet<>(Arrays.asList("key", "keywords", "keyno"));

    private final int requestedPort;
    private final List<Route> routes = Routes.table();
    private final Map<String, List<JsonObject>> store = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean billingPaid;
    private HttpServer server;

    public StubServer() {
        this(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public StubServer(int port) {
        requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer().start().baseUrl());
    }

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        String file = System.getProperty(RECORDS_PROPERTY);
        if (file != null && !file.isEmpty()) {
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                for (JsonElement rec : e.getValue().getAsJsonArray()) put(e.getKey(), rec.getAsJsonObject());
            }
        }
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---- store, as the tests use it

    public JsonObject put(String coll, String json) {
        return put(coll, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Stores a copy of the record; a missing or 0 id gets the next free number. */
    public synchronized JsonObject put(String coll, JsonObject record) {
        JsonObject rec = record.deepCopy();
        String[] ids = Routes.idFields(coll);
        JsonElement id = present(str(rec.get(ids[0]))) ? rec.get(ids[0]) : new JsonPrimitive(nextId(coll, ids[0]));
        for (String f : ids) {
            if (!present(str(rec.get(f)))) rec.add(f, id);
        }
        records(coll).add(rec);
        return rec.deepCopy();
    }

    public synchronized List<JsonObject> all(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(coll)) out.add(rec.deepCopy());
        return out;
    }

    public synchronized List<JsonObject> find(String coll, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(coll)) {
            if (same(rec.get(field), String.valueOf(value))) out.add(rec.deepCopy());
        }
        return out;
    }

    public synchronized void clear() {
        store.clear();
        files.clear();
        billingPaid = false;
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        List<JsonObject> codes = find("sms_codes", "phone", phone);
        return codes.isEmpty() ? null : str(codes.get(codes.size() - 1).get("code"));
    }

    public synchronized void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    private List<JsonObject> records(String coll) {
        return store.computeIfAbsent(coll, c -> new ArrayList<>());
    }

    private long nextId(String coll, String idField) {
        long max = 0;
        for (JsonObject rec : records(coll)) {
            try {
                max = Math.max(max, new BigDecimal(str(rec.get(idField))).longValue());
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                out = files.get(path.substring(7));
                type = "application/octet-stream";
            } else if (path.endsWith(".png")) {
                out = placeholderPng();
                type = "image/png";
            } else if (path.equals("/")) {
                out = qiniuUpload(ex, body).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject answer;
                try {
                    Route route = null;
                    for (Route r : routes) {
                        if (r.matches(path)) { route = r; break; }
                    }
                    if (route == null) throw new Refused(404, "No stub route for " + path);
                    List<Object[]> uploads = new ArrayList<>();
                    JsonObject params = params(ex, body, uploads);
                    answer = envelope(route.okCode, "success", answer(route, params, uploads));
                } catch (Refused e) {
                    answer = envelope(e.code, e.getMessage(), e.data);
                } catch (RuntimeException e) {
                    answer = envelope(500, "Stub server error: " + e, null);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain 8x8 grey PNG: what the image hosts serve for the app's fixed pictures. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0xCCCCCC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Qiniu's form upload (the app's ImageUploadUtils posts to the origin's root): the file is kept
     * under its key, recorded in "uploads", and answered as Qiniu answers, {"key":..,"hash":..}.
     */
    private JsonObject qiniuUpload(HttpExchange ex, byte[] body) {
        List<Object[]> uploads = new ArrayList<>();
        JsonObject p = params(ex, body, uploads);
        // Only the form's key field is read; any upload token in the form is never checked here,
        // whereas a Qiniu form upload needs a valid token.
        String key = str(p.get("key"));
        JsonObject answer = new JsonObject();
        for (Object[] u : uploads) {
            files.put(key, (byte[]) u[1]);
            JsonObject rec = new JsonObject();
            rec.addProperty("name", key);
            rec.addProperty("size", ((byte[]) u[1]).length);
            rec.addProperty("url", baseUrl() + "/files/" + key);
            stored("uploads", rec);
            answer.addProperty("key", key);
            // The hash is Arrays.hashCode of the bytes in hexadecimal, not the content hash that
            // Qiniu returns, so a test should compare only that the same bytes give the same
            // value.
            answer.addProperty("hash", Integer.toHexString(Arrays.hashCode((byte[]) u[1])));
        }
        if (uploads.isEmpty()) answer.addProperty("error", "file is empty");
        return answer;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** Query, form or JSON body fields, plus the members of a "data" JSON string. */
    private static JsonObject params(HttpExchange ex, byte[] body, List<Object[]> uploads) {
        JsonObject p = new JsonObject();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ctype.startsWith("multipart/")) {
            Multipart.parse(body, ctype, p, uploads);
        } else if (ctype.contains("json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        JsonElement data = p.get("data");
        if (data != null && data.isJsonPrimitive() && str(data).trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(str(data)).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }
        return p;
    }

    private static void parseForm(String s, JsonObject into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ---- the operations

    private JsonElement answer(Route r, JsonObject raw, List<Object[]> uploads) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> e : raw.entrySet()) {
            String name = r.renames.containsKey(e.getKey()) ? r.renames.get(e.getKey()) : e.getKey();
            if (name != null && !NOT_FIELDS.contains(name)) p.add(name, e.getValue());
        }
        if (r.whenRecord != null && (r.whenField == null || r.whenValue.equals(str(raw.get(r.whenField))))) p.add(r.whenRecord, r.whenRecordValue);
        if (r.codeField != null) checkUserCode(str(raw.get(r.codeUser)), str(p.remove(r.codeField)));
        List<String[]> ranges = new ArrayList<>();
        for (String[] g : r.ranges) ranges.add(new String[]{g[2], str(p.remove(g[0])), str(p.remove(g[1]))});
        String key = r.keyReq == null ? null : str(p.remove(r.keyReq));
        if (!present(key)) key = null;
        for (String f : r.times) {
            if (str(p.get(f)).contains("-")) {
                try {
                    p.addProperty(f, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(p.get(f))).getTime());
                } catch (ParseException e) {
                    throw new Refused(400, "Bad time " + f);
                }
            }
        }
        if (r.op == Route.Op.ADD || r.op == Route.Op.SAVE || r.op == Route.Op.UPDATE) {
            if (r.setField != null) p.add(r.setField, r.setValue);
            for (Map.Entry<String, JsonPrimitive> e : r.initials.entrySet()) p.add(e.getKey(), e.getValue());
            for (String f : r.stamps) {
                p.add(f, r.times.contains(f) ? new JsonPrimitive(System.currentTimeMillis())
                        : new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            if (r.fromLink != null) copyFrom(r.fromLink, p);
        }
        for (Map.Entry<String, String[]> j : r.joins.entrySet()) {
            List<String> parts = new ArrayList<>();
            for (int i = 1; i < j.getValue().length; i++) parts.add(str(p.get(j.getValue()[i])));
            p.addProperty(j.getKey(), String.join(j.getValue()[0], parts));
        }
        for (Map.Entry<String, String[]> sp : r.splits.entrySet()) {
            JsonArray parts = new JsonArray();
            for (String part : str(p.get(sp.getValue()[0])).split(Pattern.quote(sp.getValue()[1]))) {
                if (!part.isEmpty()) parts.add(part);
            }
            p.add(sp.getKey(), parts);
        }
        for (Map.Entry<String, String[]> n : r.nests.entrySet()) {
            JsonObject nested = new JsonObject();
            for (String f : n.getValue()) {
                String[] names = f.split(">");
                if (p.has(names[0])) nested.add(names[names.length - 1], p.get(names[0]));
            }
            p.add(n.getKey(), nested);
        }
        List<String[]> order = new ArrayList<>();
        for (Map.Entry<String, String> s : r.sorts.entrySet()) {
            String direction = str(p.remove(s.getKey()));
            if (direction.equals("1") || direction.equals("2")) order.add(new String[]{s.getValue(), direction});
        }
        String viaValue = r.via == null ? null : str(p.remove(r.via[2].split(">")[0]));
        List<JsonObject> recs = records(r.coll);
        switch (r.op) {
            case LIST: {
                List<JsonObject> found = select(r, key, p, false);
                found.removeIf(rec -> !inRanges(rec, ranges));
                if (r.via != null) found = pointedAt(r.via, found, viaValue);
                for (String[] o : order) {
                    Comparator<JsonObject> byField = Comparator.comparing(rec -> number(rec.get(o[0])));
                    found.sort(o[1].equals("1") ? byField : byField.reversed());
                }
                int page = intParam(raw, 0, "page", "pIndex");
                int size = intParam(raw, 0, "page_size", "pagesize", "pSize");
                JsonArray items = new JsonArray();
                for (int i = size > 0 ? page * size : 0; i < found.size() && (size <= 0 || i < (page + 1) * size); i++) {
                    items.add(found.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("items", items);
                data.addProperty("total_record", found.size());
                data.addProperty("total_count", found.size());
                data.addProperty("total_page", found.isEmpty() ? 0 : size > 0 ? (found.size() + size - 1) / size : 1);
                data.addProperty("hasRecord", !found.isEmpty());
                if (r.total != null) data.addProperty(r.totalAs, sum(found, r.total));
                if (r.room != null) room(r.room, str(raw.get("user_id")), data);
                return data;
            }
            case ALL: {
                List<JsonObject> found = select(r, key, p, false);
                if (r.wrap == null) return array(found);
                JsonObject data = new JsonObject();
                data.add(r.wrap, array(found));
                if (r.total != null) data.addProperty(r.totalAs, sum(found, r.total));
                return data;
            }
            case GET: {
                if (r.listIf != null && "1".equals(str(p.get(r.listIf)))) return array(select(r, null, p, false));
                List<JsonObject> found = key != null ? select(r, key, new JsonObject(), false) : select(r, null, p, r.strict);
                if (found.isEmpty() && r.fallbackColl != null) {
                    String[] link = r.fallbackLink.split(">");
                    for (JsonObject rec : records(r.fallbackColl)) {
                        if (same(rec.get(link[1]), str(raw.get(link[0])))) found.add(rec);
                    }
                }
                if (found.isEmpty() && r.empty != null) return JsonParser.parseString(r.empty);
                if (found.isEmpty()) throw new Refused(400, "No " + r.coll + " record found");
                JsonObject out = marked(r, raw, found.get(found.size() - 1));
                return reply(r, r.viewer == null ? out : seenBy(str(raw.get(r.viewer)), out));
            }
            case ADD:
                if (r.also != null) {
                    String[] link = r.also[1].split(">");
                    for (JsonObject rec : records(r.also[0])) {
                        if (same(rec.get(link[1]), str(p.get(link[0])))) rec.add(r.also[2], JsonParser.parseString(r.also[3]));
                    }
                }
                return reply(r, stored(r.coll, p));
            case SAVE:
            case UPDATE: {
                JsonObject into = new JsonObject();
                for (String f : r.intoField == null ? new String[0] : r.intoFields) {
                    if (p.has(f)) into.add(f, p.remove(f));
                }
                List<JsonObject> found = key != null ? select(r, key, new JsonObject(), false)
                        : r.intoField != null ? strictSelect(r, null, p) : new ArrayList<>();
                if (found.isEmpty() && r.op == Route.Op.SAVE) {
                    if (key != null) p.addProperty(r.keyRec, key);
                    return reply(r, stored(r.coll, p));
                }
                if (found.isEmpty()) throw new Refused(400, "No " + r.coll + " record found");
                JsonObject target = found.get(0);
                if (r.intoField != null) {
                    if (!(target.get(r.intoField) instanceof JsonObject)) target.add(r.intoField, new JsonObject());
                    target = target.getAsJsonObject(r.intoField);
                }
                for (Map.Entry<String, JsonElement> e : (r.intoField != null ? into : p).entrySet()) {
                    boolean kept = r.stamps.contains(e.getKey()) || r.initials.containsKey(e.getKey());
                    if (!(kept && target.has(e.getKey()))) target.add(e.getKey(), e.getValue());
                }
                return reply(r, found.get(0));
            }
            case DELETE: {
                List<JsonObject> found = strictSelect(r, key, p);
                recs.removeAll(found);
                return new JsonPrimitive(found.size());
            }
            case SET: {
                List<JsonObject> found = strictSelect(r, key, p);
                for (JsonObject rec : found) rec.add(r.setField, r.setValue);
                return reply(r, found.get(found.size() - 1));
            }
            case EXISTS:
                return new JsonPrimitive(!select(r, key, p, true).isEmpty());
            case UNIQUE:
                if (r.recentField != null) return recent(r, select(r, key, p, true));
                if (!select(r, key, p, true).isEmpty()) throw new Refused(400, "Already exists");
                return null;
            case PAY:
                // Whether a payment succeeds depends only on the flag a test sets with
                // setBillingPaid, and clear resets it to false; no payment service is contacted.
                if (!billingPaid) throw new Refused(400, "Payment not completed");
                p.addProperty("paid", true);
                return stored(r.coll, p);
            case UPLOAD: {
                JsonObject last = null;
                for (Object[] u : uploads) {
                    String name = nextId(r.coll, "id") + "-" + u[0];
                    files.put(name, (byte[]) u[1]);
                    JsonObject rec = new JsonObject();
                    rec.addProperty("name", String.valueOf(u[0]));
                    rec.addProperty("size", ((byte[]) u[1]).length);
                    rec.addProperty("url", baseUrl() + "/files/" + name);
                    last = stored(r.coll, rec);
                }
                if (last == null) throw new Refused(400, "No file in the upload");
                return last;
            }
            case NOTICES:
                return notices(str(raw.get("uid")));
            default:
                return signIn(r, p);
        }
    }

    /** The user's system_msgs and trade_msgs record of the latest create_time, as system_info and trade_info. */
    private JsonObject notices(String uid) {
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"system", "trade"}) {
            boolean allRead = true;
            for (JsonObject rec : records(kind + "_msgs")) {
                if (!same(rec.get("user_id"), uid)) continue;
                JsonObject newest = data.getAsJsonObject(kind + "_info");
                if (newest == null || number(rec.get("create_time")).compareTo(number(newest.get("create_time"))) >= 0) {
                    data.add(kind + "_info", rec);
                }
                allRead &= "true".equals(str(rec.get("is_read")));
            }
            data.addProperty(kind + "_all_read", allRead);
        }
        return data;
    }

    /** Sign-in stand-ins: SMS codes are random digits kept per phone; passwords are compared as sent. */
    private JsonElement signIn(Route r, JsonObject p) {
        String phone = str(p.get("phone"));
        switch (r.op) {
            case SEND_CODE: {
                if (!present(phone)) throw new Refused(400, "Phone number required");
                JsonObject rec = new JsonObject();
                rec.addProperty("phone", phone);
                // The four-digit code is only stored in the route's collection and no message goes
                // out; a test reads it back with lastSmsCode, and checkCode accepts only the
                // newest code stored for that phone.
                rec.addProperty("code", String.format("%04d", random.nextInt(10000)));
                put(r.coll, rec);
                return null;
            }
            case CHECK_CODE:
                checkCode(phone, str(p.get("code")));
                return null;
            case LOGIN: {
                String name = str(p.get("login_name"));
                for (JsonObject u : records(r.coll)) {
                    boolean named = name.equals(str(u.get("phone"))) || name.equals(str(u.get("login_name")))
                            || name.equals(str(u.get("safe_phone")));
                    if (present(name) && named && str(p.get("pwd")).equals(str(u.get("pwd")))) return u;
                }
                throw new Refused(400, "Wrong account or password");
            }
            case REGISTER: {
                checkCode(phone, str(p.get("msgcode")));
                if (!find(r.coll, "phone", phone).isEmpty()) throw new Refused(400, "Phone number already registered");
                JsonObject rec = new JsonObject();
                rec.addProperty("phone", phone);
                rec.addProperty("safe_phone", phone);
                rec.addProperty("nickname", phone); // a new account is named by its phone until it picks a nickname,
                rec.addProperty("nick_name", phone); // under both names that the app's screens read
                rec.add("pwd", p.get("pwd"));
                return stored(r.coll, rec);
            }
            case RESET_PWD: {
                if (!str(p.get("pwd")).equals(str(p.get("repwd")))) throw new Refused(400, "The two passwords differ");
                JsonObject u = user(r, "phone", phone);
                u.add("pwd", p.get("pwd"));
                return null;
            }
            case OTHER_LOGIN: {
                for (JsonObject u : records(r.coll)) {
                    if (present(str(p.get("openid"))) && same(u.get("openid"), str(p.get("openid")))
                            && (!u.has("otherLoginType") || same(u.get("otherLoginType"), str(p.get("otherLoginType"))))) {
                        return u;
                    }
                }
                throw new Refused(400, "Third-party account not bound");
            }
            case CANCEL_ACCOUNT: {
                JsonObject u = user(r, "userId", str(p.get("user_id")));
                if (!str(p.get("msgcode")).equals(lastSmsCode(phone(u)))) throw new Refused(401, "Wrong verification code");
                // refused (400) while the user is a partner, owes a loan or holds money on the platform
                boolean busy = "true".equals(str(u.get("is_ck_facilitator")));
                for (JsonObject loan : find("loans", "user_id", str(p.get("user_id")))) {
                    busy |= number(loan.get("repayment_price")).compareTo(number(loan.get("price"))) < 0;
                }
                for (JsonObject money : find("money", "user_id", str(p.get("user_id")))) {
                    for (String f : new String[]{"amount_payment", "reward_money", "investment"}) busy |= number(money.get(f)).signum() != 0;
                }
                if (busy) throw new Refused(400, "The account cannot be cancelled yet");
                records(r.coll).remove(u);
                return null;
            }
            default:
                throw new Refused(400, "Unsupported operation " + r.op);
        }
    }

    /** The code must be the last one sent to the phone of the user with this userId. */
    private void checkUserCode(String userId, String code) {
        for (JsonObject u : find("users", "userId", userId)) {
            checkCode(phone(u), code);
            return;
        }
        throw new Refused(400, "No such account");
    }

    private static String phone(JsonObject user) {
        return present(str(user.get("phone"))) ? str(user.get("phone")) : str(user.get("safe_phone"));
    }

    /** UNIQUE with recent: refused when a match's time lies in the window; the data is the day the window of the latest ends. */
    private JsonElement recent(Route r, List<JsonObject> found) {
        Calendar end = null;
        for (JsonObject rec : found) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis(rec.get(r.recentField)));
            if (r.recentDays > 0) {
                c.add(Calendar.DAY_OF_MONTH, r.recentDays);
            } else {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, 1);
            }
            if (c.getTimeInMillis() > System.currentTimeMillis() && (end == null || c.after(end))) end = c;
        }
        if (end == null) return null;
        throw new Refused(r.recentCode, "Not before " + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()),
                new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
    }

    /** room (see Route): the user's limit less their balance and their marked records of the used collection. */
    private void room(String[] spec, String uid, JsonObject data) {
        BigDecimal left = BigDecimal.ZERO;
        for (JsonObject limit : find(spec[2], "user_id", uid)) left = number(limit.get("max_price"));
        for (JsonObject u : find("users", "userId", uid)) left = left.subtract(number(u.get("facilitator_advance")));
        boolean used = false;
        for (JsonObject rec : find(spec[3], "user_id", uid)) {
            if (!"true".equals(str(rec.get(spec[4])))) continue;
            left = left.subtract(number(rec.get("price")));
            used = true;
        }
        data.addProperty(spec[0], left.max(BigDecimal.ZERO));
        data.addProperty(spec[1], used);
    }

    private static BigDecimal sum(List<JsonObject> recs, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject rec : recs) {
            if (present(str(rec.get(field)))) sum = sum.add(new BigDecimal(str(rec.get(field))));
        }
        return sum;
    }

    /** Each range {record field, from, to}: numbers compare as numbers, else dates as text ("/" read as "-") to the bound's length. */
    private static boolean inRanges(JsonObject rec, List<String[]> ranges) {
        for (String[] g : ranges) {
            if (present(g[1]) && compare(rec.get(g[0]), g[1]) < 0) return false;
            if (present(g[2]) && compare(rec.get(g[0]), g[2]) > 0) return false;
        }
        return true;
    }

    private static int compare(JsonElement value, String bound) {
        try {
            return new BigDecimal(str(value)).compareTo(new BigDecimal(bound));
        } catch (NumberFormatException e) {
            String v = str(value).replace('/', '-');
            String b = bound.replace('/', '-');
            return v.substring(0, Math.min(v.length(), b.length())).compareTo(b);
        }
    }

    /** A time stored as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss" (or its date part). */
    private static long millis(JsonElement value) {
        try {
            return new BigDecimal(str(value)).longValue();
        } catch (NumberFormatException e) {
            String v = str(value);
            try {
                return new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(v).getTime();
            } catch (ParseException bad) {
                return 0;
            }
        }
    }

    private void checkCode(String phone, String code) {
        String sent = lastSmsCode(phone);
        if (sent == null || !sent.equals(code)) throw new Refused(400, "Wrong verification code");
    }

    private JsonObject user(Route r, String field, String value) {
        for (JsonObject u : records(r.coll)) {
            if (present(value) && same(u.get(field), value)) return u;
        }
        throw new Refused(400, "No such account");
    }

    private JsonObject stored(String coll, JsonObject fields) {
        put(coll, fields);
        List<JsonObject> recs = records(coll);
        return recs.get(recs.size() - 1);
    }

    /** A copy of rec with the route's embed and mark fields set from their collections (see Route). */
    private JsonObject marked(Route r, JsonObject request, JsonObject rec) {
        if (r.embeds.isEmpty() && r.markField == null) return rec;
        JsonObject out = rec.deepCopy();
        for (String[] embed : r.embeds) {
            String[] link = embed[2].split(">");
            JsonArray linked = new JsonArray();
            for (JsonObject e : records(embed[1])) {
                if (same(e.get(link[1]), str(rec.get(link[0])))) linked.add(e.deepCopy());
            }
            out.add(embed[0], linked);
        }
        if (r.markField == null) return out;
        out.addProperty(r.markField, false);
        for (JsonObject m : records(r.markColl)) {
            boolean all = true;
            for (String pair : r.markPairs) {
                String[] f = pair.split(">");
                all &= same(m.get(f[1]), str(request.get(f[0])));
            }
            if (all) {
                out.addProperty(r.markField, true);
                out.add("collection_id", m.get(Routes.idFields(r.markColl)[0]));
            }
        }
        return out;
    }

    /** Copies the fields of the linked record (see Route.from) into the request fields p. */
    private void copyFrom(String[] from, JsonObject p) {
        String[] link = from[1].split(">");
        for (JsonObject src : records(from[0])) {
            if (!same(src.get(link[1]), str(p.get(link[0])))) continue;
            for (int i = 2; i < from.length; i++) {
                String[] f = from[i].split(">");
                if (src.has(f[0])) p.add(f[1], src.get(f[0]));
            }
        }
    }

    /** The records a record of via[0] that carries the request value points at, with its copied fields (see Route.via). */
    private List<JsonObject> pointedAt(String[] via, List<JsonObject> recs, String value) {
        String[] link = via[1].split(">");
        String[] pair = via[2].split(">");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : recs) {
            for (JsonObject v : records(via[0])) {
                if (!present(value) || !same(v.get(link[1]), str(rec.get(link[0]))) || !same(v.get(pair[1]), value)) continue;
                JsonObject copy = rec.deepCopy();
                for (int i = 3; i < via.length; i++) {
                    String[] f = via[i].split(">");
                    if (v.has(f[0])) copy.add(f[1], v.get(f[0]));
                }
                out.add(copy);
                break;
            }
        }
        return out;
    }

    /** The records of coll whose demand_id is the order's id, newest (last stored) first. */
    private List<JsonObject> newestFirst(String coll, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(coll)) {
            if (same(rec.get("demand_id"), id)) out.add(0, rec.deepCopy());
        }
        return out;
    }

    /**
     * The order as this user sees it: role 1 for its publisher, 2 for a bidder, else 0 (a visitor);
     * is_bid when one of its bids won (state 2); deliver = its newest delivery, deliver_list the
     * earlier ones, and an order in progress (12) whose newest delivery waits (1) is in acceptance
     * (13); change_list newest first, and while a change waits (1) the order is in change (18)
     * since that change's time.
     */
    private JsonObject seenBy(String uid, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        String id = str(rec.get("id"));
        int role = present(uid) && same(rec.get("user_id"), uid) ? 1 : 0;
        boolean won = false;
        for (JsonObject bid : records("bids")) {
            if (!same(bid.get("demand_id"), id)) continue;
            if (role == 0 && present(uid) && same(bid.get("userId"), uid)) role = 2;
            won |= same(bid.get("state"), "2");
        }
        out.addProperty("role", role);
        out.addProperty("is_bid", won);
        List<JsonObject> delivers = newestFirst("delivers", id);
        if (!delivers.isEmpty()) {
            out.add("deliver", delivers.remove(0));
            if (same(out.get("state"), "12") && same(out.getAsJsonObject("deliver").get("state"), "1")) out.addProperty("state", 13);
        }
        out.add("deliver_list", array(delivers));
        List<JsonObject> changes = newestFirst("demand_changes", id);
        out.add("change_list", array(changes));
        for (JsonObject change : changes) {
            if (!same(change.get("state"), "1")) continue;
            out.addProperty("state", 18);
            try {
                out.addProperty("apply_change_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(change.get("create_time"))).getTime());
            } catch (ParseException ignored) {
            }
            break;
        }
        return out;
    }

    private static BigDecimal number(JsonElement value) {
        try {
            return new BigDecimal(str(value));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonElement reply(Route r, JsonObject rec) {
        return r.reply == null ? rec : rec.get(r.reply);
    }

    private static JsonArray array(List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject rec : recs) a.add(rec);
        return a;
    }

    /** Records named by the key, else carrying every request field (at least one is needed). */
    private List<JsonObject> strictSelect(Route r, String key, JsonObject p) {
        if (key == null && applied(p) == 0) throw new Refused(400, "No " + r.coll + " record named");
        List<JsonObject> found = key != null ? select(r, key, new JsonObject(), false) : select(r, null, p, true);
        if (found.isEmpty()) throw new Refused(400, "No " + r.coll + " record found");
        return found;
    }

    /**
     * Records whose key field is one of the key values ("1,2" or "1|2") and that match the request
     * fields. Empty, "0" (unless the route's zero) and "-1" values filter nothing (the app sends 0 or
     * -1 for "all"); a field the record lacks filters nothing unless strict; key/keywords search every
     * value of the record.
     */
    private List<JsonObject> select(Route r, String key, JsonObject filters, boolean strict) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(r.coll)) {
            if (key != null && !oneOf(rec.get(r.keyRec), key)) continue;
            if (matches(rec, filters, strict, r.zeros)) out.add(rec);
        }
        return out;
    }

    private static boolean matches(JsonObject rec, JsonObject filters, boolean strict, Set<String> zeros) {
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            if (!f.getValue().isJsonPrimitive() || "-1".equals(str(f.getValue()))) continue;
            if (!present(str(f.getValue())) && !(zeros.contains(f.getKey()) && "0".equals(str(f.getValue())))) continue;
            String v = str(f.getValue());
            if (SEARCH_FIELDS.contains(f.getKey()) && !rec.has(f.getKey())) {
                if (!rec.toString().toLowerCase().contains(v.toLowerCase())) return false;
            } else if (rec.has(f.getKey()) ? !same(rec.get(f.getKey()), v) : strict) {
                return false;
            }
        }
        return true;
    }

    private static int applied(JsonObject filters) {
        int n = 0;
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            if (f.getValue().isJsonPrimitive() && present(str(f.getValue()))) n++;
        }
        return n;
    }

    private static boolean oneOf(JsonElement value, String list) {
        for (String v : list.split("[,|]")) {
            if (same(value, v.trim())) return true;
        }
        return false;
    }

    private static boolean same(JsonElement value, String v) {
        String s = str(value);
        if (value == null || value.isJsonNull()) return false;
        if (s.equals(v)) return true;
        try {
            return new BigDecimal(s).compareTo(new BigDecimal(v)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean present(String v) {
        return v != null && !v.isEmpty() && !"0".equals(v);
    }

    private static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intParam(JsonObject p, int def, String... names) {
        for (String n : names) {
            if (p.has(n)) {
                try {
                    return new BigDecimal(str(p.get(n))).intValue();
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return def;
    }

    /** A refused request: answered as {"code":code,"message":message,"data":null}. */
    static final class Refused extends RuntimeException {
        final int code;
        final JsonElement data;

        Refused(int code, String message) {
            this(code, message, null);
        }

        Refused(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** multipart/form-data: text parts become fields, file parts {filename, bytes} uploads. */
    static final class Multipart {
        static void parse(byte[] body, String ctype, JsonObject fields, List<Object[]> uploads) {
            String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delim, 0);
            while (start >= 0) {
                int headStart = start + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, delim, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) uploads.add(new Object[]{filename, content});
                else if (name != null) fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
                start = next;
            }
        }

        private static String attr(String head, String attr) {
            for (String line : head.split("[;\r\n]")) {
                String part = line.trim();
                if (part.startsWith(attr + "=")) return part.substring(attr.length() + 1).replace("\"", "");
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
