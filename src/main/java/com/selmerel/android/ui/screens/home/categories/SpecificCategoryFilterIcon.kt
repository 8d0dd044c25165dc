/*
 * Provides a composable lambda that shows the filter drawable, set 5 dp after whatever comes
 * before it in its parent.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

/**
 * The padding is on the start side only, so the gap sits before the icon and nothing is added
 * after it or above and below it.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategoryFilterIcon: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.ic_filter),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 5.dp),
    )
}
