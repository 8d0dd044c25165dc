/*
 * Lets a ViewModelProvider create SettingViewModel and passes it the Context held since
 * construction.
 */
package com.selmerel.android.ui.screens.home.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The result is cast to T without any check against modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: this factory always builds SettingViewModel.
        return SettingViewModel(context) as T
    }
}
