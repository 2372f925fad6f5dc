// Stand-in for kotlin.text.StringsKt under its shrunk name: startsWith.
package y1;

import kotlin.text.StringsKt;

public abstract class m_2 {
    public static boolean H(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
