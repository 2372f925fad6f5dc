/*
 * Checks the update prompt the main screen shows on start, from the feed the local server serves.
 * A newer version with an HTTPS link gets a dialog whose OK opens the download link. An equal
 * version, an HTTP link or no feed at all show nothing.
 */
package com.telvafen.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends StandInTest {
    @Test
    public void newerHttpsVersionOffersDownload() throws Exception {
        serveSample();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", title(d));
        assertEquals("新版本 v1.1 已发布。\n\n修复同步问题，新增截止提醒", text(d.findViewById(android.R.id.message)));
        pressOk();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://updates.example/download/radar-1.1.apk", i.getDataString());
    }

    @Test
    public void equalVersionHttpLinkOrNoFeedShowNothing() throws Exception {
        // The first feed offers an equal version code, the second a higher one with only an HTTP
        // link, the third no update entry.
        String[] feeds = {"{\"update\":{\"versionCode\":1,\"url\":\"https://updates.example/a.apk\"}}",
                "{\"update\":{\"versionCode\":2,\"url\":\"http://updates.example/a.apk\"}}", "{}"};
        for (String feed : feeds) {
            serve(feed);
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The check is done when only the minute-refresh job is left in the screen's scope
            Job scope = JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(a).getCoroutineContext());
            // Waiting for a dialog cannot prove one never comes, so the test waits until the
            // lifecycle scope has one child job left and only then checks.
            TestSupport.waitFor(() -> SequencesKt.count(scope.getChildren()) == 1);
            assertNull(feed, ShadowDialog.getLatestDialog());
        }
    }
}
