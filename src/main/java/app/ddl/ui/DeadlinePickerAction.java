/*
 * Opens the deadline date picker or redisplays the deadline, depending on which constructor built
 * it: (state, binding) sets mode 0 and (binding, state) sets mode 1. Mode 0 opens a date picker
 * that starts on the current deadline's day and allows only today or later. Its confirmation leads
 * through DateSelectedCallback to a time picker. The finished date and time reach a mode 1
 * instance, which calls AddTaskDialog.showDeadline to update the form.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import android.os.Bundle;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.telvafen.radar.R;

import form.TaskFormBinding;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeadlinePickerAction implements Function0 {
    /**
     * 0 opens the date picker; any other value only redisplays the deadline.
     */
    public final int mode;
    public final AddTaskDialog state;
    public final TaskFormBinding binding;

    public DeadlinePickerAction(AddTaskDialog state, TaskFormBinding binding) {
        this.mode = 0;
        this.state = state;
        this.binding = binding;
    }

    public DeadlinePickerAction(TaskFormBinding binding, AddTaskDialog state) {
        this.mode = 1;
        this.binding = binding;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    AddTaskDialog state = this.state;
                    // Shows the new deadline once date and time have been picked
                    DeadlinePickerAction refreshAction = new DeadlinePickerAction(this.binding, state);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    // clear() drops the time fields, so only the year, month and day set next
                    // remain. This gives midnight UTC of the deadline's local date, so a deadline
                    // at 23:30 local time still selects that same day.
                    calendar.clear();
                    calendar.set(((Calendar) state.deadline).get(Calendar.YEAR), ((Calendar) state.deadline).get(Calendar.MONTH), ((Calendar) state.deadline).get(Calendar.DAY_OF_MONTH));
                    Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar calendarInstance = Calendar.getInstance();
                    calendar2.clear();
                    // Today's local date is taken at midnight UTC, the same form the picker uses
                    // for days. DateValidatorPointForward therefore disables every day before
                    // today but keeps today itself.
                    calendar2.set(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH), calendarInstance.get(Calendar.DAY_OF_MONTH));
                    SingleDateSelector selector = new SingleDateSelector();
                    long timeInMillis = calendar.getTimeInMillis();
                    CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                    long todayInMillis = calendar2.getTimeInMillis();
                    builder.setValidator(DateValidatorPointForward.from(todayInMillis));
                    // Open on the selected month; the default 1900-2100 bounds always hold it
                    builder.setOpenAt(timeInMillis);
                    CalendarConstraints constraints = builder.build();
                    selector.setSelection(timeInMillis);
                    MaterialDatePicker picker = new MaterialDatePicker<>();
                    // The arguments bundle holds what the picker reads when it is created: the
                    // selector, the constraints and the title. The zero resource ids and null
                    // texts set no custom text for the buttons.
                    Bundle bundle = new Bundle();
                    bundle.putInt("OVERRIDE_THEME_RES_ID", 0);
                    bundle.putParcelable("DATE_SELECTOR_KEY", selector);
                    bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints);
                    bundle.putParcelable("DAY_VIEW_DECORATOR_KEY", null);
                    bundle.putInt("TITLE_TEXT_RES_ID_KEY", R.string.pick_deadline_date);
                    bundle.putCharSequence("TITLE_TEXT_KEY", "选择截止日期");
                    // Input mode 0 opens the calendar grid rather than text entry.
                    bundle.putInt("INPUT_MODE_KEY", 0);
                    bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0);
                    bundle.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null);
                    bundle.putInt("POSITIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0);
                    bundle.putCharSequence("POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null);
                    bundle.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0);
                    bundle.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null);
                    bundle.putInt("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0);
                    bundle.putCharSequence("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null);
                    picker.setArguments(bundle);
                    // Confirmation runs DatePickerCallbackHolder and then DateSelectedCallback,
                    // which opens the time picker and passes refreshAction along so the form
                    // updates after a time is chosen.
                    DateSelectedCallback callback = new DateSelectedCallback(state, refreshAction);
                    DatePickerCallbackHolder callbackHolder = new DatePickerCallbackHolder(callback);
                    picker.addOnPositiveButtonClickListener(callbackHolder);
                    picker.show(state.activity.getSupportFragmentManager(), "ddl_date");
                    return Unit.INSTANCE;
                }
            default:
                {
                    TaskFormBinding binding = this.binding;
                    // This only redisplays, so the new deadline must already be stored in
                    // state.deadline, as TaskFormClickListener does before invoking this.
                    AddTaskDialog.showDeadline(this.state, binding);
                    return Unit.INSTANCE;
                }
        }
    }
}
