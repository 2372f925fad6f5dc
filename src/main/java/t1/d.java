package t1;

public abstract class d {
    public static final c_2 a = new c_2();
    public static final a_2 b;

    static {
        // A null version takes the u1.a_2 branch, the same as version 34 or above.
        Integer version = o1.a_2.a;
        // Below version 34 the thread-local fallback is used
        b = version != null && version.intValue() < 34 ? new b_2() : new u1.a_2();
    }
}
