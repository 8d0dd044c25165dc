/*
 * Models the filter detail screen's states: Loading, Success or SearchSuccess, or Error. Success
 * and SearchSuccess carry a size string and a paged DealItem flow; SearchSuccess adds a message
 * and an item count defaulting to "0". Error carries a mutable message.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class FilterDetailUiStates {

    object Loading : FilterDetailUiStates()

    data class Success(
        val size: String,
        val recipeFilterData: Flow<PagingData<DealItem>>
    ) : FilterDetailUiStates()

    data class SearchSuccess(
        val items:String="0",
        val size: String,
        val recipeFilterSearchPager: Flow<PagingData<DealItem>>,
        val message:String
    ) : FilterDetailUiStates()

    data class Error(var message: String) : FilterDetailUiStates()

}
