/*
 * Composes a single row for the item found at the given index, feeding its fields to TipListItem
 * and binding both click callbacks to that item through the Second wrapper classes. Fresh wrappers
 * are created on every composition.
 */
package com.selmerel.android.ui.screens.home.tips

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

class TipItemContentSecond(
    private val content: List<DealItem?>,
    private val onCLickContent: (
        String, String, String,
        String, String, String,
        String, String, String,
        String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit
{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int)
    {
        // An out-of-range index or a null entry in content throws here.
        val member = content[index]!!
        TipListItem(
            postId = member.id.toString(),
            postTitle = member.postTitle.toString(),
            thumbnailImage = member.thumbnailImage.toString(),
            postFlagUrl = member.postFlagURL.toString(),
            postContent = member.postContent.toString(),
            commentCount = member.commentCount,
            postXml = member.link,
            onClickContent = ContentLinkClickSecond(onCLickContent, member),
            onClickComment = CommentClickSecond(onClickComment, member),
            flagName = member.postFlagName,
            flagColor = member.postFlagColor
        )
    }
}
