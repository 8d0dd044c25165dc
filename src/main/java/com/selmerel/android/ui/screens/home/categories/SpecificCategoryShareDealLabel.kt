/*
 * Supplies a RowScope composable lambda that draws the white "Share Your Deal" caption through
 * SelmeRelLabel in 14 sp Open Sans semibold.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Only a RowScope receiver can call it, so it must be placed inside a Row.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategoryShareDealLabel: @Composable (RowScope.() -> Unit) = {
    SelmeRelLabel(
        text = "Share Your Deal",
        fontSize = 14.sp,
        color = Color.White,
        fontFamily = FontFamily(Font(R.font.opensans_semibold)),
    )
}
