// Stand-in for kotlin.internal's ReflectSdkVersion under its shrunk name: a is Build.VERSION.SDK_INT, null off Android.
package o1;

public abstract class a_2 {
    public static final Integer a;

    static {
        Integer version = null;
        try {
            Object sdk = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (sdk instanceof Integer && (Integer) sdk > 0) {
                version = (Integer) sdk;
            }
        } catch (Throwable ignored) {
        }
        a = version;
    }
}
