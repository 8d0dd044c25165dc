/*
 * Reusable Compose pieces for a store list screen, each kept as a composable lambda value so a
 * caller can pass it straight into a slot such as an icon, a lazy list item or an image loading
 * state. The plain () -> Unit pieces fill icon, label and text-field slots, the LazyItemScope ones
 * serve as list item content, and imageLoadingSpinner fits Coil's SubcomposeAsyncImage loading
 * slot. The pieces share no state: the text field value and the button labels are each remembered
 * inside their own lambda, per place in the composition.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.selmerel.android.R

/**
 * Close label in regular Open Sans at 12sp; the font family is built each time the lambda
 * composes.
 */
internal val closeLabel: @Composable () -> Unit = {
    val attachedFont = FontFamily(Font(R.font.opensans_regular))

    Text(
        "Close",
        style = TextStyle(
            fontSize = 12.sp,
            fontFamily = attachedFont,
        ),
    )
}

/**
 * 22dp square search icon; Color.Unspecified as tint makes Icon draw the drawable in its own
 * colors instead of tinting it with the content color.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_search),
        modifier = Modifier
            .width(22.dp)
            .height(22.dp),
        contentDescription = "search",
        tint = Color.Unspecified,
    )
}

/**
 * Text field whose edits live only in the state remembered here, so typed text survives
 * recomposition but is lost when this piece leaves the composition and is never seen by a caller.
 */
internal val hintTextField: @Composable () -> Unit = {

    var mTextNot by remember {
        // TextFieldValue keeps cursor and selection along with the text; since the starting text
        // is not empty, the placeholder stays hidden until the user clears the field.
        mutableStateOf(
            TextFieldValue("\"")
        )
    }

    TextField(
        value = mTextNot,
        onValueChange = {
            mTextNot = it
        },
        placeholder = {
            Text(
                text = "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = HintTextColor
            )
        },
        modifier = Modifier
            .padding(0.dp)
            .wrapContentWidth()
            .wrapContentHeight(),
        textStyle = TextStyle(
            color = Color.Unspecified,
            fontSize = 12.sp,
            textAlign = TextAlign.Left,
        ),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Unspecified,
            focusedIndicatorColor = Color.Unspecified,
            unfocusedIndicatorColor = Color.Unspecified,
            disabledIndicatorColor = Color.Unspecified,
            cursorColor = Color.Unspecified,
            textColor = Color.Unspecified,
        ),
    )
}

/**
 * Mic icon wrapped in an IconButton, which gives the 22dp icon a larger touch area and a ripple.
 */
internal val micIconButton: @Composable () -> Unit = {
    IconButton(onClick = {}) {
        Icon(
            painterResource(R.drawable.ic_mic),
            modifier = Modifier
                .width(22.dp)
                .height(22.dp),
            contentDescription = "mic",
            tint = Color.Unspecified,
        )
    }
}

/**
 * Lazy list item with a count and a styled word; the row's 16dp padding plus the text's 8dp start
 * padding puts the text 24dp from the left edge.
 */
internal val tagsCountRow: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val attachedFont = FontFamily(Font(R.font.opensans_bold))

        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = buildAnnotatedString {
                // The count keeps the Text's default style, so only the word after it is bold,
                // blue and 12sp.
                append("5 ")
                // Annotated string ranges take only span styles, so the TextStyle is converted
                // with toSpanStyle.
                withStyle(
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = attachedFont,
                        color = Color.Blue
                    ).toSpanStyle()
                ) {
                    append("Tags")
                }
            }
        )
    }
}

/**
 * Lazy list item with one button per label in StoreDetailRequestData, laid out left to right.
 */
internal val vendorsDetailsButtons: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        val attachedFont = FontFamily(Font(R.font.opensans_bold))

        // Remembered, so the label list is built once per place in the composition and reused on
        // each recomposition.
        var itemText by remember {
            mutableStateOf(
                StoreDetailRequestData(
                    array = arrayListOf(
                        "Vendors",
                        "Details",
                    ),
                ),
            )
        }

        for (text in itemText.array) {

            // Padding sits outside the 70dp width, so each button takes 102dp; weight(1f, false)
            // caps it at its share of the row without stretching it, so in a 360dp row each 180dp
            // share fits 102dp, while below 204dp the buttons shrink. The clip matches the 15dp
            // shape, and elevation is 0dp at rest and 5dp when pressed.
            Button(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp,
                    )
                    .width(70.dp)
                    .weight(1f, false)
                    .height(
                        height = 52.dp,
                    )
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = 15.dp,
                            topEnd = 15.dp,
                            bottomStart = 15.dp,
                            bottomEnd = 15.dp,
                        ),
                    ),
                elevation = ButtonDefaults.elevation(0.dp, 5.dp),
                onClick = {},
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.Black,
                    backgroundColor = Color.Unspecified,
                ),
                shape = RoundedCornerShape(15.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {

                    // The label is captured from text the first time this position composes;
                    // remember has no key, so a different text later at the same position keeps
                    // showing the first one.
                    val liveText by remember {
                        mutableStateOf(text)
                    }

                    Text(
                        text = liveText,
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = Color.Black,
                            fontFamily = attachedFont,
                        )
                    )
                }
            }

        }

    }
}

/**
 * List item showing only a 34dp indeterminate spinner centered in a full-width 100dp box.
 */
internal val loadingSpinnerItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
    ) {
        CircularProgressIndicator(
            strokeWidth = 4.dp,
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
        )
    }
}

/**
 * Empty full-width list item that only takes up the same 100dp height as loadingSpinnerItem.
 */
internal val blankRowItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
    ) {
    }
}

/**
 * Its type matches the loading slot of Coil's SubcomposeAsyncImage, so it can be passed there as
 * is; it centers a 32dp spinner in a 120dp tall box.
 */
internal val imageLoadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp,
        )
    }
}

/**
 * Full-width 75dp strip whose underlined red text button sits at the vertical center of the start
 * edge, inside 8dp padding.
 */
internal val betterDealLink: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp)
            .background(Color.Unspecified)
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {

        TextButton(onClick = {}) {
            // fillMaxWidth on the Text widens the button's clickable area across the strip, with
            // the text left-aligned.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "Got a better deal ?",
                textDecoration = TextDecoration.Underline,
                style = TextStyle(color = Color.Red),
            )
        }

    }
}

/**
 * 24dp untinted drawer icon; StoreDrawerIcon draws the same drawable but keeps Icon's default
 * tint.
 */
internal val drawerIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_drawer_open),
        modifier = Modifier
            .width(24.dp)
            .height(24.dp),
        contentDescription = "Search",
        tint = Color.Unspecified,
    )
}

/**
 * Grey of a text field's hint.
 */
internal val HintTextColor = Color(0xFF9E9E9E)

/**
 * The labels of the store detail buttons, in button order.
 */
internal data class StoreDetailRequestData(
    val array: ArrayList<String>
)
