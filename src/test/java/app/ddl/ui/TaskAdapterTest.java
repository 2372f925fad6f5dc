package app.ddl.ui;

import static org.junit.Assert.assertEquals;

import com.telvafen.radar.data.DdlTask;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskAdapterTest {
    static DdlTask task(String id, long left, boolean done) {
        return new DdlTask(id, id, "c", System.currentTimeMillis() + left, "s", done);
    }

    @Test
    public void buildRowsGroupsInStateOrder() {
        DdlTask done = task("d", -1000_000, true), late = task("m", -1000_000, false);
        DdlTask a1 = task("a1", 9000_000, false), a2 = task("a2", 1000_000, false);
        List<ListItem> rows = TaskAdapter.buildRows(Arrays.asList(done, a1, late, a2));
        assertEquals(Arrays.asList(new HeaderItem("待完成", 2), new TaskItem(a1), new TaskItem(a2),
                new HeaderItem("已错过", 1), new TaskItem(late), new HeaderItem("已完成", 1), new TaskItem(done)), rows);
        assertEquals(Arrays.asList(new HeaderItem("已完成", 1), new TaskItem(done)),
                TaskAdapter.buildRows(Arrays.asList(done)));
    }
}
