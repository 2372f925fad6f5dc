// Stand-in for kotlin.random.AbstractPlatformRandom under its shrunk name: a() is the java.util.Random in use.
package t1;

import java.util.Random;

public abstract class a_2 {
    public abstract Random a();
}
