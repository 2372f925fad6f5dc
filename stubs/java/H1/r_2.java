// Stand-in for okhttp3.OkHttpClient under its shrunk name: wraps the real client built from q_2.
package H1;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class r_2 {
    public final OkHttpClient a;

    public r_2(q_2 builder) {
        a = new OkHttpClient.Builder()
                .connectTimeout(builder.r, TimeUnit.MILLISECONDS)
                .readTimeout(builder.s, TimeUnit.MILLISECONDS)
                .followRedirects(builder.h_2)
                .build();
    }
}
