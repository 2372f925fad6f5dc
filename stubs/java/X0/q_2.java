// Stand-in for JSON null (JsonNull) under its shrunk name.
package X0;

public final class q_2 extends o_2 {
}
