// Stand-in for okhttp3.ResponseBody under its shrunk name: f() reads the whole body as text.
package H1;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class x_2 {
    public final ResponseBody a;

    public x_2(ResponseBody body) {
        this.a = body;
    }

    public final String f() throws IOException {
        return a.string();
    }
}
