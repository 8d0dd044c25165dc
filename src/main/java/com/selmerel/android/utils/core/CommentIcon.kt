/*
 * Draws a comment bubble image stretched over a box, with the count text centered on top. The two
 * versions differ in the drawable, the text color, and whether the count has a default. The box is
 * at least 24dp square but grows to fit a wider count, and the image stretches with it.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * The comment bubble of a list row with the post's comment count written inside it.
 */
@Composable
fun CommentIcon(
    commentCount: String = "0",
    modifier: Modifier = Modifier
) {
    // defaultMinSize only sets a floor, so a size set by the caller's modifier still wins.
    Box(modifier = modifier.defaultMinSize(24.dp, 24.dp), contentAlignment = Alignment.Center) {
        // With matchParentSize the image takes the box's measured size without changing it, so the
        // box is sized by the text and the 24dp minimum.
        Image(
            painter = painterResource(R.drawable.ic_comment_orange_bg),
            contentDescription = "Comments",
            modifier = Modifier.matchParentSize()
        )
        // The bottom padding raises the count 2dp inside the bubble.
        SelmeRelLabel(
            text = commentCount,
            fontSize = 9.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_bold)),
            modifier = Modifier.padding(bottom = 2.dp)
        )
    }
}

/**
 * The comment bubble of a post page's top bar: an outlined bubble with the count inside.
 */
@Composable
fun CommentIcon2(
    commentCount: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.defaultMinSize(24.dp, 24.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.ff_postcomment),
            contentDescription = "Comments",
            modifier = Modifier.matchParentSize()
        )
        // A fixed color, not taken from the theme, so changing the theme leaves this count's color
        // unchanged.
        SelmeRelLabel(
            text = commentCount,
            fontSize = 9.sp,
            color = Color(0xFFFF8201),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_bold)),
            modifier = Modifier.padding(bottom = 2.dp)
        )
    }
}
