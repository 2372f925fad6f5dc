package app.ddl.ui;

import addtask.AddTaskDialog;

import android.content.DialogInterface;
import android.view.View;

import form.TaskFormBinding;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final g.f_2 dialog;
    public final TaskFormBinding binding;
    public final AddTaskDialog state;
    public final g.i activity;

    public DialogShowListener(AddTaskDialog state, TaskFormBinding binding, g.f_2 dialog, g.i activity) {
        this.dialog = dialog;
        this.binding = binding;
        this.state = state;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        View positiveButton = this.dialog.k.i;
        // Replacing this view's click listener leaves dismissal to TaskFormClickListener. It
        // dismisses only after a save and keeps the dialog open on validation errors.
        positiveButton.setOnClickListener(new TaskFormClickListener(this.state, this.binding, this.dialog, this.activity));
    }
}
