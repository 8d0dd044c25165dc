/*
 * Provides the loading slot for a Coil SubcomposeAsyncImage. While the request is in the Loading
 * state, it centers a 32 dp spinner in the theme's primary color within the image's bounds.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object DashBoardImageLoadingSlot {
    /**
     * The signature matches SubcomposeAsyncImage's loading parameter, and the Loading state
     * argument is unused.
     */
    val content: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // Fills the whole image area so that Alignment.Center centers the spinner within it.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colors.primary,
                strokeWidth = 4.dp
            )
        }
    }
}
