/*
 * Forwards a task's checkbox toggle to the adapter's onTaskToggled callback with the task captured
 * at creation. The new checked state and the button itself are not passed on.
 */
package app.ddl.ui;

import android.widget.CompoundButton;

import com.telvafen.radar.data.DdlTask;

public final class TaskCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TaskAdapter adapter;
    public final DdlTask task;

    public TaskCheckListener(TaskAdapter adapter, DdlTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.adapter.onTaskToggled.invoke(this.task);
    }
}
