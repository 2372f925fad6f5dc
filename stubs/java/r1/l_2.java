// Stand-in for kotlin.jvm.functions.Function1 under its shrunk name: h(x) is invoke(x).
package r1;

public interface l_2 {
    Object h(Object obj);
}
