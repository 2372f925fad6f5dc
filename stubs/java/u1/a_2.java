// Stand-in for kotlin.random.jdk8.PlatformThreadLocalRandom under its shrunk name: ThreadLocalRandom.
package u1;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class a_2 extends t1.a_2 {
    @Override
    public final Random a() {
        return ThreadLocalRandom.current();
    }
}
