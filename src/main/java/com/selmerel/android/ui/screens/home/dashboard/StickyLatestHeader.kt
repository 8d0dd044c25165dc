package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

/**
 * A header item that shows the given date through LatestSelmeRelBanner.
 */
class StickyLatestHeader(private val date: String) {

    @Composable
    fun LazyItemScope.Content() {
        LatestSelmeRelBanner(date)
    }

}
