// Stand-in for kotlin.jvm.internal.ClassBasedDeclarationContainer under its shrunk name: a() is the Java class.
package s1;

public interface c_2 {
    Class a();
}
