package t1;

import java.util.Random;

public final class b_2 extends a_2 {
    public final M1.c_2 c = new M1.c_2(1);

    @Override
    public final Random a() {
        Object o = c.get();
        return (Random) o;
    }
}
