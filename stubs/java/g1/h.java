// Stand-in for kotlin.collections.CollectionsKt under its shrunk name: listOf.
package g1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class h {
    public static <T> List<T> K(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
