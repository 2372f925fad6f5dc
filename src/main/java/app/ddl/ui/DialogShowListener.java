/*
 * Once the add-task dialog is on screen, replaces the positive button's handler with a mode 0
 * TaskFormClickListener. This has to wait for onShow, since AlertDialog creates its buttons only
 * when it is shown. With its own listener the button no longer closes the dialog by itself, so a
 * failed check leaves the dialog open and only a successful add dismisses it.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import form.TaskFormBinding;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TaskFormBinding binding;
    public final AddTaskDialog state;
    public final AppCompatActivity activity;

    public DialogShowListener(AddTaskDialog state, TaskFormBinding binding, AlertDialog dialog, AppCompatActivity activity) {
        this.dialog = dialog;
        this.binding = binding;
        this.state = state;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        View positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new TaskFormClickListener(this.state, this.binding, this.dialog, this.activity));
    }
}
