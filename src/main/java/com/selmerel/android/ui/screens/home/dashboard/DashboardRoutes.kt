package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The dashboard route: the deal feed. Back counts towards leaving the app; a deal, its comments
 * and the banners' own-site links open in this graph.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun dashBoardScreen(
    scope: CoroutineScope,
    drawerState: DrawerState,
    exitCount: Ref.IntRef,
    activity: Activity?,
    context: Context,
    onHideBottomBar: () -> Unit,
    navController: NavHostController
) {
    BackHandler(onBack = HomeScreenExitAppLambda(exitCount, activity, context))
    DashBoardScreen(
        scope,
        drawerState,
        NavigateToDetail(onHideBottomBar, navController),
        NavigateToComment(onHideBottomBar, navController),
        NavigateToInternalLink(onHideBottomBar, navController),
        viewModel { DashBoardViewModel(context) }
    )
}
