package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.noRippleClickable
import java.util.Locale
import kotlin.text.titlecase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun DashBoardScreen(
    paddingValues: PaddingValues,
    modifier: Modifier,
    navHostController: NavHostController,
    viewModel: DashBoardViewModel = hiltViewModel(),
) {
    val coroutineScope = rememberCoroutineScope()

    val title by rememberSaveable { mutableStateOf("") }
    val bannersTitle by rememberSaveable { mutableStateOf("") }
    val storesTitle by rememberSaveable { mutableStateOf("") }
    val showAllLabel by rememberSaveable { mutableStateOf("") }
    val errorMessage by rememberSaveable { mutableStateOf("") }
    val noDataMessage by rememberSaveable { mutableStateOf("") }
    var showAllStores by rememberSaveable { mutableStateOf(false) }
    // Plain remember, unlike the saveable flags above, resets this to Loading after a
    // configuration change.
    var state by remember { mutableStateOf<DashBoardUiStates>(DashBoardUiStates.Loading) }

    /** for home screen list*/
    val banners by remember { mutableStateOf<List<Banner>>(emptyList()) }
    val stores by remember { mutableStateOf<List<Stores>>(emptyList()) }

    var showDialog by rememberSaveable { mutableStateOf(false) }
    var isLoading by rememberSaveable { mutableStateOf(false) }

    /** for Pull-To-Refresh*/
    var refreshing by rememberSaveable { mutableStateOf(false) }
    var pullRefreshProgress by rememberSaveable { mutableStateOf(0f) }

    // Reloads the dashboard while showing the loading state.
    fun refresh(): Job = coroutineScope.launch {
        // Both are set before the reload so the indicator and the loading state show while it
        // runs.
        refreshing = true
        state = DashBoardUiStates.Loading
        viewModel.reloadApis()
        refreshing = false
    }
}

@Composable
fun BannerImages(
    title: String,
    image: String,
    url: String,
    onClickInternalLink: (url: String) -> Unit
) {
    // startY and endY are in pixels, not dp, so where the red band falls on the 142dp box depends
    // on screen density.
    val brush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            Color.Red
        ), startY = 190f, endY = 700f
    )
    // clip comes before background so the gradient is cut to the rounded corners; the 2dp padding
    // sits inside the 122 by 142dp size.
    Box(
        modifier = Modifier
            .width(122.dp)
            .height(142.dp)
            .padding(2.dp)
            .clip(RoundedCornerShape(Dp(5f)))
            .background(brush = brush)
            .noRippleClickable {
                // The banner's url is passed, not its title.
                onClickInternalLink(url)
            },
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        val imageRequest = ImageRequest
            .Builder(context)
            .data(
                data = image
            )
            .crossfade(true)
            .build()
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Dp(5f)))
                .drawWithCache {
                    // Darkens the lower part of the image so the title stays readable.
                    val gradient = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startY = size.height / 3,
                        endY = size.height
                    )
                    // drawContent runs first so the gradient is painted over the image; drawing
                    // the rect first would let the image cover it.
                    onDrawWithContent {
                        drawContent()
                        drawRect(gradient)
                    }
                },
            loading = {
                Box(modifier = Modifier.fillMaxSize())
            },
            contentScale = ContentScale.Crop
        )
        // Only the first character is changed, and only when it is lowercase; for example "hot
        // deals" becomes "Hot deals". An empty title is passed through unchanged.
        val allTitles = StringBuilder()
        allTitles.append(
            if (title.isNotEmpty()) (if (title[0].isLowerCase()) title[0].titlecase(Locale.getDefault())
            else title[0].toString()) + title.substring(1)
            else title
        )
        // Capitalisation runs on the raw string before HTML parsing, so a title that starts with a
        // tag or an entity keeps its first visible letter as it is.
        SelmeRelLabel(
            text = HtmlCompat.fromHtml(
                allTitles.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString(),
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(50.dp)
                .padding(Dp(5f)),
            textAlign = TextAlign.Start,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}
