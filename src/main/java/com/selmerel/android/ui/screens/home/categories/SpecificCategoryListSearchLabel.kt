/*
 * Holds a fixed search label whose text is resolved from R.string.search at composition. This
 * differs from filterSearchLabel, which hard-codes "Search" with the same size and font.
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

/**
 * The font family is built inside the lambda, so a new FontFamily is created each time the label
 * composes.
 */
internal object SpecificCategoryListSearchLabel {
    /**
     * Search label at 12sp regular, smaller than the 14sp medium labels used in the filter list.
     */
    @JvmField
    val searchLabel: @Composable () ->Unit = { Text(
        text = stringResource(R.string.search),
        style =
            TextStyle.Default.copy(
                fontSize = 12.sp,
                fontFamily =
                    FontFamily(
                        Font(R.font.opensans_regular),
                    ),
            ),
    ) }
}
