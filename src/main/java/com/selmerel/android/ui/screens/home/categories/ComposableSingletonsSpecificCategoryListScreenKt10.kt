package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSpecificCategoryListScreenKt10 {
    /**
     * All text fields are empty; the callbacks ignore their arguments and do nothing.
     */
    @JvmField
    val lambda_10: @Composable () -> Unit = {
        MyCategoryListItems(
            dealLink = "",
            dealTitle = "",
            dealId = "",
            dealDescription = "",
            categoryWebId = "",
            categoryType = "5",
            image = "",
            onItemClick = { _, _, _ -> },
            onExpandClick = { _, _ -> },
            dealHeaderTitle = "Popular",
            categoryColorHexCode = "#FF0000",
        )
    }
}
