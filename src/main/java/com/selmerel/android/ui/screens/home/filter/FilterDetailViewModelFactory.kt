/*
 * Builds a FilterDetailViewModel from the given context and category id whenever the
 * ViewModelProvider asks for one, whatever class it requests.
 */
package com.selmerel.android.ui.screens.home.filter

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FilterDetailViewModelFactory(
    private val context: Context,
    private val recipe_catid: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilterDetailViewModel(
            context,
            recipe_catid
        ) as T
    }
}
