/*
 * Pins the deadline arithmetic of DdlTask at a fixed clock: state, urgency band and remaining-time
 * text for offsets around each boundary.
 */
package com.telvafen.radar.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DdlTaskTest {
    static final long NOW = 1_700_000_000_000L, MIN = 60_000L, HOUR = 60 * MIN;

    static DdlTask task(long left, boolean done) {
        return new DdlTask("i", "t", "c", NOW + left, "s", done);
    }

    @Test
    public void stateCompletionOutranksLateness() {
        // Completed wins even an hour late; zero time left already counts as missed, and one
        // millisecond as active.
        assertEquals(TaskState.COMPLETED, task(-HOUR, true).getState(NOW));
        assertEquals(TaskState.MISSED, task(0, false).getState(NOW));
        assertEquals(TaskState.ACTIVE, task(1, false).getState(NOW));
    }

    @Test
    public void urgencyBoundaries() {
        assertEquals(Urgency.OVERDUE, task(0, false).getUrgencyLevel(NOW));
        assertEquals(Urgency.CRITICAL, task(11 * HOUR + 59 * MIN, false).getUrgencyLevel(NOW));
        assertEquals(Urgency.WARNING, task(12 * HOUR, false).getUrgencyLevel(NOW));
        assertEquals(Urgency.NORMAL, task(48 * HOUR, false).getUrgencyLevel(NOW));
    }

    @Test
    public void remainingTimeText() {
        // Lower units are cut, not rounded: 51 h 20 min gives 2 days 3 hours, and 5 min 59 s gives
        // 5 minutes with the urgent prefix.
        assertEquals("还剩 2天 3小时", task(51 * HOUR + 20 * MIN, false).getRemainingTimeText(NOW));
        assertEquals("还剩 1小时 30分钟", task(90 * MIN, false).getRemainingTimeText(NOW));
        assertEquals("紧急 · 还剩 5分钟", task(5 * MIN + 59_000, false).getRemainingTimeText(NOW));
        assertEquals("已截止", task(0, false).getRemainingTimeText(NOW));
    }
}
