/*
 * Checks the main screen's first state with nothing stored and no login. It expects zero counters,
 * the empty-list placeholder visible, the disconnected connection card, the fixed summary and
 * version text, and a greeting picked by the time of day.
 */
package com.telvafen.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsGreetingCountersAndDisconnectedCard() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String greeting = ((TextView) a.findViewById(R.id.tv_greeting)).getText().toString();
        // The greeting depends on the hour, so either form is accepted; on failure the message
        // shows the actual text.
        assertTrue(greeting, greeting.endsWith("好") || greeting.equals("夜深了"));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_stat_active)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_stat_urgent)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_stat_completed)).getText().toString());
        assertEquals("所有课程的截止时间，集中在这里。", ((TextView) a.findViewById(R.id.tv_summary)).getText().toString());
        assertEquals("v1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("雨课堂 · 未连接", ((TextView) a.findViewById(R.id.tv_connection_status)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_empty).getVisibility());
    }
}
