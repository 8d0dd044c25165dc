package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.Composable

/**
 * Content that intentionally draws nothing.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategoryEmptyContent: @Composable (() -> Unit) = {
}
