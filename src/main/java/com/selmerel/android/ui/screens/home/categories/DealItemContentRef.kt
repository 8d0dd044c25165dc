/*
 * Composes one deal row like DealItemContent, but places the deal in a Ref.ObjectRef that both
 * click adapters share and read only when a click happens.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

class DealItemContentRef(
    private val content: List<DealItem?>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The item is held in a shared reference so the click handlers read the same element
        val item = Ref.ObjectRef<DealItem>()
        // The element is set before any adapter is built or invoked; a null slot or an
        // out-of-range index throws here.
        item.element = content[index]!!
        // Each run of invoke creates a fresh reference and fresh adapters, so each recomposition
        // binds the clicks to the deal now at that index.
        ItemFilterRecipe(
            postId = "${item.element.id}",
            flagName = item.element.postFlagName,
            flagColor = item.element.postFlagColor,
            postDescription = item.element.postTitle.toString(),
            postImage = item.element.thumbnailImage.toString(),
            postFlagUrl = item.element.postFlagURL.toString(),
            postHtmlContent = item.element.postContent.toString(),
            postNumberOfComment = item.element.commentCount.toString(),
            postXmlLink = item.element.link.toString(),
            onClickContent = ContentClickRefHandler(onClickContent, item),
            onClickComment = CommentClickRefHandler(onClickComment, item),
        )
    }
}
