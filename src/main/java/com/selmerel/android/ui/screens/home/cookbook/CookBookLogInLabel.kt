/*
 * Draws the text Log In in bold white at 18 sp through SelmeRelLabel, inside a Row.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selmerel.android.utils.core.SelmeRelLabel

@Composable
internal fun RowScope.CookBookLogInLabel() {
  // The arguments are positional, so their order must match SelmeRelLabel's parameter order.
  SelmeRelLabel(
    "Log In",
    18.sp,
    Color.White,
    FontWeight.Bold,
  )
}
