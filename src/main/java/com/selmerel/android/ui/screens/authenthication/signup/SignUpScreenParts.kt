/*
 * Holds the sign up icons and button label as composable lambdas created once, so callers pass the
 * same instances as slots.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SignUpScreenParts
{
  val passwordIcon: @Composable () -> Unit = { PasswordFieldIcon() }
  val confirmPasswordIcon: @Composable () -> Unit = { ConfirmPasswordFieldIcon() }
  val signUpButtonLabel: @Composable RowScope.() -> Unit = { SignUpButtonLabel() }
}
