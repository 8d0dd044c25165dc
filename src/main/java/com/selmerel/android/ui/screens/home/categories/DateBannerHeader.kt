/*
 * Renders a date banner as a lazy-list item header through LatestSelmeRelBanner; DateHeader wraps
 * the call so list code can invoke it inside an item scope.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

class DateBannerHeader(
    private val date: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = LatestSelmeRelBanner(date)
}

/**
 * Sticky date header of the category list.
 */
@Composable
internal fun LazyItemScope.DateHeader(date: String) = DateBannerHeader(date)(this)
