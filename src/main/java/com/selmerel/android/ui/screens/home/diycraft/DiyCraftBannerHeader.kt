package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.utils.core.LatestSelmeRelBanner

/**
 * Lazy-list header item that draws LatestSelmeRelBanner for the date fixed at construction.
 */
class DiyCraftBannerHeader(private val date: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(listScope: LazyItemScope) {
        LatestSelmeRelBanner(date)
    }

}
