/*
 * Same adapter as CommentClick: passes both click arguments plus the bound deal's id string to the
 * three-argument callback.
 */
package com.selmerel.android.ui.screens.home.stores

import com.selmerel.android.network.model.response.DealItem

internal data class StickyCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val member: DealItem
) : (String, String) -> Unit by (
    { xml, topic -> onClickComment(xml, topic, member.id.toString()) }
)
