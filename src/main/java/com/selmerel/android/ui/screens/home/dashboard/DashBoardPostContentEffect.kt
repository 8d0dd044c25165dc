package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.parsely.parselyandroid.ParselyTracker

/**
 * Using DisposableEffect it will be called when the compose UI get clear
 */
object DashBoardPostContentEffect :
    (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Nothing runs when the effect starts; queued Parsely events are flushed only when the
     * composable leaves composition.
     */
    override fun invoke(scope: DisposableEffectScope):
            DisposableEffectResult {
        return scope.onDispose {
            ParselyTracker.sharedInstance()
            ParselyTracker.sharedInstance().flushEventQueue()
        }
    }
}
