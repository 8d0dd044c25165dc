package com.selmerel.android.ui.screens.home.dashboard

// Callback that ignores both of its arguments.
internal object DealPreviewNoOpClick : (String, String) -> Unit {
    /**
     * No-op: both strings are discarded, so invoking it has no effect.
     */
    override fun invoke(first: String, second: String) {}
}
