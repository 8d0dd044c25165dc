/*
 * Draws a full-width row, 100dp tall, with a 34dp circular spinner centered in it, for use as an
 * item inside a lazy list.
 */
package com.selmerel.android.ui.screens.home.stores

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
 * Matches LoadingSpinnerRow exactly, so change both together.
 */
object LoadingSpinnerRowCopy {
    /**
     * As an extension on LazyItemScope, this is only callable with that scope as receiver, for
     * example inside with(LoadingSpinnerRowCopy) { invoke() }.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The Box's TopStart alignment has no visible effect here, since the spinner's own
        // align(Center) places it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // No progress value is passed, so the spinner keeps spinning for as long as the row is
            // shown.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(34.dp)
                    .align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }
}
