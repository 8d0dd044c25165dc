/*
 * Draws a small Material chip with a short label in bold white text on a rounded background whose
 * color comes from a hex string, defaulting to "Popular" on a magenta tint.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Flag(flagName:String ="Popular",flagColor:String="#FD40FF") {

        // parseColor turns "#RRGGBB" into an opaque ARGB int (the default "#FD40FF" becomes
        // 0xFFFD40FF), and an unparseable string throws IllegalArgumentException during
        // composition.
        val parsedColor = android.graphics.Color.parseColor(flagColor)
        Chip(
            onClick = { },
            modifier = Modifier.height(22.dp).padding(2.dp),
            colors=ChipDefaults.chipColors(backgroundColor = Color(parsedColor),contentColor = Color.White),
            shape = RoundedCornerShape(12.dp)
        ) {
            // The white text matches the chip's contentColor, so the label keeps the same contrast
            // on whatever background was parsed.
            SelmeRelLabel(flagName, fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_bold)),color = Color.White,
                modifier = Modifier.padding(0.dp))

        }

}
