// Stand-in for kotlin.random.jdk8.PlatformThreadLocalRandom: ThreadLocalRandom.
package u1;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class PlatformThreadLocalRandom extends t1.AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
