/*
 * Shows one store's deal list. It reads the store id and title from the back stack entry's
 * arguments and creates a view model for that id. It then wires the list screen to callbacks for
 * the start route, opening a deal, going back and opening comments. SpecificStoreListOpenPost
 * adapts the list's eleven-value open callback to the detail navigator by inserting a fixed
 * isRecipe value before the detail link.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType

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
    // Both arguments may be null when absent from the bundle.
    val storeId = backStackEntry.arguments?.getString("storeId")
    val title = backStackEntry.arguments?.getString("title")
    // The factory only runs when this entry holds no such view model yet, so the id is fixed at
    // first creation. A missing storeId reaches it as the text "null", because toString on a null
    // String? yields that.
    val specificStoreListViewModel: SpecificStoreListViewModel = viewModel(
        factory = SpecificStoreListViewModelFactory(
            id = backStackEntry.arguments?.getString("storeId").toString()
        )
    )
    // The id and title are passed as read, possibly null. Each navigation callback is a separate
    // object holding the NavHostController.
    SpecificStoreListScreen(
        NavigateToStartDestination(
            navController,
            startDestination
        ),
        storeId,
        title,
        SpecificStoreListOpenPost(
            onHideBottomBar,
            navController
        ),
        PopBackStackAction(navController),
        NavigateToComment(onHideBottomBar, navController),
        specificStoreListViewModel
    )
}

/** The store's title. */
val storesListTitleArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/** The store's id. */
val storeIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * A store's deal list (route stores_list/{title}/{storeId}).
 */
@Composable
fun storesListScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // Inside the NavHost the view model store owner is this destination's back stack entry.
    SpecificStoreListDestination(
        LocalViewModelStoreOwner.current as NavBackStackEntry,
        navController,
        startDestination,
        onHideBottomBar
    )
}

/**
 * Opens a deal's page from a deal list. The lists of stores, categories, subcategories, DIY and
 * tips hold deals, not recipes, so the page is opened with isRecipe "0" (N).
 */
class SpecificStoreListOpenPost(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController
) : (String, String, String, String, String, String, String, String, String, String, String) -> Unit {
    /**
     * Forwards ten of its values unchanged and drops postContent. A new NavigateToDetail is built
     * on every call.
     */
    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
        post_id: String,
        shipping: String,
        thumbnail: String,
        detailTitle: String,
        dealFlag: String,
        author: String,
        date: String,
        detailLink: String
    ) {
        // The literal "0" sits in the slot after date and before detailLink. This is the extra
        // twelfth value the list's own callback lacks.
        NavigateToDetail(onHideBottomBar, navController)(
            postContent, numberOfComments, xmlComments, post_id, shipping, thumbnail, detailTitle,
            dealFlag, author, date, "0", detailLink
        )
    }
}
