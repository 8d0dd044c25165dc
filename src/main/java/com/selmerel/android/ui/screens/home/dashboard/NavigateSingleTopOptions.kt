package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavOptionsBuilder

/*
  Navigation options that launch the destination as single top.
*/
internal object NavigateSingleTopOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(p1: NavOptionsBuilder) {

        // If the destination is already on top of the back stack, it is reused and no second copy
        // is pushed.
        p1.launchSingleTop = true
    }
}
