/*
 * Draws one pill-shaped outlined button whose fill, icon and text colors all follow isAdded. It
 * calls clickOnHipList on every tap but does not change isAdded, so the caller must flip the state
 * and recompose. The accent color is the theme's primary color, so changing the theme recolors
 * every accent part.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * Adds a post to (or, once added, removes it from) one of the user's lists. Not added: an
 * outlined orange "+ label" button; added: a filled orange button with a check mark.
 */
@Composable
fun AddHipListButton(
    isAdded: Boolean = false,
    label: String = "My List",
    modifier: Modifier = Modifier,
    clickOnHipList: () -> Unit
) {
    // Read once per composition so that the border, fill, icon and text all share the same color.
    val orange = MaterialTheme.colors.primary
    // Before adding: white fill with accent content. After adding: accent fill with white content.
    OutlinedButton(
        onClick = clickOnHipList,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, orange),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isAdded) orange else Color.White,
            contentColor = if (isAdded) Color.White else orange
        )
    ) {
        Icon(
            imageVector = if (isAdded) Icons.Filled.Check else Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        // A 5dp gap between the 18dp icon and the label.
        Spacer(modifier = Modifier.width(5.dp))
        // The label's color is passed directly instead of being taken from contentColor, so change
        // both together when editing the colors.
        SelmeRelLabel(
            text = label,
            fontSize = 14.sp,
            color = if (isAdded) Color.White else orange,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )
    }
}
