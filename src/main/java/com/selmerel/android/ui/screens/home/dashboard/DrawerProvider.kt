/*
 * Provides the modal drawer's body under a forced left-to-right layout direction. It then composes
 * DrawerContentHost with all seven of its own arguments. The host turns them into click actions:
 * navController, drawerState and scope go to the drawer-closing navigation actions, context goes
 * to the email action, and the visibility state goes to the hide-bottom-bar action.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.material.DrawerState
import androidx.navigation.NavHostController
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/*
  Modal drawer content; the drawer is always laid out left to right.
*/
internal class DrawerProvider(

    private val onClickLogin: () -> Unit,
    private val dirty: Int,
    private val bottomBarVisibilityDelegate: MutableState<Boolean>,
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val context: Context,
) {

    /**
     * The ColumnScope parameter lets this be called where drawer content receives a column scope.
     */
    @Composable
    operator fun invoke(p1: ColumnScope) {

        // The direction override reaches only the composables inside this block.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

            // The host is constructed anew on each composition and invoked at once.
            DrawerContentHost(
                onClickLogin = onClickLogin,
                dirty = dirty,
                bottomBarVisibilityDelegate = bottomBarVisibilityDelegate,
                drawerState = drawerState,
                scope = scope,
                navController = navController,
                context = context,
            )()
        }
    }
}
