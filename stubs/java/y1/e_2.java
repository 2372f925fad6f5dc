// Stand-in for kotlin.text.StringsKt under its shrunk name: trim, isBlank, contains, take, indexOf.
package y1;

import kotlin.text.StringsKt;

public abstract class e_2 {
    public static CharSequence b0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean P(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean J(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static String a0(String text, int n) {
        return StringsKt.take(text, n);
    }

    // The mask marks which arguments took their defaults; the app passes start 0, case-sensitive.
    public static int N(CharSequence text, String string, int start, int mask) {
        return StringsKt.indexOf(text, string, start, false);
    }
}
