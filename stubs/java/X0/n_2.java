// Stand-in for a JSON array (JsonArray) under its shrunk name: a holds the elements in order.
package X0;

import java.util.ArrayList;

public final class n_2 extends o_2 {
    public final ArrayList<o_2> a = new ArrayList<>();
}
