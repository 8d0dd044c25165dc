package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

object IconButtonLambda {
/**
 * Composable that represents an icon button.
 */
    @Composable
    operator fun invoke() {
        // Wraps SearchIconLambda in an IconButton so it sits in the button's larger touch target.
        IconButton(
            onClick = { }, // Click listener for the button (does nothing)
            content = { SearchIconLambda() } // Content to be displayed inside the button
        )
    }
}
