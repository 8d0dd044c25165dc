/*
 * Supplies 220 dp of blank height as a lazy grid item, and the LazyGridItemScope receiver lets
 * this lambda be passed directly as grid item content.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val categoriesGridSpacerItem: @Composable LazyGridItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(220.dp))
    }
