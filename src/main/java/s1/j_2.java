/*
 * Wraps a Java Class as a ClassBasedDeclarationContainer, which b_2.getOwner returns for top-level
 * callables. Two instances are equal exactly when their classes are equal, and hashCode agrees.
 */
package s1;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 implements ClassBasedDeclarationContainer {
    public final Class jClass;

    public j_2(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof j_2) {
            Class other = ((j_2) o).jClass;
            if (Intrinsics.areEqual(this.jClass, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        // Appends a fixed note to the class's own text, e.g. class java.lang.String (Kotlin
        // reflection is not available).
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
