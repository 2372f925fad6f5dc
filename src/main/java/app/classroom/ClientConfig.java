package app.classroom;

import H1.q_2;
import H1.r_2;

import I1.c_2;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ClientConfig {
    public static final r_2 defaultClient;

    static {
        // A separate shared client with 6 second timeouts; h_2 is left at the builder default.
        q_2 httpClientBuilder = new q_2();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        httpClientBuilder.r = c_2.b(6L, unit);
        httpClientBuilder.s = c_2.b(6L, unit);
        defaultClient = new r_2(httpClientBuilder);
    }
}
