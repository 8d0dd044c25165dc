/*
 * Renders the home feed of deals together with its card composables and helpers. The first
 * DashBoardScreen reads DashBoardViewModel.uiState and switches on it. Success and SearchSuccess
 * copy the secondary banner into local state, collect a paging flow, group loaded deals by
 * formatted post date under sticky headers, and add retry or spinner rows from the pager's load
 * states. Error either shows an empty view or asks the view model to search or reload again, and
 * Loading shows a dialog. Typed and voice searches both set the state to Loading, raise a search
 * flag and call getSearchDeals, while a pull to refresh clears that flag and reloads.
 */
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
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.OpenUrlDialog
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import kotlin.text.titlecase
import kotlinx.coroutines.Job
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Card
import androidx.compose.ui.text.font.FontWeight
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.tooling.preview.Preview
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Composable pieces kept as lambda values and called like functions, e.g.
 * DashBoardScreen.MicIcon().
 */
object DashBoardScreen {

    /**
     * Placeholder text for the search field, in the bundled regular font at 12 sp.
     */
    val SearchBar: @Composable () -> Unit = @Composable {
        Text(text = "Search", style = TextStyle(fontFamily = FontFamily(Font(R.font.opensans_regular)), fontSize = 12.sp))
    }

    val SearchButtonIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Search, contentDescription = "Search")
    }

    /**
     * An IconButton whose onClick does nothing, showing SearchButtonIcon; the lambda itself is
     * passed as the content.
     */
    val BackNavigation: @Composable () -> Unit = @Composable {
        IconButton(onClick = { }, content = SearchButtonIcon)
    }

    /**
     * Tint Unspecified keeps the drawable's own colours instead of tinting it with the content
     * colour.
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

    /**
     * Drawer icon at 24 dp; the click is handled by the IconButton that wraps it.
     */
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

    /**
     * A one-dp divider in the theme's secondaryVariant colour with 8 dp of space above it.
     */
    val ListSpaceBetween: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colors.secondaryVariant, thickness = 1.dp)
    }

    /**
     * A 100 dp tall row with a 34 dp spinner centred in it, for use as a list item.
     */
    val LoadingIndicator: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier.size(34.dp).align(Alignment.Center), strokeWidth = 4.dp)
        }
    }

}

