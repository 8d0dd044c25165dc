/*
 * Builds MyListViewModel for a ViewModelProvider and passes it the Context given to the factory.
 */
package com.selmerel.android.ui.screens.home.mylist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyListViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every request gets a MyListViewModel.
        return MyListViewModel(context) as T
    }
}
