/*
 * Renders the fixed word Search as small 12 sp text in the bundled regular font, as a reusable
 * composable slot.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

internal object SearchTextLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The label is a literal string, not a string resource, so it is not translated.
        Text(
            text = "Search",
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(R.font.opensans_regular)
                )
            )
        )
    }
}
