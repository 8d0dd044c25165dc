/*
 * Supplies a Coil SubcomposeAsyncImage loading slot. It fills the image bounds and centers a fixed
 * 32 dp indeterminate spinner with a 4 dp stroke, tinted with the theme's primary color.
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

internal object DashBoardImageLoadingSlotSecond {
    /**
     * Loading slot with the same content as DashBoardImageLoadingSlot. Editing one does not change
     * the other.
     */
    val content: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The Box fills the full image area, so Alignment.Center places the spinner in the
            // middle of it. Without fillMaxSize, the Box would only wrap the spinner.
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
