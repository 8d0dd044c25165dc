package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the home screen.
object HomeScreenParts {
  /**
   * This object holds only one shared instance: the 30 dp home icon for the bottom bar.
   */
  internal val bottomHomeIcon: Function2<@ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> = composableLambdaInstance(1023327377, false, BottomHomeIconLambda) as Function2<Composer, Int, Unit>
}
