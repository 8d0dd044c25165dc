/*
 * Models the dashboard screen's states: loading, an error message, or content whose deals arrive
 * as a paged flow. A search variant also carries a message and an item count.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class DashBoardUiStates {
    object Loading : DashBoardUiStates()
    data class Error(var message: String) : DashBoardUiStates()
    /**
     * Banners, stores and the secondary banner default to null, so only the deal flow and size
     * must be supplied.
     */
    data class Success(
        val listOfBanner: List<Banner>? = null,
        val listOfStores: List<Stores>? = null,
        val listOfDeals: Flow<PagingData<DealItem>>,
        val size: String?,
        val secondaryBanner: SecondaryBanner? = null
    ) : DashBoardUiStates()

    data class SearchSuccess(
        val items: String = "0",
        val size: String,
        val userDataSearchPager: Flow<PagingData<DealItem>>,
        val listOfBanner: List<Banner>? = null,
        val listOfStores: List<Stores>? = null,
        val message: String,
        val secondaryBanner: SecondaryBanner? = null
    ) : DashBoardUiStates()
}
