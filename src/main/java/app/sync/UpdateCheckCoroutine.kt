/*
 * Checks for an update on the IO dispatcher and, only for a non-null result, shows a dialog with
 * the version and any notes, whose download button opens the update link through
 * DialogClickHandler code 2.
 */
package app.sync

import com.telvafen.radar.MainActivity
import com.telvafen.radar.data.UpdateInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope

suspend fun updateCheckCoroutine(activity: MainActivity) {
    val info = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        checkForUpdate(activity)
    }
    if (info != null) {
        val hasNotes = !info.notes.isNullOrBlank()
        val msg = buildString {
            append("新版本 v${info.versionName} 已发布。")
            // Notes follow a blank line; null or whitespace-only notes leave just the version
            // sentence.
            if (hasNotes) { append("\n\n"); append(info.notes) }
        }
        MaterialAlertDialogBuilder(activity).apply {
            setTitle("发现新版本")
            setMessage(msg)
            setPositiveButton("下载更新", DialogClickHandler(activity, info, 2))
            setNegativeButton("以后再说", null)
            show()
        }
    }
}

fun checkForUpdate(activity: MainActivity): UpdateInfo? =
    UpdateChecker(activity, null).invokeSuspend(Unit) as UpdateInfo?

/** Launched by MainActivity on a fresh start; the trailing parameter is unused. */
class UpdateCheckCoroutine(private val activity: MainActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateCheckCoroutine(activity)
}
