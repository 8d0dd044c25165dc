/*
 * Hides the bottom bar, then opens the recipe list with RecipesListNavOptions, so single-top
 * launch keeps a second tap from pushing a duplicate entry.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

class NavigateToRecipesList(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onHideBottomBar()
        navController.navigate(Screen.RecipesList.route, RecipesListNavOptions)
    }
}
