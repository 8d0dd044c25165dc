/*
 * Hides the bottom bar, then opens the OnTips route with OnTipsNavOptions, so repeated taps reuse
 * the top entry instead of stacking copies.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

class NavigateToOnTips(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onHideBottomBar()
        navController.navigate(Screen.OnTips.route, OnTipsNavOptions)
    }
}
