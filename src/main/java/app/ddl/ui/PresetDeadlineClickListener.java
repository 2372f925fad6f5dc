package app.ddl.ui;

import addtask.AddTaskDialog;

import android.view.View;

import form.TaskFormBinding;

import java.util.Calendar;

public final class PresetDeadlineClickListener implements View.OnClickListener {
    public final AddTaskDialog state;
    public final r1.a_2 supplier;
    public final TaskFormBinding binding;

    public PresetDeadlineClickListener(AddTaskDialog state, r1.a_2 supplier, TaskFormBinding binding) {
        this.state = state;
        this.supplier = supplier;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The supplier must return a Calendar. The deadline is replaced before the redraw so that
        // the form shows the new value.
        this.state.deadline = (Calendar) this.supplier.a();
        AddTaskDialog.showDeadline(this.state, this.binding);
    }
}
