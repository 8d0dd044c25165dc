package com.selmerel.android.ui.screens.home.dashboard

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
import com.selmerel.android.utils.core.SelmeRelLabel

@Composable
fun DealListItem(
    flagName: String? = null,
    flagColor: String? = null,
    postTitle: String,
    thumbnailImage: String,
    numberOfComments: String,
    xmlLink: String,
    onClickDashBoardContent: (String, String) -> Unit,
    onClickComment: (String, String) -> Unit
) {

    val context = LocalContext.current

    Column {
        // The padding sits outside the card's shape, so it acts as a margin: each card body is
        // 120dp tall with a 10dp gap above it, and that gap does not respond to taps.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(start = 2.dp, top = 10.dp, end = 2.dp)
                .clickable {
                    // Connectivity is checked at tap time rather than at composition, so the
                    // callback runs only while the device is online.
                    if (isNetworkAvailable(context)) {
                        onClickDashBoardContent(numberOfComments, xmlLink)
                    } else {
                        Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                    }
                },
            shape = RoundedCornerShape(10.dp),
            elevation = 6.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 7.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier
                        .size(100.dp)
                ) {
                    SubcomposeAsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(thumbnailImage)
                            .crossfade(true)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .width(100.dp)
                            .height(100.dp)
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        loading = {
                            CircularProgressIndicator()
                        },
                        contentScale = ContentScale.Crop
                    )

                    // The flag is drawn over the thumbnail only when both name and color are given
                    if (flagName != null && flagColor != null) {

                        // The 10dp padding matches the image's inset, so the flag lines up with
                        // the top-left corner of the visible thumbnail.
                        Box(
                            modifier = Modifier
                                .padding(10.dp)
                        ) {
                            Flag(flagName = flagName, flagColor)
                        }
                    }
                }


                // This is the only weighted child in the row, so it takes all the width left after
                // the 100dp thumbnail box and the comment box.
                Column(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxSize()
                        .padding(start = 5.dp),
                ) {

                    // Titles may carry HTML markup or entities, so they are flattened to plain
                    // text, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry".
                    val cleanFormText = HtmlCompat.fromHtml(postTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                    val opensansfonts = FontFamily(Font(com.selmerel.android.R.font.opensans_semibold))

                    SelmeRelLabel(
                        text = cleanFormText,
                        fontSize = 15.sp,
                        color = MaterialTheme.colors.primaryVariant,
                        fontWeight = FontWeight.Bold,
                        fontFamily = opensansfonts
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                ) {
                    // This clickable sits inside the card's clickable, so a tap on the icon runs
                    // onClickComment and not onClickDashBoardContent; both receive the same pair
                    // of arguments.
                    CommentIcon(
                        numberOfComments, modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 5.dp)
                            .clickable {
                                if (isNetworkAvailable(context)) {
                                    onClickComment(numberOfComments, xmlLink)
                                } else {
                                    Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                                }
                            }
                    )
                }
            }
        }
    }

}
