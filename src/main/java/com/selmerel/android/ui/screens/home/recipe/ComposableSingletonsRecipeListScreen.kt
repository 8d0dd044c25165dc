/*
 * Holds reusable composable lambdas for the recipe list screen: the search field's placeholder and
 * icons, a filter icon and chip label, list loading rows and spacers, an image-loading indicator
 * and a preview of one list item. Each is a top-level internal value holding a composable lambda,
 * so a caller runs it inside its own composition; none holds state or needs a call order. Some
 * take a receiver of RowScope, LazyItemScope or SubcomposeAsyncImageScope, so they fit only slots
 * that supply that scope. The icon button reuses the search icon, and the preview surface wraps
 * the item preview.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Composable lambdas extracted from RecipeListScreen.kt
 */

// ========== Search Field Lambdas ==========

internal val recipeListSearchPlaceholder = @Composable {
    // The font family is built from the bundled regular font each time this lambda runs, and 12.sp
    // keeps the placeholder smaller than the filter label's 14.sp.
    Text(
        text = "Search",
        style = TextStyle(
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.opensans_regular))
        )
    )
}

internal val recipeListSearchIcon = @Composable {
    // Color.Unspecified keeps the drawable's own colors instead of tinting it with the current
    // content color; width and height are both fixed at 22dp.
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        modifier = Modifier
            .width(22.dp)
            .height(22.dp),
        contentDescription = "search",
        tint = Color.Unspecified
    )
}

// Search icon wrapped in a button with an empty click handler
internal val recipeListSearchIconButton = @Composable {
    IconButton(onClick = {}) {
        // Calls the search icon lambda, so the button shows the same drawable and 22dp size as the
        // bare icon.
        recipeListSearchIcon()
    }
}

internal val recipeListMicIcon = @Composable {
    // Follows the search icon's pattern but at 24dp, and is also left untinted.
    Icon(
        painter = painterResource(id = R.drawable.ic_mic),
        modifier = Modifier
            .width(24.dp)
            .height(24.dp),
        contentDescription = "mic",
        tint = Color.Unspecified
    )
}

// ========== Filter Icon ==========

internal val recipeListFilterIcon = @Composable {
    // Uses Image rather than Icon, so no tint is applied at all; the 5dp start padding spaces it
    // from whatever comes before it.
    Image(
        painter = painterResource(id = R.drawable.ic_filter),
        contentDescription = "",
        modifier = Modifier.padding(start = 5.dp)
    )
}

// ========== Filter Chip Label ==========

internal val recipeListFilterChipLabel: @Composable RowScope.() -> Unit = {
    SelmeRelLabel(
        text = "Filter",
        fontSize = 14.sp,
        color = Color.White,
        fontFamily = FontFamily(Font(R.font.opensans_semibold))
    )
}

// ========== List Items ==========

internal val ComposableSingletons_lambda7_RecipeList: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        // A 34dp spinner centred in a full-width box whose height is fixed at 100dp, so the
        // loading row keeps the same height however wide the list is.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(alignment = Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}

/**
 * Same full-width, 100dp-high loading row as lambda7.
 */
internal val ComposableSingletons_lambda8_RecipeList: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(alignment = Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}

/**
 * Adds a fixed 20dp vertical gap as a lazy list item.
 */
internal val ComposableSingletons_lambda9_RecipeList: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Same loading row as lambda7 and lambda8.
 */
internal val ComposableSingletons_lambda10_RecipeList: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(alignment = Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}

/**
 * Same 20dp gap as lambda9.
 */
internal val ComposableSingletons_lambda11_RecipeList: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}

// Loading state shown while a recipe image is being fetched
internal val recipeImageLoadingIndicator: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Unlike the list spinners, this fills the whole image area and centres a 32dp spinner
        // tinted with the theme's primary color; the Loading state argument is not read.
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            color = MaterialTheme.colors.primary,
            strokeWidth = 4.dp
        )
    }
}

/**
 * The no-op lambdas match RecipeListItem's callback shapes: three arguments for content clicks and
 * two for comment clicks.
 */
internal val recipeListItemPreview = @Composable {
    // Fixed sample values with no-op click callbacks. flagColor is passed as a hex color string.
    RecipeListItem(
        postId = "",
        postDescription = "",
        postImage = "",
        postFlagUrl = "",
        postHtmlContent = "",
        postNumberOfComment = "5",
        postXmlLink = "",
        onClickContent = { _, _, _ -> },
        onClickComment = { _, _ -> },
        flagName = "Popular",
        flagColor = "#FF0000"
    )
}

internal val recipeListItemPreviewSurface = @Composable {
    // Surface supplies a themed background and content color behind the previewed item.
    Surface {
        recipeListItemPreview()
    }
}
