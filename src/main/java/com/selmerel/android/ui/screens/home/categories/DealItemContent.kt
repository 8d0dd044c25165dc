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
        // A null entry at index throws NullPointerException, so every rendered index must hold a
        // non-null DealItem.
        val item = content[index]!!
        // If a field is null, toString() passes the text "null" instead of throwing. The handlers
        // keep this item for later clicks.
        ItemFilterRecipe(
            id = "${item.id}",
            category = item.postFlagName,
            category_color = item.postFlagColor,
            title = item.postTitle.toString(),
            imageURL = item.thumbnailImage.toString(),
            flag_image_url = item.postFlagURL.toString(),
            description = item.postContent.toString(),
            numberOfComments = item.commentCount.toString(),
            xml = item.link.toString(),
            onClickContent = ContentClickHandler(onClickContent, item),
            onClickComment = CommentClickHandler(onClickComment, item),
        )
    }
}
