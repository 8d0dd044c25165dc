/*
 * Shared color constants that the theme palettes and typography in this package read;
 * H2SPrimaryTheme is only another name for orange.
 */
package com.selmerel.android.ui.theme

import androidx.compose.ui.graphics.Color

val orange = Color(0xFFFF8201)
val policeblue = Color(0xFF335067)
val gray = Color(0xFFBCBCBC)
val black = Color(0xFF000000)

val orangee = Color(0xFF000000)
val policebluee = Color(0xFF335067)
val graye = Color(0xFFBCBCBC)
val blacke = Color(0xFF000000)

val Grey745E = Color(0x745E5E5E)
val H2SPrimaryTheme = orange
val SelmeRelGrey = Color(0xFF7D7D7D)
