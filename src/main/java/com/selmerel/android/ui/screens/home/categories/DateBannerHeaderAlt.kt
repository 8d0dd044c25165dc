/*
 * Same date banner as DateHeader, exposed as SearchDateHeader for the search-results list; each
 * call builds a short-lived wrapper that renders LatestSelmeRelBanner with the date.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

class DateBannerHeaderAlt(
    private val date: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = LatestSelmeRelBanner(date)
}

/**
 * Sticky date header of the category search results.
 */
@Composable
internal fun LazyItemScope.SearchDateHeader(date: String) = DateBannerHeaderAlt(date)(this)
