/*
 * Holds composable lambdas as vals on one object so they can be passed around as slot content. The
 * search-bar parts are a placeholder, a search icon, a button that reuses that icon, and a mic
 * icon. The LazyItemScope lambdas add spinner rows and spacers to a lazy list. One lambda fills an
 * async image's loading slot, and the last two render ItemFilterRecipe with fixed sample
 * arguments, the second inside a Surface. No state is shared between them.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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

// Composable lambdas shared by the filter detail screen.
@Suppress("ktlint:standard:function-naming")
internal object FilterDetailScreenParts {
  /**
   * Uses 12sp text in the bundled Open Sans regular font.
   */
  internal val searchPlaceholder: @Composable () -> Unit = {
    Text(
      text = "Search",
      style = TextStyle(
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.opensans_regular)),
      ),
    )
  }

  /**
   * Passing Color.Unspecified as the tint keeps the drawable's own colors instead of tinting it
   * with the current content color.
   */
  internal val searchIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_search),
      contentDescription = "search",
      modifier = Modifier.width(22.dp).height(22.dp),
      tint = Color.Unspecified,
    )
  }

  /**
   * Reuses searchIcon as the button content, so the button shows the same 22dp untinted icon; the
   * onClick lambda is empty.
   */
  internal val searchIconButton: @Composable () -> Unit = {
    IconButton(onClick = {}, content = searchIcon)
  }

  /**
   * Sized at 24dp, 2dp larger than the search icon, and also left untinted.
   */
  internal val micIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_mic),
      contentDescription = "mic",
      modifier = Modifier.width(24.dp).height(24.dp),
      tint = Color.Unspecified,
    )
  }

  /**
   * Its LazyItemScope receiver lets it be passed directly as a lazy list item body: a full-width,
   * 100dp-tall row with a 34dp spinner centered in it.
   */
  internal val loaderItem: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
      CircularProgressIndicator(
        modifier = Modifier.size(34.dp).align(Alignment.Center),
        strokeWidth = 4.dp,
      )
    }
  }

  /**
   * Adds a 20dp vertical gap as its own list item.
   */
  internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
  }

  /**
   * Has the same layout as loaderItem.
   */
  internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
      CircularProgressIndicator(
        modifier = Modifier.size(34.dp).align(Alignment.Center),
        strokeWidth = 4.dp,
      )
    }
  }

  internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
      CircularProgressIndicator(
        modifier = Modifier.size(34.dp).align(Alignment.Center),
        strokeWidth = 4.dp,
      )
    }
  }

  internal val `lambda-9`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
  }

  /**
   * Ignores the Loading state it receives, fills the image bounds and centers a 32dp spinner drawn
   * in the theme's primary color.
   */
  internal val imageLoadingIndicator: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
      CircularProgressIndicator(
        modifier = Modifier.size(32.dp).align(Alignment.Center),
        color = MaterialTheme.colors.primary,
        strokeWidth = 4.dp,
      )
    }
  }

  /**
   * Passes "0" first, "5" eighth and empty strings elsewhere, plus no-op three- and two-argument
   * callbacks, then "Popular" and "#FF0000".
   */
  internal val itemFilterRecipePreview: @Composable () -> Unit = {
    ItemFilterRecipe(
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
      "Popular",
      "#FF0000",
    )
  }

  /**
   * Wraps the preview in a Material 3 Surface so it draws over a surface background.
   */
  internal val itemFilterRecipePreviewSurface: @Composable () -> Unit = {
    Surface(content = itemFilterRecipePreview)
  }
}
