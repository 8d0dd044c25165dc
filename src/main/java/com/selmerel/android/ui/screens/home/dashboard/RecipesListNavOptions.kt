/*
 * Builder applied to recipe list navigation: launchSingleTop reuses a recipe list entry already on
 * top.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavOptionsBuilder

object RecipesListNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
