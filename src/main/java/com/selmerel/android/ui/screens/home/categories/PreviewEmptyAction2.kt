package com.selmerel.android.ui.screens.home.categories

/**
 * Second no-op action used by the device preview.
 */
internal object PreviewEmptyAction2 : () -> Unit {
    /**
     * Ignores every call, like PreviewEmptyAction, so preview interactions do nothing.
     */
    override fun invoke() {}
}
