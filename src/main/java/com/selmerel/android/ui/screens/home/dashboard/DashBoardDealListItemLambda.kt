package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable

/**
 * Deal list item filled with fixed sample values.
 */
internal val DashBoardDealListItemLambda: @Composable () -> Unit = {

    DealListItem(
      flagName = "Popular",
      flagColor = "#F436F3",
      postTitle = "Test",
      thumbnailImage = "",
      numberOfComments = "4",
      xmlLink = "",
      onClickDashBoardContent = { postDescription: String, postImage: String ->

      },
      onClickComment = SampleDealNoOpShare
    )
}
