package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds each slot lambda once, so every caller reuses the same instance.
 */
object ComposableSingletonsSignUpScreen
{
  val lambda1: @Composable () -> Unit = { SignUpLambda1() }
  val lambda2: @Composable () -> Unit = { SignUpLambda2() }
  // The RowScope receiver lets this fill a Row-scoped content slot.
  val lambda3: @Composable RowScope.() -> Unit = { SignUpLambda3() }
}
