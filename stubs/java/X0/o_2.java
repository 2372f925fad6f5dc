// Stand-in for a JSON element (JsonElement) under its shrunk name: a() as array, b() as object.
package X0;

public abstract class o_2 {
    public final n_2 a() {
        if (this instanceof n_2) {
            return (n_2) this;
        }
        throw new IllegalStateException("Not a JSON Array");
    }

    public final r_2 b() {
        if (this instanceof r_2) {
            return (r_2) this;
        }
        throw new IllegalStateException("Not a JSON Object");
    }
}
