/*
 * Composes the User Profile screen. It obtains a UserProfileViewModel for the current owner and
 * passes it to UserProfile together with a start-destination action and a back action.
 * profileScreen supplies the entry by casting LocalViewModelStoreOwner, so it must run inside a
 * NavHost destination.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.profile.UserProfile
import com.selmerel.android.ui.screens.home.profile.UserProfileViewModel
import com.selmerel.android.ui.screens.home.profile.UserProfileViewModelFactory

class UserProfileNavigationEntry(
    private val navController: NavHostController,
    private val startDestination: String,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val navigateToStart = NavigateToStartDestination(navController, startDestination)
        // The factory receives the composition's Context; the view model is created once per owner
        // and reused afterwards.
        val userProfile: UserProfileViewModel = viewModel(
            factory = UserProfileViewModelFactory(LocalContext.current)
        )
        val popBackStack = PopBackStackAction(navController)

        UserProfile(
            navigateToStart,
            userProfile,
            popBackStack
        )
    }
}

/**
 * The User Profile route (from Settings).
 */
@Composable
fun profileScreen(navController: NavHostController, startDestination: String) {
    // Each recomposition builds a fresh entry object, while only the view model persists across
    // them.
    UserProfileNavigationEntry(navController, startDestination)(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
