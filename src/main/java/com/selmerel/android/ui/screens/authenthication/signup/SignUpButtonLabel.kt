package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

// Label of the sign up button
object SignUpButtonLabel {
  @Composable
  operator fun invoke() {
      // Arguments are passed by position, so their order must match SelmeRelLabel's parameters.
      SelmeRelLabel(
          stringResource(id = R.string.signUp),
          18.sp,
          Color.White,
          FontWeight.Bold
      )
  }
}
