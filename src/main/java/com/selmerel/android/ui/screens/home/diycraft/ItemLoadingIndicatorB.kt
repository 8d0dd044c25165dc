/*
 * Builds the same row as ItemLoadingIndicatorA: a 34 dp spinner centred in a full-width box 100 dp
 * tall.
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
 * The LazyItemScope receiver lets this be handed straight to a lazy list's item builder as its
 * content.
 */
val ItemLoadingIndicatorB: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        // The row's height comes from the 100 dp Box, not from the 34 dp indicator.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}
