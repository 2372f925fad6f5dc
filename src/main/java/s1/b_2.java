package s1;

import java.io.Serializable;

public abstract class b_2 implements kotlin.reflect.KCallable, Serializable {
    public transient kotlin.reflect.KCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    /**
     * reflected is transient and not set here, so it is not carried through serialization.
     */
    public b_2(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = topLevel;
    }

    /**
     * When isTopLevel is true, owner is wrapped in a j_2 directly; otherwise l_2 builds a ClassReference for it.
     */
    public final ClassBasedDeclarationContainer getOwner() {
        Class owner = this.owner;
        ClassBasedDeclarationContainer classRef;
        if (isTopLevel) {
            l_2.reflectionFactory.getClass();
            classRef = new j_2(owner);
        } else {
            classRef = l_2.getOrCreateKotlinClass(owner);
        }
        return classRef;
    }
}
