package app.classroom;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ClientConfig {
    public static final OkHttpClient defaultClient;

    static {
        // A separate shared client with 6 second timeouts; followRedirects is left at the builder default.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        httpClientBuilder.connectTimeout(6L, unit);
        httpClientBuilder.readTimeout(6L, unit);
        defaultClient = httpClientBuilder.build();
    }
}
