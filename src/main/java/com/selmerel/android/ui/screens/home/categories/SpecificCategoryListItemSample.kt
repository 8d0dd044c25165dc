/*
 * Renders MyCategoryListItems once with fixed data: empty text fields, a comment count of "5" and
 * a red "Popular" flag. This lets the item be drawn without real data.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.Composable

/**
 * One lambda is kept here and reused by SpecificCategoryListItemSampleSurface.
 */
internal object SpecificCategoryListItemSample {
    /**
     * All text fields are empty; the callbacks ignore their arguments and do nothing.
     */
    @JvmField
    val sampleListItem: @Composable () -> Unit = {
        MyCategoryListItems(
            categoryId = "",
            postDescription = "",
            postImage = "",
            postFlagUrl = "",
            postHtmlContent = "",
            postNumberOfComment = "5",
            postXmlLink = "",
            onClickContent = { _, _, _ -> },
            onClickComment = { _, _ -> },
            flagName = "Popular",
            flagColor = "#FF0000",
        )
    }
}
