/*
 * Builds the terms page. TermsDestination passes TermsConditionScreen a navigate-to-start
 * callback, a TermAndConditionViewModel and a pop-back callback. termsConditionScreen invokes it
 * with the current back-stack entry, cast from LocalViewModelStoreOwner, which only succeeds
 * inside a NavHost destination.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.termsandcondition.TermAndConditionViewModel
import com.selmerel.android.ui.screens.home.termsandcondition.TermsConditionScreen

internal class TermsDestination(
    private val navController: NavHostController,
    private val startDestination: String,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        TermsConditionScreen(
            TermsNavigateToStart(navController, startDestination),
            viewModel<TermAndConditionViewModel>(),
            TermsPopBack(navController)
        )
    }
}

/**
 * The Terms & Conditions route: the terms page read from the server.
 */
@Composable
fun termsConditionScreen(navController: NavHostController, startDestination: String) {
    TermsDestination(navController, startDestination)(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
