package com.telvafen.radar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Base of the tests that use the stand-in server on port 443: one at a time, stopped after each test. */
public abstract class StandInTest {
    StandInServer server;

    void serve(String json) throws Exception {
        stop();
        server = TestSupport.server(json);
    }

    void serveSample() throws Exception {
        serve(Files.readString(Path.of("stubs/server/sample-data.json")));
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String title(Dialog d) {
        return text(d.findViewById(androidx.appcompat.R.id.alertTitle));
    }

    /** Presses the positive button of the latest dialog; the click reaches its listener through the looper. */
    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
