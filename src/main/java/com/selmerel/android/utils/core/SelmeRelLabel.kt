/*
 * Wraps Material Text with the app's default font, size and weight, so screens pass only what
 * differs. The clickable label, the heading and the button text all go through SelmeRelLabel. A
 * change to its defaults or its parameter order therefore reaches all of them.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * The app's text: Open Sans, 14sp, normal weight, in the theme's text colour unless told otherwise.
 */
@Composable
fun SelmeRelLabel(
    text: String,
    fontSize: TextUnit = 14.sp,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    fontFamily: FontFamily = FontFamily(Font(R.font.opensans_regular)),
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textDecoration: TextDecoration? = null
) {
    // Every parameter is forwarded unchanged. With maxLines at Int.MAX_VALUE and Clip overflow,
    // long text wraps over as many lines as it needs.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines
    )
}

/**
 * A label that runs onClick when tapped, e.g. an underlined link.
 */
@Composable
fun SelmeRelLabelClickable(
    text: String,
    fontSize: TextUnit = 14.sp,
    color: Color = MaterialTheme.colors.primary,
    fontWeight: FontWeight = FontWeight.Normal,
    textDecoration: TextDecoration? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = SelmeRelLabelClickableNoOp
) {
    // fontFamily is not passed, so clickable labels always get the regular Open Sans default. The
    // click handler is appended after the caller's modifier, so any padding the caller set lies
    // outside the tap area.
    SelmeRelLabel(
        text = text,
        fontSize = fontSize,
        color = color,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        modifier = modifier.clickable(onClick = onClick)
    )
}

/**
 * Screen heading of the log in, sign up and forgot password screens.
 */
@Composable
fun HeadingText(text: String) {
    // Pairs the semibold font file with Bold weight, at 24sp, in the theme's secondary colour.
    SelmeRelLabel(
        text = text,
        fontSize = 24.sp,
        color = MaterialTheme.colors.secondary,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.opensans_semibold))
    )
}

/**
 * White bold text of a filled button.
 */
@Composable
fun ButtonText(text: String) {
    // Positional arguments fill text, fontSize, color and fontWeight in that order. Reordering
    // SelmeRelLabel's parameters would change what this passes.
    SelmeRelLabel(text, 18.sp, Color.White, FontWeight.Bold)
}
