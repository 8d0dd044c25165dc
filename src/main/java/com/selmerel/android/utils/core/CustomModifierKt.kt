/*
 * Makes an element clickable with no visual indication, calling onClick on each click.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed lets remember keep one interaction source per element across recompositions.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
  clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null
  ) {
    onClick()
  }
}
