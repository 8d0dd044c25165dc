/*
 * Holds each cookbook screen slot as a stored composable lambda, so callers pass the same instance
 * every time instead of a fresh lambda; each one only calls its CookBook composable.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object CookBookScreenParts {
  internal val searchLabel: @Composable () -> Unit = {
    CookBookSearchLabel()
  }

  internal val searchIcon: @Composable () -> Unit = {
    CookBookSearchIcon()
  }

  internal val searchIconButton: @Composable () -> Unit = {
    CookBookSearchIconButton()
  }

  internal val micIcon: @Composable () -> Unit = {
    CookBookMicIcon()
  }

  /**
   * The LazyItemScope receiver lets this be passed as lazy list item content; the Copy variants
   * below call their own composables, so a change here does not reach them.
   */
  internal val loadingRow: @Composable LazyItemScope.() -> Unit = {
    CookBookLoadingRow()
  }

  internal val gapRow: @Composable LazyItemScope.() -> Unit = {
    CookBookGapRow()
  }

  internal val loadingRowCopy: @Composable LazyItemScope.() -> Unit = {
    CookBookLoadingRowCopy()
  }

  internal val gapRowCopy: @Composable LazyItemScope.() -> Unit = {
    CookBookGapRowCopy()
  }

  internal val logInLabel: @Composable RowScope.() -> Unit = {
    CookBookLogInLabel()
  }

  /**
   * Matches Coil's loading slot and passes the Loading state through as its only argument.
   */
  internal val imageLoadingSpinner:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CookBookImageLoadingSpinner(it)
  }

  internal val cookBookItemPreview: @Composable () -> Unit = {
    CookBookItemPreview()
  }

  internal val cookBookItemPreviewOnSurface: @Composable () -> Unit = {
    CookBookItemPreviewOnSurface()
  }
}
