// Stand-in for kotlin.collections.CollectionsKt under its shrunk name: removeAll with a predicate.
package g1;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class m_2 {
    public static <T> boolean N(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
