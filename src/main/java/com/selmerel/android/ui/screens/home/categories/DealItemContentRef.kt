package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Renders the same fields as DealItemContent, but the click handlers share a Ref instead of
 * holding the item directly.
 */
class DealItemContentRef(
    private val content: List<DealItem?>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The item is held in a shared reference so the click handlers read the same element
        val item = Ref.ObjectRef<DealItem>()
        // A null entry at index throws here. Each call makes a new Ref, so handlers from an
        // earlier composition keep the item they saw then.
        item.element = content[index]!!
        ItemFilterRecipe(
            id = "${item.element.id}",
            category = item.element.postFlagName,
            category_color = item.element.postFlagColor,
            title = item.element.postTitle.toString(),
            imageURL = item.element.thumbnailImage.toString(),
            flag_image_url = item.element.postFlagURL.toString(),
            description = item.element.postContent.toString(),
            numberOfComments = item.element.commentCount.toString(),
            xml = item.element.link.toString(),
            onClickContent = ContentClickRefHandler(onClickContent, item),
            onClickComment = CommentClickRefHandler(onClickComment, item),
        )
    }
}
