/*
 * Keeps the dashboard's composable lambdas as ready-made instances, each built once by
 * composableLambdaInstance around a block from DashBoardScreen or a helper object. Each result is
 * cast to the function shape its slot expects, and that cast decides what a caller passes: a
 * Composer and the changed bitmask, plus a LazyItemScope receiver for list items or the image
 * scope and Loading state for Coil slots. Every entry is created with its own key and with the
 * tracked flag set to false.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

// Shared composable lambda instances used by the dashboard screen.
object DashBoardScreenParts {
  /**
   * The Composer parameter is non-null in this shape, so this entry is only invoked with an active
   * Composer.
   */
  internal val searchBar: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1987778641, false, DashBoardScreen.SearchBar) as Function2<Composer, Int, Unit>

  /**
   * Unlike its neighbours, this wraps the top-level SearchIconLambda rather than a DashBoardScreen
   * member.
   */
  internal val searchIcon: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1614151924, false, SearchIconLambda) as Function2<Composer, Int, Unit>

  internal val micIcon: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1410582928, false, DashBoardScreen.MicIcon) as Function2<Composer, Int, Unit>

  internal val drawerIcon: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(1177190434, false, DashBoardScreen.DrawerIcon) as Function2<Composer, Int, Unit>

  /**
   * searchBar through searchButtonIcon all take only a Composer and the changed bitmask, so they
   * fit content slots that have no receiver.
   */
  internal val searchButtonIcon: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1457008979, false, DashBoardScreen.SearchButtonIcon) as Function2<Composer, Int, Unit>

  /**
   * The entries from listSpaceBetween to bottomSpacerItem take a LazyItemScope receiver, so they
   * can serve as item content in a lazy list. Their Composer parameter is nullable, unlike in the
   * entries from searchBar to searchButtonIcon.
   */
  internal val listSpaceBetween: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1608369156, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  /**
   * loadingIndicator, loadingIndicatorSecond and loadingIndicatorThird wrap the same
   * DashBoardScreen.LoadingIndicator block under three keys, so editing that block changes all
   * three while each stays a separate instance.
   */
  internal val loadingIndicator: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1536122477, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val loadingIndicatorSecond: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1275253756, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  /**
   * Like listSpaceBetween, this and listSpaceBetweenThird reuse DashBoardScreen.ListSpaceBetween;
   * only the key differs between the three.
   */
  internal val listSpaceBetweenSecond: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1981737819, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val listSpaceBetweenThird: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1756980657, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val loadingIndicatorThird: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(236806408, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  /**
   * loadingSpinnerItem and bottomSpacerItem take their blocks from the content fields of their own
   * holder objects instead of DashBoardScreen.
   */
  internal val loadingSpinnerItem: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1002439247, false, DashBoardLoadingSpinnerItem.content) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val bottomSpacerItem: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-872112944, false, DashBoardBottomSpacerItem.content) as Function3<LazyItemScope, Composer?, Int, Unit>

  /**
   * imageLoadingSlot and imageLoadingSlotSecond also receive the SubcomposeAsyncImage scope and
   * the Loading state, matching Coil's loading slot.
   */
  internal val imageLoadingSlot: Function4<@ParameterName(name = "\$this\$SubcomposeAsyncImage") SubcomposeAsyncImageScope, @ParameterName(name = "it") AsyncImagePainter.State.Loading, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(924929698, false, DashBoardImageLoadingSlot.content) as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer?, Int, Unit>

  /**
   * Each image slot wraps its own holder's content, so the two can differ, unlike the repeated
   * list entries above.
   */
  internal val imageLoadingSlotSecond: Function4<@ParameterName(name = "\$this\$SubcomposeAsyncImage") SubcomposeAsyncImageScope, @ParameterName(name = "it") AsyncImagePainter.State.Loading, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1758574436, false, DashBoardImageLoadingSlotSecond.content) as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer?, Int, Unit>

  /**
   * Wraps DashBoardDealListItemLambda in the plain two-argument shape; the names p1 and p2 stand
   * for the same Composer and changed bitmask as in searchBar.
   */
  internal val sampleDealListItem: Function2<@ParameterName(name = "p1") Composer, @ParameterName(name = "p2") Int, Unit> = composableLambdaInstance(-1797539510, false, DashBoardDealListItemLambda) as Function2<Composer, Int, Unit>
}
