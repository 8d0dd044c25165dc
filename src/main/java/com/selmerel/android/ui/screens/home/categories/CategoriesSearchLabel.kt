/*
 * Renders the localized search string as 12 sp text in an Open Sans regular font family built from
 * a bundled font resource.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

internal val categoriesSearchLabel: @Composable () -> Unit =
    @Composable {
        val openSansFontFamily = FontFamily(Font(R.font.opensans_regular))
        // No color is set in the style, so the Text takes its color from the surrounding content
        // color.
        Text(
            text = stringResource(R.string.search),
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = openSansFontFamily
            )
        )
    }
