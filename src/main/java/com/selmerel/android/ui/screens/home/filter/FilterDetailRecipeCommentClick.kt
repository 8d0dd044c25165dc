/*
 * Turns a two-string comment callback into a three-string one by adding the id of the search
 * result at a fixed index, taken from the shared pager reference when the click happens.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailRecipeCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val recipeFilterSearchPager: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int,
) : Function2<String, String, Unit> {
    // Reading the pager before it is set fails like an uninitialized lateinit read.
    private fun searchPager(): LazyPagingItems<DealItem> =
        recipeFilterSearchPager.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterSearchPager has not been initialized")

    override fun invoke(
        comment: String,
        xml: String,
    ) {
        // The index is fixed at construction, so this resolves whatever item sits at that position
        // at click time; an item not yet loaded gives the id "null".
        val id = searchPager()[index]?.id.toString()
        onClickComment(comment, xml, id)
    }
}
