package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen

/*
  Click action of the dashboard button: opens the dashboard.
*/
internal class DashboardNavigate(

    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {

        // Tapping while the dashboard is already on top of the back stack adds no second copy.
        navController.navigate(Screen.DashBoard.route, NavigateSingleTopOptions)
    }
}
