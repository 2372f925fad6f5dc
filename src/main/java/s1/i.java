/*
 * Base for function objects with a fixed arity given at construction, rendered as text through
 * ReflectionFactory.renderLambdaToString.
 */
package s1;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class i implements f_2, Serializable {
    public final int arity;

    /**
     * The arity is final, so getArity returns one value for the object's lifetime.
     */
    public i(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        // Reading l_2.reflectionFactory forces l_2 to initialize before ReflectionFactory renders this.
        l_2.reflectionFactory.getClass();
        String rendered = ReflectionFactory.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
