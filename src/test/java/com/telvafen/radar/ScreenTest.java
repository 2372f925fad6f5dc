/*
 * Exercises the main screen with no server: tasks are saved to storage first, then the activity is
 * built and the main looper idled so the list shows them. Helpers read the list back as text, one
 * entry per laid-out RecyclerView child. Other helpers drive the add dialog, its preset chips and
 * the date and time pickers. The tests cover the log dialog, ticking, deleting, the per-minute
 * regrouping of passed tasks, the FAB on scroll and deadline checks when adding.
 */
package com.telvafen.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telvafen.radar.data.DdlTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.storage.TaskStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    /**
     * One day in milliseconds; task deadlines are built as now plus multiples of it.
     */
    static final long DAY = 86_400_000L;

    static TaskStorage storage() {
        return new TaskStorage(RuntimeEnvironment.getApplication());
    }

    static MainActivity start(DdlTask... tasks) {
        storage().saveTasks(List.of(tasks));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static DdlTask task(String id, long deadline) {
        // Every task is an unfinished one of the same course, so only the id and the deadline
        // vary.
        return new DdlTask(id, "作业" + id, "物理", deadline, "雨课堂", false);
    }

    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // Null when the row lacks the view, which shown uses to tell header rows from task rows.
        return t == null ? null : t.getText().toString();
    }

    static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, text(d.getWindow().getDecorView(), R.id.alertTitle));
        return d;
    }

    static String counts(MainActivity a) {
        View v = a.getWindow().getDecorView();
        // Joined as active, urgent, completed, e.g. 1 0 0 for a single task two days out.
        return text(v, R.id.tv_stat_active) + " " + text(v, R.id.tv_stat_urgent) + " " + text(v, R.id.tv_stat_completed);
    }

    static View row(MainActivity a, int i) {
        // Null past the last laid-out child, which ends the loop in shown.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /** The rows on screen: "header count" or a task title, each followed by "|". */
    static String shown(MainActivity a) {
        String s = "";
        for (int i = 0; row(a, i) != null; i++) {
            String header = text(row(a, i), R.id.item_header_title);
            s += (header == null ? text(row(a, i), R.id.item_title) : header + " " + text(row(a, i), R.id.item_header_count)) + "|";
        }
        return s;
    }

    /**
     * The same pattern the deadline field shows, so expected text can be built from a Calendar.
     */
    static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy年M月d日 EEE HH:mm", Locale.CHINA);

    static AlertDialog open(MainActivity a, String name, String chip) {
        a.findViewById(R.id.fab_add).performClick();
        idle();
        AlertDialog d = dialog("手动添加 DDL");
        // Saving with an empty name must leave the dialog open and flag the name field; the name
        // is typed only after that check.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请输入作业名称", ((EditText) d.findViewById(R.id.et_name)).getError().toString());
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        ViewGroup chips = d.findViewById(R.id.chip_group_presets);
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Clicks every chip whose label equals chip; an unknown label clicks nothing.
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(chip)) {
                chips.getChildAt(i).performClick();
            }
        }
        return d;
    }

    static String shows(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Keeps the current seconds, which FORMAT drops, e.g. shows(3, 23, 59) is three days from
        // today at 23:59.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute);
        return FORMAT.format(c.getTime());
    }

    static Dialog picker(MainActivity a, String tag) {
        // Idles first so the fragment started by the previous click is attached and its dialog
        // exists.
        idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    @Test
    public void connectionCardShowsLogAndCopiesIt() {
        MainActivity a = start();
        a.findViewById(R.id.card_connection).performClick();
        idle();
        AlertDialog d = dialog("同步诊断日志");
        // The log text sits in the first child of a scroll container in the dialog's custom panel.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(a.emptyLogText, ((TextView) scroll.getChildAt(0)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals(a.emptyLogText, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("日志已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickingMovesTaskToCompletedAndBack() {
        MainActivity a = start(task("hw_1", System.currentTimeMillis() + 2 * DAY));
        assertEquals("1 0 0", counts(a));
        for (boolean done : new boolean[] {true, false}) {
            // Row 0 is the group header and row 1 the only task; each tick is read back from
            // storage as well as from the list.
            row(a, 1).findViewById(R.id.item_check).performClick();
            idle();
            assertEquals(done, storage().loadTasks().get(0).isCompleted());
            assertEquals(done ? "已完成 1|作业hw_1|" : "待完成 1|作业hw_1|", shown(a));
            // Two days left is not urgent, and a completed task leaves the active count.
            assertEquals(done ? "0 0 1" : "1 0 0", counts(a));
        }
    }

    @Test
    public void longPressDeletesAfterConfirmAndMarksSyncedIds() {
        long later = System.currentTimeMillis() + 2 * DAY;
        MainActivity a = start(task("hw_1", later), task("manual_1", later + 1));
        row(a, 1).performLongClick();
        idle();
        // Cancelling must keep both tasks.
        dialog("删除任务").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, storage().loadTasks().size());
        // Each pass deletes the first task under the header: first hw_1, whose deadline is
        // earlier, then manual_1, after which not even a header is left.
        for (String left : new String[] {"待完成 1|作业manual_1|", ""}) {
            row(a, 1).performLongClick();
            idle();
            dialog("删除任务").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(left, shown(a));
        }
        assertTrue(storage().loadTasks().isEmpty());
        // Only hw_1 is remembered as deleted; deleting the manual_ task records nothing.
        assertEquals("[hw_1]", storage().loadDeletedTasks().keySet().toString());
    }

    @Test
    public void minuteRefreshMovesPassedTaskToMissed() throws InterruptedException {
        start(); // the first start in a JVM may take seconds, the next is quick
        long due = System.currentTimeMillis() + 2000;
        MainActivity a = start(task("hw_1", due));
        // real time has to pass the deadline: idleFor moves only the looper clock
        Thread.sleep(Math.max(0, due - System.currentTimeMillis()) + 20);
        // Before the next minute tick the task still sits in the active group and counts as
        // urgent.
        idle();
        assertEquals("待完成 1|作业hw_1|", shown(a));
        assertEquals("1 1 0", counts(a));
        // 61 s of looper time fires the minute refresh, which moves the passed task to the missed
        // group, counted in none of the three figures.
        idle(61);
        assertEquals("已错过 1|作业hw_1|", shown(a));
        assertEquals("0 0 0", counts(a));
    }

    @Test
    public void scrollingShrinksAndExtendsFab() {
        // Thirty rows so the list can scroll 400 px.
        DdlTask[] tasks = new DdlTask[30];
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = task("hw_" + i, System.currentTimeMillis() + DAY + i);
        }
        MainActivity a = start(tasks);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        ExtendedFloatingActionButton fab = a.findViewById(R.id.fab_add);
        assertTrue(fab.isExtended());
        // Scrolling down collapses the FAB; scrolling back up expands it again.
        rv.scrollBy(0, 400);
        idle(1);
        assertFalse(fab.isExtended());
        rv.scrollBy(0, -200);
        idle(1);
        assertTrue(fab.isExtended());
    }

    @Test
    public void chipSetsDeadlineAndAddPutsTaskFirst() {
        MainActivity a = start(task("hw_1", System.currentTimeMillis() + 5 * DAY));
        AlertDialog d = open(a, "读书笔记", "3 天后");
        // The chip fills the deadline field with 23:59 three days from today.
        assertEquals(shows(3, 23, 59), text(d.findViewById(R.id.til_deadline), R.id.et_deadline));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        DdlTask t = storage().loadTasks().get(0);
        // The stored id starts with manual_; the new task is at index 0 in storage and in the
        // first row under the header.
        assertEquals("manual_ 读书笔记 自定义任务 " + shows(3, 23, 59), t.getId().substring(0, 7) + " " + t.getTitle()
                + " " + t.getCourseName() + " " + FORMAT.format(t.getDeadlineTimestamp()));
        assertEquals("待完成 2|读书笔记|作业hw_1|", shown(a));
    }

    @Test
    public void pickersSetDeadlineAndPastOneKeepsDialogOpen() {
        MainActivity a = start();
        AlertDialog d = open(a, "实验", "今晚 23:59");
        d.findViewById(R.id.et_deadline).performClick();
        // Confirming the date picker without a change keeps today.
        picker(a, "ddl_date").findViewById(R.id.confirm_button).performClick();
        Dialog time = picker(a, "ddl_time");
        // the time picker has no setter: switch it to keyboard input and type 00:00 (always past today)
        time.findViewById(R.id.material_timepicker_mode_button).performClick();
        idle();
        for (int id : new int[] {R.id.material_hour_text_input, R.id.material_minute_text_input}) {
            ((EditText) time.findViewById(id).findViewById(R.id.material_timepicker_edit_text)).setText("0");
        }
        time.findViewById(R.id.material_timepicker_ok_button).performClick();
        idle();
        // Today at 00:00 is always past, so saving must fail.
        assertEquals(shows(0, 0, 0), text(d.findViewById(R.id.til_deadline), R.id.et_deadline));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The error sits on the deadline layout, the dialog stays open and nothing is saved.
        assertEquals("截止时间需要晚于现在", ((TextInputLayout) d.findViewById(R.id.til_deadline)).getError().toString());
        assertTrue(d.isShowing());
        assertTrue(storage().loadTasks().isEmpty());
    }
}
