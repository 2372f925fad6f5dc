/*
 * Tries a cookie login every 400 ms until loginDone is set or the calling job stops being active;
 * a scope with no Job keeps looping.
 */
package app.sync

import com.telvafen.radar.RainClassroomAuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun pollSessionCoroutine(scope: CoroutineScope, activity: RainClassroomAuthActivity) {
    while (scope.coroutineContext[kotlinx.coroutines.Job]?.isActive != false) {
        if (activity.loginDone) break
        RainClassroomAuthActivity.tryLoginFromCookies(activity); delay(400)
    }
}
