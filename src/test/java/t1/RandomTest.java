/*
 * Checks which random source the class d puts in platformRandom at SDK 33 and at SDK 34, then at
 * the installed SDK 35. It also checks that b_2.getImpl() returns the same Random on repeated
 * calls in one thread and a different one on another thread.
 */
package t1;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Build;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RandomTest {
    /** d.platformRandom as a fresh start at the given SDK level would choose it (only SDK 35 is installed). */
    static Object source(int sdk) throws Exception {
        // ReflectSdkVersion reads SDK_INT once, in its static initializer, so the value must be
        // set before a fresh loader defines it; copies already loaded keep their old value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ClassLoader parent = RandomTest.class.getClassLoader();
        // Resolving "../" against the URL of t1/d.class gives the class-path root, e.g.
        // .../classes/t1/d.class becomes .../classes/.
        URL classes = new URL(parent.getResource("t1/d.class"), "../");
        ClassLoader fresh = new URLClassLoader(new URL[] {classes}, parent) {
            @Override
            protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> c = findLoadedClass(name);
                // Only d and ReflectSdkVersion are defined again here; every other class,
                // including b_2 and PlatformThreadLocalRandom, comes from the parent, so the
                // assertSame checks on getClass() compare the same Class objects.
                return c != null ? c : name.equals("t1.d") || name.equals("o1.ReflectSdkVersion") ? findClass(name) : super.loadClass(name, resolve);
            }
        };
        // Passing true runs d's static initializer in the fresh loader before the static field is
        // read.
        return Class.forName("t1.d", true, fresh).getField("platformRandom").get(null);
    }

    @Test
    public void randomSourceBySdkAndPerThread() throws Exception {
        try {
            assertSame(b_2.class, source(33).getClass());
            assertSame(u1.PlatformThreadLocalRandom.class, source(34).getClass());
        } finally {
            // Restores the installed level even when an assertion fails, so the code below sees
            // SDK 35.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertSame(u1.PlatformThreadLocalRandom.class, d.platformRandom.getClass());
        b_2 perThread = new b_2();
        Random mine = perThread.getImpl();
        assertSame(mine, perThread.getImpl());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(perThread.getImpl()));
        t.start();
        // join() makes the other thread's set() visible before other.get() is read.
        t.join();
        assertNotSame(mine, other.get());
    }
}
