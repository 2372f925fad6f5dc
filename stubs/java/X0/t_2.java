// Stand-in for a JSON primitive (JsonPrimitive) under its shrunk name: a is a String, Number or Boolean.
package X0;

public final class t_2 extends o_2 {
    public final Object a;

    public t_2(Object value) {
        this.a = value;
    }
}
