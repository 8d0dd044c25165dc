package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Each entry is held in a field, so callers reuse one lambda instance and never build a new one.
 */
object ComposableSingletonsCategoriesScreenKt {
  //Singleton lambdas are cached here to prevent allocations on each invocation.
  
  internal val lambda_1: @Composable () -> Unit = categoriesScreenLambda1
  
  internal val lambda_2: @Composable () -> Unit = categoriesScreenLambda2
  
  internal val lambda_3: @Composable () -> Unit = categoriesScreenLambda3
  
  internal val lambda_4: @Composable () -> Unit = categoriesScreenLambda4
  
  internal val lambda_5: @Composable () -> Unit = categoriesScreenLambda5
  
  /**
   * The LazyGridItemScope receiver means this can only be passed where a grid item's content
   * lambda is expected.
   */
  internal val lambda_6: @Composable LazyGridItemScope.() -> Unit = categoriesScreenLambda6
  
  /**
   * Fits the loading slot of SubcomposeAsyncImage, which passes the Loading state on each call.
   */
  internal val lambda_7: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
      categoriesScreenLambda7
}
