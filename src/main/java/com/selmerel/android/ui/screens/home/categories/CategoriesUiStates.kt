/*
 * Load states for the category list; Success holds the list, which defaults to null.
 */
package com.selmerel.android.ui.screens.home.categories

sealed class CategoriesUiStates {
    object Loading : CategoriesUiStates()
    data class Success(val listOfCategories: List<Categories>? = null) : CategoriesUiStates()
    data class Error(var message: String) : CategoriesUiStates()
}
