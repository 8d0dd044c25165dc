/*
 * Shows a centered progress spinner while an image loads. The lambda's receiver and its
 * Loading-state parameter match the loading slot of Coil's SubcomposeAsyncImage, so it can be
 * passed there as is.
 */
package com.selmerel.android.ui.screens.home.categories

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

internal val categoriesImageLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    @Composable {
        // The Box fills the image's bounds, so the 32 dp indicator aligned to its center sits in
        // the middle of the image.
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp).align(Alignment.Center),
                color = MaterialTheme.colors.primary,
                strokeWidth = 4.dp
            )
        }
    }
