package s1;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class i implements f_2, Serializable {
    public final int a;

    public i(int arity) {
        this.a = arity;
    }

    @Override
    public final int f() {
        return a;
    }

    @Override
    public final String toString() {
        // Reading l_2.a forces l_2 to initialize before m_2.a renders this.
        l_2.a.getClass();
        String rendered = m_2.a(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
