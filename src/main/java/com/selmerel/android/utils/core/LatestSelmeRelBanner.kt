/*
 * Draws a day header as a full-width column holding the date text above a grey divider. Both are
 * stretched to the column's width.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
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
 * The sticky header above each day's posts: the day (see modifyDate) over a hairline.
 */
@Composable
fun LatestSelmeRelBanner(date: String) {
    // The white fill makes the header opaque. The 10dp top padding and 5dp bottom padding frame
    // the pair.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 10.dp, bottom = 5.dp)
    ) {
        // The date string is shown as given, so any formatting happens before this call. A
        // semibold font file is paired with FontWeight.Bold.
        SelmeRelLabel(
            text = date,
            fontSize = 16.sp,
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.dp)
        )
        // The label's own 5dp bottom padding sets the gap above this 0.5dp line. The column's 5dp
        // bottom padding sets the gap below it.
        Divider(color = Color.Gray, thickness = 0.5.dp, modifier = Modifier.fillMaxWidth())
    }
}
