/*
 * Fills the loading slot of a Coil SubcomposeAsyncImage. While the request is in the Loading
 * state, it covers the image's bounds and centres a 32 dp spinner drawn in the theme's primary
 * colour.
 */
package com.selmerel.android.ui.screens.home.diycraft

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

val LoadingImagePlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    // A progress indicator while the image is being loaded
    Box(modifier = Modifier.fillMaxSize())
    {
        // fillMaxSize on the parent Box lets the spinner centre within whatever size the image
        // slot gets, instead of the Box shrinking to fit the indicator.
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            color = MaterialTheme.colors.primary,
            strokeWidth = 4.dp
        )
    }
}
