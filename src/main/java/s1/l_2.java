package s1;

public abstract class l_2 {
    public static final ReflectionFactory reflectionFactory;

    static {
        ReflectionFactory factory = null;
        try {
            // Only the four listed exceptions fall back to a plain ReflectionFactory, so reflectionFactory is never null after
            // this block.
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {}
        reflectionFactory = factory == null ? new ReflectionFactory() : factory;
    }

    public static ClassReference getOrCreateKotlinClass(Class jClass) {
        reflectionFactory.getClass();
        return new ClassReference(jClass);
    }
}
