package com.selmerel.android.ui.screens.home.termsandcondition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selmerel.android.utils.core.SelmeRelLabel

// Content of the "Reload" button on the terms and conditions screen.
internal val reloadButtonLabel: @Composable RowScope.() -> Unit = {
    SelmeRelLabel(text = "Reload", fontSize = 18.sp, color = Color.White, fontWeight = FontWeight.Bold)
}
