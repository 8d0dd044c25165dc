package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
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
import com.selmerel.android.R

object DashBoardScreen {

    val SearchBar: @Composable () -> Unit = @Composable {
        // Uses the bundled Open Sans regular font at 12 sp rather than the theme's typography.
        Text(text = "Search", style = TextStyle(fontFamily = FontFamily(Font(R.font.opensans_regular)), fontSize = 12.sp))
    }

    val SearchButtonIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Search, contentDescription = "Search")
    }

    val BackNavigation: @Composable () -> Unit = @Composable {
        IconButton(onClick = { }, content = SearchButtonIcon)
    }

    /**
     * Color.Unspecified turns off the default content-colour tint, so the drawable keeps its own
     * colours.
     */
    val MicIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_mic,
            ),
            contentDescription = "mic",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp),
            tint = Color.Unspecified
        )
    }

    val DrawerIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_drawer_open,
            ),
            contentDescription = "Search",
            modifier = Modifier
                .width(24.dp)
                .height(24.dp),
        )
    }

    val ListSpaceBetween: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colors.secondaryVariant, thickness = 1.dp)
    }

    /**
     * The child's own align(Center) overrides the Box's TopStart alignment, so the 34 dp spinner
     * sits centred in a full-width 100 dp slot.
     */
    val LoadingIndicator: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier.size(34.dp).align(Alignment.Center), strokeWidth = 4.dp)
        }
    }

}
