/*
 * Builds the composable row for one deal in a store list, looked up by position, and wires the
 * row's clicks to callbacks that carry that deal's data. DealItemRow makes a fresh ItemsContent on
 * each call and invokes its lambda with the current LazyItemScope and index. The store id is
 * turned into a string before the holder is built, so a null id reaches every row as "null".
 */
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
     * The index must lie inside the list and point to a non-null deal; otherwise the lookup or !!
     * throws.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = content[index]!!
        MyStoreListItems(
            storeId = storeId.toString(),
            postDescription = item.postTitle.toString(),
            postImage = item.thumbnailImage.toString(),
            postFlagUrl = item.postFlagURL.toString(),
            postHtmlContent = item.postContent.toString(),
            postNumberOfComment = item.commentCount,
            postXmlLink = item.link,
            onClickContent = ContentClick(onClickContent, item),
            onClickComment = CommentClick(onClickComment, item),
            flagName = item.postFlagName, flagColor = item.postFlagColor
        )
    }
}

/**
 * One row of the store's deal list: the deal at index of its date group.
 */
@Composable
internal fun LazyItemScope.DealItemRow(
    galleryDetails: List<DealItem?>,
    storeId: String?,
    index: Int,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
) = ItemsContent(galleryDetails, storeId.toString(), onClickContent, onClickComment).itemContent(this, index)
