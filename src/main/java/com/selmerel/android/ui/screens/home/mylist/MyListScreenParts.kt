/*
 * Holds reusable Compose UI pieces as lambda values: search field placeholder and icons, list
 * loading rows and bottom spacers, a button label, an image-loading slot and preview content. Each
 * lambda's receiver type matches the slot it fills, such as LazyItemScope for lazy list items,
 * RowScope for row content and SubcomposeAsyncImageScope for Coil's loading state, so callers can
 * pass a property directly as that slot's argument. The pieces share no state and need no call
 * order; fonts, drawables and theme colors are resolved each time a lambda is composed.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Being a Kotlin object, its properties are initialized once, on first access, and every caller
 * then gets the same lambda instances.
 */
object MyListScreenParts {
    /**
     * Placeholder text set at 12sp in the Open Sans regular font resource.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Search",
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.opensans_regular))
            )
        )
    }

    /**
     * Color.Unspecified disables the Icon tint, so the drawable is drawn with its own colors
     * rather than the current content color.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "search",
            modifier = Modifier.width(22.dp).height(22.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * Puts searchIcon inside a button, which gives it a touch target; the click
     * handler is empty.
     */
    internal val searchIconButton: @Composable () -> Unit = {
        IconButton(onClick = {}, content = searchIcon)
    }

    /**
     * Same 22dp untinted form as searchIcon, using the mic drawable.
     */
    internal val micIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_mic),
            contentDescription = "mic",
            modifier = Modifier.width(22.dp).height(22.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * No tint is given, so unlike searchIcon and micIcon this icon takes Icon's default tint from
     * the current content color; it is drawn at 24dp.
     */
    internal val drawerIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_drawer_open),
            contentDescription = "Search",
            modifier = Modifier.width(24.dp).height(24.dp)
        )
    }

    /**
     * A full-width row, 100dp tall, with a 34dp spinner centered in it; searchLoadingItem and
     * loadingItemThird draw the same row.
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
            // No color is passed, so the spinner uses the indicator's default color rather than
            // the explicit theme primary used in imageLoadingSlot.
            CircularProgressIndicator(
                modifier = Modifier.size(34.dp).align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }

    /**
     * A blank list item of fixed height; searchBottomSpacer is the same with 200dp.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(110.dp))
    }

    internal val searchLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
            CircularProgressIndicator(
                modifier = Modifier.size(34.dp).align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }

    internal val loadingItemThird: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
            CircularProgressIndicator(
                modifier = Modifier.size(34.dp).align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }

    internal val searchBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(200.dp))
    }

    /**
     * The RowScope receiver fits a row-based content slot such as a Material Button's; the label
     * is bold white 18sp text.
     */
    internal val logInButtonLabel: @Composable RowScope.() -> Unit = {
        SelmeRelLabel("Log In", 18.sp, Color.White, FontWeight.Bold)
    }

    /**
     * Signature matches Coil's loading slot on SubcomposeAsyncImage; the Loading state argument is
     * not read, and fillMaxSize makes the Box take the image's bounds so the 32dp spinner sits at
     * its center.
     */
    internal val imageLoadingSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // MaterialTheme.colors.primary is read during composition, so the spinner follows
            // whichever Material theme encloses it.
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp).align(Alignment.Center),
                color = MaterialTheme.colors.primary,
                strokeWidth = 4.dp
            )
        }
    }

    // Preview content: a single list item filled with placeholder values and no-op callbacks
    internal val previewListItem: @Composable () -> Unit = {
        MyHipListItems(
            "0",
            "",
            "",
            "",
            "",
            "",
            "",
            "5",
            "",
            { _, _, _ -> },
            { _, _ -> },
            { },
            "Popular",
            "#FF0000"
        )
    }

    /**
     * Wraps previewListItem in a Material3 Surface, which gives the preview a background and
     * content color.
     */
    internal val previewSurface: @Composable () -> Unit = {
        Surface(content = previewListItem)
    }
}
