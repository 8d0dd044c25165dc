package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.utils.core.LatestSelmeRelBanner

class DiyCraftDateHeader(
    private val date: String?
) : @Composable() LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(listScope: LazyItemScope) {
        // date must be non-null before this header is drawn, or NullPointerException is thrown.
        LatestSelmeRelBanner(date!!)
    }
}
