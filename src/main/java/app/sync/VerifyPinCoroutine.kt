/*
 * Checks a connection code with an HTTP GET. Back on the main dispatcher, it then saves the
 * returned host and cookie and closes the auth screen, shows the server's message, or shows a
 * network error toast. The request and parsing run on the caller's dispatcher, which
 * DialogClickHandler sets to IO.
 */
package app.sync

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.storage.TaskStorage
import com.telvafen.radar.RainClassroomAuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun verifyPin(activity: RainClassroomAuthActivity, pin: String) {
    try {
        val res = activity.httpClient.newCall(
            Request.Builder()
                .url("https://connect.example/api/connect/verify?pin=${Uri.encode(pin)}")
                .build()
        ).execute()
        val json = org.json.JSONObject(res.body?.string().orEmpty())
        // optInt reads a missing code as 0, so it counts as success; getJSONObject then throws if
        // data is absent, and the catch shows that as a network error.
        if (json.optInt("code") == 0) {
            val data = json.getJSONObject("data")
            val host = data.optString("host", "www.yuketang.cn")
            val cookie = data.optString("cookie", "")
            withContext(Dispatchers.Main) { applyVerifiedLogin(activity, host, cookie) }
        } else {
            val msg = json.optString("msg", "连接码无效或已过期")
            withContext(Dispatchers.Main) { toastMessage(activity, msg) }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { networkErrorToast(activity, e) }
    }
}

fun applyVerifiedLogin(activity: RainClassroomAuthActivity, host: String, cookie: String) {
    // The cookie is the token MainActivity reads; the screen closes with RESULT_OK after a delay.
    TaskStorage(activity).saveLogin(host, cookie)
    // Setting loginDone ends pollSessionCoroutine at its next check.
    activity.loginDone = true
    Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show()
    activity.lifecycleScope.launch { finishDelayCoroutine(activity) }
}

fun toastMessage(activity: RainClassroomAuthActivity, msg: String) {
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}

fun networkErrorToast(activity: RainClassroomAuthActivity, e: Exception) {
    Toast.makeText(activity, "网络错误：${e.message ?: e.javaClass.simpleName}", Toast.LENGTH_SHORT).show()
}
