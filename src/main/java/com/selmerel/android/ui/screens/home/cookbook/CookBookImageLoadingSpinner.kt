/*
 * Draws a centered 32 dp circular progress indicator in the theme's primary color, for use as the
 * loading slot of a Coil subcompose image.
 */
package com.selmerel.android.ui.screens.home.cookbook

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

/**
 * The Loading state parameter ties this function to the loading slot by its type.
 */
@Composable
internal fun SubcomposeAsyncImageScope.CookBookImageLoadingSpinner(it: AsyncImagePainter.State.Loading) {
  // The box fills the space the image gives it, so the spinner sits in the middle of the image's
  // area.
  Box(
    modifier = Modifier.fillMaxSize(
    ),
  ) {
    // align(Alignment.Center) is available here because this lambda runs in the Box's scope.
    CircularProgressIndicator(
      modifier = Modifier.size(32.dp
          ).align(Alignment.Center
          ),
      color = MaterialTheme.colors.primary,
      strokeWidth = 4.dp,
    )
  }
}
