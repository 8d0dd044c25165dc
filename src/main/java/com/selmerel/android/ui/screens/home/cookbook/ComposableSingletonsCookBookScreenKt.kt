package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Each lambda is held once in this object, so callers share one instance instead of building a new
 * lambda on every recomposition.
 */
internal object ComposableSingletonsCookBookScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    CookBookLambda1()
  }

  internal val lambda_2: @Composable () -> Unit = {
    CookBookLambda2()
  }

  internal val lambda_3: @Composable () -> Unit = {
    CookBookLambda3()
  }

  internal val lambda_4: @Composable () -> Unit = {
    CookBookLambda4()
  }

  /**
   * The next four run as lazy list items and use the LazyItemScope receiver that the list
   * supplies.
   */
  internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
    CookBookLambda5()
  }

  internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
    CookBookLambda6()
  }

  internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
    CookBookLambda7()
  }

  internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
    CookBookLambda8()
  }

  internal val lambda_9: @Composable RowScope.() -> Unit = {
    CookBookLambda9()
  }

  /**
   * Slot content for a SubcomposeAsyncImage while its request is in the Loading state.
   */
  internal val lambda_10:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CookBookLambda10(it)
  }

  internal val lambda_11: @Composable () -> Unit = {
    CookBookLambda11()
  }

  internal val lambda_12: @Composable () -> Unit = {
    CookBookLambda12()
  }
}
