/*
 * Wraps the banner list into a single lazy-list item that holds a horizontal LazyRow of fixed
 * height. The row's items come from BannerRowItems and share the same list state, context and
 * callbacks.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun BannerRow(
    listOfBanner: MutableState<List<Banner>>,
    context: Context,
    onClickInternalLink: (String) -> Unit,
    webUrl: MutableState<String>
): @Composable (LazyItemScope.() -> Unit) {
    return {
            // The fixed 142dp height keeps the row the same size whatever the banner images
            // measure.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxWidth()
                    .height(142.dp),
                content = BannerRowItems(
                    listOfBanner,
                    context,
                    onClickInternalLink,
                    webUrl
                )
            )
    }

}
