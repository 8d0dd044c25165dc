/*
 * Builds RecipeViewModel for a ViewModelProvider and passes it the Context the factory was
 * constructed with.
 */
package com.selmerel.android.ui.screens.home.recipe

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecipeViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A RecipeViewModel is returned whatever modelClass names.
        return RecipeViewModel(context) as T
    }
}
