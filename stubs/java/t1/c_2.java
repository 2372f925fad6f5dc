// Stand-in for kotlin.random.Random.Default under its shrunk name: hands every draw to the real one.
package t1;

import kotlin.random.Random;

public final class c_2 extends Random {
    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }
}
