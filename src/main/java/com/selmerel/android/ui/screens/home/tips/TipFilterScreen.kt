/*
 * Draws a scrollable white screen with a top app bar, a "Filters" heading and four tappable cards,
 * each of which calls one navigation callback supplied by the caller. The composable keeps no
 * state of its own apart from the remembered scroll position. All navigation is left to the six
 * lambdas passed in, so changing where a card leads means changing the caller, not this screen.
 */
package com.selmerel.android.ui.screens.home.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.more.MoreCardView
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTopAppBar

/**
 * Each parameter is called only when its bar action or card is tapped, and nothing is called
 * during composition.
 */
@Composable
fun TipFilterScreen(
    onClickDashBoardScreen: () -> Unit,
    onClickLatestTips: () -> Unit,
    onClickProductReviews: () -> Unit,
    onClickDIYCraft: () -> Unit,
    onClickHomeIdeas: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The background is applied before the padding, so white fills the whole screen. The scroll
    // modifier comes after the padding, so the scrolling content sits 10dp in from each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.White
            )
            .padding(
                start = 10.dp,
                end = 10.dp
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The bar gets only the dashboard and back callbacks; the four card callbacks are
            // wired further down.
            SelmeRelTopAppBar(
                onClickDashBoardScreen = { onClickDashBoardScreen() },
                onNavigateBack = { onNavigateBack() }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 5.dp,
                    top = 20.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The heading uses the theme's secondary color, so it follows MaterialTheme rather
            // than a fixed color.
            SelmeRelLabel(
                "Filters",
                20.sp,
                MaterialTheme.colors.secondary,
                FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )

        }

        Spacer(
            modifier = Modifier
                .height(10.dp)
        )

        // The cards stack top to bottom in this order, and each onOpenClick just forwards to its
        // matching parameter.
        MoreCardView(
            "Latest Tips",
            onOpenClick = { onClickLatestTips() }
        )
        MoreCardView(
            "Product Reviews",
            onOpenClick = { onClickProductReviews() }
        )
        MoreCardView(
            "DIY & Crafts",
            onOpenClick = { onClickDIYCraft() }
        )
        // The last card has no spacer after it, so the column ends right below it.
        MoreCardView(
            "Home Ideas",
            onOpenClick = { onClickHomeIdeas() }
        )


    }
}
