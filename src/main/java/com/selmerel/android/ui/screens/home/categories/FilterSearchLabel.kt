/*
 * Shows a small "Search" caption for a search field.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * The caption is 12 sp in the opensans_regular font family, which is built each time the lambda
 * runs.
 */
@JvmField
internal val filterSearchLabel: @Composable () -> Unit = {
  val family = FontFamily(Font(R.font.opensans_regular))
  Text("Search", style = TextStyle(fontSize = 12.sp, fontFamily = family))
}
