/*
 * Supplies the subscribe button's row content: a centered white 12sp semibold label that fills the
 * row width, so the centering spans the whole button.
 */
package com.selmerel.android.ui.screens.home.newsletter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Typed as a RowScope lambda so it can be passed directly as a button's content slot.
 */
internal val subscribeButtonLabel: @Composable() (RowScope.() -> Unit) =
    { SelmeRelLabel( fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opensans_semibold)), text = "SUBSCRIBE", color = Color.White, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth()) }
