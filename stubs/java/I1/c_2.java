// Stand-in for okhttp's timeout check (okhttp3.internal.Util.checkDuration) under its shrunk name.
package I1;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public abstract class c_2 {
    // The duration in milliseconds; negative, too large or too small values throw.
    public static int b(long duration, TimeUnit unit) {
        return Util.checkDuration("timeout", duration, unit);
    }
}
