// Stand-in for kotlin.jvm.internal.ClassReference under its shrunk name: a is the referenced class.
package s1;

public final class d implements c_2 {
    public final Class a;

    public d(Class jClass) {
        this.a = jClass;
    }

    @Override
    public final Class a() {
        return a;
    }
}
