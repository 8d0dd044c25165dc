package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.stores.StoreScreen
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a store's deal list (route stores_list/{title}/{storeId}) when a store card is tapped.
 */
internal class StoresOpenStoreList(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController
) : (String, String) -> Unit {
    override fun invoke(title: String, storeId: String) {
        onHideBottomBar()
        // Encoded so a "/" or "&" in the title stays inside its path segment.
        val encodedTitle = URLEncoder.encode(title, StandardCharsets.UTF_8.toString()).replace("+", " ")
        navController.navigate("${Screen.StoresList.route}/$encodedTitle/$storeId")
    }
}

/**
 * The Stores tab (route stores): the store grid. A store opens its deal list, the logo the
 * dashboard; back twice closes the app.
 */
@Composable
fun storesScreen(
    drawerState: DrawerState,
    scope: CoroutineScope,
    exitCount: Int,
    activity: Activity?,
    context: Context,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    val backPressCount = remember { Ref.IntRef().apply { element = exitCount } }
    BackHandler(onBack = HomeScreenExitAppLambda(backPressCount, activity, context))
    StoreScreen(
        onClickDashBoardScreen = HomeScreenNavigateToStartLambda(navController, startDestination),
        drawerState = drawerState,
        scope = scope,
        onClickSpecificStoresScreen = StoresOpenStoreList(onHideBottomBar, navController),
        viewModel = viewModel()
    )
}
