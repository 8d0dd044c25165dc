/*
 * Builds the disclosure page for a route. DisclosureDestination hands DisclosurePolicyScreen two
 * callbacks: one navigates to the given start destination and one pops the back stack.
 * disclosurePolicyScreen invokes it with the current back-stack entry.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.disclosure.DisclosurePolicyScreen

internal class DisclosureDestination(
    private val navController: NavHostController,
    private val startDestination: String,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        DisclosurePolicyScreen(
            DisclosureNavigateToStart(navController, startDestination),
            DisclosurePopBack(navController),
        )
    }
}

/**
 * The disclosure route: the privacy policy page read from the server.
 */
@Composable
fun disclosurePolicyScreen(navController: NavHostController, startDestination: String) {
    // The cast only succeeds inside a NavHost destination, where the view-model store owner is the
    // back-stack entry.
    DisclosureDestination(navController, startDestination)(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
