/*
 * Displays the text "Search" at 12 sp, using a font family built from the R.font.opensans_regular
 * resource.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

val SearchLabel = @Composable {
    // This is built inside the lambda, so a new FontFamily is created each time this content
    // recomposes.
    val family = FontFamily(
        Font(
            R.font.opensans_regular
        )
    )

    Text(
        text = "Search",
        style = TextStyle(
            fontFamily = family,
            fontSize = 12.sp
        ),
    )
}
