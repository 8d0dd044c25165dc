/*
 * Turns a two-string comment callback into a three-string one by adding the id of the deal at a
 * fixed index, looked up in the shared paged data only when the click fires.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailDataCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val recipeFilterData: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int,
) : Function2<String, String, Unit> {
    // Reading the data before it is set fails like an uninitialized lateinit read.
    private fun filterData(): LazyPagingItems<DealItem> =
        recipeFilterData.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterData has not been initialized")

    override fun invoke(
        comment: String,
        xml: String,
    ) {
        // If the slot holds no loaded item, the safe call yields null and toString makes the id
        // the text "null".
        val id = filterData()[index]?.id.toString()
        onClickComment(comment, xml, id)
    }
}
