/*
 * Lays out the home screen as a Scaffold with the bottom bar, a floating button and the navigation
 * graph as content. The same bottomBarVisibility state goes to the bar, the button and the graph.
 * The graph can only set it to false, through onHideBottomBar. Gesture changes reported by the
 * graph are written into isGestureEnabled, which the caller owns.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.DrawerState
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold composable implementation for [HomeScreen].
 */
@Composable
internal fun HomeScreenScaffold(
    bottomBarVisibility: MutableState<Boolean>,
    navController: NavHostController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onClickLogin: () -> Unit,
    onClickSignUp: () -> Unit,
    isGestureEnabled: MutableState<Boolean>,
) {
    // The button is centered and docked, so it sits over the middle of the bottom bar rather than
    // floating above the content.
    Scaffold(
        bottomBar = {
            HomeBottomBarContent(
                bottomBarVisibility = bottomBarVisibility,
                navController = navController,
            )
        },
        floatingActionButton = {
            HomeFloatingActionContent(
                bottomBarVisibility = bottomBarVisibility,
                navController = navController,
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = true,
    ) { innerPadding ->
        innerPadding.calculateBottomPadding()
        // Forces left-to-right layout for everything in the navigation graph, whatever the device
        // locale.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            // Login and sign-up are forwarded unchanged, and each gesture flag the graph reports
            // is copied as is.
            HomeScreenNavigationGraph(
                navController = navController,
                scope = scope,
                drawerState = drawerState,
                onClickLogin = {
                    onClickLogin()
                },
                onClickSignUp = {
                    onClickSignUp()
                },
                onHideBottomBar = {
                    bottomBarVisibility.value = false
                },
                onGestureEnabled = {
                    isGestureEnabled.value = it
                },
            )
        }
    }
}
