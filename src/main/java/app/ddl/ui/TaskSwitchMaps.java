/*
 * Lookup tables from enum ordinal to a case number. Urgency CRITICAL, WARNING, NORMAL and OVERDUE
 * map to 1 through 4, and TaskState COMPLETED, MISSED and ACTIVE map to 1 through 3. Any other
 * constant reads 0.
 */
package app.ddl.ui;

import com.telvafen.radar.data.TaskState;
import com.telvafen.radar.data.Urgency;

public abstract class TaskSwitchMaps {
    public static final int[] urgencyCase;
    public static final int[] stateCase;

    static {
        int[] urgencyMap = new int[Urgency.values().length];
        // Catching NoSuchFieldError lets the table still build if a listed constant is absent at
        // run time; that entry stays 0.
        try {
            urgencyMap[Urgency.CRITICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            urgencyMap[Urgency.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            urgencyMap[Urgency.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            urgencyMap[Urgency.OVERDUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        urgencyCase = urgencyMap;
        int[] stateMap = new int[TaskState.values().length];
        try {
            stateMap[TaskState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TaskState.MISSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TaskState.ACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        stateCase = stateMap;
    }
}
