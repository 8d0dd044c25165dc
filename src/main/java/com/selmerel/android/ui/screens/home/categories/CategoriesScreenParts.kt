/*
 * Groups composable lambdas for the categories screen as read-only fields of one object, each set
 * once from a top-level value defined elsewhere, so callers reach every piece through a single
 * holder.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object CategoriesScreenParts {
  //Singleton lambdas are cached here to prevent allocations on each invocation.
  
  internal val searchLabel: @Composable () -> Unit = categoriesSearchLabel
  
  internal val searchIcon: @Composable () -> Unit = categoriesSearchIcon
  
  internal val searchIconButton: @Composable () -> Unit = categoriesSearchIconButton
  
  internal val micIcon: @Composable () -> Unit = categoriesMicIcon
  
  internal val drawerOpenIcon: @Composable () -> Unit = categoriesDrawerOpenIcon
  
  /**
   * The LazyGridItemScope receiver means this lambda can only run as the content of a lazy grid
   * item.
   */
  internal val gridSpacerItem: @Composable LazyGridItemScope.() -> Unit = categoriesGridSpacerItem
  
  /**
   * Its type matches the loading slot of Coil's SubcomposeAsyncImage, which calls it with the
   * Loading state.
   */
  internal val imageLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
      categoriesImageLoadingSpinner
}
