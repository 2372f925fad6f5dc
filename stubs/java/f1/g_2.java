// Stand-in for kotlin.Unit under its shrunk name: c is Unit.INSTANCE.
package f1;

import kotlin.Unit;

public abstract class g_2 {
    public static final Unit c = Unit.INSTANCE;
}
