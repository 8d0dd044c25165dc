package com.selmerel.android.ui.screens.home.dashboard

/**
 * Invokes the back navigation callback.
 */
class NavigateBackAction(
    private val onNavigateBack: () -> Unit
)
 : () -> Unit {
    /**
     * Forwards straight to the callback; this action does nothing else on back navigation.
     */
    override fun invoke() {
        onNavigateBack()
    }
}
