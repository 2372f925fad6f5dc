package app.classroom;

public abstract class Cookies {
    // The value of the first cookie called name in a "k=v; k2=v2" header, trimmed; null if absent.
    public static String get(String cookieHeader, String name) {
        for (String part : cookieHeader.split(";")) {
            int eq = part.indexOf('=');
            if (eq >= 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
