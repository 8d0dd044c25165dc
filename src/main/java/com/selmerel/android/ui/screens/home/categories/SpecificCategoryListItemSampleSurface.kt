package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object SpecificCategoryListItemSampleSurface {
    /**
     * Reuses sampleListItem, so edits there show up here too.
     */
    @JvmField
    val sampleListItemSurface: @Composable () -> Unit = { Surface(
        content = SpecificCategoryListItemSample.sampleListItem
    ) }
}
