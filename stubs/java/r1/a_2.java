// Stand-in for kotlin.jvm.functions.Function0 under its shrunk name: a() is invoke().
package r1;

public interface a_2 {
    Object a();
}
