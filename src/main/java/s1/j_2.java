package s1;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 implements c_2 {
    public final Class a;

    public j_2(Class jClass) {
        this.a = jClass;
    }

    @Override
    public final Class a() {
        return a;
    }

    /**
     * Equal only to another j_2 wrapping an equal Class. hashCode uses the same Class, so the two
     * stay consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof j_2) {
            Class other = ((j_2) o).a;
            if (Intrinsics.areEqual(this.a, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    @Override
    public final String toString() {
        return a.toString() + " (Kotlin reflection is not available)";
    }
}
