// Stand-in for okhttp3.Request.Builder under its shrunk name: url, headers, then c() builds.
package A;

import H1.t_2;

import okhttp3.Request;

public final class l_2 {
    public final Request.Builder a = new Request.Builder();

    // The int is a leftover of the shrunk constructor and is ignored.
    public l_2(int unused) {
    }

    public final void u(String url) {
        a.url(url);
    }

    public final void b(String name, String value) {
        a.addHeader(name, value);
    }

    public final t_2 c() {
        return new t_2(a.build());
    }
}
