// Stand-in for kotlin.random.AbstractPlatformRandom: getImpl() is the java.util.Random in use.
package t1;

import java.util.Random;

public abstract class AbstractPlatformRandom {
    public abstract Random getImpl();
}
