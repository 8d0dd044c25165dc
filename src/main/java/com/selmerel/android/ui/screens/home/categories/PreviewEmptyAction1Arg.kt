package com.selmerel.android.ui.screens.home.categories

/**
 * No-op single-argument action used by the device preview.
 */
internal object PreviewEmptyAction1Arg : (String) -> Unit {
    /**
     * Accepts any string, empty included, and discards it.
     */
    override fun invoke(it: String) {}
}
