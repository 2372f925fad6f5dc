/*
 * Carries out one of four dialog button actions picked by an integer code: deleting a task,
 * copying a log to the clipboard, opening an update link, or checking a six-digit connection code.
 * What target and payload hold depends on the code, and each branch casts them to the types it
 * needs, so a caller must pair the code with matching objects.
 */
package app.sync

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.telvafen.radar.MainActivity
import com.telvafen.radar.RainClassroomAuthActivity
import com.telvafen.radar.data.DdlTask
import com.telvafen.radar.data.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ─── DialogClickListener 分发 ────────────────────────────────────────────────

internal class DialogClickHandler(
    private val target: KeyEvent.Callback,
    private val payload: Any,
    private val action: Int,   // 0=confirmDelete, 1=copyLog, 2=openUpdate, 其他=verifyPin
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (action) {
            0 -> { // confirmDelete
                val activity = target as MainActivity
                val task = payload as DdlTask
                val a = activity
                val s = a.storage
                val id = task.id
                // Removes every stored task with this id, not just the first match.
                val tasks = s.loadTasks().let { list ->
                    list.removeAll { it.id == id }; list
                }
                s.saveTasks(tasks)
                // Synced ids get a deletion timestamp so that a later sync merge skips them; ids
                // starting with manual_ are not marked.
                if (!id.startsWith("manual_")) {
                    val marks = s.loadDeletedTasks(); marks[id] = System.currentTimeMillis(); s.saveDeletedTasks(marks)
                }
                a.updateSummary()
                Toast.makeText(activity, "已删除", Toast.LENGTH_SHORT).show()
            }
            1 -> { // copyLog
                val ctx = target as MainActivity
                val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("DDL_Radar_Log", payload as String))
                Toast.makeText(ctx, "日志已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            2 -> { // openUpdate
                val ctx = target as MainActivity
                val info = payload as UpdateInfo
                // If startActivity fails, for example when no app can view the link, the user sees
                // a toast and the app does not crash.
                try { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url))) }
                catch (e: Exception) { Toast.makeText(ctx, "无法打开浏览器", Toast.LENGTH_SHORT).show() }
            }
            else -> { // verifyPin
                val pin = (target as EditText).text.toString().trim()
                val activity = payload as RainClassroomAuthActivity
                // Only a code of exactly six characters after trimming goes on to verification,
                // which runs on the IO dispatcher in the activity's lifecycle scope.
                if (pin.length != 6) {
                    Toast.makeText(activity, "请输入正确的 6 位连接码", Toast.LENGTH_SHORT).show()
                } else {
                    activity.lifecycleScope.launch(Dispatchers.IO) { verifyPin(activity, pin) }
                }
            }
        }
    }
}
