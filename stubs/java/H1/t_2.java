// Stand-in for okhttp3.Request under its shrunk name: holds the real request built by A.l_2.
package H1;

import okhttp3.Request;

public final class t_2 {
    public final Request a;

    public t_2(Request request) {
        this.a = request;
    }
}
