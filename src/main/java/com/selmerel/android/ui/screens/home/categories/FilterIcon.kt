/*
 * Draws the filter drawable as an untinted Image, set 5dp in from its start edge. It takes no
 * arguments, so every caller gets the same icon.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selmerel.android.R

@kotlin.jvm.JvmField
val filterIcon: @Composable () -> Unit = {
    Image(
        painterResource(id = R.drawable.ic_filter),
        contentDescription = "",
        modifier = Modifier.padding(start = 5.dp)
    )
}
