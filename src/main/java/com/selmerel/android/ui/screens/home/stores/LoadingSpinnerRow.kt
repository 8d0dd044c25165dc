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
 * Composable that represents a loading item.
 */
object LoadingSpinnerRow {
    /**
     * LazyItemScope extension function that displays a loading item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        /**
         * Box composable to display a loading item.
         */
        Box(
            modifier = Modifier
                .fillMaxWidth() // Fill the maximum width available
                .height(100.dp), // Set the height to 100dp
            contentAlignment = Alignment.TopStart // Align content to the top start
        ) {
            /**
             * CircularProgressIndicator composable to show loading progress.
             */
            CircularProgressIndicator(
                modifier = Modifier
                    .size(34.dp) // Set the size of the indicator to 34dp
                    .align(Alignment.Center), // Align the indicator to the center
                strokeWidth = 4.dp // Set the stroke width of the indicator to 4dp
            )
        }
    }
}

/**
 * Spinner row appended to the store's deal list while a page loads.
 */
@Composable
internal fun LazyItemScope.LoadingItem() = with(LoadingSpinnerRow) { invoke() }
