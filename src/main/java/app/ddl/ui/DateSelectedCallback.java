package app.ddl.ui;

import Z.J;
import Z.u_2;

import addtask.AddTaskDialog;

import android.os.Bundle;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Receives the chosen date as UTC midnight millis. It then opens a time picker preset to the
 * current deadline's time.
 */
public final class DateSelectedCallback implements r1.l_2 {
    public final AddTaskDialog state;
    public final DeadlinePickerAction refreshAction;

    public DateSelectedCallback(AddTaskDialog state, DeadlinePickerAction refreshAction) {
        this.state = state;
        this.refreshAction = refreshAction;
    }

    @Override // r1.l_2
    public final Object h(Object obj) {
        Long selection = (Long) obj;
        // Kept in UTC so that its year, month and day fields give the picked day and not a shifted
        // one.
        Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        selectedDate.setTimeInMillis(selection.longValue());
        TimeModel timeModel = new TimeModel(1);
        timeModel.d(0);
        timeModel.g = 0;
        timeModel.d = 0;
        AddTaskDialog dialogState = this.state;
        // g becomes 1 for hours 12 to 23 and 0 for hours 0 to 11, which matches the hour written
        // to d next.
        timeModel.g = ((Calendar) dialogState.deadline).get(11) >= 12 ? 1 : 0;
        timeModel.d = ((Calendar) dialogState.deadline).get(11);
        timeModel.d(((Calendar) dialogState.deadline).get(12));
        MaterialTimePicker picker = new MaterialTimePicker();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        bundle.putInt("TIME_PICKER_TITLE_RES", 0);
        bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", "选择截止时间");
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        picker.G(bundle);
        // Confirming the time builds the final deadline from this date and the picker's time.
        TaskFormClickListener listener = new TaskFormClickListener(dialogState, this.refreshAction, selectedDate, picker);
        picker.o0.add(listener);
        u_2 host = (u_2) ((g.i) dialogState.activity).x.g;
        picker.l0 = false;
        picker.m0 = true;
        J fragmentManager = host.n;
        Z.a_2 backStackRecord = new Z.a_2(fragmentManager);
        backStackRecord.o = true;
        // The picker is added under the tag "ddl_time".
        backStackRecord.e(0, picker, "ddl_time", 1);
        backStackRecord.d(false);
        return f1.g_2.c;
    }
}
