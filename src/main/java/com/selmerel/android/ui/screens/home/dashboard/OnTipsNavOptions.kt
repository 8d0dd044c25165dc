/*
 * Builder applied to OnTips navigation: launchSingleTop reuses an OnTips entry already on top.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavOptionsBuilder

object OnTipsNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
