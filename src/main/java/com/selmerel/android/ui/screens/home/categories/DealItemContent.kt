/*
 * Composes one deal row of a lazy list: invoke looks up the deal at index and passes its display
 * fields and two click adapters to ItemFilterRecipe. The adapters capture that deal, so a click
 * reports the row's own id and fields.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

class DealItemContent(
    private val content: List<DealItem?>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The !! throws if the slot is null, and the list access throws if index is out of range.
        val item = content[index]!!
        ItemFilterRecipe(
            postId = "${item.id}",
            flagName = item.postFlagName,
            flagColor = item.postFlagColor,
            postDescription = item.postTitle.toString(),
            postImage = item.thumbnailImage.toString(),
            postFlagUrl = item.postFlagURL.toString(),
            postHtmlContent = item.postContent.toString(),
            postNumberOfComment = item.commentCount.toString(),
            postXmlLink = item.link.toString(),
            onClickContent = ContentClickHandler(onClickContent, item),
            onClickComment = CommentClickHandler(onClickComment, item),
        )
    }
}
