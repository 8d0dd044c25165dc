/*
 * Supplies a RowScope composable lambda that draws the white "Filter" caption through
 * SelmeRelLabel in 14 sp Open Sans semibold, for use inside a Row.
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
 * JvmField lets Java code see this as a static field rather than through a getter.
 */
@kotlin.jvm.JvmField
val filterLabel: @Composable RowScope.() -> Unit = {
    SelmeRelLabel(
        text = "Filter",
        fontSize = 14.sp,
        color = Color.White,
        fontFamily = FontFamily(
            Font(
                R.font.opensans_semibold
            )
        )
    )
}
