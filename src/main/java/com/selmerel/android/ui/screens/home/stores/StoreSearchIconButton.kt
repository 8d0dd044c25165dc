/*
 * Search icon button built from the StoreSearchIcon object as content, with NoOpClick as its click
 * handler.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal object StoreSearchIconButton : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = NoOpClick,
            content = StoreSearchIcon,
        )
    }
}

/**
 * Being an object, the same handler instance goes to IconButton on every recomposition.
 */
internal object NoOpClick : () -> Unit {
    override fun invoke() {

    }
}
