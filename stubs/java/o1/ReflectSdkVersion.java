// Stand-in for kotlin.internal's ReflectSdkVersion: sdkVersion is Build.VERSION.SDK_INT, null off Android.
package o1;

public abstract class ReflectSdkVersion {
    public static final Integer sdkVersion;

    static {
        Integer version = null;
        try {
            Object sdk = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (sdk instanceof Integer && (Integer) sdk > 0) {
                version = (Integer) sdk;
            }
        } catch (Throwable ignored) {
        }
        sdkVersion = version;
    }
}
