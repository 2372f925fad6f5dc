/*
 * Uses the object held in implStorage, cast to java.util.Random, as its Random implementation.
 */
package t1;

import java.util.Random;

public final class b_2 extends AbstractPlatformRandom {
    public final M1.PerThreadRandom implStorage = new M1.PerThreadRandom(1);

    @Override
    public final Random getImpl() {
        Object o = implStorage.get();
        return (Random) o;
    }
}
