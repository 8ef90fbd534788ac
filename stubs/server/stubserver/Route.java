package stubserver;

import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One line of the endpoint table: the path the app posts to, the collection of the store it
 * touches and how (see Op). Built through the small setters below, e.g.
 * {@code update("update_nickname", "users", "user_id>userId").as("nick_name", "nickname")}.
 */
final class Route {

    enum Op {
        LIST,       // paged list (BaseData shape) of the records matching the request fields
        ALL,        // plain JSON array of the matching records
        GET,        // one record: by key, else the last record matching the request fields
        ADD,        // store the request fields (and the set field, when given) as a new record
        SAVE,       // update the record named by the key, or add one when the key is 0/missing
        UPDATE,     // merge the request fields into the record named by the key
        DELETE,     // remove the records named by the key (a list "1,2" or "1|2"), else by all fields
        SET,        // action: set one stored field of the records named by the key
        EXISTS,     // data = true/false: is there a record carrying all the request fields
        UNIQUE,     // refuse when a record carrying all the request fields exists
        PAY,        // billing: refused as unpaid unless the test set billing paid
        NOTICES,    // the user's newest system and trade notices, and whether each kind is all read
        LOGIN, SEND_CODE, CHECK_CODE, REGISTER, RESET_PWD, OTHER_LOGIN, CANCEL_ACCOUNT, UPLOAD
    }

    final String path;
    final String coll;
    final Op op;
    String keyReq;      // request field that names the record(s)
    String keyRec;      // record field it is compared with
    String setField;
    JsonPrimitive setValue;
    String reply;       // answer this field of the record instead of the record
    String listIf;      // GET answers a list when this request field is "1"
    String whenField;   // when this request field has whenValue (null: always), only records with whenRecord = whenRecordValue match
    String whenValue;
    String whenRecord;
    JsonPrimitive whenRecordValue;
    String total;       // LIST also answers total_price, the sum of this field over the matches
    final Map<String, String> renames = new LinkedHashMap<>();
    final Map<String, String> sorts = new LinkedHashMap<>();
    final List<String> times = new ArrayList<>();   // request fields sent as "yyyy-MM-dd HH:mm:ss", stored as epoch ms
    final List<String[]> embeds = new ArrayList<>();   // GET: {field, coll, "record_field>coll_field"}, see embed
    int okCode = 200;   // the code of a successful answer
    final Map<String, String[]> nests = new LinkedHashMap<>();   // stored object field -> request fields copied into it
    final Map<String, String[]> joins = new LinkedHashMap<>();   // stored field -> {separator, request fields joined}
    final Map<String, String[]> splits = new LinkedHashMap<>();   // stored field -> {request field, separator}, see split
    String markField;   // GET: true when a record of markColl carries the request values markPairs name
    String markColl;
    String[] markPairs;
    final List<String[]> ranges = new ArrayList<>();   // {from request field, to request field, record field}, see range
    String codeField;   // request field carrying the SMS code sent to the phone of the user codeUser names
    String codeUser;
    String totalAs = "total_price";
    String wrap;        // ALL answers an object: wrap = the matches, plus the total
    String[] room;      // LIST: {field, flag, limit coll, used coll, used mark}, see room
    String recentField; // UNIQUE: refuses only matches whose recentField lies in the last recentDays days (0: this month)
    int recentDays;
    int recentCode;
    boolean strict;     // GET without a key: only records carrying every request field match
    final Set<String> zeros = new HashSet<>();   // request fields whose 0 is a value (only -1 means all)
    final List<String> stamps = new ArrayList<>();   // fields a record gets the current time in when it is stored (kept once set)
    final Map<String, JsonPrimitive> initials = new LinkedHashMap<>();   // field -> value a record starts with (kept once set)
    String[] fromLink;   // {coll, "request_field>coll_field", "coll_field>field", ...}, see from
    String intoField;    // UPDATE: the record's object field the intoFields go into, see into
    String[] intoFields;
    String[] via;        // LIST: {coll, "record_field>coll_field", "request_field>coll_field", "coll_field>field"...}, see via
    String viewer;       // GET: the request field naming the user the order is seen by, see seenBy
    String fallbackColl;   // GET: where no record is found, the record of fallbackColl that fallbackLink names
    String fallbackLink;
    String empty;        // GET: the answer where no record is found at all, see orEmpty
    String[] also;       // ADD: {coll, "request_field>coll_field", field, JSON value}, see also

