package app.classroom;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import s1.h;

/**
 * Joins a map entry as key=value using each side's string form, e.g. key a and value 1 give "a=1".
 */
public final class EntryFormatter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        h.e(entry, "it");
        return entry.getKey() + "=" + entry.getValue();
    }
}
