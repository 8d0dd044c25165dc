/*
 * Provides a lazy-list row with a 4 dp stroke spinner, 34 dp across, centred inside a box that
 * spans the full width and is 100 dp tall.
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
 * Stored as a value, not a function, so it can be passed around as item content.
 */
val ItemLoadingIndicatorD: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        // The size modifier fixes the spinner at 34 dp whatever the row's width is.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}
