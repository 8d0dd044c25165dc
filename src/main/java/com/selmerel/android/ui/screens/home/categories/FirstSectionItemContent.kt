package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

/**
 * Row content of the first list section: one deal item per index.
 */
internal fun firstSectionItemContent(
    content: List<DealItem?>,
    categoryId: String,
    onClickContent: (postContent: String, numberOfComments: String, xmlComments: String, id: String, shippingInfo: String, thumbnailImage: String, postTitle: String, postFlagURL: String, postAuthor: String, postDate: String, link: String) -> Unit,
    onClickComment: (postNumberOfComment: String, postXmlLink: String, id: String) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val member = content[index]!!
    MyCategoryListItems(
        categoryId,
        member.postTitle.toString(),
        member.thumbnailImage.toString(),
        member.postFlagURL.toString(),
        member.postContent.toString(),
        member.commentCount.toString(),
        member.link.toString(),
        FirstSectionContentClick(onClickContent, member),
        FirstSectionCommentClick(onClickComment, member),
        member.postFlagName,
        member.postFlagColor
    )
}

/**
 * One row of the category list: the deal at index of its date group.
 */
@Composable
internal fun LazyItemScope.DealItems(
    specificCategoryList: List<DealItem?>,
    productCategoryId: String,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit,
    index: Int
) = firstSectionItemContent(specificCategoryList, productCategoryId, onClickContent, onClickComment)(this, index)
