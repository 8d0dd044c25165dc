/*
 * Sealed states for a deal list screen: loading, paged deals with found_posts, an error, a removal
 * outcome, or paged search results.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class MyListUiStates {
    object Loading : MyListUiStates()

    data class Success(
        val found_posts: String,
        val hipList: Flow<PagingData<DealItem>>
    ) : MyListUiStates()

    /**
     * The message is a var, so it stays mutable after the state is created.
     */
    data class Error(var message: String) : MyListUiStates()

    data class RemovetoList (val status: String, val message: String) : MyListUiStates()

    data class SearchSuccess(val size: String, val myListSearchPager:  Flow<PagingData<DealItem>>, val message: String) : MyListUiStates()
}
