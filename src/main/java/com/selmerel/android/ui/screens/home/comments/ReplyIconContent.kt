/*
 * Draws the 22 dp icon beside the comment input, tinted with the theme's primary color. It shows
 * the post-comment drawable while no reply is in progress and a close drawable while reply mode is
 * on.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R
import kotlin.jvm.internal.Ref

class ReplyIconContent(
    private val isReplyEnabled: Ref.ObjectRef<MutableState<Boolean>>
) {
    @Composable
    operator fun invoke() {
        // Reading the MutableState value here subscribes this composable, so toggling reply mode
        // swaps the icon on the next recomposition.
        Icon(
            painter = if (!isReplyEnabled.element.value) painterResource(id = R.drawable.ff_postcomment) else painterResource(
                id = R.drawable.ic_close
            ),
            "",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp),
            MaterialTheme.colors.primary
        )
    }

}
