package com.selmerel.android.ui.screens.home.stores

/**
 * A plain, non-composable click handler that does nothing.
 */
internal object ComposableSingletonsStoreScreenKt3_1 : () -> Unit {
    override fun invoke() {

    }
}
