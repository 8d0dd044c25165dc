/*
 * Holds ready-made composable lambdas for the change-password screen: three icons and the label
 * for the update-password button. Each is stored as a value rather than declared as a function, so
 * a caller passes it straight into a composable slot parameter.
 */
package com.selmerel.android.ui.screens.home.changepassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

object ChangePasswordParts {
  internal val passwordIcon : @Composable () -> Unit = {
      Icon(
          painterResource(R.drawable.password),
          "password",
          Modifier.width(24.dp).height(24.dp))
  }
  /**
   * Same drawable, 24 dp size and "password" description as passwordIcon, so the three fields look
   * identical and each must be changed separately to tell them apart.
   */
  internal val newPasswordIcon : @Composable () -> Unit = {
      Icon(
          painterResource(R.drawable.password),
          "password",
          Modifier.width(24.dp).height(24.dp))
  }
  internal val confirmPasswordIcon : @Composable () -> Unit = {
      Icon(
          painterResource(R.drawable.password),
          "password",
          Modifier.width(24.dp).height(24.dp))
  }
  /**
   * The RowScope receiver means it can fill only Row-scoped content slots; its text comes from the
   * updatepassword string resource.
   */
  internal val updatePasswordButtonLabel : @Composable RowScope.() -> Unit = {
      SelmeRelLabel(
          stringResource(R.string.updatepassword),
          18.sp,
          Color.White,
          FontWeight.Bold)
  }
}
