package s1;

import java.io.Serializable;

public abstract class b_2 implements kotlin.reflect.KCallable, Serializable {
    public transient kotlin.reflect.KCallable a;
    public final Object b;
    public final Class c;
    public final String d;
    public final String e;
    public final boolean f;

    /**
     * a is transient and not set here, so it is not carried through serialization.
     */
    public b_2(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.b = receiver;
        this.c = owner;
        this.d = name;
        this.e = signature;
        this.f = topLevel;
    }

    /**
     * When f is true, owner is wrapped in a j_2 directly; otherwise l_2.a builds a d for it.
     */
    public final c_2 b() {
        Class owner = this.c;
        c_2 classRef;
        if (f) {
            l_2.a.getClass();
            classRef = new j_2(owner);
        } else {
            classRef = l_2.a(owner);
        }
        return classRef;
    }
}