/**
 * Home dashboard: search field with voice input, drawer button, secondary banner and the
 * paged list of deals grouped by post date, with pull to refresh.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@ExperimentalMaterialApi
@Composable
fun DashBoardScreen(
    scope: CoroutineScope,
    drawerState: DrawerState,

    onClickDashBoardContent: (title: String, content: String, dealText: String, shareableUrl: String, tags: String, url: String, dealImage: String, dealUrl: String, dealCoupon: String, dealLive: String, imageOn: String, dealSponsored: String) -> Unit,
    onClickComment: (dealImage: String, url: String, dealImageOn: String) -> Unit,
    onClickInternalLink: (String) -> Unit,
    viewModel: DashBoardViewModel
) {
    val context = LocalContext.current
    // Attached to the search field, so a tap on the background can release its focus.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current


    val keyboardController = LocalSoftwareKeyboardController.current

    // The four banner fields are copied from secondaryBanner on each Success or SearchSuccess
    // composition and read by the banner strip. Because they are remembered, the strip keeps its
    // values across recompositions.
    val bannerText = remember {
        mutableStateOf("")
    }
    val bannerBgColor = remember {
        mutableStateOf("")
    }
    val bannerEmoji = remember {
        mutableStateOf("")
    }

    val bannerUrl = remember {
        mutableStateOf("")
    }

    val isDialogOpenUrlInApp = remember {
        mutableStateOf(false)
    }

    // Text of the search field. Voice results write into it too, and a failed search reruns
    // getSearchDeals with whatever it holds.
    val getDealsTextSearch = remember {
        mutableStateOf("")
    }

    // Shared with BannerRow and with the open-URL dialog, which reads the link from it.
    val getWebUrlDeal = remember {
        mutableStateOf("")
    }

    // Set by the mic button and used up on the next composition, where it starts voice input once
    // and is cleared.
    var stateRetry by remember {
        mutableStateOf(false)
    }

    // The view model's own MutableState. This screen writes to it directly: Loading before
    // searches, and Error when a search finds no items.
    val uiState = remember { viewModel.uiState }
    // Replaced only when a state carries a non-null banner list; otherwise the previous list
    // stays.
    val listOfBanner: MutableState<List<Banner>> = remember { mutableStateOf(listOf()) }
    val secondaryBannerList = remember { mutableStateOf(listOf<Banner>()) }


    // Drives both the pull-refresh state and its indicator.
    val isRefreshing = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Clears the view model's data. If the last state was Error or Loading it reloads every API,
    // otherwise it calls getState. The one-second delay keeps the indicator up for at least that
    // long after those calls return.
    fun refresh() = coroutineScope.launch {
        isRefreshing.value = true
        viewModel.clearApis()
        if (uiState.value is DashBoardUiStates.Error || uiState.value is DashBoardUiStates.Loading) {
            viewModel.reloadApis()
        } else {
            viewModel.getState()
        }
        delay(1000)
        isRefreshing.value = false
    }
    // True after a typed or voice search and false after a pull to refresh. The Error branch uses
    // it to choose between search and feed error handling.
    val stateGetDealsTextSearch = remember {
        mutableStateOf(false)
    }
    var isVoiceSearchStarted by remember {
        mutableStateOf(false)
    }


    // Clearing the search flag first means a pull to refresh always returns to feed error
    // handling.
    val refreshState = rememberPullRefreshState(isRefreshing.value, {
        stateGetDealsTextSearch.value = false
        refresh()
    })
    // Each is assigned in its Success or SearchSuccess branch before being read there.
    lateinit var usersData: LazyPagingItems<DealItem>

    lateinit var usersSearchPagerData: LazyPagingItems<DealItem>

    // Speech recognition request used for voice search
    val audioSearchIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    audioSearchIntent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
    )
    // The language is the device default as a BCP 47 tag, e.g. "en-US".
    audioSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    audioSearchIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")

    // Reads the first recognized phrase. With no result data the chain yields null, whose toString
    // is "null", so the block is skipped.
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                val resultString: String? = result.data?.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )?.get(0)

                if (resultString.toString() != "null") {
                    // The state switches to Loading first so the loading dialog replaces the list.
                    // The search flag routes later Errors through the search branch below until
                    // the next pull to refresh.
                    uiState.value = DashBoardUiStates.Loading
                    stateGetDealsTextSearch.value = true
                    getDealsTextSearch.value = resultString.toString()

                    viewModel.getSearchDeals(resultString.toString())
                    keyboardController?.hide()
                }
            }
        )

    // Starts voice input once the microphone button has been pressed
    if (stateRetry) {
        // Launching during composition and clearing stateRetry straight after means each mic tap
        // starts the recognizer once. The write causes a recomposition in which the flag is
        // already false.
        launcher.launch(audioSearchIntent)
        stateRetry = false
        isVoiceSearchStarted = true
    }


    // pullRefresh on the whole column lets a pull anywhere start a refresh. A tap on empty space
    // hides the keyboard and clears focus.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
            .background(color = Color.White)
            .padding(start = 10.dp, end = 10.dp)
            .noRippleClickable {
                keyboardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        H2SHeadingLogo({})


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // With weights 9 and 1, the field takes nine tenths of the row and the drawer button
            // the rest. The IME search key sets Loading, raises the search flag, calls
            // getSearchDeals with the current text (which may be empty) and hides the keyboard.
            SelmeRelTextField(
                value = getDealsTextSearch.value,
                onValueChange = {
                    getDealsTextSearch.value = it
                },
                modifier = Modifier
                    .weight(9f)
                    .padding(end = 4.dp)
                    .height(48.dp),
                placeholder = {
                    DashBoardScreen.SearchBar()
                },
                leadingIcon = {
                    SearchIconLambda()
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        uiState.value = DashBoardUiStates.Loading
                        stateGetDealsTextSearch.value = true
                        viewModel.getSearchDeals(getDealsTextSearch.value)
                        keyboardController?.hide()
                    }
                ),
                trailingIcon = {
                    IconButton(
                        onClick = {
                            stateRetry = true
                        }
                    ) {
                        DashBoardScreen.MicIcon()
                    }
                },
                focusRequester = focusRequester
            )

            // Opens the drawer only when it is closed. open() suspends during the animation, so it
            // runs in the scope supplied by the caller.
            IconButton(
                onClick = {
                    if (drawerState.isClosed) {
                        scope.launch {
                            drawerState.open()
                        }
                    }
                }, modifier = Modifier.weight(1f)
            ) {
                DashBoardScreen.DrawerIcon()
            }
        }

        Spacer(modifier = Modifier.height(10.dp))


        // Capturing the value in state lets each branch smart-cast it to that subtype.
        when (val state = uiState.value) {
            is DashBoardUiStates.Success -> {
                // secondaryBanner is asserted non-null, so a Success state without one throws
                // NullPointerException here.
                val secBanner = state.secondaryBanner!!
                Log.i("TAG", "getSecondaryBanner: inside ${secBanner.banner_text}")
                bannerBgColor.value = secBanner.banner_color
                bannerText.value = secBanner.banner_text
                bannerEmoji.value = secBanner.banner_emoji
                bannerUrl.value = secBanner.banner_url
                state.size.toString()
                state.listOfBanner?.let {
                    listOfBanner.value = it
                }
                // Collected during composition. The grouping below reads itemSnapshotList, so the
                // headers change as pages load.
                usersData = state.listOfDeals.collectAsLazyPagingItems()
                val listSuccessState = usersData.rememberLazyListState()
                // Groups loaded items by their formatted post date. groupBy keeps keys in the
                // order they first appear, so headers follow pager order. Items sharing a date are
                // merged under one header even if they are not adjacent. Only loaded items are
                // grouped.
                val dateHeaderItems = usersData.itemSnapshotList.items.groupBy { modifyDate(it.postDate) }

                // The strip appears when the colour, text or URL is set; an emoji alone does not
                // show it. An empty colour falls back to the theme's primary colour, and a colour
                // that is not hex makes stringToColorInt throw. Tapping opens the URL with
                // ACTION_VIEW only when one is set.
                if (bannerBgColor.value.isNotEmpty() || bannerText.value.isNotEmpty() || bannerUrl.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clickable {
                                if (bannerUrl.value.isNotEmpty()) {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl.value)),
                                        null
                                    )
                                }
                            }
                            .background(if (bannerBgColor.value.isNotEmpty()) Color(stringToColorInt(bannerBgColor.value.toString())) else MaterialTheme.colors.primary)
                    ) {
                        SelmeRelLabel(
                            bannerText.value + bannerEmoji.value,
                            16.sp,
                            Color.White,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                // The list gets its own pullRefresh as well, and the indicator is drawn at the top
                // centre over it.
                Box(modifier = Modifier.pullRefresh(refreshState)) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = listSuccessState
                    ) {
                        // BannerRow returns a composable that takes the item scope, so it is
                        // invoked with this.
                        item {
                            BannerRow(
                                listOfBanner,
                                context,
                                onClickInternalLink,
                                getWebUrlDeal
                            )(this)
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                        // Each group becomes a sticky header followed by its deals. For loaded
                        // items whose dates format to A, B, A, the list shows header A with two
                        // deals and then header B with one. A null formatted date gives an empty
                        // header.
                        for ((key, value) in dateHeaderItems) {
                            stickyHeader {
                                LatestBannerHeader(key.orEmpty())(this)
                            }
                            // The index counts within the group's own list, not within the pager.
                            items(value.size) { index ->
                                DashBoardItemContent(
                                    value,
                                    onClickDashBoardContent,
                                    onClickComment
                                )(this, index)
                            }
                        }
                        // Errors in refresh or append add a Retry row that retries when tapped. A
                        // Loading state adds a spinner row after the deals.
                        when (usersData.loadState.refresh) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { usersData.retry() }) }
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        when (usersData.loadState.append) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { usersData.retry() }) }
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        // Holds when nothing is loading, the list cannot scroll further and at
                        // least one item is loaded, e.g. when all loaded deals fit on screen. In
                        // that case the pager still gets a hint at the end of the list.
                        if (usersData.loadState.refresh is LoadState.NotLoading &&
                            usersData.loadState.append is LoadState.NotLoading &&
                            !listSuccessState.canScrollForward &&
                            usersData.itemSnapshotList.items.isNotEmpty()
                        ) {
                            // Reading the last loaded item passes an access hint to the pager
                            usersData[usersData.itemSnapshotList.items.size - 1]
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                    // Shown at the top of the list while isRefreshing is true.
                    PullRefreshIndicator(
                        isRefreshing.value,
                        refreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
            is DashBoardUiStates.Error -> {
                // After a search, two messages show the empty view: the one set when a search has
                // no items, and the listed JSON parsing message. Any other message calls
                // getSearchDeals again with the field text and hides the keyboard.
                if (stateGetDealsTextSearch.value) {
                    when (state.message) {
                        "hungerboomer" -> {
                            H2SNoItemFound()
                        }
                        "Expected BEGIN_OBJECT but was STRING at path $.result" -> {
                            H2SNoItemFound()
                        }
                        else -> {
                            stateGetDealsTextSearch.value = true
                            viewModel.getSearchDeals(getDealsTextSearch.value)
                            keyboardController?.hide()
                        }
                    }

                } else {
                    // Messages are matched exactly, so any other wording falls to else. "empty",
                    // the no-items search message and the JSON type message show the empty view.
                    // The unterminated-object message and every unknown message call reloadApis.
                    when (state.message) {
                        "empty" -> {
                            H2SNoItemFound()
                        }
                        "Expected BEGIN_OBJECT but was STRING at path $.result" -> {
                            H2SNoItemFound()
                        }
                        "Unterminated object at path $.result.items[0].post_content" -> {
                            viewModel.reloadApis()
                        }
                        "hungerboomer" -> {
                            H2SNoItemFound()
                        }
                        else -> viewModel.reloadApis()
                    }
                }

            }
            is DashBoardUiStates.Loading -> {
                // Only the dialog is shown; no list is drawn in this state.
                LoadingDialog()
            }
            is DashBoardUiStates.SearchSuccess -> {
                // Banner fields and the banner list are updated the same way as in Success.
                val secBanner = state.secondaryBanner!!
                bannerBgColor.value = secBanner.banner_color
                bannerText.value = secBanner.banner_text
                bannerEmoji.value = secBanner.banner_emoji
                bannerUrl.value = secBanner.banner_url
                state.size
                // Search results come from their own paging flow, separate from the feed's.
                usersSearchPagerData = state.userDataSearchPager.collectAsLazyPagingItems()
                state.listOfBanner?.let {
                    listOfBanner.value = it
                }
                val listSuccessState = usersSearchPagerData.rememberLazyListState()
                // Same grouping as the main feed: first-seen date order, loaded items only.
                val dateHeaderItems = usersSearchPagerData.itemSnapshotList.items.groupBy { modifyDate(it.postDate) }

                if (bannerBgColor.value.isNotEmpty() || bannerText.value.isNotEmpty() || bannerUrl.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clickable {
                                if (bannerUrl.value.isNotEmpty()) {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl.value)),
                                        null
                                    )
                                }
                            }
                            .background(if (bannerBgColor.value.isNotEmpty()) Color(stringToColorInt(bannerBgColor.value.toString())) else MaterialTheme.colors.primary)
                    ) {
                        SelmeRelLabel(
                            bannerText.value + bannerEmoji.value,
                            16.sp,
                            Color.White,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                // items is parsed with toInt, so a value that is not a number throws
                // NumberFormatException here.
                if (state.items.toInt() > 0) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = listSuccessState
                    ) {
                        item {
                            BannerRow(
                                listOfBanner,
                                context,
                                onClickInternalLink,
                                getWebUrlDeal
                            )(this)
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                        for ((key, value) in dateHeaderItems) {
                            stickyHeader {
                                LatestBannerHeader(key.orEmpty())(this)
                            }
                            items(value.size) { index ->
                                DashBoardItemContent(
                                    value,
                                    onClickDashBoardContent,
                                    onClickComment
                                )(this, index)
                            }
                        }
                        // Same handling as the main feed: errors add a Retry row and loading adds
                        // a spinner row.
                        when (usersSearchPagerData.loadState.refresh) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { usersSearchPagerData.retry() }) }
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        when (usersSearchPagerData.loadState.append) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { usersSearchPagerData.retry() }) }
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        if (usersSearchPagerData.loadState.refresh is LoadState.NotLoading &&
                            usersSearchPagerData.loadState.append is LoadState.NotLoading &&
                            !listSuccessState.canScrollForward &&
                            usersSearchPagerData.itemSnapshotList.items.isNotEmpty()
                        ) {
                            // Reading the last loaded item passes an access hint to the pager
                            usersSearchPagerData[usersSearchPagerData.itemSnapshotList.items.size - 1]
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                } else {
                    // A count of zero or less replaces the state with this Error. Typed and voice
                    // searches have already raised the search flag, so the Error branch matches
                    // this message and shows the empty view.
                    uiState.value = DashBoardUiStates.Error("hungerboomer")
                }
            }
            else -> {}
        }

        if (isDialogOpenUrlInApp.value) {
            AnimatedVisibility(
                visible = isDialogOpenUrlInApp.value,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // The URL comes from getWebUrlDeal, which BannerRow receives as state. onClick
                // passes it to the in-app handler, and openUrl sends it to the browser.
                OpenUrlDialog(onDialogDismiss = {
                    isDialogOpenUrlInApp.value = false
                }, onConfirmation = {
                    onClickInternalLink(getWebUrlDeal.value)
                }, onConfirmationExternal = OpenWebUrlInBrowser(context, getWebUrlDeal))
            }
        }
    }


}

@Composable
fun DashBoardScreen(
    paddingValues: PaddingValues,
    modifier: Modifier,
    navHostController: NavHostController,
    viewModel: DashBoardViewModel = viewModel(),
) {
    val coroutineScope = rememberCoroutineScope()

    val title by rememberSaveable { mutableStateOf("") }
    val bannersTitle by rememberSaveable { mutableStateOf("") }
    val storesTitle by rememberSaveable { mutableStateOf("") }
    val showAllLabel by rememberSaveable { mutableStateOf("") }
    val errorMessage by rememberSaveable { mutableStateOf("") }
    val noDataMessage by rememberSaveable { mutableStateOf("") }
    var showAllStores by rememberSaveable { mutableStateOf(false) }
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
        refreshing = true
        state = DashBoardUiStates.Loading
        viewModel.reloadApis()
        refreshing = false
    }
}

/**
 * Draws one 122 by 142 dp banner tile. A cropped image fills the box, the title sits in the bottom
 * 50 dp, and a tap passes url to onClickInternalLink.
 */
