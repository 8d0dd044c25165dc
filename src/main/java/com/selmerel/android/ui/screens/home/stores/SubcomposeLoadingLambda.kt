/*
 * Supplies the loading-state content for a Coil subcompose async image: while the image loads, it
 * fills the image's area and shows a spinner in the center.
 */
package com.selmerel.android.ui.screens.home.stores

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

internal object SubcomposeLoadingLambda : @Composable
                                          (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit {
    @Composable
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        it: AsyncImagePainter.State.Loading
    ) {
        // Filling the whole size gives the 32 dp indicator the image's bounds to center within.
        Box(modifier = Modifier.fillMaxSize()) {
            // Its color comes from the current MaterialTheme, so it follows whichever theme
            // surrounds the image.
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp).align(Alignment.Center),
                color = MaterialTheme.colors.primary,
                strokeWidth = 4.dp
            )
        }
    }
}
