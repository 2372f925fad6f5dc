// Stand-in for the ThreadLocal of kotlin.random.FallbackThreadLocalRandom: one Random per thread.
package M1;

import java.util.Random;

public final class PerThreadRandom extends ThreadLocal<Random> {
    // The int is ignored.
    public PerThreadRandom(int unused) {
    }

    @Override
    protected final Random initialValue() {
        return new Random();
    }
}
