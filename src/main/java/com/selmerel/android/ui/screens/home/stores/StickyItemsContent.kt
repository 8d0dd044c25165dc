/*
 * Renders one deal of a sticky-section list by index, like ItemsContent, but routes its clicks
 * through StickyContentClick and StickyCommentClick. Each row passes the deal's title, thumbnail,
 * flag, HTML content, comment count and link to MyStoreListItems.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

internal data class StickyItemsContent(
    private val content: List<DealItem?>,
    private val storeId: String,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) {
    /**
     * An index beyond the list or a null entry throws, and storeId.toString() here leaves the
     * string unchanged.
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
            onClickContent = StickyContentClick(onClickContent, item),
            onClickComment = StickyCommentClick(onClickComment, item),
            flagName = item.postFlagName,
            flagColor = item.postFlagColor
        )
    }
}
