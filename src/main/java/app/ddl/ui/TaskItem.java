/*
 * A list row wrapping one DdlTask. Equality and hashing defer entirely to the task, so two rows
 * match exactly when their tasks are equal under DdlTask's own equals.
 */
package app.ddl.ui;

import com.telvafen.radar.data.DdlTask;

import kotlin.jvm.internal.Intrinsics;

public final class TaskItem extends ListItem {
    public final DdlTask task;

    public TaskItem(DdlTask task) {
        super();
        this.task = task;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.task, ((TaskItem) obj).task);
    }

    @Override
    public final int hashCode() {
        return this.task.hashCode();
    }

    @Override
    public final String toString() {
        return "Task(task=" + this.task + ")";
    }
}
