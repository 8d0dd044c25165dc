/*
 * Renders a full-width, 100 dp tall lazy-list row with an indeterminate 34 dp spinner in its
 * centre.
 */
package com.selmerel.android.ui.screens.home.diycraft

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
 * Typed as a receiver lambda so it can be handed directly to a lazy list item as content.
 */
val ItemLoadingIndicatorC: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        // Alignment.Center centres the spinner inside the Box on both axes.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}
