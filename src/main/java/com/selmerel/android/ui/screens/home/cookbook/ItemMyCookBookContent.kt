/*
 * Renders one cookbook row with three parts: a 100 dp image loaded from a URL with an optional
 * flag drawn over it, a bold description with its HTML markup removed, and a narrow strip holding
 * a close icon and a comment counter. The constructor holds all the row data, and the row is drawn
 * when the instance is called as a function. Tapping the comment icon passes the count and link to
 * the caller's callback. Tapping the close icon only sets the caller's removal flag to true.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Build an instance and call it inside a composition, as in ItemMyCookBookContent(...)(). The
 * caller owns isRemoveDialog: this class only writes true into it and never sets it back.
 */
internal class ItemMyCookBookContent (private val postImage: String,
                                      private val flagName: String?,
                                      private val flagColor: String?,
                                      private val postDescription:String,
                                      private val postNumberOfComment:String,
                                      private val onClickComment: (String,String) -> Unit,
                                      private val postXmlLink: String,
                                      private val isRemoveDialog: MutableState<Boolean>){
    /**
     * Each recomposition rebuilds the image request and parses the description again from the
     * constructor values.
     */
    @Composable
    operator fun invoke() {
        // Coil's ImageRequest.Builder needs a Context, so it is read from the composition here.
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 7.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp)
            ) {
                // A spinner shows until the image loads, and crossfade fades the image in. The 2
                // dp padding inside the 100 dp size leaves a 96 dp cropped picture.
                SubcomposeAsyncImage(
                    model = ImageRequest
                        .Builder(context)
                        .data(postImage)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .padding(horizontal = 2.dp, vertical = 2.dp),
                    loading = { CircularProgressIndicator() },
                    contentScale = ContentScale.Crop,
                )
                // The flag appears only when both its name and its colour are present. It comes
                // after the image in the same Box, so it is drawn on top of it, at the Box's
                // default top-start corner with a 2 dp inset.
                if (flagName != null && flagColor != null) {
                    Box(modifier = Modifier.padding(2.dp)) {
                        Flag(
                            flagName = flagName!!,
                            flagColor = flagColor!!
                        )
                    }
                }
            }

            // This is the row's only weighted child, so it takes all the width left over by the
            // two fixed boxes, whatever the 0.5 value is.
            Column(
                modifier = Modifier
                    .weight(0.5F)
                    .fillMaxSize()
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text is parsed as HTML and then flattened to plain text, so "<b>Soup</b>
                // &amp; bread" shows as "Soup & bread" with no bold styling.
                val postDesc= HtmlCompat.fromHtml(postDescription, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                SelmeRelLabel(
                    text = postDesc,
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                )
            }

            // The box fills the row's height so the close icon can sit at the top and the comment
            // icon at the bottom.
            Box(modifier = Modifier.fillMaxHeight()) {
                // clickable comes after the 5 dp bottom padding, so only the upper 24 by 19 dp of
                // the icon takes taps. The count and the link are passed in the order the (String,
                // String) callback expects.
                CommentIcon(
                    commentCount = postNumberOfComment,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .clickable(
                            onClick = { onClickComment(postNumberOfComment, postXmlLink) }
                        ),
                )
                // clickable comes after the 5 dp padding, so only the central 14 by 14 dp of the
                // 24 dp icon takes taps. A tap only opens the removal dialog through the shared
                // flag.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(Alignment.TopCenter)
                        .padding(5.dp)
                        .clickable(onClick = { isRemoveDialog.value = true }),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
