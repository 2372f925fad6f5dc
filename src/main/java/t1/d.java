package t1;

import kotlin.random.Random;

public abstract class d {
    public static final Random defaultRandom = Random.Default;
    public static final AbstractPlatformRandom platformRandom;

    static {
        // A null version takes the PlatformThreadLocalRandom branch, the same as version 34 or above.
        Integer version = o1.ReflectSdkVersion.sdkVersion;
        // Below version 34 the thread-local fallback is used
        platformRandom = version != null && version.intValue() < 34 ? new b_2() : new u1.PlatformThreadLocalRandom();
    }
}
