/*
 * Draws a spinner shown while a Coil subcompose image loads.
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

/**
 * JvmField makes this a plain static field with no getter.
 */
@JvmField
internal val filterImageLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    @Composable {
      // Filling the whole image area lets the spinner center within the image bounds rather than
      // the spinner's own size.
      Box(Modifier.fillMaxSize()) {
        // With no progress value the indicator is indeterminate; it is 32 dp wide, uses the
        // theme's primary color and has a 4 dp stroke.
        CircularProgressIndicator(
            Modifier.size(32.dp).align(Alignment.Center),
            MaterialTheme.colors.primary,
            4.dp
        )
      }
    }
