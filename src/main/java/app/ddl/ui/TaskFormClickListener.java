/*
 * Handles two clicks in the add-task flow, chosen by constructor. Mode 0 is the dialog's confirm
 * button: it checks the name and deadline, builds a DdlTask, passes it to state.onAdd and closes
 * the dialog. Mode 1 is the time picker's confirm button: it combines the picked day with the
 * picked hour and minute into state.deadline, then runs the refresh action so the form shows the
 * new deadline.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telvafen.radar.data.DdlTask;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;

import app.sync.TaskActionHandler;

import form.TaskFormBinding;

import java.util.Calendar;
import java.util.UUID;

import kotlin.text.StringsKt;

public final class TaskFormClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The three Object fields change meaning with mode. binding is the form binding or the refresh
     * action, target is the activity or the picked UTC date, and dialog is the AlertDialog or the
     * MaterialTimePicker.
     */
    public final Object binding;
    public final AddTaskDialog state;
    public final Object target;
    public final Object dialog;

    public TaskFormClickListener(AddTaskDialog state, TaskFormBinding binding, AlertDialog dialog, AppCompatActivity target) {
        this.mode = 0;
        this.binding = binding;
        this.state = state;
        this.target = target;
        this.dialog = dialog;
    }

    public TaskFormClickListener(AddTaskDialog state, DeadlinePickerAction refreshAction, Calendar target, MaterialTimePicker dialog) {
        this.mode = 1;
        this.state = state;
        this.binding = refreshAction;
        this.target = target;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    TaskFormBinding binding = (TaskFormBinding) this.binding;
                    TextInputEditText textInputEditText = (TextInputEditText) binding.nameInput;
                    Editable text = textInputEditText.getText();
                    // Both inputs are trimmed, so a name of only spaces counts as empty and is
                    // rejected.
                    String nameText = StringsKt.trim(String.valueOf(text)).toString();
                    TextInputEditText textInputEditText2 = (TextInputEditText) binding.descriptionInput;
                    Editable text2 = textInputEditText2.getText();
                    String descriptionText = StringsKt.trim(String.valueOf(text2)).toString();
                    if (nameText.length() == 0) {
                        textInputEditText.setError("请输入作业名称");
                        return;
                    }
                    AddTaskDialog state = this.state;
                    Calendar calendar = (Calendar) state.deadline;
                    // A deadline equal to the current millisecond also fails. In both error cases
                    // the method returns before dismissing, so the dialog stays open.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        ((TextInputLayout) binding.deadlineLayout).setError("截止时间需要晚于现在");
                        return;
                    }
                    // The id is "manual_" followed by a random UUID, so repeated adds with the
                    // same name stay distinct. An empty description is replaced by a default text.
                    DdlTask task = new DdlTask("manual_" + UUID.randomUUID(), nameText, descriptionText.length() == 0 ? "自定义任务" : descriptionText, ((Calendar) state.deadline).getTimeInMillis(), "手动添加", false);
                    ((TaskActionHandler) state.onAdd).invoke(task);
                    Toast.makeText((AppCompatActivity) this.target, "已添加", Toast.LENGTH_SHORT).show();
                    ((AlertDialog) this.dialog).dismiss();
                    return;
                }
            default:
                {
                    // clear() zeroes every field first, so the milliseconds end up 0 rather than
                    // those of the current time.
                    Calendar deadline = Calendar.getInstance();
                    deadline.clear();
                    // Year, month and day come from the UTC calendar, so they are the day that was
                    // picked, and they are then set in local time. With 14 and 5 from the picker,
                    // that day becomes 14:05:00.000 local time.
                    Calendar selectedDate = (Calendar) this.target;
                    int year = selectedDate.get(Calendar.YEAR);
                    int month = selectedDate.get(Calendar.MONTH);
                    int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                    MaterialTimePicker timePicker = (MaterialTimePicker) this.dialog;
                    deadline.set(year, month, day, timePicker.getHour() % 24, timePicker.getMinute(), 0);
                    AddTaskDialog dialogState = this.state;
                    dialogState.deadline = deadline;
                    ((DeadlinePickerAction) this.binding).invoke();
                    return;
                }
        }
    }
}
