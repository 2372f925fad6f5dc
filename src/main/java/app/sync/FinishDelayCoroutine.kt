/*
 * Waits 500 ms, then reports RESULT_OK and finishes the auth activity.
 */
package app.sync

import android.app.Activity
import com.telvafen.radar.RainClassroomAuthActivity
import kotlinx.coroutines.delay

suspend fun finishDelayCoroutine(activity: RainClassroomAuthActivity) {
    delay(500)
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
