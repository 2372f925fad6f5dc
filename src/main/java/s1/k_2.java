package s1;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 implements Serializable {
    public final int a;
    public Object b;

    /**
     * a records which constructor ran. With 0, b is printed through String.valueOf, so null prints
     * "null". With 1, b holds a Pattern.
     */
    public k_2() {
        a = 0;
    }

    public k_2(String regex) {
        a = 1;
        // An invalid regex fails here, at construction, rather than when toString is called.
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        b = pattern;
    }

    @Override
    public final String toString() {
        switch (a) {
            case 0:
                return String.valueOf(b);
            default:
                {
                    String text = ((Pattern) b).toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    return text;
                }
        }
    }
}
