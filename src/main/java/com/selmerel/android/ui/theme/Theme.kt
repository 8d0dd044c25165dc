/*
 * Picks a dark or a light color palette and typography from one flag and wraps the given content
 * in MaterialTheme with them. Shapes are taken from whatever MaterialTheme already provides.
 */
package com.selmerel.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Used only when darkTheme is true; its entries come from the e-suffixed constants in Color.kt.
 */
private val DarkColorPalette = darkColors(
    primary = orangee,
    primaryVariant = blacke,
    secondary = policebluee,
    secondaryVariant = graye,

)

private val LightColorPalette = lightColors(
    primary = orange,
    primaryVariant = black,
    secondary = policeblue,
    secondaryVariant = gray,

)

/**
 * darkTheme follows the system setting by default, but a caller can force a mode:
 * H2STheme(darkTheme = false) always applies the light palette and LightTypography.
 */
@Composable
fun H2STheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }
    MaterialTheme(
        colors = colors,
        typography = if (darkTheme)  DarkTypography else LightTypography,
        shapes = MaterialTheme.shapes,
        content = content
    )
}
