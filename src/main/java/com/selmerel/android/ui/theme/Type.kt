/*
 * Two Material Typography sets, one per mode, that H2STheme chooses between with the same flag as
 * the colors. Both set h1 to 28sp bold, h2 to 21sp bold, and body1 and body2 to 14sp normal, all
 * in the default font family, and differ only in text color. Styles not named here keep
 * Typography's own defaults.
 */
package com.selmerel.android.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Set of Material typography styles to start with

val DarkTypography = Typography(
    h1 = TextStyle(
        color = Color.White,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    ),
    h2 = TextStyle(
        color = Color.White,
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    ),
    body1 = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    ),
    body2 = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

)


/**
 * Every style here is colored orange from Color.kt, so headings and body text share one color,
 * where the dark set uses white instead.
 */
val LightTypography = Typography(
    h1 = TextStyle(
        color = orange,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    ),
    h2 = TextStyle(
        color = orange,
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default
    ),
    body1 = TextStyle(
        color = orange,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    ),
    body2 = TextStyle(
        color = orange,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

)
