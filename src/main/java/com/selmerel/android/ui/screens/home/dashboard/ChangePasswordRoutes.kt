/*
 * Hosts the change-password screen in the navigation graph. It gives the screen a view model built
 * from the composition's context and three callbacks built from navController, startDestination
 * and onClickLogin.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.changepassword.ChangePassword
import com.selmerel.android.ui.screens.home.changepassword.ChangePasswordViewModel

/**
 * The Change Password route (from Settings). After a change the user is sent to sign in again.
 */
@Composable
fun changePasswordScreen(
    onClickLogin: () -> Unit,
    navController: NavHostController,
    startDestination: String
) {
    // The context is read here because the viewModel initializer lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    // The view model is created only the first time for this back stack entry, and later
    // recompositions reuse it.
    ChangePassword(
        onClickDashBoardScreen = ProfileNavigateToStart(navController, startDestination),
        onClickSign = ProfileOnClickLogin(onClickLogin),
        viewModel = viewModel { ChangePasswordViewModel(context) },
        onNavigateBack = ProfilePopBack(navController)
    )
}
