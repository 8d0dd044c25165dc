/*
 * Ripple settings with an unspecified color and a zero alpha for every state, so pressed, focused,
 * hovered or dragged items show no ripple.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

internal val NoRippleTheme = RippleConfiguration(
    color = Color.Unspecified,
    rippleAlpha = RippleAlpha(
        draggedAlpha = 0.0f,
        focusedAlpha = 0.0f,
        hoveredAlpha = 0.0f,
        pressedAlpha = 0.0f,
    )
)
