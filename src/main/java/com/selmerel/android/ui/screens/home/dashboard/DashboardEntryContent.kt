package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selmerel.android.ui.screens.home.more.MoreScreen

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * exitCount is a shared mutable holder, so the back-press count lives outside this composable and
 * survives recomposition.
 */
class DashboardEntryContent(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val exitCount: Ref.IntRef,
    private val activity: Activity,
    private val context: Context,
    private val navController: NavHostController,
    private val startDestination: String,
    private val onHideBottomBar: () -> Unit
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        BackHandler(onBack = BackPressExit(exitCount, activity, context))

        // MoreScreen takes these positionally and several share the () -> Unit type, so reordering
        // still compiles but wires the wrong actions.
        MoreScreen(
            MoreNavigateToStart(
                navController,
                startDestination
            ),
            scope,
            drawerState,
            MoreContextAction3(context),
            MoreContextAction4(context),
            NavigateToRecipesList(onHideBottomBar, navController),
            NavigateToInternalLink(onHideBottomBar, navController),
            NavigateToOnTips(onHideBottomBar, navController)
        )
    }
}
