/*
 * Shows the localized search string at 12 sp in the opensans_regular font resource.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.selmerel.android.R

@Composable
internal fun CookBookSearchLabel() {
  // stringResource resolves against the current configuration, so the text follows the device
  // locale.
  val text: String = stringResource(R.string.search)
  // Wraps the single bundled font resource in a FontFamily so the TextStyle can use it.
  val fontFamily: FontFamily = FontFamily(
      Font(
          resId = R.font.opensans_regular,
      ),
  )
  Text(
    text = text,
    style = TextStyle(
      fontSize = 12.sp,
      fontFamily = fontFamily,
    ),
  )
}
