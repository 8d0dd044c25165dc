package com.selmerel.android.ui.screens.home.mylist

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Forwards a comment click, adding as third argument the id of the search result at the same
 * index, read at click time.
 */
class SearchDealCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val myListSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String) -> Unit {
    // The list is set late; reading it before that fails like an unset lateinit property.
    private val searchDeals: LazyPagingItems<DealItem>
        get() = myListSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property myListSearchDeals has not been initialized")

    override operator fun invoke(comment: String, xml: String){
            onClickComment(comment,xml, searchDeals[index]?.id.toString())
        }
}
