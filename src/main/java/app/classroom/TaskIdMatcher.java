/*
 * Kotlin one-argument predicate on DdlTask ids, with the mode chosen by classId. With 0, the
 * task's id is compared with value as a String; with any other number, it is compared with the id
 * of value as a DdlTask.
 */
package app.classroom;

import com.telvafen.radar.data.DdlTask;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class TaskIdMatcher implements Function1 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Serializable value;

    public /* synthetic */ TaskIdMatcher(int classId, Serializable serializable) {
        this.classId = classId;
        this.value = serializable;
    }

    @Override
    public final Object invoke(Object obj) {
        // areEqual treats two null ids as equal; a value of the wrong type for the mode throws
        // ClassCastException.
        switch (this.classId) {
            case 0:
                DdlTask ddlTask = (DdlTask) obj;
                Intrinsics.checkNotNullParameter(ddlTask, "it");
                return Boolean.valueOf(Intrinsics.areEqual(ddlTask.getId(), (String) value));
            default:
                DdlTask ddlTask2 = (DdlTask) obj;
                Intrinsics.checkNotNullParameter(ddlTask2, "it");
                return Boolean.valueOf(Intrinsics.areEqual(ddlTask2.getId(), ((DdlTask) value).getId()));
        }
    }
}
