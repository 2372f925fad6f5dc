package app.sync

import android.net.Uri
import com.telvafen.radar.RainClassroomAuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun verifyPin(activity: RainClassroomAuthActivity, pin: String) {
    try {
        // execute() blocks, so this must run off the main thread. UI calls are switched to Main.
        val res = activity.httpClient.newCall(
            Request.Builder()
                .url("https://connect.example/api/connect/verify?pin=${Uri.encode(pin)}")
                .build()
        ).execute()
        // A missing body becomes "", which JSONObject rejects. The catch below handles that.
        val json = org.json.JSONObject(res.body?.string().orEmpty())
        if (json.optInt("code") == 0) {
            // A missing "data" object throws and ends in the network error toast.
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
