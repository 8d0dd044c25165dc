/*
 * Renders the More tab for a navigation destination and wires up its actions.
 * DashboardEntryContent is a composable function object. On each composition it registers a back
 * handler built from the caller's exitCount box, so the press count lives outside composition. It
 * then passes MoreScreen one navigation lambda per action, all sharing one navController.
 * moreScreen creates it and invokes it with the current view model store owner.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selmerel.android.ui.screens.home.more.MoreScreen

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class DashboardEntryContent(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val exitCount: Ref.IntRef,
    private val activity: Activity?,
    private val context: Context,
    private val navController: NavHostController,
    private val startDestination: String,
    private val onHideBottomBar: () -> Unit
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // While this destination is composed, back presses go to ExitAppOnDoubleBack, which shares
        // the mutable exitCount with the caller.
        BackHandler(onBack = ExitAppOnDoubleBack(exitCount, activity, context))

        MoreScreen(
            NavigateToStartDestination(
                navController,
                startDestination
            ),
            scope,
            drawerState,
            NavigateToDisclosurePolicy(onHideBottomBar, navController),
            NavigateToTermsCondition(onHideBottomBar, navController),
            NavigateToRecipesList(onHideBottomBar, navController),
            NavigateToInternalLink(onHideBottomBar, navController),
            NavigateToOnTips(onHideBottomBar, navController)
        )
    }
}

/**
 * The More tab route. Inside the graph the view model store owner is this route's back stack entry.
 */
@Composable
fun moreScreen(
    scope: CoroutineScope,
    drawerState: DrawerState,
    exitCount: Ref.IntRef,
    activity: Activity?,
    context: Context,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // This must run inside a NavHost destination, where the current view model store owner is a
    // NavBackStackEntry; otherwise the cast throws.
    DashboardEntryContent(
        scope, drawerState, exitCount, activity, context, navController, startDestination, onHideBottomBar
    )(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
