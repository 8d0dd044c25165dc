package com.selmerel.android.ui.screens.home.categories

/**
 * No-op action used by the device preview.
 */
internal object PreviewEmptyAction : () -> Unit {
    /**
     * Ignores every call, so preview clicks change no state.
     */
    override fun invoke() {}
}
