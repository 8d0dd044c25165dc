/*
 * Supplies a fixed search caption as an object that fits any no-argument composable slot, such as
 * a text field placeholder.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * Label "Search" at 12sp in R.font.opensans_regular. The font family is rebuilt on each
 * composition.
 */
internal object StoreSearchLabel : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        val familyOpensansRegular = FontFamily(Font(R.font.opensans_regular))
        // Passing a whole TextStyle replaces the ambient text style, so only family and size are
        // set here and the color comes from the current content color.
        Text(
            "Search",
            style = TextStyle(
                fontFamily = familyOpensansRegular,
                fontSize = 12.sp,
            ),
        )

    }
}
