package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
                    answer = envelope(e.code, e.getMessage(), null);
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

    /**
     * Qiniu's form upload (the app's ImageUploadUtils posts to the origin's root): the file is kept
     * under its key, recorded in "uploads", and answered as Qiniu answers, {"key":..,"hash":..}.
     */
    private JsonObject qiniuUpload(HttpExchange ex, byte[] body) {
        List<Object[]> uploads = new ArrayList<>();
        JsonObject p = params(ex, body, uploads);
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
        if (r.whenField != null && r.whenValue.equals(str(raw.get(r.whenField)))) p.add(r.whenRecord, r.whenRecordValue);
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
        if (r.setField != null && r.op != Route.Op.SET) p.add(r.setField, r.setValue);
        for (Map.Entry<String, String[]> j : r.joins.entrySet()) {
            List<String> parts = new ArrayList<>();
            for (int i = 1; i < j.getValue().length; i++) parts.add(str(p.get(j.getValue()[i])));
            p.addProperty(j.getKey(), String.join(j.getValue()[0], parts));
        }
        for (Map.Entry<String, String[]> n : r.nests.entrySet()) {
            JsonObject nested = new JsonObject();
            for (String f : n.getValue()) {
                if (p.has(f)) nested.add(f, p.get(f));
            }
            p.add(n.getKey(), nested);
        }
        List<String[]> order = new ArrayList<>();
        for (Map.Entry<String, String> s : r.sorts.entrySet()) {
            String direction = str(p.remove(s.getKey()));
            if (direction.equals("1") || direction.equals("2")) order.add(new String[]{s.getValue(), direction});
        }
        List<JsonObject> recs = records(r.coll);
        switch (r.op) {
            case LIST: {
                List<JsonObject> found = select(r, key, p, false);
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
                if (r.total != null) {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (JsonObject rec : found) {
                        if (present(str(rec.get(r.total)))) sum = sum.add(new BigDecimal(str(rec.get(r.total))));
                    }
                    data.addProperty("total_price", sum);
                }
                return data;
            }
            case ALL:
                return array(select(r, key, p, false));
            case GET: {
                if (r.listIf != null && "1".equals(str(p.get(r.listIf)))) return array(select(r, null, p, false));
                List<JsonObject> found = key != null ? select(r, key, new JsonObject(), false) : select(r, null, p, false);
                if (found.isEmpty() && r.fallbackColl != null) {
                    String[] link = r.fallbackLink.split(">");
                    for (JsonObject rec : records(r.fallbackColl)) {
                        if (same(rec.get(link[1]), str(raw.get(link[0])))) found.add(rec);
                    }
                }
                if (found.isEmpty()) throw new Refused(400, "No " + r.coll + " record found");
                return reply(r, marked(r, raw, found.get(found.size() - 1)));
            }
            case ADD:
                return reply(r, stored(r.coll, p));
            case SAVE:
            case UPDATE: {
                List<JsonObject> found = key != null ? select(r, key, new JsonObject(), false) : new ArrayList<>();
                if (found.isEmpty() && r.op == Route.Op.SAVE) {
                    if (key != null) p.addProperty(r.keyRec, key);
                    return reply(r, stored(r.coll, p));
                }
                if (found.isEmpty()) throw new Refused(400, "No " + r.coll + " record found");
                for (Map.Entry<String, JsonElement> e : p.entrySet()) found.get(0).add(e.getKey(), e.getValue());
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
                if (!select(r, key, p, true).isEmpty()) throw new Refused(400, "Already exists");
                return null;
            case PAY:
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
                checkCode(present(str(u.get("phone"))) ? str(u.get("phone")) : str(u.get("safe_phone")), str(p.get("msgcode")));
                records(r.coll).remove(u);
                return null;
            }
            default:
                throw new Refused(400, "Unsupported operation " + r.op);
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
     * fields. Empty, "0" and "-1" values filter nothing (the app sends 0 or -1 for "all"); a field the record
     * lacks filters nothing unless strict; key/keywords search every value of the record.
     */
    private List<JsonObject> select(Route r, String key, JsonObject filters, boolean strict) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(r.coll)) {
            if (key != null && !oneOf(rec.get(r.keyRec), key)) continue;
            if (matches(rec, filters, strict)) out.add(rec);
        }
        return out;
    }

    private static boolean matches(JsonObject rec, JsonObject filters, boolean strict) {
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            if (!f.getValue().isJsonPrimitive() || !present(str(f.getValue())) || "-1".equals(str(f.getValue()))) continue;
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

        Refused(int code, String message) {
            super(message);
            this.code = code;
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
