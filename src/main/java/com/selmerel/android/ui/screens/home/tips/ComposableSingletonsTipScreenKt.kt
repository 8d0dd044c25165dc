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
internal object `ComposableSingletons$TipScreenKt` {

  internal var `lambda-1`: @Composable () -> Unit = {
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
   * 24dp mic icon in lambda-4.
   */
  internal var `lambda-2`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = "search",
        modifier = Modifier.width(22.dp).height(22.dp),
        tint = Color.Unspecified
    )
  }

  /**
   * The lambda-2 reference is read at each composition, so reassigning that var changes this
   * button's icon. The click handler is empty, so a tap does nothing.
   */
  internal var `lambda-3`: @Composable () -> Unit = {
    IconButton(
        onClick = { },
        content = `ComposableSingletons$TipScreenKt`.`lambda-2`,
    )
  }

  internal var `lambda-4`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mic),
        contentDescription = "mic",
        modifier = Modifier.width(24.dp).height(24.dp),
        tint = Color.Unspecified
    )
  }

  internal var `lambda-5`: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_filter),
        contentDescription = "",
        modifier = Modifier.padding(start = 5.dp)
    )
  }

  /**
   * The RowScope receiver means this can only be passed as row content, such as a button's content
   * slot.
   */
  internal var `lambda-6`: @Composable RowScope.() -> Unit = {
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
   * A full-width 100dp row with a centered 34dp spinner. Lambdas 8, 10 and 11 are separate copies,
   * so editing this one leaves them unchanged.
   */
  internal var `lambda-7`: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  internal var `lambda-8`: @Composable LazyItemScope.() -> Unit = {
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
   * A 20dp gap used as its own list item; lambda-12 is an identical copy.
   */
  internal var `lambda-9`: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(20.dp)
    )
  }

  internal var `lambda-10`: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  internal var `lambda-11`: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp)
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(34.dp).align(Alignment.Center),
          strokeWidth = 4.dp
      )
    }
  }

  internal var `lambda-12`: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(20.dp)
    )
  }

  /**
   * Shown only while the image is in its Loading state. It fills the image's bounds so the 32dp
   * spinner sits centered where the image will appear.
   */
  internal var `lambda-13`:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
      CircularProgressIndicator(
          modifier = Modifier.size(32.dp).align(Alignment.Center),
          strokeWidth = 4.0.dp,
          color = MaterialTheme.colors.primary
      )
    }
  }

  /**
   * A sample item with empty strings and callbacks that ignore their arguments. savingBackground
   * is a hex color string.
   */
  internal var `lambda-14`: @Composable () -> Unit = {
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
   * lambda-14 is read at composition time, so reassigning it changes what this surface shows.
   */
  internal var `lambda-15`: @Composable () -> Unit = {
    Surface(
        content = `ComposableSingletons$TipScreenKt`.`lambda-14`
    )
  }
}
