package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable

/**
 * Deal list item filled with fixed sample values.
 */
internal val DashBoardDealListItemLambda: @Composable () -> Unit = {

    DealListItem(
      tagName = "Popular",
      tagColor = "#F436F3",
      storeName = "Test",
      discountValue = "",
      dealDescription = "4",
      dealVote = "",
      facebookShareClick = { postDescription: String, postImage: String ->

      },
      instagramShareClick = DashBoardDealLambda2
    )
}
