package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

/** Stores section: lazy list item content, looked up by index. */
internal data class ItemsContent(
    private val content: List<DealItem?>,
    private val storeId: String,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) {
    /**
     * index must lie within content and point to a non-null entry, or the lookup or !! throws
     * during composition. Click handlers are rebuilt each time but compare equal for the same
     * item.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = content[index]!!
        MyStoreListItems(
            storeId = storeId.toString(),
            dealTitle = item.postTitle.toString(),
            dealImage = item.thumbnailImage.toString(),
            dealFlag = item.postFlagURL.toString(),
            dealContent = item.postContent.toString(),
            dealComments = item.commentCount,
            xmlLink = item.link,
            onClickContent = ContentClick(onClickContent, item),
            onClickComment = CommentClick(onClickComment, item),
            postFlagName = item.postFlagName, postFlagColor = item.postFlagColor
        )
    }
}
