/*
 * Keeps the per-minute summary refresh running only while MainActivity is at least STARTED:
 * repeatOnLifecycle cancels the loop when the activity stops and restarts it on the next start.
 */
package app.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telvafen.radar.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun lifecycleRefreshCoroutine(activity: MainActivity) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        refreshTimerCoroutine(activity)
    }
}

/** Launched by MainActivity on every onCreate; the trailing parameter is unused. */
class LifecycleRefreshCoroutine(private val activity: MainActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = lifecycleRefreshCoroutine(activity)
}
