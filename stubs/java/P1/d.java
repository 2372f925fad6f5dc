// Stand-in for the JSON parser under its shrunk name: org.json reads the text, Q converts it to X0 elements.
package P1;

import X0.n_2;
import X0.o_2;
import X0.q_2;
import X0.r_2;
import X0.t_2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class d {
    // Empty input, invalid JSON and anything after the first value throw.
    public static o_2 Q(String json) throws JSONException {
        JSONTokener tokener = new JSONTokener(json);
        Object value = tokener.nextValue();
        if (tokener.nextClean() != 0) {
            throw tokener.syntaxError("Unexpected text after the JSON value");
        }
        return a(value);
    }

    public static o_2 a(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            r_2 result = new r_2();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.a.put(key, a(object.opt(key)));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            n_2 result = new n_2();
            for (int i = 0; i < array.length(); i++) {
                result.a.add(a(array.opt(i)));
            }
            return result;
        }
        if (value == JSONObject.NULL) {
            return new q_2();
        }
        return new t_2(value);
    }
}
