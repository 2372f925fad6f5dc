package s1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class n_2 {
    public static void beforeCheckcastToFunction2(Object o) {
        // Null and anything isFunctionOfArity accepts at arity 2 pass. Otherwise a ClassCastException naming
        // the actual class is handed to StackTraces.sanitize and then thrown.
        if (o != null && !isFunctionOfArity(2, o)) {
            String message = (o == null ? "null" : o.getClass().getName())
                    + " cannot be cast to kotlin.jvm.functions.Function2";
            ClassCastException e = new ClassCastException(message);
            StackTraces.sanitize(e, n_2.class.getName());
            throw e;
        }
    }

    public static boolean isFunctionOfArity(int arity, Object o) {
        // A f_2 reports arity through getArity(). Other objects are checked as Function0, then
        // Function1, then Function2, and -1 matches no requested arity. Objects that are not
        // kotlin.Function always fail.
        return o instanceof kotlin.Function && (o instanceof f_2 ? ((f_2) o).getArity()
                : o instanceof Function0 ? 0 : o instanceof Function1 ? 1 : o instanceof Function2 ? 2 : -1) == arity;
    }
}
