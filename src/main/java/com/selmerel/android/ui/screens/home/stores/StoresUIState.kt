/*
 * Describes the store list screen's states: idle, loading, a loaded list, or an error.
 */
package com.selmerel.android.ui.screens.home.stores

import com.selmerel.android.ui.screens.home.dashboard.Stores

sealed class StoresUIState {
    object Idle : StoresUIState()
    object Loading : StoresUIState()
    /**
     * The list defaults to null, so Success() alone holds no stores.
     */
    data class Success(var listOfStores: List<Stores>? = null) : StoresUIState()
    data class Error(var message: String) : StoresUIState()
}