@Composable
fun BannerImages(
    title: String,
    image: String,
    url: String,
    onClickInternalLink: (url: String) -> Unit
) {
    // Offsets are in pixels, not dp. After 2 dp padding the tile is 138 dp, 414 px at density 3,
    // so its bottom edge is (414 − 190) / (700 − 190), about 44% of the way to red. It shows only
    // where the image does not cover, such as while it loads.
    val brush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            Color.Red
        ), startY = 190f, endY = 700f
    )
    Box(
        modifier = Modifier
            .width(122.dp)
            .height(142.dp)
            .padding(2.dp)
            .clip(RoundedCornerShape(Dp(5f)))
            .background(brush = brush)
            .noRippleClickable {
                onClickInternalLink(url)
            },
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        // The image is loaded from the given string and fades in once it arrives; the loading slot
        // shows an empty box meanwhile.
        val imageRequest = ImageRequest
            .Builder(context)
            .data(
                data = image
            )
            .crossfade(true)
            .build()
        // drawWithCache builds the gradient once for each size and reuses it on later draws; the
        // gradient starts a third of the way down.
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
                    // Content is drawn first and the rectangle after, so the dark gradient lies
                    // over the image rather than under it.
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
        // Only the first character changes: a lowercase one is title-cased with the default
        // locale, so "big sale" becomes "Big sale". An empty title is kept as is. HtmlCompat then
        // turns markup and entities into plain text.
        val allTitles = StringBuilder()
        allTitles.append(
            if (title.isNotEmpty()) (if (title[0].isLowerCase()) title[0].titlecase(Locale.getDefault())
            else title[0].toString()) + title.substring(1)
            else title
        )
        // At most three lines within a 50 dp area padded by 5 dp; longer titles end in an
        // ellipsis.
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

/**
 * A deal card 130 dp tall with thumbnail, optional flag, title and comment icon. Both taps check
 * connectivity first. With a network they call their callback with numberOfComments and xmlLink;
 * without one they show a short toast.
 */
@Composable
fun DealListItem(
    flagName: String? = null,
    flagColor: String? = null,
    postTitle: String,
    thumbnailImage: String,
    numberOfComments: String,
    xmlLink: String,
    onClickDashBoardContent: (String, String) -> Unit,
    onClickComment: (String, String) -> Unit
) {

    val context = LocalContext.current

    Column {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(start = 2.dp, top = 10.dp, end = 2.dp)
                .clickable {
                    if (isNetworkAvailable(context)) {
                        onClickDashBoardContent(numberOfComments, xmlLink)
                    } else {
                        Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                    }
                },
            shape = RoundedCornerShape(10.dp),
            elevation = 6.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 7.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier
                        .size(100.dp)
                ) {
                    // Inside the 100 dp box, 10 dp of padding on each side leaves an 80 dp image,
                    // with a spinner while it loads.
                    SubcomposeAsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(thumbnailImage)
                            .crossfade(true)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .width(100.dp)
                            .height(100.dp)
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        loading = {
                            CircularProgressIndicator()
                        },
                        contentScale = ContentScale.Crop
                    )

                    // The flag is drawn over the thumbnail only when both name and color are given
                    if (flagName != null && flagColor != null) {

                        // The 10 dp padding matches the image's own padding, so the flag sits on
                        // the image's top-left corner.
                        Box(
                            modifier = Modifier
                                .padding(10.dp)
                        ) {
                            Flag(flagName, flagColor)
                        }
                    }
                }


                // As the only weighted child in the Row, it gets all the width left after the
                // image and comment boxes, whatever the weight value.
                Column(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxSize()
                        .padding(start = 5.dp),
                ) {

                    // Titles may carry HTML markup or entities, so they are flattened to plain
                    // text, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry".
                    val cleanFormText = HtmlCompat.fromHtml(postTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                    val opensansfonts = FontFamily(Font(com.selmerel.android.R.font.opensans_semibold))

                    SelmeRelLabel(
                        text = cleanFormText,
                        fontSize = 15.sp,
                        color = MaterialTheme.colors.primaryVariant,
                        fontWeight = FontWeight.Bold,
                        fontFamily = opensansfonts
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                ) {
                    // Bottom-aligned in a full-height box, so the icon sits at the card's lower
                    // right.
                    CommentIcon(
                        numberOfComments, modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 5.dp)
                            .clickable {
                                if (isNetworkAvailable(context)) {
                                    onClickComment(numberOfComments, xmlLink)
                                } else {
                                    Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                                }
                            }
                    )
                }
            }
        }
    }

}

