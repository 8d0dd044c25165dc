package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selmerel.android.ui.screens.home.stores.SpecificStoreListScreen
import com.selmerel.android.ui.screens.home.stores.SpecificStoreListViewModel
import com.selmerel.android.ui.screens.home.stores.SpecificStoreListViewModelFactory

@Composable
fun SpecificStoreListDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit,
) {
    // Either argument is null when the route did not carry it.
    val storeId = backStackEntry.arguments?.getString("storeId")
    val title = backStackEntry.arguments?.getString("title")
    // The factory only runs when this back stack entry has no view model yet, so the id is fixed
    // at first creation.
    val specificStoreListViewModel: SpecificStoreListViewModel = viewModel(
        factory = SpecificStoreListViewModelFactory(
            id = backStackEntry.arguments?.getString("storeId").toString()
        )
    )
    SpecificStoreListScreen(
        SpecificStoreListNavigateToStart(
            navController,
            startDestination
        ),
        storeId,
        title,
        SpecificStoreListOpenPost(
            onHideBottomBar,
            navController
        ),
        SpecificStoreListNavigateUp(navController),
        SpecificStoreListOpenComments(onHideBottomBar, navController),
        specificStoreListViewModel
    )
}
