package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSpecificCategoryListScreenKt11 {
    /**
     * Reuses lambda_10, so edits there show up here too.
     */
    @JvmField
    val lambda_11: @Composable () -> Unit = { Surface(
        content = ComposableSingletonsSpecificCategoryListScreenKt10.lambda_10
    ) }
}
