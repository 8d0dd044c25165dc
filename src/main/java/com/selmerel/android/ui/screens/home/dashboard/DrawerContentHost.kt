package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.sidedrawer.DrawerContent
import kotlinx.coroutines.CoroutineScope

/*
  Side drawer content of the home screen with its click actions.
*/
internal class DrawerContentHost(

    private val onClickLogin: () -> Unit,
    private val dirty: Int,
    private val bottomBarVisibilityDelegate: MutableState<Boolean>,
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val context: Context,
) {

    @Composable
    operator fun invoke() {

        // The login actions and the bottom bar action are remembered, keyed on their inputs, so
        // recomposition reuses the same instance until the input changes. The drawer, navigation
        // and context actions are built anew on every composition. After logging out the user is
        // sent to Login.
        DrawerContent(
            onClickLogin = remember(onClickLogin) { LoginInvoker(onClickLogin) },
            onClickCookBook = CloseDrawerToMyCookBook(drawerState, scope, navController),
            onClickMyList = CloseDrawerToMyHipList(drawerState, scope, navController),
            onClickSetting = CloseDrawerToSettings(scope, navController, drawerState),
            onClickContact = OpenEmailAction(context),
            onClickLogOut = remember(onClickLogin) { LoginInvoker(onClickLogin) },
            onHideBottomBar = remember(bottomBarVisibilityDelegate) {
                HideBottomBarAction(bottomBarVisibilityDelegate)
            },
        )
    }
}
