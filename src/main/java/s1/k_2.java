package s1;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 implements Serializable {
    public final int kind;
    public Object value;

    /**
     * kind records which constructor ran. With 0, value is printed through String.valueOf, so null prints
     * "null". With 1, value holds a Pattern.
     */
    public k_2() {
        kind = 0;
    }

    public k_2(String regex) {
        kind = 1;
        // An invalid regex fails here, at construction, rather than when toString is called.
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        value = pattern;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return String.valueOf(value);
            default:
                {
                    String text = ((Pattern) value).toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    return text;
                }
        }
    }
}
