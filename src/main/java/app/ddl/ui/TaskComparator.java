package app.ddl.ui;

import com.telvafen.radar.data.DdlTask;

import java.util.Comparator;

/**
 * Orders tasks by deadline, earliest first. The mode does not change the order.
 */
public final class TaskComparator implements Comparator<DdlTask> {
    public final int mode;

    public TaskComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(DdlTask first, DdlTask second) {
        return Long.compare(first.getDeadlineTimestamp(), second.getDeadlineTimestamp());
    }
}
