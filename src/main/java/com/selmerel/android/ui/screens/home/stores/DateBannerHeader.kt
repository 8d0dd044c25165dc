package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

/**
 * Data class equality means headers for the same date compare equal.
 */
internal data class DateBannerHeader(
    private val date: String
) {
    // Sticky header: date banner
    val content: @Composable LazyItemScope.() -> Unit = { LatestSelmeRelBanner(date) }
}

/**
 * Sticky date header of the store's deal list.
 */
@Composable
internal fun LazyItemScope.DateHeaderItem(date: String) = DateBannerHeader(date).content(this)
