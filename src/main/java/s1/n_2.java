package s1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class n_2 {
    public static void a(Object o) {
        // Null and anything n_2.b accepts at arity 2 pass. Otherwise a ClassCastException naming
        // the actual class is handed to h.g and then thrown.
        if (o != null && !b(2, o)) {
            String message = (o == null ? "null" : o.getClass().getName())
                    + " cannot be cast to kotlin.jvm.functions.Function2";
            ClassCastException e = new ClassCastException(message);
            h.g(e, n_2.class.getName());
            throw e;
        }
    }

    public static boolean b(int arity, Object o) {
        // An f_2 reports arity through f(). Other objects are checked as Function0, then
        // Function1, then Function2, and -1 matches no requested arity. Objects that are not
        // kotlin.Function always fail.
        return o instanceof kotlin.Function && (o instanceof f_2 ? ((f_2) o).f()
                : o instanceof Function0 ? 0 : o instanceof Function1 ? 1 : o instanceof Function2 ? 2 : -1) == arity;
    }
}
