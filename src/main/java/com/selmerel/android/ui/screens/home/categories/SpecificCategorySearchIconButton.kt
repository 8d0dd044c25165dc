package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Clicking does nothing; the button only hosts the search icon `searchIcon` as its content.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategorySearchIconButton: @Composable (() -> Unit) = {
    IconButton(
        onClick = SpecificCategoryListNoOpClick.noOpClick,
        content = SpecificCategoryListSearchIcon.searchIcon,
    )
}

internal object SpecificCategoryListNoOpClick {
    /**
     * Invoking it does nothing and returns Unit.
     */
    @JvmField
    val noOpClick: Function0<Unit> = {}
}
