package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

/**
 * Adapts a list of DealItem entries to list rows. Click handlers read their values from the item
 * the row was built from.
 */
class SpecificCategoryListItemContent(
    private val content: List<DealItem?>,
    private val categoryId: String,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int,
    ) {
        // The item at index must be non-null, or this throws.
        with(content[index]!!) {
            // Fields pass through toString(), so a null field reaches the row as the text "null".
            MyCategoryListItems(
                categoryId,
                postTitle.toString(),
                thumbnailImage.toString(),
                postFlagURL.toString(),
                postContent.toString(),
                commentCount.toString(),
                link.toString(),
                SpecificCategoryListItemContentClick(
                    onClickContent = onClickContent,
                    content = this
                ),
                SpecificCategoryListItemCommentClick(
                    onClickComment = onClickComment,
                    content = this,
                ),
                postFlagName,
                postFlagColor,
            )
        }
    }

    class SpecificCategoryListItemCommentClick(
        private val onClickComment: (String, String, String) -> Unit,
        private val content: DealItem,
    ) : (String, String) -> Unit {

        /**
         * Both arguments are ignored. The three values come from the captured item.
         */
        override operator fun invoke(first: String, second: String) {
            onClickComment(
                content.commentPostAuthor.toString(),
                content.commentPostId.toString(),
                content.commentAuthorImage.toString(),
            )

        }
    }

    class SpecificCategoryListItemContentClick(
        private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
        private val content: DealItem,
    ) : (String, String, String) -> Unit {

        /**
         * The three arguments are ignored. The eleven values are positional, so this order must
         * match the parameter order onClickContent expects.
         */
        override operator fun invoke(first: String, second: String, third: String) {
            onClickContent(
                content.postTitle.toString(),
                content.postFlagName.toString(),
                content.thumbnailImage.toString(),
                content.saleText.toString(),
                content.newPrice.toString(),
                content.link.toString(),
                content.dateRelative.toString(),
                content.postFlagURL.toString(),
                content.postDate.toString(),
                content.couponCode.toString(),
                content.postContent.toString()
            )
        }
    }
}