// Top-level helpers for the dashboard screen: a preview, scroll and colour parsing,
// URL resolution and network checks.

@Preview(showBackground = true)
@Composable
private fun DealListItem_Preview() {
    MaterialTheme {
        // Sample values from a restaurant card; the callbacks do nothing.
        DealListItem(
            flagName = "Sale Upto",
            flagColor = "#F436F3",
            postTitle = "Sample Bistro",
            thumbnailImage = "thali.png",
            numberOfComments = "3",
            xmlLink = "#website1",
            onClickDashBoardContent = DealPreviewNoOpClick,
            onClickComment = DealPreviewNoOpClick
        )
    }
}

/**
 * True once the first visible item's index passes 5, or once its scroll offset passes 5 px. E.g.
 * index 0 with offset 6 already counts as scrolled.
 */
fun LazyListState.isScrolled(): Boolean{
       return firstVisibleItemIndex > 5 || firstVisibleItemScrollOffset > 5
 }

/**
 * Prepends full alpha to a six-digit hex code: "#336699" becomes "FF336699", read as 0xFF336699. A
 * string that is not hex throws NumberFormatException.
 */
fun parseColor(colorCode:String): Color {
    return Color(("FF" + colorCode.removePrefix("#")).toLong(16))
}

/**
 * Returns an ARGB int for Color(Int). "#336699" gives 0xFF336699, while "80336699" keeps its own
 * alpha as 0x80336699. Input of any length other than eight gets alpha FF, and input that is not
 * hex throws NumberFormatException.
 */
