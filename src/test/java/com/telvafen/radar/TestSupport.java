package com.telvafen.radar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared by the tests: waiting for background work, and the stand-in server with given data. */
public final class TestSupport {
    /** Runs the main looper until done holds; work on Dispatchers.IO runs meanwhile in real time. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the stand-in server (stubs/server) on the given data; stop it when done. */
    public static StandInServer server(String json) throws Exception {
        Path data = Files.createTempFile("standin", ".json");
        Files.writeString(data, json);
        return StandInServer.start(data);
    }
}
