/*
 * Renders one deal row of a category list inside a lazy list. SpecificCategoryListItemContent
 * holds the deals, the category id and two screen callbacks. Invoking it with an index turns that
 * deal's fields into strings and hands them to MyCategoryListItems, along with two click adapters.
 * Each adapter captures the same deal and adds that deal's fields to the row's click arguments
 * before calling the screen callback. SearchDealItem builds a new instance on every call and
 * invokes it for one index.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

/**
 * Keeps no state beyond its constructor values, so building a new instance per row, as
 * SearchDealItem does, behaves the same as sharing one.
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
        // The index must fall inside content and point at a non-null deal, or the lookup or the !!
        // throws. Null fields below become the text "null" through toString, not an empty string.
        with(content[index]!!) {
            // Arguments are positional, so their order must match MyCategoryListItems' parameters.
            // postFlagName and postFlagColor are passed unconverted.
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

    /**
     * Turns the row's two-argument comment click into the screen's three-argument callback by
     * adding the id of the captured deal.
     */
    class SpecificCategoryListItemCommentClick(
        private val onClickComment: (String, String, String) -> Unit,
        private val content: DealItem,
    ) : (String, String) -> Unit {

        /**
         * Passes the row's comment count and link, then the captured item's id.
         */
        override operator fun invoke(first: String, second: String) {
            onClickComment(
                first,
                second,
                content.id.toString(),
            )

        }
    }

    /**
     * Works the same way for the content click: the row's three values grow to eleven with fields
     * taken from the captured deal.
     */
    class SpecificCategoryListItemContentClick(
        private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
        private val content: DealItem,
    ) : (String, String, String) -> Unit {

        /**
         * The row's three values (content, comment count, link) come first, then the captured
         * item's fields. The eleven values are positional, so this order must match the parameter
         * order onClickContent expects.
         */
        override operator fun invoke(first: String, second: String, third: String) {
            onClickContent(
                first,
                second,
                third,
                content.id.toString(),
                content.shippingInfo.toString(),
                content.thumbnailImage.toString(),
                content.postTitle.toString(),
                content.postFlagURL.toString(),
                content.post_author.toString(),
                content.postDate.toString(),
                content.link.toString()
            )
        }
    }
}

/**
 * One row of the category search results: the deal at index of its date group.
 */
@Composable
internal fun LazyItemScope.SearchDealItem(
    myCategorySearchList: List<DealItem?>,
    productCategoryId: String,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit,
    index: Int
) = with(
    SpecificCategoryListItemContent(myCategorySearchList, productCategoryId, onClickContent, onClickComment)
) { invoke(index) }
