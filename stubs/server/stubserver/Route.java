package stubserver;

import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One line of the endpoint table: the path the app posts to, the collection of the store it
 * touches and how (see Op). Built through the small setters below, e.g.
 * {@code update("update_head_img", "users", "user_id>userId").as("head_img", "headImg")}.
 */
final class Route {

    enum Op {
        LIST,       // paged list (BaseData shape) of the records matching the request fields
        ALL,        // plain JSON array of the matching records
        GET,        // one record: by key, else the last record matching the request fields
        ADD,        // store the request fields as a new record
        SAVE,       // update the record named by the key, or add one when the key is 0/missing
        UPDATE,     // merge the request fields into the record named by the key
        DELETE,     // remove the records named by the key (a list "1,2" or "1|2"), else by all fields
        SET,        // action: set one stored field of the records named by the key
        EXISTS,     // data = true/false: is there a record carrying all the request fields
        UNIQUE,     // refuse when a record carrying all the request fields exists
        PAY,        // billing: refused as unpaid unless the test set billing paid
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
    final Map<String, String> renames = new LinkedHashMap<>();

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

    Route reply(String field) {
        reply = field;
        return this;
    }

    Route listIf(String field) {
        listIf = field;
        return this;
    }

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
