/*
 * Holds a recipe's id and title as one entry of a filter list.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.runtime.Stable

@Stable
data class FilterRecipes(
    val recipeId: String,
    val recipeTitle: String,
)
