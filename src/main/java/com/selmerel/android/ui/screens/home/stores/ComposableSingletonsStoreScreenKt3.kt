package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Combines the no-op handler with the search icon, so tapping has no effect.
 */
internal object ComposableSingletonsStoreScreenKt3 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = ComposableSingletonsStoreScreenKt3_1,
            content = ComposableSingletonsStoreScreenKt2,
        )
    }
}

/**
 * A plain, non-composable click handler that does nothing.
 */
internal object ComposableSingletonsStoreScreenKt3_1 : () -> Unit {
    override fun invoke() {

    }
}
