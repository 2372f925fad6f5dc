// Stand-in for okhttp3.Response under its shrunk name: d is the status code, g the body or null.
package H1;

import java.io.Closeable;

import okhttp3.Response;

public final class v_2 implements Closeable {
    public final Response a;
    public final int d;
    public final x_2 g;

    public v_2(Response response) {
        this.a = response;
        this.d = response.code();
        this.g = response.body() != null ? new x_2(response.body()) : null;
    }

    @Override
    public final void close() {
        a.close();
    }
}