fun stringToColorInt(colorString: String): Int {
    val cleanedString = colorString.removePrefix("#")
    val colorLong = cleanedString.toLong(16)

    // Handle both RGB and ARGB formats
    return if (cleanedString.length == 8) {
        // ARGB format (8 digits)
        colorLong.toInt()
    } else {
        // RGB format (6 digits), assume fully opaque
        (0xFF shl 24) or colorLong.toInt()
    }
}

/**
 * Resolves a short link with one request that does not follow redirects. A 301, 302 or 303
 * response yields the Location header. Any other response, or an exception such as a malformed
 * URL, returns shortUrl unchanged.
 */
fun getActualUrl(shortUrl: String): String {
    try {
        val url = URL(shortUrl)
        var actualUrl = ""
        // The request runs on a separate thread, since Android forbids network calls on the main
        // thread. join makes this function wait for that thread before reading actualUrl.
        thread {
            val connection = url.openConnection() as HttpURLConnection
            try {
                // With redirects off, the 3xx response itself is returned, so its Location header
                // can be read instead of being followed.
                connection.instanceFollowRedirects = false
                connection.connect()
                when (connection.responseCode) {
                    // If the response code is 301 (moved permanently), 302 (found) or 303 (see other)
                    // then get the actual URL from the "Location" header
                    HttpURLConnection.HTTP_MOVED_PERM,
                    HttpURLConnection.HTTP_MOVED_TEMP,
                    HttpURLConnection.HTTP_SEE_OTHER -> {
                        actualUrl = connection.getHeaderField("Location")
                    }
                }
            } finally {
                // In finally, so the connection is released whether or not reading the code or
                // header fails.
                connection.disconnect()
            }
        }.join()

        return if (actualUrl.isNotEmpty()) actualUrl else shortUrl

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return shortUrl
}

/**
 * Returns false when there is no active network; otherwise returns whether that network reports
 * itself as connected.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}
