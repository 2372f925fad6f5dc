// Stand-in for kotlin.Pair under its shrunk name: a is the first value, b the second.
package f1;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}
