/*
 * Draws the password drawable as a 24 by 24 dp Material icon for the confirm password field,
 * called as ConfirmPasswordFieldIcon() through its invoke operator.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selmerel.android.R

// Icon shown in the confirm password field
object ConfirmPasswordFieldIcon {
  /**
   * Must run inside a composition, because painterResource reads the drawable there.
   */
  @Composable
  operator fun invoke() {
      Icon(
          painter = painterResource(id = R.drawable.password),
          contentDescription = "password",
          modifier = Modifier
            .width(24.dp)
            .height(24.dp)
      )
  }
}
