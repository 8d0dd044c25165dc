/*
 * Holds composable lambdas as properties of one object, so a deals screen can hand the same
 * instances to search field slots and lazy list items, plus one composable that draws a
 * sideways-scrolling row of pictures. The search lambdas fill placeholder and icon slots, and each
 * button lambda wraps its icon lambda, so the icon's size and tint apply inside the button. The
 * LazyItemScope lambdas are item content, with headings, a divider and their spacers kept as
 * separate values so each gap is its own list item. Text styles are built inside the lambdas and
 * read the theme when they run.
 */
package com.selmerel.android.ui.screens.home.restaurantdeals

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

// Composable lambdas shared by the restaurant deals screen. (The compiler's own class for
// RestaurantDealsScreen.kt is named ComposableSingletons$RestaurantDealsScreenKt.)
object RestaurantDealsScreenParts {

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val searchPlaceholder: @Composable () -> Unit = @Composable {
        // The font family is built from the regular Open Sans resource at 12sp on every run of
        // this lambda, not shared with the heading styles below.
        Text(
            text = "Search",
            style = androidx.compose.ui.text.TextStyle(
                fontFamily =
                androidx.compose.ui.text.font.FontFamily(androidx.compose.ui.text.font.Font(R.font.opensans_regular)),
                fontSize = 12.sp
            )
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val searchIcon: @Composable () -> Unit = @Composable {
        // Tint set to Color.Unspecified draws the drawable in its own colors instead of recoloring
        // it with the current content color; width and height are both 22dp, giving a square icon.
        androidx.compose.material.Icon(
            painter =
            androidx.compose.ui.res.painterResource(id = R.drawable.ic_search), contentDescription =
            "search",
            modifier =
            androidx.compose.ui.Modifier.width(22.dp).height(22.dp),
            tint =
            androidx.compose.ui.graphics.Color.Unspecified
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val searchIconButton: @Composable () -> Unit = @Composable {
        // The button's content is searchIcon. That value is read when this
        // lambda runs, not when the object is built, so the order of these properties does not
        // matter.
        androidx.compose.material.IconButton(onClick = {
        },
            content = searchIcon
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val micIcon: @Composable () -> Unit = @Composable {
        // Same pattern as the search icon but 24dp square, so the mic icon is 2dp larger on each
        // side.
        androidx.compose.material.Icon(
            painter =
            androidx.compose.ui.res.painterResource(id = R.drawable.ic_mic), contentDescription =
            "mic",
            modifier =
            androidx.compose.ui.Modifier.width(24.dp).height(24.dp),
            tint =
            androidx.compose.ui.graphics.Color.Unspecified
        )
    }

    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val micIconButton: @Composable () -> Unit = @Composable {
        // Wraps micIcon the same way searchIconButton wraps searchIcon, so changing micIcon
        // changes the button's look too.
        androidx.compose.material.IconButton(onClick = {
        },
            content = micIcon
        )
    }

    /**
     * The LazyItemScope receiver lets this value be passed directly as an item's content; its
     * color comes from MaterialTheme.colors.primary, so it follows the active theme, and
     * fillMaxWidth stretches the label across the item.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val latestHeading: @Composable LazyItemScope.() -> Unit =
        {
            SelmeRelLabel(
                "Latest from SelmeRel",
                fontSize = 16.sp,
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                fontFamily =
                androidx.compose.ui.text.font.FontFamily(androidx.compose.ui.text.font.Font(R.font.opensans_semibold)),
                modifier = Modifier.fillMaxWidth()
            )
        }

    /**
     * A 20dp gap kept as its own item, so the space under the heading scrolls with the list.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val latestHeadingSpacer: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(20.dp))
        }

    /**
     * A gray 0.5dp line spanning the full item width.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val sectionDivider: @Composable LazyItemScope.() -> Unit =
        {
            Divider(
                color = androidx.compose.ui.graphics.Color.Gray,
                thickness = 0.5.dp,
                modifier = Modifier.fillMaxWidth()
            )
        }

    /**
     * A 10dp gap, half the height of the heading spacers.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val dividerSpacer: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(10.dp))
        }

    /**
     * Uses the same size, weight, color and semibold font as latestHeading; only the fixed text
     * differs.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val dateHeading: @Composable LazyItemScope.() -> Unit =
        {
            SelmeRelLabel(
                "Dec 20 , 2022",
                fontSize = 16.sp,
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                fontFamily =
                androidx.compose.ui.text.font.FontFamily(androidx.compose.ui.text.font.Font(R.font.opensans_semibold)),
                modifier = Modifier.fillMaxWidth()
            )
        }

    /**
     * Matches latestHeadingSpacer at 20dp, so both headings sit the same distance above what
     * follows.
     */
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal val dateHeadingSpacer: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(20.dp))
        }
}

/**
 * The local deals segment under its heading: a row of deal pictures that scrolls sideways, drawn
 * like the sample cards around it.
 */
@Composable
fun LocalListSegmentView() {
    // spacedBy(10dp) puts gaps only between pictures, not before the first or after the last,
    // while the vertical padding adds 10dp above and below the row.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Four items are drawn, and the index is ignored, so every item shows the same picture.
        items(4) {
            // The clip comes after size, so the 10dp rounded corners are cut from the 100dp
            // square.
            Image(
                painter = painterResource(R.drawable.burger),
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
        }
    }
}
