/*
 * Composes BottomBarContent under a forced left-to-right layout direction. This keeps the bar's
 * arrangement fixed in right-to-left locales, and both arguments pass through unchanged.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController

/*
  Dashboard bottom bar; always laid out left to right.
*/
internal class BottomBarProvider(

    private val bottomBarVisibilityDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {

        // Only the content inside this block sees Ltr.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

            // A fresh BottomBarContent is built and invoked on each composition. It holds no state
            // of its own.
            BottomBarContent(bottomBarVisibilityDelegate, navController)()
        }
    }
}
