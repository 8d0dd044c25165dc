/*
 * Provides three centered message states for empty or failed lists: a fixed "No Item Found"
 * heading, a sentence with a small icon drawn inside the text, and a fixed retry message. The
 * first two fill all the space they are given; the error message is sized only by the caller's
 * modifier plus 20dp of padding. All three take their text colors from the theme.
 */
package com.selmerel.android.utils.core

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * Shown in place of a list that has nothing to show (an empty search, a failed load).
 */
@Composable
fun H2SNoItemFound() {
    // fillMaxSize comes before padding, so the message is centered in the space left after a 20dp
    // margin on every side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        SelmeRelLabel(
            text = "No Item Found",
            fontSize = 20.sp,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * An empty user list: text, then the icon the user taps to add to the list, then text1.
 */
@Composable
fun H2SNoListItemFound(
    text: String,
    text1: String,
    @DrawableRes icon: Int
) {
    // The same key links the inline marker in the text to its entry in inlineContent; the two must
    // match for the icon to appear.
    val iconId = "listIcon"
    val message = buildAnnotatedString {
        // text and text1 are joined around the icon with no added spaces. For example, "Tap " and
        // " to add" give "Tap [icon] to add", with the image in place of the marker.
        append(text)
        // "[icon]" is the alternate text that stands for the image where the text is read as plain
        // text, such as by accessibility services.
        appendInlineContent(iconId, "[icon]")
        append(text1)
    }
    // The placeholder is 20sp square, so the icon scales with the user's font size, and it is
    // centered vertically on the text line.
    val inlineContent = mapOf(
        iconId to InlineTextContent(
            Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter)
        ) {
            // fillMaxSize fits the drawable to the 20sp placeholder.
            Image(painter = painterResource(icon), contentDescription = "", modifier = Modifier.fillMaxSize())
        }
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            inlineContent = inlineContent,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.opensans_regular)),
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shown when a load failed: tells the user to come back and try again.
 */
@Composable
fun H2SErrorRetry(modifier: Modifier = Modifier) {
    // Unlike the other two, this box does not fill its space; pass fillMaxSize through modifier to
    // center the message on a whole screen.
    Box(
        modifier = modifier.padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        // No font family is passed here, unlike the other two messages.
        SelmeRelLabel(
            text = "Something went wrong. Please try again.",
            fontSize = 18.sp,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
