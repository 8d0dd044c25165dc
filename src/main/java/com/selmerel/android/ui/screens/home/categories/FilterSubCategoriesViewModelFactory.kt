package com.selmerel.android.ui.screens.home.categories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build a FilterSubCategoriesViewModel from the stored context and
 * recipe_catid, casting the new instance to the requested type T.
 */
class FilterSubCategoriesViewModelFactory(
    private val context: Context,
    private val recipe_catid: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T =
        (FilterSubCategoriesViewModel(context, recipe_catid) as T)
}
