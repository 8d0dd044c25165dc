/*
 * Composes the Settings screen for a navigation route. It gets a SettingViewModel scoped to the
 * current ViewModelStoreOwner and wraps each navigation callback in a small action object before
 * passing them to Setting. settingsScreen is the entry point and casts the current owner to
 * NavBackStackEntry, so it works only inside a NavHost destination.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.setting.Setting
import com.selmerel.android.ui.screens.home.setting.SettingViewModel
import com.selmerel.android.ui.screens.home.setting.SettingViewModelFactory

class SettingNavigationEntry(
    private val onClickLogin: () -> Unit,
    private val navController: NavHostController,
    private val startDestination: String,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {

        // viewModel() returns the existing instance for this owner, so the factory is used only on
        // first creation.
        val setting: SettingViewModel = viewModel(
            factory = SettingViewModelFactory(LocalContext.current)
        )

        // Only the login action is remembered, keyed on onClickLogin; the other actions are
        // rebuilt on every recomposition.
        val loginClick: () -> Unit = remember(onClickLogin) {
            ProfileOnClickLogin(onClickLogin)
        }

        val navigateStart = ProfileNavigateToStart(navController, startDestination)

        val popBack = ProfilePopBack(navController)

        val openLink = ProfileNavigateToProfile(navController)

        val openOther = ProfileNavigateToChangePassword(navController)

        // Positional, in Setting's order: login, dashboard, user profile, change password, back.
        Setting(
            setting,
            loginClick,
            navigateStart,
            openLink,
            openOther,
            popBack,
        )
    }
}

/**
 * The Settings route (reached from the drawer when logged in).
 */
@Composable
fun settingsScreen(onClickLogin: () -> Unit, navController: NavHostController, startDestination: String) {
    // The cast throws ClassCastException if the current owner is not a NavBackStackEntry.
    SettingNavigationEntry(onClickLogin, navController, startDestination)(
        LocalViewModelStoreOwner.current as NavBackStackEntry
    )
}
