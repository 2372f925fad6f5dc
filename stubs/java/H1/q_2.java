// Stand-in for okhttp3.OkHttpClient.Builder under its shrunk name: only the settings the app makes.
package H1;

public final class q_2 {
    // Timeouts in milliseconds; 10 seconds each, as in OkHttpClient.Builder.
    public int r = 10000;
    public int s = 10000;
    public boolean h_2 = true;
}
