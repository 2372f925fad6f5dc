/*
 * Passes a long press on a task row to the adapter's onTaskLongPressed callback with the captured
 * task.
 */
package app.ddl.ui;

import android.view.View;

import com.telvafen.radar.data.DdlTask;

public final class TaskLongClickListener implements View.OnLongClickListener {
    public final TaskAdapter adapter;
    public final DdlTask task;

    public TaskLongClickListener(TaskAdapter adapter, DdlTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.adapter.onTaskLongPressed.invoke(this.task);
        // Returning true marks the long press as consumed.
        return true;
    }
}
