/*
 * Tests three groups of behaviour. The first is which objects pass the arity checks of n_2. The
 * second is the ClassCastException that its Function2 guard throws, both its message and its top
 * stack frame. The third is how references compare and print as text. Two helper subclasses feed
 * these checks: Lambda, whose arity is given in its constructor while it always implements
 * Function1, and Ref, a reference to String's "length" whose topLevel flag decides which owner
 * comes back.
 */
package s1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

import org.junit.Test;

public class RuntimeTest {
    // Java cannot give a kotlin.Function subclass type arguments (f_2 extends the raw type)
    static final class Lambda extends i implements Function1 {
        /**
         * The arity goes straight to i's constructor, so one class can be built as arity 1 or 2
         * while its interface stays Function1, which lets arityChecks tell the two sources of
         * arity apart.
         */
        Lambda(int arity) { super(arity); }
        public Object invoke(Object o) { return o; }
    }

    static final class Ref extends b_2 {
        /**
         * Passes String.class, the name "length" and the signature "length()I" to b_2, with
         * topLevel from the caller; the other overrides return fixed values, since the tests here
         * only call getOwner() on a Ref.
         */
        Ref(boolean topLevel) { super(null, String.class, "length", "length()I", topLevel); }
        public List getAnnotations() { return null; }
        public String getName() { return name; }
        public List getParameters() { return null; }
        public KType getReturnType() { return null; }
        public List getTypeParameters() { return null; }
        public Object call(Object... args) { return null; }
        public Object callBy(Map args) { return null; }
        public KVisibility getVisibility() { return null; }
        public boolean isFinal() { return true; }
        public boolean isOpen() { return false; }
        public boolean isAbstract() { return false; }
        public boolean isSuspend() { return false; }
    }

    @Test
    public void arityChecks() {
        // two implements Function2 and passes the guard below, while one implements only Function1
        // and is used to make the guard throw.
        Function2<Object, Object, Object> two = (x, y) -> x;
        Function1<Object, Object> one = x -> x;
        // The cast gives the lambda Function0 as its target type, so it is checked against arity
        // 0.
        assertTrue(n_2.isFunctionOfArity(0, (Function0<Unit>) () -> Unit.INSTANCE));
        assertTrue(n_2.isFunctionOfArity(2, two));
        assertFalse(n_2.isFunctionOfArity(0, "not a function"));
        // getArity() outranks the Function1 interface
        assertTrue(n_2.isFunctionOfArity(2, new Lambda(2)));
        assertFalse(n_2.isFunctionOfArity(1, new Lambda(2)));
        // Expected: null and a Function2 pass without throwing; only the Function1 must fail.
        n_2.beforeCheckcastToFunction2(null);
        n_2.beforeCheckcastToFunction2(two);
        try {
            n_2.beforeCheckcastToFunction2(one);
            fail();
        } catch (ClassCastException e) {
            // The expected message is the failing object's class name followed by " cannot be cast
            // to kotlin.jvm.functions.Function2".
            assertEquals(one.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function2", e.getMessage());
            // The first frame must be in RuntimeTest, so no frames from the checking code may
            // remain on top of the trace.
            assertEquals(RuntimeTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void classReferencesAndRendering() {
        // A top-level reference's owner must equal a j_2 built over String.class, but not one over
        // Integer.class and not a ClassReference of the same class.
        ClassBasedDeclarationContainer top = new Ref(true).getOwner();
        assertEquals(new j_2(String.class), top);
        assertNotEquals(new j_2(Integer.class), top);
        assertFalse(top.equals(new ClassReference(String.class)));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", top.toString());
        // For a member reference the owner's class must be exactly ClassReference (assertSame, so
        // no subclass), wrapping String.class.
        ClassBasedDeclarationContainer member = new Ref(false).getOwner();
        assertSame(ClassReference.class, member.getClass());
        assertSame(String.class, member.getJClass());
        assertEquals("null", new k_2().toString());
        assertEquals("a+b", new k_2("a+b").toString());
        // Lambda implements the raw Function1, so reflection sees its interface as a plain Class,
        // whose toString() starts with "interface " followed by the full name.
        assertEquals("interface kotlin.jvm.functions.Function1", new Lambda(1).toString());
    }
}
