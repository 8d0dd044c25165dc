/*
 * Turns a two-argument comment click into the screen's three-argument callback by adding the id of
 * the paged item at the fixed index. The id is read at click time and is "null" when the item is
 * absent.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem

class RecipeSearchCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private var myRecipeSearchDeals: LazyPagingItems<DealItem>,
    private val index: Int,
) : (String, String) -> Unit {
    override operator fun invoke(
        comment: String,
        xml: String,
    ) {
        onClickComment(
            comment,
            xml,
            myRecipeSearchDeals[index]?.id.toString(),
        )
    }
}
