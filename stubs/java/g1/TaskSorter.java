// Stand-in for kotlin.collections.CollectionsKt.sortedWith: a new list sorted by the comparator.
package g1;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TaskSorter {
    public static <T> List<T> sortWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
