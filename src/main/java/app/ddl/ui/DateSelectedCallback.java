/*
 * Runs after a date is confirmed and opens the second step, a 24-hour time picker. The picked day
 * is kept as a UTC calendar. It is handed, with the refresh action, to a TaskFormClickListener,
 * which merges it with the chosen hour and minute when the time picker's positive button is
 * pressed.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import android.os.Bundle;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DateSelectedCallback implements Function1 {
    public final AddTaskDialog state;
    public final DeadlinePickerAction refreshAction;

    public DateSelectedCallback(AddTaskDialog state, DeadlinePickerAction refreshAction) {
        this.state = state;
        this.refreshAction = refreshAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Long selection = (Long) obj;
        // UTC is needed because the picker's selection is midnight UTC. Read in a zone behind UTC,
        // that instant would fall on the previous day.
        Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        selectedDate.setTimeInMillis(selection.longValue());
        AddTaskDialog dialogState = this.state;
        // The picker starts at the current deadline's hour and minute, so confirming without
        // changes keeps the earlier time.
        MaterialTimePicker picker = new MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(((Calendar) dialogState.deadline).get(Calendar.HOUR_OF_DAY))
                .setMinute(((Calendar) dialogState.deadline).get(Calendar.MINUTE))
                .setTitleText("选择截止时间").build();
        TaskFormClickListener listener = new TaskFormClickListener(dialogState, this.refreshAction, selectedDate, picker);
        picker.addOnPositiveButtonClickListener(listener);
        picker.show(dialogState.activity.getSupportFragmentManager(), "ddl_time");
        return Unit.INSTANCE;
    }
}
