// Stand-in for a JSON object (JsonObject) under its shrunk name: a maps keys to elements in input order.
package X0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class r_2 extends o_2 {
    public final Map<String, o_2> a = new LinkedHashMap<>();
}
