/*
 * Adapts a three-argument comment callback to a two-argument click, adding the bound deal's id as
 * a string.
 */
package com.selmerel.android.ui.screens.home.stores

import com.selmerel.android.network.model.response.DealItem

internal data class CommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val member: DealItem
) : (String, String) -> Unit by (
    // Card row comment click delegate
    { xml, topic -> onClickComment(xml, topic, member.id.toString()) }
)
