/*
 * Applies a preset deadline when its button is tapped: the supplier's result replaces
 * state.deadline and showDeadline redraws the form.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import android.view.View;

import form.TaskFormBinding;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

public final class PresetDeadlineClickListener implements View.OnClickListener {
    public final AddTaskDialog state;
    public final Function0 supplier;
    public final TaskFormBinding binding;

    public PresetDeadlineClickListener(AddTaskDialog state, Function0 supplier, TaskFormBinding binding) {
        this.state = state;
        this.supplier = supplier;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The supplier must return a Calendar, as DeadlineOptionSupplier does. A fresh value is
        // produced on each tap, so presets are measured from the tap time.
        this.state.deadline = (Calendar) this.supplier.invoke();
        AddTaskDialog.showDeadline(this.state, this.binding);
    }
}
