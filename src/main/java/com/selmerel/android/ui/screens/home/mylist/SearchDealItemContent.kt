/*
 * Renders one row of the search results. It reads the DealItem at an index from the paging list in
 * the shared Ref and converts most of its fields to strings. It hands those values, with content,
 * comment and remove handlers, to MyHipListItems. The click handlers get the Ref and index, so
 * they read the list again when clicked. The remove handler gets the counter and UI state passed
 * in.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Renders the search deal at one index; every value and handler reads the search list.
 */
class SearchDealItemContent(
    private val myListSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String,String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
    private val viewModel: MyListViewModel,
    private val countforless: Ref.IntRef,
    private val state: MutableState<MyListUiStates>
) {
    // The list is set late; reading it before that fails like an unset lateinit property.
    private val searchDeals: LazyPagingItems<DealItem>
        get() = myListSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property myListSearchDeals has not been initialized")

    @Composable
    operator fun invoke(scope: LazyItemScope,index:Int) {
        // Null-safe reads give the string "null" when the item at this index is null, for example
        // a paging placeholder.
        val id =searchDeals[index]?.id.toString()
        val postTitle= searchDeals[index]?.postTitle.toString()
        val thumbnailImage= searchDeals[index]?.thumbnailImage.toString()
        // Unlike the other reads, !! throws NullPointerException when the item at this index is
        // null.
        val postFlag= searchDeals[index]!!.postFlag.toString()
        val postFlagURL= searchDeals[index]?.postFlagURL.toString()
        val postContent= searchDeals[index]?.postContent.toString()
        val commentCount= searchDeals[index]?.commentCount.toString()
        val link= searchDeals[index]?.link.toString()
        val onClickContent=SearchDealContentClick(
            onClickContent,
            myListSearchDeals, index
        )
        val onClickComment=SearchDealCommentClick(onClickComment, myListSearchDeals, index)
        val onRemoveDeal= SearchDealRemove(viewModel, countforless, state)
        // Name and color stay nullable, so a null item passes null rather than "null".
        val postFlagName= searchDeals[index]?.postFlagName;
        val postFlagColor= searchDeals[index]?.postFlagColor

        // No isPopular is passed here, unlike the hip list row.
        MyHipListItems(
            id = id,
            postTitle = postTitle,
            thumbnailImage = thumbnailImage,
            postFlag = postFlag,
            postFlagURL = postFlagURL,
            postContent = postContent,
            commentCount = commentCount,
            link = link,
            onClickContent = onClickContent,
            onClickComment = onClickComment,
            onRemoveDeal = onRemoveDeal,
            postFlagName=postFlagName,
            postFlagColor =postFlagColor,
        )
    }
}
