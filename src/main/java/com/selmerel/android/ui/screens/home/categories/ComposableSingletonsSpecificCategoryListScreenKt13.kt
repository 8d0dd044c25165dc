package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Clicking does nothing; the button only hosts the search icon `lambda_12` as its content.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val `lambda-3`: @Composable (() -> Unit) = {
    IconButton(
        onClick = ComposableSingletonsSpecificCategoryListScreenKt13_1.lambda_13_1,
        content = ComposableSingletonsSpecificCategoryListScreenKt12.lambda_12,
    )
}

internal object ComposableSingletonsSpecificCategoryListScreenKt13_1 {
    /**
     * Invoking it does nothing and returns Unit.
     */
    @JvmField
    val lambda_13_1: Function0<Unit> = {}
}
