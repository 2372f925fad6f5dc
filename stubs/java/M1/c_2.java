// Stand-in for the ThreadLocal of kotlin.random.FallbackThreadLocalRandom under its shrunk name: one Random per thread.
package M1;

import java.util.Random;

public final class c_2 extends ThreadLocal<Random> {
    // The int is a leftover of the shrunk constructor and is ignored.
    public c_2(int unused) {
    }

    @Override
    protected final Random initialValue() {
        return new Random();
    }
}
