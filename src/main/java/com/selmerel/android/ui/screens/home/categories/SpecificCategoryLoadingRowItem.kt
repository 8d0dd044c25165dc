/*
 * Supplies a lazy-list item that shows a loading spinner inside a full-width box that is 100 dp
 * tall.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver means it can only be called from the content of a lazy list item.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategoryLoadingRowItem: @Composable (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The child's own align(Center) overrides the box's TopStart default, so the 34 dp spinner
        // sits centred within the 100 dp height.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(alignment = Alignment.Center),
            strokeWidth = 4.dp,
        )
    }
}
