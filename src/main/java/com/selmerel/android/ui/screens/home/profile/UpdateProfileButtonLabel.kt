/*
 * Holds the profile update button's row content: bold white 18sp text, sized to its own width
 * because no modifier is passed.
 */
package com.selmerel.android.ui.screens.home.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selmerel.android.utils.core.SelmeRelLabel

internal val updateProfileButtonLabel: @Composable() (RowScope.() -> Unit) =
    { SelmeRelLabel( fontSize = 18.sp, text = "Update Profile", color = Color.White, fontWeight = FontWeight.Bold) }
