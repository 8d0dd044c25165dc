package com.selmerel.android.utils.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

/**
 * Top bar of the pushed screens: a back arrow at the start and the SelmeRel logo in the middle,
 * which leads to the dashboard.
 */
@Composable
fun SelmeRelTopAppBar(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp),
    onClickDashBoardScreen: () -> Unit,
    onNavigateBack: () -> Unit
) {
    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = remember(onNavigateBack) { SelmeRelTopAppBarNavigateBack(onNavigateBack) },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(24.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = "Back"
            )
        }
        Box(modifier = Modifier.align(Alignment.TopCenter)) {
            H2SHeadingLogo(onClick = onClickDashBoardScreen)
        }
    }
}

/**
 * The SelmeRel logo at the top of a screen; tapping it runs onClick (the dashboard).
 */
@Composable
fun H2SHeadingLogo(onClick: () -> Unit) {
    Image(
        painter = painterResource(R.drawable.ic_h2s_screentop),
        contentDescription = "SelmeRel",
        modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .noRippleClickable { onClick() }
    )
}
