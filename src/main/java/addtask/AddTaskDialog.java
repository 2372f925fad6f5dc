package addtask;

import androidx.appcompat.app.AppCompatActivity;

import form.TaskFormBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.functions.Function1;

/**
 * State of one add-task dialog: the activity it shows in, the callback that saves the task, the
 * format the deadline field uses and the deadline being edited.
 */
public final class AddTaskDialog {
    public AppCompatActivity activity;
    public Function1 onAdd;
    public SimpleDateFormat dateFormat;
    public Calendar deadline;

    /**
     * Today plus n days at 23:59:00.000 local time. Adding days rolls over the month and year.
     */
    public static Calendar daysFromNow(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, n);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static void showDeadline(AddTaskDialog state, TaskFormBinding binding) {
        binding.deadlineInput.setText(state.dateFormat.format(state.deadline.getTime()));
        // A new deadline clears an earlier "must be later than now" error.
        binding.deadlineLayout.setError(null);
    }
}
