package Z;

import X0.o_2;
import X0.r_2;
import X0.t_2;

import kotlin.text.StringsKt;

public abstract class w_2 {
    // The primitive's text (a number's or boolean's too); null when missing, null, an object or an array.
    public static String I(r_2 obj, String key) {
        o_2 element = obj.a.get(key);
        return element instanceof t_2 ? String.valueOf(((t_2) element).a) : null;
    }

    // Integral numbers and numeric strings; null otherwise, e.g. for 1.5 or "abc".
    public static Long z(r_2 obj, String key) {
        String text = I(obj, key);
        return text != null ? StringsKt.toLongOrNull(text) : null;
    }

    // Booleans and the strings "true" / "false" in any case; null otherwise.
    public static Boolean g(r_2 obj, String key) {
        String text = I(obj, key);
        return "true".equalsIgnoreCase(text) ? Boolean.TRUE : "false".equalsIgnoreCase(text) ? Boolean.FALSE : null;
    }

    public static o_2 q(r_2 obj, String key) {
        return obj.a.get(key);
    }
}
