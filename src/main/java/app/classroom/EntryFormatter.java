/*
 * Formats a Map.Entry as key=value through string concatenation, so a null key or value prints as
 * null.
 */
package app.classroom;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class EntryFormatter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        return entry.getKey() + "=" + entry.getValue();
    }
}
