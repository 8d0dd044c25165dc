package com.selmerel.android.ui.screens.home.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the deal list view model of the store with this id.
 */
class SpecificStoreListViewModelFactory(
    private val id: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SpecificStoreListViewModel(id) as T
}
