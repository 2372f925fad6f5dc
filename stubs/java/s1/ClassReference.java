// Stand-in for kotlin.jvm.internal.ClassReference: jClass is the referenced class.
package s1;

public final class ClassReference implements ClassBasedDeclarationContainer {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }
}
