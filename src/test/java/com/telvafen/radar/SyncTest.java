/*
 * Runs real syncs from the main screen against the local server, fed a small data set built here.
 * Session s1 sees one course with the given tasks, s0 sees none, and any other session is unknown.
 * Each test saves a login into storage and triggers a sync by button or swipe. It then waits until
 * the sync button is enabled again. After that it checks toasts, dialogs, the grouped list and
 * what storage holds, including deleted ids and merging with tasks already stored.
 */
package com.telvafen.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sync.TaskActionHandler;

import com.telvafen.radar.data.DdlTask;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.storage.TaskStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends StandInTest {
    /**
     * NOW is rounded down to a whole second, so deadlines built from it have no millisecond part.
     */
    static final long DAY = 86_400_000, NOW = System.currentTimeMillis() / 1000 * 1000;
    final TaskStorage st = new TaskStorage(RuntimeEnvironment.getApplication());

    static String task(String id, long deadline, boolean done) {
        // %1$s reuses the id, so the title is a fixed prefix followed by the id.
        return "{\"endpoint\":\"courseware\",\"id\":\"%s\",\"title\":\"任务%1$s\",\"deadline\":%d,\"done\":%b}".formatted(id, deadline, done);
    }

    void serve(String... tasks) throws Exception {
        // s1 maps to course c1 carrying the given tasks; s0 has no courses.
        serve("{\"sessions\":{\"s1\":[\"c1\"],\"s0\":[]},\"courses\":{\"c1\":{\"name\":\"高数\",\"tasks\":[" + String.join(",", tasks) + "]}}}");
    }

    void serveThree() throws Exception {
        // Two open tasks, one and two days out, plus one already done, which assertThreeLanded
        // expects as 2 active and 1 completed.
        serve(task("1", NOW + DAY, false), task("2", NOW + 2 * DAY, false), task("3", NOW + DAY, true));
    }

    MainActivity bound(String session) {
        // Saved before the activity is built, so it starts as bound.
        st.saveLogin("www.yuketang.cn", "sessionid=" + session);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void sync(MainActivity a) throws Exception {
        a.findViewById(R.id.btn_sync).performClick();
        finished(a);
    }

    static void finished(MainActivity a) throws Exception {
        // The button shows its in-progress label right after the click. A re-enabled button marks
        // the sync as finished, and 100 ms more lets the result toast or dialog post.
        assertEquals("同步中…", text(a, R.id.btn_sync));
        TestSupport.waitFor(() -> a.findViewById(R.id.btn_sync).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void assertThreeLanded(MainActivity a) {
        assertEquals("同步成功，更新了 3 个任务", ShadowToast.getTextOfLatestToast());
        ViewGroup list = a.findViewById(R.id.recycler_view);
        String headers = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(R.id.item_header_title);
            // Concatenates the header title and count for header rows only; the expected string
            // holds two groups, 2 active and 1 completed.
            headers += t == null ? "" : text(t) + text(list.getChildAt(i).findViewById(R.id.item_header_count)) + " ";
        }
        assertEquals("待完成2 已完成1 ", headers);
        assertEquals("2", text(a, R.id.tv_stat_active));
        assertEquals("1", text(a, R.id.tv_stat_completed));
    }

    String stored() {
        // TreeMap sorts by id so the string compares stably, e.g. {ykt_b=true, ykt_c=true}.
        Map<String, Boolean> m = new TreeMap<>();
        for (DdlTask t : st.loadTasks()) {
            m.put(t.getId(), t.isCompleted());
        }
        return m.toString();
    }

    @Test
    public void syncButtonNeedsBindingThenFillsGroups() throws Exception {
        serveThree();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_sync).performClick();
        // Without a stored login the click only toasts; saving one afterwards is enough for the
        // same activity to sync.
        assertEquals("请先绑定雨课堂", ShadowToast.getTextOfLatestToast());
        st.saveLogin("www.yuketang.cn", "sessionid=s1");
        sync(a);
        assertThreeLanded(a);
    }

    @Test
    public void swipeDownSyncs() throws Exception {
        serveThree();
        MainActivity a = bound("s1");
        SwipeRefreshLayout s = a.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // a real drag: down, moves, up 400 px lower on the list
        for (int y = 0; y <= 400; y += 40) {
            // The events are a down at y 0, moves at 40 to 360 and an up at 400, with the touch 20
            // px below y.
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : y < 400 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, y + 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(s.isRefreshing());
        // Robolectric does not draw, so the spinner's end-of-animation hook (which calls onRefresh) is called by hand
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(s.getChildAt(1));
        finished(a);
        assertThreeLanded(a);
    }

    @Test
    public void expiredSessionAndNoTasksShowDialogs() throws Exception {
        serveThree();
        MainActivity a = bound("unknown");
        sync(a);
        // An unknown session is reported as expired, both on the card and in a dialog whose OK
        // opens the login screen.
        assertEquals("雨课堂 · 登录已过期", text(a, R.id.tv_connection_status));
        assertEquals("雨课堂登录已过期", title(ShadowDialog.getLatestDialog()));
        pressOk();
        assertEquals(RainClassroomAuthActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        st.saveLogin("www.yuketang.cn", "sessionid=s0");
        // s0 is bound but has no courses, so the sync ends with the no-tasks dialog.
        sync(a);
        assertEquals("同步完成（未检出临近任务）", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void deletedTaskStaysAwayUntilReAdded() throws Exception {
        serveThree();
        MainActivity a = bound("s1");
        sync(a);
        ((ViewGroup) a.findViewById(R.id.recycler_view)).getChildAt(1).performLongClick();
        // Confirms deleting row 1, the first task under the header, which records its id.
        pressOk();
        String id = st.loadDeletedTasks().keySet().iterator().next();
        sync(a);
        assertEquals(2, st.loadTasks().size());
        // A deleted id stays out of the stored tasks after the next sync.
        assertTrue(stored(), !stored().contains(id));
        // Re-adding the task through the action handler clears the deleted record, so the next
        // sync brings all three back.
        new TaskActionHandler(a, 0).invoke(new DdlTask(id, "任务", "高数", NOW + DAY, "手动", false));
        assertTrue(st.loadDeletedTasks().isEmpty());
        sync(a);
        assertEquals(3, st.loadTasks().size());
    }

    @Test
    public void mergeKeepsMarksCompletionCutoffAndOldTasks() throws Exception {
        // Merge trace: a is deleted and stays out; b keeps the completed mark it had in storage;
        // c, due a day out and so before the two-day cutoff, arrives completed; e, due after the
        // cutoff, stays open; d, no longer served, is kept as it was.
        serve(task("a", NOW + DAY, false), task("b", NOW + 3 * DAY, false), task("c", NOW + DAY, false), task("e", NOW + 3 * DAY, false));
        st.saveTasks(List.of(new DdlTask("ykt_b", "b", "高数", NOW + 3 * DAY, "雨课堂", true), new DdlTask("ykt_d", "d", "高数", NOW + DAY, "雨课堂", false)));
        st.saveDeletedTasks(Map.of("ykt_a", 1L));
        st.prefs.edit().putLong("deadline_cutoff", NOW + 2 * DAY).apply();
        sync(bound("s1"));
        assertEquals("{ykt_b=true, ykt_c=true, ykt_d=false, ykt_e=false}", stored());
    }
}
