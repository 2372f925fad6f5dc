package app.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telvafen.radar.MainActivity

suspend fun lifecycleRefreshCoroutine(activity: MainActivity) {
    // Runs only while STARTED. On each start it restarts and refreshes at once.
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        refreshTimerCoroutine(activity)
    }
}
