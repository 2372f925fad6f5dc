/*
 * Updates the summary right away and then 50 ms past each wall-clock minute, e.g. at 125,000 ms it
 * waits 55,050 ms.
 */
package app.sync

import com.telvafen.radar.MainActivity
import kotlinx.coroutines.delay

suspend fun refreshTimerCoroutine(activity: MainActivity) {
    while (true) {
        activity.updateSummary()
        val now = System.currentTimeMillis()
        val delayMs = 60_000L - (now % 60_000L) + 50L
        delay(delayMs)
    }
}
