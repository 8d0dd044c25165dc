package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

// Home icon of the bottom navigation bar.
internal val BottomHomeIconLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_bottom_home),
        contentDescription = "",
        modifier = Modifier
            .height(30.dp)
            .width(30.dp))
}
