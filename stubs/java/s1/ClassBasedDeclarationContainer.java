// Stand-in for kotlin.jvm.internal.ClassBasedDeclarationContainer: getJClass() is the Java class.
package s1;

public interface ClassBasedDeclarationContainer {
    Class getJClass();
}
