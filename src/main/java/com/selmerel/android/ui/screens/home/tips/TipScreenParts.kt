/*
 * Holds the tip screen's small Compose pieces as mutable lambda properties on one shared object:
 * search field slots, a filter icon and label, loading rows and spacers for a lazy list, a loading
 * slot for Coil's SubcomposeAsyncImage, and a preview list item. Because each is a var, assigning
 * a new lambda changes what every later composition draws wherever that property is read.
 * searchIconButton and previewSurface read searchIcon and previewListItem when they compose, so
 * replacing either of those also changes the wrapper's output.
 */
package com.selmerel.android.ui.screens.home.tips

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
 * Shared composable lambdas used by the tip screen.
 */
internal object TipScreenParts {

  /**
   * The hint text is a fixed literal, not a string resource, set at 12sp in Open Sans regular; the
   * FontFamily is rebuilt each time this lambda composes.
   */
  internal var searchPlaceholder: @Composable () -> Unit = {
    Text(
        text = "Search",
        style = TextStyle(
            fontFamily = FontFamily(
                Font(R.font.opensans_regular)
            ),
            fontSize = 12.sp
        )
    )
  }

  /**
   * Color.Unspecified leaves the drawable's own colors untinted; the 22dp box is smaller than the
   * 24dp mic icon in micIcon.
   */
  internal var searchIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = "search",
        modifier = Modifier.width(22.dp).height(22.dp),
        tint = Color.Unspecified
    )
  }

  /**
   * The searchIcon reference is read at each composition, so reassigning that var changes this
   * button's icon. The click handler is empty, so a tap does nothing.
   */
  internal var searchIconButton: @Composable () -> Unit = {
    IconButton(
        onClick = { },
        content = TipScreenParts.searchIcon,
    )
  }

  /**
   * Unlike searchIconButton, this icon has no click wrapper, so tapping it does nothing on its
   * own.
   */
  internal var micIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mic),
        contentDescription = "mic",
        modifier = Modifier.width(24.dp).height(24.dp),
        tint = Color.Unspecified
    )
  }

  /**
   * An Image rather than an Icon, so no tint is applied and the drawable keeps its own colors. The
   * empty contentDescription gives it no spoken label, and the 5dp start padding sets it apart
   * from whatever comes before it.
   */
  internal var filterIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_filter),
        contentDescription = "",
        modifier = Modifier.padding(start = 5.dp)
    )
  }

  /**
   * The RowScope receiver means this can only be passed where a row-scoped content slot is
   * expected, such as a button's content.
   */
  internal var filterLabel: @Composable RowScope.() -> Unit = {
    SelmeRelLabel(
        text = "Filter",
        fontSize = 14.sp,
        color = Color.White,
        fontFamily = FontFamily(
            Font(R.font.opensans_semibold)
        )
    )
  }

  /**
   * A full-width 100dp row with a centered 34dp spinner. appendLoadingItem,
   * searchRefreshLoadingItem and searchAppendLoadingItem are separate copies, so editing this one
   * leaves them unchanged.
   */
  internal var refreshLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      // Centering a 34dp spinner in the 100dp-high box leaves (100 − 34) / 2 = 33dp above and
      // below it.
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  /**
   * Uses the same 100dp box and 34dp spinner as refreshLoadingItem, but it is a separate lambda.
   */
  internal var appendLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  /**
   * A 20dp gap used as its own list item; searchBottomSpacer is an identical copy.
   */
  internal var bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(20.dp)
    )
  }

  /**
   * Matches refreshLoadingItem's layout exactly, but changing one leaves the other unchanged.
   */
  internal var searchRefreshLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  /**
   * Matches appendLoadingItem's layout, so the same 34dp spinner, 33dp margins and 4dp stroke
   * apply.
   */
  internal var searchAppendLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  /**
   * Sets only a height, so the spacer has zero width and just adds a 20dp gap after the last item.
   */
  internal var searchBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(20.dp)
    )
  }

  /**
   * The receiver and parameter types fit the loading slot of Coil's SubcomposeAsyncImage, so this
   * runs while the image request is in the Loading state.
   */
  internal var imageLoadingSlot:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
      // The spinner color comes from the Material (not Material3) theme in effect, and fillMaxSize
      // centers it within the image's own bounds.
      CircularProgressIndicator(
          modifier = Modifier.size(32.dp).align(Alignment.Center),
          strokeWidth = 4.0.dp,
          color = MaterialTheme.colors.primary
      )
    }
  }

  /**
   * Every text field is empty except commentCount, which is "5" as a string. Both click callbacks
   * ignore their arguments, so tapping the preview does nothing.
   */
  internal var previewListItem: @Composable () -> Unit = {
    TipListItem(
        postId = "",
        postTitle = "",
        thumbnailImage = "",
        postFlagUrl = "",
        postContent = "",
        commentCount = "5",
        postXml = "",
        onClickContent = { postContent, numberOfComments, xmlComments ->
        },
        onClickComment = { numberOfComments, xmlComments ->
        },
        flagName = "Popular",
        flagColor = "#FF0000"
    )
  }

  /**
   * previewListItem is read at composition time, so reassigning it changes what this surface shows.
   */
  internal var previewSurface: @Composable () -> Unit = {
    Surface(
        content = TipScreenParts.previewListItem
    )
  }
}