    Route(String path, String coll, Op op) {
        this.path = path;
        this.coll = coll;
        this.op = op;
    }

    /** "id" or "request_field>record_field". */
    Route key(String spec) {
        if (spec == null) return this;
        int i = spec.indexOf('>');
        keyReq = i < 0 ? spec : spec.substring(0, i);
        keyRec = i < 0 ? spec : spec.substring(i + 1);
        return this;
    }

    /** The request field {@code from} is stored and compared as the record field {@code to}. */
    Route as(String from, String to) {
        renames.put(from, to);
        return this;
    }

    /** The request field is neither stored nor used as a filter. */
    Route drop(String name) {
        renames.put(name, null);
        return this;
    }

    /** These request fields come as "yyyy-MM-dd HH:mm:ss" and are stored as epoch milliseconds. */
    Route time(String... fields) {
        times.addAll(Arrays.asList(fields));
        return this;
    }

    /** The request field orders the list by the record field, 1 ascending, 2 descending; it filters nothing. */
    Route sort(String requestField, String recordField) {
        sorts.put(requestField, recordField);
        return this;
    }

    /**
     * The answered record also carries field = whether coll holds a record matching every
     * "request_field>coll_field" pair, and that record's id as field "collection_id" when it does.
     */
    Route mark(String field, String coll, String... pairs) {
        markField = field;
        markColl = coll;
        markPairs = pairs;
        return this;
    }

    /** The answered record also carries field = the records of coll whose b equals its a ("a>b"). */
    Route embed(String field, String coll, String link) {
        embeds.add(new String[]{field, coll, link});
        return this;
    }

    /**
     * GET: where the collection holds no record for the request, the answer is the record of coll
     * whose field b has the value of the request field a ("a>b").
     */
    Route orElse(String coll, String link) {
        fallbackColl = coll;
        fallbackLink = link;
        return this;
    }

    /** GET: where no record is found (nor a fallback), the answer is this JSON record: what a user who has none yet reads. */
    Route orEmpty(String json) {
        empty = json;
        return this;
    }

    /** ADD: the coll record whose b equals the request field a ("a>b") also gets field = this JSON value, e.g. the applicant's state. */
    Route also(String coll, String link, String field, String json) {
        also = new String[]{coll, link, field, json};
        return this;
    }

    /** The stored record also carries field = an object of these request fields ("request_field>nested_field" renames one), as the app reads it nested. */
    Route nest(String field, String... requestFields) {
        nests.put(field, requestFields);
        return this;
    }

    /** A stored record gets the current time in this field ("yyyy-MM-dd HH:mm:ss", epoch ms when listed in time); an update keeps it. */
    Route stamp(String field) {
        stamps.add(field);
        return this;
    }

