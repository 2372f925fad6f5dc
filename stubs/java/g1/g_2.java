// Stand-in for kotlin.collections.CollectionsKt under its shrunk name: toList.
package g1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class g_2 {
    public static <T> List<T> S(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
