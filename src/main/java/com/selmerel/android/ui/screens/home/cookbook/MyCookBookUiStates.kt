/*
 * Cookbook screen states: loading, paged deal items with a count, paged search results with a
 * message, an error, or a removal outcome with status and message.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.paging.PagingData
import com.selmerel.android.network.model.response.DealItem
import kotlinx.coroutines.flow.Flow

/**
 * Sealed, so a `when` over these states can cover every case without an else branch.
 */
sealed class MyCookBookUiStates {
    object Loading:MyCookBookUiStates()
    data class Success(
        val found_posts: String,
        val cookbookData: Flow<PagingData<DealItem>>
    ):MyCookBookUiStates()
    data class SearchSuccess(
        val size: String,
        val myRecipeSearchPager: Flow<PagingData<DealItem>>,
        val message: String
    ):MyCookBookUiStates()
    data class Error(var message:String) : MyCookBookUiStates()
    data class RemovetoList(
        val status :String,
        val message:String
    ): MyCookBookUiStates()
}
