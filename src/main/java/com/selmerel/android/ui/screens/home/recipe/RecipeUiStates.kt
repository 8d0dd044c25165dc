/*
 * Holds the recipe screen's possible states: loading, a paged deal stream with its size, search
 * results with size and message, or an error message.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

sealed class RecipeUiStates {
    object Loading:RecipeUiStates()

    data class Success(
        val size: String,
        val restaurantDeals: Flow<PagingData<DealItem>>
    ): RecipeUiStates()

    /**
     * Unlike Success, search results also carry a message string.
     */
    data class SearchSuccess(val size: String,val restaurantSearchPager: Flow<PagingData<DealItem>>,val message:String): RecipeUiStates()

    data class Error(var message: String): RecipeUiStates()
}
