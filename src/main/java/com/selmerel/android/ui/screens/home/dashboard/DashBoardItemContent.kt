package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

// Item content for the lazy deal list: renders the deal at the given index.
internal fun DashBoardItemContent(
    content: List<DealItem>,
    onClickDashBoardContent: (String, String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = content[index]
    DealListItem(
        item.postFlagName,
        item.postFlagColor,
        item.postTitle.toString(),
        item.thumbnailImage.toString(),
        item.commentCount,
        item.link,
        onClickDashBoardContent = DealContentClick(
            onClickDashBoardContent = onClickDashBoardContent,
            member = item
        ),
        onClickComment = DealCommentClick(
            onClickComment = onClickComment,
            member = item
        )
    )
}
