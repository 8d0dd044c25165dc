/*
 * Composable that renders a bottom navigation item's title as its label, in 9sp text using the
 * opensans_semibold font resource.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.bottomnav.BottomNavItems

class BottomBarItemLabel(
    private val item: BottomNavItems,
) : @Composable () -> Unit {
    /**
     * This is the same title that BottomBarItemIcon passes as contentDescription, so the label and
     * the spoken description match.
     */
    @Composable
    override fun invoke() = Text(
        text = item.title,
        style = TextStyle(
            fontSize = 9.sp,
            fontFamily = FontFamily(
                Font(R.font.opensans_semibold),
            ),
        ),
    )
}