    /** A stored record starts with field = value (its first state); an update keeps the stored value. */
    Route initial(String field, Object value) {
        initials.put(field, value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        return this;
    }

    /**
     * The stored record also carries fields of the coll record whose b equals the request field a
     * ("a>b"), each "coll_field>field", e.g. the publisher's name from the requesting user's record.
     */
    Route from(String coll, String link, String... fields) {
        fromLink = new String[fields.length + 2];
        fromLink[0] = coll;
        fromLink[1] = link;
        System.arraycopy(fields, 0, fromLink, 2, fields.length);
        return this;
    }

    /** UPDATE: these request fields go into the record's object field; the other request fields name the record. */
    Route into(String field, String... requestFields) {
        intoField = field;
        intoFields = requestFields;
        return this;
    }

    /**
     * LIST: only the records a record of coll points at ("record_field>coll_field") that also
     * carries the request value ("request_field>coll_field"), e.g. the orders of the user's bids;
     * each answered with the copies ("coll_field>field") of that record's fields.
     */
    Route via(String coll, String link, String requestPair, String... copies) {
        via = new String[copies.length + 3];
        via[0] = coll;
        via[1] = link;
        via[2] = requestPair;
        System.arraycopy(copies, 0, via, 3, copies.length);
        return this;
    }

    /** GET: the order as the user the request field names sees it (role, winner, deliveries, changes; see StubServer.seenBy). */
    Route seenBy(String requestField) {
        viewer = requestField;
        return this;
    }

    /** The stored record also carries field = the request field split at the separator, as a list (as the app reads it). */
    Route split(String field, String requestField, String separator) {
        splits.put(field, new String[]{requestField, separator});
        return this;
    }

    /** The stored record also carries field = these request fields joined by the separator (as the app splits it). */
    Route join(String field, String separator, String... requestFields) {
        List<String> spec = new ArrayList<>(Arrays.asList(requestFields));
        spec.add(0, separator);
        joins.put(field, spec.toArray(new String[0]));
        return this;
    }

    /** A successful answer carries this code (the app checks for it) instead of 200. */
    Route okCode(int code) {
        okCode = code;
        return this;
    }

    /** Only records whose record field lies between the two request values (either may be absent) match. */
    Route range(String fromField, String toField, String recordField) {
        ranges.add(new String[]{fromField, toField, recordField});
        return this;
    }

    /** The request field codeField must be the last SMS code sent to the phone of the user userField names; it is not stored. */
    Route code(String codeField, String userField) {
        this.codeField = codeField;
        codeUser = userField;
        return this;
    }

    /**
     * LIST also answers field = the user's max_price in limitColl less their facilitator_advance
     * and the price of their usedColl records carrying mark, and flag = whether there are such records.
     */
    Route room(String field, String flag, String limitColl, String usedColl, String mark) {
        room = new String[]{field, flag, limitColl, usedColl, mark};
        return this;
    }

    /** Refused with code when a match's timeField lies in the last days days (0: this calendar month); the data is the day that ends. */
    Route recent(String timeField, int days, int code) {
        recentField = timeField;
        recentDays = days;
        recentCode = code;
        return this;
    }

    /** 0 in these request fields filters (a value of its own); only -1 means all. */
    Route zero(String... fields) {
        zeros.addAll(Arrays.asList(fields));
        return this;
    }

    Route strict() {
        strict = true;
        return this;
    }

    Route wrap(String field) {
        wrap = field;
        return this;
    }

    Route reply(String field) {
        reply = field;
        return this;
    }

    Route total(String field) {
        total = field;
        return this;
    }

    /** The sum of field over the matches, answered as the field as. */
    Route total(String field, String as) {
        totalAs = as;
        return total(field);
    }

    Route listIf(String field) {
        listIf = field;
        return this;
    }

    /** When the request field has the value, only records whose record field has recordValue match. */
    Route when(String requestField, String value, String recordField, Object recordValue) {
        whenField = requestField;
        whenValue = value;
        whenRecord = recordField;
        whenRecordValue = new JsonPrimitive(String.valueOf(recordValue));
        return this;
    }

    /** Only records whose record field has the value match; an added record carries it. */
    Route where(String recordField, Object value) {
        return when(null, null, recordField, value);
    }

    /** SET: the field set on the named records; ADD, SAVE, UPDATE: a field the stored record also carries. */
    Route set(String field, Object value) {
        setField = field;
        setValue = value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                : value instanceof Number ? new JsonPrimitive((Number) value)
                : new JsonPrimitive(String.valueOf(value));
        return this;
    }

    /** Matches the request path when it is the route path or ends with "/" + route path. */
    boolean matches(String requestPath) {
        return requestPath.equals("/" + path) || requestPath.endsWith("/" + path);
    }
}
