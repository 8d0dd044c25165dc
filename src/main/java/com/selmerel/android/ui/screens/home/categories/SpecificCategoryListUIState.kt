/*
 * States of a category list screen: loading, a paged deal stream for browsing, a paged stream for
 * search results with a message, or an error message. Sizes and counts are kept as strings, not
 * numbers.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class SpecificCategoryListUIState {
    object Loading : SpecificCategoryListUIState()
    data class Success(
        val size: String,
        val categoriesData: Flow<PagingData<DealItem>>,
        val subCategorySize: String,
    ) : SpecificCategoryListUIState()

    data class SearchSuccess(
        val items: String = "0",
        val size: String,
        val categorySearchPager: Flow<PagingData<DealItem>>,
        val message: String,
    ) : SpecificCategoryListUIState()

    data class Error(var message: String) : SpecificCategoryListUIState()
}
