/*
 * Renders one row of the hip list. For a given index it reads the DealItem from the paging list
 * held in a shared Ref and converts most of its fields to strings. It passes those values, with
 * content, comment and remove handlers, to MyHipListItems. The Ref must hold a list before invoke
 * runs. The counter and UI state are not used here and only go on to the remove handler.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

class HipListItemContent(
    private val hipList: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String,String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
    private val viewModel: MyListViewModel,
    private val countforless: Ref.IntRef,
    private val state: MutableState<MyListUiStates>
) {
    // The list is set late; reading it before that fails like an unset lateinit property.
    private val hipListItems: LazyPagingItems<DealItem>
        get() = hipList.element
            ?: throw UninitializedPropertyAccessException("lateinit property hipList has not been initialized")

    @Composable
    operator fun invoke(scope: LazyItemScope,index:Int){
        // Every field read goes through the getter again, so an empty Ref throws at this first
        // read, before anything is drawn.
        val isPopular = hipListItems[index]?.isPopular.toString()
        val id = hipListItems[index]?.id.toString()
        val postTitle= hipListItems[index]?.postTitle.toString()
        val thumbnailImage= hipListItems[index]?.thumbnailImage.toString()
        // Like the other reads, this one gives "null" if the item at this index is null.
        val postFlag= hipListItems[index]?.postFlag.toString()
        val postFlagURL= hipListItems[index]?.postFlagURL.toString()
        val postContent= hipListItems[index]?.postContent.toString()
        val commentCount= hipListItems[index]?.commentCount.toString()
        val link= hipListItems[index]?.link.toString()
        // The handlers get the shared Ref and the index rather than the values read above.
        val onClickContent= MyHipListScreenContentClick(onClickContent,hipList, index = index)
        val onClickComment=MyHipListScreenCommentClick(onClickComment,hipList, index = index)
        val onRemoveDeal= MyHipListScreenRemove(viewModel, countforless, state)
        // Name and color are not converted to strings, so a null item passes null here rather than
        // the string "null".
        val postFlagName= hipListItems[index]?.postFlagName;
        val postFlagColor= hipListItems[index]?.postFlagColor
        // isPopular is passed only here; the search row omits it.
        MyHipListItems(

            isPopular = isPopular,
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
            onRemoveDeal  = onRemoveDeal,
            postFlagName=postFlagName,
                postFlagColor =postFlagColor,


        )
    }
}
