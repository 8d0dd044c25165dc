/*
 * Supplies a ViewModelProvider with UserProfileViewModel instances, each built from the Context
 * the factory holds.
 */
package com.selmerel.android.ui.screens.home.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserProfileViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked and is never compared with modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: this factory always builds UserProfileViewModel.
        return UserProfileViewModel(context) as T
    }
}
