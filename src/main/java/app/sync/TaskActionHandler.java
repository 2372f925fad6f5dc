/*
 * Task callback for the main activity that acts on one DdlTask according to a fixed action code: 0
 * inserts or replaces a task, 1 flips its completed flag, and any other code asks for confirmation
 * before deleting. The first two load the whole task list from the activity's storage, change it,
 * write it back and then refresh the summary. Deletion is handed to a DialogClickHandler, which
 * acts only once the user confirms.
 */
package app.sync;

import app.storage.TaskStorage;

import app.classroom.TaskIdMatcher;
import app.databinding.MainActivityBinding;

import com.telvafen.radar.MainActivity;
import com.telvafen.radar.data.DdlTask;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TaskActionHandler implements Function1 {
    public final int action;
    public final MainActivity activity;

    public TaskActionHandler(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        int action = this.action;
        DdlTask ddlTask = (DdlTask) obj;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(ddlTask, "newTask");
                TaskStorage storage = mainActivity.storage;
                // A null storage means it has not been set yet, which throws
                // UninitializedPropertyAccessException; the throw null after that call is never
                // reached.
                if (storage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storage");
                    throw null;
                }
                ArrayList<DdlTask> tasks = storage.loadTasks();
                // Replace any task with the same id, then put the new one first.
                CollectionsKt.removeAll(tasks, new TaskIdMatcher(1, ddlTask));
                tasks.add(0, ddlTask);
                storage.saveTasks(tasks);
                String id = ddlTask.getId();
                // Adding a task takes its id out of the deleted map, so the id is no longer listed
                // as deleted; the map is saved only when an entry was actually removed.
                Map deletedTasks = storage.loadDeletedTasks();
                if (deletedTasks.remove(id) != null) {
                    storage.saveDeletedTasks(deletedTasks);
                }
                mainActivity.updateSummary();
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(ddlTask, "task");
                TaskStorage storage = mainActivity.storage;
                if (storage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storage");
                    throw null;
                }
                String id = ddlTask.getId();
                Intrinsics.checkNotNullParameter(id, "taskId");
                ArrayList<DdlTask> tasks = storage.loadTasks();
                Iterator it = tasks.iterator();
                Object found = null;
                // Linear scan for the first task whose id equals the given one; if none matches,
                // found stays null and the list is saved unchanged.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((DdlTask) next).getId(), id)) {
                        found = next;
                        break;
                    }
                }
                DdlTask foundTask = (DdlTask) found;
                if (foundTask != null) {
                    foundTask.setCompleted(!foundTask.isCompleted());
                }
                storage.saveTasks(tasks);
                MainActivityBinding binding = mainActivity.binding;
                if (binding != null) {
                    // Posting to the list view defers the summary refresh until after the current
                    // UI pass instead of running it inline.
                    binding.recyclerView.post(mainActivity::updateSummary);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                Intrinsics.checkNotNullParameter(ddlTask, "task");
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                dialogBuilder.setTitle("删除任务");
                dialogBuilder.setMessage("确定要删除「" + ddlTask.getTitle() + "」吗？\n删除后再次同步也不会重新出现。");
                // Nothing is removed here; DialogClickHandler in mode 0 receives the task when the
                // delete button is pressed.
                dialogBuilder.setPositiveButton("删除", new DialogClickHandler(mainActivity, ddlTask, 0));
                dialogBuilder.setNegativeButton("取消", null);
                dialogBuilder.show();
                return Unit.INSTANCE;
            }
        }
    }
}
