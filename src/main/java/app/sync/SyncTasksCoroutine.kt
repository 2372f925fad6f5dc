/*
 * Fetches course tasks on the IO dispatcher, then resets the refresh indicator and sync button and
 * handles one of three outcomes. An expired login marks the connection as needing rebinding and
 * offers a dialog. A non-empty task list is merged into storage. Anything else shows the log, with
 * a title chosen by success.
 */
package app.sync

import android.widget.Toast
import androidx.core.view.ViewCompat
import com.telvafen.radar.MainActivity
import com.telvafen.radar.R
import com.telvafen.radar.data.SyncResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope

suspend fun syncTasksCoroutine(activity: MainActivity, host: String, cookie: String) {
    // ── 后台拉取 ──
    val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        courseSyncTask(host, cookie)
    }

    activity.emptyLogText = result.log
    val b = activity.binding
    b.swipeRefresh.isRefreshing = false
    b.syncButton.isEnabled = true
    b.syncButton.text = activity.getString(R.string.sync)

    // ── 处理同步结果 ──
    if (result.authExpired) {
        b.connectionStatus.text = "雨课堂 · 登录已过期"
        b.connectionDetail.text = "请重新绑定以继续同步"
        ViewCompat.setBackgroundTintList(
            b.statusDot, android.content.res.ColorStateList.valueOf(activity.getColor(R.color.warning))
        )
        b.bindButton.text = "重新绑定"
        MaterialAlertDialogBuilder(activity).apply {
            setTitle("雨课堂登录已过期")
            setMessage("登录凭据已失效，需要重新登录一次才能继续同步。已有的任务不会丢失。")
            setPositiveButton("重新绑定", ActivityClickListener(activity, 0))
            setNeutralButton("查看日志", ActivityClickListener(activity, 1))
            setNegativeButton("稍后", null)
            show()
        }
    } else if (result.tasks.isNotEmpty()) {
        // ── 同步成功：合并本地数据（含标记冲销逻辑）──
        val s = activity.storage
        val fresh = result.tasks
        // Starts from every stored task keyed by id, so tasks absent from this sync are kept and
        // fetched ones replace or add entries.
        val markedCompleted = s.loadTasks().associateBy { it.id }.toMutableMap()
        val marks = s.loadDeletedTasks()
        val cutoff = s.getDeadlineCutoff()
        fresh.forEach { fresh_task ->
            if (fresh_task.id !in marks) {
                val old = markedCompleted[fresh_task.id]
                val pastCutoff = cutoff > 0 && fresh_task.deadlineTimestamp < cutoff
                // Completion only ever turns on: it stays set if the task is done locally or
                // remotely, and it is forced when a positive cutoff exceeds the deadline, e.g.
                // cutoff 1000 and deadline 900 give true.
                val completed = (old?.isCompleted == true) || fresh_task.isCompleted || pastCutoff
                markedCompleted[fresh_task.id] = fresh_task.copy(isCompleted = completed)
            }
        }
        s.saveTasks(markedCompleted.values.toList())
        activity.updateSummary()
        // The count covers all fetched tasks, including any skipped as deleted.
        Toast.makeText(activity, "同步成功，更新了 ${result.tasks.size} 个任务", Toast.LENGTH_SHORT).show()
    } else {
        activity.showLogDialog(
            if (result.success) "同步完成（未检出临近任务）" else "同步异常诊断",
            result.log
        )
    }
}

fun courseSyncTask(host: String, cookie: String): SyncResult =
    CourseSyncTask(host, cookie, null).invokeSuspend(Unit) as SyncResult

/** Launched by MainActivity.startSync; the trailing parameter is unused. */
class SyncTasksCoroutine(
    private val activity: MainActivity, private val host: String, private val cookie: String, unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncTasksCoroutine(activity, host, cookie)
}
