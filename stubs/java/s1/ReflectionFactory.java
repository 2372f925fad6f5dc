// Stand-in for kotlin.jvm.internal.ReflectionFactory: renders a lambda's type.
package s1;

public class ReflectionFactory {
    // ReflectionFactory.renderLambdaToString takes a FunctionBase, which s1.i is not: the same
    // rendering, e.g. "Function1<java.lang.String, kotlin.Unit>".
    public static String renderLambdaToString(i lambda) {
        String result = lambda.getClass().getGenericInterfaces()[0].toString();
        return result.startsWith("kotlin.jvm.functions.") ? result.substring("kotlin.jvm.functions.".length()) : result;
    }
}
