package s1;

public abstract class l_2 {
    public static final m_2 a;

    static {
        m_2 factory = null;
        try {
            // Only the four listed exceptions fall back to a plain m_2, so a is never null after
            // this block.
            factory = (m_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {}
        a = factory == null ? new m_2() : factory;
    }

    public static d a(Class jClass) {
        a.getClass();
        return new d(jClass);
    }
}
