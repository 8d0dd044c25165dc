/*
 * Draws one list row for a post: a cropped thumbnail with an optional flag badge over its top-left
 * corner, the post text with HTML markup removed, and a narrow column holding a comment counter
 * and a close icon. The composable holds no state of its own and sends every tap outward. The
 * comment icon calls onClickComment with the comment count and postXmlLink, while the close icon
 * only sets the caller-owned isRemoveDialog to true, so whatever happens next is decided by the
 * caller.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
 * postNumberOfComment is both shown on the comment icon and handed back on tap, and the two String
 * arguments of onClickComment arrive in the order count, then link.
 */
@Composable
fun MyHipListItemContent(
    postImage: String,
    flagName: String?,
    flagColor: String?,
    postDescription: String,
    postNumberOfComment: String,
    onClickComment: (String, String) -> Unit,
    postXmlLink: String,
    isRemoveDialog: MutableState<Boolean>

) {

    // The image request builder needs an Android Context, read here from the composition.
    val context = LocalContext.current


    // The thumbnail is a fixed 100 dp and the icon box is only as wide as its content, so the text
    // column, the only weighted child, takes all the width that is left whatever its weight value.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 2.dp, horizontal = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Later children of a Box draw on top of earlier ones, so the flag badge placed after the
        // image overlays its top-left corner.
        Box(
            modifier = Modifier.size(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Coil loads postImage asynchronously with a crossfade, and the empty loading slot
            // leaves the square blank until the image arrives. ContentScale.Crop fills the 100 dp
            // square, minus 2 dp padding, without distortion.
            SubcomposeAsyncImage(

                model = ImageRequest.Builder(context)
                    .data(postImage)
                    .crossfade(true)
                    .build(),
                loading = {

                },

                contentDescription = "",
                modifier = Modifier
                    .size(100.dp)
                    .padding(horizontal = 2.dp, vertical = 2.dp),
                contentScale = ContentScale.Crop,

                )

            // The flag badge is shown only when both its name and color are known
            if (flagName != null && flagColor != null) {
                Box(
                    modifier = Modifier.padding(2.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Flag(flagName, flagColor)
                }
            }
        }


        Column(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxSize()
                .padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // fromHtml parses tags and entities in postDescription, and toString drops the
            // resulting spans, so the label gets plain text; for example "<b>A &amp; B</b>"
            // becomes "A & B".
            SelmeRelLabel(
                text = HtmlCompat.fromHtml(
                    postDescription,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString(),
                fontSize = 15.sp,
                color = MaterialTheme.colors.primaryVariant,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )

        }

        // fillMaxHeight stretches this box to the row's height so one icon can sit at the top and
        // the other at the bottom.
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
            // The click lambda is remembered with its three inputs as keys, so it is rebuilt only
            // when one of them changes and never calls back with stale values.
            CommentIcon(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 5.dp
                    )
                    .clickable(
                        onClick = remember(
                            onClickComment,
                            postNumberOfComment,
                            postXmlLink
                        ) {
                            {
                                onClickComment(
                                    postNumberOfComment,
                                    postXmlLink
                                )
                            }
                        }
                    ),
                commentCount = postNumberOfComment
            )

            // Tapping the close icon only sets the shared flag; nothing is removed here.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopCenter)
                    .padding(5.dp)
                    .clickable(
                        onClick = remember(
                            isRemoveDialog
                        ) {
                            { isRemoveDialog.value = true }
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }

    }

}
