// Stand-in for kotlin.collections.EmptyList under its shrunk name: a is the shared empty list.
package g1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class p_2 {
    public static final List a = CollectionsKt.emptyList();
}
