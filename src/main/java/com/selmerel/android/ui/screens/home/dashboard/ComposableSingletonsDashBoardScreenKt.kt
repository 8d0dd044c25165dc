package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

// Shared composable lambda instances used by the dashboard screen.
object ComposableSingletonsDashBoardScreenKt {
  /**
   * Each entry wraps one composable in a single instance built once when this object initializes,
   * so every caller reads the same instance. The casts only narrow the type to the parameter list
   * each caller expects. Every integer key here is distinct.
   */
  internal val lambda_1: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1987778641, false, DashBoardScreen.SearchBar) as Function2<Composer, Int, Unit>

  /**
   * The search icon is tinted with Color.Unspecified, so the drawable keeps its own colors at 22
   * dp.
   */
  internal val lambda_2: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1614151924, false, SearchIconLambda) as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1410582928, false, DashBoardScreen.MicIcon) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(1177190434, false, DashBoardScreen.DrawerIcon) as Function2<Composer, Int, Unit>

  internal val lambda_5: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(-1457008979, false, DashBoardScreen.SearchButtonIcon) as Function2<Composer, Int, Unit>

  /**
   * Entries 6 to 13 take a LazyItemScope receiver, so they can serve as item content in a lazy
   * list. Their Composer parameter is nullable, unlike in entries 1 to 5.
   */
  internal val lambda_6: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1608369156, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_7: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1536122477, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_8: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1275253756, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_9: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1981737819, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_10: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1756980657, false, DashBoardScreen.ListSpaceBetween) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_11: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(236806408, false, DashBoardScreen.LoadingIndicator) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_12: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-1002439247, false, DashBoardScreenLambda4.content) as Function3<LazyItemScope, Composer?, Int, Unit>

  internal val lambda_13: Function3<@ParameterName(name = "\$this\$item") LazyItemScope, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(-872112944, false, DashBoardScreenLambda5.content) as Function3<LazyItemScope, Composer?, Int, Unit>

  /**
   * Entries 14 and 15 also receive the SubcomposeAsyncImage scope and the Loading state, matching
   * Coil's loading slot.
   */
  internal val lambda_14: Function4<@ParameterName(name = "\$this\$SubcomposeAsyncImage") SubcomposeAsyncImageScope, @ParameterName(name = "it") AsyncImagePainter.State.Loading, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(924929698, false, DashBoardScreenLambda6.content) as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer?, Int, Unit>

  internal val lambda_15: Function4<@ParameterName(name = "\$this\$SubcomposeAsyncImage") SubcomposeAsyncImageScope, @ParameterName(name = "it") AsyncImagePainter.State.Loading, @ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> = composableLambdaInstance(1758574436, false, DashBoardScreenLambda7.content) as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer?, Int, Unit>

  /**
   * Shows the sample deal item with fixed values. Both of its share callbacks do nothing.
   */
  internal val lambda_16: Function2<@ParameterName(name = "p1") Composer, @ParameterName(name = "p2") Int, Unit> = composableLambdaInstance(-1797539510, false, DashBoardDealListItemLambda) as Function2<Composer, Int, Unit>
}
