/*
 * Screen states for a filter recipe list: loading, success with a possibly null list, or an error
 * message.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.runtime.Stable

@Stable
sealed class FilterUiStates {
    object Loading : FilterUiStates()
    data class Success(val listOfRecipes: List<FilterRecipes>? = null) : FilterUiStates()
    data class Error(var message: String) : FilterUiStates()
}
