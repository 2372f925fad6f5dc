// Stand-in for okhttp3.Call under its shrunk name: c() executes the request on the calling thread.
package L1;

import H1.r_2;
import H1.t_2;
import H1.v_2;

import java.io.IOException;

public final class h {
    public final r_2 a;
    public final t_2 b;

    public h(r_2 client, t_2 request) {
        this.a = client;
        this.b = request;
    }

    public final v_2 c() throws IOException {
        return new v_2(a.a.newCall(b.a).execute());
    }
}
