/*
 * Describes the states of a deal list for one store: loading, success with a size string, an error
 * with a changeable message, or a search result that carries a paged flow of deals.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.paging.PagingData

import com.selmerel.android.network.model.response.DealItem

import kotlinx.coroutines.flow.Flow

sealed class SpecificStoreListUIState {
    object Loading : SpecificStoreListUIState()
    data class Success(val size: String) : SpecificStoreListUIState()
    data class Error(var message: String) : SpecificStoreListUIState()
    /**
     * Only items has a default ("0"), so size, pager and message must be given.
     */
    data class SearchSuccess(
        val items: String = "0",
        val size: String, val storeSearchPager: Flow<PagingData<DealItem>>,
        val message: String,
    ) : SpecificStoreListUIState()
}
