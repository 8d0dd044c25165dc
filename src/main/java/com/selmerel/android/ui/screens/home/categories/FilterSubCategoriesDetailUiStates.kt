/*
 * Screen states for a sub-category deal list: loading, paged results, paged search results, or an
 * error message.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class FilterSubCategoriesDetailUiStates {
    object Loading : FilterSubCategoriesDetailUiStates()
    data class Success(
        val size: String,
        val recipeFilterData: Flow<PagingData<DealItem>>
    ) : FilterSubCategoriesDetailUiStates()

    /**
     * Adds a message and an items string, which defaults to "0", on top of what Success carries.
     */
    data class SearchSuccess(
        val items: String = "0",
        val size: String,
        val recipeFilterSearchPager: Flow<PagingData<DealItem>>,
        val message: String
    ) : FilterSubCategoriesDetailUiStates()

    /**
     * message is a var, so it can be reassigned after construction.
     */
    data class Error(var message: String) : FilterSubCategoriesDetailUiStates()
}
