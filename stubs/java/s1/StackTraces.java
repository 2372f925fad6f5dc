// Stand-in for kotlin.jvm.internal.Intrinsics' package-private sanitizeStackTrace.
package s1;

import java.util.Arrays;

public abstract class StackTraces {
    // Drops the frames up to the last one of the named class.
    public static void sanitize(Throwable throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }
}
