/*
 * Produces the Calendar for a preset deadline button, chosen by mode. Mode 0 is three hours ahead,
 * and modes 1, 2 and 3 ask daysFromNow for 0, 1 and 3 days. Any other mode falls to 7 days.
 */
package app.ddl.ui;

import addtask.AddTaskDialog;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

public final class DeadlineOptionSupplier implements Function0 {
    public final int mode;

    public DeadlineOptionSupplier(AddTaskDialog state, int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Three hours from now, on the minute
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, 3);
                // Zeroing seconds and milliseconds means a preset made at 10:42:37.512 yields
                // 13:42:00.000.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            case 1:
                return AddTaskDialog.daysFromNow(0);
            case 2:
                return AddTaskDialog.daysFromNow(1);
            case 3:
                return AddTaskDialog.daysFromNow(3);
            default:
                return AddTaskDialog.daysFromNow(7);
        }
    }
}
